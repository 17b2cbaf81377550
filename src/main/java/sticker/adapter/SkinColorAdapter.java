/*
 * Shows AppState.skinColors two swatches per row, so row n holds color indices 2n and 2n+1. The
 * holder constructor copies each swatch ImageView's drawable into a mutable bitmap with its own
 * Canvas. Binding paints the color into that bitmap with SRC_IN, so only the drawable's opaque
 * shape takes the color. selectedPosition holds the row and selectedIndex holds the color index,
 * and selectColor rebinds the old and new rows to move the stroke. Row 0 also shows a picker
 * button that opens a color-wheel dialog. Confirming reports the chosen color and moves the
 * selection to index 0.
 */
package sticker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.flask.colorpicker.ColorPickerView;

import app.imageutil.AppState;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class SkinColorAdapter extends RecyclerView.Adapter<SkinColorAdapter.SkinColorHolder>
{
    public Context context;
    /**
     * Both start at 0, so color index 0 on row 0 is highlighted before any tap.
     */
    public int selectedPosition = 0;
    public int selectedIndex = 0;

    public SkinColorAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // Rows are half the color count rounded up. Example: 7 colors give 4 rows, and the last
        // row has no second color.
        return AppState.skinColors.length % 2 == 0 ? AppState.skinColors.length / 2 : AppState.skinColors.length / 2 + 1;
    }

    public void selectColor(int position, int index)
    {
        // Rebinds the previously selected row first so its stroke clears. A negative index rebinds
        // only that old row and leaves the selection unchanged.
        if(selectedPosition >= 0)notifyItemChanged(selectedPosition);
        if(index >= 0)
        {
            selectedPosition = position;
            selectedIndex = index;
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(SkinColorHolder holder, int position)
    {
        // SRC_IN keeps the bitmap's alpha and replaces its color, so repainting a recycled holder
        // overwrites the previous color.
        holder.colorCanvas.drawColor(AppState.skinColors[position * 2], PorterDuff.Mode.SRC_IN);
        holder.selectedStroke.setVisibility(position * 2 == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        int nextIndex = position * 2 + 1;
        // On the last row of an odd-length list, 2n+1 is past the end.
        if(nextIndex < AppState.skinColors.length)
        {
            holder.colorCanvas2.drawColor(AppState.skinColors[nextIndex], PorterDuff.Mode.SRC_IN);
            holder.selectedStroke2.setVisibility(nextIndex == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            holder.skinItemView.setVisibility(View.VISIBLE);
        }
        else
        {
            // No second color exists for this row, so skinItemView is hidden.
            holder.skinItemView.setVisibility(View.GONE);
        }
        // The picker button appears only on the first row.
        if(holder.getAdapterPosition() == 0)
        {
            holder.pickerButton.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.pickerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public SkinColorHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = View.inflate(context, R.layout.item_skincolor, null);
        return new SkinColorHolder(itemView);
    }


    public SkinColorListener listener;

    public void setListener(SkinColorListener listener)
    {
        this.listener = listener;
    }
    public interface SkinColorListener
    {
        void onColorSelected(int colorIndex);
        void onColorConfirmed(int color);
    }

    public class SkinColorHolder extends RecyclerView.ViewHolder
    {

        public ImageButton pickerButton;
        public ImageView colorPlace, colorPlace2;
        public ImageView selectedStroke, selectedStroke2;
        public Canvas colorCanvas, colorCanvas2;
        public View skinItemView;

        @SuppressLint("CutPasteId")
        public SkinColorHolder(View itemView)
        {
            super(itemView);
            pickerButton = (ImageButton) itemView.findViewById(R.id.btnPickerColor);
            colorPlace = (ImageView) itemView.findViewById(R.id.colorPlace);
            colorPlace2 = (ImageView) itemView.findViewById(R.id.colorPlace2);
            selectedStroke = (ImageView) itemView.findViewById(R.id.selectedColorStroke);
            selectedStroke2 = (ImageView) itemView.findViewById(R.id.selectedColorStroke2);
            skinItemView = itemView.findViewById(R.id.fml_item_skin_color_2);
            colorPlace.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // The first swatch of row n is color 2n. Example: row 2 maps to index 4, and
                    // its second swatch maps to 5.
                    int index = position * 2;
                    selectColor(position, index);
                    if(listener != null)
                    {
                        listener.onColorSelected(index);
                    }
                }
            });
            colorPlace2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    int index = position * 2 + 1;
                    selectColor(position, index);
                    if(listener != null)
                    {
                        listener.onColorSelected(index);
                    }
                }
            });
            pickerButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The dialog opens at white, and the confirmed color goes to onColorConfirmed
                    // rather than to a list index.
                    ColorPickerDialogBuilder.with(context)
                        .setTitle("Color Picker")
                        .initialColor(Color.WHITE)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setPositiveButton("OK", (dialog, selectedColor, allColors) -> {
                                if(listener != null)
                                {
                                    listener.onColorConfirmed(selectedColor);
                                }
                                // The picker sits on row 0, so the highlight moves to the first
                                // preset swatch even though the confirmed color is custom.
                                int position = getAdapterPosition();
                                selectColor(position, 0 );
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {

                        })
                        .build()
                        .show();
                }
            });

            // The cast assumes the layout gives colorPlace a BitmapDrawable. A Canvas needs a
            // mutable bitmap, so the copy is required. Because each holder gets its own copy,
            // painting one row never recolors another.
            Bitmap bitmap = ((BitmapDrawable) colorPlace.getDrawable()).getBitmap();
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            colorPlace.setImageBitmap(bitmap);
            colorCanvas = new Canvas(bitmap);

            // The second swatch gets its own mutable copy for the same reason.
            Bitmap bitmap2 = ((BitmapDrawable) colorPlace2.getDrawable()).getBitmap();
            bitmap2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
            colorPlace2.setImageBitmap(bitmap2);
            colorCanvas2 = new Canvas(bitmap2);
        }
    }
}
