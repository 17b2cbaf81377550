/*
 * Shows filter preview thumbnails labeled with their RenderResult settings' names, highlights the
 * tapped one and reports it to an ItemClickListener. Selection is kept in two places. The instance
 * field selectedIndex decides which row is painted selectedBg. The static sharedSelected is shared
 * by every instance, blocks repeat taps on the same position and is what getSelectedPosition
 * returns. selectIndex moves only the highlight.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.listener.ItemClickListener;
import app.model2.RenderResult;

import java.util.List;

public class FilterThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RenderResult> items;
    public ItemClickListener callback;
    public int selectedIndex = -1;//selected index for ui update
    /**
     * Static, so a value set through one adapter also makes taps on that position in any other
     * instance be ignored.
     */
    public static int sharedSelected = -1;
    public int selectedBg = R.color.red_main;
    public int normalBg = R.color.bg_main4;
    public FilterThumbAdapter(List<RenderResult> itemList, Context context, ItemClickListener callback)
    {
        this.items = itemList;
        this.callback = callback;

    }
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
            final RenderResult currResult = items.get(position);
            final FilterHolder filterHolder = (FilterHolder) holder;
            // Each bind makes a new mutable ARGB_8888 copy, so the view never shows the
            // RenderResult's own bitmap object.
            Bitmap thumb = currResult.bitmap.copy(Bitmap.Config.ARGB_8888, true);

            filterHolder.thumb.setImageBitmap(thumb);
            filterHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            filterHolder.label.setText(currResult.settings.getName());

            filterHolder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A tap on the position already in sharedSelected does nothing, and the
                    // callback does not fire again.
                    if(sharedSelected != position)
                    {
                        // Resets this row at once, and the rebind below then paints the final
                        // color.
                        holder.itemView.setBackgroundResource(normalBg);
                        if(selectedIndex != -1)
                        {
                            // Rebinds the previously highlighted row so that it returns to
                            // normalBg.
                            notifyItemChanged(selectedIndex);
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        selectedIndex = position;
                        // The callback runs before sharedSelected is updated, so during the call
                        // it still holds the previous position.
                        callback.onItemClick(currResult, currResult.settings, position);
                        sharedSelected = position;
                        notifyItemChanged(selectedIndex);
                    }
                }
            });

            // The background comes only from selectedIndex, not from sharedSelected.
            holder.itemView.setBackgroundResource(selectedIndex == position ? selectedBg : normalBg);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_thumbnail_item, parent, false);
        return new FilterHolder(itemView);
    }

    public static class FilterHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumb;
        public TextView label;

        public FilterHolder(View itemView)
        {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumbnaill);
            label = (TextView) itemView.findViewById(R.id.filter_name);
        }
    }

    /**
     * Changes only the highlight. Nothing is notified and sharedSelected is left as it was.
     */
    public void selectIndex(int position)
    {
        selectedIndex = position;
    }
    /**
     * Returns the static value shared across instances, not this adapter's selectedIndex.
     */
    public int getSelectedPosition()
    {
        return sharedSelected;
    }
}
