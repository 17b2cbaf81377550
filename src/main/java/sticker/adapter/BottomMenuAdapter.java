/*
 * Binds icon-and-title menu items from a list of IndexedLabel entries and highlights the one last
 * clicked. A tap records selectedIndex, notifies the listener, then calls selectItem, which moves
 * clickedIndex and refreshes the old and new rows. On bind, the row at clickedIndex shows its
 * alternate icon (count) and the highlight title color. Every other row shows its normal icon
 * (index) with white text. When showTitles is set, a tap also redraws every item.
 */
package sticker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.widgets.textview.TextViewWithFont;
import app.model2.IndexedLabel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.BottomMenuViewHolder> {

    public Context context;
    /**
     * selectedIndex is set on each click and drives the showTitles styling; clickedIndex starts at
     * -1, meaning no row is highlighted.
     */
    public int selectedIndex = 0;
    public int clickedIndex = -1;

    public List<IndexedLabel> items;
    public OnMenuItemClickListener menuListener;

    // Title colors for the unselected and selected items
    public final int defaultColor = Color.parseColor("#FF000000");
    public final int selectedColor = Color.parseColor("#FFF82B34");

    // screen width, used to size the menu items
    public int itemWidth;
    public boolean showTitles;

    public interface OnMenuItemClickListener {
        void onMenuItemSelected(int index);
    }

    public BottomMenuAdapter(List<IndexedLabel> items, Context context) {
        this.items = items;
        this.context = context;
        itemWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public BottomMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_main_menu, parent, false);
        BottomMenuViewHolder viewHolder = new BottomMenuViewHolder(view);
        // The width is written into the view's layout params, so the holder returned below, built
        // on the same view, keeps it.
        viewHolder.setItemWidth(itemWidth/6,0);
        return new BottomMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomMenuViewHolder holder, int position) {
        IndexedLabel la = items.get(position);

        // la.index is the normal icon resource and la.count the highlighted one, as the
        // clickedIndex branch below shows.
        holder.iconView.setImageResource(la.index);
        holder.titleView.setText(la.label);
        if (showTitles) {
            holder.iconView.setSelected(position == selectedIndex);
            holder.titleView.setTextColor(position == selectedIndex ? selectedColor : defaultColor);
        }
        // Runs after the showTitles block and sets the title color in both branches, so the final
        // text color depends on clickedIndex; the icon's selected state from above is kept.
        if (position == clickedIndex) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.editor_selected_item));
            holder.iconView.setImageResource(la.count);
        }else{
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.iconView.setImageResource(la.index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMenuListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    public class BottomMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextViewWithFont titleView;

        @SuppressLint("CutPasteId")
        public BottomMenuViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iconView = view.findViewById(R.id.menuIcon);
            titleView = view.findViewById(R.id.menuTitle);
        }

        /**
         * A width of zero or less leaves the inflated layout width unchanged.
         */
        public void setItemWidth(int iconWidth,int titleWidth){
            if(iconWidth > 0)
                itemView.getLayoutParams().width = iconWidth;
        }

        @Override
        public void onClick(View p1) {
            // getAdapterPosition returns -1 while the row is being removed or laid out; the
            // listener then receives -1, and selectItem refreshes the old row but keeps
            // clickedIndex.
            selectedIndex = getAdapterPosition();
            if (showTitles) {
                notifyDataSetChanged();
            }
            if (menuListener != null) {
                menuListener.onMenuItemSelected(selectedIndex);
            }
            selectItem(selectedIndex);
        }
    }

    /**
     * Only the previous and new highlighted rows rebind. A negative position still refreshes the
     * old row but leaves clickedIndex unchanged.
     */
    public void selectItem(int position) {
        int oldclickedIndex = clickedIndex;
        if (oldclickedIndex >= 0) {
            notifyItemChanged(oldclickedIndex);
        }
        if (position >= 0) {
            clickedIndex = position;
            notifyItemChanged(clickedIndex);
        }
    }

    /*------Clears the selection-----*/
    public void clearSelection() {
        // The rebind happens on a later layout pass, when clickedIndex is already -1, so the row
        // draws unhighlighted.
        notifyItemChanged(clickedIndex);
        clickedIndex = -1;
    }

}
