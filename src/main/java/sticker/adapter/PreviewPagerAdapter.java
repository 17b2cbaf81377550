/*
 * Builds one ViewPager page per StickerData, each with a three-column RecyclerView whose entries
 * are generated on a background task. Each page also has a title, a download or use label, and
 * close and select controls wired to PreviewListener. The constructor works out thumbnail size
 * from AppState.previewWidth. While that width is 0, each newly built page measures its grid once
 * and stores the width, so adapters built later use the measured value. Pages are rebuilt from
 * scratch whenever the pager refreshes.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import beautyroom.heart.crown.editor.R;

import app.decor.GridSpacingDecoration;
import app.imageutil.AppState;
import app.imageutil.ImageUtils;
import app.sticker.view.StickerData;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    public final Context context;

    public interface PreviewListener {
        void onCloseClicked(View view);

        void onStickerClicked(View view, StickerData sticker, int index);
    }

    public PreviewListener listener;
    public List<StickerData> stickers;
    public String downloadText;
    public float thumbWidth, thumbHeight;
    public boolean allowDownload;

    public PreviewPagerAdapter(Context context, List<StickerData> stickers, String downloadText, boolean allowDownload) {
        this.context = context;
        this.stickers = stickers;
        this.downloadText = downloadText;
        this.allowDownload = allowDownload;

        float space;
        // Before any grid has been measured, the width is taken as the smaller of two values:
        // screen width less four paddings, or thumbnail width dimension less two. Afterwards it is
        // the measured width less two paddings. Four dividers are then removed and the rest is
        // split across three columns. E.g. screen 1080, padding 16, thumbnail width 600 and
        // divider 8 give min(1016, 568) = 568, then 536 after dividers, so each thumb is about
        // 178.7 square.
        if (AppState.previewWidth == 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            space = Math.min(width - context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 4,
                    context.getResources().getDimension(R.dimen.preview_thumbnail_width) - context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 2);
        } else {
            space = AppState.previewWidth - context.getResources().getDimension(R.dimen.preview_thumbnail_padding_recycler_view) * 2;
        }
        space -= context.getResources().getDimension(R.dimen.preview_thumbnail_divider_item) * 4;
        thumbWidth = space / 3;
        thumbHeight = thumbWidth;
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    @Override
    public int getCount() {
        if (stickers == null) {
            return 0;
        }
        return stickers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so changes such as setAllowDownload show after a refresh.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast relies on layout_thumb_preview having a RelativeLayout root, since
        // instantiateItem returns that root; destroyItem relies on the same.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View preview = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_thumb_preview,
                container, false);
        // The tag lets callers find a page's view with findViewWithTag.
        preview.setTag("preview" + position);

        // For a position beyond the list, the inflated view is returned without being added to the
        // container.
        if (stickers != null && position < stickers.size()) {
            final StickerData stickerData = stickers.get(position);
            // Type 2 marks frames, which use the frame item layout and keep the layout's own item
            // size instead of thumbWidth and thumbHeight.
            boolean isFrame = stickerData.getType() == 2;
            ArrayList<StickerData> thumbs = new ArrayList<>();
            int layoutItem = R.layout.item_thumb_preview;
            if (isFrame) {
                layoutItem = R.layout.item_thumb_frame_preview;
            }
            StickerAdapter3 adapter = new TintedMaterialAdapter(thumbs, context, layoutItem);
            adapter.setRoundedCorners(false);
            adapter.setCrossFade(false);
            adapter.setAnimateLoad(true);
            // Placeholders are turned off only when an editor config exists and its title is
            // empty; with no config they stay on.
            if (AppState.editorConfig != null && TextUtils.isEmpty(AppState.editorConfig.getTitle())) {
                adapter.setPlaceholderEnabled(false);
            } else {
                adapter.setPlaceholderEnabled(true);
            }
            if (!isFrame) {
                adapter.setItemWidth(this.thumbWidth);
                adapter.setItemHeight(this.thumbHeight);
            }
            // The adapter starts empty and is filled when the task finishes; the thread-pool
            // executor lets several pages load at once rather than one after another.
            new ThumbnailLoadTask(stickerData, isFrame, context, adapter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            final RecyclerView rcv = (RecyclerView) preview.findViewById(R.id.rcv_preview_sticker_thumb);
            rcv.setHasFixedSize(true);
            // Three columns with 10dp spacing, matching the three-way split of the width in the
            // constructor.
            rcv.addItemDecoration(new GridSpacingDecoration(3, ImageUtils.dpToPx(this.context, 10), true));
            rcv.setLayoutManager(new GridLayoutManager(this.context, 3));
            rcv.setAdapter(adapter);

            // An icon value starting with # is read as a color for the grid background; a
            // malformed value makes Color.parseColor throw.
            if (!TextUtils.isEmpty(stickerData.getIconUrl()) && !stickerData.getIconUrl().equals("0") && stickerData.getIconUrl().startsWith("#")) {
                rcv.setBackgroundColor(Color.parseColor(stickerData.getIconUrl()));
            }


            // The listener removes itself on first layout so it runs once; the API 16 check
            // chooses between the two names of the removal method.
            if (AppState.previewWidth == 0) {
                ViewTreeObserver observer = rcv.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rcv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rcv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        AppState.previewWidth = rcv.getWidth();
                    }
                });
            }
            ((TextView) preview.findViewById(R.id.txt_preview_sticker_title)).setText(stickerData.getImageUrl());

            TextView txtDownload = (TextView) preview.findViewById(R.id.txt_preview_download);
            // Source 1 entries get a download label. Premium ones show downloadText while
            // downloads are not allowed and the download string otherwise, and non-premium ones
            // show the watch-video string. Every other source shows USE.
            String str = "USE";
            if (stickerData.getSource() == 1) {
                if (stickerData.isPremium()) {
                    if(!allowDownload){
                        str = downloadText;
                    } else {
                        str = context.getString(R.string.download);
                    }
                } else {
                    str = context.getString(R.string.download_watch_video);
                }
            }
            txtDownload.setText(str);

            preview.findViewById(R.id.rtl_preview_sticker_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClicked(v);
                    }
                }
            });

            preview.findViewById(R.id.ll_full_screen_navigation_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStickerClicked(v, stickerData, position);
                    }
                }
            });
            container.addView(preview);
        }
        return preview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Generates a page's thumbnail entries off the main thread and hands them to the adapter in
     * onPostExecute, which runs on the main thread.
     */
    public class ThumbnailLoadTask extends AsyncTask<String, Void, List<StickerData>> {
        public StickerAdapter3 adapter;
        public StickerData sticker;

        public ThumbnailLoadTask(StickerData sticker, boolean isFrame, Context context, StickerAdapter3 adapter) {
            this.sticker = sticker;
            this.adapter = adapter;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public List<StickerData> doInBackground(String... params) {
            return buildStickers(sticker.getPriority(), sticker.getImageUrl(), sticker.getLocalPath(),
                    sticker.getFullPath(), sticker.getType(), sticker.getTags());
        }

        @Override
        public void onPostExecute(List<StickerData> thumbnails) {
            adapter.setItems(thumbnails);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates size entries named prefix + number + "." + suffix, numbered from 1; with prefix a_,
     * suffix png and size 2, the names are a_1.png and a_2.png. A size of 0 or less gives an empty
     * list. Each entry is given the type and tags passed in.
     */
    public final List<StickerData> buildStickers(int size, String folderPrefix, String prefix,
                                                 String suffix, int type, List<String> tags) {
        List<StickerData> generatedStickers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String name = prefix + (i + 1) + "." + suffix;
            StickerData sticker = new StickerData(name, "", folderPrefix, "", 0);
            sticker.setType(type);
            sticker.setTags(tags);
            generatedStickers.add(sticker);
        }
        return generatedStickers;
    }
}
