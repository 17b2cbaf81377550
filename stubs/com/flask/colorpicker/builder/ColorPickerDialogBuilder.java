// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves: a small working
// replacement. It builds a dialog holding a ColorPickerView; the positive button hands the picked colour on.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final Context context;
    private String title;
    private int initialColor;
    private int density = 10;
    private OnColorSelectedListener colorSelectedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    /** The grid is the one look of this picker, whatever the wheel type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /** The number of hues in the grid. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * The library's builder also adds lightness and alpha sliders unless they are turned off; this
     * dialog holds only the grid.
     */
    public AlertDialog build() {
        final ColorPickerView pickerView = new ColorPickerView(context, density, initialColor);
        pickerView.setOnColorSelectedListener(colorSelectedListener);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(pickerView);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(frame);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    int color = pickerView.getSelectedColor();
                    // The library fills allColors with the colours of all its colour slots; here
                    // the array always holds just the picked colour.
                    positiveListener.onClick(dialog, color, new Integer[]{color});
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
