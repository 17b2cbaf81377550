// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves: a small working
// replacement. The view shows a grid of colours (one column per hue, rows from pale to dark, and a last row of
// greys); a touch selects the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only FLOWER exists in this stub; the library's enum also offers CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private static final float[] SATURATIONS = {0.25f, 0.5f, 0.75f, 1f, 1f, 1f};
    private static final float[] VALUES = {1f, 1f, 1f, 1f, 0.7f, 0.45f};

    private final int columns;
    private final int rows = SATURATIONS.length + 1;
    private final Paint cellPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;
    private int selectedCell = -1;
    private OnColorSelectedListener listener;

    /**
     * The library's view has the usual View constructors and takes density and colour through
     * setters; this stub takes both here and keeps at least two hue columns.
     */
    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        columns = Math.max(2, density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        selectedColor = initialColor;
        for (int cell = 0; cell < rows * columns; cell++) {
            if (colorAt(cell) == initialColor) {
                selectedCell = cell;
            }
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int colorAt(int cell) {
        int row = cell / columns;
        int column = cell % columns;
        if (row == rows - 1) {
            int grey = Math.round(255f * column / (columns - 1));
            return Color.rgb(grey, grey, grey);
        }
        return Color.HSVToColor(new float[]{360f * column / columns, SATURATIONS[row], VALUES[row]});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * rows / columns);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / columns;
        float cellHeight = (float) getHeight() / rows;
        for (int cell = 0; cell < rows * columns; cell++) {
            float left = cell % columns * cellWidth;
            float top = cell / columns * cellHeight;
            cellPaint.setColor(colorAt(cell));
            canvas.drawRect(left, top, left + cellWidth, top + cellHeight, cellPaint);
            if (cell == selectedCell) {
                framePaint.setColor(Color.luminance(selectedColor) > 0.5f ? Color.BLACK : Color.WHITE);
                canvas.drawRect(left + 2, top + 2, left + cellWidth - 2, top + cellHeight - 2, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int column = (int) (event.getX() * columns / getWidth());
        int row = (int) (event.getY() * rows / getHeight());
        if (column >= 0 && column < columns && row >= 0 && row < rows) {
            int cell = row * columns + column;
            if (cell != selectedCell) {
                selectedCell = cell;
                selectedColor = colorAt(cell);
                invalidate();
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
            }
        }
        return true;
    }
}
