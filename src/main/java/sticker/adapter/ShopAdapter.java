/*
 * Feeds a RecyclerView with shop cards built from StickerData. Each entry's source value picks its
 * card: a material card, a banner or native ad card, an in-house ad card, or a loading row for a
 * null entry. allItems holds the full set and visibleItems holds what is shown. visibleItems is
 * built a step at a time by loadPage, or by loadTaggedPage when tags are selected, where
 * currentPage is a count of items rather than a page index. After each rebuild, copyWithoutAds
 * refreshes materialItems as the ad-free list given to click listeners, the RecyclerView is
 * notified, and StateListener learns whether anything is shown. Tag filtering goes through
 * filterByTags, text search through getFilter, and reset returns to the first unfiltered step.
 */
package sticker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.textview.TextViewProxima;
import com.garreza.photo.widgets.textview.TextViewProximaRegular;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.collage.editor.EditorConfig;
import app.calrolia.StickerShopFragment;
import app.imageutil.AppState;
import app.imageutil.ImageUtils;
import app.model2.DataHolder;
import app.sticker.view.StickerData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Full catalogue, copied from the constructor's list. addAds inserts ads into it while holding
     * its lock, and insertAds reads it by index.
     */
    public List<StickerData> allItems;
    /**
     * Backing list of the RecyclerView. It may hold null as a loading placeholder (view type 1),
     * and paging and filtering replace it wholesale.
     */
    public List<StickerData> visibleItems;
    /**
     * visibleItems with every ad entry (source 4 or 32) taken out, so click listeners get
     * positions that skip ads.
     */
    public List<StickerData> materialItems;
    /**
     * Entries of allItems whose author matches a selected tag, filled by filterByTags or by a
     * filter run with empty text.
     */
    public List<StickerData> taggedItems;
    public Context context;
    public MaterialClickListener materialClickListener;
    public ItemClickListener itemClickListener;
    public StateListener stateListener;
    /**
     * Colour string passed to Color.parseColor when an item gives none. It is replaced by the
     * editor config key when that key is non-empty.
     */
    public String defaultCardColor = "#5E000000";

    /**
     * Cap on the ads counted by countAdsBefore, where zero or less turns the count off. It is set
     * through setPageSize.
     */
    public int maxItems;
    /**
     * Number of items loaded per step. currentPage starts at this value, and filterByTags and
     * reset set it back to it.
     */
    public final int defaultPageSize = EditorConfig.defaultMaxCount();
    /**
     * Number of leading entries that loadPage and loadTaggedPage copy into visibleItems.
     */
    public int currentPage;
    /**
     * Cleared when the source list runs out, during a text search, and for one second after
     * addLoadingItem. It is read through getCanLoadMore.
     */
    public boolean canLoadMore;
    public int cardWidth;
    /**
     * Static so the static view holder classes can size their cards. Every adapter instance
     * overwrites it in its constructor.
     */
    public static int cardHeight;
    /**
     * Set by filterByTags and by every filter run. While it is true, addAds updates only allItems
     * and leaves visibleItems alone.
     */
    public boolean filtering;
    /**
     * Index where addLoadingItem last appended its null placeholder.
     */
    public int insertPosition = defaultPageSize;
    public int strokeWidth;
    public int cornerRadius;

    /**
     * Size of the shared photo selection's id list at construction. refreshItems and
     * publishResults page through taggedItems only while fewer tags than this are selected.
     */
    public int shopItemCount = 0;

    /**
     * Tag names compared case-insensitively with getAuthor. An empty list means no tag filter.
     */
    public ArrayList<String> selectedTags;

    /**
     * Loads the first step before materialItems, taggedItems and selectedTags exist, so loadPage
     * touches only allItems, visibleItems, currentPage and canLoadMore. For example, with 10 items
     * and a step of 20, loadPage sees 20 > 10, copies all 10 and clears canLoadMore. The
     * progressBar, layoutManager and nestedScrollView arguments are not kept.
     */
    public ShopAdapter(ProgressBar progressBar, LinearLayoutManager layoutManager, NestedScrollView nestedScrollView, Activity act, List<StickerData> materials, List<StickerData> items, Context context, MaterialClickListener dismissListener) {
        currentPage = defaultPageSize;
        canLoadMore = true;
        this.allItems = new ArrayList<>(items);
        this.visibleItems = new ArrayList<>();
        loadPage();
        this.materialItems = new ArrayList<>();
        this.materialItems.addAll(materials);
        this.taggedItems = new ArrayList<>();
        this.context = context;
        materialClickListener = dismissListener;
        selectedTags = new ArrayList<>();
        if (AppState.photoSelection != null && AppState.photoSelection.getSelectedIds() != null) {
            shopItemCount = AppState.photoSelection.getSelectedIds().size();
        }

        // Cards span the screen width minus a margin dimension, with a 16:9 height. For example,
        // 1080 px minus 60 px gives 1020, and 1020 * 9 / 16 = 573.75, which truncates to 573.
        cardWidth = (context.getResources().getDisplayMetrics().widthPixels - ((int) context.getResources().getDimension(R.dimen.dimen_5x)));
        cardHeight = (int) (cardWidth * 9.0F / 16.0F);
        if (AppState.editorConfig != null && !TextUtils.isEmpty(AppState.editorConfig.getKey())) {
            defaultCardColor = AppState.editorConfig.getKey();
        }
        // Stroke and corner sizes come from ImageUtils.scaleByDensity with act, starting from 2
        // and 20. The results are cast to int for use in applyCardStyle.
        strokeWidth = (int) ImageUtils.scaleByDensity(2, act);
        cornerRadius = (int) ImageUtils.scaleByDensity(20, act);
    }

    @Override
    public int getItemCount() {
        // Null-checked because filter results replace visibleItems.
        return visibleItems == null ? 0 : visibleItems.size();
    }

    /**
     * Forwards to itemClickListener only when one is set. onBindViewHolder calls it with the
     * in-house ad layout.
     */
    public final void dispatchClick(View view) {
        if (itemClickListener != null) itemClickListener.onClick(view);
    }

    /**
     * Gives view a new rounded rectangle background. All eight radii (x and y for each corner)
     * equal cornerRadius, the fill is color, and the outline is strokeWidth pixels of strokeColor.
     * Below API 16 the older setBackgroundDrawable is used, because setBackground only exists from
     * API 16.
     */
    public void applyCardStyle(View view, int color, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        shape.setColor(color);
        shape.setStroke(strokeWidth, strokeColor);
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(shape);
        } else {
            view.setBackground(shape);
        }
    }

    /**
     * Holder for the null placeholder row, which shows a progress bar.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holder for source 4 entries, with separate containers for a banner ad and a native ad.
     * onBindViewHolder shows one container and hides the other, depending on the ad's type.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout bannerContainer;
        public FrameLayout nativeAdContainer;
        public TextViewProxima tagView;
        public UnifiedNativeAdView nativeAdView;
        public CardView background;

        public NativeAdViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.backgroundTransparent);
            // Sized to the shared 16:9 card height before layout, so ad rows line up with material
            // rows.
            background.getLayoutParams().height = cardHeight;
            bannerContainer = (FrameLayout) view.findViewById(R.id.bannerAds);
            nativeAdContainer = (FrameLayout) view.findViewById(R.id.fmlNativeAds);
            nativeAdView = (UnifiedNativeAdView) view.findViewById(R.id.tnaRoot);
            tagView = (TextViewProxima) view.findViewById(R.id.tvTagMaterial);
        }
    }

    /**
     * Holder for source 32 entries. It keeps the in-house layout, the tag view and the card
     * background.
     */
    public static class MyAdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout myAdsLayout;
        public TextViewProxima tagView;
        public CardView background;

        public MyAdsViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.backgroundTransparent);
            background.getLayoutParams().height = cardHeight;
            FrameLayout bannerContainer = (FrameLayout) view.findViewById(R.id.bannerAds);
            UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) view.findViewById(R.id.tnaRoot);
            myAdsLayout = (RelativeLayout) view.findViewById(R.id.llMyAds);
            tagView = (TextViewProxima) view.findViewById(R.id.tvTagMaterial);

        }
    }

    /**
     * Holder for ordinary material cards, with title, a second title line, count subtitle, image,
     * type label, tag and a clickable free area.
     */
    public static class MaterialViewHolder extends RecyclerView.ViewHolder {
        public TextViewProxima titleView;
        public TextViewProximaRegular subtitleView;
        public RoundedImageView imageView;
        public CardView cardView;
        public TextView typeView;
        public TextViewProxima tagView;
        public LinearLayout freeLayout;
        public TextViewProxima dividerView;

        public MaterialViewHolder(View view) {
            super(view);
            titleView = (TextViewProxima) view.findViewById(R.id.txt_shop_title);
            subtitleView = (TextViewProximaRegular) view.findViewById(R.id.txt_shop_sub_title);
            imageView = (RoundedImageView) view.findViewById(R.id.imv_shop_image);
            cardView = (CardView) view.findViewById(R.id.backgroundTransparent);
            ImageView iconView = (ImageView) view.findViewById(R.id.imgIconShop);
            typeView = (TextView) view.findViewById(R.id.txtTypeShop);
            RelativeLayout headerSticker = view.findViewById(R.id.header_item_sticker);
            freeLayout = (LinearLayout) view.findViewById(R.id.ll_shop_free);
            tagView = (TextViewProxima) view.findViewById(R.id.tvTagMaterial);
            dividerView = (TextViewProxima) view.findViewById(R.id.tv_divider);
            // The image and its card both take the 16:9 height from the constructor, so every
            // material row has the same height.
            imageView.getLayoutParams().height = cardHeight;
            cardView.getLayoutParams().height = cardHeight;
        }
    }

    /**
     * Maps null to 1 (loading), source 4 to 2 (banner or native ad), source 32 to 3 (in-house ad)
     * and anything else to 0 (material). onCreateViewHolder switches on the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (visibleItems.get(position) == null) {
            return 1;
        } else if (visibleItems.get(position).getSource() == 4) {
            return 2;
        } else if (visibleItems.get(position).getSource() == 32) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case 0:
                View normalViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_material_shop, viewGroup, false);
                return new MaterialViewHolder(normalViewItem);
            case 1:
                View loadingViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
                return new LoadingViewHolder(loadingViewItem);
            case 2:
                View adsViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ads_shop, viewGroup, false);
                return new NativeAdViewHolder(adsViewItem);
            case 3:
                View myAdsViewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_ads_shop, viewGroup, false);
                return new MyAdsViewHolder(myAdsViewItem);
            default:
                View viewShop = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_material_shop, viewGroup, false);
                return new MaterialViewHolder(viewShop);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
        StickerData item = visibleItems.get(position);
        if (holderBase instanceof MaterialViewHolder) {
            MaterialViewHolder holder = (MaterialViewHolder) holderBase;
            holder.titleView.setText(item.getImageUrl());
            holder.dividerView.setText(item.getImageUrl());
            // Line count is known only after layout, so the check is posted to the title view. If
            // the title wraps, dividerView keeps only the first word; for example, "Summer Beach
            // Party" becomes "Summer".
            holder.titleView.post((new Runnable() {
                @Override
                public void run() {
                    if (holder.titleView.getLineCount() > 1) {
                        String[] s = item.getImageUrl().split(" ");
                        holder.dividerView.setText(s[0]);
                    }
                }
            }));

            // Upper-cases the first letter of getAuthor for the tag, so "frame" shows as "#Frame".
            // An empty author makes substring throw.
            String name = item.getAuthor().substring(0, 1).toUpperCase() + item.getAuthor().substring(1);
            holder.tagView.setText("#" + name);
            // Four author values pick the first four entries of AppState.typeColors for fill and
            // stroke. Any other author keeps the tag view's existing background.
            if (item.getAuthor().equalsIgnoreCase("Sticker")) {
                applyCardStyle(holder.tagView, AppState.typeColors[0], AppState.typeColors[0]);
            } else if (item.getAuthor().equalsIgnoreCase("Background")) {
                applyCardStyle(holder.tagView, AppState.typeColors[1], AppState.typeColors[1]);
            } else if (item.getAuthor().equalsIgnoreCase("Frame")) {
                applyCardStyle(holder.tagView, AppState.typeColors[2], AppState.typeColors[2]);
            } else if (item.getAuthor().equalsIgnoreCase("Filter")) {
                applyCardStyle(holder.tagView, AppState.typeColors[3], AppState.typeColors[3]);
            }

            // The image source depends on source. 1 loads getDisplayName, 0 loads stickerId, 3
            // loads the named file from the app's assets folder, and 2 uses the local file if it
            // exists and getDisplayName otherwise. For any other source imageRequest stays null.
            RequestCreator imageRequest = null;
            if (item.getSource() == 1) {
                imageRequest = Picasso.with(context).load(item.getDisplayName());
            } else if (item.getSource() == 0) {
                imageRequest = Picasso.with(context).load(item.stickerId);
            } else if (item.getSource() == 3) {
                imageRequest = Picasso.with(context).load("file:///android_asset/" + item.getName());
            } else if (item.getSource() == 2) {
                File file = new File(item.getLocalPath());
                if (file.exists()) {
                    imageRequest = Picasso.with(context).load(Uri.fromFile(file));
                } else {
                    imageRequest = Picasso.with(context).load(item.getDisplayName());
                }
            }
            // The same colour resource covers both the wait and a failed load.
            imageRequest.placeholder(R.color.background_cover_default);
            imageRequest.error(R.color.background_cover_default);
            imageRequest.into(holder.imageView);

            // Card, image and free area all report the same item and adapter position.
            holder.cardView.setOnClickListener(view -> dispatchMaterialClick(item, position));
            holder.imageView.setOnClickListener(view -> dispatchMaterialClick(item, position));

            // getUrl supplies the card colour string, and defaultCardColor stands in when it is
            // empty. If Color.parseColor rejects the string, the catch applies a fixed fallback
            // colour.
            String colorCode = item.getUrl();
            if (TextUtils.isEmpty(colorCode)) {
                colorCode = defaultCardColor;
            }
            try {
                holder.cardView.setCardBackgroundColor(Color.parseColor(colorCode));
            } catch (Exception e) {
                holder.cardView.setCardBackgroundColor(Color.parseColor("#88000000"));
            }
            holder.freeLayout.setOnClickListener(view -> dispatchMaterialClick(item, position));

            // Only source 1 items show Premium or Free, chosen by isPremium. Items from every
            // other source show Use.
            if (holder.typeView != null) {
                if (item.getSource() == 1) {
                    if (item.isPremium()) {
                        holder.typeView.setText("Premium");
                    } else {
                        holder.typeView.setText("Free");
                    }
                } else {
                    holder.typeView.setText("Use");
                }
            }
            if (holder.subtitleView != null) {
                String formattedSubtitle;
                // getPriority is shown as a count, and the author gets a trailing s above 1.
                // Priority 3 with author "Frame" gives "3 Frames", while priority 1 gives "1
                // Frame".
                if (item.getPriority() > 1) {
                    formattedSubtitle = String.format("%d %ss", item.getPriority(), item.getAuthor());
                } else {
                    formattedSubtitle = String.format("%d %s", item.getPriority(), item.getAuthor());
                }
                holder.subtitleView.setText(formattedSubtitle);
            }
        }


        if (holderBase instanceof NativeAdViewHolder) {
            NativeAdViewHolder nativeAdHolder = (NativeAdViewHolder) holderBase;
            // Ad entries are DataHolder instances whose getData returns the ad object, either an
            // AdView or a UnifiedNativeAd.
            DataHolder d = (DataHolder) visibleItems.get(position);
            Object ad = d.getData();
            if (ad != null) {
                if (ad instanceof AdView) {
                    AdView loadedAdView = (AdView) ad;

                    // A view can have only one parent, so the banner is detached from any
                    // container an earlier bind gave it before it is added here.
                    if (loadedAdView.getParent() != null) {
                        ((ViewGroup) loadedAdView.getParent()).removeView(loadedAdView);
                    }
                    nativeAdHolder.bannerContainer.addView(loadedAdView);

                    AdView adView = loadedAdView;
                    // Each bind of a banner row builds a new AdRequest and loads it into the same
                    // AdView.
                    adView.loadAd(new AdRequest.Builder().build());

                    nativeAdHolder.bannerContainer.setVisibility(View.VISIBLE);
                    nativeAdHolder.nativeAdContainer.setVisibility(View.GONE);
                } else if (ad instanceof UnifiedNativeAd) {
                    UnifiedNativeAd nativeAd = (UnifiedNativeAd) ad;
                    // bindNativeAd fills the native ad. The native container is then shown and the
                    // tag styled with the first tag colour.
                    bindNativeAd(nativeAd, nativeAdHolder.nativeAdView);

                    nativeAdHolder.bannerContainer.setVisibility(View.GONE);
                    nativeAdHolder.nativeAdContainer.setVisibility(View.VISIBLE);

                    nativeAdHolder.tagView.setVisibility(View.VISIBLE);

                    applyCardStyle(nativeAdHolder.tagView, AppState.tagColors[0], AppState.tagColors[0]);
                }
            }
        }

        if (holderBase instanceof MyAdsViewHolder) {
            MyAdsViewHolder myAdsHolder = (MyAdsViewHolder) holderBase;
            myAdsHolder.myAdsLayout.setVisibility(View.VISIBLE);
            // Calls the item click listener with the in-house layout as soon as the row binds, not
            // when it is tapped.
            dispatchClick(myAdsHolder.myAdsLayout);

            applyCardStyle(myAdsHolder.tagView, AppState.tagColors[0], AppState.tagColors[0]);

        }
        if (holderBase instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holderBase;
            loadingViewHolder.progressBar.setIndeterminate(true);
            // A placeholder bound inside the loaded count is stale. Its removal is posted to the
            // main looper so it runs after this bind returns. remove(null) takes out only the
            // first null entry.
            if (position < currentPage) {
                // taken out after the bind, and announced, so that the list and the RecyclerView agree
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (visibleItems.remove(null)) notifyItemRemoved(position);
                });
            }
        }
    }

    /**
     * If visibleItems holds any ad, the listener gets materialItems and a position reduced by the
     * ads before it. For example, position 12 with two ads before it passes 10. Otherwise the
     * listener gets a copy of visibleItems and the unchanged position.
     */
    public final void dispatchMaterialClick(StickerData item, int position) {
        if (materialClickListener != null) {
            if (hasAds()) {
                materialClickListener.onMaterialClick(item, materialItems, position - countAdsBefore(position));
            } else {
                ArrayList<StickerData> items = new ArrayList<>(visibleItems);
                materialClickListener.onMaterialClick(item, items, position);
            }
        }
    }

    /**
     * Rebuilds taggedItems from allItems, keeping non-ad items with a non-empty author that equals
     * a selected tag, ignoring case. An item is added once per matching tag, so repeated tags
     * repeat it, and a null tags list becomes empty and selects nothing. The method then loads the
     * first tagged step, puts ads back, refreshes materialItems and notifies.
     */
    public void filterByTags(ArrayList<String> tags) {
        if (visibleItems == null) return;
        if (allItems == null) return;
        currentPage = defaultPageSize;
        canLoadMore = true;
        taggedItems = new ArrayList<>();
        filtering = true;
        selectedTags = tags;
        if (selectedTags == null)
            selectedTags = new ArrayList<>();
        for (StickerData d : allItems) {
            if (d != null && d.getSource() != 4 && d.getSource() != 32 && !TextUtils.isEmpty(d.getAuthor())) {
                for (String tag : selectedTags) {
                    if (d.getAuthor().equalsIgnoreCase(tag)) {
                        taggedItems.add(d);
                    }
                }
            }
        }
        loadTaggedPage();
        insertAds();
        copyWithoutAds(visibleItems);
        notifyDataSetChanged();
        notifyStateChanged();
    }

    /**
     * Counts ad slots from defaultMinCount up to, but not including, position, stepping by
     * defaultRows and stopping at maxItems. With a minimum of 3, a step of 5 and position 14, i
     * takes 3, 8 and 13 for a count of 3, which a maxItems of 2 cuts to 2.
     */
    public final int countAdsBefore(int position) {
        if (maxItems <= 0) return 0;
        int adsCount = 0;
        for (int i = EditorConfig.defaultMinCount(); i < position; i += EditorConfig.defaultRows()) {
            adsCount++;
            //If we have already found maxItems, we don't need to count the following ads
            if (adsCount >= maxItems) return adsCount;
        }
        return adsCount;
    }

    /**
     * Stores the ad cap used by countAdsBefore. The step size stays defaultPageSize.
     */
    public void setPageSize(int maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * Starts visibleItems empty before refreshItems, because loadPage appends to it rather than
     * replacing it.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        visibleItems = new ArrayList<>();
        refreshItems();
    }

    /**
     * True when any visible entry has source 4 or 32. Null placeholders are skipped.
     */
    public final boolean hasAds() {
        for (int i = 0; i < visibleItems.size(); i++) {
            StickerData data = visibleItems.get(i);
            if (data != null && (data.getSource() == 4 || data.getSource() == 32))
                return true;
        }
        return false;
    }

    /**
     * Registers each asset view with the native ad view, writes the text fields, and hides
     * optional parts the ad lacks. setNativeAd runs last, once every view is registered and
     * filled.
     */
    public final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        // The callback only forwards onVideoEnd to the default handler.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // When the MediaView gets a child that is not an ImageView, the MediaView stays visible
        // and the rounded image is hidden. An ImageView child instead has its drawable copied into
        // the rounded image at card height, and the MediaView is hidden.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
                CardView background = adView.findViewById(R.id.backgroundTransparent);
                RoundedImageView imageView = adView.findViewById(R.id.imv_shop_image);
                if (!(child instanceof ImageView)) {
                    mediaView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                } else {
                    ImageView mediaChild = (ImageView) child;
                    Drawable mediaImage = mediaChild.getDrawable();
                    imageView.setImageDrawable(mediaImage);
                    imageView.getLayoutParams().height = cardHeight;
                    background.getLayoutParams().height = cardHeight;
                    imageView.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.GONE);
                    imageView.requestLayout();
                }

            }

            @Override
            public void onChildViewRemoved(View view, View view1) {
            }

        });

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The whole rootAds view is registered as the call-to-action, while the action text goes
        // to the separate ad_call_to_action button.
        adView.setCallToActionView(adView.findViewById(R.id.rootAds));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());

        // Missing price and store are hidden with INVISIBLE, which keeps their space. Missing
        // rating and advertiser below use GONE, which removes their space.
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
        adView.setNativeAd(nativeAd);
    }

    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call. performFiltering runs on a worker thread, so
        // canLoadMore and filtering are written off the main thread. publishResults then runs on
        // the main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                canLoadMore = false;
                filtering = true;
                String searchString = charSequence.toString();
                List<StickerData> filterList = new ArrayList<>();
                // Empty text gives the tag matches from allItems, or all of allItems when no tag
                // is selected, and allows paging again.
                if (searchString.isEmpty()) {
                    if (selectedTags.size() != 0) {
                        for (int i = 0; i < allItems.size(); i++) {
                            StickerData data = allItems.get(i);
                            if (data.getSource() != 4 && data.getSource() != 32 && !TextUtils.isEmpty(data.getAuthor())) {
                                for (String tag : selectedTags) {
                                    if (data.getAuthor().equalsIgnoreCase(tag)) {
                                        filterList.add(data);
                                    }
                                }
                            }
                        }
                    } else {
                        filterList = new ArrayList<>(allItems);
                    }
                    canLoadMore = true;
                } else {

                    // Non-empty text matches, ignoring case, as a substring of getImageUrl or of
                    // any of the item's tags. With tags selected, the author must also equal one
                    // of them. The breaks stop after the first add, so each item appears at most
                    // once; for example, "sun" matches a title "Sunset" or a tag "sunny".
                    for (StickerData data : allItems) {
                        if (data != null && data.getSource() != 4 && data.getSource() != 32 && !TextUtils.isEmpty(data.getAuthor())) {
                            if (data.getTags() != null && data.getTags().size() > 0) {
                                List<String> tags = data.getTags();
                                boolean isContain = false;
                                for (int i = 0; i < tags.size(); i++) {
                                    String tagItem = tags.get(i);
                                    if (data.getImageUrl().toLowerCase().contains(searchString.toLowerCase()) || tagItem.toLowerCase().contains(searchString.toLowerCase())) {
                                        if (selectedTags.size() != 0) {
                                            for (String tag : selectedTags) {
                                                if (data.getAuthor().equalsIgnoreCase(tag)) {
                                                    filterList.add(data);
                                                    isContain = true;
                                                    break;
                                                }
                                            }
                                            if (isContain) {
                                                break;
                                            }
                                        } else {
                                            filterList.add(data);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (data.getImageUrl().toLowerCase().contains(searchString.toLowerCase())) {
                                    if (selectedTags.size() != 0) {
                                        for (String tag : selectedTags) {
                                            if (data.getAuthor().equalsIgnoreCase(tag)) {
                                                filterList.add(data);
                                                break;
                                            }
                                        }
                                    } else {
                                        filterList.add(data);
                                    }
                                }
                            }

                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Empty text with some tags selected, but fewer than shopItemCount, makes the
                // results the new taggedItems and cuts them to the current step. Ads are put back
                // only when the shown count differs from the size of allItems.
                visibleItems = (ArrayList<StickerData>) filterResults.values;
                if (TextUtils.isEmpty(charSequence)) {
                    if (selectedTags.size() != 0 && selectedTags.size() < shopItemCount) {
                        taggedItems = (ArrayList<StickerData>) filterResults.values;
                        loadTaggedPage();
                    }
                }
                if (visibleItems == null) {
                    visibleItems = new ArrayList<>();
                }
                if (visibleItems.size() != allItems.size()) {
                    insertAds();
                }
                copyWithoutAds(visibleItems);
                notifyDataSetChanged();
                notifyStateChanged();
            }
        };
    }

    /**
     * Rebuilds materialItems as a copy of list with every source 4 and 32 entry removed. A null or
     * empty list leaves materialItems as it was.
     */
    public final void copyWithoutAds(List<StickerData> list) {
        if (list != null && list.size() > 0) {
            materialItems = new ArrayList<>();
            materialItems.addAll(list);
            Iterator<StickerData> iterator = materialItems.iterator();
            StickerData current;
            while (iterator.hasNext()) {
                current = iterator.next();
                if (current != null && (current.getSource() == 4 || current.getSource() == 32)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Walks the indices of visibleItems. Where allItems holds an ad at the same index, that ad is
     * inserted at that index of visibleItems. The loop bound is read on each pass, so every
     * insertion extends the walk by one.
     */
    public final void insertAds() {
        if (visibleItems == null) return;
        if (allItems == null) return;
        for (int i = 0; i < visibleItems.size(); i++) {
            StickerData d = allItems.get(i);
            if (d.getSource() == 4
                    || d.getSource() == 32) {
                visibleItems.add(i, d);
            }
        }
    }

    /**
     * Pages through taggedItems and puts ads back when some tags are selected, but fewer than
     * shopItemCount. Otherwise it pages through allItems. It then refreshes materialItems and
     * notifies, without a StateListener callback.
     */
    public void refreshItems() {
        if (selectedTags.size() != 0) {
            if (selectedTags.size() < shopItemCount) {
                loadTaggedPage();
                insertAds();
            } else {
                loadPage();
            }
        } else {
            loadPage();
        }
        copyWithoutAds(visibleItems);
        notifyDataSetChanged();
    }

    /**
     * When currentPage exceeds the size of allItems, everything is shown and canLoadMore is
     * cleared. Otherwise the first currentPage entries are appended to the existing visibleItems,
     * which the constructor, setCurrentPage and reset start empty. A currentPage equal to the size
     * loads every entry and leaves canLoadMore true.
     */
    public void loadPage() {
        if (currentPage > allItems.size()) {
            canLoadMore = false;
            visibleItems = new ArrayList<>(allItems);
        } else {
            for (int i = 0; i < currentPage; i++) {
                visibleItems.add(allItems.get(i));
            }
        }
    }

    /**
     * Always replaces visibleItems. In the paging branch each entry is checked again against
     * selectedTags, so an item matching two tags is added twice.
     */
    public final void loadTaggedPage() {
        if (currentPage > taggedItems.size()) {
            canLoadMore = false;
            visibleItems = new ArrayList<>(taggedItems);
        } else {
            visibleItems = new ArrayList<>();
            for (int i = 0; i < currentPage; i++) {
                StickerData d = taggedItems.get(i);
                if (d != null && d.getSource() != 4 && d.getSource() != 32 && !TextUtils.isEmpty(d.getAuthor())) {
                    for (String tag : selectedTags) {
                        if (d.getAuthor().equalsIgnoreCase(tag)) {
                            visibleItems.add(d);
                        }
                    }
                }
            }
        }
    }

    /**
     * list and positions pair up by index. Each ad goes into allItems at its position after the
     * earlier insertions have shifted later entries. It is mirrored into visibleItems only while
     * taggedItems is empty and no filter has run.
     */
    public void addAds(List<? extends StickerData> list, List<Integer> positions) {
        synchronized (allItems) {
            for (int i = 0; i < list.size(); i++) {
                allItems.add(positions.get(i), list.get(i));
                if (taggedItems.size() == 0 && !filtering)
                    visibleItems.add(positions.get(i), list.get(i));
            }
        }
        copyWithoutAds(visibleItems);
        notifyDataSetChanged();
    }

    public void finishAdLoading() {
        // Redraws every row without changing any list.
        notifyDataSetChanged();
    }

    /**
     * Appends a null entry at the end, shown as a loading row, and announces that single
     * insertion. canLoadMore reads false for the next 1000 ms.
     */
    public void addLoadingItem() {
        canLoadMore = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            canLoadMore = true;
        }, 1000);
        insertPosition = visibleItems.size();
        visibleItems.add(null);

        notifyItemInserted(insertPosition);
    }

    /**
     * Number of entries currently paged in, not a page index.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getDefaultPageSize() {
        return this.defaultPageSize;
    }

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /**
     * Calls onItemsEmpty or onItemsAvailable depending on whether visibleItems is empty. It does
     * nothing without a listener.
     */
    public final void notifyStateChanged() {
        if (stateListener != null && visibleItems != null) {
            if (visibleItems.isEmpty()) {
                stateListener.onItemsEmpty();
            } else {
                stateListener.onItemsAvailable();
            }
        }
    }

    /**
     * Clears the selected tags and reloads the first step of allItems into a fresh list. It also
     * sets StickerShopFragment.canLoad to true, then notifies the RecyclerView and the
     * StateListener.
     */
    public void reset() {
        if (visibleItems == null) return;
        if (allItems == null) return;
        selectedTags = new ArrayList<>();
        currentPage = defaultPageSize;
        canLoadMore = true;
        visibleItems = new ArrayList<>();
        loadPage();
        copyWithoutAds(visibleItems);
        StickerShopFragment.canLoad = true;
        notifyDataSetChanged();
        notifyStateChanged();
    }

    public interface ItemClickListener {
        void onClick(View view);
    }

    /**
     * Receives the clicked item, the list it is indexed in, and its index in that list.
     */
    public interface MaterialClickListener {
        void onMaterialClick(StickerData data, List<StickerData> list, int position);
    }

    public interface StateListener {
        void onItemsAvailable();

        void onItemsEmpty();
    }

    /**
     * Returns the height set by the most recently constructed adapter, since the field is static.
     */
    public static int getCardHeight() {
        return cardHeight;
    }

}
