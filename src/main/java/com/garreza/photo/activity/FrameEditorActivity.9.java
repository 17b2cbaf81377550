/*
 * Fits a photo into the view, optionally inside a chosen frame, lets the user pan and pinch it,
 * rotates, flips or blurs the source bitmap, and flattens the result with its sticker and text
 * overlays into an output bitmap. The activity holds the shared state: the source, frame and
 * overlay bitmaps, the three matrices and selectedIndex. The inner PipViewCallback view reads and
 * writes that state. layoutImage must run once sourceBitmap and the screen sizes are known,
 * because it derives fitScale, the offsets and the matrices that drawing, touch handling and
 * createOutputBitmap depend on. After every matrix change, applyMatrixToStickers is called with
 * getTransformMatrix so the overlays follow the picture. MediaScanner connects, scans one file and
 * then disconnects.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import b.m.a.c_2;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;

import app.calrolia.AdjustmentFragment;
import app.imageutil.ImageUtils;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerInfo;
import app.sticker.view.StickerManager;
import app.sticker.view.StickerView;
import app.text.DecorateViewManager;
import app.text.FrameData;
import app.text.TextLayer;
import app.text.style.StyleBase;
import crop.gesture.RotationGesture;
import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

import java.io.File;

@TargetApi(13)
public class FrameEditorActivity extends c_2 implements ItemSelectionListener {
    public AdjustmentFragment actionPanel;
    public FrameLayout stickerContainer;
    public SeekBar eraserSizeSeekBar;
    public Bitmap sourceBitmap;
    public Bitmap frameBitmap;
    public Bitmap overlayBitmap2;
    public Bitmap originalBitmap;
    public PipViewCallback canvasView;
    public static final int[] ICON_NORMAL;
    /**
     * Maps source-bitmap pixels to view coordinates; layoutImage rebuilds it, pinches post-scale
     * it and single-finger drags post-translate it.
     */
    public Matrix imageMatrix;
    /**
     * Rebuilt on every layout as scale by fitScale, then translate to (offsetX, offsetY).
     */
    public Matrix drawMatrix;
    /**
     * Holds the same scale and translation as drawMatrix; it maps frame-bitmap coordinates to the
     * view for maskBounds and for the pinch pivot in getCenterOfMask.
     */
    public Matrix blurMatrix;
    public StickerManager stickerManager;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation panelEnterAnimation;
    public Animation panelExitAnimation;
    public Button[] menuButtons;
    /**
     * Subtracted from screenHeight in saveLayoutState to give the view's usable height.
     */
    public float scaleFactor;
    public View panelView;
    public TextView titleText;
    public CircleSizePaint circleSizePaint;
    public ImageButton actionButton;
    public LinearLayout toolbarLayout;
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpen = 3;
    /**
     * Both fields reference this activity; appContext is the context handed to ImageUtils and
     * Blur.
     */
    public c_2 activityRef = this;
    public Context appContext = this;
    public Matrix tempMatrix = new Matrix();
    /**
     * Both sizes start at 0 and must be set before layoutImage; while viewWidth is 0, the
     * fit-width case yields a fitScale of 0.
     */
    public int screenHeight = 0;
    public int viewWidth = 0;
    /**
     * -1 means no frame is selected; layoutImage, onTouchEvent and createOutputBitmap each branch
     * on this value.
     */
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    public boolean blurActive = false;

    /**
     * Draws the editable picture and handles its gestures, sharing all geometry with the enclosing
     * activity rather than keeping its own copy of the bitmaps.
     */
    public class PipViewCallback extends View {

        /**
         * Vertical space left for the picture after padding, getScaleFactor, the header height and
         * paddingTop are removed; used as the fit-height target.
         */
        public float availableHeight;
        /**
         * Requested long side of the exported image, passed to ImageUtils.computeMaxSize.
         */
        public int maxSize = 1280;
        public float displayWidth;
        /**
         * Screen pixels per content pixel for the current layout, chosen so the content fits
         * either the width or the available height.
         */
        public float fitScale;
        public float imageScale;
        public RectF cropRect = new RectF();
        public ScaleGestureDetector scaleDetector;
        /**
         * -1 means no pointer is being tracked.
         */
        public int activePointerId = -1;
        /**
         * On-screen rectangle of the frame; a drag only moves the picture if it starts inside it.
         */
        public RectF maskBounds = new RectF();
        /**
         * Flag value 3 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, so scaled
         * bitmaps are smoothed.
         */
        public Paint bitmapPaint = new Paint(3);
        /**
         * Translation used for imageMatrix when no frame is selected.
         */
        public float matrixOffsetX;
        public float matrixOffsetY;
        /**
         * Top-left corner of the fitted content in view coordinates; in the framed case
         * createOutputBitmap also uses it as the export origin.
         */
        public float offsetX;
        public float offsetY;
        /**
         * Source bitmap height and width, refreshed by the set*Bitmap methods and used for the
         * guide lines and the image center.
         */
        public float imageHeight2;
        public float imageWidth;
        /**
         * Copies taken in saveLayoutState; this viewWidth shadows the activity's field of the same
         * name, so code here qualifies the activity's one explicitly.
         */
        public float viewWidth;
        public float viewHeight;
        /**
         * Reused buffer: getCenterOfMask returns this same array, so the next call overwrites any
         * value a caller kept.
         */
        public float[] maskCenter = new float[2];
        public RectF tempRect = new RectF();
        public float lastTouchX;
        public float lastTouchY;
        /**
         * Decided on ACTION_DOWN; while true, moves of that gesture are rejected.
         */
        public boolean touchOutsideMask = true;
        public RotationGesture gestureDetector;
        public float[] centerPoints = new float[2];
        public PointF centerPoint = new PointF();
        public boolean isPointerDown = false;
        public float lastAngle = 0.0f;
        public float snapThreshold = 4.0f;
        public Paint dashPaint = new Paint();
        /**
         * Radius of the last blur built; the default of 0 means a request for level 0 does nothing
         * until some other level has been applied.
         */
        public int blurLevel = 0;
        /**
         * Accumulates rotation in degrees (+90 for mode 2, -90 for mode 3); setScaleMatrix(0)
         * undoes it on the sticker layer and layoutImage resets it to 0.
         */
        public int imageHeight = 0;
        /**
         * Vertical guide through the image center, reaching a fifth of the height past the top and
         * bottom edges; the copy is the matching horizontal guide.
         */
        public Path cropStrokePath = new Path();
        public Path cropStrokePathCopy = new Path();

        /**
         * Both detectors are built here; onTouchEvent feeds them every event before doing its own
         * handling.
         */
        public PipViewCallback(Context context) {
            super(context);
            this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            this.gestureDetector = new RotationGesture(rotationListener);
        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] centerOfMask;
                Matrix matrix;
                // Per-event ratio of the current finger span to the previous one, so values near
                // 1.0 are typical.
                float factor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    centerOfMask = getCenterOfMask();
                    // Clamps to [0.1, 5.0]; for example a spike of 8.0 becomes 5.0 and 0.02
                    // becomes 0.1.
                    factor = Math.max(0.1f, Math.min(factor, 5.0f));
                    matrix = FrameEditorActivity.this.imageMatrix;
                } else {
                    centerOfMask = getCenterOfMask();
                    factor = Math.max(0.1f, Math.min(factor, 5.0f));
                    matrix = FrameEditorActivity.this.imageMatrix;
                }
                // Scales about the frame's on-screen center rather than the gesture focus, so the
                // picture zooms around the middle of the frame.
                matrix.postScale(factor, factor, centerOfMask[0], centerOfMask[1]);
                PipViewCallback.refreshBounds(PipViewCallback.this);
                PipViewCallback.this.invalidate();
                return true;
            }
        }

        /**
         * Builds a filtered copy of the whole source through the matrix and passes it to
         * applyBitmap; for a 90-degree rotation, createBitmap swaps the dimensions, so a 400x300
         * source becomes 300x400.
         */
        public void transformBitmap(Matrix matrix) {
            Bitmap source = FrameEditorActivity.this.sourceBitmap;
            Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight(), matrix, true);
            FrameEditorActivity.applyBitmap(FrameEditorActivity.this, bitmap);
        }

        /** Renders the image, the stickers and the texts into a bitmap at output size. */
        public Bitmap createOutputBitmap() {
            // Target long side in output pixels, derived from maxSize.
            int maxImageSize = ImageUtils.computeMaxSize(FrameEditorActivity.this.appContext, (float) maxSize);
            FrameEditorActivity activity = FrameEditorActivity.this;
            float offX;
            float offY;
            float outputScale;
            Bitmap bitmap;
            Canvas c;
            Matrix matrix;
            // Without a frame, the on-screen fit of the source bitmap is recomputed here, the same
            // way layoutImage does it, to know the displayed size and origin.
            if (activity.selectedIndex == -1) {
                float fContentWidth = (float) activity.sourceBitmap.getWidth();
                float fContentHeight = (float) activity.sourceBitmap.getHeight();
                float scale;
                if (isFitWidth(activity.sourceBitmap)) {
                    scale = displayWidth / activity.sourceBitmap.getWidth();
                    // After saveLayoutState both widths are equal, so this is 0 and the fit-width
                    // image starts at the left edge.
                    offX = (float) ((int) ((activity.viewWidth - viewWidth) / 2.0f));
                } else {
                    scale = availableHeight / activity.sourceBitmap.getHeight();
                    offX = activity.viewWidth / 2.0f - activity.sourceBitmap.getWidth() * scale / 2.0f;
                }
                // Centers the scaled image vertically about (screenHeight + getScaleFactor) / 2.
                offY = (activity.screenHeight + FrameEditorActivity.getScaleFactor(activity)) / 2.0f
                        - activity.sourceBitmap.getHeight() * scale / 2.0f;
                int iWidth = (int) (fContentWidth * scale);
                int iHeight = (int) (fContentHeight * scale);
                // Enlarges or shrinks the on-screen size so its long side equals maxImageSize; for
                // example, 640x480 on screen with maxImageSize 1280 gives outputScale 2.0 and a
                // 1280x960 bitmap.
                outputScale = (float) maxImageSize / Math.max(iHeight, iWidth);
                int outWidth = (int) (iWidth * outputScale);
                int outHeight = (int) (iHeight * outputScale);
                // If the product truncates to 0 for a very thin image, the on-screen size is used
                // instead, because createBitmap rejects a zero dimension.
                bitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : iWidth, outHeight > 0 ? outHeight : iHeight, Bitmap.Config.ARGB_8888);
                c = new Canvas(bitmap);
                matrix = new Matrix();
            } else {
                // With a frame, the export origin and fit come from layoutImage, and the size
                // comes from overlayBitmap2 instead of the source.
                offX = offsetX;
                offY = offsetY;
                float fContentWidth = (float) activity.overlayBitmap2.getWidth();
                float fContentHeight = (float) activity.overlayBitmap2.getHeight();
                float scale;
                if (isFitWidth(activity.overlayBitmap2)) {
                    // Takes the smaller ratio, so the whole content fits inside viewWidth x
                    // viewHeight.
                    scale = Math.min(viewWidth / fContentWidth, viewHeight / fContentHeight);
                } else {
                    scale = fitScale;
                }
                int iWidth = (int) (fContentWidth * scale);
                int iHeight = (int) (fContentHeight * scale);
                outputScale = (float) maxImageSize / Math.max(iHeight, iWidth);
                int outWidth = (int) (iWidth * outputScale);
                int outHeight = (int) (iHeight * outputScale);
                bitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : iWidth, outHeight > 0 ? outHeight : iHeight, Bitmap.Config.ARGB_8888);
                c = new Canvas(bitmap);
                matrix = new Matrix();
            }
            // The canvas shifts the content origin to (0,0) and then scales; the view point
            // (offX+100, offY+50) lands at (200,100) when outputScale is 2.
            matrix.reset();
            matrix.postTranslate(-offX, -offY);
            matrix.postScale(outputScale, outputScale);
            c.setMatrix(matrix);
            // drawContent is the routine onDraw uses, so the export repeats what the screen shows,
            // but in output pixels.
            drawContent(c);
            // Each child replaces the canvas matrix below; the matching restore returns the canvas
            // to this saved state when the loop ends.
            c.save();
            // Children are drawn in container order, so later children land on top, as on screen.
            for (int i = 0; i < FrameEditorActivity.this.stickerContainer.getChildCount(); i++) {
                Matrix childMatrix = new Matrix();
                View child = FrameEditorActivity.this.stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView sticker = (StickerView) child;
                    StickerInfo info = sticker.getStickerData();
                    // The sticker's own placement matrix gets the same shift and output scale as
                    // the picture, keeping it aligned with the image.
                    childMatrix.set(info.getMatrix());
                    childMatrix.postTranslate(-offX, -offY);
                    childMatrix.postScale(outputScale, outputScale);
                    c.setMatrix(childMatrix);
                    Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
                    // Null or recycled sticker bitmaps are skipped, since drawing a recycled
                    // bitmap throws.
                    if (savedStickerBitmap != null && !savedStickerBitmap.isRecycled()) {
                        c.drawBitmap(savedStickerBitmap, info.x, info.y, sticker.drawPaint);
                    }
                } else if (child instanceof DecorateViewManager) {
                    TextLayer textData = ((DecorateViewManager) child).getTextData();
                    // For shrunk text the matrix stays identity, so only the shift and output
                    // scale apply.
                    if (!textData.isShrunk()) {
                        childMatrix.set(textData.getMatrix());
                    }
                    childMatrix.postTranslate(-offX, -offY);
                    childMatrix.postScale(outputScale, outputScale);
                    c.setMatrix(childMatrix);
                    FrameData.drawText(c, textData, FrameEditorActivity.this.viewWidth);
                }
            }
            c.restore();
            return bitmap;
        }

        /**
         * Does nothing while sourceBitmap is null. Otherwise it recomputes every derived value, so
         * it must be called again whenever the source, frame, overlay or screen size changes.
         */
        public void layoutImage() {
            if (FrameEditorActivity.this.sourceBitmap != null) {
                // Runs first so this view's width, height and guide lines match the current sizes
                // before the math below reads them.
                saveLayoutState();
                // Clears the rotation accumulator, since the picture is about to be laid out from
                // scratch.
                this.imageHeight = 0;
                FrameEditorActivity activity = FrameEditorActivity.this;
                this.displayWidth = (float) activity.viewWidth;
                float widthFrame;
                Bitmap frameSource;
                if (activity.frameBitmap == null) {
                    widthFrame = activity.sourceBitmap.getWidth();
                    frameSource = activity.sourceBitmap;
                } else {
                    widthFrame = activity.frameBitmap.getWidth();
                    frameSource = activity.frameBitmap;
                }
                float heightFrame = frameSource.getHeight();
                float widthContent = (float) activity.sourceBitmap.getWidth();
                float heightContent = (float) activity.sourceBitmap.getHeight();
                // The larger ratio makes the content cover the frame: a 400x300 content in a
                // 600x600 frame gives max(1.5, 2.0) = 2.0, so 800x600, cropping 100 pixels on each
                // side.
                float scale = Math.max(widthFrame / widthContent, heightFrame / heightContent);
                // A getSelectedColor value of 0 falls back to the header height dimension; any
                // other value is used directly as the top padding.
                float paddingTop = FrameEditorActivity.getSelectedColor(activity) == 0
                        ? getResources().getDimension(beautyroom.heart.crown.editor.R.dimen.header_height)
                        : FrameEditorActivity.getSelectedColor(activity);
                this.availableHeight = activity.screenHeight
                        - getResources().getDimension(beautyroom.heart.crown.editor.R.dimen.frame_editor_padding_bitmap)
                        - FrameEditorActivity.getScaleFactor(activity)
                        - getResources().getDimension(beautyroom.heart.crown.editor.R.dimen.header_height) - paddingTop;
                boolean fitWidth;
                int imageWidth;
                Bitmap contentBitmap;
                if (activity.overlayBitmap2 == null) {
                    fitWidth = isFitWidth(activity.sourceBitmap);
                    imageWidth = activity.sourceBitmap.getWidth();
                    contentBitmap = activity.sourceBitmap;
                } else {
                    fitWidth = isFitWidth(activity.overlayBitmap2);
                    imageWidth = activity.overlayBitmap2.getWidth();
                    contentBitmap = activity.overlayBitmap2;
                }
                int contentHeight = contentBitmap.getHeight();
                float fOffsetX;
                // Fit-width scales to the display width with no horizontal offset; otherwise it
                // fits the available height and centers horizontally, for example viewWidth 1080,
                // image width 500, fitScale 1.6 gives 540 - 400 = 140.
                if (fitWidth) {
                    this.fitScale = this.displayWidth / imageWidth;
                    fOffsetX = (float) ((int) ((activity.viewWidth - this.viewWidth) / 2.0f));
                } else {
                    this.fitScale = this.availableHeight / contentHeight;
                    fOffsetX = activity.viewWidth / 2.0f - imageWidth * this.fitScale / 2.0f;
                }
                this.offsetX = fOffsetX;
                // Vertical centering uses the same center line as createOutputBitmap, so the
                // export origin matches the screen.
                this.offsetY = (activity.screenHeight + FrameEditorActivity.getScaleFactor(activity)) / 2.0f
                        - contentHeight * this.fitScale / 2.0f;
                // Without a frame, imageMatrix is just the fit scale followed by the centering
                // translation.
                if (activity.selectedIndex == -1) {
                    if (activity.imageMatrix == null) {
                        activity.imageMatrix = new Matrix();
                    }
                    activity.imageMatrix.reset();
                    if (isFitWidth(activity.sourceBitmap)) {
                        this.imageScale = this.displayWidth / activity.sourceBitmap.getWidth();
                        this.matrixOffsetX = (float) ((int) ((activity.viewWidth - this.viewWidth) / 2.0f));
                    } else {
                        this.imageScale = this.availableHeight / activity.sourceBitmap.getHeight();
                        this.matrixOffsetX = activity.viewWidth / 2.0f - activity.sourceBitmap.getWidth() * this.imageScale / 2.0f;
                    }
                    float centerY = (activity.screenHeight + FrameEditorActivity.getScaleFactor(activity)) / 2.0f;
                    float bitmapHeight = activity.sourceBitmap.getHeight();
                    float currentScale = this.imageScale;
                    this.matrixOffsetY = centerY - bitmapHeight * currentScale / 2.0f;
                    activity.imageMatrix.postScale(currentScale, currentScale);
                    activity.imageMatrix.postTranslate(this.matrixOffsetX, this.matrixOffsetY);
                } else {
                    // With a frame, imageMatrix starts with the cover scale; the fitScale step and
                    // the translation are appended further down, in that order.
                    if (activity.imageMatrix == null) {
                        activity.imageMatrix = new Matrix();
                    }
                    this.imageScale = this.fitScale;
                    activity.imageMatrix.reset();
                    activity.imageMatrix.postScale(scale, scale);
                }
                // centers the scaled content inside the frame
                float frameOffsetX = -(widthContent * scale - widthFrame) / 2.0f;
                // With the 400x300 content scaled by 2.0 into a 600x600 frame, the X offset is
                // -(800-600)/2 = -100 and this Y offset is -(600-600)/2 = 0.
                float frameOffsetY = -(scale * heightContent - heightFrame) / 2.0f;
                // Fresh instances replace the previous ones, so any earlier reference to the old
                // matrices stops tracking the layout.
                activity.drawMatrix = new Matrix();
                activity.drawMatrix.reset();
                activity.drawMatrix.postScale(this.fitScale, this.fitScale);
                activity.drawMatrix.postTranslate(this.offsetX, this.offsetY);
                activity.blurMatrix = new Matrix();
                activity.blurMatrix.reset();
                activity.blurMatrix.postScale(this.fitScale, this.fitScale);
                if (activity.selectedIndex != -1) {
                    activity.imageMatrix.postScale(this.fitScale, this.fitScale);
                }
                float translateX = this.offsetX;
                float translateY = this.offsetY;
                activity.blurMatrix.postTranslate(translateX, translateY);
                if (activity.selectedIndex != -1) {
                    activity.imageMatrix.postTranslate(translateX + frameOffsetX, translateY + frameOffsetY);
                    // Maps the frame's full rectangle to the screen for hit-testing drags; this
                    // path needs frameBitmap to be non-null whenever selectedIndex is not -1.
                    this.maskBounds.set(0.0f, 0.0f, (float) activity.frameBitmap.getWidth(), (float) activity.frameBitmap.getHeight());
                    activity.blurMatrix.mapRect(this.maskBounds);
                }
                // Re-syncs stickers and text with the new geometry.
                activity.applyMatrixToStickers(activity.getTransformMatrix());
            }
        }

        /**
         * For a 500x400 image, the vertical guide runs at x=250 from y=-80 to 480, and the
         * horizontal one at y=200 from x=-100 to 600.
         */
        public final void updateGuidePaths() {
            this.cropStrokePath.reset();
            this.cropStrokePathCopy.reset();
            this.cropStrokePath.moveTo(this.imageWidth / 2.0f, (-this.imageHeight2) / 5.0f);
            this.cropStrokePath.lineTo(this.imageWidth / 2.0f, (this.imageHeight2 * 6.0f) / 5.0f);
            this.cropStrokePathCopy.moveTo((-this.imageWidth) / 5.0f, this.imageHeight2 / 2.0f);
            this.cropStrokePathCopy.lineTo((this.imageWidth * 6.0f) / 5.0f, this.imageHeight2 / 2.0f);
        }

        /**
         * viewHeight uses the activity's scaleFactor field, while other height math here uses
         * getScaleFactor.
         */
        public void saveLayoutState() {
            this.viewWidth = (float) FrameEditorActivity.this.viewWidth;
            this.viewHeight = FrameEditorActivity.this.screenHeight - FrameEditorActivity.this.scaleFactor;
            updateGuidePaths();
        }

        /**
         * Maps the bitmap center through imageMatrix and returns a shared PointF that each call
         * overwrites; the null checks recreate the buffers if they were cleared.
         */
        public PointF getCenterOfImage() {
            if (this.centerPoint == null) {
                this.centerPoint = new PointF();
            }
            if (this.centerPoints == null) {
                this.centerPoints = new float[2];
            }
            float[] fArr = this.centerPoints;
            fArr[0] = this.imageWidth / 2.0f;
            fArr[1] = this.imageHeight2 / 2.0f;
            FrameEditorActivity.this.imageMatrix.mapPoints(fArr);
            this.centerPoint.set(this.centerPoints[0], this.centerPoints[1]);
            return this.centerPoint;
        }

        /**
         * Frame center in view coordinates via blurMatrix; it needs frameBitmap and a laid-out
         * blurMatrix.
         */
        public float[] getCenterOfMask() {
            this.maskCenter[0] = ((float) FrameEditorActivity.this.frameBitmap.getWidth()) / 2.0f;
            this.maskCenter[1] = ((float) FrameEditorActivity.this.frameBitmap.getHeight()) / 2.0f;
            FrameEditorActivity.this.blurMatrix.mapPoints(this.maskCenter);
            return this.maskCenter;
        }

        public float getOffsetX() {
            return this.offsetX;
        }

        public float getOffsetY() {
            return this.offsetY;
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detectors see every event, even when no frame is selected and the rest of the
            // handler bails out.
            this.scaleDetector.onTouchEvent(event);
            this.gestureDetector.handleTouch(event);
            int action = event.getAction();
            // Returning false on ACTION_DOWN means this view receives no further events for that
            // gesture.
            if (FrameEditorActivity.this.selectedIndex == -1) {
                return false;
            }
            int pointerIndex;
            // Masking with 0xff gives the action without its pointer index: 0 down, 1 up, 2 move,
            // 3 cancel, 6 secondary pointer up.
            switch (action & 255) {
                case 0:
                    float x = event.getX();
                    float y = event.getY();
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    this.activePointerId = event.getPointerId(0);
                    // The hit test is inclusive on all four edges of maskBounds.
                    if (x >= this.maskBounds.left && x <= this.maskBounds.right && y >= this.maskBounds.top && y <= this.maskBounds.bottom) {
                        this.touchOutsideMask = false;
                        break;
                    }
                    this.touchOutsideMask = true;
                    break;
                case 1:
                case 3:
                    this.activePointerId = -1;
                    this.isPointerDown = false;
                    break;
                case 2:
                    if (this.touchOutsideMask) {
                        return false;
                    }
                    // The tracked pointer's current index is looked up, because after a finger
                    // lifts, index 0 may belong to a different finger.
                    pointerIndex = event.findPointerIndex(this.activePointerId);
                    float x2 = event.getX(pointerIndex);
                    float y2 = event.getY(pointerIndex);
                    // Moves by the delta since the last event, then stores the new position so the
                    // next move is relative to it.
                    FrameEditorActivity.this.imageMatrix.postTranslate(x2 - this.lastTouchX, y2 - this.lastTouchY);
                    updateImageBounds();
                    this.lastTouchX = x2;
                    this.lastTouchY = y2;
                    invalidate();
                    break;
                case 6:
                    this.lastAngle = 0.0f;
                    this.isPointerDown = false;
                    // Bits 8 to 15 hold the lifting pointer's index; if it was the tracked finger,
                    // tracking switches to the other one and rebases the last position so the
                    // picture does not jump.
                    pointerIndex = (action & 65280) >> 8;
                    if (event.getPointerId(pointerIndex) == this.activePointerId) {
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.lastTouchX = event.getX(newPointerIndex);
                        this.lastTouchY = event.getY(newPointerIndex);
                        this.activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }
            // Every consumed event re-syncs the overlays and schedules a redraw.
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getTransformMatrix());
            postInvalidate();
            return true;
        }

        /**
         * Negative levels are treated as 0, and an unchanged level is skipped. Otherwise the
         * blurred result of the full-size source is stored in originalBitmap, while sourceBitmap
         * stays as it is.
         */
        public void setBlurBitmap(int level) {
            if (level < 0) {
                level = 0;
            }
            if (this.blurLevel != level) {
                BlurFactor options = new BlurFactor();
                options.width = FrameEditorActivity.this.sourceBitmap.getWidth();
                options.height = FrameEditorActivity.this.sourceBitmap.getHeight();
                options.radius = level;
                FrameEditorActivity.this.originalBitmap = Blur.of(FrameEditorActivity.this.appContext, FrameEditorActivity.this.sourceBitmap, options);
                this.blurLevel = level;
                postInvalidate();
            }
        }

        /**
         * Unlike the brush and dispersion setters, this one drops originalBitmap and does not call
         * refresh on the overlay controller before re-laying out.
         */
        public void setBlurEraserBitmap(Bitmap bm) {
            FrameEditorActivity.this.originalBitmap = null;
            FrameEditorActivity.this.sourceBitmap = bm;
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).setSourceBitmap(FrameEditorActivity.this.sourceBitmap);
            imageHeight2 = (float) FrameEditorActivity.this.sourceBitmap.getHeight();
            imageWidth = (float) FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Replaces the source, pushes it to the overlay controller, refreshes it, updates the
         * stored dimensions and re-lays out through mode 0.
         */
        public void setBrushesBitmap(Bitmap bm) {
            FrameEditorActivity.this.sourceBitmap = bm;
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).setSourceBitmap(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).refresh();
            imageHeight2 = (float) FrameEditorActivity.this.sourceBitmap.getHeight();
            imageWidth = (float) FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Same sequence as setBrushesBitmap.
         */
        public void setDispersionBitmap(Bitmap bm) {
            FrameEditorActivity.this.sourceBitmap = bm;
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).setSourceBitmap(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).refresh();
            imageHeight2 = (float) FrameEditorActivity.this.sourceBitmap.getHeight();
            imageWidth = (float) FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Modes: 0 re-lays out, 1 fits imageMatrix to the frame size, 2 and 3 rotate the source by
         * +90 and -90, 4 and 5 flip it horizontally and vertically; any other value only re-syncs
         * the overlays. The first call refreshes centerPoint from the current imageMatrix.
         */
        public void setScaleMatrix(int mode) {
            getCenterOfImage();
            Matrix matrix = new Matrix();
            if (mode == 0) {
                // Undoes the accumulated rotation on the sticker layer before layoutImage zeroes
                // it; after two +90 turns this rotates by -180.
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).rotate((float) (-this.imageHeight));
                }
                layoutImage();
                FrameEditorActivity.getWatermarkView(FrameEditorActivity.this).update();
            } else if (mode == 1) {
                fitMatrixToView(FrameEditorActivity.this.imageMatrix, (float) FrameEditorActivity.this.frameBitmap.getWidth(), (float) FrameEditorActivity.this.frameBitmap.getHeight());
            } else if (mode == 3) {
                // The bitmap turns -90 about its own center, and the sticker layer is turned by
                // +90.
                this.imageHeight -= 90;
                matrix.postRotate(-90.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).rotate(90.0f);
                }
            } else if (mode == 2) {
                // The bitmap turns +90 and the sticker layer -90, mirroring mode 3.
                this.imageHeight += 90;
                matrix.postRotate(90.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).rotate(-90.0f);
                }
            } else if (mode == 4) {
                // Mirrors the bitmap about its vertical center line and asks the sticker layer to
                // flip its rotation.
                matrix.postScale(-1.0f, 1.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).flipRotation();
                }
            } else if (mode == 5) {
                // Mirrors about the horizontal center line; the sticker layer gets the same
                // flipRotation call as mode 4.
                matrix.postScale(1.0f, -1.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).flipRotation();
                }
            }
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getTransformMatrix());
            postInvalidate();
        }
    }

    /**
     * Every added child is cast to DecorateView, so any other kind of child would throw
     * ClassCastException.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewRemoved(View arg0, View arg1) {
        }

        @Override
        public void onChildViewAdded(View arg0, View arg1) {
            ((DecorateView) arg1).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(StyleBase sb) {
                    // On touch-up the style takes the current transform matrix, keeping the moved
                    // item tied to the picture's placement.
                    sb.setMatrix(FrameEditorActivity.this.getTransformMatrix());
                }
            });
        }
    }

    /**
     * Connecting starts in the constructor; the scan is requested only after the connected
     * callback fires, and the connection is closed once that scan completes.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File file, String str) {
            this.filePath = file.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, this.mimeType);
        }

        @Override
        public void onScanCompleted(String arg0, Uri arg1) {
            this.scanner.disconnect();
        }
    }

}
