/*
 * Keeps one matrix from picture pixels to view pixels and its inverse, and fits the picture again
 * when the view or picture size changes. A pinch rebuilds the matrix from a snapshot taken when
 * the pinch starts. One-finger events are mapped through the inverse and sent to the tool, which
 * draws its overlay using the same matrix.
 */
package com.garreza.photo.widgets.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The slim-body editor's picture: fitted to the view, zoomed and moved with two fingers. One finger goes
 * to the active tool in picture coordinates, and the tool draws its guides over the picture.
 */
public class ScaleImage extends ImageView {

    /** The tool that takes one-finger touches and draws over the picture. */
    public interface ImageTool {
        /** x, y are picture pixels; action is MotionEvent's (DOWN, MOVE, UP or CANCEL). */
        void onImageTouch(int action, float x, float y);

        void onDrawOverlay(Canvas canvas, Matrix imageMatrix);
    }

    public final Matrix matrix = new Matrix();
    /**
     * sendToTool reads this, so it has to be recomputed after every change to matrix; applyMatrix
     * does that.
     */
    public final Matrix inverse = new Matrix();
    public final Matrix startMatrix = new Matrix();
    public ImageTool tool;
    public Bitmap bitmap;
    /**
     * The scale at which the whole picture fits, and the lower limit for zooming out.
     */
    public float fitScale = 1f;
    public float startDistance, startX, startY;
    public boolean zooming;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Only a change of size, or a change to or from null, fits the picture again. A same-size
        // bitmap, such as a new preview, keeps the current zoom and pan.
        boolean newSize = bitmap == null || bm == null
                || bitmap.getWidth() != bm.getWidth() || bitmap.getHeight() != bm.getHeight();
        bitmap = bm;
        super.setImageBitmap(bm);
        if (newSize) {
            refresh();
        }
    }

    /** Fits the picture to the view again (centred, whole picture shown). */
    public void refresh() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 1000x500 picture in a 500x500 view gives min(0.5, 1) = 0.5. It shows at
            // 500x250 and is moved down by (500-250)/2 = 125.
            fitScale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            matrix.setScale(fitScale, fitScale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * fitScale) / 2f,
                    (getHeight() - bitmap.getHeight() * fitScale) / 2f);
        }
        applyMatrix();
    }

    public void applyMatrix() {
        matrix.invert(inverse);
        setImageMatrix(matrix);
        invalidate();
    }

    public void setImageTool(ImageTool tool) {
        this.tool = tool;
        invalidate();
    }

    /** How many view pixels one picture pixel takes now. */
    public float getDisplayScale() {
        // Only uniform scales and translations are applied, so mapping a radius of 1 yields the
        // current scale.
        return matrix.mapRadius(1f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tool != null && bitmap != null) {
            tool.onDrawOverlay(canvas, matrix);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.hypot(dx, dy);
            float midX = (event.getX(0) + event.getX(1)) / 2f, midY = (event.getY(0) + event.getY(1)) / 2f;
            // A pinch starts on the first two-finger event, or again whenever another finger
            // lands. Later moves are measured from the stored matrix, distance and midpoint. The
            // tool gets CANCEL, which ends its one-finger gesture.
            if (!zooming || action == MotionEvent.ACTION_POINTER_DOWN) {
                if (!zooming && tool != null) {
                    sendToTool(MotionEvent.ACTION_CANCEL, event);
                }
                zooming = true;
                // The floor of 1 avoids dividing by zero when both fingers report the same point.
                startDistance = Math.max(distance, 1f);
                startX = midX;
                startY = midY;
                startMatrix.set(matrix);
            } else if (action == MotionEvent.ACTION_MOVE) {
                matrix.set(startMatrix);
                float scale = distance / startDistance;
                matrix.postScale(scale, scale, startX, startY);
                matrix.postTranslate(midX - startX, midY - startY);
                // Going below the fit scale snaps back to the fitted view and makes that the new
                // snapshot.
                if (getDisplayScale() < fitScale) {
                    refresh();
                    startMatrix.set(matrix);
                } else {
                    applyMatrix();
                }
            }
            return true;
        }
        // zooming stays set until the next first finger lands, so any one-finger events left over
        // from a pinch never reach the tool.
        if (action == MotionEvent.ACTION_DOWN) {
            zooming = false;
        }
        if (!zooming && tool != null) {
            sendToTool(action, event);
        }
        return true;
    }

    public void sendToTool(int action, MotionEvent event) {
        float[] point = {event.getX(0), event.getY(0)};
        inverse.mapPoints(point);
        tool.onImageTouch(action, point[0], point[1]);
        invalidate();
    }
}
