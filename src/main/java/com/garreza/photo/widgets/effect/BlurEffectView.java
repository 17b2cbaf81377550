/*
 * Shows a working copy of an image with a blur effect around a movable focal point: zoom, motion
 * or spin for mode 0, 1 or 2. Setters and the end of a touch start a RenderTask, which runs
 * renderEffect to fill renderedBitmap and then invalidates the view. onDraw composites a copy of
 * that bitmap over the image through imageMatrix. renderEffect, getBitmap and onDraw's copy all
 * lock on the view, so a draw never reads a half-rendered layer. Only the bitmap constructor
 * creates the bitmaps and paints, and setMatrixSetup must run before the first draw or touch
 * because it creates floatPoint.
 */
package com.garreza.photo.widgets.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.task.ParallelAsyncTask;
import beautyroom.heart.crown.editor.R;

public class BlurEffectView extends View {
    public Paint blurPaint;
    public float blurRadius;
    public Paint circlePaint = null;
    public Bitmap centerIcon;
    public PorterDuffXfermode clearXfermode;
    public float distanceMotion;
    public Matrix effectMatrix;
    /**
     * Focal point of the effect in bitmap pixels; it stays null until setMatrixSetup runs.
     */
    public float[] floatPoint;
    public float hardness;
    public Matrix imageMatrix;
    /**
     * Inverse of imageMatrix, refreshed on each draw and used to map touches into bitmap pixels.
     */
    public Matrix inMatrix;
    public Bitmap bitingBitmap;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public int mode;
    public float[] matrixValues;
    public RenderTask renderTask;
    public Canvas renderCanvas;
    public Bitmap renderedBitmap;
    public float[] stickerPoint;
    public float sizeFocal;
    public float strokeSize;
    public float[] touchPoint;
    public float valueAlphaFocal;
    public float valueAlphaRadial;
    public float valueAngleMotion;
    public float valueBlurRadius;
    public Paint xferPaint;

    public BlurEffectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new Matrix();
        this.effectMatrix = new Matrix();
        this.inMatrix = new Matrix();
        this.distanceMotion = 0.0f;
        this.mode = 0;
        this.valueAngleMotion = 0.0f;
        this.valueBlurRadius = 0.0f;
        this.valueAlphaFocal = 255.0f;
        this.valueAlphaRadial = 0.0f;
        this.sizeFocal = 50.0f;
        this.strokeSize = 50.0f;
        this.hardness = 50.0f;
        this.stickerPoint = new float[2];
        this.touchPoint = new float[2];
        this.matrixValues = new float[9];
    }

    public BlurEffectView(Context context, Bitmap bitmap, int i, int i2) {
        super(context);
        new Matrix();
        this.effectMatrix = new Matrix();
        this.inMatrix = new Matrix();
        this.distanceMotion = 0.0f;
        this.mode = 0;
        this.valueAngleMotion = 0.0f;
        this.valueBlurRadius = 0.0f;
        this.valueAlphaFocal = 255.0f;
        this.valueAlphaRadial = 0.0f;
        this.sizeFocal = 50.0f;
        this.strokeSize = 50.0f;
        this.hardness = 50.0f;
        this.stickerPoint = new float[2];
        this.touchPoint = new float[2];
        this.matrixValues = new float[9];
        // Wide inputs are first cut to 1200 pixels wide, then scaled to exactly i by i2, which
        // sets the size of every layer bitmap.
        if (bitmap.getWidth() > 1200) {
            bitmap = scaleDown(bitmap);
        }
        this.bitingBitmap = Bitmap.createScaledBitmap(bitmap, i, i2, false);
        this.maskBitmap = Bitmap.createBitmap(this.bitingBitmap.getWidth(), this.bitingBitmap.getHeight(), this.bitingBitmap.getConfig());
        this.centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taget);
        int applyDimension = (int) TypedValue.applyDimension(1, 40.0f, context.getResources().getDisplayMetrics());
        this.centerIcon = Bitmap.createScaledBitmap(this.centerIcon, applyDimension, applyDimension, false);
        initLayers();
        initCirclePaint();
        initTransformMatrix();
        new Handler();
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.maskCanvas = new Canvas();
    }

    public final void initLayers() {
        this.blurPaint = new Paint();
        this.blurPaint.setAlpha(255);
        this.renderedBitmap = Bitmap.createBitmap(this.bitingBitmap.getWidth(), this.bitingBitmap.getHeight(), this.bitingBitmap.getConfig());
        this.renderCanvas = new Canvas(this.renderedBitmap);
        this.xferPaint = new Paint();
    }

    public final void initTransformMatrix() {
        this.imageMatrix = new Matrix();
    }

    // Scales the bitmap down to a width of 1200 pixels, keeping its aspect ratio.
    public Bitmap scaleDown(Bitmap bitmap) {
        // Example: an image of 2400 x 1600 gives a factor of 0.5 and a result of 1200 x 800;
        // fractional sizes are truncated.
        float width = 1200.0f / ((float) bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * width), (int) (width * ((float) bitmap.getHeight())), false);
    }

    // Cancels any running render and starts a new one.
    public final void startRenderTask() {
        // A render still in flight is cancelled with interruption requested, and a fresh task is
        // started on both paths.
        if (this.renderTask != null) {
            this.renderTask.cancel(true);
            this.renderTask = new RenderTask();
            this.renderTask.execute(new Void[0]);
            return;
        }
        this.renderTask = new RenderTask();
        this.renderTask.execute(new Void[0]);
    }

    public void initCirclePaint() {
        this.circlePaint = new Paint();
        this.circlePaint.setAlpha(255);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setStrokeJoin(Paint.Join.ROUND);
        this.circlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.circlePaint.setStrokeWidth(this.strokeSize);
        this.circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The edge blur grows as hardness falls. A stroke of 50 at hardness 50 gives 50 * 50 * 1.8
        // / 200 = 22.5. Hardness 0 or below gives stroke * 0.9, which is 45. Hardness 100 or more,
        // or no stroke, gives a hard edge.
        if (!(this.hardness >= 100.0f || this.strokeSize <= 0.0f)) {
            if (this.hardness > 0.0f) {
                this.circlePaint.setMaskFilter(new BlurMaskFilter(((this.strokeSize * (100.0f - this.hardness)) * 1.8f) / 200.0f, BlurMaskFilter.Blur.NORMAL));
                return;
            }
            this.circlePaint.setMaskFilter(new BlurMaskFilter((this.strokeSize * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
            return;
        }
        this.circlePaint.setMaskFilter(null);
    }

    public void scheduleRender() {
        startRenderTask();
    }

    public void updateBlurMask() {
        if (!(this.hardness >= 100.0f || this.strokeSize <= 0.0f)) {
            if (this.hardness > 0.0f) {
                this.circlePaint.setMaskFilter(new BlurMaskFilter(((this.strokeSize * (100.0f - this.hardness)) * 1.8f) / 200.0f, BlurMaskFilter.Blur.NORMAL));
                return;
            }
            this.circlePaint.setMaskFilter(new BlurMaskFilter((this.strokeSize * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
            return;
        }
        this.circlePaint.setMaskFilter(null);
    }

    // Draws repeated, progressively transformed copies of the image: zoom (mode 0), motion (mode 1) or spin (mode 2).
    public final synchronized void renderEffect() {
        this.renderCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.blurPaint.setAlpha(255);
        this.effectMatrix.reset();
        if (this.mode == 0) {
            for (int i = 0; i < 15; i++) {
                this.renderCanvas.setMatrix(this.effectMatrix);
                this.renderCanvas.drawBitmap(this.bitingBitmap, 0.0f, 0.0f, this.blurPaint);
                // postScale compounds, so each copy carries all earlier factors: with blurRadius
                // 0.01 the third copy is scaled by 1.01 * 1.02. The alpha set below applies to the
                // next copy drawn.
                this.effectMatrix.postScale((this.blurRadius * ((float) i)) + 1.0f, (this.blurRadius * ((float) i)) + 1.0f, this.floatPoint[0], this.floatPoint[1]);
                // By integer division the alpha runs 255, 245, 235, 224 for steps 0 to 3, then
                // drops to 155 - i*155/15, for example 114 at step 4 and 11 at step 14.
                int feather = i != 0 ? i < 4 ? 255 - ((i * 155) / 15) : 155 - ((i * 155) / 15) : 255;
                if (feather < 0) {
                    feather = 0;
                }
                this.blurPaint.setAlpha(feather);
            }
        } else if (this.mode == 1) {
            for (int i2 = 0; i2 < 20; i2++) {
                this.renderCanvas.setMatrix(this.effectMatrix);
                this.renderCanvas.drawBitmap(this.bitingBitmap, 0.0f, 0.0f, this.blurPaint);
                // f grows with the distance, f2 takes off the angle per step, and the square root
                // is the other component, so the offset has length f. With distance 2 and angle 5,
                // step 1 gives f = 10, f2 = 5 and 8.66.
                float f = this.distanceMotion * ((float) i2) * 5.0f;
                float f2 = f - (((float) i2) * this.valueAngleMotion);
                float sqrt = (float) Math.sqrt((double) ((f * f) - (f2 * f2)));
                if (f2 >= 0.0f) {
                    // Odd and even steps move in opposite directions with growing size, so the
                    // copies alternate sides: step 1 moves (-5, -8.66) and step 2 moves (10,
                    // 17.32), a net (5, 8.66).
                    if (i2 % 2 == 0) {
                        this.effectMatrix.postTranslate(f2, sqrt);
                    } else {
                        this.effectMatrix.postTranslate(-f2, -sqrt);
                    }
                    // The alpha runs 248, 240, 232 for steps 1 to 3, then 100 - 5i, for example 80
                    // at step 4.
                    int feather2 = i2 != 0 ? i2 < 4 ? 255 - ((i2 * 155) / 20) : (int) (100.0f - ((((float) i2) * 100.0f) / 20.0f)) : 255;
                    this.blurPaint.setAlpha(feather2);
                }
            }
        } else if (this.mode == 2) {
            for (int i3 = 0; i3 < 15; i3++) {
                this.renderCanvas.setMatrix(this.effectMatrix);
                this.renderCanvas.drawBitmap(this.bitingBitmap, 0.0f, 0.0f, this.blurPaint);
                // Rotation compounds about the focal point, with step i adding i * valueBlurRadius
                // degrees.
                this.effectMatrix.postRotate(((float) i3) * this.valueBlurRadius, this.floatPoint[0], this.floatPoint[1]);
                // Same fade as zoom, lowered by valueAlphaRadial and clamped at 0, so a larger
                // radial fade makes later copies vanish sooner.
                int feather3 = i3 != 0 ? i3 < 4 ? (int) ((255.0f - (((float) (i3 * 155)) / 15.0f)) - this.valueAlphaRadial) : (int) ((100.0f - ((((float) i3) * 100.0f) / 15.0f)) - this.valueAlphaRadial) : 255;
                if (feather3 < 0) {
                    feather3 = 0;
                }
                this.blurPaint.setAlpha(feather3);
            }
        }
    }

    public synchronized Bitmap getBitmap() {
        // Renders on the calling thread and returns a separate bitmap, so later renders do not
        // change what the caller holds.
        renderEffect();
        Bitmap createBitmap = Bitmap.createBitmap(this.renderedBitmap.getWidth(), this.renderedBitmap.getHeight(), this.renderedBitmap.getConfig());
        new Canvas(createBitmap).drawBitmap(this.renderedBitmap, 0.0f, 0.0f, null);
        return createBitmap;
    }

    public float getDistanceMotion() {
        return this.distanceMotion * 5.0f;
    }

    public float getScale() {
        this.imageMatrix.getValues(this.matrixValues);
        // Length of the transformed x axis, so rotation does not distort the result: a 2x matrix
        // rotated 90 degrees still gives 2.
        return (float) Math.sqrt((double) ((this.matrixValues[0] * this.matrixValues[0]) + (this.matrixValues[3] * this.matrixValues[3])));
    }

    public float getXScale() {
        this.imageMatrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    public float getYScale() {
        this.imageMatrix.getValues(this.matrixValues);
        return this.matrixValues[4];
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setMatrix(this.imageMatrix);
        // The inverse is saved here so onTouchEvent can map view coordinates back to bitmap
        // pixels.
        this.imageMatrix.invert(this.inMatrix);
        canvas.drawBitmap(this.bitingBitmap, 0.0f, 0.0f, null);
        Bitmap createBitmap;
        synchronized (this) {
            // The copy is taken under the lock, so a background render cannot change pixels while
            // they are composited.
            createBitmap = Bitmap.createBitmap(this.renderedBitmap);
        }
        // The two points differ only after a touch action other than down, move or up, which
        // updates touchPoint alone; the focal composite is then skipped.
        if (this.floatPoint[0] == this.touchPoint[0]) {
            if (this.mode == 0) {
                // Builds the mask from a copy of the image and a disc cleared out of it by the
                // SRC_OUT circle. The render is then drawn with SRC_OUT, so it remains only where
                // the disc was cleared. The result is faded by xferPaint's alpha.
                this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.maskCanvas.setBitmap(this.maskBitmap);
                this.maskCanvas.drawBitmap(this.bitingBitmap, 0.0f, 0.0f, null);
                this.maskCanvas.drawCircle(this.floatPoint[0], this.floatPoint[1], this.sizeFocal, this.circlePaint);
                this.xferPaint.setXfermode(this.clearXfermode);
                this.maskCanvas.drawBitmap(createBitmap, 0.0f, 0.0f, this.xferPaint);
                this.xferPaint.setXfermode(null);
                canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.xferPaint);
            } else if (this.mode == 2 || this.mode == 1) {
                canvas.drawBitmap(createBitmap, 0.0f, 0.0f, this.xferPaint);
            }
        }
        // For zoom and spin the rendered layer is drawn again, and the target icon is centered on
        // stickerPoint. Motion shows no icon.
        if (this.mode != 1) {
            canvas.drawBitmap(createBitmap, 0.0f, 0.0f, this.xferPaint);
            canvas.drawBitmap(this.centerIcon, this.stickerPoint[0] - (((float) this.centerIcon.getWidth()) / 2.0f), this.stickerPoint[1] - (((float) this.centerIcon.getHeight()) / 2.0f), null);
        }
        createBitmap.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.touchPoint[0] = motionEvent.getX();
        this.touchPoint[1] = motionEvent.getY();
        // All points below are in bitmap pixels, mapped through the inverse image matrix.
        this.inMatrix.mapPoints(this.touchPoint);
        switch (motionEvent.getAction()) {
            case 0:
                // Down and move only shift the icon and focal point and redraw with the old
                // render. The costly render runs once, on up, at the final point.
                this.stickerPoint[0] = this.touchPoint[0];
                this.stickerPoint[1] = this.touchPoint[1];
                this.floatPoint[0] = this.touchPoint[0];
                this.floatPoint[1] = this.touchPoint[1];
                break;
            case 1:
                this.floatPoint[0] = this.touchPoint[0];
                this.floatPoint[1] = this.touchPoint[1];
                scheduleRender();
                return true;
            case 2:
                this.stickerPoint[0] = this.touchPoint[0];
                this.stickerPoint[1] = this.touchPoint[1];
                this.floatPoint[0] = this.touchPoint[0];
                this.floatPoint[1] = this.touchPoint[1];
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void setAngleMotion(float f) {
        this.valueAngleMotion = f;
        scheduleRender();
    }

    public void setBlurFocal(float f) {
        this.blurRadius = f;
        scheduleRender();
    }

    public void setDistanceMotion(float f, int i) {
        this.distanceMotion = f;
        scheduleRender();
    }

    public void setFadeFocal(float f) {
        this.valueAlphaFocal = f;
        // xferPaint composites the rendered layer in onDraw; the value is truncated to an int
        // alpha, meant for 0 to 255.
        this.xferPaint.setAlpha((int) this.valueAlphaFocal);
        scheduleRender();
    }

    public void setFadeMotion(int i) {
        scheduleRender();
    }

    public void setFadeRadial(float f) {
        this.valueAlphaRadial = f;
        scheduleRender();
    }

    public void setHardness(float f) {
        this.hardness = f;
        updateBlurMask();
        scheduleRender();
    }

    public void setMatrixSetup(Matrix matrix) {
        this.imageMatrix.set(matrix);
        this.floatPoint = new float[]{(float) (this.bitingBitmap.getWidth() / 2), (float) (this.bitingBitmap.getHeight() / 2)};
        this.touchPoint = new float[]{this.floatPoint[0], this.floatPoint[1]};
        this.stickerPoint = new float[]{this.floatPoint[0], this.floatPoint[1]};
        // The icon is divided by the view scale so it keeps its on-screen size through
        // imageMatrix: at scale 0.5, a 120-pixel icon becomes 240 bitmap pixels.
        this.centerIcon = Bitmap.createScaledBitmap(this.centerIcon, (int) (((float) this.centerIcon.getWidth()) / getScale()), (int) (((float) this.centerIcon.getHeight()) / getScale()), false);
        invalidate();
    }

    public void setModeView(int i) {
        this.mode = i;
        // Only zoom draws the focal circle, so its paint is rebuilt only when switching to mode 0.
        if (this.mode == 0) {
            initCirclePaint();
        }
        scheduleRender();
    }

    public void setSizeFocal(float f) {
        this.sizeFocal = f;
        this.strokeSize = f;
        updateBlurMask();
        scheduleRender();
    }

    public void setValueBlurRadius(float f) {
        this.valueBlurRadius = f;
        scheduleRender();
    }

    public class RenderTask extends ParallelAsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            BlurEffectView.this.renderEffect();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            BlurEffectView.this.invalidate();
        }
    }
}
