/*
 * Draws a palette as a row or column of equal segments and lets the user pick a color by touch.
 * updateSegmentSize derives the segment length from the view size and the palette length, and
 * colorAt maps a touch point back to a color using that same length. Every selection goes through
 * setSelectedColor, which checks that the color is in the palette, redraws and notifies the
 * ValueListener. The selected color and the selection flag survive instance-state saving; the
 * palette is not saved.
 */
package com.garreza.photo.widgets.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.path.color.ColorPalettes;
import beautyroom.heart.crown.editor.R;
import crop.listener.ValueListener;

public class ColorListPicker extends View {
    public ValueListener colorChangedListener;
    public boolean hasSelection;
    public int[] colors;
    public int height;
    public int orientation;
    public Paint paint;
    public boolean pressed;
    public RectF rect;
    public int selectedColor;
    public float segmentSize;
    public int width;

    public ColorListPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // In the layout editor the built-in palette is shown. At run time the palette starts as a
        // single entry of 0 and changes only if a color array resource is given below.
        if (isInEditMode()) {
            this.colors = ColorPalettes.hexColors;
        } else {
            this.colors = new int[1];
        }
        this.rect = new RectF();
        this.hasSelection = false;
        // Before any selection the current color is the first entry, but hasSelection stays false,
        // so no segment is drawn enlarged.
        this.selectedColor = this.colors[0];
        this.orientation = 0;
        this.pressed = false;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        // Styleable index 0 holds a color array resource, index 1 the orientation (0 horizontal,
        // anything else vertical) and index 2 an initial selected position.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ColorListPicker, 0, 0);
        try {
            this.orientation = attributes.getInteger(1, 0);
            if (!isInEditMode()) {
                int resourceId = attributes.getResourceId(0, -1);
                if (resourceId > 0) {
                    setColors(context.getResources().getIntArray(resourceId));
                }
            }
            int integer = attributes.getInteger(2, -1);
            if (integer != -1) {
                int[] currentColors = getColors();
                // A position is applied only when it is below the palette length.
                if (integer < (currentColors != null ? currentColors.length : 0)) {
                    setSelectedColorPosition(integer);
                }
            }
            attributes.recycle();
        } catch (Throwable e) {
            attributes.recycle();
            throw e;
        }
    }

    /**
     * Divides the long side by the number of colors: a horizontal strip 300 pixels wide with 10
     * colors gets 30-pixel segments. Segments stay 0 long until onSizeChanged supplies a size.
     */
    public final float updateSegmentSize() {
        float f;
        int length;
        if (this.orientation == 0) {
            f = (float) this.width;
            length = this.colors.length;
        } else {
            f = (float) this.height;
            length = this.colors.length;
        }
        this.segmentSize = f / ((float) length);
        return this.segmentSize;
    }

    // Returns the color of the segment under the given point, or the current color if none matches.
    public final int colorAt(float x, float y) {
        float start = 0.0f;
        if (this.orientation == 0) {
            int[] palette = this.colors;
            int length = palette.length;
            for (int i = 0; i < length; i++) {
                int color = palette[i];
                float end = this.segmentSize + start;
                // Both ends are inclusive, so a point on a shared edge picks the earlier segment:
                // with 30-pixel segments, x = 30 returns the first color.
                if (start <= x && end >= x) {
                    return color;
                }
                start = end;
            }
        } else {
            int[] palette = this.colors;
            int length = palette.length;
            for (int i = 0; i < length; i++) {
                int color = palette[i];
                float end = this.segmentSize + start;
                if (y >= start && y <= end) {
                    return color;
                }
                start = end;
            }
        }
        // Points past either end return the current color, which setSelectedColor ignores once a
        // selection exists.
        return this.selectedColor;
    }

    public final void notifyColorChanged(int i) {
        if (this.colorChangedListener != null) {
            this.colorChangedListener.onValue(i);
        }
    }

    /**
     * Lays segments left to right, each starting where the previous one ended. Unselected segments
     * are inset from top and bottom by 8% of the height, while any segment equal to the selection
     * fills the full height. At 50 pixels high the inset is 4, so the other segments span 4 to 46.
     */
    public final void drawHorizontal(Canvas canvas) {
        this.rect.left = 0.0f;
        this.rect.top = 0.0f;
        this.rect.right = 0.0f;
        this.rect.bottom = (float) canvas.getHeight();
        int round = Math.round(((float) canvas.getHeight()) * 0.08f);
        for (int i = 0; i < this.colors.length; i++) {
            this.paint.setColor(this.colors[i]);
            this.rect.left = this.rect.right;
            this.rect.right = this.rect.left + this.segmentSize;
            if (!this.hasSelection || this.colors[i] != this.selectedColor) {
                this.rect.top = (float) round;
                this.rect.bottom = (float) (canvas.getHeight() - round);
            } else {
                this.rect.top = 0.0f;
                this.rect.bottom = (float) canvas.getHeight();
            }
            canvas.drawRect(this.rect, this.paint);
        }
    }

    /**
     * The same layout turned vertical: segments run top to bottom, and the 8% inset is taken from
     * the width on the left and right.
     */
    public final void drawVertical(Canvas canvas) {
        this.rect.left = 0.0f;
        this.rect.top = 0.0f;
        this.rect.right = (float) canvas.getWidth();
        this.rect.bottom = 0.0f;
        int round = Math.round(((float) canvas.getWidth()) * 0.08f);
        for (int i = 0; i < this.colors.length; i++) {
            this.paint.setColor(this.colors[i]);
            this.rect.top = this.rect.bottom;
            this.rect.bottom = this.rect.top + this.segmentSize;
            if (!this.hasSelection || this.colors[i] != this.selectedColor) {
                this.rect.left = (float) round;
                this.rect.right = (float) (canvas.getWidth() - round);
            } else {
                this.rect.left = 0.0f;
                this.rect.right = (float) canvas.getWidth();
            }
            canvas.drawRect(this.rect, this.paint);
        }
    }

    public final boolean hasColor(int[] palette, int color) {
        for (int value : palette) {
            if (value == color) {
                return true;
            }
        }
        return false;
    }

    public int getColor() {
        return this.selectedColor;
    }

    public int[] getColors() {
        return this.colors;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.orientation == 0) {
            drawHorizontal(canvas);
        } else {
            drawVertical(canvas);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Only a state this view wrote is unpacked; anything else goes straight to the superclass.
        // The restored color is not checked against the current palette.
        if (parcelable instanceof ColorListSavedState) {
            ColorListSavedState colorListSavedState = (ColorListSavedState) parcelable;
            super.onRestoreInstanceState(colorListSavedState.getSuperState());
            this.selectedColor = colorListSavedState.selectedColor;
            this.hasSelection = colorListSavedState.hasSelection;
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        ColorListSavedState colorListSavedState = new ColorListSavedState(super.onSaveInstanceState());
        colorListSavedState.selectedColor = this.selectedColor;
        colorListSavedState.hasSelection = this.hasSelection;
        return colorListSavedState;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is stored and the segment length recomputed before the next draw or touch uses
        // them.
        this.width = w;
        this.height = h;
        updateSegmentSize();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Always returns true so the view receives the whole gesture. Down only sets pressed. Move
        // selects whatever segment is under the finger. Up selects again and clicks if pressed.
        // Cancel (3) and outside (4) clear pressed.
        switch (motionEvent.getAction()) {
            case 0:
                this.pressed = true;
                break;
            case 1:
                setSelectedColor(colorAt(motionEvent.getX(), motionEvent.getY()));
                if (this.pressed) {
                    performClick();
                    break;
                }
                break;
            case 2:
                setSelectedColor(colorAt(motionEvent.getX(), motionEvent.getY()));
                break;
            case 3:
            case 4:
                this.pressed = false;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // If the old selection is missing from the new palette, the first entry becomes current
        // without notifying the listener, so the array needs at least one entry.
        if (!hasColor(colors, this.selectedColor)) {
            this.selectedColor = colors[0];
        }
        updateSegmentSize();
        invalidate();
    }

    public void setOnColorChangedListener(ValueListener valueListener) {
        this.colorChangedListener = valueListener;
    }

    public void setSelectedColor(int i) {
        // Colors outside the palette are ignored, and so is re-selecting the current color once a
        // selection exists. Before the first selection, picking the default first color still sets
        // hasSelection and notifies the listener.
        if (hasColor(this.colors, i) && (!this.hasSelection || this.selectedColor != i)) {
            this.selectedColor = i;
            this.hasSelection = true;
            invalidate();
            notifyColorChanged(i);
        }
    }

    public void setSelectedColorPosition(int i) {
        setSelectedColor(this.colors[i]);
    }

    public static class ColorListSavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<ColorListSavedState> CREATOR = new Parcelable.Creator<ColorListSavedState>() {
            @Override
            public ColorListSavedState createFromParcel(Parcel parcel) {
                return new ColorListSavedState(parcel);
            }

            @Override
            public ColorListSavedState[] newArray(int i) {
                return new ColorListSavedState[i];
            }
        };
        public boolean hasSelection;
        public int selectedColor;

        public ColorListSavedState(Parcel parcel) {
            super(parcel);
            // Fields are read in the order writeToParcel writes them; the flag travels as an int,
            // with 1 meaning true.
            this.selectedColor = parcel.readInt();
            this.hasSelection = parcel.readInt() == 1;
        }

        public ColorListSavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.selectedColor);
            parcel.writeInt(this.hasSelection ? 1 : 0);
        }
    }
}
