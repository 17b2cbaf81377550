/*
 * Binding and clicks share one selected index: onClick repaints the old and new rows with
 * notifyItemChanged, and onBindViewHolder paints each frame from selectedIndex, so the highlight
 * follows the tap. The RecyclerView saved on attach is what turns a clicked view back into its
 * position, so the adapter must be attached before any click arrives.
 */
package sticker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.path.color.ColorPalettes;
import app.recycler.CollageAdapter;
import beautyroom.heart.crown.editor.R;

/**
 * The colour list of the collage background: one swatch per ColorPalettes.hexColors entry; a tap
 * hands the listener the swatch's index and marks it.
 */
public class TabAdapter extends CollageAdapter<CollageIconAdapter.IconHolder> implements View.OnClickListener {
    public ImageAdapter.ImageItemListener listener;
    public int normalColor;
    public int selectedColor;
    /**
     * -1 means no swatch is marked; no position equals it, so every frame binds to normalColor.
     */
    public int selectedIndex = -1;
    /**
     * Set in onAttachedToRecyclerView and read by onClick to find the tapped row.
     */
    public RecyclerView recyclerView;

    public TabAdapter(ImageAdapter.ImageItemListener listener, int normalColor, int selectedColor) {
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public int getItemCount() {
        return ColorPalettes.hexColors.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public CollageIconAdapter.IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view, parent, false);
        // The adapter is the one click listener for every row; it finds which row was hit from the
        // view's position, not from the holder.
        itemView.setOnClickListener(this);
        return new CollageIconAdapter.IconHolder(itemView, false);
    }

    @Override
    public void onBindViewHolder(CollageIconAdapter.IconHolder holder, int position) {
        holder.iconView.setBackgroundColor(ColorPalettes.hexColors[position]);
        // Only the frame shows the selection; the inner icon always carries the palette colour.
        holder.frame.setBackgroundColor(selectedIndex == position ? selectedColor : normalColor);
    }

    @Override
    public void clearSelection() {
        // Only the index changes here; frames already bound repaint when their rows are next
        // bound.
        selectedIndex = -1;
    }

    @Override
    public void onClick(View view) {
        int index = recyclerView.getChildAdapterPosition(view);
        // A view that is being removed or not yet laid out has no adapter position, so the tap is
        // dropped.
        if (index == RecyclerView.NO_POSITION)
            return;
        // Example: with swatch 1 marked, a tap on swatch 3 rebinds row 1 to normalColor, then row
        // 3 to selectedColor, then hands 3 to the listener.
        notifyItemChanged(selectedIndex);
        selectedIndex = index;
        notifyItemChanged(selectedIndex);
        listener.onIndexSelected(index);
    }
}
