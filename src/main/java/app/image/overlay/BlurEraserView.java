/*
 * Shows an image with a blurred copy composited over it (a grayscale copy when blur is off) and
 * lets the user paint strokes that erase or restore that copy, pan and pinch-scale the view, and
 * step back and forth through stroke snapshots. Mode 1 draws the sharp original underneath and
 * edits a blurred layer; any other mode draws the blurred bitmap underneath and edits a layer cut
 * from the original. onTouchEvent only records paths, matrix changes and the pendingSave flag.
 * Each onDraw rebuilds the editable layer from its committed bitmap, applies the in-progress path,
 * merges it with the restore layer into mask, and commits a finished stroke to undoHistory or
 * restoreHistory. undoListener moves through those lists, and undoStateListener must be set before
 * the first draw because onDraw reports button state to it without a null check.
 */
package app.image.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garreza.photo.activity.CutActivity;

import app.sticker.listener.StrokeListener;
import app.sticker.listener.ToolStateListener;

import app.blur.BlurOptions;

import java.util.ArrayList;
import java.util.List;

public class BlurEraserView extends View {

    // --- Bitmaps ---
    public Bitmap overlayBitmap;
    /**
     * Source for every blur and the bottom layer drawn in mode 1.
     */
    public Bitmap originalBitmap;   // The original unprocessed image
    /**
     * In the second mode, the committed state that blurSource is rebuilt from each frame; it also
     * supplies the size and config of every working bitmap.
     */
    public Bitmap baseBitmap;       // The current editable base
    /**
     * In mode 1, the committed state that blurMask is rebuilt from each frame, and the bitmap that
     * erase snapshots are put back into.
     */
    public Bitmap currentBitmap;    // The processed (blurred) working bitmap
    /**
     * setBlurBitmap replaces this with a RenderScript blur, the overlay bitmap or a grayscale
     * version; it is the bottom layer in the second mode.
     */
    public Bitmap blurredBitmap;    // The blurred version of original
    /**
     * Rebuilt every frame as the restore layer with the erase layer drawn over it, then drawn
     * above the bottom layer.
     */
    public Bitmap mask;             // The blur mask overlay

    // Layer bitmaps
    public Bitmap layerOneBitmap;
    /**
     * Restore layers that workCanvas draws into, layerOneBitmap in mode 1 and layerTwoBitmap
     * otherwise; each frame they restart from baseBitmapOne or baseBitmapTwo, the committed
     * restore state.
     */
    public Bitmap layerTwoBitmap;
    public Bitmap baseBitmapOne;
    public Bitmap baseBitmapTwo;

    // Blur and mask bitmaps
    public Bitmap blurSource;
    /**
     * Erase layers: blurMask for mode 1 and blurSource for the second mode, drawn on by
     * pathCanvasOne and pathCanvasTwo.
     */
    public Bitmap blurMask;

    // Canvases
    public Canvas workCanvas;
    /**
     * Bound once in initBitmaps; workCanvas is bound to a layer bitmap again by
     * setBitmapForRestore.
     */
    public Canvas pathCanvasOne;
    public Canvas pathCanvasTwo;
    public Canvas maskCanvas;

    // Current state
    public int mode = 1;
    /**
     * Edge softness for stroke paints on a 0 to 100 scale: 100 or more gives hard edges, lower
     * values give wider feathering. It is separate from the pixel radius passed to setBlurBitmap.
     */
    public float blurRadius = 70.0f;
    /**
     * Stroke width in bitmap pixels, and also the diameter of the cursor circle.
     */
    public float strokeWidth = 30.0f;
    /**
     * When false, touches pan and pinch-scale the view; when true, they draw strokes.
     */
    public boolean zoomEnabled = false;
    /**
     * When false, setBlurBitmap makes a grayscale copy instead of a blur.
     */
    public boolean blurEnabled = true;
    public StrokeListener undoListener;

    // --- Undo/Redo history ---
    public List<Bitmap> undoHistory = new ArrayList<>();
    /**
     * undoHistory holds erase-layer snapshots and restoreHistory holds restore-layer snapshots;
     * after a commit onDraw keeps each at no more than 14 entries.
     */
    public List<Bitmap> restoreHistory = new ArrayList<>();
    /**
     * Position of the snapshot shown in each list; ACTION_DOWN drops the entries after it before a
     * new stroke starts.
     */
    public int undoIndex = 0;
    public int restoreIndex = 0;
    /**
     * Set on ACTION_UP and cleared by the next onDraw once it has committed the stroke, so the
     * snapshot includes the finished path.
     */
    public boolean pendingSave = false;
    /**
     * Chooses which path, layer and history a stroke uses: restore when true, erase when false.
     */
    public boolean restoreMode = false;

    // --- Matrices ---
    public Matrix canvasMatrix;
    /**
     * Inverse of canvasMatrix, refreshed in each onDraw, that maps touch points from view to
     * bitmap coordinates.
     */
    public Matrix inverseMatrix;
    public float[] matrixValues = new float[9];
    public float[] pivot = new float[2];
    /**
     * Last pointer position in view coordinates; panning moves by the difference from it.
     */
    public float[] lastTouch = {0.0f, 0.0f};

    // --- Touch ---
    public float touchX, touchY;
    /**
     * Midpoint of two pointers, used as the pivot for pinch scaling.
     */
    public float focusX = 0.0f, focusY = 0.0f;
    /**
     * onScale refuses further shrinking once getScale is below this value.
     */
    public float minScale = 0.2f;
    public float scaleFactor;
    /**
     * True from the first onScale until ACTION_UP, and blocks panning during a pinch.
     */
    public boolean scaling = false;

    // --- Paint objects ---
    public Paint eraserPaint;
    /**
     * In-progress erase path in bitmap coordinates, null when no stroke is pending.
     */
    public Path drawPath;
    /**
     * Black feathered stroke that marks where restore paints; previewPaint then fills only those
     * marked pixels.
     */
    public Paint restorePaint;
    public Paint previewPaint;

    // --- Restore/Undo listeners ---
    public ToolStateListener undoStateListener;
    /**
     * In-progress restore path in bitmap coordinates, null when none is pending.
     */
    public Path restorePath;

    // --- Gesture detector ---
    public ScaleGestureDetector scaleDetector;

    /**
     * Builds a view whose second layer is a blur of the bitmap, or a grayscale copy when enabled
     * is false.
     */
    @SuppressLint({"NewApi"})
    public BlurEraserView(Context context, Bitmap bitmap, Boolean enabled) {
        super(context);
        new BlurOptions();
        this.blurEnabled = enabled;
        // init must come first, because initializeBitmap inverts canvasMatrix, which init creates.
        init(context);
        initializeBitmap(bitmap);
    }

    /**
     * Builds a view that uses the given overlay as the second layer in place of a blur;
     * blurEnabled keeps its default of true.
     */
    public BlurEraserView(Context context, Bitmap bitmap, Bitmap overlay) {
        super(context);
        new BlurOptions();
        this.overlayBitmap = overlay;
        init(context);
        initializeBitmap(bitmap);
    }

    @SuppressLint({"NewApi"})
    private void init(Context context) {
        initMatrices();
        setFocusable(true);
        setDrawingCacheEnabled(true);
        setFocusableInTouchMode(true);
        // A software layer makes this view draw in software, where the BlurMaskFilter on the
        // stroke paints takes effect.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Derives all working bitmaps from the input; the steps must stay in this order, because
     * initBitmaps reads originalBitmap and the canvases it creates are needed before any draw.
     */
    private void initializeBitmap(Bitmap bitmap) {
        // The mutable ARGB_8888 copy fixes the config that every working bitmap inherits and
        // matches the U8_4 element the blur uses.
        baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        blurredBitmap = Bitmap.createBitmap(baseBitmap);
        originalBitmap = Bitmap.createBitmap(baseBitmap);
        canvasMatrix.invert(inverseMatrix);
        updateEraserPaint();
        initBitmaps();
        initUndoListener();
        // The pivot starts at the bitmap centre, for example (500, 300) for a 1000 by 600 image.
        pivot[0] = baseBitmap.getWidth() / 2.0f;
        pivot[1] = baseBitmap.getHeight() / 2.0f;
    }

    /**
     * Despite the names, onStrokeStart steps one snapshot back and onStrokeEnd steps one forward,
     * in restoreHistory when restoreMode is on and in undoHistory otherwise.
     */
    public final void initUndoListener() {
        undoListener = new StrokeListener() {
            @Override
            public void onStrokeStart() {
                if (!restoreMode) {
                    // With no snapshots it returns at once, without clearing paths or redrawing.
                    if (undoHistory.size() <= 0) return;
                    undoIndex--;
                    // Clamped at the first entry: at index 0 the decrement gives -1, which is
                    // reset to 0 and reloads entry 0.
                    if (undoIndex < 0) undoIndex = 0;
                    if (mode == 1) {
                        currentBitmap = Bitmap.createBitmap(undoHistory.get(undoIndex));
                    } else {
                        baseBitmap = Bitmap.createBitmap(undoHistory.get(undoIndex));
                    }
                } else {
                    if (restoreHistory.size() <= 0) return;
                    restoreIndex--;
                    if (restoreIndex < 0) restoreIndex = 0;
                    if (mode == 1) {
                        baseBitmapOne = Bitmap.createBitmap(restoreHistory.get(restoreIndex));
                    } else {
                        baseBitmapTwo = Bitmap.createBitmap(restoreHistory.get(restoreIndex));
                    }
                }
                // Dropping the pending paths keeps an uncommitted stroke from being drawn over the
                // snapshot just put back.
                drawPath = null;
                restorePath = null;
                invalidate();
            }

            @Override
            public void onStrokeEnd() {
                if (!restoreMode) {
                    if (undoHistory.size() <= 0) return;
                    undoIndex++;
                    // Clamped at the last entry: with 3 snapshots at index 2, the increment gives
                    // 3, which is set back to 2.
                    if (undoIndex == undoHistory.size()) undoIndex = undoHistory.size() - 1;
                    if (mode == 1) {
                        currentBitmap = Bitmap.createBitmap(undoHistory.get(undoIndex));
                    } else {
                        baseBitmap = Bitmap.createBitmap(undoHistory.get(undoIndex));
                    }
                } else {
                    if (restoreHistory.size() <= 0) return;
                    restoreIndex++;
                    if (restoreIndex == restoreHistory.size()) {
                        restoreIndex = restoreHistory.size() - 1;
                    }
                    if (mode == 1) {
                        baseBitmapOne = Bitmap.createBitmap(restoreHistory.get(restoreIndex));
                    } else {
                        baseBitmapTwo = Bitmap.createBitmap(restoreHistory.get(restoreIndex));
                    }
                }
                drawPath = null;
                restorePath = null;
                invalidate();
            }
        };
    }

    public final void initMatrices() {
        canvasMatrix = new Matrix();
        inverseMatrix = new Matrix();
    }

    /**
     * Binds workCanvas to the restore layer of the current mode and resets both histories to a
     * fresh starting pair.
     */
    private void setBitmapForRestore(boolean isRestore) {
        if (mode == 1) {
            workCanvas.setBitmap(layerOneBitmap);
            if (!isRestore) {
                // DST_IN keeps blurredBitmap only where mask has alpha, so the new erase state
                // follows what was last shown on screen.
                Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                Paint p = new Paint();
                canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, p);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mask, 0.0f, 0.0f, p);
                currentBitmap = Bitmap.createBitmap(bitmap);
            }
        } else {
            workCanvas.setBitmap(layerTwoBitmap);
            // In the second mode, the erase state becomes the original image cut to the alpha of
            // mask.
            Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint p = new Paint();
            canvas.drawBitmap(originalBitmap, 0.0f, 0.0f, p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0.0f, 0.0f, p);
            baseBitmap = Bitmap.createBitmap(bitmap);
        }
        // Both lists and indexes restart at zero, then pushHistory seeds one entry in each.
        restoreHistory.clear();
        undoHistory.clear();
        restoreIndex = 0;
        undoIndex = 0;
        pushHistory();
    }

    /**
     * Allocates every layer at the base bitmap's size and config, then fills the erase layers from
     * their starting bitmaps.
     */
    public final void initBitmaps() {
        blurSource = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        // This runs before blurMask exists, so updateMaskedBitmap sets currentBitmap to the whole
        // blurred image; pathCanvasOne depends on that below.
        setBlurBitmap(40);

        blurMask = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        mask = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        layerOneBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        layerTwoBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        baseBitmapOne = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        baseBitmapTwo = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());

        pathCanvasTwo = new Canvas(blurSource);
        pathCanvasTwo.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        pathCanvasOne = new Canvas(blurMask);
        pathCanvasOne.drawBitmap(currentBitmap, 0.0f, 0.0f, null);

        maskCanvas = new Canvas(mask);
        workCanvas = new Canvas();
        // mode is still 1 here, so workCanvas is bound to layerOneBitmap. The call seeds the
        // histories and pushHistory adds a second pair, leaving two entries in each.
        setBitmapForRestore(true);
        pushHistory();
    }

    /**
     * Red outline paint for the cursor circle, created anew on every draw.
     */
    public final Paint createStrokePaint() {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.RED);
        return p;
    }

    /**
     * Alpha 0 with DST_IN multiplies the destination by zero under the stroke, clearing those
     * pixels, and the mask filter softens the cleared edge.
     */
    public final void updateEraserPaint() {
        eraserPaint = new Paint();
        eraserPaint.setAlpha(0);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(strokeWidth);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Feather radius: strokeWidth 30 with blurRadius 70 gives 30 × 30 × 1.8 / 200 = 8.1;
        // blurRadius 0 or less gives 30 × 1.8 / 2 = 27; blurRadius 100 or more, or a width of zero
        // or less, gives no feather.
        if (blurRadius >= 100.0f || strokeWidth <= 0.0f) {
            eraserPaint.setMaskFilter(null);
        } else if (blurRadius <= 0.0f) {
            eraserPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            eraserPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * (100.0f - blurRadius) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }
    }

    /**
     * Rebuilt on each draw so that changes to strokeWidth and blurRadius take effect; the
     * feathering matches the eraser.
     */
    public final void initStrokePaints() {
        restorePaint = new Paint();
        restorePaint.setAntiAlias(true);
        restorePaint.setColor(Color.BLACK);
        restorePaint.setStyle(Paint.Style.STROKE);
        restorePaint.setStrokeJoin(Paint.Join.BEVEL);
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        restorePaint.setStrokeWidth(strokeWidth);

        if (blurRadius >= 100.0f || strokeWidth <= 0.0f) {
            restorePaint.setMaskFilter(null);
        } else if (blurRadius <= 0.0f) {
            restorePaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8f / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            restorePaint.setMaskFilter(new BlurMaskFilter(strokeWidth * (100.0f - blurRadius) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }

        previewPaint = new Paint();
        // SRC_IN keeps the drawn bitmap only where the layer already has alpha, meaning the
        // committed restore layer plus the black restore stroke.
        previewPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Drops the snapshots after the current index in the active history, so a new stroke replaces
     * any steps that were undone.
     */
    public final void trimHistory() {
        if (restoreMode) {
            // For example, 5 entries at index 2 keep entries 0 to 2 and leave 3.
            if (restoreIndex < restoreHistory.size() - 1) {
                List<Bitmap> tmp = new ArrayList<>();
                for (int i = 0; i <= restoreIndex; i++) {
                    tmp.add(restoreHistory.get(i));
                }
                restoreHistory.clear();
                for (Bitmap b : tmp) {
                    restoreHistory.add(b);
                }
            }
        } else if (undoIndex < undoHistory.size() - 1) {
            List<Bitmap> tmp = new ArrayList<>();
            for (int i = 0; i <= undoIndex; i++) {
                tmp.add(undoHistory.get(i));
            }
            undoHistory.clear();
            for (Bitmap b : tmp) {
                undoHistory.add(b);
            }
        }
    }

    /**
     * undoHistory receives the blurredBitmap or originalBitmap object itself, and restoreHistory
     * receives a new blank bitmap of base size.
     */
    public final void pushHistory() {
        if (mode == 1) {
            undoHistory.add(blurredBitmap);
        } else {
            undoHistory.add(originalBitmap);
        }
        restoreHistory.add(Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig()));
    }

    /**
     * Reports whether stepping is possible: onEraseEnabled is true while a later snapshot exists,
     * and onRestoreEnabled is true while an earlier one exists.
     */
    public final void updateUndoState(List<Bitmap> history, int index) {
        // With 3 entries, index 2 gives erase off and restore on, and index 0 gives erase on and
        // restore off. An empty list turns restore off and leaves erase as it was.
        if (history.size() > 0) {
            if (index < history.size() - 1) {
                undoStateListener.onEraseEnabled(true);
            } else {
                undoStateListener.onEraseEnabled(false);
            }
            undoStateListener.onRestoreEnabled(true);
        } else {
            undoStateListener.onRestoreEnabled(false);
        }
        if (index == 0) {
            undoStateListener.onRestoreEnabled(false);
        }
    }

    /**
     * Rebuilds currentBitmap as blurredBitmap cut to the alpha of blurMask, or as the whole
     * blurred image while blurMask is still null.
     */
    public final void updateMaskedBitmap() {
        Bitmap source = blurredBitmap;
        if (blurMask != null) {
            Bitmap bitmap = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), blurredBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint p = new Paint();
            canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(blurMask, 0.0f, 0.0f, p);
            source = bitmap;
        }
        currentBitmap = Bitmap.createBitmap(source);
    }

    /**
     * A colour matrix with saturation 0 maps every pixel to its gray level and keeps alpha.
     */
    public static Bitmap desaturate(Bitmap bitmap) {
        Bitmap grayscale = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grayscale);
        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, p);
        return grayscale;
    }

    /**
     * Runs a Gaussian blur through RenderScript into a new ARGB_8888 bitmap and destroys the
     * RenderScript context on every path.
     */
    @SuppressLint({"NewApi"})
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(getContext());
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The radius is divided by 4: the 40 used at startup becomes 10. The intrinsic accepts
            // only radii above 0 and up to 25, so inputs above 100 fail.
            blur.setRadius(radius / 4.0f);
            blur.setInput(input);
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(rs, output);
            blur.forEach(outAlloc);
            outAlloc.copyTo(output);
            return output;
        } catch (Exception e) {
            // On any failure the input bitmap itself is returned, unblurred.
            return bitmap;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    /**
     * Draws blurMask over layerOneBitmap, which is the mode 1 content of mask, whatever the
     * current mode.
     */
    public Bitmap getMaskBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(blurMask.getWidth(), blurMask.getHeight(), blurMask.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(layerOneBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(blurMask, 0.0f, 0.0f, null);
        return bitmap;
    }

    public int getMode() {
        return mode;
    }

    public StrokeListener getOnUndoClick() {
        return undoListener;
    }

    /**
     * Builds the result as it appears on screen, without the view matrix or cursor: the bottom
     * layer of the current mode with mask drawn over it.
     */
    public Bitmap getOriginalBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Bitmap source = mode == 1 ? originalBitmap : blurredBitmap;
        canvas.drawBitmap(source, 0.0f, 0.0f, null);
        canvas.drawBitmap(mask, 0.0f, 0.0f, null);
        return bitmap;
    }

    /**
     * Entries 0 and 3 are MSCALE_X and MSKEW_Y, so this is the length the x unit vector maps to; a
     * pure scale of 2 gives sqrt(4 + 0) = 2.
     */
    public float getScale() {
        canvasMatrix.getValues(matrixValues);
        float scaleX = matrixValues[0];
        float scaleY = matrixValues[3];
        return (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);
    }

    public void onStateChanged() {
    }

    /**
     * Each frame rebuilds paints and layers, applies any pending path to a fresh copy of the
     * committed state, composites, commits a finished stroke, draws the cursor and updates button
     * state.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Rebuilding the erase layer from its committed bitmap first means the whole pending path,
        // drawn again every frame, is applied only once.
        redrawBaseLayers();
        updateEraserPaint();
        initStrokePaints();
        canvas.setMatrix(canvasMatrix);
        // The inverse is refreshed here because onTouchEvent maps touch points with it.
        canvasMatrix.invert(inverseMatrix);

        if (mode == 1) {
            // The restore layer restarts from its committed state before the pending restore path
            // is painted.
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawBitmap(baseBitmapOne, 0.0f, 0.0f, null);
            if (restorePath != null) {
                workCanvas.setMatrix(null);
                // The black stroke marks the area, then blurred pixels replace it through
                // previewPaint, giving a preview of the restored blur.
                workCanvas.drawPath(restorePath, restorePaint);
                workCanvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, previewPaint);
            }
            if (drawPath != null) {
                // A null matrix keeps the path, which is stored in bitmap coordinates, unscaled on
                // the bitmap-sized layer.
                pathCanvasOne.setMatrix(null);
                pathCanvasOne.drawPath(drawPath, eraserPaint);
            }
            // Sharp original at the bottom, then the restore layer and erase layer merged into
            // mask on top.
            canvas.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(layerOneBitmap, 0.0f, 0.0f, null);
            maskCanvas.drawBitmap(blurMask, 0.0f, 0.0f, null);
            canvas.drawBitmap(mask, 0.0f, 0.0f, null);

            // The stroke is committed here, after the layers include it, and not in onTouchEvent.
            if (pendingSave) {
                if (restoreMode) {
                    Bitmap bitmap = Bitmap.createBitmap(layerOneBitmap);
                    baseBitmapOne = Bitmap.createBitmap(bitmap);
                    restoreHistory.add(bitmap);
                    restorePath = null;
                    // Cap the history, keeping the first entry
                    if (restoreHistory.size() == 15) {
                        // At 15 entries, index 1 is dropped, so the list settles at 14 and entry 0
                        // is never removed.
                        restoreHistory.remove(1);
                    }
                    restoreIndex = restoreHistory.size() - 1;
                } else {
                    // The erased blurMask becomes both the new committed currentBitmap and the
                    // newest undo snapshot.
                    Bitmap bitmap = Bitmap.createBitmap(blurMask);
                    currentBitmap = Bitmap.createBitmap(bitmap);
                    undoHistory.add(bitmap);
                    drawPath = null;
                    if (undoHistory.size() == 15) {
                        undoHistory.remove(1);
                    }
                    undoIndex = undoHistory.size() - 1;
                }
                pendingSave = false;
            }
        } else {
            // The second mode mirrors mode 1 with layerTwoBitmap and blurSource, and swaps the
            // roles of the original and blurred bitmaps.
            workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            workCanvas.drawBitmap(baseBitmapTwo, 0.0f, 0.0f, null);
            if (restorePath != null) {
                workCanvas.setMatrix(null);
                workCanvas.drawPath(restorePath, restorePaint);
                workCanvas.drawBitmap(originalBitmap, 0.0f, 0.0f, previewPaint);
            }
            if (drawPath != null) {
                pathCanvasTwo.setMatrix(null);
                pathCanvasTwo.drawPath(drawPath, eraserPaint);
            }
            // The blurred bitmap is the bottom layer here, and restore strokes paint sharp
            // original pixels.
            canvas.drawBitmap(blurredBitmap, 0.0f, 0.0f, null);
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(layerTwoBitmap, 0.0f, 0.0f, null);
            maskCanvas.drawBitmap(blurSource, 0.0f, 0.0f, null);
            canvas.drawBitmap(mask, 0.0f, 0.0f, null);

            if (pendingSave) {
                if (restoreMode) {
                    Bitmap bitmap = Bitmap.createBitmap(layerTwoBitmap);
                    baseBitmapTwo = Bitmap.createBitmap(bitmap);
                    restoreHistory.add(bitmap);
                    restorePath = null;
                    // Cap the history, keeping the first entry
                    if (restoreHistory.size() == 15) {
                        restoreHistory.remove(1);
                    }
                    restoreIndex = restoreHistory.size() - 1;
                } else {
                    // The erased blurSource becomes the committed baseBitmap and the newest undo
                    // snapshot.
                    Bitmap bitmap = Bitmap.createBitmap(blurSource);
                    baseBitmap = Bitmap.createBitmap(bitmap);
                    undoHistory.add(bitmap);
                    drawPath = null;
                    if (undoHistory.size() == 15) {
                        undoHistory.remove(1);
                    }
                    undoIndex = undoHistory.size() - 1;
                }
                pendingSave = false;
            }
        }

        // The cursor is drawn in bitmap coordinates under canvasMatrix; ACTION_UP zeroes both
        // coordinates to hide it, and a coordinate of exactly 0 also hides it.
        if (touchX != 0.0f && touchY != 0.0f) {
            canvas.drawCircle(touchX, touchY, strokeWidth / 2.0f, createStrokePaint());
        }

        // Buttons reflect whichever history the current tool uses.
        if (restoreMode) {
            updateUndoState(restoreHistory, restoreIndex);
        } else {
            updateUndoState(undoHistory, undoIndex);
        }
    }

    /**
     * Clears the active erase layer and draws its committed bitmap back in, undoing last frame's
     * pending path.
     */
    public void redrawBaseLayers() {
        if (mode == 1) {
            pathCanvasOne.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            pathCanvasOne.setMatrix(null);
            pathCanvasOne.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
        } else {
            pathCanvasTwo.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            pathCanvasTwo.setMatrix(null);
            pathCanvasTwo.drawBitmap(baseBitmap, 0.0f, 0.0f, null);
        }
    }

    /**
     * Pan and zoom, or drawing, depending on zoomEnabled; every handled event triggers a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The pinch pivot is taken from the raw view coordinates of both pointers before any
        // branch runs.
        if (event.getPointerCount() == 2) {
            focusX = (event.getX(0) + event.getX(1)) / 2.0f;
            focusY = (event.getY(0) + event.getY(1)) / 2.0f;
        }

        if (!zoomEnabled) {
            // The detector sees each event first, so onScale can set scaling before ACTION_MOVE
            // decides whether to pan.
            scaleDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!scaling) {
                        // postTranslate adds the move in view coordinates; a move from (100, 100)
                        // to (110, 95) shifts the view by (10, -5).
                        canvasMatrix.postTranslate(x - lastTouch[0], y - lastTouch[1]);
                        lastTouch[0] = x;
                        lastTouch[1] = y;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouch[0] = x;
                    lastTouch[1] = y;
                    break;
                case MotionEvent.ACTION_UP:
                    scaling = false;
                    break;
            }
        } else {
            float[] pts = {x, y};
            // Converting to bitmap coordinates lets paths line up with the layer pixels at any
            // zoom or pan.
            inverseMatrix.mapPoints(pts);
            touchX = pts[0];
            touchY = pts[1];

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (restoreMode) {
                        if (restorePath != null) {
                            restorePath.lineTo(touchX, touchY);
                        }
                    } else if (drawPath != null) {
                        drawPath.lineTo(touchX, touchY);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Steps that were undone are dropped before the new stroke starts.
                    trimHistory();
                    if (restoreMode) {
                        // An existing path is kept and a new subpath started, so strokes drawn
                        // before a commit stay together.
                        if (restorePath == null) {
                            restorePath = new Path();
                        }
                        restorePath.moveTo(touchX, touchY);
                    } else {
                        if (drawPath == null) {
                            drawPath = new Path();
                        }
                        drawPath.moveTo(touchX, touchY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchX = 0.0f;
                    touchY = 0.0f;
                    // The commit is deferred to the next onDraw so it captures the finished
                    // stroke.
                    pendingSave = true;
                    break;
                // Other actions are not consumed and cause no redraw.
                default:
                    return false;
            }
        }
        invalidate();
        return true;
    }

    /**
     * Rebuilds blurredBitmap and, through updateMaskedBitmap, the mode 1 erase state from
     * originalBitmap.
     */
    public void setBlurBitmap(int radius) {
        if (blurEnabled) {
            if (overlayBitmap == null) {
                // A radius below 1 uses the original unblurred and returns before
                // updateMaskedBitmap, so currentBitmap keeps its previous content.
                if (radius < 1) {
                    blurredBitmap = Bitmap.createBitmap(originalBitmap);
                    invalidate();
                    return;
                }
                blurredBitmap = blurBitmap(originalBitmap, radius);
            } else {
                // An overlay, when one is given, is used whatever the radius.
                blurredBitmap = Bitmap.createBitmap(overlayBitmap);
            }
            updateMaskedBitmap();
        } else {
            // With blur off, the grayscale copy becomes currentBitmap directly, without the
            // blurMask cut.
            blurredBitmap = desaturate(originalBitmap);
            currentBitmap = Bitmap.createBitmap(blurredBitmap);
        }
        invalidate();
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    /**
     * Replaces the whole matrix with a vertical shift of y, discarding any earlier pan or scale.
     */
    public void setCavasMatrix(float y) {
        canvasMatrix = null;
        canvasMatrix = new Matrix();
        canvasMatrix.postTranslate(0.0f, y);
        invalidate();
    }

    /**
     * Mode 1 selects the blur-over-original layers, and any other value selects the second set;
     * the working state is rebuilt from mask and both histories restart.
     */
    public void setMode(int newMode) {
        mode = newMode;
        setBitmapForRestore(false);
        invalidate();
    }

    public void setOnUndoStateListener(ToolStateListener listener) {
        undoStateListener = listener;
    }

    /**
     * Switches between restore and erase, carries the shown mask into the active erase state,
     * clears the restore layer and restarts both histories with one entry each.
     */
    public void setRestore(boolean restore) {
        restoreMode = restore;
        // Both arms of the conditional test mode == 1, so only mode decides the branch.
        if (restore ? mode == 1 : mode == 1) {
            currentBitmap = Bitmap.createBitmap(mask);
            baseBitmapOne = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        } else {
            baseBitmap = Bitmap.createBitmap(mask);
            baseBitmapTwo = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        }
        restoreHistory.clear();
        undoHistory.clear();
        undoIndex = 0;
        restoreIndex = 0;
        // Entry 0 of each history is this new starting state, which the 15-entry cap keeps.
        restoreHistory.add(Bitmap.createBitmap(mode == 1 ? baseBitmapOne : baseBitmapTwo));
        undoHistory.add(Bitmap.createBitmap(mode == 1 ? currentBitmap : baseBitmap));
        invalidate();
    }

    /**
     * Maps pivot in place through the static imageMatrix of CutActivity, then scales about the
     * canvas origin.
     */
    public void setScale(float scale) {
        CutActivity.imageMatrix.mapPoints(pivot, pivot);
        canvasMatrix.postScale(scale, scale);
        invalidate();
    }

    public void setStateZoom(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    /**
     * Adds a horizontal shift of x view pixels.
     */
    public void setTranslate(float x) {
        canvasMatrix.postTranslate(x, 0.0f);
        invalidate();
    }

    /**
     * Handles pinch gestures by scaling canvasMatrix around the two-finger midpoint.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            scaleFactor = detector.getScaleFactor();
            scaleFactor = detector.getScaleFactor();
            // The limit is checked before scaling, so one step can dip below it: a scale of 0.21
            // and a factor of 0.9 give 0.189. After that, factors below 1 become 1, while factors
            // above 1 still enlarge.
            if (getScale() < minScale && scaleFactor < 1.0f) {
                scaleFactor = 1.0f;
            }
            // focusX and focusY come from onTouchEvent in view coordinates, which suits postScale
            // because it applies after the existing matrix.
            canvasMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            invalidate();
            return true;
        }
    }
}
