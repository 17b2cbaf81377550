/*
 * Drives the collage pattern menu. setup loads the built-in pattern list into a tab adapter, puts
 * a TabAdapter on the RecyclerView and calls buildAdapters to make one page adapter per non-empty
 * custom pattern folder and per built-in pattern group. onTabSelected then swaps the RecyclerView
 * to the page for a tab, or for tab 0 tells the callback to clear the pattern. Picking a pattern
 * decodes its bitmap for CollageCallback.onPatternChosen. Images picked through ImagePicker are
 * decoded by decodeScaled and passed to onImageReady. The picker must exist, through startLoader
 * or onResult, before mCallback can fire, since it reads tem.selectedPath.
 */
package app.collage.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.recycler.CollageAdapter;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.PatternLoader;
import app.imaging.picker.BitmapDecoder;
import app.imaging.picker.ImagePicker;
import app.model2.FrameOption;
import sticker.adapter.ImageAdapter;
import sticker.adapter.TabAdapter;

import java.util.ArrayList;

public class CollageMenuController {

    /**
     * Shown and hidden by the picker listener below, around its work.
     */
    public LoadingDialog loadingDialog;
    public LinearLayout patternLayout;
    /**
     * Picker created lazily by startLoader or onResult; its selectedPath is read once a pick
     * completes.
     */
    public ImagePicker tem;
    /**
     * Page adapters, where index i serves tab i + 1; rebuilt from scratch by buildAdapters.
     */
    public ArrayList<CollageAdapter> adapters = new ArrayList<>();
    public LinearLayout ly;
    public RecyclerView rv;
    public Activity activity;
    public ImageAdapter tAdapter;
    /**
     * onImagePicked starts from a decode limit of 800 and asks ImageUtils.computeSampleLimit for
     * one only when an activity is set; a null bitmap is dropped without calling back.
     */
    public ImagePicker.ImagePickerListener mCallback = new ImagePicker.ImagePickerListener() {
        @Override
        public void onImagePicked() {
            int maxSize = 800;
            if(activity != null){
                maxSize = ImageUtils.computeSampleLimit(activity, 1, 800);
            }
            // decodeScaled recycles the bitmap it decoded before, so a bitmap handed to
            // onImageReady earlier becomes unusable once the next one is decoded.
            Bitmap bitmap = loadBitmap(CollageMenuController.this, tem.selectedPath, maxSize);
            if(bitmap != null){
                callback.onImageReady(bitmap);
            }
        }

        @Override
        public void onHideLoading() {
            loadingDialog.dismiss();
        }

        @Override
        public void onShowLoading() {
            loadingDialog.show();
        }
    };
    public CollageCallback callback;

    public static boolean isSupported(FragmentActivity activity) {
        return false;
    }

    /**
     * Bitmap cũ
     */
    public Bitmap cachedBitmap;
    /**
     * categoryWidth and categoryHeight are not stored; setup must still run to fill tAdapter and
     * adapters.
     */
    public CollageMenuController(
            FragmentActivity fragmentActivity,
            CollageCallback callback,
            LinearLayout ly,
            LinearLayout patternLayout,
            RecyclerView rv,
            int categoryWidth, int categoryHeight) {
        this.callback = callback;
        this.patternLayout = patternLayout;
        this.ly = ly;
        this.rv = rv;
        this.loadingDialog = new LoadingDialog(fragmentActivity);
        new ArrayList<>();
        activity = fragmentActivity;
    }

    public static Bitmap loadBitmap(CollageMenuController controller, String path, int maxSize) {
        return controller.decodeScaled(path, maxSize);
    }

    public static LoadingDialog getLoadingDialog(CollageMenuController controller) {
        return controller.loadingDialog;
    }

    public void startLoader(){
        if(activity != null){
            tem = new ImagePicker(activity);
            tem.setListener(mCallback);
        }
    }

    /**
     * Every tab change first calls onImageRequested. Tab 0 means no pattern and sends
     * onPatternChosen(-1, null). Any other tab maps to adapters.get(position - 1), so tab 3 shows
     * adapters[2]. If that adapter is already on the RecyclerView it is loaded and then reset
     * instead of swapped in. With an empty adapter list nothing happens after onImageRequested.
     */
    public void onTabSelected(int position) {
        if (callback != null) {
            callback.onImageRequested();
            if (position == 0) {
                callback.onPatternChosen(-1, null);
            } else if(position != 0) {
                if(adapters != null && !adapters.isEmpty()){
                    if(adapters.get(position - 1) != rv.getAdapter()){
                        rv.setAdapter(adapters.get(position - 1));
                        adapters.get(position-1).load();
                    }else{
                        adapters.get(position-1).load();
                        adapters.get(position-1).reset();
                    }
                    if(patternLayout != null){
                        patternLayout.setVisibility(View.VISIBLE);
                    }
                    if(ly != null){
                        ly.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Forwards the data only when the given code equals Activity.RESULT_OK; a missing picker is
     * created first so its listener is attached before handleResult runs.
     */
    public void onResult(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            if(tem == null){
                startLoader();
            }
            tem.handleResult(data, 0);
        }
    }

    /**
     * onPatternChosen gets -1 with null to clear the pattern and 0 with the decoded bitmap for a
     * chosen one; onImageRequested precedes every tab switch.
     */
    public interface CollageCallback {
        void onPatternChosen(int pos, Bitmap bmp);
        
        void onPageSelected(int page);

        void onImageRequested();

        void onImageReady(Bitmap bitmaps);

    }

    /**
     * Order matters: tAdapter must be built and loaded before buildAdapters, which walks
     * tAdapter.items to find custom folders. Selections in tAdapter route to onTabSelected, while
     * the TabAdapter set on rv reports onPageSelected.
     */
    public void setup(FragmentActivity activity, int itemWidth, int itemHeight) {
        ArrayList<FrameOption> resourceList = PatternLoader.listBuiltinPatterns(activity);

        tAdapter = new ImageAdapter(activity, resourceList, new ImageAdapter.ImageItemListener() {
            @Override
            public void onItemChosen(FrameOption item, int index) {
            }

            @Override
            public void onIndexSelected(final int position) {
                onTabSelected(position);
            }
        }, itemWidth, itemHeight, false, false, R.layout.item_collage_pattern);
        tAdapter.load();

        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(new TabAdapter(new ImageAdapter.ImageItemListener() {
            @Override
            public void onItemChosen(FrameOption item, int index) {
            }

            @Override
            public void onIndexSelected(final int position) {
                if(callback != null)
                    callback.onPageSelected(position);
            }
        }, itemWidth, itemHeight));
        buildAdapters(activity, itemWidth, itemHeight);
    }

    static {
        new ArrayList<>();
    }

    /**
     * Recycles the previous bitmap before decoding at half the limit, so a limit of 800 asks
     * BitmapDecoder for 400. On a failed decode null is returned and cachedBitmap is left as it
     * was.
     */
    public final Bitmap decodeScaled(String path, int maxSize) {
        if ((Bitmap)(cachedBitmap)!= null) {
            (cachedBitmap).recycle();
        }

        Bitmap decoded = BitmapDecoder.decode(path, maxSize / 2);
        if (decoded == null) {
            return null;
        }
        cachedBitmap = decoded;
        return (cachedBitmap);
    }

    /**
     * Builds adapters in tab order: a TabAdapter first, then one ImageAdapter per custom tAdapter
     * item whose folder lists patterns, then one per PatternLoader.patternIds group. For example 2
     * custom folders with files and 5 groups give 1 + 2 + 5 = 8 adapters.
     */
    public final void buildAdapters(final Activity activity, final int itemWidth, final int itemHeight) {
        final int count = PatternLoader.patternIds.length;
        adapters.clear();
        adapters.add(new TabAdapter(new ImageAdapter.ImageItemListener() {
            @Override
            public void onItemChosen(FrameOption item, int index) {
            }

            @Override
            public void onIndexSelected(final int position) {
                if(callback != null)
                    callback.onPageSelected(position);
            }
        }, itemWidth, itemHeight));
        for (int i = 0, size = tAdapter.items.size(); i < size; i++) {
            if (!tAdapter.items.get(i).custom) continue;
            final ArrayList<FrameOption> resourceList = PatternLoader.listFilePatterns(tAdapter.items.get(i).getId(), tAdapter.items.get(i).getFrameName());
            // A custom folder with a null or empty listing gets no page, which shifts the
            // tab-to-page mapping checked at the end.
            if (resourceList == null || resourceList.isEmpty()) continue;
            adapters.add(new ImageAdapter(activity, resourceList, new ImageAdapter.ImageItemListener() {
                @Override
                public void onItemChosen(FrameOption item, int index) {
                    if(callback != null){
                        Bitmap bmp = null;
                        // Custom items decode from the file path in getId, built-in ones from the
                        // resource id in position; a null decode result is passed on as is.
                        if(item.custom){
                            bmp = BitmapFactory.decodeFile(item.getId());
                        } else {
                            bmp = BitmapFactory.decodeResource(activity.getResources(), item.position);
                        }
                        callback.onPatternChosen(0, bmp);
                    }
                }

                @Override
                public void onIndexSelected(final int position) {
                }
            }, itemWidth, itemHeight, true, true, R.layout.item_collage_pattern));
        }
        for (int i = 0; i < count; ++i) {
            ArrayList<FrameOption> resourceList = new ArrayList<>();
            // Each resource id in the group becomes one FrameOption.
            for (int j : PatternLoader.patternIds[i]){
                FrameOption item = new FrameOption(j);
                resourceList.add(item);
            }
            adapters.add(new ImageAdapter(activity, resourceList, new ImageAdapter.ImageItemListener() {
                @Override
                public void onItemChosen(FrameOption item, int index) {
                    Bitmap bmp = null;
                    if(item.custom){
                        bmp = BitmapFactory.decodeFile(item.getId());
                    } else {
                        bmp = BitmapFactory.decodeResource(activity.getResources(), item.position);
                    }
                    callback.onPatternChosen(0, bmp);
                }

                @Override
                public void onIndexSelected(final int position) {
                }
            }, itemWidth, itemHeight, true, true, R.layout.item_collage_pattern));
        }
        // tAdapter must hold one more item than adapters, since tab 0 has no page; with 8 adapters
        // it needs 9 items. When a custom folder was skipped, or the counts differ for another
        // reason, tAdapter is reset to the built-in list.
        if(tAdapter.items.size() != adapters.size() + 1){
            ArrayList<FrameOption> resourceList = PatternLoader.listBuiltinPatterns(activity);
            tAdapter.setItems(resourceList);
        }
    }
}
