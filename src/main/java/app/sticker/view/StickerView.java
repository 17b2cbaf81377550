/*
 * Shows one bitmap sticker that the user can move, scale, rotate, stretch, flip, copy and remove
 * by touch, drawing it through the matrix held in stickerData.baseMatrix. Touches arrive in
 * onTouchEvent and are also fed to a ScaleGestureDetector and a RotationGesture; all three paths
 * edit that same matrix, pivoting on the sticker centre mapped to screen space and stored in
 * touchPoint. onDraw applies the matrix, refreshes inverseMatrix and currentScale, and draws the
 * selection box and its icons at fixed screen size, so hit tests on the next down event depend on
 * a draw having happened first. Selection changes and edits are reported to an EditModeListener
 * and a DecorateViewCallback. The drawn bitmap passes through optional motion blur, focal zoom and
 * blur filters first.
 */
package app.sticker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.garreza.photo.widgets.textsticker.DecorateView;

import app.blur.BlurFilter;
import app.blur.BlurOptions;
import app.text.DecorateViewManager;
import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;
import beautyroom.heart.crown.editor.R;
import crop.gesture.RotationGesture;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends DecorateView {
    /**
     * Lower bound on the matrix scale: at or below it the edge dots are hidden and MOVE offers
     * only the scale handle and body drag, and below it the scale handle may only enlarge; pinch
     * factors are also clamped to it per event.
     */
    public static float MIN_SCALE = 0.2F;
    public Bitmap addIcon;
    public float baseAngle;
    public Paint bitmapPaint;
    public Paint borderPaint;
    public Bitmap closeIcon;
    public Bitmap rotateIcon;
    public Path centerVerticalPath;
    public Path centerHorizontalPath;
    public Paint fillPaint;
    public Paint outlinePaint;
    public Paint overlayPaint;
    /**
     * Holds the transform (baseMatrix) and the draw offset x/y; gestures edit baseMatrix in place
     * and onDraw reads it every frame.
     */
    public StickerInfo stickerData;
    /**
     * True while the current gesture started strictly inside the box, so MOVE events translate the
     * sticker.
     */
    public boolean bodyTouched;
    /**
     * Sticker-local rectangle around the bitmap, grown by marginX and marginY; the hit tests and
     * control points are measured in this space, not in screen pixels.
     */
    public RectF borderRect;
    public Paint drawPaint;
    public EditModeListener editModeListener;
    /**
     * Inverse of baseMatrix, refreshed in onDraw and getTouchPriority; the down handler uses it to
     * turn screen coordinates into local ones.
     */
    public Matrix inverseMatrix;
    /**
     * Set when the down event hit the flip or copy icon, so later MOVE events that touch no handle
     * do not deselect the sticker.
     */
    public boolean touchedControl;
    /**
     * Set on down when the bottom-right icon is hit; MOVE then rotates and scales around the
     * centre.
     */
    public boolean scaleHandleTouched;
    public float scaleFactor;
    public float baseSize;
    /**
     * Shorter display side in pixels, the basis for default placement and icon size.
     */
    public float minScreenSize;
    public float screenWidth;
    /**
     * When false, a touch on the body does not select the sticker, and selections made elsewhere
     * send no onStickerSelected callback.
     */
    public boolean canEdit;
    public float screenHeight;
    /**
     * Screen position of the active pointer at the previous drag step; drag deltas are taken from
     * it.
     */
    public PointF lastTouch;
    /**
     * Pointer id whose motion drags the sticker, or -1 when no gesture is active.
     */
    public int activePointerId;
    /**
     * Padding between bitmap and box, screenWidth / 15 horizontally and screenWidth / 14
     * vertically after construction.
     */
    public float marginX;
    public float[] dstPoints;
    public float[] srcPoints;
    /**
     * Two-float scratch point with two roles: after the hit tests on down it holds the box centre
     * in screen coordinates, the pivot for rotate and scale; elsewhere it briefly holds a touch in
     * local coordinates.
     */
    public float[] touchPoint;
    public Bitmap extraIcon;
    public Matrix topLeftMatrix;
    public float iconWidth;
    public RotationGesture.RotationListener rotationListener;
    /**
     * Cached result of getScale(), refreshed in onDraw and after scale steps; hit radii are
     * divided by it so handles keep the same on-screen size at any zoom.
     */
    public float currentScale;
    public Bitmap flipIcon;
    public ScaleGestureDetector scaleDetector;
    public Matrix bottomRightMatrix;
    /**
     * Negated finger angle around the centre at the last applied rotation step of the scale
     * handle.
     */
    public float lastAngle;
    public float[] rotateValues;
    public float[] scaleValues;
    public Paint handlePaint;
    /**
     * Finger position at the last applied scale step; the next step scales by the ratio of
     * distances to the centre.
     */
    public PointF lastPoint;
    /**
     * Opacity 0..255 for the sticker bitmap; when it is 0 onDraw also skips the selection box and
     * icons.
     */
    public int bitmapAlpha;
    /**
     * Motion blur and focal zoom settings read by getSavedStickerBitmap; a value of 0 disables
     * that filter.
     */
    public float motionBlurAngle;
    public float motionBlurDistance;

    /**
     * Blur radius passed to BlurFilter; 0 disables the blur.
     */
    public int blurSticker;
    /**
     * Icon edge in pixels; the constructors replace the default with 20 dp.
     */
    public int iconSize;
    public boolean locked;
    /**
     * Running sum of 1 - ratio over the top and bottom stretch steps, capped at 1.5.
     */
    public float verticalStretch;
    public float horizontalStretch;
    public RotationGesture rotationDetector;
    public float marginY;
    public Path verticalPath;
    public Path horizontalPath;
    /**
     * Opacity kept by hideBitmap so showBitmap can restore it.
     */
    public int savedBitmapAlpha;
    public boolean topHandleTouched;
    public boolean bottomHandleTouched;
    public boolean leftHandleTouched;
    public boolean rightHandleTouched;
    /**
     * Mid-points of the box edges in local space, filled by updateControlPoints: 0 top, 1 right, 2
     * bottom, 3 left.
     */
    public float[][] controlPoints;
    public int focalZoomHorizontal;
    public int focalZoomVertical;
    /**
     * True while a rotation sits on 0, ±90 or ±180; onDraw then draws dashed centre guides.
     * Cleared on UP.
     */
    public boolean snapped;
    public boolean touching;
    /**
     * Running total of applied rotation steps, used by the stretch handles to un-rotate and
     * re-rotate the matrix.
     */
    public float rotationDegrees;
    public int colorStickerIndex;
    /**
     * Selection state captured at the start of each touch, used by the tap handler to toggle.
     */
    public boolean wasSelectedOnDown;
    /**
     * Told when the body or scale handle is touched and when a gesture ends; it is called without
     * a null check, so it must be set before touches arrive.
     */
    public DecorateViewManager.DecorateViewCallback textStickerListener;
    /**
     * Set when a down lands on an unselected sticker; cleared 100 ms after the next UP.
     */
    public boolean singleTapPending;


    public void setStickerViewEditModeListener(EditModeListener listener) {
        editModeListener = listener;
    }

    public void setStickerViewSelectedListener(SelectedListener stickerViewSelectedListener) {
    }

    public void setTextAndStickerSelectedListner(DecorateViewManager.DecorateViewCallback decorateViewCallback) {
        textStickerListener = decorateViewCallback;
    }

    public void setSingleTapListener(SingleTapListener singleTapListener) {
    }

    /**
     * Local box edges set by initTransform; updateBounds copies them into borderRect.
     */
    public float boundLeft;
    public float boundRight;
    public float boundTop;
    public float boundBottom;
    /**
     * Recoloured version of the sticker; when present and not recycled it is drawn instead of
     * sourceBitmap.
     */
    public Bitmap colorBitmap;
    /**
     * Version of the sticker reshaped by setBitmapSticker to the alpha of each new bitmap.
     */
    public Bitmap maskedBitmap;
    public Bitmap sourceBitmap;
    public boolean viewSelected;

    /**
     * Builds a sticker from a bitmap: with null stickerData it creates a fresh StickerInfo from
     * stickerPath, or from resourceId when the path is null, and places it; otherwise it reuses
     * the given data unchanged. The rest sizes icons, margins and paints from the display metrics,
     * then runs initTransform, which must precede every use of borderRect below.
     */
    @SuppressLint("NewApi")
    public StickerView(Context context, Bitmap sourceBitmap, StickerInfo stickerData, Bitmap closeIcon, Bitmap rotateIcon, int resourceId, String stickerPath) {
        super(context);
        baseSize = marginY;
        bitmapPaint = new Paint(1);
        new PointF();
        borderPaint = new Paint();
        verticalPath = new Path();
        horizontalPath = new Path();
        singleTapPending = false;
        inverseMatrix = new Matrix();
        scaleHandleTouched = false;
        bodyTouched = false;
        touching = false;
        activePointerId = -1;
        scaleFactor = 1.0F;
        snapped = false;
        marginY = 40F;
        marginX = 30F;
        lastTouch = new PointF();
        touchPoint = new float[2];
        fillPaint = new Paint(1);
        topLeftMatrix = new Matrix();
        rotationListener = new RotationListener();
        wasSelectedOnDown = false;
        currentScale = 1.0F;
        bottomRightMatrix = new Matrix();
        lastAngle = 0.0F;
        baseAngle = 0.0F;
        rotateValues = new float[9];
        scaleValues = new float[9];
        viewSelected = false;
        handlePaint = new Paint(1);
        lastPoint = new PointF();
        bitmapAlpha = 255;
        motionBlurDistance = 0.0F;
        motionBlurAngle = 0.0F;
        blurSticker = 0;
        focalZoomHorizontal = 0;
        focalZoomVertical = 0;
        controlPoints = new float[4][2];
        boundLeft = 0.0F;
        boundTop = 0.0F;
        boundRight = 0.0F;
        boundBottom = 0.0F;
        rotationDegrees = 0.0F;
        iconSize = 30;
        locked = false;
        canEdit = true;
        touchedControl = false;
        this.sourceBitmap = sourceBitmap;
        this.maskedBitmap = Bitmap.createBitmap(sourceBitmap);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so icons are 20 dp square in pixels, for example
        // 60 px at density 3.
        this.iconSize = ((int) TypedValue.applyDimension(1, 20.0F, getResources().getDisplayMetrics()));
        this.flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip);
        this.flipIcon = Bitmap.createScaledBitmap(this.flipIcon, this.iconSize, this.iconSize, false);
        this.addIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addition);
        this.addIcon = Bitmap.createScaledBitmap(this.addIcon, this.iconSize, this.iconSize, false);
        this.extraIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addition);
        this.extraIcon = Bitmap.createScaledBitmap(this.extraIcon, this.iconSize, this.iconSize, false);
        this.closeIcon = Bitmap.createScaledBitmap(closeIcon, this.iconSize, this.iconSize, false);
        this.rotateIcon = Bitmap.createScaledBitmap(rotateIcon, this.iconSize, this.iconSize, false);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.rotationDetector = new RotationGesture(this.rotationListener);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.minScreenSize = Math.min(this.screenWidth, this.screenHeight);
        this.outlinePaint = new Paint(1);
        this.outlinePaint.setColor(Color.RED);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(2.0F);
        this.overlayPaint = new Paint(1);
        this.overlayPaint.setColor(2011028957);
        // The sticker's own size in local units; placement and bounds are taken from it.
        this.bitmapRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        if (stickerData == null) {
            if (stickerPath != null) {
                this.stickerData = new StickerInfo(stickerPath);
            } else {
                this.stickerData = new StickerInfo(resourceId);
            }

            // Default placement: scale by the shorter side over 1080, then translate. For a
            // 1080x1920 display f is 1, so a 300-pixel-wide bitmap gets x = 390 and y = 640;
            // initTransform later folds x and y into the matrix.
            float f = this.minScreenSize / 1080.0F;
            this.stickerData.baseMatrix.postScale(f, f);
            this.stickerData.baseMatrix.postTranslate(0.1F, 0.1F);
            this.stickerData.x = ((this.screenWidth / f - this.bitmapRect.width()) / 2.0F);
            this.stickerData.y = (this.screenHeight / (f * 3.0F));
        } else {
            this.stickerData = stickerData;
        }

        // Margins follow display width: 1080 px gives 72 and about 77.1 local units of padding.
        // They must be final before initTransform, which builds the box from them.
        this.marginX = (this.screenWidth / 15.0F);
        this.marginY = (this.screenWidth / 14.0F);
        initTransform();
        new GestureDetector(context, new GestureListener());
        this.drawPaint = new Paint();
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setFilterBitmap(true);
        this.fillPaint.setColor(Color.WHITE);
        this.handlePaint.setColor(Color.WHITE);
        this.bitmapPaint.setFilterBitmap(true);
        // Corner icon half-size: 1080 px gives 54 - 20 = 34; on small displays where the result is
        // 5 or less, for example 480 px giving 4, it falls back to marginY.
        this.baseSize = (this.minScreenSize / 20.0F);
        this.baseSize -= 20.0F;
        Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        if (this.baseSize <= 5.0F) {
            this.baseSize = this.marginY;
        }

        this.iconWidth = ((float) this.closeIcon.getWidth());
        this.topLeftMatrix.reset();
        this.bottomRightMatrix.reset();
        // topLeftMatrix and bottomRightMatrix scale the close icon to 2 * baseSize wide, centre it
        // on the top-left and bottom-right corners of the box, then shrink it by 1/currentScale
        // around that corner to cancel the sticker's own scale. onDraw rebuilds both every frame
        // the same way.
        float iconScale = (this.baseSize * 2.0F) / this.iconWidth;
        this.topLeftMatrix.postScale(iconScale, iconScale);
        Matrix matrix = this.topLeftMatrix;
        float edge = this.borderRect.left;
        float width = this.iconWidth;
        matrix.postTranslate(edge - (width * iconScale) / 2.0F, this.borderRect.top - (width * iconScale) / 2.0F);
        this.bottomRightMatrix.postScale(iconScale, iconScale);
        matrix = this.bottomRightMatrix;
        edge = this.borderRect.right;
        width = this.iconWidth;
        matrix.postTranslate(edge - (width * iconScale) / 2.0F, this.borderRect.bottom - (width * iconScale) / 2.0F);
        this.currentScale = getScale();
        matrix = this.bottomRightMatrix;
        float scale = this.currentScale;
        RectF rect = this.borderRect;
        matrix.postScale(1.0F / scale, 1.0F / scale, rect.right, rect.bottom);
        matrix = this.topLeftMatrix;
        scale = this.currentScale;
        rect = this.borderRect;
        matrix.postScale(1.0F / scale, 1.0F / scale, rect.left, rect.top);
        this.imageWidth = ((float) sourceBitmap.getWidth());
        this.imageHeight = ((float) sourceBitmap.getHeight());
        this.borderPaint.setColor(-7829368);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Dash stroke width follows display width, about 4.9 px at 1080 px; equal on and off
        // lengths make the dashes as long as the gaps.
        float strokeWidth = this.screenWidth / 220.0F;
        if (strokeWidth <= 0.0F) {
            strokeWidth = 5.0F;
        }

        this.borderPaint.setStrokeWidth(strokeWidth);
        this.borderPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0F));
        // Paths through the bitmap centre that extend a fifth of the bitmap past each side.
        this.centerVerticalPath = new Path();
        this.centerVerticalPath.moveTo(this.imageWidth / 2.0F, -this.imageHeight / 5.0F);
        this.centerVerticalPath.lineTo(this.imageWidth / 2.0F, this.imageHeight * 6.0F / 5.0F);
        this.centerHorizontalPath = new Path();
        this.centerHorizontalPath.moveTo(-this.imageWidth / 5.0F, this.imageHeight / 2.0F);
        this.centerHorizontalPath.lineTo(this.imageWidth * 6.0F / 5.0F, this.imageHeight / 2.0F);
    }

    public Rect bitmapRect;
    public float imageWidth;
    public float imageHeight;



    /**
     * Same setup as the other constructor; only the fallback StickerInfo differs, built from
     * sourceUri when given, otherwise from -1 and resourceName.
     */
    public StickerView(Context context, Bitmap maskBitmap, StickerInfo stickerData, Bitmap closeIcon, Bitmap rotateIcon, String resourceName, String sourceUri) {
        super(context);
        baseSize = marginY;
        bitmapPaint = new Paint(1);
        new PointF();
        borderPaint = new Paint();
        verticalPath = new Path();
        horizontalPath = new Path();
        singleTapPending = false;
        inverseMatrix = new Matrix();
        scaleHandleTouched = false;
        bodyTouched = false;
        touching = false;
        activePointerId = -1;
        scaleFactor = 1.0F;
        snapped = false;
        marginY = 40F;
        marginX = 30F;
        lastTouch = new PointF();
        touchPoint = new float[2];
        fillPaint = new Paint(1);
        topLeftMatrix = new Matrix();
        rotationListener = new RotationListener();
        wasSelectedOnDown = false;
        currentScale = 1.0F;
        bottomRightMatrix = new Matrix();
        lastAngle = 0.0F;
        baseAngle = 0.0F;
        rotateValues = new float[9];
        scaleValues = new float[9];
        viewSelected = false;
        handlePaint = new Paint(1);
        lastPoint = new PointF();
        bitmapAlpha = 255;
        motionBlurDistance = 0.0F;
        motionBlurAngle = 0.0F;
        blurSticker = 0;
        focalZoomHorizontal = 0;
        focalZoomVertical = 0;
        controlPoints = new float[4][2];
        boundLeft = 0.0F;
        boundTop = 0.0F;
        boundRight = 0.0F;
        boundBottom = 0.0F;
        rotationDegrees = 0.0F;
        iconSize = 30;
        locked = false;
        canEdit = true;
        touchedControl = false;
        this.sourceBitmap = maskBitmap;
        this.maskedBitmap = Bitmap.createBitmap(maskBitmap);
        this.iconSize = ((int) TypedValue.applyDimension(1, 20.0F, getResources().getDisplayMetrics()));
        this.flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip);
        this.flipIcon = Bitmap.createScaledBitmap(this.flipIcon, this.iconSize, this.iconSize, false);
        this.addIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addition);
        this.addIcon = Bitmap.createScaledBitmap(this.addIcon, this.iconSize, this.iconSize, false);
        this.extraIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_addition);
        this.extraIcon = Bitmap.createScaledBitmap(this.extraIcon, this.iconSize, this.iconSize, false);
        this.closeIcon = Bitmap.createScaledBitmap(closeIcon, this.iconSize, this.iconSize, false);
        this.rotateIcon = Bitmap.createScaledBitmap(rotateIcon, this.iconSize, this.iconSize, false);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.rotationDetector = new RotationGesture(this.rotationListener);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.minScreenSize = Math.min(this.screenWidth, this.screenHeight);
        this.outlinePaint = new Paint(1);
        this.outlinePaint.setColor(Color.RED);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(2.0F);
        this.overlayPaint = new Paint(1);
        this.overlayPaint.setColor(2011028957);
        this.bitmapRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        if (stickerData == null) {
            if (sourceUri != null) {
                this.stickerData = new StickerInfo(sourceUri);
            } else {
                this.stickerData = new StickerInfo(-1, resourceName);
            }

            float f = this.minScreenSize / 1080.0F;
            this.stickerData.baseMatrix.postScale(f, f);
            this.stickerData.baseMatrix.postTranslate(0.1F, 0.1F);
            this.stickerData.x = ((this.screenWidth / f - this.bitmapRect.width()) / 2.0F);
            this.stickerData.y = (this.screenHeight / (f * 3.0F));
        } else {
            this.stickerData = stickerData;
        }

        this.marginX = (this.screenWidth / 15.0F);
        this.marginY = (this.screenWidth / 14.0F);
        initTransform();
        new GestureDetector(context, new GestureListener());
        this.drawPaint = new Paint();
        this.drawPaint.setAntiAlias(true);
        this.drawPaint.setFilterBitmap(true);
        this.fillPaint.setColor(Color.WHITE);
        this.handlePaint.setColor(Color.WHITE);
        this.bitmapPaint.setFilterBitmap(true);
        this.baseSize = (this.minScreenSize / 20.0F);
        this.baseSize -= 20.0F;
        Math.max(maskBitmap.getWidth(), maskBitmap.getHeight());
        if (this.baseSize <= 5.0F) {
            this.baseSize = this.marginY;
        }

        this.iconWidth = ((float) this.closeIcon.getWidth());
        this.topLeftMatrix.reset();
        this.bottomRightMatrix.reset();
        float iconScale = (this.baseSize * 2.0F) / this.iconWidth;
        this.topLeftMatrix.postScale(iconScale, iconScale);
        Matrix matrix = this.topLeftMatrix;
        float edge = this.borderRect.left;
        float width = this.iconWidth;
        matrix.postTranslate(edge - (width * iconScale) / 2.0F, this.borderRect.top - (width * iconScale) / 2.0F);
        this.bottomRightMatrix.postScale(iconScale, iconScale);
        matrix = this.bottomRightMatrix;
        edge = this.borderRect.right;
        width = this.iconWidth;
        matrix.postTranslate(edge - (width * iconScale) / 2.0F, this.borderRect.bottom - (width * iconScale) / 2.0F);
        this.currentScale = getScale();
        matrix = this.bottomRightMatrix;
        float scale = this.currentScale;
        RectF rect = this.borderRect;
        matrix.postScale(1.0F / scale, 1.0F / scale, rect.right, rect.bottom);
        matrix = this.topLeftMatrix;
        scale = this.currentScale;
        rect = this.borderRect;
        matrix.postScale(1.0F / scale, 1.0F / scale, rect.left, rect.top);
        this.imageWidth = ((float) maskBitmap.getWidth());
        this.imageHeight = ((float) maskBitmap.getHeight());
        this.borderPaint.setColor(-7829368);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = this.screenWidth / 220.0F;
        if (strokeWidth <= 0.0F) {
            strokeWidth = 5.0F;
        }

        this.borderPaint.setStrokeWidth(strokeWidth);
        this.borderPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0F));
        this.centerVerticalPath = new Path();
        Path path = this.centerVerticalPath;
        float pathWidth = this.imageWidth;
        path.moveTo(pathWidth / 2.0F, (-this.imageHeight) / 5.0F);
        path = this.centerVerticalPath;
        pathWidth = this.imageWidth;
        path.lineTo(pathWidth / 2.0F, (this.imageHeight * 6.0F) / 5.0F);
        this.centerHorizontalPath = new Path();
        path = this.centerHorizontalPath;
        pathWidth = this.imageWidth;
        path.moveTo((-pathWidth) / 5.0F, this.imageHeight / 2.0F);
        path = this.centerHorizontalPath;
        pathWidth = this.imageWidth;
        path.lineTo((pathWidth * 6.0F) / 5.0F, this.imageHeight / 2.0F);
    }

    /**
     * Projects point onto the line through start and end and returns how far along it lies, as
     * |projection - start| / |end - start|. The result is never negative, so a point behind start
     * gives the same value as one equally far ahead. Example: start (0,0), end (10,0), point (5,3)
     * projects to (5,0) and gives 0.5.
     */
    public final double distanceRatio(float[] start, float[] end, float[] point) {
        // A vertical line has no finite slope, so only the y distances count: start (0,0), end
        // (0,10), point (3,4) gives 0.4. If start equals end the denominator is zero and the
        // result is NaN or infinite.
        if (start[0] == end[0]) {
            return Math.sqrt(Math.pow(point[1] - start[1], 2.0)) / Math.sqrt(Math.pow(end[1] - start[1], 2.0));
        }
        // Line in slope-intercept form y = slope * x + intercept, with intercept = start.y - slope
        // * start.x.
        double slope = (end[1] - start[1]) / (end[0] - start[0]);
        double intercept = start[0];
        intercept = start[1] - intercept * slope;
        // projection of the point onto the line through start and end
        double[] projected = new double[2];
        // Foot of the perpendicular: x = (point.x + slope * point.y - slope * intercept) /
        // (slope^2 + 1), then y follows from the line.
        projected[0] = (-slope * intercept + point[0] + slope * point[1]) / (slope * slope + 1.0D);
        projected[1] = (slope * projected[0] + intercept);
        return Math.sqrt(Math.pow(projected[0] - start[0], 2.0) + Math.pow(projected[1] - start[1], 2.0)) / Math.sqrt(Math.pow(end[0] - start[0], 2.0) + Math.pow(end[1] - start[1], 2.0));

    }

    /**
     * Returns the direction from (x2, y2) to (x1, y1) in whole degrees 0..359, truncated, measured
     * clockwise on screen from the positive x axis since screen y grows downward. Each branch
     * covers one quadrant and adds 0, 90, 180 or 270 to an arctangent below 90. Example: (10,10)
     * seen from (0,0) gives 45, and (0,10) gives 90. Equal points match no branch and return 0.
     */
    public static int angleBetween(float x1, float y1, float x2, float y2) {

        int calculatedAngle = 0;

        if (x1 >= x2 && y1 < y2) {
            calculatedAngle = (int) Math.toDegrees(Math.atan((double) (x1 - x2) / (double) (y2 - y1))) + 270;
        } else if (x1 > x2 && y1 >= y2) {
            calculatedAngle = (int) Math.toDegrees(Math.atan((double) (y1 - y2) / (double) (x1 - x2)));
        } else if (x1 <= x2 && y1 > y2) {

            calculatedAngle = (int) Math.toDegrees(Math.atan((double) (x2 - x1) / (double) (y1 - y2))) + 90;

        } else if (!(x1 >= x2) && !(y1 > y2)) {

            calculatedAngle = (int) Math.toDegrees(Math.atan((double) (y2 - y1) / (double) (x2 - x1))) + 180;

        }

        return calculatedAngle;
    }

    // Larger when the touch is nearer the centre of the box; -2 when it falls outside.
    @Override
    public float getTouchPriority(float x, float y) {
        // The touch is taken into local space with the inverse of baseMatrix. Inside, the result
        // is the squared diagonal over the squared distance to the centre, so it is at least 4,
        // reached at a corner. Example: a 200x100 box touched 50 units right of centre gives 50000
        // / 2500 = 20. A touch exactly on the centre has zero distance and also returns -2.
        float[] point = touchPoint;
        point[0] = x;
        point[1] = y;
        stickerData.baseMatrix.invert(inverseMatrix);
        Matrix matrix = inverseMatrix;
        point = touchPoint;
        matrix.mapPoints(point, point);
        x = touchPoint[0];
        y = touchPoint[1];
        if ((x >= borderRect.left) && (x <= borderRect.right) && (y >= borderRect.top) && (y <= borderRect.bottom)) {
            float distance = (x - borderRect.centerX()) * (x - borderRect.centerX()) + (y - borderRect.centerY()) * (y - borderRect.centerY());
            float diagonal = borderRect.width() * borderRect.width() + borderRect.height() * borderRect.height();
            if (distance > 0.0F) {
                return diagonal / distance;
            }
        }

        return -2.0F;
    }

    /**
     * Reads the rotation from the scale-x and skew-x entries and converts the atan2 result from
     * radians to degrees, rounded to a whole number. Under Android's matrix layout skew-x is minus
     * the sine, so after postRotate(30) this returns -30; the snap code compares it with 0, ±90
     * and ±180.
     */
    public float getRotation(Matrix matrix) {
        matrix.getValues(rotateValues);
        return Math.round(Math.atan2(rotateValues[1], rotateValues[0]) * 57.29577951308232D);
    }

    /**
     * Rotates around whatever touchPoint holds at the time, which after a down event is the box
     * centre in screen coordinates. The remainder keeps the sign of the total, so 350 + 20 becomes
     * 10 and -350 - 20 becomes -10.
     */
    public void rotate(float degrees) {
        stickerData.baseMatrix.postRotate(degrees, touchPoint[0], touchPoint[1]);
        rotationDegrees += degrees;
        rotationDegrees %= 360.0F;
        invalidate();
    }

    /**
     * Sets all filter values at once without requesting a redraw; unlike setMotionBlur and
     * setFocalZoom it clears neither effect, so both can be non-zero together.
     */
    public void setBlurParameters(float motionBlurDistance, float motionBlurAngle, int blurSticker, int focalZoomHorizontal, int focalZoomVertical) {
        this.blurSticker = blurSticker;
        this.motionBlurAngle = motionBlurAngle;
        this.motionBlurDistance = motionBlurDistance;
        this.focalZoomHorizontal = focalZoomHorizontal;
        this.focalZoomVertical = focalZoomVertical;
    }

    /**
     * Focal zoom and motion blur exclude each other here: setting zoom zeroes the motion blur
     * values, and setMotionBlur does the reverse.
     */
    public void setFocalZoom(int focalZoomHorizontal, int focalZoomVertical) {
        this.motionBlurDistance = 0.0F;
        this.motionBlurAngle = 0.0F;
        this.focalZoomHorizontal = focalZoomHorizontal;
        this.focalZoomVertical = focalZoomVertical;
        invalidate();
    }

    @Override
    public boolean isDecorateViewSelected() {
        return viewSelected;
    }

    @Override
    public void releaseBitmap() {
        // Afterwards sourceBitmap is null and onDraw stops drawing the sticker bitmap.
        sourceBitmap.recycle();
        sourceBitmap = null;
    }

    /**
     * Expects local coordinates. A point strictly inside borderRect selects the sticker through
     * setViewSelected when canEdit is true and returns true; points on or outside the edge clear
     * viewSelected directly, without notifying the listener, and return false.
     */
    @Override
    public boolean isTouchInside(float x, float y) {
        this.borderRect.width();
        this.borderRect.height();
        float scale = getScale();
        float doubleMinScale = MIN_SCALE * 2.0F;
        int scaleOrder = scale < doubleMinScale ? -1 : scale == doubleMinScale ? 0 : 1;

        if (!(x <= this.borderRect.left + 0.0F) && !(x >= this.borderRect.right - 0.0F) && !(y <= this.borderRect.top + 0.0F) && !(y >= this.borderRect.bottom - 0.0F)) {
            if (canEdit) {
                setViewSelected(true);
            }

            return true;
        }

        viewSelected = false;
        return false;
    }

    /**
     * Must run after borderRect changes and before the side-handle hit tests; onDraw calls it
     * every frame. The index order is fixed because the hit tests and onDraw read 0 as top, 1
     * right, 2 bottom, 3 left.
     */
    public final void updateControlPoints() {
        controlPoints[0][0] = borderRect.centerX();
        controlPoints[0][1] = borderRect.top;
        controlPoints[1][0] = borderRect.right;
        controlPoints[1][1] = borderRect.centerY();
        controlPoints[2][0] = borderRect.centerX();
        controlPoints[2][1] = borderRect.bottom;
        controlPoints[3][0] = borderRect.left;
        controlPoints[3][1] = borderRect.centerY();
    }

    /**
     * Hit test for the top-right icon in local coordinates: within 45 screen pixels of the corner.
     * The radius is divided by currentScale, so at scale 2 the local radius is 22.5. A hit selects
     * the sticker as a side effect.
     */
    public final boolean isCopyHandleHit(float touchX, float touchY) {
        float dx = touchX - borderRect.right;
        float dy = touchY - borderRect.top;
        float handleSize = 45.0F;
        if (dx * dx + dy * dy >= (handleSize * handleSize) / (currentScale * currentScale)) {
            return false;
        } else {
            setViewSelected(true);
            return true;
        }
    }

    /**
     * Rebuilds borderRect from the bound fields and halves the sticker around the box centre when
     * the local box width exceeds the display width in pixels, for example a 1200-unit box on a
     * 1080 px display.
     */
    public final void updateBounds() {
        borderRect = new RectF(boundLeft, boundTop, boundRight, boundBottom);
        if (boundRight - boundLeft > screenWidth) {
            stickerData.baseMatrix.postScale(0.5F, 0.5F, borderRect.centerX(), borderRect.centerY());
        }
    }

    /**
     * Same 45-pixel test around the bottom-right corner, where onDraw puts the rotate icon; a hit
     * lets MOVE rotate and scale.
     */
    public boolean isScaleHandleHit(float touchX, float touchY) {
        float f = this.borderRect.right;
        float dx = f - touchX;
        f = this.borderRect.bottom;
        float dy = f - touchY;
        f = 45.0F;
        if (dx * dx + dy * dy >= f * f / (this.currentScale * this.currentScale)) {
            return false;
        }
        setViewSelected(true);
        return true;
    }

    /**
     * Moves the draw offset into the matrix so the bitmap sits at the local origin, then frames it
     * with margins. Because x and y are zeroed first, the box is the bitmap grown by marginX and
     * marginY: a 300x200 bitmap with margins 72 and 77 gives (-72, -77, 372, 277). The
     * constructors call it once, after the margins are final.
     */
    public final void initTransform() {
        stickerData.baseMatrix.postTranslate(stickerData.x, stickerData.y);
        stickerData.x = 0.0F;
        stickerData.y = 0.0F;
        float f = stickerData.x;
        boundLeft = (f - marginX);
        boundTop = (stickerData.y - marginY);
        boundRight = (f + this.bitmapRect.width() + marginX);
        boundBottom = (stickerData.y + this.bitmapRect.height() + marginY);
        updateBounds();
    }

    /**
     * Top-left corner with a 30-pixel radius rather than 45; the down handler acts on it only
     * while the sticker is selected.
     */
    public boolean isCloseHandleHit(float touchX, float touchY) {
        float dx = touchX - borderRect.left;
        float dy = touchY - borderRect.top;
        float f2 = currentScale;
        float f3 = 30.0F;
        if (dx * dx + dy * dy >= f3 * f3 / (f2 * f2)) {
            return false;
        } else {
            setViewSelected(true);
            return true;
        }
    }

    /**
     * Calling it twice in a row saves 0, so showBitmap would then restore 0.
     */
    public void hideBitmap() {
        this.savedBitmapAlpha = this.bitmapAlpha;
        this.bitmapAlpha = 0;
        invalidate();
    }

    /**
     * Bottom-left corner, 45-pixel radius; unlike the close test the down handler acts on it
     * whether or not the sticker is selected.
     */
    public final boolean isFlipHandleHit(float touchX, float touchY) {
        float dx = touchX - borderRect.left;
        float dy = touchY - borderRect.bottom;
        float handleSize = 45.0F;
        if (dx * dx + dy * dy >= (handleSize * handleSize) / (currentScale * currentScale)) {
            return false;
        } else {
            setViewSelected(true);
            return true;
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Side handles use a 30-pixel radius around the mid-points in controlPoints, which must be
     * current from updateControlPoints; index 2 is the bottom edge.
     */
    public boolean isBottomHandleHit(float touchX, float touchY) {
        float f = controlPoints[2][0];
        float dx = touchX - f;
        f = controlPoints[2][1];
        float dy = touchY - f;
        f = 30.0F;
        if (dx * dx + dy * dy >= f * f / (currentScale * currentScale)) {
            return false;
        }
        setViewSelected(true);
        return true;
    }

    public int getBitmapAlpha() {
        return this.bitmapAlpha;
    }

    public int getBlurSticker() {
        return blurSticker;
    }

    public int getColorStickerIndex() {
        return colorStickerIndex;
    }

    @Override
    public StyleBase getData() {
        return stickerData;
    }

    public float[] getDst2() {
        return dstPoints;
    }

    public int getFocalZoomHorizontal() {
        return focalZoomHorizontal;
    }

    public int getFocalZoomVertical() {
        return focalZoomVertical;
    }

    public float getMotionBlurAngle() {
        return motionBlurAngle;
    }

    public float getMotionBlurDistance() {
        return motionBlurDistance;
    }

    /**
     * Returns the raw scale-x and scale-y matrix entries; with rotation these include the cosine,
     * so at 90 degrees both are 0.
     */
    public float[] getRatioScale() {
        stickerData.baseMatrix.getValues(scaleValues);
        return new float[]{this.scaleValues[0], this.scaleValues[4]};
    }

    /**
     * Produces the bitmap that is drawn and copied: colorBitmap if usable, else sourceBitmap, then
     * motion blur, focal zoom and blur in that fixed order, each only when its setting is
     * positive. onDraw calls it on every frame, so the filters run on each draw. With no filter
     * set it returns the chosen input bitmap itself.
     */
    public Bitmap getSavedStickerBitmap() {
        Bitmap localBitmap;
        if (colorBitmap == null || colorBitmap.isRecycled()) {
            localBitmap = sourceBitmap;
        } else {
            localBitmap = colorBitmap;
        }

        Bitmap processedBitmap = localBitmap;

        // Motion blur runs when either distance or angle is positive; a negative angle with zero
        // distance does not trigger it.
        if ((motionBlurDistance > 0.0F) || (motionBlurAngle > 0.0F)) {
            processedBitmap = BitmapFilters.motionBlur(processedBitmap, this.motionBlurDistance, this.motionBlurAngle);
        }

        if ((focalZoomHorizontal > 0) || (focalZoomVertical > 0)) {
            processedBitmap = BitmapFilters.focalZoom(processedBitmap, focalZoomHorizontal, focalZoomVertical, 0.02F);
        }

        if (blurSticker > 0) {
            // The blur output keeps the input size, with blurSticker as radius.
            BlurOptions blurOptions = new BlurOptions();
            blurOptions.width = processedBitmap.getWidth();
            blurOptions.height = processedBitmap.getHeight();
            blurOptions.radius = blurSticker;
            processedBitmap = BlurFilter.apply(getContext(), processedBitmap, blurOptions);
        }

        return processedBitmap;
    }

    /**
     * Uniform scale from the scale-x and skew-y entries, sqrt(a^2 + c^2), which ignores rotation:
     * scale 2 rotated 90 degrees gives entries 0 and 2 and a result of 2.
     */
    public float getScale() {
        stickerData.baseMatrix.getValues(scaleValues);
        float f1 = scaleValues[0];
        float f2 = scaleValues[3];
        return (float) Math.sqrt(f1 * f1 + f2 * f2);
    }

    /**
     * Raw scale-x entry; unlike getScale it changes with rotation.
     */
    public float getScalex() {
        stickerData.baseMatrix.getValues(scaleValues);
        return scaleValues[0];
    }

    public float[] getSrc2() {
        return srcPoints;
    }

    public StickerInfo getStickerData() {
        return stickerData;
    }

    public boolean getViewSelected() {
        return viewSelected;
    }

    public float getscaley() {
        stickerData.baseMatrix.getValues(scaleValues);
        return scaleValues[4];
    }

    /**
     * Within this class locked is read by isLocked and by onDraw, which skips the top-right copy
     * icon when it is set.
     */
    public void lock() {
        this.locked = true;
    }

    public boolean isLeftHandleHit(float touchX, float touchY) {
        float f = this.controlPoints[3][0];
        float dx = touchX - f;
        f = this.controlPoints[3][1];
        float dy = touchY - f;
        f = 30.0F;
        if (dx * dx + dy * dy >= f * f / (this.currentScale * this.currentScale)) {
            return false;
        }
        setViewSelected(true);
        return true;
    }

    public void showBitmap() {
        this.bitmapAlpha = this.savedBitmapAlpha;
        invalidate();
    }

    public boolean isRightHandleHit(float touchX, float touchY) {
        float f = this.controlPoints[1][0];
        float dx = touchX - f;
        f = this.controlPoints[1][1];
        float dy = touchY - f;
        f = 30.0F;
        if (dx * dx + dy * dy >= f * f / (this.currentScale * this.currentScale)) {
            return false;
        }
        setViewSelected(true);
        return true;
    }

    /**
     * Negates the running rotation total only; the matrix keeps its current rotation.
     */
    public void flipRotation() {
        this.rotationDegrees = (-this.rotationDegrees);
    }

    public boolean isTopHandleHit(float touchX, float touchY) {
        float f = this.controlPoints[0][0];
        float dx = touchX - f;
        f = this.controlPoints[0][1];
        float dy = touchY - f;
        f = 30.0F;
        if (dx * dx + dy * dy >= f * f / (this.currentScale * this.currentScale)) {
            return false;
        }

        setViewSelected(true);
        return true;
    }

    public void setMotionBlur(float motionBlurDistance, float motionBlurAngle) {
        this.motionBlurDistance = motionBlurDistance;
        this.motionBlurAngle = motionBlurAngle;
        this.focalZoomHorizontal = 0;
        this.focalZoomVertical = 0;
        invalidate();
    }

    /**
     * Draws in two spaces. The sticker, selection outline and snap guides are drawn in local
     * coordinates under baseMatrix; the icons and edge dots are mapped to screen points and drawn
     * with no matrix so they keep a fixed pixel size at any scale or rotation. Each frame also
     * refreshes inverseMatrix and currentScale, which the next down event and the hit tests rely
     * on.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.setMatrix(stickerData.baseMatrix);
        stickerData.baseMatrix.invert(inverseMatrix);
        topLeftMatrix.reset();
        bottomRightMatrix.reset();
        currentScale = getScale();
        float f2;
        Matrix matrix;
        float f1;
        RectF rect;
        float f3;

        // Same icon-matrix construction as in the constructors, rebuilt from the current
        // borderRect and scale.
        f1 = 2.0F * this.baseSize / this.iconWidth;
        this.topLeftMatrix.postScale(f1, f1);
        matrix = this.topLeftMatrix;
        f2 = this.borderRect.left;
        f3 = this.iconWidth;
        matrix.postTranslate(f2 - f3 * f1 / 2.0F, this.borderRect.top - f3 * f1 / 2.0F);
        this.bottomRightMatrix.postScale(f1, f1);
        matrix = this.bottomRightMatrix;
        f2 = this.borderRect.right;
        f3 = this.iconWidth;
        matrix.postTranslate(f2 - f3 * f1 / 2.0F, this.borderRect.bottom - f3 * f1 / 2.0F);

        matrix = this.bottomRightMatrix;
        f1 = this.currentScale;
        rect = this.borderRect;
        matrix.postScale(1.0F / f1, 1.0F / f1, rect.right, rect.bottom);
        matrix = this.topLeftMatrix;
        f1 = this.currentScale;
        rect = this.borderRect;
        matrix.postScale(1.0F / f1, 1.0F / f1, rect.left, rect.top);
        // Control points must be current before the handles are drawn and before the next
        // side-handle hit test.
        updateControlPoints();
        // The box and icons appear only when the sticker is selected and visible; with alpha 0
        // neither is drawn.
        if ((this.viewSelected) && (this.bitmapAlpha > 0)) {
            boolean flag;
            if (this.touching) {
                flag = true;
            } else {
                flag = false;
            }

            canvas.drawRect(this.borderRect, this.outlinePaint);
            // Handle list indices: 0-3 edge mid-points, 4 bottom-right (rotate), 5 top-left
            // (close), 6 top-right (copy), 7 bottom-left (flip). mapPoints turns each into screen
            // coordinates in place.
            List<float[]> handlePoints = new ArrayList<>();
            handlePoints.add(new float[]{this.controlPoints[0][0], this.controlPoints[0][1]});
            handlePoints.add(new float[]{this.controlPoints[1][0], this.controlPoints[1][1]});
            handlePoints.add(new float[]{this.controlPoints[2][0], this.controlPoints[2][1]});
            handlePoints.add(new float[]{this.controlPoints[3][0], this.controlPoints[3][1]});
            handlePoints.add(new float[]{this.borderRect.right, this.borderRect.bottom});
            handlePoints.add(new float[]{this.borderRect.left, this.borderRect.top});
            handlePoints.add(new float[]{this.boundRight, this.boundTop});
            handlePoints.add(new float[]{this.borderRect.left, this.borderRect.bottom});
            for (float[] point : handlePoints) {
                stickerData.baseMatrix.mapPoints(point);
            }

            // With no matrix the iconSize-square icons are centred on the mapped corners,
            // independent of sticker scale and rotation.
            canvas.setMatrix(null);
            if (!this.locked) {
                canvas.drawBitmap(this.addIcon, handlePoints.get(6)[0] - this.iconSize / 2.0F, handlePoints.get(6)[1] - this.iconSize / 2.0F, null);
            }

            canvas.drawBitmap(this.rotateIcon, handlePoints.get(4)[0] - this.iconSize / 2.0F, handlePoints.get(4)[1] - this.iconSize / 2.0F, null);
            canvas.drawBitmap(this.closeIcon, handlePoints.get(5)[0] - this.iconSize / 2.0F, handlePoints.get(5)[1] - this.iconSize / 2.0F, null);
            canvas.drawBitmap(this.flipIcon, handlePoints.get(7)[0] - this.iconSize / 2.0F, handlePoints.get(7)[1] - this.iconSize / 2.0F, null);
            // Edge dots are drawn only above MIN_SCALE, matching when MOVE accepts the side
            // handles.
            if (this.currentScale > MIN_SCALE) {
                canvas.drawCircle(handlePoints.get(0)[0], handlePoints.get(0)[1], 10.0F, this.handlePaint);
                canvas.drawCircle(handlePoints.get(1)[0], handlePoints.get(1)[1], 10.0F, this.handlePaint);
                canvas.drawCircle(handlePoints.get(2)[0], handlePoints.get(2)[1], 10.0F, this.handlePaint);
                canvas.drawCircle(handlePoints.get(3)[0], handlePoints.get(3)[1], 10.0F, this.handlePaint);
            }

            // Restores the sticker matrix before the bitmap is drawn.
            canvas.setMatrix(this.stickerData.baseMatrix);
        }

        if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled())) {
            this.drawPaint.setAlpha(this.bitmapAlpha);
            // Drawn at stickerData.x/y, which initTransform has set to 0.
            canvas.drawBitmap(getSavedStickerBitmap(), this.stickerData.x, this.stickerData.y, this.drawPaint);
        }

        // While snapped, dashed guides cross the box centre, inset 50 local units from each side
        // handle.
        if (this.snapped) {
            this.horizontalPath.reset();
            this.verticalPath.reset();
            this.horizontalPath.moveTo(this.controlPoints[3][0] + 50.0F, this.controlPoints[3][1]);
            this.horizontalPath.lineTo(this.controlPoints[1][0] - 50.0F, this.controlPoints[1][1]);
            this.verticalPath.moveTo(this.controlPoints[0][0], this.controlPoints[0][1] + 50.0F);
            this.verticalPath.lineTo(this.controlPoints[2][0], this.controlPoints[2][1] - 50.0F);
            canvas.drawPath(this.horizontalPath, this.borderPaint);
            canvas.drawPath(this.verticalPath, this.borderPaint);
        }
    }

    /**
     * Handles the sticker's own touch stream after feeding every event to the pinch and rotation
     * detectors, which may edit the matrix during the same event. The masked action picks the
     * branch: 0 down, 1 up, 2 move, 5 pointer down (no action), 6 pointer up. Down decides what
     * was hit and records the pivot and baselines, move applies the matching edit, and up notifies
     * listeners and ends the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

            this.scaleDetector.onTouchEvent(event);
            this.rotationDetector.handleTouch(event);
            float touchX = event.getX();
            float touchY = event.getY();
            // 255 is ACTION_MASK, dropping the pointer-index bits.
            int action = event.getAction() & 255;
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action != 5) {
                            if (action == 6) {
                                // Pointer up resets the rotation baseline so the next two-finger
                                // turn starts from 0.
                                this.baseAngle = 0.0F;
                                // 65280 and >> 8 extract the index of the lifted pointer. If it
                                // was the dragging pointer, drag continues with the other of the
                                // first two pointers, and lastTouch moves to that pointer so the
                                // sticker does not jump.
                                int pointerIndex = (event.getAction() & 65280) >> 8;
                                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                                    int newIndex;
                                    if (pointerIndex == 0) {
                                        newIndex = 1;
                                    } else {
                                        newIndex = 0;
                                    }

                                    if ((newIndex >= 0) && (newIndex < event.getPointerCount())) {
                                        this.lastTouch.set(event.getX(newIndex), event.getY(newIndex));
                                        this.activePointerId = event.getPointerId(newIndex);
                                    }
                                }
                            }
                        }
                    } else if (getScale() > MIN_SCALE) {
                        // Above MIN_SCALE every handle works; at or below it the later else branch
                        // offers only the scale handle and body drag.
                        if (this.scaleHandleTouched) {
                            // touchPoint holds the box centre in screen space from the down event;
                            // angle is the negated finger direction around it, the same convention
                            // as lastAngle.
                            float angle = -angleBetween(touchX, touchY, this.touchPoint[0], this.touchPoint[1]);
                            float rotation = getRotation(this.stickerData.baseMatrix);
                            // Sticky snap: if the matrix sits exactly on 0, ±90 or ±180 and the
                            // finger has turned less than 4 degrees since the last applied step,
                            // nothing rotates and snapped stays true. lastAngle is not updated, so
                            // the finger must move 4 degrees from it to break out.
                            if ((rotation != 0.0F && rotation != 90.0F && rotation != 180.0F && rotation != -180.0F && rotation != -90.0F)
                                    || !(Math.abs(this.lastAngle - angle) < 4.0F)) {
                                // offset is the getRotation value the matrix would have after the
                                // unsnapped step. If it lands within 4 degrees of 0, ±90 or ±180,
                                // angle is replaced so the step ends exactly there. Example:
                                // rotation 88, lastAngle -10, angle -11 give offset 87, near 90;
                                // angle becomes -8, the step is -2, and getRotation then reads 90.
                                float offset = rotation - this.lastAngle + angle;
                                if (Math.abs(offset) < 4.0F) {
                                    angle = this.lastAngle - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(90.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + 90.0F - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(180.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + 180.0F - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(-180.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + -180.0F - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(-90.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + -90.0F - rotation;
                                    this.snapped = true;
                                } else {
                                    this.snapped = false;
                                }

                                // The step is applied around the screen-space centre and added to
                                // rotationDegrees, which the stretch handles use.
                                this.stickerData.baseMatrix.postRotate(this.lastAngle - angle, this.touchPoint[0], this.touchPoint[1]);
                                this.rotationDegrees += this.lastAngle - angle;
                                this.lastAngle = angle;
                            } else {
                                this.snapped = true;
                            }

                            // Scale step: the ratio of the finger's current distance from the
                            // centre to its distance at the last applied step, for example 120 /
                            // 100 = 1.2. Below MIN_SCALE only enlarging steps pass, and lastPoint
                            // advances only when a step is applied.
                            float distance = (float) Math.sqrt((touchX - this.touchPoint[0]) * (touchX - this.touchPoint[0]) + (touchY - this.touchPoint[1]) * (touchY - this.touchPoint[1]));
                            float scale = distance / (float) Math.sqrt((this.lastPoint.x - this.touchPoint[0]) * (this.lastPoint.x - this.touchPoint[0]) + (this.lastPoint.y - this.touchPoint[1]) * (this.lastPoint.y - this.touchPoint[1]));
                            this.currentScale = getScale();
                            if ((this.currentScale >= MIN_SCALE) || ((this.currentScale < MIN_SCALE) && (scale > 1.0F))) {
                                this.stickerData.baseMatrix.postScale(scale, scale, this.touchPoint[0], this.touchPoint[1]);
                                this.lastPoint.set(touchX, touchY);
                                this.currentScale = getScale();
                            }
                        } else if (this.topHandleTouched) {
                            // Top stretch: the bottom mid-point is the fixed anchor and the top
                            // mid-point the moving end, both mapped to screen. ratio is how far
                            // along that axis the finger projects, for example 0.8 at four fifths
                            // of the way, which shrinks the height to 80% of its current size.
                            // Each move is measured against the already stretched box, so steps
                            // compound.
                            float[] dst = new float[2];
                            float[] centerPoint2 = new float[2];
                            float[] centerPoint1 = new float[2];
                            dst[0] = borderRect.centerX();
                            dst[1] = borderRect.bottom;
                            centerPoint2[0] = dst[0];
                            centerPoint2[1] = borderRect.top;
                            centerPoint1[0] = dst[0];
                            centerPoint1[1] = borderRect.centerY();
                            stickerData.baseMatrix.mapPoints(dst);
                            stickerData.baseMatrix.mapPoints(centerPoint1);
                            stickerData.baseMatrix.mapPoints(centerPoint2);
                            float ratio = (float) distanceRatio(new float[]{dst[0], dst[1]}, new float[]{centerPoint2[0], centerPoint2[1]}, new float[]{event.getX(), event.getY()});
                            // verticalStretch collects 1 - ratio, growing with each shrinking
                            // step. Once it reaches 1.5 that step is dropped and the total pinned
                            // at 1.5; a later step with ratio above 1 lowers the total and is
                            // applied again.
                            verticalStretch += 1.0F - ratio;
                            if (!(verticalStretch < 1.5F)) {
                                verticalStretch = 1.5F;
                            } else {
                                // The scale must run along the sticker's own axis, so the matrix
                                // is turned back by rotationDegrees, the anchor is turned the same
                                // way, y is scaled about it, and the rotation is restored.
                                stickerData.baseMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                Matrix rotationMatrix = new Matrix();
                                rotationMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                rotationMatrix.mapPoints(dst);
                                stickerData.baseMatrix.postScale(1.0F, ratio, dst[0], dst[1]);
                                this.stickerData.baseMatrix.postRotate(this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                            }
                        } else if (this.bottomHandleTouched) {
                            // Bottom stretch mirrors the top one, with the top mid-point as the
                            // fixed anchor.
                            float[] dst = new float[2];
                            float[] centerPoint2 = new float[2];
                            float[] centerPoint1 = new float[2];
                            dst[0] = borderRect.centerX();
                            dst[1] = borderRect.top;
                            centerPoint2[0] = dst[0];
                            centerPoint2[1] = borderRect.bottom;
                            centerPoint1[0] = dst[0];
                            centerPoint1[1] = borderRect.centerY();
                            stickerData.baseMatrix.mapPoints(dst);
                            stickerData.baseMatrix.mapPoints(centerPoint1);
                            stickerData.baseMatrix.mapPoints(centerPoint2);
                            float ratio = (float) distanceRatio(new float[]{dst[0], dst[1]}, new float[]{centerPoint2[0], centerPoint2[1]}, new float[]{event.getX(), event.getY()});
                            verticalStretch += 1.0F - ratio;
                            if (!(verticalStretch < 1.5)) {
                                verticalStretch = 1.5F;
                            } else {
                                stickerData.baseMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                Matrix rotationMatrix = new Matrix();
                                rotationMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                rotationMatrix.mapPoints(dst);
                                stickerData.baseMatrix.postScale(1.0F, ratio, dst[0], dst[1]);
                                this.stickerData.baseMatrix.postRotate(this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                            }
                        } else if (this.leftHandleTouched) {
                            // Left and right stretch work the same way along the x axis, with the
                            // opposite side's mid-point as anchor and horizontalStretch as the
                            // capped total.
                            float[] dst = new float[2];
                            float[] centerPoint2 = new float[2];
                            float[] centerPoint1 = new float[2];
                            dst[0] = borderRect.right;
                            dst[1] = borderRect.centerY();
                            centerPoint2[0] = borderRect.left;
                            centerPoint2[1] = dst[1];
                            centerPoint1[0] = borderRect.centerY();
                            centerPoint1[1] = dst[1];
                            stickerData.baseMatrix.mapPoints(dst);
                            stickerData.baseMatrix.mapPoints(centerPoint1);
                            stickerData.baseMatrix.mapPoints(centerPoint2);
                            float ratio = (float) distanceRatio(new float[]{dst[0], dst[1]}, new float[]{centerPoint2[0], centerPoint2[1]}, new float[]{event.getX(), event.getY()});
                            horizontalStretch += 1.0F - ratio;
                            if (!(horizontalStretch < 1.5F)) {
                                horizontalStretch = 1.5F;
                            } else {
                                stickerData.baseMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                Matrix rotationMatrix = new Matrix();
                                rotationMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                rotationMatrix.mapPoints(dst);
                                stickerData.baseMatrix.postScale(ratio, 1.0F, dst[0], dst[1]);
                                this.stickerData.baseMatrix.postRotate(this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                            }
                        } else if (this.rightHandleTouched) {
                            float[] dst = new float[2];
                            float[] centerPoint2 = new float[2];
                            float[] centerPoint1 = new float[2];
                            dst[0] = borderRect.left;
                            dst[1] = borderRect.centerY();
                            centerPoint2[0] = borderRect.right;
                            centerPoint2[1] = dst[1];
                            centerPoint1[0] = borderRect.centerY();
                            centerPoint1[1] = dst[1];
                            stickerData.baseMatrix.mapPoints(dst);
                            stickerData.baseMatrix.mapPoints(centerPoint1);
                            stickerData.baseMatrix.mapPoints(centerPoint2);
                            float ratio = (float) distanceRatio(new float[]{dst[0], dst[1]}, new float[]{centerPoint2[0], centerPoint2[1]}, new float[]{event.getX(), event.getY()});
                            horizontalStretch += 1.0F - ratio;
                            if (!(horizontalStretch < 1.5F)) {
                                horizontalStretch = 1.5F;
                            } else {
                                stickerData.baseMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                Matrix rotationMatrix = new Matrix();
                                rotationMatrix.postRotate(-this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                                rotationMatrix.mapPoints(dst);
                                stickerData.baseMatrix.postScale(ratio, 1.0F, dst[0], dst[1]);
                                this.stickerData.baseMatrix.postRotate(this.rotationDegrees, centerPoint1[0], centerPoint1[1]);
                            }
                        } else if (this.bodyTouched) {
                            // Body drag follows only the active pointer; if it has no valid index
                            // in this event the step is skipped.
                            int pointerIndex = event.findPointerIndex(this.activePointerId);
                            if ((pointerIndex >= 0) && (pointerIndex < event.getPointerCount())) {
                                float pointerX = event.getX(pointerIndex);
                                float pointerY = event.getY(pointerIndex);
                                this.stickerData.baseMatrix.postTranslate(pointerX - this.lastTouch.x, pointerY - this.lastTouch.y);
                                this.lastTouch.set(pointerX, pointerY);
                            }
                        } else if (!this.touchedControl) {
                            // A move that started on nothing clears selection, unless the down hit
                            // the flip or copy icon.
                            setViewSelected(false);
                        }
                    } else {
                        // At or below MIN_SCALE: the same scale-handle logic as above, without the
                        // side handles.
                        if (this.scaleHandleTouched) {
                            float angle = -angleBetween(touchX, touchY, this.touchPoint[0], this.touchPoint[1]);
                            float rotation = getRotation(this.stickerData.baseMatrix);
                            if ((rotation != 0.0F && rotation != 90.0F && rotation != 180.0F && rotation != -180.0F && rotation != -90.0F)
                                    || !(Math.abs(this.lastAngle - angle) < 4.0F)) {
                                float offset = rotation - this.lastAngle + angle;
                                if (Math.abs(offset) < 4.0F) {
                                    angle = this.lastAngle - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(90.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + 90.0F - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(180.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + 180.0F - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(-180.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + -180.0F - rotation;
                                    this.snapped = true;
                                } else if (Math.abs(-90.0F - offset) < 4.0F) {
                                    angle = this.lastAngle + -90.0F - rotation;
                                    this.snapped = true;
                                } else {
                                    this.snapped = false;
                                }

                                this.stickerData.baseMatrix.postRotate(this.lastAngle - angle, this.touchPoint[0], this.touchPoint[1]);
                                this.rotationDegrees += this.lastAngle - angle;
                                this.lastAngle = angle;
                            } else {
                                this.snapped = true;
                            }

                            float distance = (float) Math.sqrt((touchX - this.touchPoint[0]) * (touchX - this.touchPoint[0]) + (touchY - this.touchPoint[1]) * (touchY - this.touchPoint[1]));
                            float scale = distance / (float) Math.sqrt((this.lastPoint.x - this.touchPoint[0]) * (this.lastPoint.x - this.touchPoint[0]) + (this.lastPoint.y - this.touchPoint[1]) * (this.lastPoint.y - this.touchPoint[1]));
                            this.currentScale = getScale();
                            if ((this.currentScale >= MIN_SCALE) || ((this.currentScale < MIN_SCALE) && (scale > 1.0F))) {
                                this.stickerData.baseMatrix.postScale(scale, scale, this.touchPoint[0], this.touchPoint[1]);
                                this.lastPoint.set(touchX, touchY);
                                this.currentScale = getScale();
                            }
                        } else if (this.bodyTouched) {
                            int pointerIndex = event.findPointerIndex(this.activePointerId);
                            if ((pointerIndex >= 0) && (pointerIndex < event.getPointerCount())) {
                                float pointerX = event.getX(pointerIndex);
                                float pointerY = event.getY(pointerIndex);
                                this.stickerData.baseMatrix.postTranslate(pointerX - this.lastTouch.x, pointerY - this.lastTouch.y);
                                this.lastTouch.set(pointerX, pointerY);
                            }
                        } else if (!this.touchedControl) {
                            setViewSelected(false);
                        }
                    }
                } else {
                    // On UP singleTapPending is cleared 100 ms later rather than at once, through
                    // a Handler on the current thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StickerView.this.singleTapPending = false;
                        }
                    }, 100L);

                    // Both listeners get the final data; textStickerListener is called without a
                    // null check, so it must be set before a gesture ends, while
                    // dataChangedListener may be null.
                    snapped = false;
                    StickerView.this.textStickerListener.onDecorateDataChanged(stickerData);
                    DecorateView.DataChangedListener listener = this.dataChangedListener;
                    if (listener != null) {
                        listener.onDataChanged(stickerData);
                    }

                    // Ends the gesture: the drag pointer is released and body drag stops. The
                    // other handle flags keep their values until a later down overwrites them.
                    touching = false;
                    bodyTouched = false;
                    activePointerId = -1;
                }
            } else {
                // Down: the touch is taken into local space with inverseMatrix as left by the last
                // onDraw, so the hit tests see the box as it was last drawn.
                this.bodyTouched = false;
                this.scaleHandleTouched = false;
                this.wasSelectedOnDown = this.viewSelected;
                this.touching = true;
                this.touchPoint[0] = touchX;
                this.touchPoint[1] = touchY;
                this.inverseMatrix.mapPoints(this.touchPoint, this.touchPoint);
                float[] point = this.touchPoint;
                // Close acts only when already selected; after removing the view the handler goes
                // on with the remaining hit tests for this event.
                if ((this.viewSelected) && (isCloseHandleHit(point[0], point[1]))) {
                    removeDecorateView(getContext(), this, editModeListener);
                }

                point = this.touchPoint;
                // Flip mirrors the bitmap around its vertical centre line into a new bitmap and
                // recycles the old one; colorBitmap and maskedBitmap are not touched here.
                if (isFlipHandleHit(point[0], point[1])) {
                    viewSelected = true;
                    touchedControl = true;
                    Bitmap bitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                    Canvas canvas = new Canvas(bitmap);
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1.0F, 1.0F, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    canvas.setMatrix(matrix);
                    canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, null);
                    this.sourceBitmap.recycle();
                    this.sourceBitmap = Bitmap.createBitmap(bitmap);
                } else {
                    this.touchedControl = false;
                    point = this.touchPoint;
                    // Copy hands the filtered bitmap and a separate Matrix set from baseMatrix to
                    // onStickerCopied, so later edits here do not move the copy.
                    if (isCopyHandleHit(point[0], point[1])) {
                        this.viewSelected = true;
                        this.touchedControl = true;
                        Matrix matrix = new Matrix();
                        matrix.set(this.stickerData.baseMatrix);
                        Bitmap bitmap = Bitmap.createBitmap(this.getSavedStickerBitmap().getWidth(), this.getSavedStickerBitmap().getHeight(), this.getSavedStickerBitmap().getConfig());
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(this.getSavedStickerBitmap(), 0.0F, 0.0F, null);
                        this.editModeListener.onStickerCopied(bitmap, matrix);
                    } else {
                        this.touchedControl = false;
                        point = this.touchPoint;
                        // Body test first, then every handle test; each handle test selects the
                        // sticker on a hit, so touching a handle also selects it.
                        this.bodyTouched = isTouchInside(point[0], point[1]);
                        if (!this.bodyTouched) {
                            this.editModeListener.onStickerDeselected(this);
                        }

                        point = this.touchPoint;
                        this.scaleHandleTouched = isScaleHandleHit(point[0], point[1]);
                        this.bottomHandleTouched = isBottomHandleHit(point[0], point[1]);
                        this.rightHandleTouched = isRightHandleHit(point[0], point[1]);
                        this.leftHandleTouched = isLeftHandleHit(point[0], point[1]);
                        this.topHandleTouched = isTopHandleHit(point[0], point[1]);
                        // Baselines for MOVE are in screen coordinates: lastTouch for drag,
                        // lastPoint for scale, lastAngle for rotation. touchPoint becomes the box
                        // centre in screen space, the pivot for those steps.
                        this.lastTouch.set(touchX, touchY);
                        this.lastPoint.set(touchX, touchY);
                        this.touchPoint[0] = this.borderRect.centerX();
                        this.touchPoint[1] = this.borderRect.centerY();
                        this.stickerData.baseMatrix.mapPoints(this.touchPoint, this.touchPoint);
                        point = this.touchPoint;
                        this.lastAngle = (-angleBetween(touchX, touchY, point[0], point[1]));
                        if ((this.scaleHandleTouched) || (this.bodyTouched)) {
                            this.textStickerListener.onDecorateViewTouched(this);
                        }

                        // Drag follows the first pointer of the gesture.
                        this.activePointerId = event.getPointerId(0);

                        // On an unselected sticker the down only arms singleTapPending and returns
                        // false; under standard Android dispatch this view then gets no further
                        // events of that gesture, so dragging starts with a later touch.
                        if (!this.wasSelectedOnDown) {
                            this.singleTapPending = true;
                            return false;
                        }
                    }
                }
            }

            // postInvalidate leads to a redraw, which also refreshes inverseMatrix and
            // currentScale for the next event.
            postInvalidate();

            return true;

    }

    /**
     * Sets the draw opacity 0..255; 0 also hides the selection box in onDraw.
     */
    public void setBitmapAlpha(int bitmapAlpha) {
        this.bitmapAlpha = bitmapAlpha;
        this.drawPaint.setAlpha(bitmapAlpha);
        invalidate();
    }

    /**
     * Replaces the sticker shape and keeps derived bitmaps in step. Each derived bitmap is rebuilt
     * by drawing the new bitmap and then the old derived one with SRC_IN, which keeps the old
     * colours only where the new bitmap has alpha. The rebuilt bitmaps take the new bitmap's size.
     */
    public void setBitmapSticker(Bitmap bitmap) {
        this.sourceBitmap = Bitmap.createBitmap(bitmap);
        if ((this.colorBitmap != null) && (!this.colorBitmap.isRecycled())) {
            Bitmap coloredBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
            Canvas canvas = new Canvas(coloredBitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(this.colorBitmap, 0.0F, 0.0F, paint);
            this.colorBitmap = coloredBitmap;
        }

        Bitmap newMaskedBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(newMaskedBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.maskedBitmap, 0.0F, 0.0F, paint);
        this.maskedBitmap = newMaskedBitmap;
        invalidate();
    }

    public void setBlurSticker(int blurSticker) {
        this.blurSticker = blurSticker;
        invalidate();
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * A non-null, unrecycled colorBitmap replaces sourceBitmap as the input to
     * getSavedStickerBitmap.
     */
    public void setColorBitmap(Bitmap bitmap) {
        this.colorBitmap = bitmap;
        invalidate();
    }

    public void setColorStickerIndex(int colorStickerIndex) {
        this.colorStickerIndex = colorStickerIndex;
    }

    /**
     * Changes selection and redraws without notifying editModeListener, unlike setViewSelected.
     */
    @Override
    public void setDecorateViewSelected(boolean isSelected) {
        this.viewSelected = isSelected;
        invalidate();
    }

    public void setDst2(float[] points) {
        this.dstPoints = points;
    }

    /**
     * Swaps in a new ParcelableMatrix set from matrix, so code still holding the old baseMatrix no
     * longer moves this sticker.
     */
    public void setMatix(Matrix matrix) {
        this.stickerData.baseMatrix = null;
        this.stickerData.baseMatrix = new ParcelableMatrix();
        this.stickerData.baseMatrix.set(matrix);
        invalidate();
    }

    /**
     * Writes into the existing baseMatrix and refreshes currentScale, but does not request a
     * redraw.
     */
    @Override
    public void setMatrix(ParcelableMatrix matrix) {
        stickerData.baseMatrix.set(matrix);
        currentScale = getScale();
    }

    public void setSrc2(float[] points) {
        this.srcPoints = points;
    }

    public void setStickerData(StickerInfo stickerInfo) {
        this.stickerData.copyFrom(stickerInfo);
    }

    /**
     * Makes one bitmap both the source and the colour version, so getSavedStickerBitmap picks it
     * through colorBitmap.
     */
    public void setStickerSource(Bitmap bitmap) {
        this.colorBitmap = (this.sourceBitmap = bitmap);
    }

    /**
     * Selecting notifies the listener only when canEdit is true; deselecting always notifies.
     * postInvalidate lets this run off the UI thread.
     */
    public void setViewSelected(boolean isSelected) {
        this.viewSelected = isSelected;
        if (this.editModeListener != null) {
            if (isSelected) {
                if (canEdit) {
                    this.editModeListener.onStickerSelected(this);
                }
            } else {
                this.editModeListener.onStickerDeselected(this);
            }
        }

        postInvalidate();
    }

    // The close handle takes the sticker off its container and tells the editor it is no longer selected.
    public static void removeDecorateView(Context context, StickerView stickerView, EditModeListener listener) {
        // A view with no parent is left as is, and the listener is still told of the deselection.
        ViewGroup parent = (ViewGroup) stickerView.getParent();
        if (parent != null) {
            parent.removeView(stickerView);
        }
        if (listener != null) {
            listener.onStickerDeselected(stickerView);
        }
    }

    /**
     * Callbacks from the touch handler: copy delivers the filtered bitmap with a copy of the
     * matrix, and selection changes arrive through setViewSelected, the close handle and touches
     * outside the box.
     */
    public static abstract interface EditModeListener {
        public abstract void onStickerCopied(Bitmap bitmap, Matrix matrix);

        public abstract void onStickerDeselected(StickerView stickerView);

        public abstract void onStickerSelected(StickerView stickerView);
    }

    public static interface SelectedListener {
    }

    public static interface SingleTapListener {
    }

    /**
     * Pinch zoom around the sticker centre mapped to screen space. Each event's factor is clamped
     * to at least MIN_SCALE, so 0.1 becomes 0.2; the total scale is not clamped here.
     */
    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = detector.getScaleFactor();
            if (detector.isInProgress()) {
                // Overwrites touchPoint with the screen-space centre, the same pivot the down
                // handler stores.
                touchPoint[0] = borderRect.centerX();
                touchPoint[1] = borderRect.centerY();
                stickerData.baseMatrix.mapPoints(touchPoint, touchPoint);
                scaleFactor = detector.getScaleFactor();
                scaleFactor = Math.max(StickerView.MIN_SCALE, scaleFactor);
                stickerData.baseMatrix.postScale(scaleFactor, scaleFactor, touchPoint[0], touchPoint[1]);
            } else {
                touchPoint[0] = borderRect.centerX();
                touchPoint[1] = borderRect.centerY();
                stickerData.baseMatrix.mapPoints(touchPoint, touchPoint);
                scaleFactor = detector.getScaleFactor();
                scaleFactor = Math.max(MIN_SCALE, scaleFactor);
                stickerData.baseMatrix.postScale(scaleFactor, scaleFactor, touchPoint[0], touchPoint[1]);
            }
            currentScale = getScale();
            invalidate();
            return true;
        }
    }

    /**
     * Two-finger rotation with the same snapping as the scale handle: baseAngle is the angle at
     * the last applied step, reset to 0 on pointer up, and steps landing within 4 degrees of 0,
     * ±90 or ±180 are adjusted to end exactly there. The pivot is the sticker centre in screen
     * space.
     */
    public class RotationListener implements RotationGesture.RotationListener {
        public RotationListener() {
        }

        @Override
        public void onRotate(RotationGesture detector) {

                float f = detector.getAngle();
                float rtnRotate = getRotation(stickerData.baseMatrix);
                // Already on a right angle and under 4 degrees of change: nothing rotates and
                // snapped stays true.
                if ((rtnRotate != 0.0F && rtnRotate != 90.0F && rtnRotate != 180.0F && rtnRotate != -180.0F && rtnRotate != -90.0F)
                        || !(Math.abs(StickerView.this.baseAngle - f) < 4.0F)) {
                    float f1 = rtnRotate - StickerView.this.baseAngle + f;
                    if (Math.abs(f1) < 4.0F) {
                        f = StickerView.this.baseAngle - rtnRotate;
                        snapped = true;
                    } else if (Math.abs(90.0F - f1) < 4.0F) {
                        f = StickerView.this.baseAngle + 90.0F - rtnRotate;
                        snapped = true;
                    } else if (Math.abs(180.0F - f1) < 4.0F) {
                        f = StickerView.this.baseAngle + 180.0F - rtnRotate;
                        snapped = true;
                    } else if (Math.abs(-180.0F - f1) < 4.0F) {
                        f = StickerView.this.baseAngle + -180.0F - rtnRotate;
                        snapped = true;
                    } else if (!(Math.abs(-90.0F - f1) < 4.0F)) {
                        snapped = false;
                    } else {
                        f = StickerView.this.baseAngle + -90.0F - rtnRotate;
                        snapped = true;
                    }

                    touchPoint[0] = borderRect.centerX();
                    touchPoint[1] = borderRect.centerY();
                    stickerData.baseMatrix.mapPoints(touchPoint, touchPoint);
                    // The step is applied and added to rotationDegrees, and baseAngle advances to
                    // the possibly adjusted angle.
                    stickerData.baseMatrix.postRotate(StickerView.this.baseAngle - f, touchPoint[0], touchPoint[1]);
                    rotationDegrees += StickerView.this.baseAngle - f;
                    StickerView.this.baseAngle = f;
                    invalidate();
                    return;
                }

                snapped = true;

        }
    }

    /**
     * Tap handling that resolves selection from touches mapped into local space with the inverse
     * of baseMatrix.
     */
    public class GestureListener
            extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        /**
         * A double tap selects when it lands strictly inside the box and deselects otherwise.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            touchPoint[0] = e.getX();
            touchPoint[1] = e.getY();
            stickerData.baseMatrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(touchPoint, touchPoint);
            bodyTouched = isTouchInside(touchPoint[0], touchPoint[1]);
            if (bodyTouched) {
                setViewSelected(true);
            } else {
                setViewSelected(false);
            }
            return true;
        }

        /**
         * Claims the gesture only when the current touch hit the body or the scale handle;
         * otherwise it deselects and declines.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            if ((!scaleHandleTouched) && (!bodyTouched)) {
                setViewSelected(false);
                return false;
            }
            return true;
        }

        /**
         * Inside the box, a tap after an arming down always selects; otherwise it toggles the
         * selection held at down. Outside, it deselects. singleTapPending is consumed by any tap
         * inside.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            touchPoint[0] = e.getX();
            touchPoint[1] = e.getY();
            stickerData.baseMatrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(touchPoint, touchPoint);
            bodyTouched = isTouchInside(touchPoint[0], touchPoint[1]);
            if (bodyTouched) {
                if (singleTapPending) {
                    setViewSelected(true);
                } else {
                    setViewSelected(!wasSelectedOnDown);
                }
                singleTapPending = false;
            } else {
                setViewSelected(false);
            }
            return (scaleHandleTouched) || (bodyTouched);
        }
    }
}
