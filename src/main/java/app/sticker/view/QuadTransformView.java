/*
 * Lets the user drag the four corners of a sticker bitmap to warp it into any quadrilateral.
 * Touches are mapped into bitmap space through the inverse of the controller's baseMatrix and move
 * one entry of dstPoints. Each move rebuilds transformedPoints and hands both corner sets to the
 * controller. onDraw then builds a polygon matrix from originalPoints to transformedPoints,
 * redraws the warped bitmap into resultBitmap, and draws the outline and handles in screen space.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class QuadTransformView extends View {

    public StickerView controller;

    /**
     * Corners in bitmap space, in the order top-left, top-right, bottom-right, bottom-left; the
     * same order holds for dstPoints and for the flat point arrays.
     */
    public float[][] cornerPoints = new float[4][2];
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public Bitmap sourceBitmap;
    /**
     * Maps screen touches back into bitmap space; onDraw recomputes it each frame so touches track
     * the current baseMatrix.
     */
    public Matrix inverseMatrix = new Matrix();
    public float left, top, right, bottom;
    public float scale;
    public RectF cropRect;
    public float[] touchPoint = new float[2];
    /**
     * The undeformed bitmap corners as a flat x,y array; they are the fixed source of the polygon
     * mapping.
     */
    public float[] originalPoints;
    /**
     * Current dragged corners as a flat x,y array; when null, onDraw draws nothing.
     */
    public float[] transformedPoints;
    public float[][] dstPoints = new float[4][2];
    /**
     * Set on ACTION_DOWN; more than one can be true, but ACTION_MOVE moves only the first one in
     * top-left, top-right, bottom-right, bottom-left order.
     */
    public boolean draggingTopLeft, draggingTopRight, draggingBottomRight, draggingBottomLeft;
    public Matrix drawMatrix = new Matrix();

    public QuadTransformView(Context context, StickerView controller, Bitmap bitmap) {
        super(context);
        this.controller = controller;
        this.sourceBitmap = bitmap;

        // Computed here so that a touch arriving before the first onDraw still maps into bitmap
        // space.
        this.controller.stickerData.baseMatrix.invert(inverseMatrix);

        handlePaint.setColor(Color.WHITE);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);

        // The controller's scale turns the 30 px on-screen hit radius into a bitmap-space radius.
        scale = controller.getScale();
        initRect();
        resetCorners();

        // Has the source's size and config, so the warped result keeps the same pixel bounds; any
        // part warped outside them is cut off.
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        resultCanvas = new Canvas(resultBitmap);

        // The drag targets start on the undeformed corners, so the first drag moves a corner from
        // its rest position.
        dstPoints[0][0] = cornerPoints[0][0];
        dstPoints[0][1] = cornerPoints[0][1];
        dstPoints[1][0] = cornerPoints[1][0];
        dstPoints[1][1] = cornerPoints[1][1];
        dstPoints[2][0] = cornerPoints[2][0];
        dstPoints[2][1] = cornerPoints[2][1];
        dstPoints[3][0] = cornerPoints[3][0];
        dstPoints[3][1] = cornerPoints[3][1];

        originalPoints = new float[]{
                cornerPoints[0][0], cornerPoints[0][1],
                cornerPoints[1][0], cornerPoints[1][1],
                cornerPoints[2][0], cornerPoints[2][1],
                cornerPoints[3][0], cornerPoints[3][1]
        };

        // Starts equal to originalPoints, so the first drawMatrix is the identity and the bitmap
        // shows unwarped.
        transformedPoints = new float[]{
                cornerPoints[0][0], cornerPoints[0][1],
                cornerPoints[1][0], cornerPoints[1][1],
                cornerPoints[2][0], cornerPoints[2][1],
                cornerPoints[3][0], cornerPoints[3][1]
        };
    }

    /**
     * The crop bounds cover the whole source bitmap, from (0,0) to its width and height.
     */
    public final void initRect() {
        left = 0;
        top = 0;
        right = sourceBitmap.getWidth();
        bottom = sourceBitmap.getHeight();
        updateCropRect();
    }

    public final void resetCorners() {
        cornerPoints[0][0] = left;
        cornerPoints[0][1] = top;
        cornerPoints[1][0] = right;
        cornerPoints[1][1] = top;
        cornerPoints[2][0] = right;
        cornerPoints[2][1] = bottom;
        cornerPoints[3][0] = left;
        cornerPoints[3][1] = bottom;
    }

    public final void updateCropRect() {
        cropRect = new RectF(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The early return also skips the warp into resultBitmap; restorePoints can leave this
        // array null when the controller has no saved points.
        if (transformedPoints == null) return;

        // Warp the source bitmap so its corners land on the dragged points.
        drawMatrix.setPolyToPoly(originalPoints, 0, transformedPoints, 0, originalPoints.length >> 1);
        canvas.setMatrix(controller.stickerData.baseMatrix);
        // The inverse is refreshed every frame so that onTouchEvent maps touches with the current
        // baseMatrix; the canvas matrix is then reset so that the outline and handles are drawn in
        // screen coordinates.
        controller.stickerData.baseMatrix.invert(inverseMatrix);
        canvas.setMatrix(null);

        float[] tl = new float[]{transformedPoints[0], transformedPoints[1]};
        float[] tr = new float[]{transformedPoints[2], transformedPoints[3]};
        float[] br = new float[]{transformedPoints[4], transformedPoints[5]};
        float[] bl = new float[]{transformedPoints[6], transformedPoints[7]};

        // The corners are mapped into screen space by hand, so that the 2 px border and the 10 px
        // handle radius do not scale with the sticker.
        controller.stickerData.baseMatrix.mapPoints(tl);
        controller.stickerData.baseMatrix.mapPoints(tr);
        controller.stickerData.baseMatrix.mapPoints(br);
        controller.stickerData.baseMatrix.mapPoints(bl);

        Path path = new Path();
        path.moveTo(tl[0], tl[1]);
        path.lineTo(tr[0], tr[1]);
        path.lineTo(br[0], br[1]);
        path.lineTo(bl[0], bl[1]);
        path.lineTo(tl[0], tl[1]);
        canvas.drawPath(path, borderPaint);

        canvas.drawCircle(tl[0], tl[1], 10, handlePaint);
        canvas.drawCircle(tr[0], tr[1], 10, handlePaint);
        canvas.drawCircle(br[0], br[1], 10, handlePaint);
        canvas.drawCircle(bl[0], bl[1], 10, handlePaint);

        // CLEAR wipes the previous warp first; without it, earlier corner positions would stay
        // visible under the new one.
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(sourceBitmap, drawMatrix, null);
        // The warp already lives in bitmap space, so baseMatrix is applied once here to place the
        // result on screen.
        canvas.setMatrix(controller.stickerData.baseMatrix);
        canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        touchPoint[0] = x;
        touchPoint[1] = y;
        // Mapped in place, so every branch below compares bitmap-space coordinates with dstPoints.
        inverseMatrix.mapPoints(touchPoint, touchPoint);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingTopLeft = isNearTopLeft(touchPoint[0], touchPoint[1]);
                draggingTopRight = isNearTopRight(touchPoint[0], touchPoint[1]);
                draggingBottomRight = isNearBottomRight(touchPoint[0], touchPoint[1]);
                draggingBottomLeft = isNearBottomLeft(touchPoint[0], touchPoint[1]);
                break;

            case MotionEvent.ACTION_MOVE:
                if (draggingTopLeft) {
                    dstPoints[0][0] = touchPoint[0];
                    dstPoints[0][1] = touchPoint[1];
                } else if (draggingTopRight) {
                    dstPoints[1][0] = touchPoint[0];
                    dstPoints[1][1] = touchPoint[1];
                } else if (draggingBottomRight) {
                    dstPoints[2][0] = touchPoint[0];
                    dstPoints[2][1] = touchPoint[1];
                } else if (draggingBottomLeft) {
                    dstPoints[3][0] = touchPoint[0];
                    dstPoints[3][1] = touchPoint[1];
                }

                // A new array is built on each move, so the array passed to the controller earlier
                // is not changed afterwards.
                transformedPoints = new float[]{
                        dstPoints[0][0], dstPoints[0][1],
                        dstPoints[1][0], dstPoints[1][1],
                        dstPoints[2][0], dstPoints[2][1],
                        dstPoints[3][0], dstPoints[3][1]
                };

                // The controller gets the fixed source corners and the current targets after each
                // move; the ACTION_DOWN and ACTION_UP paths do not send them.
                controller.setSrc2(originalPoints);
                controller.setDst2(transformedPoints);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Reads the controller's getSrc2 array back as the current corners and copies it into
     * dstPoints, so that later drags continue from it; if that array is null, nothing is copied
     * and the view stops drawing until the next move.
     */
    public void restorePoints() {
        transformedPoints = null;
        transformedPoints = controller.getSrc2();
        if (transformedPoints != null) {
            dstPoints[0][0] = transformedPoints[0];
            dstPoints[0][1] = transformedPoints[1];
            dstPoints[1][0] = transformedPoints[2];
            dstPoints[1][1] = transformedPoints[3];
            dstPoints[2][0] = transformedPoints[4];
            dstPoints[2][1] = transformedPoints[5];
            dstPoints[3][0] = transformedPoints[6];
            dstPoints[3][1] = transformedPoints[7];
            controller.setSrc2(originalPoints);
            controller.setDst2(transformedPoints);
            invalidate();
        }
    }

    // A corner is hit within 30 px on screen, converted to bitmap space by the scale.
    public boolean isNearTopLeft(float x, float y) {
        // The check is written as not (distance squared >= radius squared), so a touch exactly on
        // the radius misses; with scale 2 the bitmap-space radius is 15, so a point 10 right and
        // 10 below the corner (200 < 225) hits.
        return !(((x - dstPoints[0][0]) * (x - dstPoints[0][0]) + (y - dstPoints[0][1]) * (y - dstPoints[0][1])) >= (30f * 30f) / (scale * scale));
    }

    public boolean isNearTopRight(float x, float y) {
        return !(((x - dstPoints[1][0]) * (x - dstPoints[1][0]) + (y - dstPoints[1][1]) * (y - dstPoints[1][1])) >= (30f * 30f) / (scale * scale));
    }

    public boolean isNearBottomRight(float x, float y) {
        return !(((x - dstPoints[2][0]) * (x - dstPoints[2][0]) + (y - dstPoints[2][1]) * (y - dstPoints[2][1])) >= (30f * 30f) / (scale * scale));
    }

    public boolean isNearBottomLeft(float x, float y) {
        return !(((x - dstPoints[3][0]) * (x - dstPoints[3][0]) + (y - dstPoints[3][1]) * (y - dstPoints[3][1])) >= (30f * 30f) / (scale * scale));
    }

    /**
     * Returns the warped resultBitmap, as last drawn by onDraw, not the unwarped sourceBitmap.
     */
    public Bitmap getSourceBitmap() {
        return this.resultBitmap;
    }
}
