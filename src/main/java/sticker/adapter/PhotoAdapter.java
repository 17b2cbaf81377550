/*
 * Fills a RecyclerView with square Picasso thumbnails for DownloadTask entries, shows a check mark
 * on entries reported as paused, and passes the tapped position to a PageListener.
 */
package sticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import beautyroom.heart.crown.editor.R;

import app.listener.PageListener;
import app.model2.DownloadTask;
import app.imageutil.ScreenMetrics;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        public Context context;
        public ArrayList<DownloadTask> photos;
        public LinearLayout.LayoutParams itemParams;
        public PageListener listener;

        public PhotoAdapter(ArrayList<DownloadTask> photos, Context context, int orientaion, PageListener callback) {
            this.photos = photos;
            this.context = context;
            this.listener = callback;
            // One shared LayoutParams makes every item a square whose sides are a third of
            // ScreenMetrics.screenHeight; with a height of 1920, each item is 640 by 640.
            itemParams = new LinearLayout.LayoutParams(ScreenMetrics.screenHeight / 3, ScreenMetrics.screenHeight / 3);
            new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_photo, parent, false);
            view.setLayoutParams(itemParams);
            PhotoHolder holder = new PhotoHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, final int position) {

            if (photos.get(position).isPaused()) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkMark.setVisibility(View.GONE);
            }
            DownloadTask downloadTask = photos.get(position);
            RequestCreator creator = null;
            // Idle tasks load from the value of getProgress, and other tasks from their file path
            // only when that file exists. Otherwise creator stays null and the image view is left
            // as it was.
            if (downloadTask.isIdle()) {
                creator = Picasso.with(context).load(downloadTask.getProgress());
            } else {
                File file = new File(downloadTask.getPath());
                if (file.exists())
                    creator = Picasso.with(context).load(file);
            }
            if (creator != null) {
                creator.placeholder(R.color.place_holder_even);
                // Tagging with the context groups these requests so Picasso can pause or cancel
                // them per screen.
                creator.tag(context);
                creator.error(R.color.place_holder_even);
                // fit with centerCrop scales to the view's measured size and crops to fill it; the
                // placeholder color also shows when a load fails.
                creator.fit();
                creator.centerCrop();
                creator.into(holder.image);
            }

            // A new listener is made on each bind and captures the position as bound; with a null
            // listener, taps do nothing.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onPageSelected(position);
                }
            });
        }


        public class PhotoHolder extends RecyclerView.ViewHolder {
            public View itemLayout;
            public ImageView image;
            public View checkMark;

            public PhotoHolder(View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.layout_item);
                image = (ImageView) itemView.findViewById(R.id.img);
                checkMark = itemView.findViewById(R.id.choose);
            }
        }
    }
