/*
 * Lets the user draw a freehand outline over an image and cuts out the area it encloses. Touches
 * are mapped through the inverse of the shared CutActivity.imageMatrix into bitmap coordinates and
 * added to a Path. When the finger lifts after a real drag, applyCrop fills that path into a new
 * mask bitmap, composites the source through it with SRC_IN, and hands the result to the hosting
 * CutActivity. In translate mode the same touches pan and pinch-zoom the shared matrix instead.
 * onDraw draws the result bitmap under that matrix, with a dashed outline of the stroke in
 * progress; the context must be a CutActivity because applyCrop casts it.
 */
package app.sticker.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garreza.photo.activity.CutActivity;

import app.imageutil.ImageUtils;
import app.imageutil.PaintStyles;

/**
 * Позволяет выделить и вырезать объект на изображении
 */
public class CropView extends View implements View.OnTouchListener {

    // Нужно ли начинать путь с moveTo
    public boolean needMoveTo = true;
    // Режим
    public boolean blurMode = false;

    // Bitmap
    public Bitmap sourceBitmap;
    /**
     * Bitmap that onDraw shows; it starts as a copy of the source, and applyCrop or setBitmap
     * replace it with a cut-out.
     */
    public Bitmap resultBitmap;
    /**
     * Rebuilt on every applyCrop call; it holds the source pixels that lie inside the path.
     */
    public Bitmap maskBitmap;

    // Paint
    public Paint paint;

    // Canvas
    public Canvas resultCanvas;
    /**
     * Targets maskBitmap; drawStroke draws onto it after applyCrop has recreated it.
     */
    public Canvas maskCanvas;

    // Path
    public Path path;

    // Context
    public Context context;

    // Inverse
    public Matrix inverseMatrix = new Matrix();

    // Region
    public Region clipRegion, tempRegion;

    // Center point
    public float[] centerPoint = {0, 0};

    /**
     * Previous finger position in view coordinates; panning moves the matrix by the difference
     * from it.
     */
    public PointF lastPoint = new PointF();

    /**
     * Set by ScaleListener during a pinch, so that ACTION_MOVE stops panning until ACTION_UP
     * clears it.
     */
    public boolean scaling = false;

    public boolean translateMode = false;

    // ScaleGestureDetector
    public ScaleGestureDetector scaleDetector;

    // float
    public float zoom;
    /**
     * Scratch buffer that getScale fills from the shared matrix.
     */
    public float[] matrixValues = new float[9];
    /**
     * View coordinates of the last ACTION_DOWN, used to decide whether the finger really dragged.
     */
    public float downX = 0, downY = 0;

    // boolean
    public boolean moved = false;

    /**
     * Конструктор
     *
     * @param context context
     * @param src     Исходное изображение
     */
    public CropView(Context context, Bitmap src) {
        super(context);

        this.context = context;
        this.sourceBitmap = src;
        // init scale detector
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Reused by getCenterX and getCenterY to rasterise the path and read its bounds.
        tempRegion = new Region();

        setOnTouchListener(this);

        // create result bitmap and draw source bitmap
        initBitmaps();

        // init path
        path = new Path();

        // init matrix
        CutActivity.imageMatrix.invert(inverseMatrix);
    }

    /**
     * Euclidean distance, e.g. (0,0) to (3,4) gives 5; identical points give 0.1 instead of 0, so
     * the result is never zero.
     */
    public final double distanceBetween(float x1, float y1, float x2, float y2) {
        float dx = (x1 - x2);
        float dy = (y1 - y2);
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance == 0.0d) distance = 0.1;
        return distance;
    }

    /**
     * Очищение памяти для обработанного изображения
     */
    public void recycleBitmaps() {
        ImageUtils.recycleBitmap(maskBitmap);
        ImageUtils.recycleBitmap(resultBitmap);
    }

    /**
     * Нарисовать линию по траектории изменений
     *
     * @param brushSize - Размер
     */
    public void drawStroke(int brushSize) {
        // applyCrop first recreates maskBitmap and maskCanvas from the current path, so the stroke
        // lands on a fresh cut-out; path must be non-null here.
        applyCrop();

        paint = new Paint();
        paint.setAlpha(0);

        paint.setStyle(Paint.Style.STROKE);
        // Brushes under 20 are widened to 22 with a fixed blur of 10; larger ones keep their size
        // and blur by half of it, e.g. 41 gives width 41 and blur 20 (integer division).
        float strokeWidth = brushSize < 20 ? 22 : brushSize;
        paint.setStrokeWidth(strokeWidth);
        // With a zero-alpha paint, DST_IN scales the existing mask pixels by that zero alpha along
        // the stroke, which clears the stroked band out of the cut-out.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        if (brushSize < 20) {
            int min = 10;
            paint.setMaskFilter(new BlurMaskFilter(min, BlurMaskFilter.Blur.NORMAL));
        } else {
            paint.setMaskFilter(new BlurMaskFilter(brushSize / 2, BlurMaskFilter.Blur.NORMAL));
        }

        maskCanvas.drawPath(path, paint);
        invalidate();
    }


    /**
     * Получение центра по оси X
     *
     * @return центр по X
     */
    public float getCenterX() {
        if (path != null) {
            // The region rasterises the path clipped to the bitmap bounds, and the bounds midpoint
            // is taken with integer division, e.g. left 10 and right 25 give 17.
            clipRegion = new Region(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
            tempRegion.setPath(path, clipRegion);
            Rect r = tempRegion.getBounds();
            return (r.right + r.left) / 2;
        } else {
            // Without a path the bitmap's horizontal middle is used, again truncated, e.g. width
            // 101 gives 50.
            return resultBitmap.getWidth() / 2;
        }
    }

    /**
     * Получение центра по оси Y
     *
     * @return центр по Y
     */
    public float getCenterY() {
        if (path != null) {
            // Same approach as getCenterX on the vertical axis, e.g. top 4 and bottom 9 give 6.
            clipRegion = new Region(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
            tempRegion.setPath(path, clipRegion);
            Rect r = tempRegion.getBounds();
            return (r.bottom + r.top) / 2;
        } else {
            return resultBitmap.getHeight() / 2;
        }
    }

    /**
     * Получить текущий путь
     *
     * @return Path - Путь
     */
    public Path getPath() {
        return path;
    }

    /**
     * Scale magnitude from the matrix's first column, sqrt(scaleX² + skewY²), which stays correct
     * under rotation: a 90° rotation with scale 2 gives 0 and 2, hence 2.
     */
    public float getScale() {
        CutActivity.imageMatrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MSCALE_X];
        float y = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Границы для обработки изображения
     */
    public final void initDashPaint() {
        // Replaces the shared paint field with a dashed accent-coloured outline; onDraw calls this
        // on every frame before drawing the path.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(PaintStyles.createDashPathEffect());
        paint.setStrokeWidth(5);
        paint.setColor(PaintStyles.accentColor);
    }

    /**
     * Создание исходного изображения
     */
    public final void initBitmaps() {
        // Same size and config as the source; resultCanvas stays bound to this first bitmap even
        // after resultBitmap is reassigned.
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        resultCanvas = new Canvas(resultBitmap);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    /**
     * Обрезает изображение по пути и передаёт его в {@link CutActivity}
     */
    public final void applyCrop() {
        // Both branches fill the path with a default opaque paint, then draw the source with
        // SRC_IN so only pixels inside the path survive. Blur mode only passes the result to
        // setCurrentBitmap; otherwise the bitmap and path go to onImageReady and setClipPath and
        // the view redraws.
        if (blurMode) {
            maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            maskCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            maskCanvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
            resultBitmap = maskBitmap;

            ((CutActivity) context).setCurrentBitmap(resultBitmap);
        } else {
            maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            maskCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            maskCanvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(sourceBitmap, 0, 0, paint);

            ((CutActivity) context).onImageReady(maskBitmap);
            ((CutActivity) context).setClipPath(path);
            resultBitmap = maskBitmap;
            invalidate();
        }
    }

    /**
     * Очистка фона и подготовка к рисованию на обрабатываемом фоне
     */
    public final void restoreSource() {
        // Clears resultCanvas and redraws the source onto it; onDraw calls this on every frame.
        resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        restoreSource();

        // Bitmap coordinates map to the screen through the shared matrix; the inverse is
        // recomputed on each frame so that touch mapping follows any pan or zoom made elsewhere.
        canvas.setMatrix(CutActivity.imageMatrix);
        CutActivity.imageMatrix.invert(inverseMatrix);

        canvas.drawBitmap(resultBitmap, 0, 0, null);

        // path is null between strokes, because ACTION_UP clears it, so the dashed outline appears
        // only while drawing or after setPath.
        if (path != null) {
            initDashPaint();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("ada", "onTouch: " + event.getX() + " | " + event.getY());
        // In blur mode touches are consumed, since true is still returned, but change nothing.
        if (!blurMode) {

            float currX = event.getX();
            float currY = event.getY();

            if (translateMode) {

                // The detector sees every event in translate mode so that it can report pinches
                // through ScaleListener.
                scaleDetector.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPoint.set(currX, currY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!scaling) {
                            // Pan by the change since the last event, e.g. last (100,100) and now
                            // (110,95) post a translation of (10,-5).
                            float transX = currX - lastPoint.x;
                            float transY = currY - lastPoint.y;

                            CutActivity.imageMatrix.postTranslate(transX, transY);
                            lastPoint.set(currX, currY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        scaling = false;
                        break;
                }
            } else {

                // In drawing mode the view coordinates are mapped through the inverse matrix, so
                // the path is stored in bitmap coordinates and matches what applyCrop masks.
                float[] coords = new float[]{event.getX(), event.getY()};
                inverseMatrix.mapPoints(coords);

                float x = coords[0];
                float y = coords[1];

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        downX = event.getX();
                        downY = event.getY();

                        // Each touch starts a new path; needMoveTo is reset on every ACTION_UP, so
                        // a fresh stroke begins with moveTo, and lineTo is used only when it is
                        // still false.
                        path = new Path();
                        moved = false;

                        if (needMoveTo) {
                            path.moveTo(x, y);
                            needMoveTo = false;
                        } else {
                            path.lineTo(x, y);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        path.lineTo(x, y);

                        // Travelling more than 20 view pixels from the touch-down point marks a
                        // drag, so a simple tap never triggers a crop.
                        if (distanceBetween(event.getX(), event.getY(), downX, downY) > 20) {
                            moved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // The closing point is added before cropping, and the path is then cleared
                        // so that its outline disappears.
                        path.lineTo(x, y);
                        needMoveTo = true;

                        if (moved) {
                            applyCrop();
                        }
                        path = null;
                        break;
                    default:
                        // Other actions, such as extra pointers, are not handled and skip the
                        // redraw.
                        return false;
                }
            }

            invalidate();
        }
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        // Replaces only the displayed bitmap; the mask and the source are left as they are.
        resultBitmap = bitmap;
        invalidate();
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Отмасштабировать изображение под эктан
     */
    public void setScaleFit(float scale) {
        // The path centre, or the bitmap centre when there is no path, is mapped from bitmap to
        // screen coordinates so the zoom is anchored on the outlined area.
        centerPoint[0] = getCenterX();
        centerPoint[1] = getCenterY();
        CutActivity.imageMatrix.mapPoints(centerPoint, centerPoint);

        CutActivity.imageMatrix.postScale(scale, scale, centerPoint[0], centerPoint[1]);
        invalidate();
    }

    /**
     * Загрузка изображения
     *
     * @param sourceBitmap - Bitmap
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Only later calls to restoreSource and applyCrop use the new source; resultBitmap and
        // resultCanvas are not rebuilt here.
        this.sourceBitmap = sourceBitmap;
        invalidate();
    }

    public void setStateBlur(boolean blurMode) {
        this.blurMode = blurMode;
    }

    public void setTranslate(boolean translate) {
        // Switches onTouch between drawing an outline and panning or zooming the shared matrix.
        translateMode = translate;
        invalidate();
    }

    /**
     * Scales the shared matrix around the screen position of the path centre on each pinch step.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleDetector) {
            scaling = true;
            zoom = scaleDetector.getScaleFactor();

            centerPoint[0] = getCenterX();
            centerPoint[1] = getCenterY();
            CutActivity.imageMatrix.mapPoints(centerPoint, centerPoint);

            zoom = scaleDetector.getScaleFactor();

            // Once the overall scale falls below 0.2, factors that would shrink further are
            // replaced by 1, while zooming in still works, e.g. scale 0.15 with factor 0.9 stays
            // at 0.15.
            if (getScale() < 0.2f && zoom < 1) {
                zoom = 1;
            }

            CutActivity.imageMatrix.postScale(zoom, zoom, centerPoint[0], centerPoint[1]);
            // The inverse is refreshed at once so that touches in the same gesture map correctly.
            CutActivity.imageMatrix.invert(inverseMatrix);
            invalidate();

            return true;
        }
    }
}
