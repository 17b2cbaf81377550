/*
 * Builds a composite picture by stamping one frame image many times onto an offscreen canvas, then
 * crops the result to its visible pixels and shows it with drag and pinch zoom. A numbered mode
 * chooses the fixed sizes, positions and opacities of the copies. The constructor scales the
 * source into a 1000 by 1000 square once. renderFrame, reached through nextMode or setTargetSize,
 * clears the offscreen canvas, draws the arrangement for the current mode, crops it into
 * croppedBitmap and replaces transform with a fit to the target size. The gesture listeners then
 * edit transform in place and onDraw applies it to croppedBitmap, so a pan or zoom lasts only
 * until the next render.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.imageutil.LoadingDialog;
import app.imageutil.MatrixUtils;

/**
 * View that renders a transparent frame image in several arrangements and supports drag and pinch zoom.
 */
public class AnimatedBitmapView extends View {

    /**
     * Shown before each render is scheduled, and dismissed when the render finishes or when the
     * mode matches no case. It is final, so one dialog serves the view for its whole life.
     */
    public final LoadingDialog controller;

    /**
     * Latest render result, cropped to its non-transparent bounds and returned by getBitmap. It is
     * null until the first render completes, and cropToContent sets it to null when nothing
     * visible was drawn.
     */
    public Bitmap croppedBitmap;

    /**
     * Scratch surface twice canvasSize wide by canvasSize high, 2000 by 1000, which every render
     * clears and redraws. Its pixel config is taken from the bitmap passed to the constructor.
     */
    public Bitmap offscreenBitmap;
    /**
     * Bound to offscreenBitmap once in the constructor and reused by each render.
     */
    public Canvas offscreenCanvas;
    /**
     * Both detectors receive every touch event from onTouchEvent, and their listeners are inner
     * classes that edit transform directly.
     */
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    /**
     * Size the render is fitted to. Both values stay 0 until setTargetSize is called.
     */
    public int targetWidth;
    public int targetHeight;
    /**
     * Applied to croppedBitmap in onDraw. Gestures post translations and scales onto it, and each
     * completed render replaces it with a fresh fit matrix, which discards those edits.
     */
    public Matrix transform;
    /**
     * The constructor's source image redrawn into a canvasSize square. Every arrangement stamps
     * this bitmap, not the original.
     */
    public Bitmap frameBitmap;
    /**
     * Current arrangement number. renderFrame has cases 1 to 21 and treats any other value as
     * nothing to draw besides closing the dialog. Starting at 21 means the first nextMode call
     * wraps to 1.
     */
    public int mode = 21;
    /**
     * Midpoint, in view coordinates, of the last event that had exactly two pointers. It is used
     * as the pinch pivot.
     */
    public float touchCenterX = 0;
    public float touchCenterY = 0;
    /**
     * Highest mode nextMode reaches before wrapping back to 1.
     */
    public int modeLimit = 21;
    /**
     * Edge length of the square frame and height of the offscreen canvas. The mirror pivots use
     * half of it, 500 with integer division.
     */
    public int canvasSize = 1000;


    /**
     * Allocates the offscreen surface, prepares the square frame and creates the gesture
     * detectors. Nothing is rendered here, so the view draws nothing until renderFrame runs
     * through nextMode or setTargetSize, and transform starts as identity.
     */
    public AnimatedBitmapView(Context context, Bitmap originalBitmap, LoadingDialog controller) {
        super(context);
        this.controller = controller;
        // The offscreen bitmap must exist before any render, because renderFrame draws into
        // offscreenCanvas without checking it.
        offscreenBitmap = Bitmap.createBitmap(canvasSize * 2, canvasSize, originalBitmap.getConfig());
        offscreenCanvas = new Canvas(offscreenBitmap);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;


        transform = new Matrix();
        // fitToSquare reads canvasSize, which the field initializers have already set by the time
        // this constructor body runs.
        frameBitmap = fitToSquare(originalBitmap);

        // The listeners are inner-class instances bound to this view, so their callbacks reach
        // transform and invalidate directly.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());

    }

    /**
     * Static accessor ScaleListener uses to read the pinch pivot of the outer view.
     */
    public static float getTouchCenterX(AnimatedBitmapView view) {
        return view.touchCenterX;
    }

    public static float getTouchCenterY(AnimatedBitmapView view) {
        return view.touchCenterY;
    }

    /**
     * Turns pinch gestures into scaling of transform around the stored two-finger midpoint.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is the span ratio since the previous scale event, so successive postScale
            // calls multiply together. For example, factors 1.1 then 1.2 give 1.32 overall.
            float scaleFactor = detector.getScaleFactor();
            // postScale applies after the existing translation and scale, so the pivot is in view
            // coordinates, matching the midpoint recorded in onTouchEvent.
            transform.postScale(scaleFactor, scaleFactor, getTouchCenterX(AnimatedBitmapView.this), getTouchCenterY(AnimatedBitmapView.this));
            invalidate();
            // Returning true tells the detector the event was consumed, so the next factor is
            // measured from this span rather than from the gesture start.
            return true;
        }
    }

    /**
     * Maps one-finger drags to panning of transform.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The detector reports distance as previous position minus current, so negating it
            // moves the image with the finger. A drag 30 pixels to the right gives distanceX -30
            // and a shift of +30.
            shiftView(AnimatedBitmapView.this, -distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Delegates to the base listener, so a double tap has no effect on the view.
            return super.onDoubleTap(e);
        }
    }


    /**
     * Draws the frame into a square bitmap.
     */
    public final Bitmap fitToSquare(Bitmap original) {
        // Always ARGB_8888 and canvasSize square, so untouched areas stay fully transparent and
        // cropToContent can later find the drawn bounds.
        Bitmap squareBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(squareBitmap);
        // getFitMatrix maps the source into a 1000 by 1000 box, the same size as the bitmap built
        // here.
        Matrix matrix = MatrixUtils.getFitMatrix(original, 1000, 1000);

        // A null paint draws with default settings, at full opacity.
        canvas.drawBitmap(original, matrix, null);

        return squareBitmap;
    }


    /**
     * Static bridge used by GestureListener. It forwards to translate, which also requests a
     * redraw.
     */
    public static void shiftView(AnimatedBitmapView view, float transX, float transY) {
        view.translate(transX, transY);
    }


    /**
     * Advances to the next arrangement and rerenders. With modeLimit 21, mode 21 becomes 22,
     * exceeds the limit and wraps to 1. A mode above the limit stored by setMode also wraps to 1
     * here.
     */
    public void nextMode() {
        mode++;
        if (mode > modeLimit)
            mode = 1;
        renderFrame();
    }


    /**
     * Posts the shift after the existing transform steps, so dx and dy are in view pixels whatever
     * the current zoom.
     */
    public final void translate(float dx, float dy) {
        transform.postTranslate(dx, dy);
        invalidate();
    }

    /**
     * Stores the fit box and rerenders at once. renderFrame reads these values only inside its
     * delayed task, so the values current when that task runs are the ones used.
     */
    public void setTargetSize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        renderFrame();

    }

    // Crops the bitmap to the bounding box of its non-transparent pixels
    public Bitmap cropToContent(Bitmap original) {
        // Min starts at the far edges and max at -1, so the first visible pixel sets all four
        // bounds. If no visible pixel is found, max stays below min.
        int minX = original.getWidth(), minY = original.getHeight();
        int maxX = -1, maxY = -1;

        // Reads every pixel with getPixel, so cost grows with width times height. For the 2000 by
        // 1000 offscreen bitmap, that is two million calls per render.
        for (int y = 0; y < original.getHeight(); y++) {
            for (int x = 0; x < original.getWidth(); x++) {
                // getPixel returns a packed ARGB int. Shifting right 24 and masking leaves the
                // alpha byte; the mask is needed because >> sign-extends negative colors. For
                // example, 0x80FF0000 gives 0x80, which is 128.
                int alpha = (original.getPixel(x, y) >> 24) & 0xff;

                // Any alpha above zero counts, so even faint pixels drawn at low paint alpha
                // extend the box.
                if (alpha > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        // No pixel had alpha above zero, as with an all-transparent bitmap, so there is no box to
        // crop.
        if (maxX < minX || maxY < minY) {
            return null; // no visible pixels
        }

        // Bounds are inclusive, hence the +1. Visible pixels only at (3, 2) and (7, 5) give a 5 by
        // 4 crop starting at (3, 2).
        int width = maxX - minX + 1;
        int height = maxY - minY + 1;

        // The region is taken in the original's coordinate space, so the result's origin is the
        // box's top-left corner.
        return Bitmap.createBitmap(original, minX, minY, width, height);
    }


    /**
     * Algo for rendering frames
     */
    public final void renderFrame() {
        // Shows the dialog synchronously, then defers all drawing by 100 ms through the view's
        // message queue. The clear, draw, crop and fit happen together in one posted task, and the
        // dialog is dismissed at its end.
        controller.show();

        postDelayed(() -> {
            // Clearing first is required because the same offscreen bitmap is reused. Without it,
            // arrangements from earlier modes would remain and widen the crop.
            offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // fully transparent

            // Each case parses its own matrices from nine-value strings through
            // MatrixUtils.parseMatrix. Java's definite-assignment rules keep a case from drawing
            // with a variable it did not set.
            Matrix matrix1, matrix2, matrix3, matrix4, matrix5, matrix7, matrix8, matrix9, matrix10, matrix11;
            Paint paint0, paint1, paint2, paint4, paint5, paint;
            // Used only in cases 16 and 19, to hold the point each mirrored matrix maps the frame
            // center to.
            float[] pivot;

            // Within every case, bitmaps drawn later cover earlier ones, so the draw order, not
            // the numbering of the matrices, decides which copy sits on top.
            switch (mode) {
                case 1:
                    // Six copies. The paint alpha changes between draws in the sequence 100, 150,
                    // 200, 150, 200, 255, so matrix7 is drawn first and faintest, and matrix1 is
                    // drawn last and fully opaque on top.
                    matrix1 = MatrixUtils.parseMatrix("0.2828782,0.0,33.20094,0.0,0.2828782,467.20114,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,155.76001,0.0,0.23976001,490.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.2074231,0.0,256.92847,0.0,0.2074231,508.9284,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.1647894,0.0,374.2453,0.0,0.1647894,530.2451,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.13469481,0.0,480.29254,0.0,0.13469481,540.2927,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.08649379,0.0,575.393,0.0,0.08649379,556.8931,0.0,0.0,1.0");

                    paint = new Paint();
                    // One Paint is reused, and setAlpha affects only the draws that follow it.
                    paint.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint);
                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint);
                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint);

                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint);

                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint);

                    paint.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint);
                    break;

                case 2:
                    // Same six-copy layering and alpha sequence as case 1, with different matrix
                    // values.
                    matrix1 = MatrixUtils.parseMatrix("0.2828782,0.0,443.20093,0.0,0.2828782,462.20114,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,353.22827,0.0,0.23976001,484.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.2074231,0.0,256.92847,0.0,0.2074231,497.9284,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.1647894,0.0,156.40009,0.0,0.1647894,517.2451,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.11598736,0.0,72.0,0.0,0.13469481,526.2927,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.06830872,0.0,19.485596,0.0,0.06830872,560.4857,0.0,0.0,1.0");

                    paint = new Paint();
                    paint.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint);
                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint);
                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint);

                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint);
                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint);
                    paint.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint);
                    break;

                case 3:
                    // Six copies with the case 1 alpha sequence and draw order.
                    matrix1 = MatrixUtils.parseMatrix("0.2828782,0.0,73.20093,0.0,0.2828782,465,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.26195738,0.0,156.6613,0.0,0.26195738,465,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.23976001,0.0,248.76001,0.0,0.23976001,465,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.20705438,0.0,343.6128,0.0,0.20705438,465,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.17912123,0.0,429.07944,0.0,0.17912123,465,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.13032876,0.0,547.4755,0.0,0.13032876,465,0.0,0.0,1.0");

                    paint = new Paint();
                    paint.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint);
                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint);
                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint);

                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint);
                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint);
                    paint.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint);

                    break;

                case 4:
                    // Same structure as case 3. Only the third value of each of the six strings
                    // differs from case 3.
                    matrix1 = MatrixUtils.parseMatrix("0.2828782,0.0,406.20093,0.0,0.2828782,465,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.26195738,0.0,336.66132,0.0,0.26195738,465,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.23976001,0.0,266.76,0.0,0.23976001,465,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.20705438,0.0,190.6128,0.0,0.20705438,465,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.17912123,0.0,123.07944,0.0,0.17912123,465,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.13032876,0.0,52.475525,0.0,0.13032876,465,0.0,0.0,1.0");

                    paint = new Paint();
                    paint.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint);
                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint);
                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint);

                    paint.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint);

                    paint.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint);
                    paint.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint);

                    break;

                case 5:
                    // Nine copies. Seven are drawn at alpha 200, then matrix1 and matrix10 at 255,
                    // so those two end up above the rest.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,7.26001,0.0,0.23976001,489.56207,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.19918555,0.0,73.04721,0.0,0.19918555,507.04694,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.1432302,0.0,171.00002,0.0,0.17518054,519.04956,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.1323785,0.0,218.45078,0.0,0.1323785,541.4508,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.10816084,0.0,315.77533,0.0,0.10816084,549.55975,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.14895558,0.0,378.00003,0.0,0.12863131,546.8246,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.19567911,0.0,412.50003,0.0,0.16507775,523.10095,0.0,0.0,1.0");
                    matrix9 = MatrixUtils.parseMatrix("0.23352869,0.0,446.0,0.0,0.19577786,500.34802,0.0,0.0,1.0");
                    matrix10 = MatrixUtils.parseMatrix("0.28975666,0.0,480.76324,0.0,0.23976001,472.76,0.0,0.0,1.0");

                    paint0 = new Paint();
                    paint0.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint0);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint0);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint0);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix9, paint0);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint0);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint0);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint0);

                    paint0.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint0);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix10, paint0);

                    break;

                case 6:
                    // Three copies with a fresh Paint, whose default alpha is 255. Every copy is
                    // therefore opaque, only draw order decides overlap, and matrix1 is drawn
                    // last.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,5.76001,0.0,0.23976001,476,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.15396817,0.0,364.24185,0.0,0.15396817,476,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.101038486,0.0,615.1208,0.0,0.101038486,476,0.0,0.0,1.0");

                    paint1 = new Paint();
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint1);

                    break;

                case 7:
                    // Same three-copy opaque pattern and draw order as case 6, with different
                    // values.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,473.76,0.0,0.23976001,476,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.15396817,0.0,220.24185,0.0,0.15396817,476,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.101038486,0.0,3.1207886,0.0,0.101038486,476,0.0,0.0,1.0");

                    paint1 = new Paint();
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint1);
                    break;


                case 8:
                    // Seven copies in two faded runs, matrix4, 3, 2 and then matrix8, 7, 5. Each
                    // run steps alpha through 100, 150 and 200, and matrix1 is drawn last at 255
                    // on top.
                    matrix1 = MatrixUtils.parseMatrix("0.16178426,0.0,273.7479,0.0,0.16178426,538.74805,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.14097653,0.0,370.15186,0.0,0.13784824,524.15173,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.1389819,0.0,207.14902,0.0,0.1389819,528.14905,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.13970017,0.0,451.78983,0.0,0.13970017,488.78998,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.15431802,0.0,509.48102,0.0,0.15431802,428.48102,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.1327035,0.0,128.28822,0.0,0.1327035,504.75253,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.14974336,0.0,56.76828,0.0,0.14974336,443.26843,0.0,0.0,1.0");

                    paint2 = new Paint();
                    paint2.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint2);
                    paint2.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint2);
                    paint2.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint2);

                    paint2.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint2);
                    paint2.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint2);
                    paint2.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint2);

                    paint2.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint2);
                    break;

                case 9:

                    // Six opaque copies. matrix2 and then matrix1 are drawn last, so they cover
                    // the others where they overlap.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,112.76001,0.0,0.23976001,480.76,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,401.13843,0.0,0.23976001,479.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.19557838,0.0,55.85084,0.0,0.19557838,497.6752,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.16918908,0.0,9.139343,0.0,0.16918908,509.6393,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.18833704,0.0,499.97137,0.0,0.18833704,500.47156,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.16803461,0.0,551.12274,0.0,0.16803461,510.62244,0.0,0.0,1.0");

                    paint5 = new Paint();
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint5);

                    break;

                case 10:
                    // Same draw order and full opacity as case 9, with different values.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,13.76001,0.0,0.23976001,478.76,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,474.13843,0.0,0.23976001,478.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.19557838,0.0,99.350845,0.0,0.19557838,495.6752,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.16918908,0.0,162.13934,0.0,0.16918908,509.6393,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.17030841,0.0,437.0,0.0,0.18833704,500.47156,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.16803461,0.0,398.12274,0.0,0.16803461,510.62244,0.0,0.0,1.0");

                    paint5 = new Paint();
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint5);

                    break;

                case 11:
                    // Nine copies. matrix10 down to matrix3 are drawn at alpha 200 in that order,
                    // then matrix2 and matrix1 at full opacity.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,466.51215,0.0,0.23976001,512.76,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,428.76,0.0,0.23976001,486.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.23976001,0.0,356.76,0.0,0.23976001,465.76,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.23976001,0.0,293.31857,0.0,0.23976001,449.76,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.20091113,0.0,208.6844,0.0,0.20091113,488.124,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.17267233,0.0,144.30383,0.0,0.17267233,526.8946,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.13941385,0.0,100.933075,0.0,0.13941385,549.933,0.0,0.0,1.0");
                    matrix9 = MatrixUtils.parseMatrix("0.117302604,0.0,66.98868,0.0,0.117302604,570.9888,0.0,0.0,1.0");
                    matrix10 = MatrixUtils.parseMatrix("0.07119946,0.0,46.040405,0.0,0.07119946,610.0402,0.0,0.0,1.0");

                    paint1 = new Paint();
                    paint1.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix10, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix9, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint1);
                    paint1.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint1);
                    break;

                case 12:
                    // Same draw order and alphas as case 11. The first value of each string
                    // matches case 11, while the others differ.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,7.512146,0.0,0.23976001,512.76,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,50.76001,0.0,0.23976001,486.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.23976001,0.0,104.76001,0.0,0.23976001,465.76,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.23976001,0.0,158.31857,0.0,0.23976001,449.76,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.20091113,0.0,253.68439,0.0,0.20091113,488.124,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.17267233,0.0,342.30383,0.0,0.17267233,526.8946,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.13941385,0.0,415.93307,0.0,0.13941385,569.933,0.0,0.0,1.0");
                    matrix9 = MatrixUtils.parseMatrix("0.117302604,0.0,489.98865,0.0,0.117302604,607.9888,0.0,0.0,1.0");
                    matrix10 = MatrixUtils.parseMatrix("0.07119946,0.0,567.0404,0.0,0.07119946,658.0402,0.0,0.0,1.0");
                    paint1 = new Paint();
                    paint1.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix10, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix9, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint1);
                    paint1.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint1);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint1);

                    break;
                case 13:
                    // Five opaque copies. matrix2 is drawn after matrix1, so it sits on top of
                    // everything.
                    matrix1 = MatrixUtils.parseMatrix("0.1994298,0.0,21.954857,0.0,0.1994298,492.42505,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.23976001,0.0,234.76001,0.0,0.23976001,485.76,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.21116358,0.0,495.0019,0.0,0.21116358,483.55814,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.13527659,0.0,159.00174,0.0,0.13527659,511.0016,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.13444148,0.0,404.4193,0.0,0.13444148,508.83636,0.0,0.0,1.0");

                    paint4 = new Paint();
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint4);
                    break;

                case 14:

                    // Nine copies. Seven are drawn at alpha 200 from matrix10 down to matrix3,
                    // then matrix2 and matrix1 are drawn opaque.
                    matrix1 = MatrixUtils.parseMatrix("0.16178426,0.0,6.7478986,0.0,0.16178426,530.74805,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.14339666,0.0,80.9418,0.0,0.14339666,540.94165,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.13012569,0.0,141.57721,0.0,0.13012569,547.5773,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.1162607,0.0,202.50974,0.0,0.1162607,554.5096,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.10149577,0.0,254.89218,0.0,0.10149577,561.8921,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.078465134,0.0,311.40753,0.0,0.078465134,573.40765,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.092946164,0.0,331.16693,0.0,0.092946164,539.16705,0.0,0.0,1.0");
                    matrix9 = MatrixUtils.parseMatrix("0.10594857,0.0,378.66583,0.0,0.10594857,496.66577,0.0,0.0,1.0");
                    matrix10 = MatrixUtils.parseMatrix("0.10511999,0.0,424.08002,0.0,0.10511999,461.07993,0.0,0.0,1.0");

                    paint5 = new Paint();
                    paint5.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix10, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix9, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint5);
                    paint5.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint5);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint5);
                    break;

                case 15:
                    // Same layering as case 8: two runs stepping alpha through 100, 150 and 200,
                    // then matrix1 opaque on top.
                    matrix1 = MatrixUtils.parseMatrix("0.21151201,0.0,253.88403,0.0,0.21151201,506.88394,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.16181868,0.0,170.73074,0.0,0.16181868,531.7304,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.118578695,0.0,111.35071,0.0,0.118578695,553.3503,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.07038045,0.0,79.44974,0.0,0.07038045,577.4498,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.16718866,0.0,383.0456,0.0,0.16718866,528.04584,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.12014589,0.0,488.56705,0.0,0.12014589,552.56714,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.07136407,0.0,575.958,0.0,0.07136407,576.95807,0.0,0.0,1.0");

                    paint2 = new Paint();
                    paint2.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint2);
                    paint2.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint2);
                    paint2.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint2);

                    paint2.setAlpha(100);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint2);
                    paint2.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint2);
                    paint2.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint2);

                    paint2.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint2);
                    break;

                case 16:

                    // Ten copies. matrix11, matrix9 and then matrix7, 4 and 1 are drawn unmirrored
                    // at alphas 150, 200 and 255. matrix10, 8, 5, 3 and 2 are mirrored before
                    // drawing, at alphas 150, 200 and then 255 for the last three.
                    matrix1 = MatrixUtils.parseMatrix("0.115005895,0.0,356.1371,0.0,0.115005895,555.1372,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.11748079,0.0,219.89964,0.0,0.11748079,553.89954,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.10616931,0.0,171.55524,0.0,0.10616931,559.5552,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.103320226,0.0,415.97977,0.0,0.103320226,560.9801,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.094811454,0.0,123.23425,0.0,0.094811454,565.23425,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.09054968,0.0,467.36508,0.0,0.09054968,567.3652,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.08558476,0.0,82.84755,0.0,0.08558476,551.8478,0.0,0.0,1.0");
                    matrix9 = MatrixUtils.parseMatrix("0.08545863,0.0,514.9108,0.0,0.08545863,551.91064,0.0,0.0,1.0");
                    matrix10 = MatrixUtils.parseMatrix("0.07243802,0.0,8.4210205,0.0,0.07243802,540.421,0.0,0.0,1.0");
                    matrix11 = MatrixUtils.parseMatrix("0.07781136,0.0,600.7344,0.0,0.07781136,537.73425,0.0,0.0,1.0");

                    paint4 = new Paint();
                    paint4.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix11, paint4);


                    paint4.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix9, paint4);


                    paint4.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint4);

                    // This alpha applies to the first mirrored draw below.
                    paint4.setAlpha(150);

                    // Mirror horizontally around the mapped center of the frame
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    // mapPoints overwrites pivot in place with the image of the frame center (500,
                    // 500) under matrix10. The flip then happens around where that center lands on
                    // the offscreen canvas, so the copy keeps its spot and is only reversed left
                    // to right.
                    matrix10.mapPoints(pivot);
                    // postScale(-1, 1, px, py) acts after the existing mapping and negates x
                    // distances from px while leaving y unchanged.
                    matrix10.postScale(-1, 1, pivot[0], pivot[1]);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix10, paint4);
                    paint4.setAlpha(200);

                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    // Same mirroring for matrix8, which is drawn at alpha 200.
                    matrix8.mapPoints(pivot);
                    matrix8.postScale(-1, 1, pivot[0], pivot[1]);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint4);
                    paint4.setAlpha(255);

                    // The last three matrices are all mirrored before any of them is drawn. Each
                    // needs a fresh pivot array because mapPoints overwrote the previous one.
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix5.mapPoints(pivot);
                    matrix5.postScale(-1, 1, pivot[0], pivot[1]);
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix3.mapPoints(pivot);
                    matrix3.postScale(-1, 1, pivot[0], pivot[1]);
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix2.mapPoints(pivot);
                    matrix2.postScale(-1, 1, pivot[0], pivot[1]);

                    // Drawn at alpha 255, which was set after the matrix8 draw.
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint4);

                    break;

                case 17:
                    // Six copies. Five are drawn at alpha 200 from matrix7 to matrix2, then
                    // matrix1 opaque on top. The matrix1 string is identical to case 18's.
                    matrix1 = MatrixUtils.parseMatrix("0.15133102,0.0,282.97443,0.0,0.15133102,534.9744,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.1095786,0.0,501.85065,0.0,0.1095786,552.3507,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.09898012,0.0,148.15002,0.0,0.09898012,563.14984,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.102010965,0.0,623.6345,0.0,0.102010965,561.6347,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.078475885,0.0,41.40207,0.0,0.078475885,573.402,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.0694296,0.0,432.92523,0.0,0.0694296,577.9251,0.0,0.0,1.0");

                    paint4 = new Paint();
                    paint4.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint4);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint4);
                    paint4.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint4);
                    break;

                case 18:
                    // Seven copies at alpha 200, matrix7 and matrix8 first and then matrix5 down
                    // to matrix2, with matrix1 drawn opaque on top.
                    matrix1 = MatrixUtils.parseMatrix("0.15133102,0.0,282.97443,0.0,0.15133102,534.9744,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.10957861,0.0,501.85065,0.0,0.10957861,552.3507,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.09898013,0.0,148.15002,0.0,0.09898013,563.14984,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.063466884,0.0,642.90656,0.0,0.063466884,562.90674,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.07063138,0.0,45.324326,0.0,0.07063138,577.32416,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.049169454,0.0,430.41528,0.0,0.049169454,564.4154,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.040694596,0.0,252.29263,0.0,0.040694596,568.2926,0.0,0.0,1.0");

                    paint5 = new Paint();
                    paint5.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint5);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint5);
                    paint5.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint5);
                    break;

                case 19:

                    // Same draw order, alphas and mirroring as case 16. matrix1 to matrix7 match
                    // case 16, while matrix8 to matrix11 have different values.
                    matrix1 = MatrixUtils.parseMatrix("0.115005895,0.0,356.1371,0.0,0.115005895,555.1372,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.11748079,0.0,219.89964,0.0,0.11748079,553.89954,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.10616931,0.0,171.55524,0.0,0.10616931,559.5552,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.103320226,0.0,415.97977,0.0,0.103320226,560.9801,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.094811454,0.0,123.23425,0.0,0.094811454,565.23425,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.09054968,0.0,467.36508,0.0,0.09054968,567.3652,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.08558476,0.0,82.84755,0.0,0.08558476,569.8478,0.0,0.0,1.0");
                    matrix9 = MatrixUtils.parseMatrix("0.08545863,0.0,514.9108,0.0,0.08545863,569.91064,0.0,0.0,1.0");
                    matrix10 = MatrixUtils.parseMatrix("0.07243802,0.0,44.42102,0.0,0.07243802,576.421,0.0,0.0,1.0");
                    matrix11 = MatrixUtils.parseMatrix("0.07781136,0.0,564.7344,0.0,0.07781136,573.73425,0.0,0.0,1.0");

                    paint5 = new Paint();
                    paint5.setAlpha(150);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix11, paint5);


                    paint5.setAlpha(200);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix9, paint5);


                    paint5.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint5);


                    paint5.setAlpha(150);

                    // Mirror horizontally around the mapped center of the frame
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    // The pivot again is where the frame center lands under this matrix, so the
                    // flip keeps the copy in place.
                    matrix10.mapPoints(pivot);

                    matrix10.postScale(-1, 1, pivot[0], pivot[1]);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix10, paint5);


                    paint5.setAlpha(200);
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix8.mapPoints(pivot);
                    matrix8.postScale(-1, 1, pivot[0], pivot[1]);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint5);


                    paint5.setAlpha(255);
                    // A new pivot array is needed for each matrix, because mapPoints writes its
                    // result into the array it is given.
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix5.mapPoints(pivot);

                    matrix5.postScale(-1, 1, pivot[0], pivot[1]);
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix3.mapPoints(pivot);

                    matrix3.postScale(-1, 1, pivot[0], pivot[1]);
                    pivot = new float[]{canvasSize / 2, canvasSize / 2};
                    matrix2.mapPoints(pivot);

                    matrix2.postScale(-1, 1, pivot[0], pivot[1]);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint5);

                    break;

                case 20:


                    // Six opaque copies. matrix7 is drawn last and covers the others where they
                    // overlap.
                    matrix1 = MatrixUtils.parseMatrix("0.1874215,0.0,54.92931,0.0,0.1874215,438.03723,0.0,0.0,1.0");
                    matrix2 = MatrixUtils.parseMatrix("0.12376264,0.0,171.75882,0.0,0.12376264,568.7587,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.08277476,0.0,262.2527,0.0,0.08277476,684.2526,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.08259644,0.0,367.4474,0.0,0.08259644,683.84204,0.0,0.0,1.0");
                    matrix5 = MatrixUtils.parseMatrix("0.13164565,0.0,428.81717,0.0,0.13164565,563.8172,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.1847755,0.0,479.82614,0.0,0.1847755,440.25226,0.0,0.0,1.0");

                    paint5 = new Paint();
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint5);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint5);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint5);

                    break;

                case 21:

                    // Seven copies. Six are drawn at alpha 150 from matrix8 to matrix2, then
                    // matrix1 opaque last. These are the only strings with nonzero second and
                    // fourth values, and the two groups, matrix2 to 4 and matrix5 to 8, use
                    // opposite signs for them.
                    matrix1 = MatrixUtils.parseMatrix("0.23976001,0.0,239.76001,0.0,0.23976001,492.76,0.0,0.0,1.0");

                    matrix2 = MatrixUtils.parseMatrix("0.23797292,-0.029219396,321.26318,0.029219396,0.23797292,469.0439,0.0,0.0,1.0");
                    matrix3 = MatrixUtils.parseMatrix("0.22383541,-0.08592237,354.18375,0.08592237,0.22383541,445.76086,0.0,0.0,1.0");
                    matrix4 = MatrixUtils.parseMatrix("0.1781764,-0.16043077,480.26132,0.16043077,0.1781764,450.83078,0.0,0.0,1.0");


                    matrix5 = MatrixUtils.parseMatrix("0.23263817,0.0580032,152.31929,-0.0580032,0.23263817,521.8226,0.0,0.0,1.0");
                    matrix7 = MatrixUtils.parseMatrix("0.21169557,0.11256052,75.51204,-0.11256052,0.21169557,579.4236,0.0,0.0,1.0");
                    matrix8 = MatrixUtils.parseMatrix("0.15729676,0.18094923,84.51709,-0.18094923,0.15729676,651.4663,0.0,0.0,1.0");

                    paint = new Paint();
                    paint.setAlpha(150);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix8, paint);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix7, paint);

                    offscreenCanvas.drawBitmap(frameBitmap, matrix5, paint);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix4, paint);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix3, paint);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix2, paint);
                    paint.setAlpha(255);
                    offscreenCanvas.drawBitmap(frameBitmap, matrix1, paint);
                    break;

                // Any mode outside 1 to 21, such as one stored by setMode, skips the crop and fit
                // and closes the dialog. croppedBitmap and transform stay as the previous render
                // left them.
                default:
                    controller.dismiss();
                    return;

            }

            // Crop to only non-transparent content and fit it to the target size
            croppedBitmap = cropToContent(offscreenBitmap);
            // Replacing transform here resets any pan or zoom applied before this render.
            transform = MatrixUtils.getFitMatrix(croppedBitmap, targetWidth, targetHeight);

            // Comes after croppedBitmap and transform are both updated, so the next onDraw uses a
            // matching pair.
            invalidate(); // triggers onDraw()
            controller.dismiss();
        }, 100);
    }


    /**
     * Returns the last render result. It is null before the first render finishes or after a
     * render found no visible pixels.
     */
    public Bitmap getBitmap() {
        return croppedBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until a render has produced a bitmap to show.
        if (transform != null && croppedBitmap != null) {
            // setMatrix replaces the canvas's current matrix rather than concatenating with it, so
            // croppedBitmap is placed purely by transform.
            canvas.setMatrix(transform);
            canvas.drawBitmap(croppedBitmap, 0, 0, null);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors receive every event before the midpoint below is updated. An onScale call
        // made here therefore pivots on the midpoint stored from an earlier two-pointer event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Only events with exactly two pointers update the midpoint. With one pointer or three or
        // more, the previous value stays.
        if (event.getPointerCount() == 2) {
            touchCenterX = (event.getX(0) + event.getX(1)) / 2f;
            touchCenterY = (event.getY(0) + event.getY(1)) / 2f;
        }
        // Returning true claims the whole gesture after ACTION_DOWN, so the view keeps receiving
        // the moves and lifts.
        return true;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only stores the value. Nothing is redrawn until nextMode or setTargetSize calls renderFrame,
     * and values outside 1 to 21 reach the default case there.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
