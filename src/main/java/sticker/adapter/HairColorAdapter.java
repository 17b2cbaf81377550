/*
 * Shows a selectable list of hair color swatches from AppState.hairColors, optionally preceded by
 * a none entry. Each holder copies its swatch image into a mutable bitmap and tints it by drawing
 * the color with SRC_IN. Tapping a swatch moves the stroke highlight through setSelectedIndex and
 * reports the adapter position. The picker button on position 0 opens a color wheel dialog; its
 * confirmed color is reported separately and selects position 0. With the none entry on, position
 * p maps to hairColors[p - 1].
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

import app.imageutil.AppState;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class HairColorAdapter extends RecyclerView.Adapter<HairColorAdapter.HairColorViewHolder> {
    public Context context;
    /**
     * Starts at 1, so the second position is highlighted before any tap.
     */
    public int selectedIndex = 1;
    public boolean showNoneOption;
    public OnColorSelectedListener colorListener;

    public HairColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One extra position for the none entry when it is enabled, so 8 colors give 9 items.
        return AppState.hairColors.length + (showNoneOption ? 1 : 0);
    }

    @Override
    public HairColorViewHolder onCreateViewHolder(ViewGroup parent, int p1) {
        return new HairColorViewHolder(View.inflate(context, R.layout.item_haircolor, null));
    }

    @Override
    public void onBindViewHolder(HairColorViewHolder holder, int position) {
        if (showNoneOption) {
            if (position == 0) {
                holder.colorPlaceView.setImageResource(R.drawable.ic_none_color);
            } else {
                // Puts back the holder's tintable bitmap, since a recycled holder may still show
                // the none icon from position 0.
                holder.colorPlaceView.setImageBitmap(holder.colorBitmap);
                // SRC_IN keeps the bitmap's alpha and replaces its color, so only the swatch shape
                // takes the hair color; position 1 uses hairColors[0] here.
                holder.colorCanvas.drawColor(AppState.hairColors[position - 1],
                        PorterDuff.Mode.SRC_IN);
            }
        } else {
            holder.colorCanvas.drawColor(AppState.hairColors[position],
                    PorterDuff.Mode.SRC_IN);
        }
        // selectedIndex counts adapter positions, including the none entry when present.
        holder.selectedStroke.setVisibility(position == selectedIndex ? View.VISIBLE
                : View.INVISIBLE);

        // The picker button appears on position 0 whether that row holds the none entry or the
        // first color.
        holder.pickerButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    public class HairColorViewHolder extends RecyclerView.ViewHolder {
        public ImageButton pickerButton;
        public Bitmap colorBitmap;
        public Canvas colorCanvas;
        public ImageView colorPlaceView;
        public ImageView selectedStroke;

        @SuppressLint("CutPasteId")
        public HairColorViewHolder(View view) {
            super(view);

            pickerButton = view.findViewById(R.id.btnPickerColor);
            colorPlaceView = view.findViewById(R.id.colorPlace);
            selectedStroke = view.findViewById(R.id.selectedColorStroke);
            // In the constructor the holder is not yet attached, so getAdapterPosition returns -1
            // and the else branch runs; each holder gets its own mutable copy.
            if (getAdapterPosition() == 0 && showNoneOption) {
                colorPlaceView.setImageResource(R.drawable.ic_none_color);
            } else {
                // Copied because a Canvas needs a mutable bitmap; each holder tints its own copy
                // without touching the shared resource image.
                colorBitmap = ((BitmapDrawable) colorPlaceView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                colorPlaceView.setImageBitmap(colorBitmap);

                colorCanvas = new Canvas(colorBitmap);
            }
            colorPlaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the position stays current after the holder is
                    // recycled.
                    int position = getAdapterPosition();
                    setSelectedIndex(position);
                    if (colorListener != null) {
                        colorListener.onColorSelected(position);
                    }
                }
            });

            pickerButton.setOnClickListener(v -> {
                ColorPickerDialogBuilder pickerDialogBuilder = ColorPickerDialogBuilder.with(HairColorAdapter.this.context);

                pickerDialogBuilder.setTitle("Color Picker");

                pickerDialogBuilder.initialColor(Color.WHITE);

                pickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);

                pickerDialogBuilder.density(12);

                pickerDialogBuilder.setPositiveButton("OK", (dialog, i1, allColors) -> {
                    if (colorListener != null) {
                        colorListener.onColorPickerConfirmed(i1);
                    }
                    // A custom color is tied to position 0, so that row gets the highlight after
                    // confirmation.
                    setSelectedIndex(0);
                });

                pickerDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> {
                });

                pickerDialogBuilder.build().show();
            });
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int position);

        void onColorPickerConfirmed(int newColor);
    }

    /**
     * Notifies both the new and the old position so the stroke moves between them; negative values
     * skip their refresh, and reselecting the same index refreshes it twice.
     */
    public void setSelectedIndex(int selectedIndex) {
        int oldIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        if (this.selectedIndex >= 0) notifyItemChanged(this.selectedIndex);
        if (oldIndex >= 0) notifyItemChanged(oldIndex);
    }

    public void setShowNoneOption(boolean showNoneOption) {
        this.showNoneOption = showNoneOption;
    }

    public void setColorListener(OnColorSelectedListener colorListener) {
        this.colorListener = colorListener;
    }
}
