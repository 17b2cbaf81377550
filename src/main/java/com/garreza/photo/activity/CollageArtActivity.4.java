/*
 * Runs a collage editing screen: sticker effect panels, freehand pen layers with an undo-aware
 * history, confirmed deletion of collage images, text and sticker state kept across recreation,
 * and saving of the finished collage. Each pen stroke gets its own PenDrawView layer in
 * drawContainer. drawViews keeps those layers in order, and drawViewCount marks how many of them
 * are live, so startNewDrawing appends while startDrawingAfterUndo first drops the undone tail
 * through buildDrawViewList. Saving runs in LoadTask off the main thread, and its action code then
 * picks a toast with a media scan, a share intent, or an interstitial followed by
 * SaveAndShareActivity. Sticker views added to stickerViewContainer get a touch-up hook that
 * applies the collage matrix to their item.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;

import lib.common.core.base.decorate.item.DecorateItem;
import app.task.ParallelAsyncTask;
import app.ads.AdManager;
import app.ads.InterstitialAdListener;
import app.collage.editor.DialogUtils;
import lib.photo.editor.shop.ShopFragment;
import lib.photo.editor.sticker.text.TextFragmentHelper;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import app.imageutil.ImageUtils;
import lib.photo.editor.util.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The NewApi suppression turns off lint's API-level check for every member of this activity.
 */
@SuppressLint("NewApi")
public class CollageArtActivity extends FragmentActivity implements ItemSelectionListener, View.OnClickListener {

    /**
     * Persisted in onPause under "is_grid_locked2".
     */
    public static boolean sPreviewMode = false;
    public LoadingDialog loadingDialog;
    public StickerHelper stickerHelper;
    /**
     * Number of layers in drawViews that count as live; after an undo it can be smaller than the
     * list size, and layers past it are dropped when the next stroke starts.
     */
    public int drawViewCount;
    public FrameLayout stickerViewContainer;
    /**
     * Read only when a stroke layer is started, when it is copied into penPaint.
     */
    public int penColor;
    public TextFragmentHelper textFragmentHelper;
    public ViewFlipper viewFlipper;
    /**
     * Used as the width when saving, and passed for both size arguments when an image is deleted.
     */
    public int canvasWidth;
    public CollageView collageView;
    public AlertDialog deleteDialog;
    public ShopFragment shopFragment;
    public ViewGroup contextMenu;
    /**
     * Height passed to the collage save together with canvasWidth.
     */
    public int canvasHeight2;
    public LinearLayout stickerMenuLayout;
    public SeekBar brushSizeSeekBar;
    public TextView brushSizeText;
    public CircleSizePaint circleSizePaint;
    public LinearLayout drawMenuLayout;
    public LinearLayout penMenuLayout;
    public LinearLayout eraserMenuLayout;
    public LinearLayout transparencyLayout;
    public SeekBar transparencySeekBar;
    public EraserView eraserView;
    public StickerView currentSticker;
    public FrameLayout drawContainer;
    public RelativeLayout motionBlurLayout;
    public View selectImageFilter;
    public LinearLayout blurLayout;
    public RelativeLayout focalZoomLayout;
    public View contentLayout;
    public View selectImageSwap;
    public SeekBar motionBlurDistanceSeekBar;
    public SeekBar penOpacitySeekBar;
    public SeekBar motionBlurAngleSeekBar;
    public TextView opacityText;
    public SeekBar blurSeekBar;
    public ImageView imagePreview;
    public SeekBar focalZoomHorizontalSeekBar;
    public PenDrawView currentDrawView;
    public SeekBar focalZoomVerticalSeekBar;
    public int selectedImageIndex = -1;
    /**
     * Stroke layers in the order they were drawn; entries at or past drawViewCount are undone
     * strokes.
     */
    public ArrayList<PenDrawView> drawViews = new ArrayList<>();
    public boolean isDrawing = false;
    /**
     * A single Paint shared by all strokes, reconfigured each time a new layer begins.
     */
    public Paint penPaint = new Paint();
    public FragmentActivity activity = this;
    public Context context = this;
    /**
     * Container id that textFragmentHelper uses when it restores text fragments.
     */
    public int textFragmentContainerId = beautyroom.heart.crown.editor.R.id.collage_text_view_fragment_container;

    /**
     * Asks the media scanner to index a saved file.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String path;
        public MediaScannerConnection connection;

        /**
         * Connecting here starts the work; the scan itself is only requested once the connection
         * callback fires.
         */
        public MediaScanner(Context context, File file, String mimeType) {
            path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Called by the framework once connected, so scanFile never runs on a connection that
            // is not ready.
            connection.scanFile(path, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects after the first completed scan, so each instance handles exactly one
            // file.
            connection.disconnect();
        }
    }

    public class DeleteConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The selected shape index is read when the button is clicked, not when the dialog was
            // built.
            CollageView.deleteImage(collageView, collageView.selectedShapeIndex, canvasWidth, canvasWidth);
            CollageArtActivity.getDeleteButton(CollageArtActivity.this).setSelected(false);
        }
    }

    public class DeleteCancelListener implements DialogInterface.OnClickListener {
        /**
         * Left empty because an AlertDialog button already dismisses the dialog.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {}
    }

    /**
     * Applies the collage matrix to every sticker when its touch ends.
     */
    public class StickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * Every child added to the container is cast to DecorateView, so any other view type here
         * throws ClassCastException.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(DecorateItem item) {
                    // The matrix is fetched on each touch-up so the collage's current transform is
                    // applied; when it is null the item stays unchanged.
                    Matrix matrix = CollageArtActivity.this.getCollageMatrix();
                    if (matrix != null) {
                        item.applyMatrix(matrix);
                    }
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }

    /**
     * Each effect button hides the sticker menu, shows its own panel and seeds that panel's seek
     * bars from currentSticker, and each matching done button reverses the swap. currentSticker
     * must be non-null for the opening buttons.
     */
    public void onEditStickerBtnClick(View view) {
        switch (view.getId()) {
            case beautyroom.heart.crown.editor.R.id.btn_blur_sticker_done:
                stickerMenuLayout.setVisibility(View.VISIBLE);
                blurLayout.setVisibility(View.GONE);
                return;
            case beautyroom.heart.crown.editor.R.id.btn_eraser_redo:
                eraserView.redo();
                return;
            case beautyroom.heart.crown.editor.R.id.btn_eraser_sticker_done:
                closeStickerEraser(true);
                return;
            case beautyroom.heart.crown.editor.R.id.btn_eraser_undo:
                eraserView.undo();
                return;
            case beautyroom.heart.crown.editor.R.id.btn_focal_zoom_sticker_done:
                stickerMenuLayout.setVisibility(View.VISIBLE);
                focalZoomLayout.setVisibility(View.GONE);
                return;
            case beautyroom.heart.crown.editor.R.id.btn_motion_blur_sticker_done:
                stickerMenuLayout.setVisibility(View.VISIBLE);
                motionBlurLayout.setVisibility(View.GONE);
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_blur:
                stickerMenuLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.VISIBLE);
                // The sticker's blur value is turned into a bar position with
                // ImageUtils.blurToProgress rather than used directly.
                blurSeekBar.setProgress(ImageUtils.blurToProgress(currentSticker.getBlurSticker()));
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_eraser:
                openStickerEraser();
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_focal_zoom:
                stickerMenuLayout.setVisibility(View.GONE);
                focalZoomLayout.setVisibility(View.VISIBLE);
                focalZoomHorizontalSeekBar.setProgress(currentSticker.getFocalZoomHorizontal());
                focalZoomVerticalSeekBar.setProgress(currentSticker.getFocalZoomVertical());
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_motion_blur:
                stickerMenuLayout.setVisibility(View.GONE);
                motionBlurLayout.setVisibility(View.VISIBLE);
                // Float values are stored ten times larger as integer progress, so a distance of
                // 2.5 shows as 25 and 0.37 truncates to 3.
                motionBlurDistanceSeekBar.setProgress((int) (currentSticker.getMotionBlurDistance() * 10.0F));
                // A maximum of 50 limits the distance bar to 5.0 in sticker units.
                motionBlurDistanceSeekBar.setMax(50);
                motionBlurAngleSeekBar.setProgress((int) (currentSticker.getMotionBlurAngle() * 10.0F));
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_transparent:
                stickerMenuLayout.setVisibility(View.GONE);
                transparencyLayout.setVisibility(View.VISIBLE);
                // The sticker's bitmap alpha is used as the progress as it stands, with no
                // scaling.
                transparencySeekBar.setProgress(currentSticker.getBitmapAlpha());
                return;
            case beautyroom.heart.crown.editor.R.id.btn_transparent_sticker_done:
                stickerMenuLayout.setVisibility(View.VISIBLE);
                transparencyLayout.setVisibility(View.GONE);
                return;
            // Ids not listed here are ignored.
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // commit writes synchronously before onPause returns, so the flag is on disk even if the
        // process is then killed.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("is_grid_locked2", sPreviewMode);
        editor.commit();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Helpers and view references are rebuilt only when null, so restoring on a live instance
        // keeps the existing objects.
        super.onRestoreInstanceState(bundle);
        if (textFragmentHelper == null) {
            textFragmentHelper = new TextFragmentHelper();
        }
        if (stickerHelper == null) {
            stickerHelper = new StickerHelper();
        }
        if (stickerViewContainer == null) {
            stickerViewContainer = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.sticker_view_container);
            // Each bringToFront call moves its view above the ones raised before it, so the views
            // that follow end up stacked over the sticker container, with the swap and filter
            // overlays on top.
            stickerViewContainer.bringToFront();
            stickerViewContainer.setOnHierarchyChangeListener(new StickerHierarchyListener());
            findViewById(beautyroom.heart.crown.editor.R.id.collage_footer_container).bringToFront();
            if (viewFlipper == null) {
                viewFlipper = (ViewFlipper) findViewById(beautyroom.heart.crown.editor.R.id.collage_view_flipper);
            }
            if (viewFlipper != null) {
                viewFlipper.bringToFront();
            }
            View header = findViewById(beautyroom.heart.crown.editor.R.id.collage_header);
            if (header != null) {
                header.bringToFront();
            }
            findViewById(beautyroom.heart.crown.editor.R.id.rlt_collage_decoration).bringToFront();
            if (contextMenu == null) {
                contextMenu = (ViewGroup) findViewById(beautyroom.heart.crown.editor.R.id.collage_context_menu);
            }
            if (contextMenu != null) {
                contextMenu.bringToFront();
            }
            selectImageSwap = findViewById(beautyroom.heart.crown.editor.R.id.select_image_swap);
            if (selectImageSwap != null) {
                selectImageSwap.bringToFront();
                // The swap and filter overlays start hidden after a restore.
                selectImageSwap.setVisibility(View.INVISIBLE);
            }
            selectImageFilter = findViewById(beautyroom.heart.crown.editor.R.id.select_image_filter);
            if (selectImageFilter != null) {
                selectImageFilter.bringToFront();
                selectImageFilter.setVisibility(View.INVISIBLE);
            }
        }
        if (textFragmentHelper != null) {
            // Text items are restored into the sticker container, the same container
            // onSaveInstanceState saved them from.
            textFragmentHelper.restoreState(activity, bundle, stickerViewContainer, textFragmentContainerId, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Writes the text sticker state into the same bundle that onRestoreInstanceState later
        // hands to restoreState.
        if (textFragmentHelper != null) {
            textFragmentHelper.saveState(bundle, stickerViewContainer, null);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Looks the fragment up by its tag first, so one that survived recreation is reused instead of
     * a second copy being added; a new one is built from the intent extras.
     */
    public void addShopFragment() {
        if (shopFragment == null) {
            shopFragment = (ShopFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (shopFragment == null) {
                shopFragment = ShopFragment.newInstance(getIntent().getExtras(), true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(beautyroom.heart.crown.editor.R.id.fml_collage_sticker_shop_container, shopFragment, "ShopFragmentTab");
                transaction.commit();
            }
        }
    }

    /**
     * Confirming shows an interstitial and finishes only in its callback, so the activity closes
     * after the ad.
     */
    public final void showDiscardDialog() {
        DialogUtils.showConfirmDialog(this, null, getString(beautyroom.heart.crown.editor.R.string.discard_unsave_change),
                getString(beautyroom.heart.crown.editor.R.string.discard), true, true,
                (dialog, which) -> AdManager.showInterstitial(this, () -> finish()));
    }

    /**
     * Switches the footer and flipper to fixed positions and clears the tab selection with -1.
     */
    public void showDecorateMenu() {
        switchFooter(10, -1);
        viewFlipper.setDisplayedChild(9);
        setSelectedTab(-1);
    }

    /**
     * Keeps the first drawViewCount strokes, drops the undone ones and appends the current one.
     */
    public final ArrayList<PenDrawView> buildDrawViewList() {
        // Clamps the count so the loop below cannot read past the list.
        if (drawViewCount > drawViews.size()) {
            drawViewCount = drawViews.size();
        }
        ArrayList<PenDrawView> list = new ArrayList<>();
        for (int i = 0; i < drawViewCount; i++) {
            list.add(drawViews.get(i));
        }
        // currentDrawView must already be set. With 5 layers and a count of 3, the list holds
        // layers 0 to 2 plus the new one, and the count becomes 4.
        list.add(list.size(), currentDrawView);
        drawViewCount++;
        return list;
    }

    public void showDeleteImageDialog() {
        if (collageView.cellGroups.get(0).photos.length == 1) {
            Toast toast = Toast.makeText(context,
                    beautyroom.heart.crown.editor.R.string.collage_lib_delete_last_image_error_message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(beautyroom.heart.crown.editor.R.string.delete_image_message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(beautyroom.heart.crown.editor.R.string.positive_dialog_button), new DeleteConfirmListener());
        builder.setNegativeButton(getString(beautyroom.heart.crown.editor.R.string.negative_dialog_button), new DeleteCancelListener());
        deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * The new layer is added to both the container and the history, and the count is reset to the
     * list size, so every stroke is live again.
     */
    public final void startNewDrawing() {
        currentDrawView = new PenDrawView(this);
        penPaint.setAntiAlias(true);
        penPaint.setDither(true);
        penPaint.setColor(penColor);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeWidth(12.0F);
        // The opacity progress is scaled by getPenAlphaScale and truncated to an int alpha.
        penPaint.setAlpha((int) (penOpacitySeekBar.getProgress() * getPenAlphaScale()));
        Log.e("pentouch", " int " + (int) (penOpacitySeekBar.getProgress() * getPenAlphaScale()));
        drawContainer.addView(currentDrawView);
        drawViews.add(currentDrawView);
        drawViewCount = drawViews.size();
    }

    /**
     * Sets up the layer like startNewDrawing, but rebuilds the history so the undone strokes are
     * dropped and the new layer follows the live ones.
     */
    public final void startDrawingAfterUndo() {
        currentDrawView = new PenDrawView(this);
        penPaint.setAntiAlias(true);
        penPaint.setDither(true);
        penPaint.setColor(penColor);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeWidth(12.0F);
        penPaint.setAlpha((int) (penOpacitySeekBar.getProgress() * getPenAlphaScale()));
        Log.e("pentouch", " int " + (int) (penOpacitySeekBar.getProgress() * getPenAlphaScale()));
        drawContainer.addView(currentDrawView);
        // The list is built from drawViews before it is cleared; reversing these steps would copy
        // from an empty list.
        ArrayList<PenDrawView> list = buildDrawViewList();
        drawViews.clear();
        drawViews.addAll(list);
    }

    /**
     * A layer that records one pen stroke and shows a circle at the pen's position.
     */
    public class PenDrawView extends View {
        /**
         * Backing store for finished strokes, made in onSizeChanged; onDraw needs it to be
         * non-null.
         */
        public Bitmap bitmap;
        public Canvas canvas;
        /**
         * Only stored and returned through getxLeft and setxLeft.
         */
        public int xLeft;
        /**
         * Last accepted point, which touchMove uses for its distance check and curve control
         * point.
         */
        public float lastX;
        public float lastY;
        public Path path = new Path();
        public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
        public Paint circlePaint = new Paint();
        /**
         * Outline of a 30-pixel-radius circle drawn at the pen's position while moving.
         */
        public Path circlePath = new Path();

        public PenDrawView(Context context) {
            super(context);
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLUE);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(4.0F);
        }

        /**
         * Ends the path at the last accepted point and paints it into the bitmap, then resets it
         * so onDraw shows only the baked result. If no size has been set yet, canvas is null and
         * the stroke is not kept.
         */
        public final void touchUp() {
            path.lineTo(lastX, lastY);
            circlePath.reset();
            if (canvas != null) {
                canvas.drawPath(path, CollageArtActivity.getPenPaint(CollageArtActivity.this));
            }
            path.reset();
        }

        public void startStroke(float x, float y) {
            touchStart(x, y);
            invalidate();
        }

        public void moveStroke(float x, float y) {
            touchMove(x, y);
            invalidate();
        }

        /**
         * The x and y arguments are ignored; the stroke ends at lastX and lastY.
         */
        public void endStroke(float x, float y) {
            touchUp();
            invalidate();
        }

        /**
         * Moves under 4 pixels on both axes are ignored. Each accepted move adds a quadratic curve
         * from the old point to the midpoint: from (10,10) to (20,12), dx is 10, so
         * quadTo(10,10,15,11) runs.
         */
        public final void touchMove(float x, float y) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            if (dx >= 4.0F || dy >= 4.0F) {
                path.quadTo(lastX, lastY, (x + lastX) / 2.0F, (y + lastY) / 2.0F);
                lastX = x;
                lastY = y;
                circlePath.reset();
                circlePath.addCircle(lastX, lastY, 30.0F, Path.Direction.CW);
            }
        }

        public final void touchStart(float x, float y) {
            // Clearing the path first keeps a new stroke from joining the end of the last one.
            path.reset();
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
        }

        public int getxLeft() {
            return xLeft;
        }

        /**
         * Draws in layers: baked strokes first, then the stroke in progress, then the cursor
         * circle on top.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, bitmapPaint);
            canvas.drawPath(path, CollageArtActivity.getPenPaint(CollageArtActivity.this));
            canvas.drawPath(circlePath, circlePaint);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new blank bitmap is made on every resize, so strokes already baked into the old
            // one are not carried over.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }

        public void setxLeft(int xLeft) {
            this.xLeft = xLeft;
        }
    }

    /**
     * Saves the collage in the background, then reports, shares or opens the saved image.
     */
    public class LoadTask extends ParallelAsyncTask<Object, Object, Object> {
        /**
         * Result handling code: 0 shows a toast and scans, 4 does the same and then finishes, 1
         * shares, and 3 opens SaveAndShareActivity after an interstitial.
         */
        public int action = 0;
        public String savedPath = null;

        public LoadTask() {}

        @Override
        public Object doInBackground(Object... param) {
            // param[0] must be an Integer; with no parameter array the action stays 0.
            if (param != null) {
                action = (Integer) param[0];
            }
            // The save runs off the main thread, and its returned path is kept for onPostExecute.
            savedPath = CollageView.saveCollageImage(collageView, canvasWidth, canvasHeight2);
            return null;
        }

        @Override
        public void onPreExecute() {
            CollageArtActivity.getLoadingDialog(CollageArtActivity.this).show();
        }

        @Override
        public void onPostExecute(Object result) {
            // The loading dialog is dismissed before any branch runs, so it closes whatever the
            // action is.
            CollageArtActivity.getLoadingDialog(CollageArtActivity.this).dismiss();
            if (action == 0 || action == 4) {
                super.onPostExecute(result);
                Toast toast = Toast.makeText(context,
                        String.format(getString(beautyroom.heart.crown.editor.R.string.save_image_message),
                        getString(beautyroom.heart.crown.editor.R.string.directory)), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                // Asks the media scanner to index the saved file so it shows up in galleries.
                new MediaScanner(getApplicationContext(), new File(savedPath), null);
                if (action == 4) {
                    finish();
                }
            } else if (action == 1) {
                super.onPostExecute(result);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets the share target start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("image/jpeg");
                    if (savedPath != null) {
                        // The share activity starts only when a path was returned; without one
                        // nothing happens.
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
                        CollageArtActivity.this.startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast toast = Toast.makeText(context, beautyroom.heart.crown.editor.R.string.save_image_lib_no_email_app, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
            } else if (action == 3) {
                AdManager.showInterstitial(CollageArtActivity.this, new InterstitialAdListener() {
                    @Override
                    public void onAdClosed() {
                        // Runs only after the ad closes. The saved path travels under the key
                        // KEY_CHOOSE, and the result comes back with request code 1543.
                        Intent intent = new Intent(context, SaveAndShareActivity.class);
                        if (LoadTask.this.savedPath != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_CHOOSE", LoadTask.this.savedPath);
                            intent.putExtras(bundle);
                            CollageArtActivity.this.startActivityForResult(intent, 1543);
                        }
                    }
                });
            }
            // Runs after every branch, so each action requests a scan of the saved path.
            new MediaScanner(getApplicationContext(), new File(savedPath), null);
        }
    }
}
