/*
 * Drives a shop list that mixes sticker rows, advert rows and null entries shown as loading
 * spinners. Each item's getSource() picks how it is drawn: 4 carries a banner or native ad object,
 * 32 is an in-house ad slot handed to the click listener, and 0 to 3 choose where the preview
 * image loads from. A Filter swaps displayItems for matching sticker rows. Selection is reported
 * against that filtered list, or against baseItems after subtracting counted ads. markItemDone and
 * markItemActive flip a row between sources 2 and 1 by key and rebind it.
 */
package sticker.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.model2.DataHolder;
import app.sticker.view.StickerData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * The list currently shown; it starts as the same list object as sourceItems and is replaced
     * by filter results.
     */
    public List<StickerData> displayItems;
    /**
     * Unfiltered list that the filter searches; an empty constraint restores this exact list
     * object.
     */
    public List<StickerData> sourceItems;
    /**
     * Copy of the caller's list taken at construction, sharing its element objects; unfiltered
     * selections index into it.
     */
    public List<StickerData> baseItems;
    public Context context;
    /**
     * True only after a non-empty filter constraint is published; decides which list and index
     * dispatchSelect reports.
     */
    public boolean isFiltering;
    public OnStickerSelectListener stickerListener;
    /**
     * Static so the static ShopViewHolder and getImageHeight can read it; each new adapter
     * overwrites it for all instances.
     */
    public static int imageHeight;
    public OnItemClickListener clickListener;
    public int imageWidth;
    /**
     * Caps how many ads getAdCountBefore may count; zero or less means nothing is subtracted.
     */
    public int adInterval;

    public interface OnItemClickListener {
        void onClick(View v);
    }

    public interface OnStickerSelectListener {
        void onStickerSelected(StickerData sticker, List<StickerData> array, int position);
    }

    public ShopAdapter2(LinearLayoutManager layoutManager, final Activity activity, List<StickerData> baseItems, List<StickerData> items, Context context, OnStickerSelectListener listener) {
        this.displayItems = items;
        sourceItems = items;
        this.baseItems = new ArrayList<>();
        this.baseItems.addAll(baseItems);
        this.context = context;
        this.stickerListener = listener;

        // Example: a 1080 px wide screen with a 40 px margin gives an image width of 1040 and a
        // 16:9 height of 585.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels
                - (int) context.getResources().getDimension(R.dimen.dimen_5x);
        imageHeight = (int) ((float) imageWidth * 9f / 16f);
    }

    @Override
    public int getItemCount() {
        return this.displayItems == null ? 0 : this.displayItems.size();
    }

    public static class ShopViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout headerLayout;
        public LinearLayout freeLayout;
        public TextView titleView;
        public TextView subTitleView;
        public RoundedImageView imageView;
        public ImageView iconView;
        public RelativeLayout myAdsContainer;
        public FrameLayout bannerAdContainer;
        public FrameLayout nativeAdContainer;

        public TextView typeView;
        public UnifiedNativeAdView nativeAdView;


        public ShopViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txt_shop_title);
            subTitleView = (TextView) view.findViewById(R.id.txt_shop_sub_title);
            imageView = (RoundedImageView) view.findViewById(R.id.imv_shop_image);
            iconView = (ImageView) view.findViewById(R.id.imgIconShop);
            typeView = (TextView) view.findViewById(R.id.txtTypeShop);
            bannerAdContainer = (FrameLayout) view.findViewById(R.id.bannerAds);
            nativeAdContainer = (FrameLayout) view.findViewById(R.id.fmlNativeAds);
            nativeAdView = (UnifiedNativeAdView) view.findViewById(R.id.tnaRoot);
            myAdsContainer = (RelativeLayout) view.findViewById(R.id.llMyAds);
            headerLayout = (LinearLayout) view.findViewById(R.id.header_item_sticker);
            freeLayout = (LinearLayout) view.findViewById(R.id.ll_shop_free);

            // Every shop row image gets the 16:9 height from the adapter constructor, which
            // therefore must run before any holder is created.
            imageView.getLayoutParams().height = imageHeight;
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }


    /**
     * Called while binding a source-32 row rather than from a touch, so the listener receives the
     * in-house ad container each time such a row is bound.
     */
    public final void dispatchClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

    public final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The end-of-video callback does nothing beyond the default handler.
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Show an image child of the media view in the rounded image view instead
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                RoundedImageView v = (RoundedImageView) adView.findViewById(R.id.imv_shop_image);
                // The drawable is copied at the shared 16:9 height and the media view hidden; any
                // other child, such as a video player, keeps the media view visible and hides the
                // rounded image instead.
                if (child instanceof ImageView) {
                    v.setImageDrawable(((ImageView) child).getDrawable());
                    v.getLayoutParams().height = getImageHeight();

                    v.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.GONE);
                    v.requestLayout();
                } else {
                    mediaView.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The whole rootAds container is registered as the call-to-action view, so taps anywhere
        // on it count as ad clicks; the ad_call_to_action button below only receives the text.
        adView.setCallToActionView(adView.findViewById(R.id.rootAds));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());



        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        Button b = (Button) adView.findViewById(R.id.ad_call_to_action);
        b.setText(nativeAd.getCallToAction());
        // Missing price or store become INVISIBLE and keep their space, while a missing rating or
        // advertiser below become GONE and collapse.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);

            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {

            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);

        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is attached last, after every asset view above has been registered and filled.
        adView.setNativeAd(nativeAd);

    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Example: unfiltered, with adInterval 3, a tap at position 5 subtracts the two ads counted at
     * positions 1 and 3 and reports baseItems index 3; while filtering, ads and loading rows are
     * already removed, so the position is used as is.
     */
    public final void dispatchSelect(StickerData file, int pos) {
        if (this.isFiltering) {
            this.stickerListener.onStickerSelected(file, this.displayItems, pos);
        } else {
            this.stickerListener.onStickerSelected(file, this.baseItems, pos - getAdCountBefore(pos));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are loading placeholders (type 1); every real item, ads included, uses type
        // 0 and the shop row layout.
        return this.displayItems.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ShopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_home, parent, false));
        } else if (viewType == 1) {
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        } else {
            // getItemViewType only yields 0 or 1, so this branch is not reached.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // item is null for loading rows; it is only dereferenced inside the ShopViewHolder branch,
        // which null entries never reach.
        final StickerData item = this.displayItems.get(position);
        if (holder instanceof ShopViewHolder) {
            ShopViewHolder stickerHolder = (ShopViewHolder) holder;
            // Source 4 items carry a banner or native ad
            if (item.getSource() == 4) {
                // Source-4 items must be DataHolder instances, or this cast throws.
                DataHolder dataHolder = (DataHolder) this.displayItems.get(position);
                stickerHolder.headerLayout.setVisibility(View.GONE);
                Object nativeAd = dataHolder.getData();
                if (nativeAd != null) {
                    if (nativeAd instanceof AdView) {
                        AdView adView = (AdView) nativeAd;
                        // A View can have only one parent, so a banner still attached to another
                        // recycled row is detached before being added here.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        stickerHolder.bannerAdContainer.removeAllViews();
                        stickerHolder.bannerAdContainer.addView(adView);
                        // A fresh ad request is built on every bind, so the banner reloads each
                        // time this row is rebound.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                        stickerHolder.bannerAdContainer.setVisibility(View.VISIBLE);
                        stickerHolder.nativeAdContainer.setVisibility(View.GONE);

                    } else if (nativeAd instanceof UnifiedNativeAd) {
                        bindNativeAd((UnifiedNativeAd) nativeAd, stickerHolder.nativeAdView);
                        stickerHolder.bannerAdContainer.setVisibility(View.GONE);
                        stickerHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                stickerHolder.bannerAdContainer.setVisibility(View.GONE);
                stickerHolder.nativeAdContainer.setVisibility(View.GONE);
                if (item.getSource() == 32) {
                    stickerHolder.headerLayout.setVisibility(View.GONE);
                    stickerHolder.myAdsContainer.setVisibility(View.VISIBLE);

                    dispatchClick(stickerHolder.myAdsContainer);
                } else {
                    stickerHolder.headerLayout.setVisibility(View.VISIBLE);
                    stickerHolder.myAdsContainer.setVisibility(View.GONE);
                    // The title shows getImageUrl(), the same value that markItemDone,
                    // markItemActive and the filter match against.
                    stickerHolder.titleView.setText(item.getImageUrl());
                    RequestCreator request = null;
                    // Source 1 loads getDisplayName(), 0 loads stickerId, 2 prefers the local file
                    // at getKey() and falls back to getDisplayName(), and 3 loads the app asset
                    // named by getName().
                    if (item.getSource() == 1) {
                        request = Picasso.with(context)
                                .load(item.getDisplayName());
                    } else {

                        if (item.getSource() == 0) {
                            request = Picasso.with(context)
                                    .load(item.stickerId);
                        } else
                        {
                            if (item.getSource() == 2) {
                            File imgFile = new File(item.getKey());
                            if (imgFile.exists()) {
                                request = Picasso.with(context)
                                        .load(Uri.fromFile(imgFile));
                            } else {
                                request = Picasso.with(context)
                                        .load(item.getDisplayName());
                            }
                        } else if (item.getSource() == 3) {
                            request = Picasso.with(context)
                                    .load("file:///android_asset/" + item.getName());
                        }

                        }
                    }
                    // request stays null for any other source, so rows reaching this point need
                    // source 0, 1, 2 or 3.
                    request.noFade();
                    request.into(stickerHolder.imageView);

                    // Both listeners use the position captured at bind time, not the holder's
                    // current adapter position.
                    stickerHolder.imageView.setOnClickListener(v -> {
                        dispatchSelect(item, position);
                    });
                    stickerHolder.freeLayout.setOnClickListener(v -> {
                        dispatchSelect(item, position);
                    });

                    // Source 1 rows get the premium or video icon and the label Premium or Free;
                    // every other sticker source shows the downloaded icon and Use.
                    if (item.getSource() == 1) {
                        if (((StickerData) item).isPremium()) {
                            stickerHolder.iconView.setImageResource(R.drawable.ic_sticker_premium);
                        } else {
                            stickerHolder.iconView.setImageResource(R.drawable.ic_sticker_video);
                        }
                    } else {
                        stickerHolder.iconView.setImageResource(R.drawable.ic_sticker_downloaded);
                    }
                    // typeView and subTitleView are null-checked because findViewById returns null
                    // when the inflated layout lacks those ids.
                    if (stickerHolder.typeView != null) {

                        String type = "";
                        if (item.getSource() == 1) {
                            if (((StickerData) item).isPremium()) {
                                type = "Premium";
                            } else {
                                type = "Free";
                            }
                        } else {
                            type = "Use";
                        }

                        stickerHolder.typeView.setText(type);
                    }
                    if (stickerHolder.subTitleView != null) {
                        String s = "";
                        // Example: priority 3 with author text "pack" reads "3 packs", while
                        // priority 1 reads "1 pack".
                        if (item.getPriority() > 1) {
                            s = "s";
                        }
                        stickerHolder.subTitleView.setText(item.getPriority() + " " + item.getAuthor() + s);
                    }
                }
            }
        }
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Finds the first row whose getImageUrl() equals key ignoring case, skipping nulls, ads and
     * rows without a URL. It sets that row's source to 2 so it is drawn from the local file at
     * getKey(), rebinds only that row and stops; an empty key changes nothing.
     */
    public void markItemDone(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Only displayItems is searched, but filtered lists hold the same item objects as
            // sourceItems, so the source change shows in both.
            for (int i = 0; i < this.displayItems.size(); i++) {
                StickerData item = this.displayItems.get(i);
                if (item != null && item.getSource() != 4 && item.getSource() != 32 && !TextUtils.isEmpty(item.getImageUrl()) && item.getImageUrl().equalsIgnoreCase(key)) {
                    item.setSource(2);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Same search as markItemDone, but sets source 1, which switches the row back to loading
     * getDisplayName() with the Premium or Free label.
     */
    public void markItemActive(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < this.displayItems.size(); i++) {
                StickerData item = this.displayItems.get(i);
                if (item != null && item.getSource() != 4 && item.getSource() != 32 && !TextUtils.isEmpty(item.getImageUrl()) && item.getImageUrl().equalsIgnoreCase(key)) {
                    item.setSource(1);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Counts the odd positions 1, 3, 5 … below index, stopping once the count reaches adInterval.
     * For example, adInterval 3 gives 0 for index 1, 2 for index 5, and 3 for index 10 or beyond.
     */
    public final int getAdCountBefore(int index) {
        int count = 0;
        int i = this.adInterval;

        if (i <= 0) {
            return 0;
        }
        for (int i2 = 1; i2 < index; i2 += 2) {
            count++;
            if (count >= this.adInterval) {
                break;
            }
        }
        return count;
    }

    public void setAdInterval(int i) {
        this.adInterval = i;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread, so displayItems is only replaced on the UI thread.
                String charString = constraint.toString();
                List<StickerData> result;
                if (charString.isEmpty()) {
                    // An empty constraint returns the original list object itself, not a copy.
                    result = ShopAdapter2.this.sourceItems;
                } else {
                    List filteredList = new ArrayList();
                    for (StickerData row : ShopAdapter2.this.sourceItems) {
                        // Matching drops nulls and both ad sources, so a filtered list holds only
                        // sticker rows whose positions map straight to items, as dispatchSelect
                        // assumes.
                        if (row != null && row.getSource() != 4 && row.getSource() != 32 && row.getImageUrl() != null && row.getImageUrl().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                ShopAdapter2.this.displayItems = (List<StickerData>) results.values;
                isFiltering = constraint.length() > 0;
                // The whole list object has changed, so every row is rebound instead of individual
                // rows being notified.
                ShopAdapter2.this.notifyDataSetChanged();
            }
        };
    }

    /**
     * Used by the native-ad hierarchy listener to size the rounded image like regular rows.
     */
    public static int getImageHeight() {
        return imageHeight;
    }
}
