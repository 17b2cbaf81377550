/*
 * Hosts a photo editor that composes a source photo, an optional frame bitmap and an overlay in a
 * custom view. The user can rotate the photo with a two-finger gesture and crop it. The result is
 * exported to external storage together with stickers, text layers and a watermark.
 * PipViewCallback does the drawing through matrices: drawContent paints either the frame-masked
 * photo or the plain photo, and saveImage replays drawContent onto an off-screen bitmap scaled to
 * a maximum output size. SaveImageTask runs that export off the UI thread, then shows a toast,
 * starts a share intent or opens the file, and requests a media scan. The bitmaps, matrices,
 * selectedIndex and editMode live on the activity and are shared by the view, the tasks and the
 * crop path.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b.m.a.c_2;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.custom.CircleSizePaint;

import sticker.adapter.StickerAdapter3;
import app.calrolia.EffectFragment;
import app.calrolia.PipFragment;
import app.imageutil.ImageUtils;
import crop.gesture.RotationGesture;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.view.StickerInfo;
import app.sticker.view.StickerView;
import app.text.DecorateViewManager;
import app.text.FrameData;
import app.text.TextLayer;
import app.imaging.ImageParams;
import app.task.LegacyAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * In charge of drawing/cropping
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
public class FrameEditorActivity extends c_2 implements ItemSelectionListener {

    public static final int[] ICON_NORMAL;

    /**
     * Only needs to be constructed: the constructor connects, the connected callback asks for the
     * scan, and the completion callback disconnects, so the instance lives exactly as long as one
     * scan.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public String mimeType;
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File file, String contentType) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            // The connection is asynchronous, so the scan cannot be requested here; it is issued
            // from onMediaScannerConnected once the service is bound.
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }

    }


    /**
     * Action codes passed as the first execute parameter of SaveImageTask; onPostExecute compares
     * against them, and any other value leads only to the final media scan.
     */
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpen = 3;

    public c_2 activityRef = this;
    public Context appContext = this;
    /**
     * drawContent shows originalBitmap when editMode is 0 or 2 and that bitmap is still usable;
     * any other mode shows sourceBitmap.
     */
    public int editMode = 2;

    public PipViewCallback canvasView;

    public PipFragment overlayFragment;
    public EffectFragment cutoutHelper;

    public Matrix cropMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();

    /**
     * Maps sourceBitmap into view coordinates; the rotation listener post-rotates it,
     * updateImageBounds maps cropRect through it, and drawContent uses it for both the photo and
     * the guide paths.
     */
    public Matrix imageMatrix;   // ma trận ảnh
    public Matrix drawMatrix;
    /**
     * blurMatrix places frameBitmap and drawMatrix places overlayBitmap2, both only when a frame
     * is selected.
     */
    public Matrix blurMatrix;
    public int screenHeight = 0;
    public int screenWidth = 0;

    public FrameLayout stickerContainer;

    /**
     * After cropImage both originalBitmap and sourceBitmap refer to the same cropped bitmap.
     */
    public Bitmap originalBitmap;
    public Bitmap sourceBitmap;
    public Bitmap overlayBitmap2;
    public Bitmap frameBitmap;


    public View bottomBarView;
    public RelativeLayout contentLayout;

    public CircleSizePaint brushSizePaint;
    public LinearLayout bottomBar;

    public View addTextWatermarkView;

    /**
     * -1 means no frame: drawContent draws the plain photo, and saveImage sizes the output from
     * sourceBitmap; any other value draws frame and overlay and sizes the output from
     * overlayBitmap2.
     */
    public int selectedIndex = -1;
    public int pendingIndex = -1;

    public Button[] frameButtons;

    public int selectedBlurLevel;

    public List<StickerData> secondaryFrames = new ArrayList<>();

    public StickerAdapter3 config;

    public StickerAdapter3 blurTask;

    public Animation animFadeIn, animFadeOut;

    /**
     * Saves the rendered image, then shows, shares or opens it depending on the action.
     */
    public class SaveImageTask extends LegacyAsyncTask<Object, Object, Object> {

        /**
         * Stays 0 when execute receives null parameters, which matches no action code.
         */
        public int action = 0;
        public String savedPath = null;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            getProgressDialog(FrameEditorActivity.this).show();
        }

        @Override
        public Object doInBackground(Object... params) {
            if (params != null) {
                // The first parameter must be an Integer action code, otherwise the cast throws on
                // the background thread.
                action = (Integer) params[0];
            }
            // Rendering and file writing run here, off the UI thread; savedPath is read later in
            // onPostExecute on the UI thread.
            savedPath = PipViewCallback.exportImage(canvasView);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            getProgressDialog(FrameEditorActivity.this).dismiss();
            if (action == actionSave) {
                super.onPostExecute(result);
                Toast internetToast = Toast.makeText(appContext, String.format(getString(R.string.save_image_message), getString(R.string.directory)), Toast.LENGTH_LONG);
                // Centers the toast and halves its default offsets.
                internetToast.setGravity(Gravity.CENTER, internetToast.getXOffset() / 2, internetToast.getYOffset() / 2);
                internetToast.show();
                new MediaScanner(getApplicationContext(), new File(savedPath), null);
                // After a save the editor closes once the toast is shown and the scan is
                // requested.
                finish();
            } else if (action == actionShare) {
                try {
                    // Sends the exported file as a stream with a hashtag text, restricted by
                    // setPackage to one fixed app package; if starting it throws, for example
                    // because that app is not installed, the catch shows a toast and falls back to
                    // openSaveAndShare.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android 7.0 on, the receiving app is granted read access to the
                        // stream URI.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getShareUri(FrameEditorActivity.this, new File(savedPath), false));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag_twitter) + " ");
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast noInstagramToast = Toast.makeText(appContext, getString(R.string.no_instagram_app_install), Toast.LENGTH_LONG);
                    noInstagramToast.setGravity(Gravity.CENTER, noInstagramToast.getXOffset() / 2, noInstagramToast.getYOffset() / 2);
                    noInstagramToast.show();
                    openSaveAndShare(savedPath);
                }
            } else if (action == actionOpen) {
                openSaveAndShare(savedPath);
            }

            // Runs for every action code, so the new file is indexed whichever branch was taken.
            new MediaScanner(getApplicationContext(), new File(savedPath), null);
        }
    }

    /**
     * Renders canvasView.createOutputBitmap in the background with a progress dialog. On the UI
     * thread it then clears the sticker container and the sticker selection, and hands the bitmap
     * to the view as the blur eraser bitmap.
     */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            return canvasView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            getProgressDialog(FrameEditorActivity.this).dismiss();
            stickerContainer.removeAllViews();
            setSelectedSticker(FrameEditorActivity.this, null);
            canvasView.setBlurEraserBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getProgressDialog(FrameEditorActivity.this).show();
        }
    }


    public class PipViewCallback extends View {

        /**
         * Reads the rotation as atan2 of matrix entries 1 and 0 in degrees; because entry 1 is the
         * negated sine, a matrix built with postRotate(30) yields -30.
         */
        public float getMatrixRotation(Matrix m) {
            float[] mValues = new float[9];
            m.getValues(mValues);
            // Rounded to whole degrees so the listener's exact comparisons with 0, ±90 and ±180
            // can match.
            return Math.round(Math.atan2(mValues[1], mValues[0]) * (180 / Math.PI));
        }

        /**
         * Passed to ImageUtils.computeMaxSize to bound the longest side of the exported bitmap.
         */
        public int maxSize = 1280;
        public RectF cropRect = new RectF();
        /**
         * cropRect holds the bitmap bounds mapped to the screen, while imageRectCopy keeps them in
         * bitmap pixels.
         */
        public RectF imageRectCopy = new RectF();  // save bitmap border rect

        public float lastTouchX;
        public float lastTouchY;

        public int activePointerId = -1;

        public ScaleGestureDetector scaleDetector;

        public float matrixOffsetX;
        public float matrixOffsetY;
        public float offsetX;
        public float offsetY;
        public float viewWidth;
        public float viewHeight;
        public float availableHeight;
        public float imageScale;

        /**
         * Used by saveImage as the frame scale when overlayBitmap2 does not fit the display width.
         */
        public float fitScale;

        public RectF maskBounds = new RectF();
        public Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // bitmap paint
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public float[] maskCenter = new float[2];
        public RectF tempRect = new RectF();
        public boolean touchOutsideMask = true;

        public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public float imageHeight2;
        public float imageWidth;
        public float displayWidth;

        public float[] centerPoints = new float[2];
        public PointF centerPoint = new PointF();

        public Path cropPath = new Path();
        public Path cropPathCopy = new Path();
        /**
         * Set by the rotation listener when the rotation is near a right angle; drawContent draws
         * the dashed guide paths only while it is true.
         */
        public boolean isPointerDown = false;
        public RotationGesture gestureDetector;
        public RectF imageBounds = new RectF();

        /**
         * Gesture angle of the previous event; each event rotates only by the difference, and
         * snapThreshold is that tolerance in degrees.
         */
        public float lastAngle = 0;
        public float snapThreshold = 4;

        // the gesture listener; shows the guide lines while the rotation is close to a multiple of 90 degrees
        public RotationGesture.RotationListener rotationListener = new RotationGesture.RotationListener() {
            @Override
            public void onRotate(RotationGesture rotationDetector) {
                float angle = rotationDetector.getAngle();

                float tempAngle = getMatrixRotation(imageMatrix);

                // At an exact right angle, small moves are swallowed without rotating, and
                // lastAngle is left unchanged, so the change builds up. Example: image at 90,
                // lastAngle 10, events at 12 then 15: the first differs by 2 and returns; the
                // second differs by 5 and rotates by 10 - 15 = -5 in one step.
                if (tempAngle == 0 || tempAngle == 90 || tempAngle == 180 || tempAngle == -180 || tempAngle == -90) {
                    float newDif = Math.abs((lastAngle - angle));
                    if (newDif < snapThreshold) {
                        isPointerDown = true;
                        return;
                    }
                }

                // tempAngle - lastAngle + angle is the angle projected for this event; each check
                // compares it with 0, 90, 180, -180 or -90 within snapThreshold.
                float dif = Math.abs((tempAngle - lastAngle) + angle);
                if (dif < snapThreshold) {
                    isPointerDown = true;
                }
                float dif90 = Math.abs(90 - ((tempAngle - lastAngle) + angle));
                if (dif90 < snapThreshold) {
                    isPointerDown = true;
                }
                float dif180 = Math.abs(180 - ((tempAngle - lastAngle) + angle));
                if (dif180 < snapThreshold) {
                    isPointerDown = true;
                }

                float dif_180 = Math.abs(-180 - ((tempAngle - lastAngle) + angle));
                if (dif_180 < snapThreshold) {
                    isPointerDown = true;
                }

                float dif_90 = Math.abs(-90 - ((tempAngle - lastAngle) + angle));
                if (dif_90 < snapThreshold) {
                    isPointerDown = true;
                } else {
                    isPointerDown = false;
                }

                PointF p = getCenterOfImage();
                // Rotates about the image centre by the gesture delta. Example: lastAngle 10 and
                // angle 15 give postRotate(-5).
                imageMatrix.postRotate((lastAngle - angle), p.x, p.y);

                // Stored so the next event applies only the new change, not the total gesture
                // angle.
                lastAngle = angle;

                invalidate();
            }
        };

        public Paint dashPaint = new Paint();

        public int blurLevel = 0;
        public int imageHeight = 0;

        public Path cropStrokePath = new Path();
        public Path cropStrokePathCopy = new Path();

        /**
         * sourceBitmap and screenWidth must be set before construction, because the constructor
         * reads them directly.
         */
        public PipViewCallback(Context execContext) {
            super(execContext);

            // SRC_IN lets the photo show only where the frame layer already has pixels, which
            // turns frameBitmap into a mask in drawContent.
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            displayWidth = screenWidth; //get display width
            saveLayoutState();
            layoutImage();

            scaleDetector = new ScaleGestureDetector(execContext, new ScaleListener());

            imageWidth = sourceBitmap.getWidth();
            imageHeight2 = sourceBitmap.getHeight();

            gestureDetector = new RotationGesture(rotationListener);

            imageBounds.set(0, 0, imageWidth, imageHeight2);

            // Dash length is one fortieth of the screen width and the stroke one sixth of that;
            // for example, 1080 gives dashes of 27 and a stroke of 4.5. A width of 0 falls back to
            // dashes of 5.
            float d = screenWidth / 40f;
            if (d <= 0) {
                d = 5;
            }
            float strokeWidth = (d) / 6;
            if (strokeWidth <= 0) {
                strokeWidth = 5;
            }

            dashPaint.setStrokeWidth(strokeWidth);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{d, d}, 0));
            dashPaint.setStyle(Paint.Style.STROKE);

            updateGuidePaths();
        }

        public static void refreshBounds(PipViewCallback editImageView) {
            editImageView.updateImageBounds();
        }

        public static String exportImage(PipViewCallback pipView) {
            return pipView.saveImage();
        }

        public static float getBaseScale(PipViewCallback editImageView) {
            return editImageView.imageScale;
        }

        /**
         * Cập nhật lại bounds khi vẽ
         */
        public final void updateImageBounds() {
            // Bitmap bounds mapped through imageMatrix give the on-screen rectangle; the sticker
            // views then receive the transform matrix so they follow the image.
            cropRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            imageMatrix.mapRect(cropRect);
            imageRectCopy.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            applyMatrixToStickers(getTransformMatrix());
        }

        /**
         * Only right and bottom are clamped to the image size. Example: a 1000x800 image cropped
         * with 100, 50, 1200, 900 becomes 100, 50, 1000, 800, a 900x750 bitmap; an empty or
         * inverted rectangle returns with nothing changed.
         */
        public void cropImage(int cropL, int cropT, int cropR, int cropB) {

            Bitmap tempBitmap = sourceBitmap;
            if (cropR > imageWidth)
                cropR = (int) imageWidth;
            if (cropB > imageHeight2)
                cropB = (int) imageHeight2;

            if (cropR - cropL > 0 && cropB - cropT > 0) {
                sourceBitmap = Bitmap.createBitmap(tempBitmap, cropL, cropT, cropR - cropL, cropB - cropT);
            } else {
                return;
            }

            // Both display modes must show the crop, so originalBitmap is pointed at the cropped
            // bitmap too.
            originalBitmap = sourceBitmap;

            // The overlay controller gets the new bitmap, its saved offsets are restored when any
            // are nonzero, the selected layer is reapplied, and the overlay alpha is copied to the
            // view paint.
            getOverlayController(FrameEditorActivity.this).setSourceBitmap(sourceBitmap);
            if (getDecorateView(FrameEditorActivity.this).horizontalOffset != 0 ||
                    getDecorateView(FrameEditorActivity.this).verticalOffset != 0) {
                getOverlayController(FrameEditorActivity.this).restoreParams(getDecorateView(FrameEditorActivity.this));
            }

            getOverlayController(FrameEditorActivity.this).applyLayer(getSelectedLayerIndex(FrameEditorActivity.this), getDecorateView(FrameEditorActivity.this));
            canvasView.imagePaint.setAlpha(getOverlayAlpha(FrameEditorActivity.this));


            // Bitmap.createBitmap can return its source when the crop covers the whole image, so
            // the old bitmap is recycled only when a new one was made.
            if (tempBitmap != sourceBitmap) {
                tempBitmap.recycle();
            }

            // The stored size and bounds are refreshed before the layout state, the guide paths
            // and the scale matrix are rebuilt from them.
            imageHeight2 = sourceBitmap.getHeight();
            imageWidth = sourceBitmap.getWidth();

            imageBounds.set(0, 0, imageWidth, imageHeight2);

            saveLayoutState();
            updateGuidePaths();
            setScaleMatrix(0);
        }

        public final void drawContent(Canvas canvas) {
            if (selectedIndex != -1) {
                tempRect.set(0, 0, screenWidth, screenHeight);

                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                    // The offscreen layer keeps SRC_IN limited to the frame pixels; without it the
                    // photo would be clipped against everything already on the canvas.
                    int saved2 = canvas.saveLayer(tempRect, null, Canvas.ALL_SAVE_FLAG);

                    canvas.drawBitmap(frameBitmap, blurMatrix, framePaint);

                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        Bitmap showBitmap;

                        if (originalBitmap != null && !originalBitmap.isRecycled()) {
                            if (editMode == 0 || editMode == 2) showBitmap = originalBitmap;
                            else showBitmap = sourceBitmap;
                        } else
                            showBitmap = sourceBitmap;

                        canvas.drawBitmap(showBitmap, imageMatrix, bitmapPaint);
                    }

                    canvas.restoreToCount(saved2);
                }

                // The overlay is drawn after the layer is restored, so it stays on top and is not
                // masked.
                if (overlayBitmap2 != null && !overlayBitmap2.isRecycled()) {
                    canvas.drawBitmap(overlayBitmap2, drawMatrix, this.imagePaint);
                }
            } else {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    Bitmap showBitmap;

                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        if (editMode == 0 || editMode == 2) showBitmap = originalBitmap;
                        else showBitmap = sourceBitmap;
                    } else showBitmap = sourceBitmap;

                    canvas.drawBitmap(showBitmap, imageMatrix, this.imagePaint);
                }
            }

            // guide lines while the rotation snaps
            if (isPointerDown) {
                // The untransformed guide paths are mapped through imageMatrix into cropPath and
                // cropPathCopy on every draw, so the guides turn with the image.
                cropStrokePath.transform(imageMatrix, cropPath);
                cropStrokePathCopy.transform(imageMatrix, cropPathCopy);

                canvas.drawPath(cropPath, dashPaint);
                canvas.drawPath(cropPathCopy, dashPaint);
            }
        }

        /**
         * Scales the bitmap so that it covers the view, shifted by the current offsets.
         */
        public void fitMatrixToView(Matrix m, float bw, float bh) {
            // Uses the larger ratio so the bitmap covers the view, then centres it. Example: a
            // 1080x1500 view and a 2000x2000 bitmap give a scale of max(0.54, 0.75) = 0.75 and a
            // size of 1500x1500, so translateX = offsetX - 210 and translateY = offsetY.
            m.reset();
            float scale = Math.max(viewWidth / bw, viewHeight / bh);
            float translateX = offsetX + (viewWidth - (bw * scale)) / 2;
            float translateY = offsetY + (viewHeight - (bh * scale)) / 2;
            m.postScale(scale, scale);
            m.postTranslate(translateX, translateY);
        }

        public void pushStickerState(ImageParams imageParams) {
            setEraserView(FrameEditorActivity.this, new ImageParams(imageParams));
        }

        /**
         * Whether the bitmap, scaled to the display width, fits into the available height.
         */
        public boolean isFitWidth(Bitmap bitmap) {
            // Example: a display width of 1080 and a 2000x3000 bitmap give a scale of 0.54 and a
            // height of 1620, which fits only if availableHeight is at least 1620.
            float scale = displayWidth / bitmap.getWidth();

            return availableHeight >= bitmap.getHeight() * scale;
        }

        /**
         * Renders the image, stickers, texts and watermark into a file on external storage.
         *
         * @return the path of the saved file
         */
        public final String saveImage() {
            int maxOutputSize = ImageUtils.computeMaxSize(appContext, (float) maxSize);

            Canvas canvas;
            Matrix matrix;
            float translateX;
            float translateY;
            float scale;
            Bitmap canvasBitmap;


            // Without a frame, finds where the photo sits on screen under fit-width or fit-height,
            // then scales so its longer side equals the maximum size. Example: width 1080, image
            // 2000x1500, available height 1500: scale 0.54 gives 1080x810, and a maximum of 1280
            // gives a 1280x960 output.
            if (selectedIndex == -1) {
                float width = sourceBitmap.getWidth();
                float height = sourceBitmap.getHeight();
                float imageFitScale;
                if (isFitWidth(sourceBitmap)) {
                    imageFitScale = displayWidth / sourceBitmap.getWidth();
                    translateX = (int) ((screenWidth - viewWidth) / 2f);
                } else {
                    imageFitScale = availableHeight / sourceBitmap.getHeight();
                    translateX = screenWidth / 2f - sourceBitmap.getWidth() * imageFitScale / 2f;
                }
                translateY = (screenHeight + getScaleFactor(FrameEditorActivity.this)) / 2f - sourceBitmap.getHeight() * imageFitScale / 2f;

                int scaledWidth = (int) (width * imageFitScale);
                int scaledHeight = (int) (height * imageFitScale);

                scale = (float) maxOutputSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * scale);
                int outputHeight = (int) (scaledHeight * scale);

                // Falls back to the on-screen size when the scaled size truncates to 0.
                canvasBitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth,
                        outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(canvasBitmap);

                matrix = new Matrix();
            } else {
                // With a frame, the view offsets are the origin and overlayBitmap2 sets the output
                // size.
                translateX = offsetX;
                translateY = offsetY;

                float width = overlayBitmap2.getWidth();
                float height = overlayBitmap2.getHeight();

                float frameScale;
                if (isFitWidth(overlayBitmap2)) {
                    frameScale = Math.min(viewWidth / width, viewHeight / height);
                } else {
                    frameScale = fitScale;
                }

                int scaledWidth = (int) (width * frameScale);
                int scaledHeight = (int) (height * frameScale);

                scale = (float) maxOutputSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * scale);
                int outputHeight = (int) (scaledHeight * scale);

                canvasBitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth,
                        outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(canvasBitmap);

                matrix = new Matrix();
            }

            matrix.reset();
            // Moves the image's on-screen top-left corner to the origin, then scales to output
            // size, so drawContent's screen-space drawing lands inside canvasBitmap.
            matrix.postTranslate(-translateX, -translateY);
            matrix.postScale(scale, scale);

            canvas.setMatrix(matrix);

            drawContent(canvas);
            // Each sticker replaces the canvas matrix; the restore below brings back this export
            // matrix for the watermark.
            canvas.save();

            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                Matrix childMatrix = new Matrix();
                View view = stickerContainer.getChildAt(i);
                if (view instanceof StickerView) {
                    StickerView sticker = (StickerView) view;
                    StickerInfo stickerInfo = sticker.getStickerData();
                    // The sticker's own screen matrix is followed by the same screen-to-output
                    // mapping used for the photo.
                    childMatrix.set(stickerInfo.getMatrix());
                    childMatrix.postTranslate(-translateX, -translateY);
                    childMatrix.postScale(scale, scale);

                    canvas.setMatrix(childMatrix);
                    Bitmap bitmap = sticker.getSavedStickerBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, stickerInfo.x, stickerInfo.y, sticker.drawPaint);
                    }
                } else if (view instanceof DecorateViewManager) {
                    TextLayer textLayer = ((DecorateViewManager) view).getTextData();

                    // Shrunk text layers start from the identity matrix and get only the export
                    // mapping.
                    if (!textLayer.isShrunk()) {
                        childMatrix.set(textLayer.getMatrix());
                    }
                    childMatrix.postTranslate(-translateX, -translateY);
                    childMatrix.postScale(scale, scale);
                    canvas.setMatrix(childMatrix);
                    FrameData.draw(canvas, textLayer, screenWidth);
                }
            }

            canvas.restore();

            if (getWaterMarkView(FrameEditorActivity.this) != null
                    && !getWaterMarkView(FrameEditorActivity.this).isHidden()) {
                canvas.drawText(getWaterMarkView(FrameEditorActivity.this).getWaterMarkText(),
                        getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionX(),
                        getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionY(),
                        getWaterMarkView(FrameEditorActivity.this).getWaterMarkTextPaint());
            }

            // transparency needs PNG, otherwise JPEG is used
            boolean saveAsPng = canvasView.imagePaint.getAlpha() < 255 || canvasView.framePaint.getAlpha() < 255;

            // The file name is the current time in milliseconds under the directory string on
            // external storage, and mkdirs creates the folder first.
            final String savedPath = new StringBuilder().append(Environment.getExternalStorageDirectory().toString())
                    .append(FrameEditorActivity.this.getString(R.string.directory))
                    .append(String.valueOf(System.currentTimeMillis())).append(saveAsPng ? ".png" : ".jpg")
                    .toString();
            new File(savedPath).getParentFile().mkdirs();
            try {
                // Write errors are printed, not rethrown; PNG ignores the quality value, while
                // JPEG uses 90.
                OutputStream fos = new FileOutputStream(savedPath);
                if (saveAsPng) {
                    canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The export bitmap is used only here, so it is recycled once the file has been
            // written.
            canvasBitmap.recycle();

            return savedPath;
        }

    }

}
