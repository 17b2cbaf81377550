/*
 * Shows sticker images in cells of fixed size based on the panel's maximum height. Picasso loads
 * each image from the bundled assets or from a file path, depending on the sticker's source. A tap
 * passes the StickerData and its position to the ItemSelectionListener.
 */
package sticker.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.imageutil.ScreenMetrics;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class StickerAdapter2 extends RecyclerView.Adapter<StickerAdapter2.StickerHolder> {
    public List<StickerData> stickers;
    public Context context;
    public LinearLayout.LayoutParams layoutParams;
    public ItemSelectionListener listener;

    public StickerAdapter2(List<StickerData> stickers, Context context, ItemSelectionListener listener)
    {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;

        // The height is half the panel's maximum height and the width is 1.3 times that. Example:
        // 400 gives 200 tall and 260 wide. Integer division runs first, so 401 also gives 200 and
        // 260. One LayoutParams object is shared by every item view.
        layoutParams = new LinearLayout.LayoutParams((int)((ScreenMetrics.getPanelMaxHeight() / 2) * 1.3), ScreenMetrics.getPanelMaxHeight() / 2);
    }

    @Override
    public int getItemCount()
    {
        return stickers.size();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        itemView.setLayoutParams(layoutParams);
        return new StickerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position)
    {
        // Sources other than 0 and 2, and missing files, start no load, so a recycled view keeps
        // its previous image.
        StickerData sticker = stickers.get(position);
        // source 0: bundled asset, source 2: file on storage
        if(sticker.getSource() == 0)
        {
            // Asset stickers are located by title, while file stickers are located by getKey.
            RequestCreator req = Picasso.with(context).load("file:///android_asset/" + stickers.get(position).title);
            // Tagging with the context lets Picasso pause or cancel all of this screen's requests
            // by that tag.
            req.tag(context);
            // A failed load shows the placeholder color instead of an image.
            req.error(R.color.place_holder_even);
            req.into(holder.image);
        }
        else if(sticker.getSource() == 2)
        {
            File img = new File(sticker.getKey());
            if(img.exists())
            {

                RequestCreator req = Picasso.with(context).load(Uri.fromFile(img));
                req.tag(context);
                req.error(R.color.place_holder_even);
                req.into(holder.image);
            }
        }
    }

    public class StickerHolder extends RecyclerView.ViewHolder
    {
        public ImageView image;

        public StickerHolder(View itemView)
        {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps are ignored until a listener is supplied.
                    if(listener != null)
                    {
                        int position = getAdapterPosition();
                        listener.onItemSelected(stickers.get(position), position);
                    }
                }
            });
        }
    }
}
