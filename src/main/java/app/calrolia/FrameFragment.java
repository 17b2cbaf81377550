/*
 * Shows a picker of decorative frames taken from asset and app-storage folders, previews the
 * chosen frame over a base bitmap in a custom view that supports drag, pinch and two-finger
 * rotation, and renders the framed result at a capped size for a callback. The fragment's
 * lifecycle hooks read screen metrics and build the preview view and buttons. A category tap lists
 * that category's frames, and a frame tap decodes it on a worker thread and hands it back on the
 * main thread to setSelection, which rebuilds the view's layout. The view and the fragment share
 * the three matrices and selectedIndex, where -1 means no frame. baseBitmap and activity must be
 * set before bindViews creates FrameView, because its constructor reads the bitmap's size.
 */
package app.calrolia;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import sticker.adapter.ThumbnailAdapter;
import app.base.BaseFragment;
import app.imageutil.ImageUtils;
import app.imageutil.ScreenMetrics;
import crop.gesture.RotationGesture;
import app.sticker.view.StickerData;
import beautyroom.heart.crown.editor.R;
import com.garreza.photo.activity.FrameEditorActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the frame state that FrameView draws from, together with the category and frame lists and
 * their panel UI.
 */
public class FrameFragment extends BaseFragment {
    public FragmentActivity activity;
    public Bitmap overlayBitmap;
    public ImageButton doneButton;
    public ImageButton cancelButton;
    public Bitmap baseBitmap;
    public Bitmap frameBitmap;
    public FrameCallback listener;
    /**
     * With the default 2, drawContent prefers frameBitmap over baseBitmap whenever frameBitmap is
     * live; only mode 0 also allows this.
     */
    public int mode = 2;
    public RelativeLayout rootLayout;
    /**
     * Set in loadData to 140 dp converted to pixels.
     */
    public float frameSize;
    /**
     * Subtracted from the vertical space and added when computing the vertical center, so a
     * nonzero value shifts content upward.
     */
    public float bottomOffset;
    public int topOffset;

    /**
     * Draws the base image alone, or clipped into a frame, using the fragment's matrices, and
     * turns touches into changes to the base image's matrix.
     */
    public class FrameView extends View {

        public RotationGesture.RotationListener rotationListener;
        public float frameOffsetX;
        public float frameOffsetY;
        public float fitScale;
        public Paint bitmapPaint;
        public Paint maskPaint;
        public Paint guidePaint;
        public Path verticalGuide;
        public Path horizontalGuide;
        public Path verticalGuideTransformed;
        public Path horizontalGuideTransformed;
        public boolean showGuides;
        /**
         * Reused by getCenterPoint to avoid an allocation on every rotation event.
         */
        public float[] centerBuffer;
        public PointF pivot;
        public RectF bounds = new RectF();
        public RectF imageBounds = new RectF();

        public RectF viewRect = new RectF();
        public Paint framePaint;

        public float fitSize;
        public float fitOffset;
        /**
         * Shared output array of getCenterPoints, so each call overwrites the previous result.
         */
        public float[] centerPoints = new float[2];
        public ScaleGestureDetector scaleDetector;
        public float scale;
        /**
         * Angle window in degrees for snapping to 0, ±90 and ±180, compared with a strict
         * less-than.
         */
        public float snapThreshold;
        /**
         * The angle most recently reported by the rotation gesture and already applied to matrix,
         * so each event rotates only by the difference.
         */
        public float rotationAngle;
        public float viewHeight;
        public float viewWidth;
        public RotationGesture rotationGesture;
        public float baseOffsetX;
        public float baseOffsetY;
        /**
         * Despite the name, this holds the vertical space available for content: contentWidth
         * minus bottomOffset and topOffset, set in layoutImages.
         */
        public float offsetX;
        public float scaledHeight;
        public RectF clipRect;
        public RectF canvasRect;
        /**
         * True when the last ACTION_DOWN fell outside imageBounds; moves are then ignored until
         * the next down.
         */
        public boolean outsideTouch;

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        /**
         * Applies each pinch step to the base image, pivoting on the frame's on-screen center
         * rather than on the fingers' focus point.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                // Factor for this step only; it is clamped to 0.1–5 before use, so one event can
                // at most quintuple or cut to a tenth.
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                if (scaleGestureDetector.isInProgress()) {
                    float[] centerPoints1 = getCenterPoints();
                    // postScale composes onto the existing transform, so successive steps
                    // multiply: two steps of 1.1 give 1.21 overall.
                    matrix.postScale(
                            Math.max(0.1f,
                                    Math.min(scaleFactor, 5.0f)),
                            Math.max(0.1f,
                                    Math.min(scaleFactor, 5.0f)),
                            centerPoints1[0], centerPoints1[1]);
                } else {
                    float[] centerPoints1 = getCenterPoints();
                    matrix.postScale(
                            Math.max(0.1f,
                                    Math.min(scaleFactor, 5.0f)),
                            Math.max(0.1f,
                                    Math.min(scaleFactor, 5.0f)),
                            centerPoints1[0], centerPoints1[1]);
                }
                // Refreshes the mapped base bounds; imageBounds, which touch hit-testing uses, is
                // left unchanged.
                updateBounds();
                invalidate();
                return true;
            }
        }


        public float lastX;
        public float lastY;
        public int activePointerId = -1;


        /**
         * Without a frame it draws the base image through matrix. With a frame it draws the black
         * overlay into a layer, then the base with SRC_IN so the base survives only where the
         * overlay is opaque, which is the frame's rectangle. It then draws the frame image on top,
         * using bitmapPaint so the seek bar's alpha applies. The same routine paints both the
         * screen and renderBitmap's offscreen canvas.
         */
        public final void drawContent(Canvas canvas) {
            if (selectedIndex == -1) {    // 기본 모델 표시
                // Draws frameBitmap when it is live and mode is 0 or 2, otherwise baseBitmap.
                if (baseBitmap != null && !baseBitmap.isRecycled())
                    canvas.drawBitmap(
                            (((frameBitmap != null) && !frameBitmap.isRecycled()) && ((mode == 0) || (mode == 2))) ? frameBitmap : baseBitmap,
                            matrix,
                            bitmapPaint);
            } else {
                // screenHeight is the horizontal extent and contentWidth the vertical one
                // throughout this class, so the layer covers the whole layout area.
                clipRect.set(0, 0, screenHeight, contentWidth);


                if(overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    // An offscreen layer is needed so that SRC_IN composites only against the
                    // overlay, not against anything already drawn on the canvas.
                    int save = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
                    // The overlay is the opaque black copy from createBlackBitmap; its pixels act
                    // only as the SRC_IN destination.
                    canvas.drawBitmap(overlayBitmap, previewMatrix, framePaint);

                    // maskPaint's SRC_IN keeps base pixels only where the overlay has alpha, so
                    // the photo is trimmed to the frame's rectangle.
                    if(baseBitmap != null && !baseBitmap.isRecycled())
                        canvas.drawBitmap(((((frameBitmap != null) && !frameBitmap.isRecycled()) && ((mode == 0) || (mode == 2))) ? frameBitmap : baseBitmap), matrix, maskPaint);
                    canvas.restoreToCount(save);
                }

                // The frame bitmap is drawn outside the layer, over the clipped photo, through
                // overlayMatrix, which equals previewMatrix, so it lines up exactly with the black
                // overlay.
                if(maskBitmap != null && !maskBitmap.isRecycled())
                    canvas.drawBitmap(maskBitmap, overlayMatrix, bitmapPaint);

            }

            // Guides are defined in base-image coordinates and re-mapped through matrix on every
            // draw, so they follow moves, zooms and rotations.
            if (showGuides) {
                verticalGuide.transform(matrix, verticalGuideTransformed);
                horizontalGuide.transform(matrix, horizontalGuideTransformed);
                canvas.drawPath(verticalGuideTransformed, guidePaint);
                canvas.drawPath(horizontalGuideTransformed, guidePaint);
            }

        }



        /**
         * Requires baseBitmap to be non-null, since viewWidth and viewHeight are read from it
         * directly. The guide paths and canvasRect use that size as it is at construction time.
         */
        public FrameView(Context context) {
            super(context);
            maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            // SRC_IN makes base pixels keep only the alpha of the overlay already in the layer.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            outsideTouch = true;
            bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            guidePaint = new Paint();
            verticalGuide = new Path();
            horizontalGuide = new Path();
            verticalGuideTransformed = new Path();
            horizontalGuideTransformed = new Path();
            canvasRect = new RectF();
            rotationAngle = 0;
            snapThreshold = 4f;
            framePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            clipRect = new RectF();
            // Must be set before layoutImages, which measures fits and scale against it;
            // layoutImages then sets it again itself.
            fitSize = screenHeight;
            // 상태 초기화
            resetState();

            // 이미지 레이아웃 수행
            layoutImages();

            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // The base image size doubles as the rotation pivot reference in getCenterPoint and as
            // the guide geometry.
            viewWidth = baseBitmap.getWidth();
            viewHeight = baseBitmap.getHeight();
            // Rotates the base image about its own mapped center and snaps to the nearest right
            // angle within snapThreshold, turning guides on while snapped.
            rotationListener = new RotationGesture.RotationListener() {
                @Override
                public void onRotate(RotationGesture gesture) {
                    // Treated as an absolute angle for the current gesture; the matrix is rotated
                    // only by its difference from rotationAngle.
                    float targetAngle = gesture.getAngle();
                    float rotation = getRotation(matrix);
                    // getRotation rounds to whole degrees, so this exact comparison hits when a
                    // previous snap landed precisely on an axis. Small movements then keep the
                    // image held there instead of leaving the snap.
                    if (rotation == 0 || rotation == 90 || rotation == 180 || rotation == -180 || rotation == -90) {
                        if (Math.abs(rotationAngle - targetAngle) < snapThreshold) {
                            showGuides = true;
                            return;
                        }

                    }
                    // getRotation reports the negative of the angle passed to postRotate, so
                    // rotation - rotationAngle + targetAngle is what it will read after this step.
                    // For example, rotation 85, rotationAngle 10 and target 13 project to 88,
                    // which is within 4 of 90. targetAngle becomes 10 + 90 - 85 = 15,
                    // postRotate(-5) is applied, and the matrix then reads 90.
                    if (Math.abs((rotation - rotationAngle) + targetAngle) < snapThreshold) {
                        targetAngle = rotationAngle - rotation;
                        showGuides = true;
                    } else if (Math.abs(90 - ((rotation - rotationAngle) + targetAngle)) < snapThreshold) {
                        targetAngle = rotationAngle + 90 - rotation;
                        showGuides = true;
                    } else if (Math.abs(180 - ((rotation - rotationAngle) + targetAngle)) < snapThreshold) {
                        targetAngle = rotationAngle + 180 - rotation;
                        showGuides = true;
                    } else if (Math.abs(-180 - ((rotation - rotationAngle) + targetAngle)) < snapThreshold) {
                        targetAngle = rotationAngle - 180 - rotation;
                        showGuides = true;
                    } else if (Math.abs(-90 - ((rotation - rotationAngle) + targetAngle)) < snapThreshold) {
                        targetAngle = rotationAngle - 90 - rotation;
                        showGuides = true;
                    } else {
                        showGuides = false;
                    }
                    // The pivot is the base image's own center mapped through matrix, so rotation
                    // does not drift the image.
                    PointF center = getCenterPoint();
                    // Rotating by the old angle minus the new one keeps the sign consistent with
                    // getRotation's projection above.
                    float deltaAngle = rotationAngle - targetAngle;
                    matrix.postRotate(deltaAngle, center.x, center.y);
                    rotationAngle = targetAngle;
                    invalidate();
                }
            };

            rotationGesture = new RotationGesture(rotationListener);
            canvasRect.set(0, 0, viewWidth, viewHeight);
            // Dashes scale with the layout width: a screenHeight of 2400 gives 60 px dashes and
            // gaps and a 10 px stroke. The fallbacks of 5 cover a zero metric.
            float dashLength = screenHeight / 40.0f;
            if (dashLength <= 0) {
                dashLength = 5;
            }
            float strokeWidth = dashLength / 6.0f;
            if (strokeWidth <= 0) {
                strokeWidth = 5;
            }
            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0.0f));
            guidePaint.setStyle(Paint.Style.STROKE);
            // Builds the guide paths from viewWidth and viewHeight, which are only known at this
            // point.
            resetGuides();

        }

        /**
         * bounds becomes the base image's screen rectangle under the current matrix. viewRect
         * stays the unmapped bitmap rectangle.
         */
        public final void updateBounds() {
            bounds.set(
                    0,
                    0,
                    baseBitmap.getWidth(),
                    baseBitmap.getHeight()
            );
            matrix.mapRect(bounds);

            viewRect.set(
                    0,
                    0,
                    baseBitmap.getWidth(),
                    baseBitmap.getHeight()
            );
        }

        /**
         * Crops the on-screen content rectangle into a new ARGB bitmap whose longer side equals
         * the cap from ImageUtils.computeMaxSize. In the first branch that rectangle is the fitted
         * base image, and in the second it is the frame's rectangle. The result is drawn by
         * reusing drawContent with a translate-then-scale canvas matrix. The caller owns the
         * returned bitmap.
         */
        public final Bitmap renderBitmap() {

            // Pixel cap for the longer output side; the crop is scaled up or down to reach it.
            int i = ImageUtils.computeMaxSize(activity, 1280.0f);
            float f;
            float f2;
            float f3;
            Bitmap bitmapCreateBitmap;

            if(selectedIndex == -1){
                // 기본 프레임 선택 상태
                float width = (float) (baseBitmap.getWidth());
                float height = (float) (baseBitmap.getHeight());
                // Recomputes the fitted left edge and scale the same way layoutImages does for
                // frameOffsetX and fitScale. User pan and zoom do not move this crop, only the
                // content inside it.
                if (fitsHeight(baseBitmap)) {
                    f = (int) ((((float) screenHeight) - fitOffset) / 2.0f);
                    f3 = ((float) fitSize) / ((float) baseBitmap.getWidth());
                } else {
                    f3 = offsetX / ((float) baseBitmap.getHeight());
                    float f4 = ((float) screenHeight) / 2.0f;
                    f = f4 - ((baseBitmap.getWidth() * f3) / 2.0f);
                }
                // This local shadows the field: it is the vertical center of the layout area,
                // (contentWidth + bottomOffset) / 2.
                float contentWidth = (((float) FrameFragment.this.contentWidth) + bottomOffset) / 2.0f;
                float height2 = baseBitmap.getHeight();
                float f5 = f3;
                f2 = contentWidth - ((f5 * height2) / 2.0f);
                int i2 = (int) (width * f5);
                int i3 = (int) (height * f5);
                // Reuses f3 as the output scale. An on-screen size of 1080×1440 with a cap of 1280
                // gives f3 = 1280/1440 ≈ 0.889 and an output of 960×1280.
                f3 = (float) i / Math.max(i3, i2);
                int i4 = (int) (i2 * f3);
                int i5 = (int) (i3 * f3);
                // If truncation to int gives 0, the unscaled on-screen size is used so
                // createBitmap never receives a zero dimension.
                if (i4 <= 0) {
                    i4 = i2;
                }
                if (i5 <= 0) {
                    i5 = i3;
                }
                bitmapCreateBitmap = Bitmap.createBitmap(i4, i5, Bitmap.Config.ARGB_8888);


            } else {
                // 프레임 선택 상태

                float f6 = baseOffsetX;

                f2 = baseOffsetY;

                // In frame mode the crop is the frame bitmap at its on-screen scale, placed at
                // baseOffsetX and baseOffsetY, so only the framed area is exported.
                float width2 = (float) maskBitmap.getWidth();
                float height3 = (float) maskBitmap.getHeight();
                float f7 = scale;
                int i6 = (int) (width2 * f7);
                int i7 = (int) (height3 * f7);
                // Same cap logic as above, applied to the frame's on-screen size.
                f3 = (float) i / Math.max(i7, i6);
                int i8 = (int) (i6 * f3);
                int i9 = (int) (i7 * f3);
                if (i8 <= 0) {
                    i8 = i6;
                }
                if (i9 <= 0) {
                    i9 = i7;
                }
                f = f6;
                bitmapCreateBitmap = Bitmap.createBitmap(i8, i9, Bitmap.Config.ARGB_8888);
            }



            Canvas canvas = new Canvas(bitmapCreateBitmap);

            // Translating by the crop's top-left first and scaling second maps that screen
            // rectangle onto the bitmap's origin at the output scale.
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postTranslate(-f, -f2);
            matrix.postScale(f3, f3);
            canvas.setMatrix(matrix);

            // Draws at output resolution through the same paints, so the seek bar's alpha and the
            // SRC_IN clipping match the preview.
            drawContent(canvas);
            return bitmapCreateBitmap;
        }

        /**
         * Recomputes every matrix from the current bitmaps. The frame, the black overlay, or the
         * base image alone is fitted to the layout area: full width if its scaled height fits,
         * otherwise full height centered horizontally. In frame mode the base is scaled to cover
         * the overlay, centered on it, and then mapped to the screen with the frame's scale and
         * offset. Any user pan, zoom or rotation is discarded. It does nothing when baseBitmap is
         * null.
         */
        public void layoutImages() {
            if (baseBitmap != null) {
                resetState();
                // fitSize is the full horizontal extent; resetState also sets fitOffset to the
                // same value, so (screenHeight - fitOffset) / 2 below is 0.
                fitSize = screenHeight;
                float sourceWidth;
                Bitmap source;
                // The cover computation uses the overlay when present, which is the same size as
                // the frame.
                if (overlayBitmap == null) {
                    sourceWidth = baseBitmap.getWidth();
                    source = baseBitmap;
                } else {
                    sourceWidth = overlayBitmap.getWidth();
                    source = overlayBitmap;
                }
                float sourceHeight = source.getHeight();
                float baseWidth = baseBitmap.getWidth();
                float baseHeight = baseBitmap.getHeight();
                // The larger ratio makes the base cover the overlay on both axes. A 1000×1000
                // overlay over a 500×800 base gives max(2, 1.25) = 2, so the base becomes
                // 1000×1600.
                float coverScale = Math.max(sourceWidth / baseWidth, sourceHeight / baseHeight);
                // Must be set before fitsHeight is called just below, which compares against it.
                offsetX = contentWidth - bottomOffset - topOffset;
                boolean fits;
                int width;
                Bitmap target;
                // The frame, if any, decides the fitted scale and offsets shared by the overlay,
                // the frame and the base.
                if (maskBitmap == null) {
                    fits = fitsHeight(baseBitmap);
                    width = baseBitmap.getWidth();
                    target = baseBitmap;
                } else {
                    fits = fitsHeight(maskBitmap);
                    width = maskBitmap.getWidth();
                    target = maskBitmap;
                }
                int height = target.getHeight();
                // Example with fitSize 1080, offsetX 1500 and a 1000×1500 frame: full width would
                // need 1620 px of height, so it does not fit. scale = 1500/1500 = 1 and
                // baseOffsetX = 540 - 500 = 40.
                if (fits) {
                    scale = fitSize / width;
                    baseOffsetX = (int) ((screenHeight - fitOffset) / 2.0f);
                } else {
                    // Fitted by height; the frame is then centered horizontally around
                    // screenHeight / 2.
                    scale = offsetX / height;
                    baseOffsetX = screenHeight / 2.0f - width * scale / 2.0f;
                }
                scaledHeight = height * scale;
                // Centers vertically in the area from 0 to contentWidth + bottomOffset.
                baseOffsetY = (contentWidth + bottomOffset) / 2.0f - scaledHeight / 2.0f;
                // Without a frame the base image gets its own fit, recorded in fitScale and
                // frameOffsetX/Y, which renderBitmap mirrors.
                if (selectedIndex == -1) {
                    if (matrix == null) {
                        matrix = new Matrix();
                    }
                    matrix.reset();
                    if (fitsHeight(baseBitmap)) {
                        fitScale = fitSize / baseBitmap.getWidth();
                        frameOffsetX = (int) ((screenHeight - fitOffset) / 2.0f);
                    } else {
                        fitScale = offsetX / baseBitmap.getHeight();
                        frameOffsetX = screenHeight / 2.0f - baseBitmap.getWidth() * fitScale / 2.0f;
                    }
                    frameOffsetY = (contentWidth + bottomOffset) / 2.0f - baseBitmap.getHeight() * fitScale / 2.0f;
                    matrix.postScale(fitScale, fitScale);
                    matrix.postTranslate(frameOffsetX, frameOffsetY);
                } else {
                    if (matrix == null) {
                        matrix = new Matrix();
                    }
                    matrix.reset();
                    // Only the cover scale for now; the frame's scale and translation are appended
                    // below so the base is expressed in frame pixels first.
                    matrix.postScale(coverScale, coverScale);
                }
                // 커버 스케일 후 중앙 정렬을 위한 이동량 (프레임 픽셀 단위, 화면에서는 scale 배)
                float centerDx = -(baseWidth * coverScale - sourceWidth) / 2.0f;
                // Negative offsets that center the oversized base over the overlay. In the
                // 1000×1600 example, centerDx = 0 and centerDy = -300.
                float centerDy = -(coverScale * baseHeight - sourceHeight) / 2.0f;
                // A new instance each time, so references held elsewhere to the old matrix stop
                // tracking the view.
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(scale, scale);
                overlayMatrix.postTranslate(baseOffsetX, baseOffsetY);
                // Built with the same scale and offset as overlayMatrix, so the overlay and the
                // frame coincide.
                previewMatrix = new Matrix();
                previewMatrix.reset();
                previewMatrix.postScale(scale, scale);
                // Scaling after the cover scale means base pixels first become frame pixels and
                // then screen pixels.
                if (selectedIndex != -1) {
                    matrix.postScale(scale, scale);
                }
                previewMatrix.postTranslate(baseOffsetX, baseOffsetY);
                if (selectedIndex != -1) {
                    // The centering shift is in frame pixels, so it is multiplied by scale before
                    // being added to the screen offset.
                    matrix.postTranslate(baseOffsetX + centerDx * scale, baseOffsetY + centerDy * scale);
                    // The overlay's screen rectangle, used by onTouchEvent to decide whether a
                    // drag starts inside the frame.
                    imageBounds.set(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
                    previewMatrix.mapRect(imageBounds);
                }
            }
        }

        /**
         * Each guide extends one fifth of the base size past both edges, so it stays visible after
         * the image is rotated or moved.
         */
        public final void resetGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();
            verticalGuide.moveTo(viewWidth / 2.0f, -viewHeight / 5.0f);
            verticalGuide.lineTo(viewWidth / 2.0f, viewHeight * 6.0f / 5.0f);
            horizontalGuide.moveTo(-viewWidth / 5.0f, viewHeight / 2.0f);
            horizontalGuide.lineTo(viewWidth * 6.0f / 5.0f, viewHeight / 2.0f);
        }

        /**
         * Makes (screenHeight - fitOffset) / 2 evaluate to 0, placing fitted content flush at the
         * left edge.
         */
        public void resetState() {
            fitOffset = screenHeight;
            resetGuides();
        }

        /**
         * Pinch and rotation detectors see every event first. Only in frame mode does a
         * single-finger drag translate the base image, and only when it starts inside imageBounds.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detectors are fed before the mode check, so they keep their own state consistent
            // across events.
            scaleDetector.onTouchEvent(event);
            rotationGesture.handleTouch(event);

            // Returning false declines the ACTION_DOWN, so Android stops delivering the rest of
            // that gesture to this view in no-frame mode.
            if(selectedIndex == -1)
                return false;

            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final float x = event.getX();
                    final float y = event.getY();
                    lastX = x;
                    lastY = y;
                    activePointerId = event.getPointerId(0);

                    // Edges count as inside. imageBounds is the frame's fixed screen rectangle,
                    // not the moved photo.
                    if(x < imageBounds.left || x > imageBounds.right || y < imageBounds.top || y > imageBounds.bottom){
                        outsideTouch = true;
                    }else
                        outsideTouch = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Returning false here does not stop later events, because ACTION_DOWN was
                    // already accepted.
                    if(outsideTouch){
                        return false;
                    }else{
                        // Follows the tracked pointer by id, so a second finger landing does not
                        // cause a jump.
                        final int pointerIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerIndex);
                        final float y = event.getY(pointerIndex);

                        float dx = x - lastX;
                        float dy = y - lastY;

                        // Screen-space deltas are post-applied, so the drag moves the image by
                        // exactly the finger's motion whatever its zoom or rotation.
                        matrix.postTranslate(dx, dy);
                        updateBounds();


                        lastX = x;
                        lastY = y;

                        invalidate();
                    }

                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Clears tracking and hides the snap guides at the end of a gesture.
                    activePointerId = -1;
                    showGuides = false;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // Resetting rotationAngle to 0 means the next angle the rotation gesture
                    // reports is applied as a change from zero.
                    rotationAngle = 0;
                    showGuides = false;
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);

                    // If the tracked finger lifted, tracking moves to the other of the first two
                    // pointers, so the drag continues without a jump.
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }

            // The return of true keeps the gesture's remaining events coming to this view.
            postInvalidate();
            return true;
        }

        /**
         * Maps the overlay's center through previewMatrix, which gives the frame's center on
         * screen. The returned array is shared and is overwritten by the next call.
         */
        public float[] getCenterPoints() {
            centerPoints[0] = overlayBitmap.getWidth() / 2f;
            centerPoints[1] = overlayBitmap.getHeight() / 2f;

            previewMatrix.mapPoints(centerPoints);

            return centerPoints;
        }

        /**
         * The pivot for rotation: the base image's center mapped through its current matrix. The
         * returned PointF is reused, so callers must read it before calling again.
         */
        public PointF getCenterPoint() {
            if (pivot == null) {
                pivot = new PointF();
            }
            if (centerBuffer == null) {
                centerBuffer = new float[2];
            }
            centerBuffer[0] = viewWidth / 2f;
            centerBuffer[1] = viewHeight / 2f;

            matrix.mapPoints(centerBuffer);
            pivot.set(
                    centerBuffer[0],
                    centerBuffer[1]
            );
            return pivot;
        }

        /**
         * Reports whether the bitmap, scaled so its width equals fitSize, has a height no greater
         * than offsetX. With fitSize 1080, a 1080×1920 bitmap and offsetX 1800, 1920 > 1800 gives
         * false.
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float scaled = (fitSize / bitmap.getWidth());
            return offsetX >= bitmap.getHeight() * scaled;
        }

        /**
         * Returns whole degrees from the matrix's scale and skew entries.
         */
        public float getRotation(Matrix matrix) {
            float[] values = new float[9];
            matrix.getValues(values);
            // For a matrix built by postRotate(d) this yields -d, so postRotate(30) reads back as
            // -30. The snapping code relies on this sign.
            double rotation = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
            return Math.round(Math.toDegrees(rotation));
        }
    }

    /**
     * Draw transform for the black overlay; rebuilt by FrameView.layoutImages.
     */
    public Matrix previewMatrix;
    /**
     * Transform of the base image, including any user pan, zoom or rotation; layoutImages resets
     * it.
     */
    public Matrix matrix;
    /**
     * Draw transform for the frame bitmap; equal to previewMatrix after each layout.
     */
    public Matrix overlayMatrix;

    public Bitmap decodedBitmap;
    /**
     * Set by loadData to the screen width minus 150 dp; FrameView uses it as the vertical extent
     * of the layout area.
     */
    public int contentWidth = 0;
    /**
     * Copied from ScreenMetrics in loadData; FrameView uses it as the horizontal extent.
     */
    public int screenHeight = 0;

    /**
     * -1 means no frame is applied; setSelection sets it to 0 or more when a frame bitmap arrives.
     */
    public int selectedIndex = -1;

    /**
     * Category entries; index i matches frameNames[i] because loadFrameItems appends to both
     * together.
     */
    public List<StickerData> frameItems = new ArrayList<>();
    /**
     * Frames of the currently opened category, which selectPosition indexes.
     */
    public List<StickerData> previewItems = new ArrayList<StickerData>();


    public LinearLayout seekBarLayout;
    public SeekBar opacitySeekBar;
    public RecyclerView recyclerView;
    public ThumbnailAdapter adapter;
    public ImageView shopFrameView;

    public long lastTouchTime = 0;
    public FrameView frameView;

    public ImageView backFrameView;

    // 프레임 이름 목록
    public List<String> frameNames = new ArrayList<>();


    /**
     * Receives the rendered bitmap on apply, or a dismissal notice.
     */
    public interface FrameCallback {

        /**
         * 프레임 적용 시 호출
         *
         * @param renderBitmap 결과용 Bitmap
         */
        void onApply(Bitmap renderBitmap);

        /**
         * 적용 없이 닫기 시 호출
         */
        void onDismiss(boolean isBack);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame_image;
    }

    @Override
    public void setupViews() {


    }

    /**
     * Must run before bindViews, because FrameView and the asset loaders use activity and the
     * screen metrics it sets.
     */
    @Override
    public void loadData() {
        activity = getActivity();
        final float density = getResources().getDisplayMetrics().density;
        frameSize = (140 * density);
        screenHeight = ScreenMetrics.screenHeight;
        // Unit 1 in applyDimension is dp, so 150 dp is converted to pixels before subtracting.
        contentWidth = ScreenMetrics.screenWidth - ((int) (TypedValue.applyDimension(1, 150.0f, getContext().getResources().getDisplayMetrics())));
    }

    @Override
    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rcv_frame_overlay_list);
        rootLayout = view.findViewById(R.id.rootView);
        cancelButton = view.findViewById(R.id.buttonCancel);
        doneButton = view.findViewById(R.id.buttonDone);
        seekBarLayout = view.findViewById(R.id.seekBarView);
        opacitySeekBar = view.findViewById(R.id.skbOpacityFrame);
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);

        // The constructor reads baseBitmap immediately, so setBaseBitmap must already have run.
        frameView = new FrameView(activity);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rootLayout.addView(frameView, frameParams);

        backFrameView = view.findViewById(R.id.back_frame1);
        shopFrameView = view.findViewById(R.id.btnShopFrame);
        topOffset = 0;
        setupButtons();
        // Renders at tap time and hands the new bitmap to the listener; nothing happens without a
        // listener.
        doneButton.setOnClickListener(v -> {
            if(listener != null){
                Bitmap bitmap = frameView.renderBitmap();
                listener.onApply(bitmap);
            }

        });
        cancelButton.setOnClickListener(v -> {
            if(listener != null){
                listener.onDismiss(false);
            }
        });
    }

    /**
     * 버튼들 설정
     */
    public final void setupButtons() {
        // Reloads the categories from disk and shows the category list again.
        backFrameView.setOnClickListener(v ->{
            setupAdapter(loadFrameItems(), true);
        });
        // Passes a fixed request code to the hosting activity, which must be a FrameEditorActivity
        // or the cast fails.
        shopFrameView.setOnClickListener(v ->{
            ((FrameEditorActivity)getActivity()).openShop(2312);
        });
        // 기본 프레임 목록으로 어댑터 설정
        frameItems = loadFrameItems();
        // With a single category the category list is skipped and its frames are shown directly.
        if (frameItems.size() > 0) {
            boolean bool = true;
            if(frameItems.size() == 1){
                bool = false;
                previewItems = loadFramesFor(frameNames.get(0), frameItems.get(0).getSource());
                setupAdapter(previewItems, bool);
            }else
                setupAdapter(frameItems, bool);

        }
    }

    // 프레임 목록 로드
    public final List<StickerData> loadFrameItems() {
        // Builds category entries: each asset subfolder of frames, and each subfolder of the app's
        // f directory. The two sources are marked 3 and 0.
        List<StickerData> result = new ArrayList<>();
        // Cleared and refilled in step with result, so positions in both lists refer to the same
        // category.
        frameNames.clear();
        // 에셋 폴더에서 프레임 로드
        try {
            // Failures in the asset scan are swallowed, so folder categories still load.
            String[] frameList = activity.getAssets().list("frames");

            if (frameList != null && frameList.length > 0) {
                for (int i = 0; i < frameList.length; i++) {
                    // Entries that are not image files are treated as category folders; image
                    // files at this level serve as their thumbnails.
                    if (!ImageUtils.isImageFile(frameList[i])) {

                        try {
                            String[] frameList2 = getContext().getAssets().list("frames/" + frameList[i]);
                            if (frameList2 != null) {
                                // Returns the first image in the frames listing whose name
                                // contains the category name as a substring, or null when none
                                // does.
                                String strFindFrameAsset = findFrameAsset(frameList[i]);
                                StickerData sticker = new StickerData(-1, "frames/" + strFindFrameAsset);
                                sticker.setSource(3); // 에셋 폴더 프레임
                                result.add(sticker);

                                frameNames.add(frameList[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // 외부 폴더에서 프레임 로드

        File externalDir = ImageUtils.getAppDir(activity, "/f/", "");
        String[] flist = externalDir.list();
        if (flist != null && flist.length > 0) {
            for (int i2 = 0; i2 < flist.length; i2++) {
                // A non-null listing means the entry is a directory; its thumbnail is expected
                // beside it as name plus .dat.
                String[] list2 = new File(externalDir, flist[i2]).list();
                if (list2 != null) {
                    StickerData sticker2 = new StickerData(-1, externalDir.getAbsolutePath() + "/" + flist[i2] + ".dat");
                    sticker2.setSource(0); // 파일 시스템 프레임
                    result.add(sticker2);

                    frameNames.add(flist[i2]);
                }
            }
        }


        return result;
    }





    // 특정 카테고리의 프레임 목록 로드
    public final List<StickerData> loadFramesFor(String category, int source) {
        // Lists the individual frames of one category, with source 3 for assets and 0 for app
        // storage; any other source yields an empty list.
        List<StickerData> result = new ArrayList<>();

        if (source == 3) { // 에셋 폴더
            try {
                String[] stickerFiles = activity.getAssets().list("frames/" + category);
                for (String s : stickerFiles) {
                    StickerData sticker = new StickerData(-1, "frames/" + category + "/" + s);
                    sticker.setSource(3);
                    result.add(sticker);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } else if (source == 0) { // 파일 시스템


            File externalDir = ImageUtils.getAppDir(activity, "/f/", category);
            String[] fileList = externalDir.list();

            for (String fileName : fileList) {
                // Files whose names contain .io are left out of the frame list.
                if (!fileName.contains(".io")) {
                    StickerData sticker = new StickerData(-1, externalDir.getAbsolutePath() + "/" + fileName);
                    sticker.setSource(0);
                    result.add(sticker);
                }
            }

        }

        return result;
    }

    public Bitmap maskBitmap;
    /**
     * Takes ownership of both bitmaps: the previous frame and overlay are recycled before being
     * replaced, so callers must not reuse bitmaps they passed in earlier. If either argument is
     * null it switches to no-frame mode and keeps the old bitmaps.
     */
    public final void setSelection(int index, Bitmap frameBitmap, Bitmap overlayBitmap) {
        // A negative index is clamped to 0 so a real frame never leaves selectedIndex at -1.
        if (index < 0) {
            index = 0;
        }
        if (frameBitmap != null && overlayBitmap != null) {
            selectedIndex = index;
            if (this.maskBitmap != null) {
                this.maskBitmap.recycle();
            }
            this.maskBitmap = frameBitmap;
            if (this.overlayBitmap != null) {
                this.overlayBitmap.recycle();
            }
            this.overlayBitmap = overlayBitmap;
            if (frameView != null) {
                // Relayout discards any pan, zoom or rotation and recenters the base over the new
                // frame.
                frameView.layoutImages();
                frameView.invalidate();
            }
        } else {
            selectedIndex = -1;
            if (frameView != null) {
                frameView.layoutImages();
                frameView.invalidate();
            }
        }

    }

    /**
     * A null bitmap, for example a failed decode, clears the frame; otherwise an opaque overlay of
     * the frame's size is generated to clip the photo.
     */
    public final void selectFrame(Bitmap stickerBitmap, int position) {
        if(stickerBitmap == null){ // 프레임 미적용.
            setSelection(position, null, null);
        }else
            setSelection(position, stickerBitmap,  createBlackBitmap(stickerBitmap));
    }

    /**
     * Returns a new, fully opaque black bitmap of the same size; only its alpha matters for SRC_IN
     * clipping.
     */
    public Bitmap createBlackBitmap(Bitmap original) {
        // 원본과 같은 크기의 비트맵 생성
        Bitmap largerBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(largerBitmap);

        // 비트맵 전체를 검은색(0xFF000000)으로 채움 (알파값이 포함됨)
        canvas.drawColor(0xFF000000);

        return largerBitmap;
    }

    public void setListener(FrameCallback listener){
        this.listener = listener;
    }


    /**
     * Rebuilds the adapter for either the category list (type true, with titles, shop button shown
     * and opacity bar hidden) or one category's frames (type false, with the opacity bar and back
     * button shown).
     */
    public final void setupAdapter(List<StickerData> list, boolean type) {
        int layout;
        if(type)
            layout = R.layout.item_frame_03;
        else
            layout = R.layout.item_frame_02;

        adapter = new ThumbnailAdapter(list, activity, type, layout);

        if(type){
            adapter.setTitles(frameNames);
            seekBarLayout.setVisibility(View.GONE);
            shopFrameView.setVisibility(View.VISIBLE);
            backFrameView.setVisibility(View.GONE);

        }else {
            seekBarLayout.setVisibility(View.VISIBLE);
            shopFrameView.setVisibility(View.GONE);
            backFrameView.setVisibility(View.VISIBLE);
        }
        adapter.setClickListener((item, position) -> {
            if(type){
                // Category positions index frameNames directly, so this relies on frameNames still
                // matching the displayed list.
                previewItems = loadFramesFor(frameNames.get(position), item.getSource());
                setupAdapter(previewItems, false);
            }
            else
                loadFrame(item, position);
        });

        adapter.setSelectionListener(((previousSelectedPosition, selectedPosition) -> {
            // Holders that are off screen come back null and are skipped, so only visible items
            // get their highlight toggled.
            ThumbnailAdapter.ThumbnailHolder holder = (ThumbnailAdapter.ThumbnailHolder) recyclerView.findViewHolderForAdapterPosition(previousSelectedPosition);
            if (holder != null) {
                holder.maskLayout.setVisibility(View.INVISIBLE);
            }
            ThumbnailAdapter.ThumbnailHolder itemView2 = (ThumbnailAdapter.ThumbnailHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            if (itemView2 != null) {
                itemView2.maskLayout.setVisibility(View.VISIBLE);
            }

        }));


        LayoutAnimationController controller2 = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
        // A one-row horizontal strip.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutAnimation(controller2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the photo and relayouts at once when the view exists; otherwise FrameView picks it
     * up on construction.
     */
    public void setBaseBitmap(Bitmap baseBitmap){
        this.baseBitmap = baseBitmap;
        if(frameView != null){
            frameView.resetState();
            frameView.layoutImages();
            frameView.postInvalidate();
        }

    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);


    }

    /**
     * Maps seek bar progress directly onto the paint alpha used for the frame, or for the base
     * when no frame is set.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            long currentTimeMillis = System.currentTimeMillis();
            // Throttles updates during a drag to at most one per 350 ms. onStopTrackingTouch
            // applies the final value so the last position is not lost.
            if (currentTimeMillis - lastTouchTime > 350) {
                lastTouchTime = currentTimeMillis;
                if (frameView != null) {
                    frameView.bitmapPaint.setAlpha(progress);
                    frameView.postInvalidate();
                }
            }
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStartTrackingTouch(SeekBar seekBar) {
            lastTouchTime = System.currentTimeMillis();
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (frameView != null) {
                frameView.bitmapPaint.setAlpha(seekBar.getProgress());
                frameView.postInvalidate();
            }
        }
    };


    /**
     * Returns null when the asset cannot be opened or decoded; the stream is closed either way.
     */
    public final Bitmap decodeAsset(String name) {
        AssetManager assetManager = activity.getAssets();
        Bitmap stickerBitmap = null;
        try (InputStream in = assetManager.open(name)) {
            stickerBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }

        return stickerBitmap;
    }

    public final String findFrameAsset(String name) {

        try {
            String[] fileList = getContext().getAssets().list("frames");

            // Matching is by substring in listing order, so a shorter category name can match a
            // longer file name first.
            for(int i = 0; i < fileList.length; i++){
                if(ImageUtils.isImageFile(fileList[i])){
                     if(fileList[i].contains(name)){

                         return fileList[i];
                     }

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Highlights the item immediately, then decodes off the main thread and applies the result on
     * the main thread. With rapid taps, whichever decode finishes last decides the frame shown.
     */
    public final void loadFrame(StickerData sticker, int i) {
        adapter.selectItem(i);
            new Thread(() -> {
                Bitmap bitmap = null;
                if (sticker.getSource() == 3) {

                    bitmap = decodeAsset(sticker.getName());

                } else if (sticker.getSource() == 0) {

                        bitmap = BitmapFactory.decodeFile(sticker.getName());


                }

                final Bitmap result = bitmap;
                Handler handler = new Handler(Looper.getMainLooper());
                // setSelection touches views and recycles bitmaps, so it is posted to the main
                // looper.
                handler.post(() -> {
                    decodedBitmap = result;
                    selectFrame(result, i);

                });
            }).start();

    }
    /**
     * Finds the first category whose name contains the given text. It reloads the categories and
     * then opens that index's frames.
     */
    public void selectFrameByName(String name) {
        int targetIndex = -1;
        for (int i = 0; i < frameNames.size(); ++i) {
            if (frameNames.get(i).contains(name)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex != -1) {
            // The index is found in the current frameNames and then applied to the freshly
            // reloaded lists.
            frameItems = loadFrameItems();
            previewItems = loadFramesFor(frameNames.get(targetIndex), frameItems.get(targetIndex).getSource());
            setupAdapter(previewItems, false);
        }
    }

    public void selectPosition(int position){
        // Out-of-range positions fall back to the first frame; the following check skips an empty
        // list.
        if(position >= previewItems.size())
            position = 0;
        if(position < previewItems.size())
            loadFrame(previewItems.get(position), position);
    }
    public void dismissPanel(){
        if(listener != null){
            listener.onDismiss(false);
        }
    }

    /**
     * Refreshes frameItems and frameNames only; the displayed adapter stays as it is until
     * setupAdapter runs.
     */
    public void reloadFrames(){
        frameItems = loadFrameItems();
    }



}
