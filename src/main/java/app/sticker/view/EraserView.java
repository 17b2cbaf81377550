/*
 * Lets the user erase or restore pixels of a sticker bitmap with a soft round brush, and pan and
 * pinch-zoom the view. Touches are mapped through the inverse of the view matrix into bitmap
 * coordinates and collected into a path. Each onDraw renders the latest history bitmap plus that
 * path into an offscreen canvasBitmap, and when the finger lifts it snapshots the result into the
 * history. Two parallel lists hold that history for undo and redo, and a listener is told after
 * each change whether each is possible. Pan and zoom change the shared sticker matrix and an
 * optional picture-in-picture matrix together.
 */
package app.sticker.view;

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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garreza.photo.activity.FrameEditorActivity;

import app.imageutil.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

public class EraserView extends View {
    public Paint srcInPaint;
    public Canvas canvas;
    /**
     * Offscreen bitmap in sticker pixel coordinates, with the same size and config as savedBitmap;
     * canvas draws into it each frame.
     */
    public Bitmap canvasBitmap;
    /**
     * Bitmap taken from the sticker view at construction; restore mode paints its pixels back in
     * under the stroke.
     */
    public Bitmap savedBitmap;
    /**
     * The same Matrix object as the sticker view's stickerData.baseMatrix, so panning and zooming
     * here move the sticker too.
     */
    public Matrix matrix;
    /**
     * Inverse of matrix, refreshed at the start of every onDraw, so touch mapping uses the matrix
     * as it was at the last frame.
     */
    public Matrix inverseMatrix;
    public Matrix savedMatrix;
    public Paint erasePaint;
    public Paint circlePaint;
    /**
     * Latest touch in bitmap coordinates; also the centre of the cursor circle.
     */
    public float[] touchPoint;
    public Path path;
    /**
     * In onDraw, 2 draws an erase stroke and 3 a restore stroke; any other value leaves
     * canvasBitmap as it was.
     */
    public int mode;
    public int alpha;
    /**
     * History of committed bitmaps: the last entry is the current state and index 0 is the bitmap
     * from construction.
     */
    public List<Bitmap> undoStack;
    /**
     * Full history including undone states; undoStack stays a prefix of it, so entries past
     * undoStack.size() are the redo states.
     */
    public List<Bitmap> redoStack;
    /**
     * Set when the finger lifts with a non-empty path; the next onDraw commits the stroke and
     * clears the flag.
     */
    public boolean strokeFinished;
    public boolean drawing;
    public float scale;
    public float focusX;
    public float focusY;
    /**
     * Range 0 to 100; lower values widen the blur on the brush edge.
     */
    public float hardness;
    public float eraserSize;
    /**
     * Set when a second finger lands and kept until the next down or up, so the remaining finger
     * does not draw.
     */
    public boolean multiTouch;
    public ScaleGestureDetector scaleDetector;
    /**
     * Cursor outline width: 2dp converted to pixels.
     */
    public float circleStrokeWidth;
    public UndoRedoListener undoRedoListener;
    public GestureDetector gestureDetector;
    /**
     * When true, single-finger moves pan instead of drawing.
     */
    public boolean panMode;
    public FrameEditorActivity.PipViewCallback pipView;
    public Matrix pipMatrix;
    public Matrix pipSavedMatrix;

    public EraserView(Context context, StickerView stickerView) {
        super(context);
        this.multiTouch = false;
        this.focusX = 0f;
        this.focusY = 0f;
        this.path = new Path();
        this.undoStack = new ArrayList<>();
        this.redoStack = new ArrayList<>();
        this.inverseMatrix = new Matrix();
        this.hardness = 50f;
        this.eraserSize = 50f;
        this.strokeFinished = false;
        this.alpha = 255;
        this.mode = 2;
        this.drawing = false;
        DisplayMetrics m = getResources().getDisplayMetrics();
        this.circleStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, m);

        this.matrix = stickerView.stickerData.baseMatrix;
        this.savedBitmap = stickerView.getSavedStickerBitmap();
        // Seeds both history lists from the starting bitmap, which becomes index 0 of each.
        this.pushBitmap(savedBitmap);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.savedMatrix = new Matrix();
        this.savedMatrix.set(matrix);
        this.canvasBitmap = Bitmap.createBitmap(savedBitmap.getWidth(), savedBitmap.getHeight(), savedBitmap.getConfig());
        this.canvas = new Canvas(this.canvasBitmap);
    }

    /**
     * Rebuilds all three paints from the current size and hardness; runs on the first erase draw
     * and after each setter.
     */
    public void initPaints() {
        this.erasePaint = new Paint();
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setAntiAlias(true);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // DST_OUT removes destination pixels wherever the stroke has coverage, so the blurred edge
        // erases only partly.
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.erasePaint.setStrokeWidth(this.eraserSize);

        // The blur radius falls linearly from 0.9 × size at hardness 0 to no blur at hardness 100.
        // For example, size 50 and hardness 50 give 50 × 50 × 1.8 / 200 = 22.5. Hardness below 0
        // gets the hardness-0 radius, and a non-positive size gets no blur.
        if (hardness >= 100.0f || eraserSize <= 0.0f) {
            this.erasePaint.setMaskFilter(null);
        } else if (hardness <= 0.0f) {
            this.erasePaint.setMaskFilter(new BlurMaskFilter(1.8f * eraserSize / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            this.erasePaint.setMaskFilter(new BlurMaskFilter(eraserSize * (100.0f - hardness) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL));
        }

        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(Color.RED);
        this.srcInPaint = new Paint();
        // SRC_IN keeps source pixels only where the destination already has alpha; restore mode
        // uses it to cut savedBitmap to the stroke shape.
        this.srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The scale detector sees every event, single-finger ones included, so it can track
        // pointers across the whole gesture.
        this.scaleDetector.onTouchEvent(motionEvent);

        // A second finger abandons the unfinished stroke and stores the midpoint that serves as
        // the zoom focus.
        if (motionEvent.getPointerCount() == 2) {
            multiTouch = true;
            path.reset();
            // These are stored after the detector has already handled this event, so onScale uses
            // the midpoint from the previous two-finger event, or (0,0) before any.
            focusX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
            focusY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
        } else if (panMode) {
            gestureDetector.onTouchEvent(motionEvent);
        } else {
            touchPoint = new float[]{motionEvent.getX(), motionEvent.getY()};
            // Maps the screen point into bitmap coordinates, where the path and canvas work.
            inverseMatrix.mapPoints(touchPoint);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    strokeFinished = false;
                    multiTouch = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drawing stays off for the rest of any gesture that had two fingers at some
                    // point.
                    if (multiTouch)
                        break;
                    drawing = true;
                    // The first move starts the path at its own position; the down point itself is
                    // never added.
                    if (path.isEmpty())
                        path.moveTo(touchPoint[0], touchPoint[1]);
                    path.lineTo(touchPoint[0], touchPoint[1]);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap with no moves leaves the path empty, so nothing is committed.
                    this.strokeFinished = !path.isEmpty();
                    this.drawing = false;
                    this.multiTouch = false;
                    invalidate();
                    break;
            }
        }

        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Refreshes inverseMatrix for the next touches, and draws in bitmap coordinates under the
        // view matrix.
        this.matrix.invert(this.inverseMatrix);
        canvas.setMatrix(this.matrix);

        if (this.mode == 2) {
            this.redrawEraseStroke();
        } else if (this.mode == 3) {
            this.redrawSavedBitmap();
        }

        // Runs after the redraw so the snapshot holds the finished stroke; drawCursor skips this
        // frame because strokeFinished is set, which keeps the cursor out of the snapshot.
        // undoRedoListener must already be set, since both refresh calls use it.
        if (this.strokeFinished) {
            this.commitStroke();
            this.refreshUndoState();
            this.refreshRedoState();
        }

        Paint p = new Paint();
        p.setAlpha(this.alpha);

        Bitmap toDraw;

        // commitStroke has just cleared canvasBitmap, so the new history top is drawn instead, and
        // the flag is reset for the next stroke.
        if (this.strokeFinished) {
            strokeFinished = false;
            toDraw = undoStack.get(undoStack.size() - 1);
        } else {
            toDraw = canvasBitmap;
        }

        canvas.drawBitmap(toDraw, 0, 0, p);
    }

    /**
     * Restore stroke: the path is drawn with normal blending, then savedBitmap is drawn through
     * SRC_IN so only its pixels under the stroke remain, softened by the blur. The current history
     * top is laid over them, so pixels already present stay and erased ones come back from
     * savedBitmap.
     */
    public final void redrawSavedBitmap() {
        // This xfermode change persists on erasePaint, which is why redrawEraseStroke sets DST_OUT
        // again.
        this.erasePaint.setXfermode(null);
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.canvas.drawPath(this.path, this.erasePaint);
        this.canvas.drawBitmap(this.savedBitmap, 0, 0, this.srcInPaint);
        canvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, null);
        this.drawCursor();
    }

    /**
     * Erase stroke: the current history top is drawn, then the path cuts through it with DST_OUT.
     */
    public final void redrawEraseStroke() {
        // Paints are created on first use because the constructor does not create them.
        if (this.erasePaint == null) {
            this.initPaints();
        }

        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        this.canvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, null);
        this.canvas.drawPath(this.path, this.erasePaint);

        this.drawCursor();
    }

    /**
     * The cursor is drawn into canvasBitmap itself, and only while a one-finger stroke is in
     * progress.
     */
    public final void drawCursor() {
        if (!this.strokeFinished && touchPoint != null && !multiTouch && this.drawing) {
            // The canvas works in bitmap coordinates under matrix, so the 2dp width is divided by
            // MatrixUtils.getScale(matrix).
            this.circlePaint.setStrokeWidth(this.circleStrokeWidth / MatrixUtils.getScale(matrix));
            // The radius is half the stroke width, so the circle outlines the brush.
            this.canvas.drawCircle(touchPoint[0], touchPoint[1], eraserSize / 2.0f, this.circlePaint);
        }
    }

    public final void commitStroke() {
        // Drops redo states past the current position, since a new stroke replaces them. For
        // example, an undo size of 3 and a redo size of 5 cut redo to 3 before both grow to 4.
        redoStack.subList(undoStack.size(), redoStack.size()).clear();
        undoStack.add(Bitmap.createBitmap(canvasBitmap));
        redoStack.add(Bitmap.createBitmap(canvasBitmap));

        // Keep at most 12 states; index 0 (the original bitmap) is never dropped.
        if (undoStack.size() > 12) {
            // Both lists drop the same index, so their positions still line up.
            undoStack.remove(1);
            redoStack.remove(1);
        }

        this.path.reset();
        // Clears the working canvas; onDraw shows the history top for this frame instead.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    public final void pushBitmap(Bitmap bitmap) {
        // Appends to both lists so they stay the same length.
        undoStack.add(Bitmap.createBitmap(bitmap));
        redoStack.add(Bitmap.createBitmap(bitmap));
    }

    public void undo() {
        // Pops the current state; its entry stays in redoStack, which is what lets redo bring it
        // back.
        undoStack.remove(undoStack.size() - 1);
        refreshUndoState();
        refreshRedoState();
        this.invalidate();
    }

    public final void refreshUndoState() {
        // Undo is offered only while a state above the starting one exists.
        if (undoStack.size() > 1) {
            undoRedoListener.onUndoAvailable();
        } else {
            undoRedoListener.onUndoUnavailable();
        }
    }

    public void redo() {
        int size = undoStack.size();
        // Re-adds the redoStack entry just past the current state; for example, an undo size of 2
        // takes redoStack[2]. Needs a redo state, or get throws IndexOutOfBoundsException.
        undoStack.add(redoStack.get(size));
        this.refreshUndoState();
        this.refreshRedoState();
        this.invalidate();
    }

    public final void refreshRedoState() {
        // Redo is possible while redoStack holds entries past the current position.
        if (undoStack.size() < redoStack.size()) {
            undoRedoListener.onRedoAvailable();
        } else {
            undoRedoListener.onRedoUnavailable();
        }
    }

    public int getBitmapAlpha() {
        return this.alpha;
    }

    public int getHardness() {
        return (int) this.hardness;
    }

    public void setBitmapAlpha(int i) {
        this.alpha = i;
        this.initPaints();
    }

    public void setHardnessEraser(int i) {
        this.hardness = i;
        this.initPaints();
    }

    public void setSizeEraser(int i) {
        this.eraserSize = i;
        this.initPaints();
    }

    public int getSizeEraser() {
        return (int) this.eraserSize;
    }

    // Mode 4 switches to panning and keeps the current drawing mode.
    public void setMode(int i) {
        if (i == 4) {
            this.panMode = true;
        } else {
            this.panMode = false;
            this.mode = i;
        }
    }

    public Bitmap getSourceBitmap() {
        // Returns the current history bitmap itself, not a copy.
        return undoStack.get(undoStack.size() - 1);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The factor is relative to the previous scale event, so post-scaling at each step
            // builds up the total zoom.
            scale = scaleGestureDetector.getScaleFactor();
            scaleView(scale, focusX, focusY);
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
            // GestureDetector gives the scroll distance as previous minus current position, so it
            // is negated to move the content with the finger.
            translateView(-x, -y);
            return true;
        }
    }

    public final void translateView(float x, float y) {
        // Post-translate applies in screen space after the existing transform, and is applied the
        // same way to the picture-in-picture matrix.
        this.matrix.postTranslate(x, y);
        if (pipMatrix != null) {
            pipMatrix.postTranslate(x, y);
        }
        invalidate();
        if (pipView != null) {
            pipView.invalidate();
        }
    }

    public final void scaleView(float factor, float focusX, float focusY) {
        this.matrix.postScale(factor, factor, focusX, focusY);
        if (pipMatrix != null) {
            pipMatrix.postScale(factor, factor, focusX, focusY);
        }
        invalidate();
        if (pipView != null) {
            pipView.invalidate();
        }
    }

    public void resetMatrix() {
        // Restores the matrix from construction time, and the picture-in-picture matrix from when
        // it was set.
        this.matrix.set(this.savedMatrix);
        invalidate();
        if (pipMatrix != null) {
            pipMatrix.set(pipSavedMatrix);
        }
        if (pipView != null) {
            pipView.invalidate();
        }
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener undoRedoStageChangeListener) {
        this.undoRedoListener = undoRedoStageChangeListener;
        // Reports both as unavailable at once, which matches a history holding only the starting
        // bitmap.
        undoRedoStageChangeListener.onUndoUnavailable();
        undoRedoStageChangeListener.onRedoUnavailable();
    }

    public void setPipView(FrameEditorActivity.PipViewCallback pipViewCallback) {
        this.pipView = pipViewCallback;
    }

    public void setPipMatrix(Matrix matrix) {
        // The matrix is kept by reference and changed in place; a copy is saved for resetMatrix.
        this.pipMatrix = matrix;
        this.pipSavedMatrix = new Matrix();
        this.pipSavedMatrix.set(matrix);
    }

    public interface UndoRedoListener {
        void onUndoUnavailable();

        void onRedoAvailable();

        void onRedoUnavailable();

        void onUndoAvailable();
    }
}
