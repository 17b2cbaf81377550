/*
 * Lists sticker folders with a title, a count label and a thumbnail that loads in a background
 * task. Each thumbnail ImageView first gets a ThumbnailDrawable placeholder that weakly references
 * its LoadImageTask. That link is how a recycled view finds its pending task and cancels it when
 * the view is rebound to another id. It is also how a finished task checks that it still owns the
 * view before setting the bitmap. The path is getView, then loadImage, then cancelPotentialLoad,
 * then a new task with its placeholder, then doInBackground calling item.loadThumb, and finally
 * onPostExecute.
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

public class GalleryAdapter3 extends BaseAdapter
{

    public List<StickerItem> items;
    public LayoutInflater inflater;
    public Bitmap placeholder;
    public Context context;
    /**
     * A format string that receives the item count through String.format.
     */
    public String photosLabel = null;

    public GalleryAdapter3(Context context, List<StickerItem> subFolders, GridView gallery)
    {
        items = subFolders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Decoded once and shared by every placeholder drawable.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        photosLabel = context.getString(R.string.gallery_photos);
    }

    public static class GalleryViewHolder
    {
        public TextView titleText, countText;
        public ImageView thumbnail;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    /**
     * Returns true when a new load should start: the view has no task, or its task was given a
     * different id or has not yet recorded one, in which case that task is cancelled. Returns
     * false when the same id is already loading. Example: a view loading id 3 that is rebound with
     * id 5 cancels and returns true, while a rebind with id 3 keeps the task.
     */
    public static boolean cancelPotentialLoad(long bucketId, ImageView imageView)
    {
        LoadImageTask loadTask = findLoadTask(imageView);

        if(loadTask != null)
        {
            long bucketId2 = loadTask.loadedId;

            // loadedId stays 0 until doInBackground runs, so a task that has not started is always
            // treated as different and is cancelled.
            if(bucketId2 == 0 || bucketId2 != bucketId)
            {
                loadTask.cancel(true);
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when the view is null, when its drawable is not a placeholder, or when the task
     * has been collected. After the loaded bitmap replaces the placeholder, no task is found and
     * the next bind starts a new load.
     */
    public static LoadImageTask findLoadTask(ImageView view)
    {
        if(view != null)
        {
            Drawable drawable = view.getDrawable();
            if(drawable instanceof ThumbnailDrawable)
            {
                ThumbnailDrawable thumbDrawable = (ThumbnailDrawable) drawable;
                return thumbDrawable.getLoadTask();
            }
        }
        return null;
    }

    public void loadImage(long bucketId, ImageView imageView, StickerItem item)
    {
        if(cancelPotentialLoad(bucketId, imageView))
        {
            final LoadImageTask task = new LoadImageTask(imageView, item);
            // The placeholder is installed before execute, so findLoadTask sees this task at once.
            final ThumbnailDrawable thumbDrawable = new ThumbnailDrawable(context.getResources(), placeholder, task);
            imageView.setImageDrawable(thumbDrawable);
            task.execute(bucketId);
        }
    }
    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        GalleryViewHolder holder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.layout_spinner_item, null);
            holder = new GalleryViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.txtTitleGallery);
            holder.countText = (TextView) view.findViewById(R.id.txtCountImage);
            holder.thumbnail = (ImageView) view.findViewById(R.id.imgGallery);
            view.setTag(holder);
        }
        else
        {
            holder = (GalleryViewHolder) view.getTag();
        }

        // The list position serves as the id that cancelPotentialLoad compares.
        loadImage(i, holder.thumbnail, items.get(i));
        // getType supplies the number shown in the count label.
        int count = items.get(i).getType();
        holder.countText.setText(String.format(photosLabel, count));
        holder.titleText.setText(items.get(i).getName());
        return view;
    }

    public static class ThumbnailDrawable extends BitmapDrawable
    {
        /**
         * A weak reference, so the drawable does not keep a finished or abandoned task alive.
         */
        public final WeakReference<LoadImageTask> taskRef;

        public ThumbnailDrawable(Resources resources,
                                 Bitmap bitmap, LoadImageTask task)
        {
            super(resources, bitmap);
            taskRef = new WeakReference<>(task);
        }

        public LoadImageTask getLoadTask()
        {
            return taskRef.get();
        }
    }

    public class LoadImageTask extends ParallelAsyncTask<Long, Void, Bitmap>
    {

        /**
         * A weak reference, so a pending task does not keep a discarded view alive.
         */
        public final WeakReference<ImageView> imageRef;
        public long loadedId = 0;
        public StickerItem item;
        public LoadImageTask(ImageView imageView, StickerItem item)
        {
            imageRef = new WeakReference<>(imageView);
            this.item = item;
        }

        @Override
        public Bitmap doInBackground(Long... longs)
        {
            // Records the id for cancelPotentialLoad to compare.
            loadedId = longs[0];
            return item.loadThumb();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // A cancelled task's result is dropped.
            if(isCancelled())bitmap = null;
            if(imageRef != null && bitmap != null && !bitmap.isRecycled())
            {
                final ImageView imageView = imageRef.get();
                final LoadImageTask bitmapTask = GalleryAdapter3.getLoadTask(imageView);
                // The bitmap is set only if the view's current drawable still points to this task.
                // A view rebound to another item holds a different task's placeholder.
                if(this == bitmapTask && imageView != null)
                {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
    /**
     * Gives the same result as findLoadTask.
     */
    public static LoadImageTask getLoadTask(ImageView imageView) {
        return findLoadTask(imageView);
    }

}
