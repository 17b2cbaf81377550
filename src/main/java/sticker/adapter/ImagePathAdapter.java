/*
 * Shows images from local file paths as square tiles, each a third of the screen height on a side,
 * loading them through Picasso with a colour placeholder. Tapping a tile reports its adapter
 * position to the PageListener given at construction.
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

import app.imageutil.ScreenMetrics;
import app.listener.PageListener;

import java.io.File;
import java.util.ArrayList;

public class ImagePathAdapter extends RecyclerView.Adapter<ImagePathAdapter.ImageViewHolder> {

    public ArrayList<String> paths;
    public Context context;
    public PageListener listener;
    public LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Holds the path bound most recently, which is not necessarily a tapped or visible row.
     */
    public String currentPath;

    public ImagePathAdapter(ArrayList<String> paths, Context context, PageListener listener) {
        this.paths = paths;
        this.context = context;
        this.listener = listener;

        // Computed once and shared by every tile; for example, a screenHeight of 1920 gives 640 ×
        // 640 px items.
        int itemSize = ScreenMetrics.screenHeight / 3;
        itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        currentPath = paths.get(position);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        File imageFile = new File(currentPath);
        // For a missing file no load starts and the ImageView is left as it was, so a recycled
        // holder may still show an earlier image.
        if (imageFile.exists()) {
            RequestCreator request = Picasso.with(context)
                    .load(imageFile);
            request.placeholder(R.color.placeholder_bg);
            // Tagging with the adapter lets all its requests be paused, resumed or cancelled
            // together through Picasso's tag methods.
            request.tag(this);
            request.error(R.color.placeholder_bg);
            request.into(holder.imageView);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View stickerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        stickerView.setLayoutParams(itemLayoutParams);
        return new ImageViewHolder(stickerView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION (-1) while the adapter is updating.
                    listener.onPageSelected(getAdapterPosition());
                }
            });
        }
    }
}
