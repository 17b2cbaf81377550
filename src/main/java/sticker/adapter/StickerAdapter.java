/*
 * Binds sticker thumbnails into fixed-size item views and highlights one selected position. Images
 * load through Picasso, either from app assets or, for source 2, from a file path, and each
 * request is tagged with the context. Clicks are passed to the PageListener as adapter positions.
 * setSelectedPosition refreshes the old and new rows so the background highlight moves.
 */
package sticker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.listener.PageListener;
import app.sticker.view.StickerData;
import app.imageutil.ScreenMetrics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public Context context;
    public List<StickerData> items;
    public int selectedPosition = -1;
    public PageListener listener;
    public LinearLayout.LayoutParams itemLayoutParams;

    public StickerAdapter(List<StickerData> items, Context context,PageListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Items are 1.3 times as wide as the remaining height, so 200 px of height gives 260 x 200
        // px items; the same params object is set on every inflated view.
        int itemWidth = (int)(1.3 * ScreenMetrics.getRemainingHeight());
        int itemHeight = ScreenMetrics.getRemainingHeight();
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        view.setLayoutParams(itemLayoutParams);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        RequestCreator request;
        StickerData item = items.get(position);
        // Source 0 loads the asset named by title, source 2 loads the file at getKey, and every
        // other source loads the asset named by getName.
        if (item.getSource() == 0) {
            request =
                    Picasso
                            .with(context)
                            .load("file:///android_asset/" + items.get(position).title);
            // Tagging with the context groups this adapter's loads, so they can be paused or
            // cancelled together through Picasso's tag methods.
            request.tag(context);
            request.placeholder(R.color.place_holder_even);
            request.into(holder.imageView);

        } else if (item.getSource() == 2) {
            File file = new File(item.getKey());
            // No request is made for a missing file.
            if (file.exists()) {
                request = Picasso
                        .with(context)
                        .load(Uri.fromFile(file));
                request.tag(context);
                request.placeholder(R.color.place_holder_even);
                request.into(holder.imageView);
            }
        } else {
            request = Picasso.with(context).load("file:///android_asset/" + item.getName());
            request.tag(context);
            request.placeholder(R.color.place_holder_even);
            request.into(holder.imageView);
        }

        // The selection is marked by the background color, not by a different image.
        holder.imageView.setBackgroundColor(ContextCompat.getColor(context,
                position == this.selectedPosition ? R.color.bg_main3 : R.color.transparent));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list without notifying, so the caller must notify the adapter for the view to
     * update.
     */
    public void setItems(List<StickerData> items){
        this.items = items;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the current adapter position, which is -1 if the item is being
                    // removed or laid out.
                    listener.onPageSelected(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Out-of-range positions leave selectedPosition unchanged, but the old row is still refreshed.
     * For example, with 5 items, setSelectedPosition(7) keeps the current selection and only
     * notifies it.
     */
    public void setSelectedPosition(int position){
        int oldPosition = selectedPosition;
        if(oldPosition >= 0 && oldPosition < items.size()){
            notifyItemChanged(selectedPosition);
        }
        if(position>=0 && position < items.size()){
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }
}
