/*
 * Edits a sticker bitmap with two brushes: erase strokes clear pixels from a working copy, and
 * restore strokes paint pixels back from CutActivity.sharedBitmap. Touches are mapped through the
 * inverse of the shared matrix into bitmap coordinates and collected as Paths. On ACTION_UP each
 * path joins a full history list and an applied list, and its paint is kept too, so StrokeListener
 * undo and redo move the applied count along the history. onDraw rebuilds cropBitmap from
 * workingBitmap on every frame by replaying the applied strokes, reports it to eraserListener, and
 * updates the undo buttons through undoStateListener, so both listeners must be set before the
 * first draw. setRestore bakes the current result into workingBitmap and clears the other mode's
 * history.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import com.garreza.photo.activity.CutActivity;

import app.imageutil.ImageUtils;
import app.sticker.view.StickerView;

import java.util.ArrayList;
import java.util.List;

public class EraserView extends View {

    // StickerView
    public Bitmap stickerBitmap;

    // Слушатель изменений
    public EraserChangeListener eraserListener;
    /**
     * Rebuilt on each onDraw from brushSize and blurRadius; ACTION_UP stores the instance current
     * at that moment, so earlier strokes keep their own size and blur.
     */
    public Paint eraserPaint;
    // размер
    public float brushSize = 50;
    /**
     * clipRegion covers the sticker bitmap and bounds the rasterised path in getCenterX and
     * getCenterY.
     */
    public Region clipRegion, tempRegion;
    // Matrix
    public Matrix inverseMatrix = new Matrix();
    // Список стерка
    public List<Path> eraserPaths = new ArrayList<>();
    // Список удаленных путей
    public List<Path> strokePaths = new ArrayList<>();
    /**
     * Last touch in bitmap coordinates; zero in either coordinate hides the cursor circle.
     */
    public float touchX;
    public float touchY;

    // Bitmap layer
    public Bitmap layerBitmap;

    // Canvas layer
    public final Canvas layerCanvas;
    // Stroke Paint
    public Paint strokePaint;
    /**
     * Restore stroke in progress, non-null only between ACTION_DOWN and ACTION_UP in restore mode.
     */
    public Path currentPath;

    // Paint
    public Paint xferPaint;
    // Bitmap
    public Bitmap cropBitmap;
    // Canvas
    public Canvas cropCanvas;

    /**
     * Plain paint used for the final draw of cropBitmap onto the view.
     */
    public Paint maskPaint = new Paint();

    // blur from 0 to 100%
    public float blurRadius = 50;

    /**
     * Parallel to eraserPaths: entry i is the paint that path i was drawn with.
     */
    public List<Paint> eraserPaints = new ArrayList<>();

    // Path
    public Path currentEraserPath = new Path();

    // Undo Listener
    public StrokeListener undoListener;
    // Restore image
    public boolean restoreMode = false;
    // Список восстанавливаемого
    public List<Path> restoreEraserPaths = new ArrayList<>();
    /**
     * restoreStrokePaths is the applied prefix of restoreEraserPaths, just as strokePaths is for
     * eraserPaths.
     */
    public List<Path> restoreStrokePaths = new ArrayList<>();
    /**
     * Parallel to restoreEraserPaths, with one paint per restore stroke.
     */
    public List<Paint> restorePaints = new ArrayList<>();

    /**
     * Base image that onDraw copies into cropBitmap on every frame before replaying strokes;
     * setRestore replaces it.
     */
    public Bitmap workingBitmap;

    public ToolStateListener undoStateListener;

    /**
     * Used only to centre on the outlined area; when null, the centre falls back to the bitmap
     * middle.
     */
    public Path sourcePath;

    /**
     * Конструктор
     *
     * @param context       context
     * @param stickerView   StickerView
     * @param sourcePath    Начальный путь
     */
    public EraserView(Context context,
                      StickerView stickerView,
                      Path sourcePath) {
        super(context);

        this.sourcePath = sourcePath;
        this.stickerBitmap = stickerView.getSavedStickerBitmap();

        // Создание обработанного результата
        workingBitmap = Bitmap.createBitmap(stickerView.getSavedStickerBitmap());

        // Инициализация рабочей области
        tempRegion = new Region();
        // Ограничение области рисования
        clipRegion = new Region(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());

        // Обратная матрица
        CutActivity.imageMatrix.invert(inverseMatrix);

        getCenterX();
        getCenterY();

        initUndoListener();

        // Начальные параметры
        this.layerBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), workingBitmap.getConfig());
        // layerCanvas is final and stays bound to this layer, which accumulates the restored
        // pixels on each frame.
        layerCanvas = new Canvas(layerBitmap);
        createStrokePaint();

        // Creates cropBitmap; this needs workingBitmap to be set first.
        initBitmaps();
    }

    /**
     * Конструктор
     *
     * @param context       context
     * @param stickerView   StickerView
     */
    public EraserView(Context context,
                      StickerView stickerView) {
        super(context);

        // This constructor matches the other but leaves sourcePath null, so centres fall back to
        // the bitmap middle.
        this.stickerBitmap = stickerView.getSavedStickerBitmap();

        // Создание обработанного результата
        workingBitmap = Bitmap.createBitmap(stickerView.getSavedStickerBitmap());

        // Инициализация рабочей области
        tempRegion = new Region();
        // Ограничение области рисования
        clipRegion = new Region(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());

        // Обратная матрица
        CutActivity.imageMatrix.invert(inverseMatrix);

        getCenterX();
        getCenterY();

        initUndoListener();

        // Начальные параметры
        this.layerBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), workingBitmap.getConfig());
        layerCanvas = new Canvas(layerBitmap);
        createStrokePaint();

        initBitmaps();
    }

    /**
     * Очистка памяти от обработанного фото
     */
    public void recycleBitmaps() {
        ImageUtils.recycleBitmap(layerBitmap);
        ImageUtils.recycleBitmap(workingBitmap);
    }

    /**
     * Обновление состояния кнопок отмены
     */
    public final void updateUndoState(List<Path> eraserPaths, List<Path> strokePaths, List<Paint> eraserPaints) {
        // Erase is enabled while the applied list is shorter than the history, i.e. a stroke can
        // be re-applied; restore is enabled while at least one stroke is applied. Example: 3 drawn
        // with 1 applied enables both; 3 drawn with 0 applied enables only erase.
        if (eraserPaths.size() > 0) {

            if (strokePaths.size() < eraserPaths.size()) {
                undoStateListener.onEraseEnabled(true);
            } else {
                undoStateListener.onEraseEnabled(false);
            }

            undoStateListener.onRestoreEnabled(true);
        } else {
            undoStateListener.onEraseEnabled(false);
            undoStateListener.onRestoreEnabled(false);
        }

        if (strokePaths.size() == 0) {
            undoStateListener.onRestoreEnabled(false);
        }
    }

    /**
     * Создание изображения
     */
    public final void initBitmaps() {
        if (workingBitmap != null) {
            // Always ARGB_8888, whatever the source config, so erased pixels can hold
            // transparency.
            cropBitmap = Bitmap.createBitmap(workingBitmap.getWidth(), workingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        cropCanvas = new Canvas();
        cropCanvas.setBitmap(cropBitmap);
        cropCanvas.setMatrix(null);
        // Starts the result as a copy of workingBitmap, drawn without any transform.
        cropCanvas.drawBitmap(workingBitmap, 0, 0, null);
    }

    /**
     * Создание кисти стирания
     */
    public void createEraserPaint() {
        eraserPaint = new Paint();
        eraserPaint.setAlpha(0);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(brushSize);
        // With a zero-alpha paint, SRC_OUT leaves transparent pixels wherever the stroke covers,
        // which is how erasing clears the result.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Ограничитель масок
        if (blurRadius >= 100 || brushSize <= 0) {
            eraserPaint.setMaskFilter(null);
        } else if (blurRadius <= 0) {
            eraserPaint.setMaskFilter(new BlurMaskFilter(brushSize * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(new BlurMaskFilter(brushSize * (100.0f - blurRadius) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * Создание кисти восстановления
     */
    public final void createStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // Opaque black serves only as coverage: the stroke marks where xferPaint's SRC_IN draw of
        // sharedBitmap keeps its pixels.
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(brushSize);

        // Ограничитель масок
        if (blurRadius >= 100 || brushSize <= 0) {
            strokePaint.setMaskFilter(null);
        } else if (blurRadius <= 0) {
            strokePaint.setMaskFilter(new BlurMaskFilter(brushSize * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            strokePaint.setMaskFilter(new BlurMaskFilter(brushSize * (100.0f - blurRadius) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }

        xferPaint = new Paint();
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Очистка слоя
     */
    public final void clearLayer() {
        // Wipes the restore layer so that each frame replays every applied restore stroke from
        // scratch.
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        layerCanvas.setMatrix(null);
    }

    /**
     * Перерисовка результата
     */
    public void redrawResult() {
        // Resets cropBitmap to workingBitmap, so the erase strokes replayed afterwards never pile
        // up across frames.
        cropCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        cropCanvas.setMatrix(null);
        cropCanvas.drawBitmap(workingBitmap, 0, 0, null);
    }

    public final void initUndoListener() {
        // onStrokeStart undoes by dropping the last applied path of the active mode. onStrokeEnd
        // redoes by appending the history entry at index equal to the applied count, e.g. 3 drawn
        // with 2 applied re-applies entry 2. It is callable only while the history is longer than
        // the applied list, as updateUndoState reports.
        undoListener = new StrokeListener() {

            @Override
            public void onStrokeStart() {
                if (restoreMode) {
                    if (restoreStrokePaths.size() > 0) {
                        restoreStrokePaths.remove(restoreStrokePaths.size() - 1);
                    }
                } else {
                    if (strokePaths.size() > 0) {
                        strokePaths.remove(strokePaths.size() - 1);
                    }
                }

                invalidate();
            }

            @Override
            public void onStrokeEnd() {
                if (restoreMode) {
                    restoreStrokePaths.add(restoreEraserPaths.get(restoreStrokePaths.size()));
                } else {
                    strokePaths.add(eraserPaths.get(strokePaths.size()));
                }

                invalidate();
            }
        };
    }

    /**
     * Получить степень размытия
     */
    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * Получить центр X
     */
    public float getCenterX() {
        // Midpoint of the rasterised path bounds, using integer division, e.g. left 10 and right
        // 25 give 17.
        if (sourcePath != null) {
            tempRegion.setPath(sourcePath, clipRegion);
            Rect r = tempRegion.getBounds();
            return (r.right + r.left) / 2;
        } else {
            return stickerBitmap.getWidth() / 2;
        }
    }

    /**
     * Получить центр Y
     */
    public float getCenterY() {
        if (sourcePath != null) {
            tempRegion.setPath(sourcePath, clipRegion);
            Rect r = tempRegion.getBounds();
            return (r.bottom + r.top) / 2;
        } else {
            return stickerBitmap.getHeight() / 2;
        }
    }

    /**
     * Получить обрезанное изображение
     */
    public Bitmap getCropBitmap() {
        return cropBitmap;
    }

    /**
     * Получить текущий Listener
     */
    public StrokeListener getOnUndoClickListener() {
        return undoListener;
    }

    /**
     * Получить текущий размер
     */
    public float getSize() {
        return brushSize;
    }

    /**
     * Получить размер дорисовки
     */
    public float getStrokeWidth() {
        // Returns the same brushSize as getSize.
        return brushSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // create eraser and stroke paints
        createEraserPaint();
        createStrokePaint();

        canvas.setMatrix(CutActivity.imageMatrix);
        // The inverse is kept in step with the shared matrix, so touches map into bitmap
        // coordinates.
        CutActivity.imageMatrix.invert(inverseMatrix);

        // clear layer and result bitmaps
        clearLayer();
        redrawResult();

        // Restore
        for (int i = 0; i < restoreStrokePaths.size(); i++) {
            layerCanvas.setMatrix(null);
            layerCanvas.drawPath(restoreStrokePaths.get(i), restorePaints.get(i));
            layerCanvas.drawBitmap(CutActivity.sharedBitmap, 0, 0, xferPaint);
        }

        // Current
        if (currentPath != null) {
            layerCanvas.setMatrix(null);
            layerCanvas.drawPath(currentPath, strokePaint);
            layerCanvas.drawBitmap(CutActivity.sharedBitmap, 0, 0, xferPaint);
        }

        // Cut
        for (int i = 0; i < strokePaths.size(); i++) {
            cropCanvas.setMatrix(null);
            cropCanvas.drawPath(eraserPaths.get(i), eraserPaints.get(i));
        }

        // Current
        if (currentEraserPath != null) {
            cropCanvas.setMatrix(null);
            cropCanvas.drawPath(currentEraserPath, eraserPaint);
        }

        // lists of the current mode
        List<Path> eraser = null;
        List<Path> strokeEraser = null;
        List<Paint> restoreErasers = null;

        if (restoreMode) {
            eraser = restoreEraserPaths;
            strokeEraser = restoreStrokePaths;
            restoreErasers = restorePaints;
        } else {
            eraser = eraserPaths;
            strokeEraser = strokePaths;
            restoreErasers = eraserPaints;
        }

        updateUndoState(eraser, strokeEraser, restoreErasers);

        // draw layer on the cropped area
        cropCanvas.drawBitmap(layerBitmap, 0, 0, null);
        canvas.drawBitmap(cropBitmap, 0, 0, maskPaint);

        // process changed bitmap
        eraserListener.onBitmapChanged(cropBitmap);

        // draw a circle which shows the touch position
        if (touchX != 0 && touchY != 0) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            canvas.drawCircle(touchX, touchY, brushSize / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float displayX = event.getX();
        float displayY = event.getY();

        // A new touch after undos discards the redo tail: e.g. 4 drawn with 2 applied cuts the
        // history and its paints back to those 2.
        if (strokePaths.size() < eraserPaths.size()) {
            eraserPaths.clear();

            for (Path path : strokePaths) {
                eraserPaths.add(path);
            }

            List<Paint> newErasePaints = new ArrayList<>();

            for (int i = 0; i < strokePaths.size(); i++) {
                newErasePaints.add(eraserPaints.get(i));
            }

            eraserPaints.clear();
            eraserPaints = newErasePaints;
        }

        float[] coords = new float[]{displayX, displayY};
        // Touch points are stored in bitmap coordinates to match cropBitmap and the layer.
        inverseMatrix.mapPoints(coords);
        touchX = coords[0];
        touchY = coords[1];

        // restore
        if (restoreMode) {
            // Restore mode trims its own history in the same way.
            if (restoreStrokePaths.size() < restoreEraserPaths.size()) {
                restoreEraserPaths.clear();

                for (Path path : restoreStrokePaths) {
                    restoreEraserPaths.add(path);
                }

                List<Paint> newRestorePaints = new ArrayList<>();

                for (int i = 0; i < restoreStrokePaths.size(); i++) {
                    newRestorePaints.add(restorePaints.get(i));
                }

                restorePaints.clear();
                restorePaints = newRestorePaints;
            }
        } else {
            if (strokePaths.size() < eraserPaths.size()) {
                eraserPaths.clear();

                for (Path path : strokePaths) {
                    eraserPaths.add(path);
                }

                List<Paint> newErasePaints = new ArrayList<>();

                for (int i = 0; i < strokePaths.size(); i++) {
                    newErasePaints.add(eraserPaints.get(i));
                }

                eraserPaints.clear();
                eraserPaints = newErasePaints;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN starts a new path in the active mode; ACTION_MOVE relies on this
                // path existing.
                if (restoreMode) {
                    currentPath = new Path();
                    currentPath.moveTo(touchX, touchY);
                } else {
                    currentEraserPath = new Path();
                    currentEraserPath.moveTo(touchX, touchY);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (restoreMode) {
                    currentPath.lineTo(touchX, touchY);
                } else {
                    currentEraserPath.lineTo(touchX, touchY);
                }

                break;

            case MotionEvent.ACTION_UP:
                // add current path to list
                if (restoreMode) {
                    // The same path object goes into both lists, together with the paint current
                    // at this moment.
                    restoreEraserPaths.add(currentPath);
                    restoreStrokePaths.add(currentPath);
                    restorePaints.add(strokePaint);
                } else {
                    eraserPaths.add(currentEraserPath);
                    strokePaths.add(currentEraserPath);
                    eraserPaints.add(eraserPaint);
                }

                // Clearing both paths and the touch position ends the preview and hides the
                // cursor.
                currentEraserPath = null;
                currentPath = null;
                touchX = 0;
                touchY = 0;
                break;
            default:
                // Other actions are not handled and cause no redraw.
                return false;
        }

        invalidate();
        return true;
    }

    /**
     * Задать интенсивность размытия
     */
    public void setBlurRadius(float newRadius) {
        // Expected in the range 0 to 100; the paints pick it up at the next onDraw.
        blurRadius = newRadius;
        invalidate();
    }

    public void setOnEraserChange(EraserChangeListener eraserListener) {
        this.eraserListener = eraserListener;
        invalidate();
    }

    public void setOnUndoStateListener(final ToolStateListener listener) {
        // A null listener is ignored; a new one starts with both buttons disabled.
        if (listener != null) {
            this.undoStateListener = listener;
            this.undoStateListener.onRestoreEnabled(false);
            this.undoStateListener.onEraseEnabled(false);
        }
    }

    /**
     * Установить путь
     */
    public void setPath(Path path) {
        sourcePath = path;
    }

    /**
     * Установить режим восстановления
     * @param restoreMode true/false
     */
    public void setRestore(boolean restoreMode) {
        this.restoreMode = restoreMode;

        if (this.restoreMode) {
            // The current result is copied at its own size into workingBitmap and becomes the new
            // base, and the other mode's history, now baked in, is cleared and can no longer be
            // undone.
            workingBitmap = Bitmap.createScaledBitmap(cropBitmap, cropBitmap.getWidth(), cropBitmap.getHeight(), false);

            eraserPaths.clear();
            strokePaths.clear();
            eraserPaints.clear();
        } else {
            workingBitmap = Bitmap.createScaledBitmap(cropBitmap, cropBitmap.getWidth(), cropBitmap.getHeight(), false);

            restoreEraserPaths.clear();
            restoreStrokePaths.clear();
            restorePaints.clear();
        }

        invalidate();
    }

    /**
     * Установить толщину кисти
     */
    public void setStrokeWidth(float newWidth) {
        // Affects the paints built at the next onDraw and the cursor size.
        brushSize = newWidth;
        invalidate();
    }

    /**
     * Receives cropBitmap after every redraw.
     */
    public interface EraserChangeListener {

        void onBitmapChanged(Bitmap bitmap);

    }
}
