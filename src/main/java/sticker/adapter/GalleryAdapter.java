/*
 * Binds gallery entries (thumbnail, name and a formatted line built from the item's type) and
 * loads thumbnails off the main thread. Each bind calls loadImage, which puts a placeholder
 * WorkerDrawable into the ImageView; that drawable holds a weak link to the view's current
 * ThumbnailLoadTask. cancelPotentialWork uses this link to cancel a view's older task when the
 * view is rebound to a different id. onPostExecute sets the bitmap only if the view's drawable
 * still points to the finishing task, so a late result for a recycled view is dropped.
 */
package sticker.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.task.ParallelAsyncTask;
import app.model2.StickerItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    public Context context;
    public List<StickerItem> photos = null;
    public Bitmap placeholderBitmap;
    public String galleryTitleFormat = null;
    public OnItemClickListener itemClickListener;

    /**
     * The placeholder is decoded once and shared by every WorkerDrawable; galleryTitleFormat is a
     * format string filled with each item's type.
     */
    public GalleryAdapter(Context context,List<StickerItem> photos, GridView gridView, OnItemClickListener itemClickListener) {
        this.photos = photos;
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        this.galleryTitleFormat = context.getString(R.string.gallery_photos);
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int p1) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spinner_item, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // The adapter position serves as the image id, so rebinding a view to another position
        // cancels that view's previous load.
        loadImage(position, holder.imageView, photos.get(position));
        holder.countText.setText(String.format(galleryTitleFormat, photos.get(position).getType()));
        holder.titleText.setText(photos.get(position).getName());

        // Reports the position captured when the row was bound.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(position));
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView countText;
        public ImageView imageView;


        public GalleryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtTitleGallery);
            countText = itemView.findViewById(R.id.txtCountImage);
            imageView = itemView.findViewById(R.id.imgGallery);
        }
    }

    /**
     * Starts a load only when the view has no task for this same id. The placeholder shows at
     * once, and the task receives imageId as its parameter.
     */
    public void loadImage(long imageId, ImageView imageView, StickerItem item) {
        if (cancelPotentialWork(imageId, imageView)) {
            final ThumbnailLoadTask task = new ThumbnailLoadTask(imageView, item);
            final WorkerDrawable workerDrawable = new WorkerDrawable(context.getResources(), placeholderBitmap, task);
            imageView.setImageDrawable(workerDrawable);
            task.execute(imageId);
        }
    }

    /**
     * Returns true when a new load should start: either the view has no task, or its task is for a
     * different id, in which case that task is cancelled. A recorded id of 0 also leads to
     * cancellation. For example, a view bound to 3 and then rebound to 7 cancels the task for 3
     * and returns true; binding it to 7 again while that load runs returns false.
     */
    public static boolean cancelPotentialWork(long imageId, ImageView imageView) {
        final ThumbnailLoadTask workerTask = getWorkerTaskFromView(imageView);

        if (workerTask == null) {
            return true;
        }

        final long bitmapData = workerTask.imageId;
        if (bitmapData == 0 || bitmapData != imageId) {
            workerTask.cancel(true);
        } else {
            return false;
        }
        return true;
    }

    public static ThumbnailLoadTask getWorkerTaskFromView(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof WorkerDrawable) {
                final WorkerDrawable workerDrawable = (WorkerDrawable) drawable;
                return workerDrawable.getWorkerTask();
            }
        }
        return null;
    }

    /**
     * Holds the task weakly, so the drawable does not keep the task alive; once it is collected,
     * getWorkerTask returns null and the view counts as free.
     */
    public static class WorkerDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailLoadTask> workerTaskRef;

        public WorkerDrawable(Resources res, Bitmap bitmap, ThumbnailLoadTask workerTask) {
            super(res, bitmap);
            workerTaskRef = new WeakReference<>(workerTask);
        }

        public ThumbnailLoadTask getWorkerTask() {
            return workerTaskRef.get();
        }
    }

    public static ThumbnailLoadTask getBitmapWorkerTask(ImageView imageView) {
        return getWorkerTaskFromView(imageView);
    }


    // Asynchronus Task for Image Loading
    public class ThumbnailLoadTask extends ParallelAsyncTask<Long, Void, Bitmap> {

        public final WeakReference<ImageView> imageViewRef;

        /**
         * Set only inside doInBackground, so it stays 0 until the task starts running on its
         * worker thread.
         */
        public long imageId = 0;
        public StickerItem galleryItem;

        public ThumbnailLoadTask(ImageView imageView, StickerItem item) {
            imageViewRef = new WeakReference<>(imageView);
            this.galleryItem = item;
        }

        @Override
        public Bitmap doInBackground(Long... ids) {
            imageId = ids[0];
            Bitmap tempBitmap = null;
            // Runs on a background thread; a null result is ignored by onPostExecute.
            tempBitmap = galleryItem.loadThumb();
            return tempBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A cancelled task discards its result, so it cannot overwrite a view rebound to
            // another item.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null) {
                // A recycled bitmap cannot be drawn, so it is not set.
                if (bitmap.isRecycled()) return;

                final ImageView imageView = imageViewRef.get();
                final ThumbnailLoadTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                // Only the task still attached to the view may set its bitmap. Setting it replaces
                // the WorkerDrawable, so later lookups find no task for this view.
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
