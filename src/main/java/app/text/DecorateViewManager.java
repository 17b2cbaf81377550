/*
 * Draws one TextLayer as a view and turns touches into changes of that layer's matrix. Hit tests
 * work in two spaces. mapCorners maps the text box's corners to the screen for the frame and the
 * delete cross. toLayer maps a touch back through the inverted matrix so it can be tested against
 * the unmapped box. Both write into the shared point array, so each caller reads it before the
 * next call overwrites it. A touch goes through ACTION_DOWN (delete, reject or select), then moves
 * that translate, scale or rotate, and ACTION_UP decides whether the tap hands the layer to the
 * callback for editing.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.garreza.photo.widgets.textsticker.DecorateView;

import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;

/**
 * A text on the picture: draws its TextLayer through the layer's matrix. One finger moves it, two
 * fingers scale and turn it; the cross on the corner of a selected text removes it, and a tap on
 * a text that was already selected hands its layer to the callback for editing.
 */
public class DecorateViewManager extends DecorateView {
    public TextLayer textData;
    public DecorateViewCallback callback;
    public boolean selected;
    // True once a gesture has ended on the selected text: the next tap edits it.
    public boolean editArmed;
    public boolean moved;
    public float lastX;
    public float lastY;
    public float lastSpan;
    public float lastAngle;
    /**
     * Scratch buffer: toLayer fills indices 0 and 1, mapCorners fills all eight.
     */
    public float[] point = new float[8];
    public Matrix inverse = new Matrix();
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path framePath = new Path();
    public float handleRadius;
    public int touchSlop;

    public DecorateViewManager(Context context, TextLayer textData, DecorateViewCallback callback) {
        super(context);
        this.textData = textData;
        this.callback = callback;
        // Sizes are in dp: at density 2 the handle radius is 24 px and strokes are 4 px wide.
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        handlePaint.setStrokeWidth(2 * density);
    }

    public TextLayer getTextData() {
        return textData;
    }

    @Override
    public StyleBase getData() {
        return textData;
    }

    @Override
    public void setMatrix(ParcelableMatrix matrix) {
        // Copies the values into the layer's own matrix object instead of replacing it, then
        // redraws.
        textData.matrix.set(matrix);
        invalidate();
    }

    @Override
    public boolean isDecorateViewSelected() {
        return selected;
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        this.selected = selected;
        if (!selected) {
            // Deselecting disarms editing, so the first tap after a text is selected again only
            // selects it.
            editArmed = false;
        }
        invalidate();
    }

    public RectF getTextRect() {
        return FrameData.getTextRect(textData, FrameData.getLines(textData, getWidth()));
    }

    @Override
    public boolean isTouchInside(float x, float y) {
        return getTextRect().contains(x, y);
    }

    /** Maps the screen point (x, y) into the layer's coordinates, in point[0..1]. */
    public void toLayer(float x, float y) {
        textData.matrix.invert(inverse);
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point, 0, point, 0, 1);
    }

    /** The screen position of the text box's corners, in point[0..7] (clockwise from top-left). */
    public void mapCorners() {
        RectF rect = getTextRect();
        point[0] = rect.left;
        point[1] = rect.top;
        point[2] = rect.right;
        point[3] = rect.top;
        point[4] = rect.right;
        point[5] = rect.bottom;
        point[6] = rect.left;
        point[7] = rect.bottom;
        textData.matrix.mapPoints(point);
    }

    /** Whether (x, y) falls on the cross drawn on the top-left corner, outside the text itself. */
    public boolean isDeleteHit(float x, float y) {
        mapCorners();
        // Near means within 1.5 handle radii of the mapped top-left corner, for example 36 px at a
        // 24 px radius. The cross only counts while editArmed is set.
        if (!editArmed || Math.hypot(x - point[0], y - point[1]) > handleRadius * 1.5f) {
            return false;
        }
        // toLayer overwrites the corner in point. A touch that lands on the text itself near the
        // corner goes to dragging instead of deleting.
        toLayer(x, y);
        return !getTextRect().contains(point[0], point[1]);
    }

    @Override
    public float getTouchPriority(float x, float y) {
        if (isDeleteHit(x, y)) {
            return Float.MAX_VALUE;
        }
        toLayer(x, y);
        RectF rect = getTextRect();
        if (rect.contains(point[0], point[1])) {
            float dx = point[0] - rect.centerX();
            float dy = point[1] - rect.centerY();
            float diagonal = rect.width() * rect.width() + rect.height() * rect.height();
            return dx * dx + dy * dy > 0 ? diagonal / (dx * dx + dy * dy) : Float.MAX_VALUE / 2;
        }
        return -2.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The text is drawn in layer coordinates. The canvas is restored before the frame, so the
        // frame and cross are drawn in screen coordinates with widths that do not scale with the
        // text.
        canvas.concat(textData.matrix);
        FrameData.draw(canvas, textData, getWidth());
        canvas.restore();
        if (selected) {
            mapCorners();
            framePath.reset();
            framePath.moveTo(point[0], point[1]);
            for (int i = 2; i < 8; i += 2) {
                framePath.lineTo(point[i], point[i + 1]);
            }
            framePath.close();
            canvas.drawPath(framePath, framePaint);
            float r = handleRadius / 2;
            canvas.drawCircle(point[0], point[1], handleRadius, handlePaint);
            canvas.drawLine(point[0] - r, point[1] - r, point[0] + r, point[1] + r, framePaint);
            canvas.drawLine(point[0] - r, point[1] + r, point[0] + r, point[1] - r, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isDeleteHit(event.getX(), event.getY())) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                // Returning false on ACTION_DOWN leaves the gesture to other views, and this view
                // gets no more events from it.
                if (getTouchPriority(event.getX(), event.getY()) < 0) {
                    if (selected) {
                        setDecorateViewSelected(false);
                    }
                    return false;
                }
                moved = false;
                // Selecting keeps editArmed as it was, so a tap on a text that was already
                // selected can still edit it.
                setDecorateViewSelected(true);
                if (callback != null) {
                    callback.onViewSelected(this);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes the gesture a move, never a tap, and sets the baseline
                // span and angle.
                moved = true;
                lastSpan = span(event);
                lastAngle = angle(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    float angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Skipped when the fingers started at the same point, to avoid dividing by
                    // zero. A span going from 100 to 150 scales by 1.5 about the fingers'
                    // midpoint.
                    if (lastSpan > 0) {
                        textData.matrix.postScale(span / lastSpan, span / lastSpan, midX, midY);
                    }
                    // Crossing the ±180° seam, for example from 179 to -179, gives -358°, which
                    // turns the text the same as +2°.
                    textData.matrix.postRotate(angle - lastAngle, midX, midY);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Until the finger passes the touch slop, lastX and lastY stay at the down
                    // point, so the first applied step carries the whole distance. With a 16 px
                    // slop, a 10 px move is ignored and a 20 px move translates by 20 px.
                    if (!moved && Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    textData.matrix.postTranslate(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer that stays becomes the new baseline, so the next one-finger move
                // does not jump. That is index 1 when index 0 lifts, and index 0 otherwise.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_UP:
                // An edit needs a tap without movement on a text that was armed before this
                // gesture began.
                if (!moved && editArmed && callback != null) {
                    callback.onStyleSelected(textData);
                }
                // Arms after any gesture that ends selected, so the first tap on a text selects
                // and arms it and the second opens it for editing.
                editArmed = selected;
                return true;
            default:
                return true;
        }
    }

    public static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        // Degrees in (-180, 180] of the line from pointer 0 to pointer 1, in y-down screen
        // coordinates.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /** Told when a text or sticker is touched (selected) and when its data is picked for editing. */
    public interface DecorateViewCallback {
        void onStyleSelected(StyleBase styleBase);

        void onViewSelected(DecorateView decorateView);

        /**
         * By default a touch counts as a selection, so implementers need only onViewSelected.
         */
        default void onDecorateViewTouched(DecorateView decorateView) {
            onViewSelected(decorateView);
        }

        /** Told when a gesture has changed the item's data. */
        default void onDecorateDataChanged(StyleBase styleBase) {
        }
    }
}
