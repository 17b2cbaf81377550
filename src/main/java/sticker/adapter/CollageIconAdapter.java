/*
 * Shows a row of drawable-resource icons in a RecyclerView, paints the frame of the selected row
 * in selectedColor and reports taps to an IconSelectListener. The adapter itself is the click
 * listener for every row. onClick turns the tapped view into a position through the RecyclerView
 * stored in onAttachedToRecyclerView, so it must be attached before any tap. The previous and new
 * rows are then rebound, and onBindViewHolder repaints their frames from selectedIndex.
 */
package sticker.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.recycler.CollageAdapter;

@SuppressLint("InflateParams")
public class CollageIconAdapter extends CollageAdapter<CollageIconAdapter.IconHolder> implements View.OnClickListener
{

    /**
     * Drawable resource IDs, one per row. The array length is the item count.
     */
    public int[] icons;
    /**
     * Starts at the int default of 0, so the first row is highlighted until a tap or
     * clearSelection changes it.
     */
    public int selectedIndex;
    public View selectedView;
    public RecyclerView recycler;
    /**
     * When true, the listener receives the icon's resource ID instead of its row position.
     */
    public boolean mapIndices = false;
    public int normalColor;
    public int selectedColor;

    public interface IconSelectListener
    {
        void onIconSelected(int index);
    }

    public IconSelectListener listener;

    public CollageIconAdapter(int[] icons, IconSelectListener listener, int normalColor, int selectedColor, boolean mapIndices, boolean centerCrop)
    {
        this.icons = icons;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.mapIndices = mapIndices;
    }

    @Override
    public int getItemCount()
    {
        return icons.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        recycler = recyclerView;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycler_view, null);
        IconHolder holder = new IconHolder(itemView, mapIndices);

        itemView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position)
    {
        holder.setIcon(icons[position]);
        // Only the row whose position equals selectedIndex gets selectedColor. Every other row is
        // reset to normalColor, which undoes the color left on a recycled holder.
        holder.frame.setBackgroundColor(selectedIndex == position ? selectedColor : normalColor);
    }

    @Override
    public void clearSelection()
    {
        // -1 matches no position. Nothing is notified here, so rows already on screen keep their
        // color until they are next rebound.
        selectedIndex = -1;
        selectedView = null;
    }

    @Override
    public void onClick(View view)
    {
        // NO_POSITION means the view no longer maps to an adapter item, so the tap is ignored.
        int index = recycler.getChildAdapterPosition(view);
        if (index == RecyclerView.NO_POSITION)
            return;
        // Rebinding the old row before moving selectedIndex clears its highlight. The second
        // notify then paints the new row.
        notifyItemChanged(selectedIndex);
        selectedIndex = index;
        notifyItemChanged(selectedIndex);
        // Example: icons {R.drawable.a, R.drawable.b} and a tap on row 1 report R.drawable.b when
        // mapIndices is true, and 1 when it is false.
        if(mapIndices)
        {
            listener.onIconSelected(icons[index]);
        }
        else
        {
            listener.onIconSelected(index);
        }
    }

    /**
     * Nothing is notified, so the caller must refresh the list after swapping the array.
     */
    public void setIcons(int[] icons)
    {
        this.icons = icons;
    }

    public static class IconHolder extends RecyclerView.ViewHolder
    {
        public ImageView iconView;
        public RelativeLayout frame;
        public int iconRes;

        /**
         * A true flag switches the icon to CENTER_CROP, and a false flag keeps the layout's scale
         * type.
         */
        public IconHolder(View itemView, boolean centerCrop)
        {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_view_collage_icon);
            frame = (RelativeLayout) itemView.findViewById(R.id.itemView);
            if(centerCrop)
            {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        public void setIcon(int icon)
        {
            // Records the resource currently shown by this holder.
            iconRes = icon;
            iconView.setImageResource(iconRes);
        }
    }
}
