/*
 * Fills a grid with StickerItem cells and reuses each inflated cell through a GalleryViewHolder
 * kept in the view's tag. An item with no name shows a selection badge and a checkmark when its
 * state is positive. A named item shows a text panel with the name and a formatted count. Every
 * bind calls loadThumbnail, which shows the shared placeholder through an AsyncThumbnailDrawable
 * that weakly holds a ThumbnailLoadTask, and the task sets the loaded bitmap only if the view
 * still carries that same task.
 */
package sticker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import beautyroom.heart.crown.editor.R;

import app.model2.StickerItem;
import app.task.ParallelAsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryAdapter2 extends BaseAdapter {

    public Context context;
    public Bitmap placeholder;
    public List<StickerItem> items;
    public LayoutInflater inflater;
    public String allPhotosLabel = null;

    public GalleryAdapter2(Context context, List<StickerItem> items, GridView listView)
    {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Decoded once here and shared by every pending thumbnail drawable, so a bind does not
        // decode the resource again.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);

        this.context = context;
        allPhotosLabel = context.getString(R.string.gallery_photos);
    }

    public static class GalleryViewHolder {

        public View textContainer;
        public TextView pathText;
        public TextView countText;
        public TextView selectedCount;
        public View checkmark;
        public ImageView thumbnail;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GalleryViewHolder holder;
        int selected;

        // New cells are inflated and their child views looked up once; recycled cells reuse the
        // holder stored in their tag.
        if(view == null)
        {
            view = inflater.inflate(R.layout.grid_item, null);
            holder = new GalleryViewHolder();

            holder.pathText = (TextView) view.findViewById(R.id.textView_path);
            holder.countText = (TextView) view.findViewById(R.id.textViewCount);
            holder.thumbnail = (ImageView) view.findViewById(R.id.imageView);
            holder.textContainer = view.findViewById(R.id.grid_item_text_container);

            holder.selectedCount = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
            holder.checkmark = view.findViewById(R.id.choose);

            view.setTag(holder);
        }
        else
            holder = (GalleryViewHolder)view.getTag();

        String name = items.get(position).getName();
        // A null or empty name selects the selection layout: the text panel is hidden and the
        // state value drives the badge.
        if(name == null || name.length() == 0)
        {
            if(holder.textContainer.getVisibility() == View.VISIBLE)
                holder.textContainer.setVisibility(View.GONE);

            selected = items.get(position).getState(); // selected
            // A positive state is shown as the badge number, so state 3 displays "3". Only the
            // badge's visibility is checked, and the checkmark is switched with it so the two stay
            // in step.
            if(selected > 0)
            {
                holder.selectedCount.setText(""+ items.get(position).getState());
                if(holder.selectedCount.getVisibility() == View.INVISIBLE)
                {
                    holder.selectedCount.setVisibility(View.VISIBLE);
                    holder.checkmark.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                if(holder.selectedCount.getVisibility() == View.VISIBLE)
                {
                    holder.selectedCount.setVisibility(View.INVISIBLE);
                    holder.checkmark.setVisibility(View.INVISIBLE);
                }
            }
        }
        else
        {
            if(holder.textContainer.getVisibility() == View.GONE)
                holder.textContainer.setVisibility(View.VISIBLE);

            holder.pathText.setText(items.get(position).getName());
            // With the "%d" fallback, the count line shows only the number returned by getType.
            if(allPhotosLabel == null)
                allPhotosLabel = "%d";

            holder.countText.setText(String.format(allPhotosLabel, items.get(position).getType()));

            // Named cells never show the selection badge, which a recycled cell may still carry
            // from an unnamed item.
            if(holder.selectedCount.getVisibility() == View.VISIBLE)
            {
                holder.selectedCount.setVisibility(View.INVISIBLE);
                holder.checkmark.setVisibility(View.INVISIBLE);
            }
        }

        // The position serves as the image id that loadThumbnail compares to spot a cell already
        // loading the same item.
        loadThumbnail(position, holder.thumbnail, items.get(position));

        return view;
    }

    /**
     * Placeholder drawable that also marks which load belongs to its ImageView; the weak reference
     * lets a finished task be collected.
     */
    public static class AsyncThumbnailDrawable extends BitmapDrawable {

        public final WeakReference<ThumbnailLoadTask> taskRef;

        public AsyncThumbnailDrawable(Resources res, Bitmap bitmap, ThumbnailLoadTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<ThumbnailLoadTask>(task);
        }

        public ThumbnailLoadTask getTask() {
            return taskRef.get();
        }
    }

    /**
     * Returns the task behind the view's current drawable, or null when the view is null or shows
     * any other drawable, such as a loaded bitmap.
     */
    public static ThumbnailLoadTask getTaskFromImage(ImageView imageView) {

        if(imageView != null)
        {
            Drawable drawable = imageView.getDrawable();
            if(drawable instanceof AsyncThumbnailDrawable)
            {
                AsyncThumbnailDrawable asyncDrawable = (AsyncThumbnailDrawable)drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * Returns false only when the view already runs a task for the same non-zero id; any other
     * running task is cancelled and true is returned. Example: a cell recycled from position 5 to
     * 12 holds a task with id 5, which is cancelled. The id is set only when doInBackground
     * starts, so a task still waiting, or one for position 0, is always replaced.
     */
    public static boolean cancelPotentialWork(long imageId, ImageView imageView) {

        ThumbnailLoadTask loadingTask = getTaskFromImage(imageView);
        if(loadingTask != null)
        {
            long imgId = loadingTask.imageId;
            if(imgId != 0 && imgId == imageId)
                return false;
            else
                loadingTask.cancel(true);
        }
        return true;
    }

    public static ThumbnailLoadTask getLoadingTask(ImageView imageView) {

        return getTaskFromImage(imageView);
    }

    /**
     * Loads one item's thumbnail on a worker thread and holds its ImageView weakly, so a pending
     * load does not keep a discarded cell alive.
     */
    public class ThumbnailLoadTask extends ParallelAsyncTask<Long, Void, Bitmap>
    {
        public final WeakReference<ImageView> imageViewRef;
        public long imageId = 0;
        public StickerItem item;

        public ThumbnailLoadTask(ImageView imageView, StickerItem item) {
            imageViewRef = new WeakReference<ImageView>(imageView);
            this.item = item;
        }

        @Override
        public Bitmap doInBackground(Long... path){
            imageId = path[0];

            return this.item.loadThumb();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A cancelled task drops its result so a stale bitmap never reaches the view.
            if(isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null && !bitmap.isRecycled())
            {
                ImageView imageView = imageViewRef.get();
                ThumbnailLoadTask bitmapWorkerTask = getLoadingTask(imageView);
                // The bitmap is set only if the view still shows this task's placeholder; if the
                // cell was rebound meanwhile, another task owns it and this result is ignored.
                if (this == bitmapWorkerTask && imageView != null)
                    imageView.setImageBitmap(bitmap);

            }
        }

    }

    public void loadThumbnail(long imageId, ImageView imageView, StickerItem item)
    {
        // When a load for the same id is already running, nothing happens and that load finishes.
        // Otherwise the placeholder is attached before execute, so a later bind can find and
        // cancel this task.
        if (cancelPotentialWork(imageId, imageView))
        {
            ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(imageView, item);
            AsyncThumbnailDrawable thumbnailDrawable = new AsyncThumbnailDrawable(context.getResources(), placeholder, thumbnailLoadTask);

            imageView.setImageDrawable(thumbnailDrawable);
            thumbnailLoadTask.execute(imageId);
        }
    }
}
