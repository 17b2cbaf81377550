/*
 * Binds a list of sticker records to recycler rows and lets callers narrow that list by a name
 * query. Each row loads an image with Picasso from a drawable resource, a file, an app asset or a
 * string path chosen by the record's source code. It then fills whichever optional views the
 * inflated layout has, such as title, count, type label, selection mark and last-row badge. Rows
 * are read from items, while filteredItems keeps the full list that each query is matched against.
 * Selection, item size and image options are plain fields read at bind or create time, so they
 * should be set before rows are bound.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.sticker.view.StickerData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerAdapter3 extends RecyclerView.Adapter<StickerAdapter3.StickerHolder> implements Filterable {

    /**
     * Width in pixels applied to each new holder's frame image; 0 or less leaves the layout's own
     * width.
     */
    public float itemWidth;
    public ItemClickListener clickListener;
    public ItemActionListener actionListener;
    public ItemRemoveListener removeListener;
    public ItemBindListener bindListener;
    public MarkerListener markerListener;
    /**
     * Despite its name, this holds the full, unfiltered list; the filter always searches it and
     * writes the matches into items.
     */
    public List<StickerData> filteredItems;
    /**
     * crossFade only takes effect when animateLoad is false; showLastBadge turns on the badge
     * logic for the last row.
     */
    public boolean crossFade = true, placeholderEnabled = true, showLastBadge = false;
    /**
     * The list currently shown; item count, binding and getItem all read from it.
     */
    public List<StickerData> items;
    /**
     * Adapter position of the marked row, or -1 when no row is marked.
     */
    public int selectedPosition = -1;
    public Context context;
    public int cornerRadius;
    /**
     * A color resource id, used both as Picasso's placeholder and error image and as the frame
     * background when a record has no usable color.
     */
    public int placeholderColor = R.color.placeholder_bg;
    public int layoutRes;
    public boolean roundedCorners, animateLoad;
    public float itemHeight;


    public StickerAdapter3(List<StickerData> items, Context context, int layoutRes) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
        this.layoutRes = layoutRes;
        // The resource dimension is in pixels; the cast truncates any fraction, so 12.75 becomes
        // 12.
        this.cornerRadius = (int) this.context.getResources().getDimension(R.dimen.radius_item_main_list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(StickerHolder holder, final int position) {
        final StickerData sticker = items.get(position);
        // Source 4 binds nothing at all, so such a row keeps whatever its recycled views last
        // showed.
        if (sticker.getSource() != 4) {
            // Stays null for a source other than 0 to 3, or for source 0 with no resource id and
            // an empty name; the row is then bound without loading an image.
            RequestCreator imageRequest = null;
            if (sticker.getSource() != 1) {
                if (sticker.getSource() == 0) {
                    // A stickerId of -1 means there is no drawable resource, so the name is
                    // treated as a file path instead.
                    if (sticker.stickerId != -1) {
                        imageRequest = Picasso.with(context)
                                .load(sticker.stickerId);
                    } else if (!sticker.getName().isEmpty()) {
                        imageRequest = Picasso.with(context)
                                .load(new File(sticker.getName()));
                    }
                } else if (sticker.getSource() != 2) {
                    if (sticker.getSource() == 3) {
                        // Picasso reads this URI form from the app's assets folder, so a name of
                        // "hearts/a.png" loads assets/hearts/a.png.
                        String mAsset = "file:///android_asset/" + sticker.getName();
                        imageRequest = Picasso.with(context)
                                .load(mAsset);
                    }
                } else {
                    // For source 2 the key is a local path; if that file is missing, the display
                    // name is loaded as a string path instead.
                    File file = new File(sticker.getKey());
                    if (file.exists()) {
                        imageRequest = Picasso.with(context).load(Uri.fromFile(file));
                    } else {
                        imageRequest = Picasso.with(context).load(sticker.getDisplayName());
                    }
                }
            } else {
                imageRequest = Picasso.with(context).load(sticker.getDisplayName());
            }
            if (imageRequest != null) {
                Integer parsedColor = null;
                // The icon URL field is read as a color string; "#FF8800" gives an orange
                // placeholder, while an empty value or a string parseColor rejects leaves
                // parsedColor null and the resource color is used.
                try {
                    if (!TextUtils.isEmpty(sticker.getIconUrl())) {
                        parsedColor = Color.parseColor(
                                sticker.getIconUrl()
                        );
                    }
                } catch (Exception e) {
                    parsedColor = null;
                }
                if (parsedColor != null) {
                    imageRequest.placeholder(new ColorDrawable(parsedColor));
                    imageRequest.error(new ColorDrawable(parsedColor));
                } else {
                    imageRequest.placeholder(placeholderColor);
                    imageRequest.error(placeholderColor);
                }
                // Tagging with the context lets Picasso pause, resume or cancel all of this
                // adapter's requests by that tag.
                imageRequest.tag(context);

                if (placeholderEnabled) {
                    if (parsedColor != null) {
                        StickerHolder.getFrameImage(holder)
                                .setBackgroundColor(parsedColor);
                    } else {
                        StickerHolder.getFrameImage(holder)
                                .setBackgroundResource(placeholderColor);
                    }
                }

                if (roundedCorners) {
                    // Corners are rounded at cornerRadius pixels with no margin, on the loaded
                    // bitmap rather than the view.
                    imageRequest.transform(new RoundedCornersTransformation(cornerRadius, 0));
                }

                if (animateLoad) {
                    // A target height of 0 keeps the aspect ratio, so an 800x600 image becomes
                    // 400x300; onlyScaleDown leaves images already narrower than 400 pixels at
                    // their size.
                    imageRequest.resize(400, 0);
                    imageRequest.onlyScaleDown();
                } else if (crossFade) {
                    // fit() waits for the view's measured size and centerCrop fills it, cutting
                    // off whatever overflows.
                    imageRequest.fit();
                    imageRequest.centerCrop();
                }

                imageRequest.into(StickerHolder.getFrameImage(holder));
            }

            // The bind callback runs only when the layout has a status image view, so layouts
            // without one never reach the listener.
            if (StickerHolder.getStatusImage(holder) != null) {
                if (bindListener != null) {
                    bindListener.onItemBound(sticker, holder);
                }
            }

            if (clickListener != null) {
                // The position is captured at bind time, so the callback receives the index this
                // row had when it was last bound.
                StickerHolder.getFrameImage(holder)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickListener.onItemClick(sticker, position);
                            }

                        });
            }

            if (actionListener != null) {
                // Both listeners set the same view's click listener and this one is set second, so
                // when both are present a tap goes only to the action listener.
                StickerHolder.getFrameImage(holder)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionListener.onItemAction(sticker, items, position);
                            }

                        });
            }

            // Only the last row shows the badge, and the others are hidden so a recycled holder
            // does not keep it.
            if (StickerHolder.getAdsLayout(holder) != null && showLastBadge) {
                if (position == getItemCount() - 1) {
                    StickerHolder.getAdsLayout(holder).setVisibility(View.VISIBLE);
                } else {
                    StickerHolder.getAdsLayout(holder).setVisibility(View.GONE);
                }

                StickerHolder.getAdsLayout(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (removeListener != null) {
                            removeListener.onItemRemove(sticker);
                        }
                    }
                });
            }

            // Both branches are needed because holders are reused: a row that was marked must be
            // hidden again when rebound at another position.
            if (StickerHolder.getSelectedImage(holder) != null) {
                if (position == selectedPosition) {
                    StickerHolder.getSelectedImage(holder).setVisibility(View.VISIBLE);
                } else {
                    StickerHolder.getSelectedImage(holder).setVisibility(View.GONE);
                }
            }

            if (StickerHolder.getSubText(holder) != null) {
                // The priority number is shown as a count, so a priority of 12 reads "12 Sticker".
                StickerHolder.getSubText(holder).setText(sticker.getPriority() + " Sticker");
            }

            if (StickerHolder.getTitleText(holder) != null) {
                StickerHolder.getTitleText(holder).setText(sticker.getName());
            }
            if (StickerHolder.getTypeText(holder) != null) {
                // Only source 1 records get a Premium or Free label; every other source reads
                // "Use".
                if (sticker.getSource() == 1) {
                    if (sticker.isPremium()) {
                        StickerHolder.getTypeText(holder).setText("Premium");
                    } else {
                        StickerHolder.getTypeText(holder).setText("Free");
                    }
                } else {
                    StickerHolder.getTypeText(holder).setText("Use");
                }
            }

            if (markerListener != null) {
                // The free layout is not null-checked, so layouts used with a marker listener must
                // contain it.
                StickerHolder.getFreeLayout(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onItemAction(sticker, items, position);
                    }
                });
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Filtering runs off the main thread; matching is a case-insensitive substring
                // test on the name, so "Star" matches "bigstar.png".
                String charString = charSequence.toString();
                List<StickerData> result;
                if (charString.isEmpty()) {
                    // An empty query returns the full list, which clears any earlier filter.
                    result = filteredItems;
                } else {
                    ArrayList<StickerData> filteredList = new ArrayList<>();
                    for (StickerData id : filteredItems) {
                        if (id.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(id);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; replaces the shown list and redraws all rows, while the
                // full list stays untouched for the next query.
                items = (ArrayList<StickerData>) filterResults.values;
                StickerAdapter3.this.notifyDataSetChanged();
            }
        };
    }

    public StickerData getItem(int i) {
        return items.get(i);
    }

    /**
     * Resets both lists, so any active filter is dropped; the caller must notify the adapter
     * itself, as this method does not.
     */
    public void setItems(List<StickerData> items) {
        this.items = items;
        this.filteredItems = items;
    }

    public void setItemWidth(float width) {
        itemWidth = width;
    }

    /**
     * Both the new and the old row are refreshed so the mark moves; -1 clears the mark and skips
     * the refresh for that side.
     */
    public void setSelectedPosition(int index) {
        int oldIndex = selectedPosition;
        selectedPosition = index;
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setRoundedCorners(boolean roundedCorners) {
        this.roundedCorners = roundedCorners;
    }

    public void setPlaceholderEnabled(boolean placeholderEnabled) {
        this.placeholderEnabled = placeholderEnabled;
    }

    public void setAnimateLoad(boolean animateLoad) {
        this.animateLoad = animateLoad;
    }

    public void setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);
        StickerHolder holder = new StickerHolder(view);
        // Size is applied once per new holder, so changing the width or height later only affects
        // holders created afterwards; floats are truncated, so 120.9 becomes 120.
        holder.setSize((int) itemWidth, (int) itemHeight);
        return holder;
    }

    public void setReserved(boolean reserved) {

    }

    public interface ItemClickListener {
        void onItemClick(StickerData item, int adapterPosition);
    }

    public interface ItemActionListener {
        void onItemAction(StickerData item, List<StickerData> data, int adapterPosition);
    }

    public interface ItemRemoveListener {
        void onItemRemove(StickerData item);
    }

    public interface ItemBindListener {
        void onItemBound(StickerData item, StickerHolder holder);
    }

    public interface MarkerListener {

    }


    /**
     * findViewById returns null for ids the inflated layout lacks, which is why most views are
     * null-checked in binding; the frame image is used unchecked and so must exist in every
     * layout.
     */
    public static class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;
        public ImageView statusImage;
        public RelativeLayout adsLayout;
        public ImageView selectedImage;
        public TextView titleText;
        public TextView subText;
        public TextView typeText;
        public LinearLayout freeLayout;

        public StickerHolder(View view) {
            super(view);
            frameImage = view.findViewById(R.id.imv_item_sticker_frame);
            statusImage = view.findViewById(R.id.imv_item_sticker_status);
            selectedImage = view.findViewById(R.id.imv_item_selected);
            titleText = view.findViewById(R.id.txt_shop_title);
            typeText = view.findViewById(R.id.txtType);
            subText = view.findViewById(R.id.txt_shop_sub);
            freeLayout = view.findViewById(R.id.ll_shop_free);
            FrameLayout mNativeAdContainer = view.findViewById(R.id.rlt_item_sticker_banner_ads);
        }

        /**
         * Static accessors reading the holder's fields; they return null for views the layout does
         * not contain.
         */
        public static ImageView getFrameImage(StickerHolder s) {
            return s.frameImage;
        }

        public static ImageView getStatusImage(StickerHolder s) {
            return s.statusImage;
        }

        public static TextView getTypeText(StickerHolder s) {
            return s.typeText;
        }

        public static LinearLayout getFreeLayout(StickerHolder s) {
            return s.freeLayout;
        }

        public static RelativeLayout getAdsLayout(StickerHolder s) {
            return s.adsLayout;
        }

        public static ImageView getSelectedImage(StickerHolder s) {
            return s.selectedImage;
        }

        public static TextView getSubText(StickerHolder s) {
            return s.subText;
        }

        public static TextView getTitleText(StickerHolder s) {
            return s.titleText;
        }

        /**
         * Only positive values override the layout params, so passing 0 keeps the size from XML.
         */
        public void setSize(int width, int height) {
            if (width > 0) {
                frameImage.getLayoutParams().width = width;
            }
            if (height > 0) {
                frameImage.getLayoutParams().height = height;
            }
        }
    }
}
