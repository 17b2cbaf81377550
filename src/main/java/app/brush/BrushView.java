/*
 * Paints over a photo while keeping the photo itself untouched. Strokes go into a separate
 * transparent paint layer, and each onDraw composes the photo and that layer into resultBitmap,
 * which is drawn on screen through drawMatrix for zoom and pan. Touch points are mapped through
 * inverseMatrix into bitmap coordinates. brushMode 1 stamps a cycling list of brush bitmaps, modes
 * 2 to 4 draw solid, dashed or blurred paths, and eraser mode clears the paint layer.
 * snapshotBitmap holds the committed paint layer, so path modes can redraw a live preview from it
 * on each frame.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BrushView extends View {
    /**
     * Paint alpha on the 0 to 255 scale; setAlphaPaint keeps it at 15 or more, and getAlphaPaint
     * turns it into a percent (255 / 2.55 = 100).
     */
    public float alpha;
    public Bitmap baseBitmap;
    public List<Bitmap> brushBitmaps;
    public BrushListener brushListener;
    /**
     * Set on ACTION_UP so that the next touch event records its mapped point into pendingPoint and
     * sets pendingCapture.
     */
    public boolean captureNext;
    public float[] mappedPoint;
    public float[] pendingPoint;
    public boolean pendingCapture;
    public boolean isDrawing;
    public Paint bitmapPaint;
    public int brushColor;
    /**
     * 1 stamps brush bitmaps, 2 draws a solid path, 3 a dashed path and 4 a blurred path with a
     * white core; setMode changes it.
     */
    public int brushMode;
    /**
     * Width of the current stamp bitmap, set by advanceBitmap; in mode 1 a drag must exceed it,
     * times the zoom scale, before the next stamp.
     */
    public int brushWidth;
    public Bitmap paintBitmap;
    public Canvas paintCanvas;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public Paint strokePaint;
    public Paint dashedPaint;
    public Paint eraserPaint;
    public Paint blurPaint;
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    /**
     * Asks onDraw for one stamp at touchPoint; it is set by a tap or by moving far enough in mode
     * 1, and cleared once drawn.
     */
    public boolean needsStamp;
    public double distance;
    public int bitmapIndex;
    public int defaultSize;
    public boolean eraserMode;
    public boolean zooming;
    public float scaleFactor;
    public float[] scaleCenter;
    public Matrix drawMatrix;
    public float[] matrixValues;
    public float minScale;
    public Matrix inverseMatrix;
    public ScaleGestureDetector scaleDetector;
    public int pointerId;
    public Point lastPoint;
    public List<Bitmap> originalBitmaps;
    public Path eraserPath;
    public Path currentPath;
    public float solidStrokeWidth;
    public int blurScale;
    public float blurLevel;
    public float strokeWidth;
    /**
     * Set on ACTION_UP; the next onDraw in a path mode or in eraser mode copies the paint layer
     * into snapshotBitmap and clears it.
     */
    public boolean needsSnapshot;
    public Bitmap stageBitmap;
    public Canvas stageCanvas;
    public Bitmap snapshotBitmap;
    public float[] touchPoint;
    public boolean hasSnapshot;
    /**
     * Last size percent passed to setSizeBitmap, stored before values under 10 are raised to 15.
     */
    public int sizePercent;

    public BrushView(Context context, Bitmap bitmap) {
        super(context);
        this.brushListener = null;
        this.brushBitmaps = null;
        this.bitmapIndex = 0;
        this.isDrawing = false;
        this.brushWidth = 0;
        this.brushMode = 1;
        this.strokeWidth = 50.0f;
        this.alpha = 255.0f;
        this.brushColor = -16776961;
        this.defaultSize = 50;
        this.eraserMode = false;
        this.solidStrokeWidth = 7.0f;
        this.blurScale = 2;
        this.blurLevel = 0.0f;
        this.sizePercent = 50;
        this.needsStamp = false;
        this.zooming = false;
        this.scaleCenter = new float[2];
        this.matrixValues = new float[9];
        this.minScale = 0.2f;
        this.pointerId = -1;
        this.lastPoint = new Point();
        this.pendingCapture = false;
        this.needsSnapshot = false;
        this.distance = 21.0d;
        this.hasSnapshot = false;
        this.mappedPoint = null;
        this.baseBitmap = null;
        this.baseBitmap = bitmap;
        // The paint, result, snapshot and stage layers all match the photo's size and config, so
        // they can be drawn at 0,0 without scaling.
        this.paintBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        this.resultBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        this.snapshotBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        this.stageBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        this.stageCanvas = new Canvas(this.stageBitmap);
        this.resultCanvas = new Canvas(this.resultBitmap);
        new Matrix();
        this.paintCanvas = new Canvas(this.paintBitmap);
        this.drawMatrix = new Matrix();
        this.inverseMatrix = new Matrix();
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        initBitmapPaint();
        initEraserPaint();
    }

    /**
     * Returns 0.1 instead of 0 for coincident points; for example (0,0) to (3,4) gives 5.
     */
    public final double distance(float f, float f2, float f3, float f4) {
        double sqrt = Math.sqrt((double) (((f3 - f) * (f3 - f)) + ((f4 - f2) * (f4 - f2))));
        if (sqrt == 0.0d) {
            return 0.1d;
        }
        return sqrt;
    }

    /**
     * Maps percent i linearly from f to f2; for example lerp(25, 100, 0) = 75.
     */
    public float lerp(int i, float f, float f2) {
        return ((f2 - f) * ((float) i)) / 100.0f + f;
    }


    public void initBitmapPaint() {
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAlpha((int) this.alpha);
    }

    public void initDashedPaint() {
        this.dashedPaint = new Paint();
        this.dashedPaint.setAntiAlias(true);
        this.dashedPaint.setStyle(Paint.Style.STROKE);
        this.dashedPaint.setColor(this.brushColor);
        this.dashedPaint.setStrokeJoin(Paint.Join.BEVEL);
        this.dashedPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dashedPaint.setStrokeWidth(this.solidStrokeWidth);
        float f = this.solidStrokeWidth;
        // The dash pattern is 3 widths on and 2 widths off, with a phase of 1; a width of 7 gives
        // 21 on and 14 off.
        this.dashedPaint.setPathEffect(new DashPathEffect(new float[]{f * 3.0f, f * 2.0f}, 1.0f));
        this.dashedPaint.setAlpha((int) this.alpha);
    }

    public void initEraserPaint() {
        this.eraserPaint = new Paint();
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setColor(Color.RED);
        this.eraserPaint.setStrokeJoin(Paint.Join.BEVEL);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeWidth(this.strokeWidth);
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void initBlurPaint() {
        this.blurPaint = new Paint();
        this.blurPaint.setAlpha(255);
        this.blurPaint.setColor(this.brushColor);
        this.blurPaint.setAntiAlias(true);
        this.blurPaint.setStyle(Paint.Style.STROKE);
        this.blurPaint.setStrokeJoin(Paint.Join.ROUND);
        this.blurPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width w is blurScale times solidStrokeWidth. No mask is used when blurLevel is
        // 100 or more or w is not positive, because BlurMaskFilter rejects a radius of 0 or less.
        // Otherwise the radius is w*0.9 for level 0 or less, and w*(100-level)*1.8/200 above that;
        // for example w = 14 and level 50 give 6.3.
        this.blurPaint.setStrokeWidth(((float) this.blurScale) * this.solidStrokeWidth);
        if (this.blurLevel >= 100.0f || ((float) this.blurScale) * this.solidStrokeWidth <= 0.0f) {
            this.blurPaint.setMaskFilter(null);
        } else if (this.blurLevel <= 0.0f) {
            this.blurPaint.setMaskFilter(new BlurMaskFilter((this.solidStrokeWidth * ((float) this.blurScale)) * 1.8f * 0.5f, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.blurPaint.setMaskFilter(new BlurMaskFilter((this.solidStrokeWidth * ((float) this.blurScale) * (100.0f - this.blurLevel) * 1.8f) / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }
    }

    public void initStrokePaint() {
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(this.brushColor);
        this.strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(this.solidStrokeWidth);
        this.strokePaint.setAlpha((int) this.alpha);
    }

    public final void advanceBitmap() {
        // Cycles through the list and wraps after the last entry; with 3 bitmaps the index goes 0,
        // 1, 2, 0.
        this.bitmapIndex = this.bitmapIndex == this.brushBitmaps.size() + -1 ? 0 : this.bitmapIndex + 1;
        this.brushWidth = this.brushBitmaps.get(this.bitmapIndex).getWidth();
    }

    public int getAlphaPaint() {
        return (int) (this.alpha / 2.55f);
    }

    public float getScale() {
        float[] fArr = matrixValues;
        this.drawMatrix.getValues(fArr);
        // sqrt(scaleX² + skewY²) is the length of the mapped x axis, so it gives the zoom factor
        // even under rotation; a plain 2x scale gives 2.
        return (float) Math.sqrt((fArr[0] * fArr[0]) + (fArr[3] * fArr[3]));
    }

    public int getSizeBitmap() {
        return this.sizePercent;
    }

    public Bitmap getSourceBitmap() {
        return this.resultBitmap;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getStrokeWidthSolid() {
        return this.solidStrokeWidth;
    }

    public int getWidthBrush() {
        // Reads the first bitmap, so the brush list must be set and not empty.
        return this.brushBitmaps.get(0).getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are rebuilt on every frame so that alpha and eraser width changes made
        // through the setters take effect.
        initBitmapPaint();
        initEraserPaint();
        // Only the screen canvas gets the zoom matrix; the paint layer stays in bitmap
        // coordinates, which is why touch points are mapped through inverseMatrix.
        canvas.setMatrix(this.drawMatrix);
        this.paintCanvas.setMatrix(null);
        // Refreshes the inverse for the next touch event and for any matrix swapped in by
        // setMatrix.
        this.drawMatrix.invert(this.inverseMatrix);
        if (this.brushBitmaps != null && !this.eraserMode && this.brushMode == 1 && this.touchPoint != null) {
            if (this.bitmapIndex == this.brushBitmaps.size()) {
                this.bitmapIndex = 0;
            }
            int width = this.brushBitmaps.get(this.bitmapIndex).getWidth();
            int height = this.brushBitmaps.get(this.bitmapIndex).getHeight();
            // Once a drag starts, the point captured at the first touch after the previous lift
            // gets its stamp, centred on that point. A pending snapshot is then drawn over the
            // layer once.
            if (this.isDrawing && this.pendingCapture) {
                this.paintCanvas.drawBitmap(this.brushBitmaps.get(this.bitmapIndex), this.pendingPoint[0] - width / 2, this.pendingPoint[1] - height / 2, this.bitmapPaint);
                if (this.hasSnapshot) {
                    this.paintCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, new Paint());
                    this.hasSnapshot = false;
                }
                advanceBitmap();
                this.pendingCapture = false;
                this.needsStamp = false;
            } else if (this.needsStamp) {
                this.paintCanvas.drawBitmap(this.brushBitmaps.get(this.bitmapIndex), this.touchPoint[0] - width / 2, this.touchPoint[1] - height / 2, this.bitmapPaint);
                if (this.hasSnapshot) {
                    this.paintCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, new Paint());
                    this.hasSnapshot = false;
                }
                advanceBitmap();
                this.needsStamp = false;
            }
        }
        // Each path frame clears the layer, restores the committed strokes from snapshotBitmap and
        // draws the whole current path again, so the preview never piles repeated copies of the
        // path on top of itself.
        if (this.brushMode != 1) {
            if (this.currentPath != null) {
                if (this.brushMode == 2) {
                    initStrokePaint();
                    this.paintCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.paintCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, new Paint());
                    this.paintCanvas.drawPath(this.currentPath, this.strokePaint);
                } else if (this.brushMode == 3) {
                    initDashedPaint();
                    this.paintCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.paintCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, new Paint());
                    this.paintCanvas.drawPath(this.currentPath, this.dashedPaint);
                } else if (this.brushMode == 4) {
                    initBlurPaint();
                    initStrokePaint();
                    this.paintCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.paintCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, new Paint());
                    this.paintCanvas.drawPath(this.currentPath, this.blurPaint);
                    // Mode 4 draws the blurred coloured stroke and then a sharp white stroke of
                    // solidStrokeWidth along the same path as its core.
                    this.strokePaint.setColor(Color.WHITE);
                    this.paintCanvas.drawPath(this.currentPath, this.strokePaint);
                }
            }
            // After a lift currentPath is already null, so this copies the last preview frame and
            // makes it the committed content for the next stroke.
            if (this.needsSnapshot) {
                this.snapshotBitmap = null;
                this.snapshotBitmap = Bitmap.createBitmap(this.paintBitmap);
                this.hasSnapshot = true;
                this.needsSnapshot = false;
            }
        }
        if (this.eraserMode && this.eraserPath != null) {
            // DST_OUT removes paint-layer pixels under the path; the photo is not affected because
            // it is composed again below on every frame.
            this.paintCanvas.drawPath(this.eraserPath, this.eraserPaint);
            if (this.needsSnapshot) {
                this.snapshotBitmap = null;
                this.snapshotBitmap = Bitmap.createBitmap(this.paintBitmap);
                this.hasSnapshot = true;
                this.needsSnapshot = false;
            }
        }
        // resultBitmap is rebuilt on each frame from the photo and then the paint layer, and
        // getSourceBitmap returns this composite.
        this.resultCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
        this.resultCanvas.drawBitmap(this.paintBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.resultBitmap, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The scale detector runs first so that zooming is already set when ACTION_MOVE is handled
        // below.
        this.scaleDetector.onTouchEvent(motionEvent);
        if (this.brushListener != null) {
            this.brushListener.onTouchDown();
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        this.mappedPoint = new float[]{x, y};
        this.inverseMatrix.mapPoints(this.mappedPoint);
        // touchPoint repeats the mapping of mappedPoint: mappedPoint feeds the eraser path,
        // touchPoint the stamps and the other paths.
        this.touchPoint = new float[]{x, y};
        this.inverseMatrix.mapPoints(this.touchPoint);
        if (this.captureNext) {
            this.pendingPoint = new float[]{x, y};
            this.inverseMatrix.mapPoints(this.pendingPoint);
            this.pendingCapture = true;
            this.captureNext = false;
        }
        switch (motionEvent.getAction()) {
            // ACTION_DOWN: records the start in screen pixels for the drag threshold and the first
            // pointer's id and position for panning.
            case 0:
                this.moveX = motionEvent.getX();
                this.moveY = motionEvent.getY();
                this.downX = this.moveX;
                this.downY = this.moveY;
                this.pointerId = motionEvent.getPointerId(0);
                this.lastPoint.set((int) x, (int) y);
                this.needsSnapshot = false;
                break;
            // ACTION_UP: a lift with no drag and no zoom counts as a tap and asks for one stamp.
            // It also ends the stroke, requests a snapshot, drops both paths and arms captureNext
            // for the next gesture.
            case 1:
                if (!this.zooming && !this.isDrawing) {
                    this.needsStamp = true;
                }
                this.isDrawing = false;
                this.zooming = false;
                this.pointerId = -1;
                this.needsSnapshot = true;
                this.eraserPath = null;
                this.captureNext = true;
                this.stageCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.currentPath = null;
                break;
            case 2:
                this.moveX = motionEvent.getX();
                this.moveY = motionEvent.getY();
                // Movement counts as drawing only after more than 20 screen pixels from the last
                // anchor and only while not zooming.
                if (distance(this.downX, this.downY, this.moveX, this.moveY) > 20.0d && !this.zooming) {
                    this.isDrawing = true;
                    if (this.eraserMode) {
                        if (this.eraserPath == null) {
                            this.eraserPath = new Path();
                            this.eraserPath.moveTo(this.mappedPoint[0], this.mappedPoint[1]);
                        }
                        this.eraserPath.lineTo(this.mappedPoint[0], this.mappedPoint[1]);
                    } else if (this.brushMode == 1) {
                        // Spacing for stamps is measured in screen pixels, so it is scaled by the
                        // zoom: a 40 px brush at scale 1.5 stamps again after more than 60 px, and
                        // then the anchor moves to the current point.
                        this.distance = distance(this.moveX, this.moveY, this.downX, this.downY);
                        if (this.brushBitmaps != null && this.distance > ((double) (((float) this.brushWidth) * getScale()))) {
                            this.downX = this.moveX;
                            this.downY = this.moveY;
                            this.needsStamp = true;
                        }
                    } else if (this.currentPath == null) {
                        this.currentPath = new Path();
                        this.currentPath.moveTo(this.touchPoint[0], this.touchPoint[1]);
                    } else {
                        this.currentPath.lineTo(this.touchPoint[0], this.touchPoint[1]);
                    }
                }
                // While zooming, moving the tracked pointer pans the view by its whole-pixel
                // offset from lastPoint.
                if (this.zooming) {
                    int findPointerIndex = motionEvent.findPointerIndex(this.pointerId);
                    if (findPointerIndex >= 0 && findPointerIndex < motionEvent.getPointerCount()) {
                        float x2 = motionEvent.getX(findPointerIndex);
                        float y2 = motionEvent.getY(findPointerIndex);
                        this.drawMatrix.postTranslate((float) (((int) x2) - this.lastPoint.x), (float) (((int) y2) - this.lastPoint.y));
                        this.lastPoint.set((int) x2, (int) y2);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setAlphaPaint(float f) {
        // Values below 15 are raised to 15; there is no upper clamp.
        this.alpha = f < 15.0f ? 15.0f : f;
    }

    /**
     * Keeps the originals separately so that each resize scales from full-size bitmaps. The given
     * list must be mutable, because setSizeBitmap clears and refills it in place. The brushes
     * start at defaultSize, 50 percent.
     */
    public void setBitmaps(List<Bitmap> list) {
        this.brushBitmaps = list;
        this.originalBitmaps = new ArrayList<>();
        for (Bitmap bitmap : list) {
            this.originalBitmaps.add(bitmap);
        }
        setSizeBitmap(this.defaultSize);
    }

    /**
     * Percent i sets blurLevel to 100 - i and blurScale to 1 + i/100, truncated, so it is 2 only
     * at 100; for example i = 30 gives level 70 and scale 1.
     */
    public void setBlurRadiusLight(int i) {
        this.blurLevel = lerp(i, 100.0f, 0.0f);
        this.blurScale = (int) lerp(i, 1.0f, 2.0f);
    }

    public void setColor(int i) {
        this.brushColor = i;
        invalidate();
    }

    public void setEraserMode(boolean z) {
        this.eraserMode = z;
    }

    /**
     * Stores the caller's matrix object itself, so later changes to either side affect both; the
     * inverse is recomputed in the next onDraw.
     */
    public void setMatrix(Matrix matrix) {
        this.drawMatrix = matrix;
        invalidate();
    }

    /**
     * Copies the paint layer into snapshotBitmap, clears the layer and draws the copy back, so the
     * content stays the same; hasSnapshot is false so the stamp branch does not overlay it again.
     */
    public void setMode(int i) {
        this.snapshotBitmap = null;
        this.snapshotBitmap = Bitmap.createBitmap(this.paintBitmap);
        this.paintCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.hasSnapshot = false;
        this.paintCanvas.drawBitmap(this.snapshotBitmap, 0.0f, 0.0f, null);
        this.brushMode = i;
    }

    public void setOnBrushListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    /**
     * Each original is scaled by the percent, and values under 10 use 15 percent; 50 percent turns
     * a 200x100 bitmap into 100x50. A side that truncates to 0 becomes 5. The shared brush list is
     * refilled in place.
     */
    public void setSizeBitmap(int i) {
        this.sizePercent = i;
        if (i < 10) {
            i = 15;
        }
        float f = ((float) i) / 100.0f;
        List<Bitmap> arrayList = new ArrayList<>();
        for (Bitmap bitmap : this.originalBitmaps) {
            int width = (int) (((float) bitmap.getWidth()) * f);
            int height = (int) (((float) bitmap.getHeight()) * f);
            if (width == 0 || height == 0) {
                if (width == 0) {
                    width = 5;
                }
                if (height == 0) {
                    height = 5;
                }
            }
            arrayList.add(Bitmap.createScaledBitmap(bitmap, width, height, false));
        }
        this.brushBitmaps.clear();
        for (Bitmap bitmap2 : arrayList) {
            this.brushBitmaps.add(bitmap2);
        }
    }

    public void setStrokeWidth(int i) {
        // Sets the eraser width; the path modes use solidStrokeWidth instead.
        this.strokeWidth = (float) i;
    }

    public void setStrokeWidthSolid(float f) {
        this.solidStrokeWidth = f;
    }

    public interface BrushListener {
        void onTouchDown();
    }

    /**
     * Pinch zoom scales drawMatrix about the photo's centre as mapped to the screen. Below
     * minScale 0.2 it blocks shrinking but still allows growing; at scale 0.15 a factor of 0.9
     * becomes 1.0.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            BrushView.this.zooming = true;
            BrushView.this.scaleFactor = scaleGestureDetector.getScaleFactor();
            BrushView.this.scaleCenter[0] = (float) (BrushView.this.baseBitmap.getWidth() / 2);
            BrushView.this.scaleCenter[1] = (float) (BrushView.this.baseBitmap.getHeight() / 2);
            BrushView.this.drawMatrix.mapPoints(BrushView.this.scaleCenter, BrushView.this.scaleCenter);
            BrushView.this.scaleFactor = scaleGestureDetector.getScaleFactor();
            if (BrushView.this.getScale() < BrushView.this.minScale && BrushView.this.scaleFactor < 1.0f) {
                BrushView.this.scaleFactor = 1.0f;
            }
            BrushView.this.drawMatrix.postScale(BrushView.this.scaleFactor, BrushView.this.scaleFactor, BrushView.this.scaleCenter[0], BrushView.this.scaleCenter[1]);
            BrushView.this.drawMatrix.invert(BrushView.this.inverseMatrix);
            BrushView.this.invalidate();
            return true;
        }
    }
}
