/*
 * Lets the user position a foreground image inside a cover rectangle over a blurred, draggable
 * backdrop, and draws the layered result. onDraw builds compositeBitmap in a fixed order: a black
 * fill, the blurred backdrop placed by backdropMatrix, the overlay clipped to the foreground
 * placed by coverMatrix, and baseBitmap on top. onTouchEvent and ScaleListener change coverMatrix
 * or backdropMatrix, depending on whether the gesture began inside coverRect. The bounds checks
 * use tempMatrix, which onDraw reseeds from coverMatrix. coverRect must be set through
 * setCoorOfRecthCover before touches arrive.
 */
package app.image.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.imageutil.ImageUtils;
import app.imageutil.MatrixUtils;

public class BlurOverlayView extends View {

    public Bitmap foregroundBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap overlayBitmap;
    public Bitmap baseBitmap;
    public Bitmap sourceBitmap;

    public Canvas maskCanvas;
    public Canvas bufferCanvas;
    public Canvas compositeCanvas;
    public Canvas backdropCanvas;

    /**
     * The four buffers below share baseBitmap's size and config, so all layers line up pixel for
     * pixel at the origin of compositeBitmap.
     */
    public Bitmap maskBitmap;
    public Bitmap bufferBitmap;
    public Bitmap compositeBitmap;
    public Bitmap backdropBitmap;

    public int blurRadius;
    public ScaleGestureDetector scaleGestureDetector;
    public boolean foregroundDrag;
    public float scaleFactor;
    public boolean scaling;
    public Rect coverRect;

    public float[] pivot = new float[2];
    public float touchX, touchY;

    public float fitScale;

    public int pointerId;
    public Matrix coverMatrix;
    public Matrix inverseCoverMatrix = new Matrix();
    public PointF lastTouch = new PointF();
    public Matrix transformMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();

    public Matrix inverseTransformMatrix = new Matrix();

    public Matrix rotationMatrix;


    /**
     * The order matters: baseBitmap and blurRadius must be assigned before createBuffers and
     * initBackdrop, because both read them.
     */
    public BlurOverlayView(Context context, Bitmap deliveryBitmap, Bitmap sourceBitmap,
                           Bitmap baseBitmap, Bitmap overlayBitmap) {
        super(context);
        this.blurRadius = 50;
        this.fitScale = 1;
        this.inverseTransformMatrix = new Matrix();
        this.foregroundBitmap = deliveryBitmap;
        int wPhone = context.getResources().getDisplayMetrics().widthPixels;
        int hPhone = context.getResources().getDisplayMetrics().heightPixels;
        this.coverMatrix = new Matrix();
        this.baseBitmap = baseBitmap;
        this.overlayBitmap = overlayBitmap;
        this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        new Rect(0, 0, deliveryBitmap.getWidth(), deliveryBitmap.getHeight());
        this.rotationMatrix = new Matrix();
        this.rotationMatrix.postRotate(90.0F);
        createBuffers();
        initBackdrop(sourceBitmap);
    }

    private Paint getPaintEraser() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return paint;
    }

    /**
     * Returns a new blurred ARGB_8888 bitmap of the same size. If RenderScript throws, the
     * exception is swallowed and the input bitmap itself is returned unblurred. The RenderScript
     * context is destroyed on both paths.
     */
    @SuppressLint("NewApi")
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {

        RenderScript rs = null;
        try {
            rs = RenderScript.create(getContext());
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic gets a quarter of the requested radius; the default 50 becomes 12.5.
            blur.setRadius((float) radius / 4);
            blur.setInput(input);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation output = Allocation.createFromBitmap(rs, result);
            blur.forEach(output);
            output.copyTo(result);
            return result;
        } catch (Exception exception) {
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }

    /**
     * compositeBitmap is left alone here. The recycled buffers are still referenced, so onDraw
     * must not run after this.
     */
    public void recycleBitmaps() {
        ImageUtils.recycleBitmap(this.bufferBitmap);
        ImageUtils.recycleBitmap(this.maskBitmap);
        ImageUtils.recycleBitmap(this.backgroundBitmap);
        ImageUtils.recycleBitmap(this.backdropBitmap);
    }

    /**
     * backdropMatrix is replaced with the matrix that MatrixUtils gives for the base bounds and
     * this bitmap. The unblurred bitmap is kept in sourceBitmap so setBlur can blur it again at a
     * new radius.
     */
    public final void initBackdrop(Bitmap bitmap) {
        Rect rectF = new Rect(0, 0, this.baseBitmap.getWidth(), this.baseBitmap.getHeight());
        backdropMatrix.set(MatrixUtils.getRectMatrix(rectF, bitmap));
        this.sourceBitmap = Bitmap.createBitmap(bitmap);
        this.backgroundBitmap = blurBitmap(this.sourceBitmap, this.blurRadius);
    }


    /**
     * Applies the scale to tempMatrix and reports whether the foreground, mapped through it, still
     * covers coverRect. tempMatrix keeps the scale afterwards. Mapped corner 0 must lie at or left
     * of and above the rect, corner 1 at or right of it, and corner 2 at or below it. Example: a
     * 100x100 foreground, an identity tempMatrix and a rect of (10,10,90,90) give corners (0,0),
     * (100,0) and (100,100), so the result is true.
     */
    public final boolean scaleWithinBounds(float scaleFactor) {
        tempMatrix.postScale(scaleFactor, scaleFactor, pivot[0], pivot[1]);
        float[][] points = new float[4][2];
        points[0][0] = 0;
        points[0][1] = 0;
        points[1][0] = foregroundBitmap.getWidth();
        points[1][1] = 0;
        points[2][0] = foregroundBitmap.getWidth();
        points[2][1] = foregroundBitmap.getHeight();
        // The loop maps only corners 0 to 2; the fourth entry stays at (0,0) and is never read.
        for (int i = 0; i < 3; i++) {
            tempMatrix.mapPoints(points[i]);
        }

        if (points[0][0] > coverRect.left) {
            return false;
        }

        if ((int) points[1][0] >= coverRect.right && (int) points[0][1] <= coverRect.top && !(points[2][1] < coverRect.bottom)) {
            return true;
        }
        return false;
    }

    /**
     * Does the same coverage test as scaleWithinBounds, but for a translation added to tempMatrix.
     * Successive moves between redraws build up in tempMatrix.
     */
    public final boolean translateWithinBounds(float dx, float dy) {
        tempMatrix.postTranslate(dx, dy);
        float[][] points = new float[4][2];
        points[0][0] = 0;
        points[0][1] = 0;
        points[1][0] = foregroundBitmap.getWidth();
        points[1][1] = 0;
        points[2][0] = foregroundBitmap.getWidth();
        points[2][1] = foregroundBitmap.getHeight();
        for (int i = 0; i < 3; i++) {
            tempMatrix.mapPoints(points[i]);
        }
        if (points[0][0] > coverRect.left) {
            return false;
        }

        if ((int) points[1][0] >= coverRect.right && (int) points[0][1] <= coverRect.top && !(points[2][1] < coverRect.bottom)) {
            return true;
        }
        return false;
    }

    public final void createBuffers() {
        compositeBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        bufferBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        maskBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        backdropBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        backdropCanvas = new Canvas(backdropBitmap);
        compositeCanvas = new Canvas(compositeBitmap);
        bufferCanvas = new Canvas(bufferBitmap);
        maskCanvas = new Canvas(maskBitmap);
    }

    /**
     * The touch point is taken back through inverseTransformMatrix (set in onDraw) into composite
     * coordinates before it is compared with coverRect. Edges count as inside. coverRect must not
     * be null here.
     */
    public final boolean isPointInCover(float x, float y) {
        float[] points = new float[]{x, y};
        inverseTransformMatrix.mapPoints(points);
        float x1 = points[0];
        float y1 = points[1];
        return !(x1 < coverRect.left || x1 > coverRect.right || y1 < coverRect.top || y1 > coverRect.bottom);
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public Bitmap getBitmap() {
        return this.compositeBitmap;
    }

    public Bitmap getForegroundBitmap() {
        return this.foregroundBitmap;
    }

    /**
     * sqrt(MSCALE_X² + MSKEW_Y²) is the length of the mapped x unit vector, so a rotation does not
     * change it. Example: a 90-degree rotation with scale 2 gives 0 and 2, so the result is 2.
     */
    public float getScale() {
        float[] values = new float[9];
        coverMatrix.getValues(values);

        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);
    }

    public float getScaleBg() {
        float[] values = new float[9];
        backdropMatrix.getValues(values);

        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);
    }

    /**
     * backdropMatrix places the blurred background inside the backdrop buffer. offsetX and offsetY
     * add up the inverse of each drag step that fails the bounds check.
     */
    public Matrix backdropMatrix = new Matrix();
    public float offsetX = 0;
    public float offsetY = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setMatrix(transformMatrix);
        // The inverse is refreshed on every draw so that isPointInCover maps touches with the same
        // transform the user sees.
        transformMatrix.invert(inverseTransformMatrix);

        tempMatrix.reset();
        // The bounds checks start from the current cover placement on each frame.
        tempMatrix.set(coverMatrix);

        Bitmap finalBitmap = null;
        // If either the overlay or the base is missing, the raw foreground is drawn untransformed
        // and the buffers are not touched.
        if (overlayBitmap == null || baseBitmap == null) {
            finalBitmap = foregroundBitmap;
        } else {
            compositeCanvas.drawColor(Color.BLACK);
            backdropCanvas.setMatrix(backdropMatrix);
            // The backdrop and mask buffers are cleared before redrawing. Without this, old
            // positions would leave trails as the matrices change.
            backdropCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            backdropCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
            compositeCanvas.drawBitmap(backdropBitmap, 0, 0, null);
            bufferCanvas.drawBitmap(overlayBitmap, 0, 0, null);
            maskCanvas.setMatrix(coverMatrix);
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(foregroundBitmap, 0, 0, null);
            // SRC_IN keeps the mask's foreground pixels only where the buffer already holds
            // overlay alpha, so the foreground shows only through the overlay's opaque area.
            bufferCanvas.drawBitmap(maskBitmap, 0, 0, getPaintEraser());
            compositeCanvas.drawBitmap(bufferBitmap, 0, 0, null);
            // baseBitmap is drawn last so it sits above the clipped foreground and the backdrop.
            compositeCanvas.drawBitmap(baseBitmap, 0, 0, null);
            finalBitmap = compositeBitmap;
        }
        canvas.drawBitmap(finalBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouchStart();
        }
        this.touchX = event.getX();
        this.touchY = event.getY();
        scaleGestureDetector.onTouchEvent(event);
        // Only ACTION_DOWN and ACTION_MOVE are handled; the scale detector has already seen every
        // event above.
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN): {
                // Whether a gesture moves the foreground or the backdrop is decided once, at the
                // first touch, and holds until the next ACTION_DOWN.
                this.foregroundDrag = isPointInCover(this.touchX, this.touchY);
                this.pointerId = event.getPointerId(0);
                this.lastTouch.set(this.touchX, this.touchY);
                break;
            }

            case (MotionEvent.ACTION_MOVE): {
                // The drag follows the pointer id recorded at ACTION_DOWN. If that pointer is
                // gone, the move is ignored instead of jumping to another finger.
                int pointerIndex = event.findPointerIndex(this.pointerId);
                if (pointerIndex >= 0 && pointerIndex < event.getPointerCount()) {
                    float dx = event.getX(pointerIndex) - this.lastTouch.x;
                    float dy = event.getY(pointerIndex) - this.lastTouch.y;
                    if (this.foregroundDrag) {

                        this.coverMatrix.postTranslate(dx, dy);
                        // The translation is always applied to coverMatrix. The check only
                        // records, in offsetX/offsetY, how far the move went beyond the cover
                        // bounds.
                        if (!translateWithinBounds(dx, dy)) {
                            offsetX -= dx;
                            offsetY -= dy;
                        }
                    } else {
                        this.backdropMatrix.postTranslate(dx, dy);
                    }

                    // lastTouch advances every step, so dx and dy are increments, not totals since
                    // ACTION_DOWN.
                    this.lastTouch.set(event.getX(pointerIndex), event.getY(pointerIndex));
                }
                break;
            }
        }
        invalidate();
        Log.i("lll", "onTouchEvent: " + offsetX + " | " + offsetY);
        return true;
    }

    public void setBackground(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    /**
     * This re-blurs sourceBitmap, so a bitmap passed earlier to setBackground is replaced.
     */
    public void setBlur(int radius) {
        this.blurRadius = radius;
        this.backgroundBitmap = null;
        this.backgroundBitmap = blurBitmap(this.sourceBitmap, this.blurRadius);
        invalidate();
    }

    /**
     * points holds left, top, right, bottom, each truncated to an int. coverMatrix is reset to fit
     * the foreground into that rect, which undoes any earlier drag or scale.
     */
    public void setCoorOfRecthCover(float[] points) {
        if (points != null) {
            coverRect = new Rect((int) points[0], (int) points[1], (int) points[2], (int) points[3]);
            this.coverMatrix.set(MatrixUtils.getRectMatrix(coverRect, foregroundBitmap));
            invalidate();
        }
    }

    public void setForeground(Bitmap bitmap) {
        foregroundBitmap = bitmap;
        invalidate();
    }

    /**
     * The view keeps the caller's matrix instance, so later changes the caller makes to it affect
     * drawing after the next invalidate.
     */
    public void setMatrix(Matrix matrix) {
        this.transformMatrix.reset();
        this.transformMatrix = matrix;
        invalidate();
    }

    public TouchStartListener touchListener;

    public void setOnTouchListener(TouchStartListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Swaps the foreground and rebuilds the backdrop and its blur from the same bitmap;
     * setSourceBitmap below does the same.
     */
    public void setResourceCamera(Bitmap bitmap) {
        foregroundBitmap = bitmap;
        initBackdrop(bitmap);
        invalidate();
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.foregroundBitmap = bitmap;
        initBackdrop(bitmap);
        invalidate();
    }

    public interface TouchStartListener {
        void onTouchStart();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            scaleFactor = detector.getScaleFactor();
            pivot[0] = foregroundBitmap.getWidth() / 2;
            pivot[1] = foregroundBitmap.getHeight() / 2;
            coverMatrix.mapPoints(pivot, pivot);
            scaleFactor = detector.getScaleFactor();
            if (foregroundDrag) {
                if (!scaleWithinBounds(scaleFactor)) {
                    // A scale that fails the bounds check adds 1 - factor to fitScale (for a
                    // factor of 0.9, it adds 0.1), but the scale is still applied below.
                    fitScale += 1 - scaleFactor;
                    Log.i("llla", "onScale: " + fitScale + " | " + scaleFactor);
                }
                coverMatrix.postScale(scaleFactor, scaleFactor, pivot[0], pivot[1]);
            } else {
                // Once the backdrop's scale drops below 0.5, shrinking factors are clamped to 1,
                // so it can grow again but not shrink further.
                if (getScaleBg() < 0.5) {
                    if (scaleFactor < 1) {
                        scaleFactor = 1;
                    }
                }
                backdropMatrix.postScale(scaleFactor, scaleFactor, pivot[0], pivot[1]);
            }
            // inverseCoverMatrix is kept in step with every change to coverMatrix made by a scale
            // gesture.
            coverMatrix.invert(inverseCoverMatrix);
            invalidate();
            return true;
        }
    }
}
