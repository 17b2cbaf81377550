/*
 * Lists colors whose NamedItem names are parsed as color strings, and reserves position 0 as a
 * picker button instead of a swatch. A tap on any row reports its position through
 * PageListener.onPageSelected, stores it in selectedPosition and rebinds every row, so only that
 * swatch shows its check mark. A tap on the picker button calls ColorPickListener.onPickerClicked.
 * The name of the entry at position 0 is never parsed, so that entry only holds the picker's slot.
 */
package sticker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import app.model2.NamedItem;
import app.listener.PageListener;

import java.util.ArrayList;

public class ColorChoiceAdapter extends RecyclerView.Adapter<ColorChoiceAdapter.ColorHolder>
{

    public ArrayList<NamedItem> colors;
    public PageListener callback;
    /**
     * -1 means no swatch is marked. Row 0 never shows the mark, even when it is the selected
     * position.
     */
    public int selectedPosition = -1;

    public ColorChoiceAdapter(ArrayList<NamedItem> itemList, Context context, PageListener callback)
    {
        this.colors = itemList;
        this.callback = callback;

    }
    @Override
    public int getItemCount()
    {
        return colors.size();
    }

    public ColorPickListener listener;
    public interface ColorPickListener
    {
        void onPickerClicked();
    }
    /**
     * The picker button calls this listener without a null check, so set it before row 0 can be
     * tapped.
     */
    public void setListener(ColorPickListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(ColorHolder holder, final int position)
    {
        if(position == 0)
        {
            // Row 0 shows a transparent card with the picker button and never shows a check mark.
            holder.pickerButton.setVisibility(View.VISIBLE);
            holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
            holder.chooseMark.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.pickerButton.setVisibility(View.INVISIBLE);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(position).getName()));
            // Unselected rows use GONE rather than INVISIBLE for the mark.
            int visibility = selectedPosition == position ? View.VISIBLE : View.GONE;
            holder.chooseMark.setVisibility(visibility);
        }
    }
    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new ColorHolder(itemView);
    }

    /**
     * Non-static so the click handlers can reach callback, listener, selectedPosition and
     * notifyDataSetChanged.
     */
    public class ColorHolder extends RecyclerView.ViewHolder
    {
        public CardView cardView;
        public View chooseMark;
        public ImageButton pickerButton;

        public ColorHolder(View itemView)
        {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.item_layout);
            chooseMark = itemView.findViewById(R.id.v_choose);
            pickerButton = (ImageButton) itemView.findViewById(R.id.btnPicker);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                        // The callback runs before selectedPosition changes, so during the call it
                        // still holds the previous selection.
                        callback.onPageSelected(getAdapterPosition());
                        selectedPosition = getAdapterPosition();
                        // Rebinding every row clears the old mark without tracking which row had
                        // it.
                        notifyDataSetChanged();
                }
            });

            pickerButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    listener.onPickerClicked();
                }
            });

        }
    }
}
