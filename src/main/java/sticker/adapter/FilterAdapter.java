/*
 * Builds each filter row's preview by decoding one resource from FilterConfig.TEXTURE_IDS or
 * FilterConfig.OVERLAY_IDS (filterType 10 or 20), scaling it to the cached thumbnail's size, and
 * drawing it over that thumbnail with a single shared paint. The load methods set the paint's
 * transfer mode and onBindViewHolder sets its alpha just before blendBitmaps reads it, so these
 * three steps must stay in that order on one thread. Selection lives in selectedIndex and
 * selectedView. Clicks reach onClick because the adapter registers itself on every row, and
 * onClick reports through selectedListener and clickListener.
 */
package sticker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.collage.editor.FilterConfig;
import app.imageutil.BitmapHelper;

@SuppressLint("InflateParams")
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> implements View.OnClickListener {

    /**
     * Only its length is used here, as the item count; bound rows take their resource ids from
     * FilterConfig arrays by the same position.
     */
    public int[] filterIds;
    public OnFilterClickListener clickListener;
    /**
     * When locked is true, rows whose position is above freeCount are flagged locked; with
     * freeCount 5, position 6 is locked and position 5 is not.
     */
    public int freeCount = 1000;
    public boolean locked = false;
    public int defaultBg;
    public int selectedBg;
    /**
     * Shared base image for every row; each overlay is scaled to exactly its width and height.
     */
    public Bitmap thumbnail;
    public Context context;
    public RecyclerView recyclerView;
    public int selectedIndex;
    public View selectedView;
    /**
     * One paint for all rows: its transfer mode and alpha are rewritten on each bind, so
     * blendBitmaps sees whatever the last load call and alpha step left.
     */
    public Paint paint;
    public int filterType;
    public PorterDuffXfermode xfermode;

    public FilterAdapter(Bitmap thumbnail, int[] filterIds, OnFilterClickListener clickListener,
                         int defaultBg, int selectedBg,
                         int freeCount, boolean locked, Context context, int filterType) {
        this.filterIds = filterIds;
        this.clickListener = clickListener;
        this.defaultBg = defaultBg;
        this.selectedBg = selectedBg;
        this.freeCount = freeCount;
        this.locked = locked;
        // Cropped to 100 by 100 through BitmapHelper.centerCrop, so every row blends on the same
        // small image instead of the bitmap passed in.
        this.thumbnail = BitmapHelper.centerCrop(thumbnail, 100, 100);
        this.context = context;
        this.filterType = filterType;
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        paint.setFilterBitmap(true);
        paint.setXfermode(xfermode);
        Math.min(thumbnail.getWidth(), thumbnail.getHeight());
    }

    @Override
    public int getItemCount() {
        return filterIds.length;
    }

    /**
     * Decodes filters[idx], converts it to ARGB_8888 if needed, and scales it to the thumbnail's
     * size. It also leaves on the shared paint the blend mode listed for idx in
     * FilterConfig.BLEND_MODES. It returns null when idx is outside filters.
     */
    public Bitmap loadFilterBitmap(int idx, Context context, int[] filters) {

        Bitmap filter = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Above 10,240,000 (in the unit FilterConfig.getAvailableMemory reports) the resource is
        // decoded at full size; otherwise inSampleSize 2 halves each dimension, quartering the
        // pixel count.
        if (FilterConfig.getAvailableMemory() > (1024 * 1000 * 10))
            options.inSampleSize = 1;
        else
            options.inSampleSize = 2;
        if (idx > -1 && idx < filters.length) {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), filters[idx], options);
            // A bitmap decoded in another config is copied to ARGB_8888 first, and the decoded one
            // is recycled once the scaled copy exists.
            if (decoded.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap barmp = decoded.copy(Bitmap.Config.ARGB_8888, false);
                filter = Bitmap.createScaledBitmap(barmp, thumbnail.getWidth(), thumbnail.getHeight(), true);
                if (filter != decoded)
                    decoded.recycle();
            } else {
                filter = Bitmap.createScaledBitmap(decoded, thumbnail.getWidth(), thumbnail.getHeight(), true);
            }
        }
        // SCREEN is the default and MULTIPLY maps directly. OVERLAY is used only above API 10
        // (GINGERBREAD_MR1) and falls back to MULTIPLY on older devices.
        PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
        if (FilterConfig.BLEND_MODES[idx] == FilterConfig.MODE_MULTIPLY) {
            mode = PorterDuff.Mode.MULTIPLY;
        } else if (FilterConfig.BLEND_MODES[idx] == FilterConfig.MODE_OVERLAY) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mode = PorterDuff.Mode.OVERLAY;
            } else {
                mode = PorterDuff.Mode.MULTIPLY;
            }
        }
        PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
        paint.setXfermode(xfermode);

        return filter;
    }

    /**
     * Works like loadFilterBitmap, but first turns the decoded resource 90 degrees when its
     * orientation is opposite to the thumbnail's, and picks the paint's mode through
     * blendTypeForIndex instead of FilterConfig.
     */
    public Bitmap loadRotatedBitmap(int idx, Context context, int[] filters) {

        Bitmap filter = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (FilterConfig.getAvailableMemory() > (1024 * 1000 * 10))
            options.inSampleSize = 1;
        else
            options.inSampleSize = 2;
        if (idx > -1 && idx < filters.length) {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), filters[idx], options);
            // Rotates only when one side is portrait and the other landscape, so a square on
            // either side never triggers it; e.g. a 100x150 thumbnail with a 300x200 resource
            // turns the resource into 200x300 before scaling.
            if ((thumbnail.getHeight() > thumbnail.getWidth()) && (decoded.getHeight() < decoded.getWidth()) || (thumbnail.getHeight() < thumbnail.getWidth()) && (decoded.getHeight() > decoded.getWidth())) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                //new image
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            }


            if (decoded.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap barmp = decoded.copy(Bitmap.Config.ARGB_8888, false);
                filter = Bitmap.createScaledBitmap(barmp, thumbnail.getWidth(), thumbnail.getHeight(), true);
                if (filter != decoded)
                    decoded.recycle();
            } else {
                filter = Bitmap.createScaledBitmap(decoded, thumbnail.getWidth(), thumbnail.getHeight(), true);
            }
        }

        // With blendTypeForIndex as written, index 2 ends with no transfer mode (plain source-over
        // drawing) and every other index uses SCREEN.
        int blendType = blendTypeForIndex(idx);
        PorterDuff.Mode mode = blendType == 0 ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN;
        PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
        // blend type 2 is drawn without a transfer mode
        if (blendType == 2) {
            xfermode = null;
        }

        paint.setXfermode(xfermode);


        return filter;
    }

    /**
     * Draws bottomBitmap unchanged into a new bitmap of its size and config, then draws topBitmap
     * over it with the shared paint. The top is scaled uniformly by the larger of the width and
     * height ratios so it covers the whole area, and anything past the right or bottom edge is
     * clipped. E.g. bottom 100x100 and top 50x80 give ratios 2 and 1.25, so the top is drawn at
     * 100x160.
     */
    public Bitmap blendBitmaps(Bitmap topBitmap, Bitmap bottomBitmap){
        int width = bottomBitmap.getWidth();
        int height = bottomBitmap.getHeight();
        Bitmap outbmp = Bitmap.createBitmap(width, height, bottomBitmap.getConfig());

        Matrix mat = new Matrix();
        float scaleX = (float)width / topBitmap.getWidth();
        float scaleY = (float)height / topBitmap.getHeight();

        mat.reset();
        Canvas canvas = new Canvas(outbmp);
        float scale = (scaleX >= scaleY) ? scaleX : scaleY;
        mat.postScale(scale, scale);
        canvas.drawBitmap(bottomBitmap, 0, 0, null);
        canvas.drawBitmap(topBitmap, mat, paint);

        return outbmp;
    }

    /**
     * Re-crops the new base image and rebinds every row so all previews are regenerated against
     * it.
     */
    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = BitmapHelper.centerCrop(bitmap, 100, 100);
        notifyDataSetChanged();
    }

    /**
     * recyclerView is set only here, so selectItem and onClick need the adapter to be attached
     * first.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface OnFilterSelectedListener {
        void onSelected(int idx);
    }

    /**
     * Holds the row's preview image view; bind only puts the blended bitmap into it.
     */
    public static class FilterHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public FilterHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.filter_image);
        }

        public void bind(Bitmap bitmap, boolean locked, Context context) {

            image.setImageBitmap(bitmap);
        }

        public void setClickListener(OnFilterClickListener clickListener) {
        }
    }

    public OnFilterSelectedListener selectedListener;

    public void setSelectedListener(OnFilterSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        boolean locked = this.locked && position > freeCount;

        Bitmap barmp = null;

        // filterType 10 loads textures with the configured blend mode; 20 loads overlays that may
        // be rotated.
        if (filterType == 10)
            barmp = loadFilterBitmap(position, context, FilterConfig.TEXTURE_IDS);

        if (filterType == 20)
            barmp = loadRotatedBitmap(position, context, FilterConfig.OVERLAY_IDS);

        // Position 0 draws the overlay fully transparent, so its preview shows the plain
        // thumbnail.
        if (position == 0)
            paint.setAlpha(0);
        else
            paint.setAlpha(255);

        holder.bind(blendBitmaps(barmp, thumbnail), locked, context);
        // The background follows selectedIndex on every bind, so rows recycled into or out of the
        // selected position get the matching color.
        holder.itemView.setBackgroundResource(selectedIndex == position ? selectedBg : R.color.bg_main2);

    }


    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, which the class-level InflateParams suppression covers. The
        // adapter is every row's click listener, so clicks resolve their position through
        // recyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_fragment, null);
        FilterHolder holder = new FilterHolder(itemView);
        holder.setClickListener(clickListener);
        itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Maps a position to a blend type for loadRotatedBitmap: 2 for position 2 and 1 for all
     * others.
     */
    public final int blendTypeForIndex(int idx) {
        if (idx == 2) {
            return 2;
        }
        return 1;
    }

    /**
     * Stores the index and always notifies selectedListener, which must be set before any
     * selection happens.
     */
    public void setSelectedIndex(int idx) {
        this.selectedIndex = idx;
        selectedListener.onSelected(selectedIndex);
    }

    /**
     * Moves the highlight from the previously remembered view to the holder now at idx. If that
     * position is off screen, no view is remembered and only the index changes; onBindViewHolder
     * then highlights the row when it is bound.
     */
    public void selectItem(int idx) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(defaultBg);
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(idx);
        selectedView = holder != null ? holder.itemView : null;
        if (selectedView != null) {
            selectedView.setBackgroundResource(selectedBg);
        }
        setSelectedIndex(idx);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        // Layout position is used, so it matches what is on screen even while adapter updates are
        // pending.
        int index = recyclerView.getChildLayoutPosition(v);
        if (index == selectedIndex) {
            return;
        }
        // The old row's background is reset directly and the row is also notified, so it is
        // redrawn whether or not it is currently laid out.
        RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForLayoutPosition(selectedIndex);
        if (oldHolder != null) {
            View old = oldHolder.itemView;
            if (old != null) {
                old.setBackgroundResource(R.color.bg_main2);
            }
        }
        notifyItemChanged(selectedIndex);
        View prevSelectedView = selectedView;
        setSelectedIndex(index);
        v.setBackgroundResource(selectedBg);
        selectedView = v;
        // Reported after the selection is updated, so a listener that reads getSelectedIndex sees
        // the new value.
        clickListener.onClicked(index);
    }

    public interface OnFilterClickListener {
        void onClicked(int filterType);
    }
}
