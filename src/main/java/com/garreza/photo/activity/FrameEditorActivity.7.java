/*
 * Runs a photo editor screen that passes one image through several tool panels (crop, effect,
 * motion, brush, filter, adjustment, sticker shop) and sticker editing controls. Each setup method
 * brings a container to the front. It takes the instance returned by p().a for its tag, or builds
 * a new one when that is null. It hands the panel originalBitmap when editMode is 0 or 2 and that
 * bitmap is non-null and not recycled, and sourceBitmap otherwise. Panel callbacks write their
 * output back into originalBitmap or canvasView and redraw, so the next panel opened starts from
 * the latest result. Sticker tool buttons go through one click handler, eraser seek bars drive
 * eraserView and a preview circle, and frameSource carries the sticker container's state across
 * instance-state saves.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import b.m.a.c_2;
import b.m.a.n;
import beautyroom.heart.crown.editor.R;
import com.garreza.photo.widgets.textsticker.DecorateView;

import app.calrolia.AdjustmentFragment;
import app.calrolia.BrushFragment;
import app.calrolia.CropFragment;
import app.calrolia.EffectFragment;
import app.calrolia.FilterFragment;
import app.calrolia.MotionFragment;
import app.calrolia.StickerFragment;
import app.permission.FrameEditorPermissions;
import app.imageutil.DisplayUtils;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import lib.editor.core.view.sticker.SkewView;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import app.text.FrameData;
import app.imaging.ImageParams;
import app.text.style.StyleBase;
import app.task.LegacyAsyncTask;

import java.io.File;

/**
 * The activity is its own ItemSelectionListener, and activityRef and appContext both point back to
 * it. Most shared state lives in public fields that the panel callbacks read and overwrite, so
 * changing one field can affect several panels.
 */
@TargetApi(13)
public class FrameEditorActivity extends c_2 implements ItemSelectionListener {
    public static final int[] PRESET_VALUES;
    public LinearLayout bottomBar;
    public LinearLayout modeFourLayout;
    /**
     * Latest output of the filter and adjustment panels, set by their callbacks. The crop, effect,
     * motion and brush setups read it when it is usable and editMode allows it.
     */
    public Bitmap originalBitmap;
    public ImageButton brushModeButton;
    public ImageButton eraserModeButton;
    public ImageButton modeThreeButton;
    public RelativeLayout mainLayout;
    public Matrix imageMatrix;
    public SeekBar opacitySeekBar;
    public EraserView eraserView;
    public StickerView stickerView;
    public RelativeLayout motionBlurLayout;
    public CanvasView canvasView;
    public RelativeLayout focalZoomLayout;
    public SeekBar motionBlurDistanceSeekBar;
    public Animation enterAnimation;
    public SeekBar motionBlurAngleSeekBar;
    public Animation exitAnimation;
    public SeekBar alphaSeekBar;
    public Animation fadeAnimation;
    public SeekBar focalZoomHorizontalSeekBar;
    public StickerHelper stickerHelper;
    public SeekBar focalZoomVerticalSeekBar;
    public Button[] toolButtons;
    public FrameLayout stickerContainer;
    public Bitmap overlayBitmap;
    public FrameLayout watermarkContainer;
    public FrameData frameSource;
    public ImageView previewImageView;
    public StickerFragment pipAdapter;
    public SkewView skewView;
    public AdjustmentFragment actionPanel;
    public EffectFragment cutoutHelper;
    public FilterFragment blurHelper;
    public BrushFragment backgroundFragment;
    public MotionFragment blendFragment;
    /**
     * Cancelled in every onStop. The field is not cleared, so a later stop calls cancel again on
     * the same task.
     */
    public LegacyAsyncTask backgroundTask;
    public CropFragment cropFragment;
    /**
     * Passed with sourceBitmap to updateSource when an AdjustmentFragment is found under its tag.
     */
    public ImageParams blurParams;
    public SeekBar eraserSizeSeekBar;
    public SeekBar eraserHardnessSeekBar;
    public int selectedPosition;
    public Bitmap frameBitmap;
    public Bitmap overlayBitmap2;
    public ImageButton backButton;
    /**
     * Input for the filter and adjustment panels. The other panels fall back to it when
     * originalBitmap is null or recycled, or when editMode is neither 0 nor 2. It is recycled in
     * onDestroy.
     */
    public Bitmap sourceBitmap;
    public LinearLayout modeTwoLayout;
    public LinearLayout modeThreeLayout;
    public int columnCount = 4;
    public int rowCount = 3;
    public c_2 activityRef = this;
    public Context appContext = this;
    /**
     * Starts at 2, so until something changes it, panels receive originalBitmap whenever that
     * bitmap is non-null and not recycled.
     */
    public int editMode = 2;
    public Matrix tempMatrix = new Matrix();
    /**
     * Passed to frameSource.restoreState together with stickerContainer.
     */
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean isEdited = false;

    /**
     * Scans one file as soon as it is built. The constructor connects right away, the connected
     * callback requests a scan of filePath with mimeType, and the completion callback disconnects,
     * so one instance serves a single file.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String filePath;
        public MediaScannerConnection msCon;

        public MediaScanner(Context context, File file, String str) {
            // The path is stored before connect is called, because the connected callback reads
            // it.
            this.filePath = file.getAbsolutePath();
            this.msCon = new MediaScannerConnection(context, this);
            msCon.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.msCon.scanFile(this.filePath, this.mimeType);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            msCon.disconnect();
        }
    }

    /**
     * Gives every view added to the group it is registered on a touch-up hook, so that when a
     * touch ends on a sticker its style takes the matrix from getTransformMatrix. Because of the
     * cast, every child added must be a DecorateView, or a ClassCastException is thrown.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View view, View view2) {
            ((DecorateView) view2).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(StyleBase style) {
                    style.setMatrix(FrameEditorActivity.this.getTransformMatrix());
                }
            });
        }

        /**
         * Removal needs no work here, since the hook lives on the removed view itself.
         */
        @Override
        public void onChildViewRemoved(View view, View view2) {
        }
    }

    /**
     * Recycles the held bitmaps and drops their references before super.onDestroy runs. The null
     * checks let this run even if some of the bitmaps were never loaded.
     */
    @Override
    public void onDestroy()
    {
        if (frameBitmap != null) {
            frameBitmap.recycle();
        }
        frameBitmap = null;
        if (overlayBitmap2 != null) {
            overlayBitmap2.recycle();
        }
        overlayBitmap2 = null;
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Single click handler for the sticker tool buttons, chosen by view id. Most cases delegate
     * and return at once. Only the "done" buttons of the focal zoom and motion blur panels break
     * out of the switch, after showing bottomBar again, so that the shared line after the switch
     * hides their panel. Unknown ids reach default and do nothing.
     */
    public void onEditStickerBtnClick(View view) {
        RelativeLayout layout;
        switch (view.getId()) {
            case R.id.apply_skew:
                applySkew(true);
                return;
            case R.id.btn_blur_sticker_done:
                applyBlur();
                return;
            case R.id.btn_eraser_redo:
                this.eraserView.redo();
                return;
            case R.id.btn_eraser_sticker_done:
                applyEraser(true);
                return;
            case R.id.btn_eraser_undo:
                this.eraserView.undo();
                return;
            case R.id.btn_focal_zoom_sticker_done:
                this.bottomBar.setVisibility(View.VISIBLE);
                layout = this.focalZoomLayout;
                break;
            case R.id.btn_frame_hair_color:
                showHairColor();
                return;
            case R.id.btn_frame_hair_color_back:
                hideHairColor();
                return;
            case R.id.btn_frame_hair_color_none: {
                // Resets the sticker's colour bitmap to its own baseBitmap, which is how the
                // "none" hair colour choice is applied.
                StickerView sticker = this.stickerView;
                sticker.setColorBitmap(sticker.baseBitmap);
                return;
            }
            case R.id.btn_motion_blur_sticker_done:
                this.bottomBar.setVisibility(View.VISIBLE);
                layout = this.motionBlurLayout;
                break;
            case R.id.btn_sticker_blur:
                showBlur();
                return;
            case R.id.btn_sticker_eraser:
                showEraser();
                return;
            case R.id.btn_sticker_focal_zoom:
                // Opening focal zoom hides bottomBar and fills both seek bars from the sticker's
                // current values, so the bars start where the last adjustment left off.
                this.bottomBar.setVisibility(View.GONE);
                this.focalZoomLayout.setVisibility(View.VISIBLE);
                this.focalZoomHorizontalSeekBar.setProgress(this.stickerView.getFocalZoomHorizontal());
                this.focalZoomVerticalSeekBar.setProgress(this.stickerView.getFocalZoomVertical());
                return;
            case R.id.btn_sticker_motion_blur: {
                this.bottomBar.setVisibility(View.GONE);
                this.motionBlurLayout.setVisibility(View.VISIBLE);
                // The int cast truncates toward zero, so a distance of 37.8 becomes progress 37.
                // The angle is handled the same way.
                int distance = (int) (this.stickerView.getMotionBlurDistance() * 1.0F);
                this.motionBlurDistanceSeekBar.setProgress(distance);
                this.motionBlurDistanceSeekBar.setMax(100);
                int angle = (int) (this.stickerView.getMotionBlurAngle() * 1.0F);
                this.motionBlurAngleSeekBar.setProgress(angle);
                this.motionBlurAngleSeekBar.setMax(100);
                return;
            }
            case R.id.btn_sticker_skew:
                showSkew();
                return;
            case R.id.btn_sticker_transparent:
                showTransparency();
                return;
            case R.id.btn_transparent_sticker_done:
                applyTransparency();
                return;
            case R.id.resetSkew:
                this.skewView.reset();
                return;
            default:
                return;
        }
        // Close the panel whose "done" button was pressed
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Super runs first, then the request code i and the result array go to
        // FrameEditorPermissions.handlePermissionResult along with this activity.
        super.onRequestPermissionsResult(i, strArr, iArr);
        FrameEditorPermissions.handlePermissionResult(this, i, iArr);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Each helper and container is created or looked up only if it is still null, so objects
        // built earlier in this instance are kept rather than replaced. Both containers are raised
        // in their parents before frameSource.restoreState rebuilds content into stickerContainer
        // from the same bundle.
        if (this.frameSource == null) {
            this.frameSource = new FrameData();
        }
        if (this.stickerHelper == null) {
            this.stickerHelper = new StickerHelper();
        }
        if (this.stickerContainer == null) {
            this.stickerContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
            this.stickerContainer.bringToFront();
        }
        if (this.watermarkContainer == null) {
            this.watermarkContainer = (FrameLayout) findViewById(R.id.watermark_view_container);
            this.watermarkContainer.bringToFront();
        }
        if (this.frameSource != null) {
            this.frameSource.restoreState(this.activityRef, bundle, this.stickerContainer, this.fragmentContainerId, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // frameSource writes the sticker container's state into the bundle before super runs.
        // onRestoreInstanceState later reads it back through restoreState.
        if (this.frameSource != null) {
            this.frameSource.saveState(bundle, this.stickerContainer, null);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.backgroundTask != null) {
            this.backgroundTask.cancel(true);
        }
    }

    /**
     * Brings the motion container forward and reuses or builds a BrushFragment. On every call,
     * whether the instance was reused or new, it runs p().a() and then a with
     * motion_fragment_container, the fragment and a tag, followed by b. The callback is installed
     * each time. onClose and onBitmapReady run the same p().a(), d, a sequence on
     * backgroundFragment.
     */
    public final void setupBrushFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        this.backgroundFragment = (BrushFragment) p().a("brushFragment");
        if (this.backgroundFragment == null) {
            this.backgroundFragment = BrushFragment.newInstance();
        }
        this.backgroundFragment.setCallback(new BrushFragment.BrushCallback() {
            @Override
            public void onClose() {
                n beginTransaction = FrameEditorActivity.this.p().a();
                beginTransaction.d(FrameEditorActivity.this.backgroundFragment);
                beginTransaction.a();
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The brushed bitmap reaches canvasView before the sequence runs, so the canvas
                // already holds it when refreshEditor is called.
                FrameEditorActivity.this.canvasView.setBlurEraserBitmap(bitmap);
                n beginTransaction = FrameEditorActivity.this.p().a();
                beginTransaction.d(FrameEditorActivity.this.backgroundFragment);
                beginTransaction.a();
                refreshEditor(FrameEditorActivity.this);
            }
        });
        // Modes 0 and 2 work on the edited bitmap, the others on the source bitmap
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
            this.backgroundFragment.setSourceBitmap(this.originalBitmap);
        } else {
            this.backgroundFragment.setSourceBitmap(this.sourceBitmap);
        }
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
            this.backgroundFragment.setSourceBitmap(this.originalBitmap);
        } else {
            this.backgroundFragment.setSourceBitmap(this.sourceBitmap);
        }
        // The launching intent's extras go to m before the sequence below runs.
        this.backgroundFragment.m(getIntent().getExtras());
        n beginTransaction = p().a();
        beginTransaction.a(R.id.motion_fragment_container, this.backgroundFragment, "brushFragmemt");
        beginTransaction.b();
    }

    /**
     * Unlike setupBrushFragment, a CropFragment found by tag is not placed again. That branch only
     * refreshes its callback and input bitmap. A new one also gets the intent extras and is placed
     * in crop_fragment_container under crop_fragment. The bitmap is set again on reuse because a
     * filter or adjustment may have replaced originalBitmap since the panel was built.
     */
    public void setupCropFragment() {
        ((FrameLayout) findViewById(R.id.crop_fragment_container)).bringToFront();
        this.cropFragment = (CropFragment) p().a("crop_fragment");
        if (this.cropFragment == null) {
            this.cropFragment = new CropFragment();
            this.cropFragment.setCallback(this.frameListener);
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
                this.cropFragment.setBitmap(this.originalBitmap);
            } else {
                this.cropFragment.setBitmap(this.sourceBitmap);
            }
            this.cropFragment.m(getIntent().getExtras());
            n beginTransaction = p().a();
            beginTransaction.a(R.id.crop_fragment_container, this.cropFragment, "crop_fragment");
            beginTransaction.b();
            return;
        }
        this.cropFragment.setCallback(this.frameListener);
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
            this.cropFragment.setBitmap(this.originalBitmap);
        } else {
            this.cropFragment.setBitmap(this.sourceBitmap);
        }
    }

    /**
     * Follows the same reuse-or-create pattern as setupCropFragment, using
     * motion_fragment_container, the tag effect_fragment and blurListener. The brush and motion
     * panels share that container, which is why it is brought to the front on each call.
     */
    public final void setupEffectFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        this.cutoutHelper = (EffectFragment) p().a("effect_fragment");
        if (this.cutoutHelper == null) {
            this.cutoutHelper = EffectFragment.newInstance();
            this.cutoutHelper.setCallback(this.blurListener);
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
                this.cutoutHelper.setSourceBitmap(this.originalBitmap);
            } else {
                this.cutoutHelper.setSourceBitmap(this.sourceBitmap);
            }
            this.cutoutHelper.m(getIntent().getExtras());
            n beginTransaction = p().a();
            beginTransaction.a(R.id.motion_fragment_container, this.cutoutHelper, "effect_fragment");
            beginTransaction.b();
            return;
        }
        this.cutoutHelper.setCallback(this.blurListener);
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
            this.cutoutHelper.setSourceBitmap(this.originalBitmap);
        } else {
            this.cutoutHelper.setSourceBitmap(this.sourceBitmap);
        }
    }

    /**
     * Builds the FilterFragment once and never looks it up by tag, so later calls do nothing while
     * blurHelper is set. It always takes sourceBitmap, whatever editMode is, rather than
     * originalBitmap.
     */
    public final void setupTextFragment() {
        if (this.blurHelper == null) {
            this.blurHelper = FilterFragment.newInstance();
            this.blurHelper.setSourceBitmap(this.sourceBitmap);
            this.blurHelper.setForceRender(true);
            this.blurHelper.initWithActivity(this);
            this.blurHelper.setCallback(new FilterFragment.BitmapCallback() {
                @Override
                public void onBitmapApplied(Bitmap bitmap) {
                    FrameEditorActivity.this.originalBitmap = bitmap;
                    FrameEditorActivity.this.canvasView.postInvalidate();
                }

                @Override
                public void onBitmapUpdated(Bitmap bitmap) {
                    FrameEditorActivity.this.originalBitmap = bitmap;
                    FrameEditorActivity.this.canvasView.postInvalidate();
                }
            });
        }
    }

    /**
     * The body runs only while actionPanel is null, so the listener and the bring-to-front are
     * applied once. A panel found under FULL_FRAGMENT is refreshed with updateSource. A new one
     * gets the extras and sourceBitmap and is placed in pip_effect_fragment_container. In both
     * cases c is then run on it. Exceptions from both sequences are caught and ignored, so the
     * listener is still installed if either one throws.
     */
    public void setupFullFragment() {
        if (this.actionPanel == null) {
            this.actionPanel = (AdjustmentFragment) p().a("FULL_FRAGMENT");
            if (this.actionPanel == null) {
                this.actionPanel = new AdjustmentFragment();
                this.actionPanel.m(getIntent().getExtras());
                this.actionPanel.setSourceBitmap(this.sourceBitmap);
                try {
                    n beginTransaction = p().a();
                    beginTransaction.a(R.id.pip_effect_fragment_container, this.actionPanel, "FULL_FRAGMENT");
                    beginTransaction.b();
                } catch (Exception e) {
                }
            } else {
                this.actionPanel.updateSource(this.sourceBitmap, this.blurParams);
            }
            try {
                n beginTransaction2 = p().a();
                beginTransaction2.c(this.actionPanel);
                beginTransaction2.b();
            } catch (Exception e2) {
            }
            this.actionPanel.setListener(new AdjustmentFragment.FullEffectListener() {
                @Override
                public void onApply(Bitmap bitmap, ImageParams imageParams) {
                    FrameEditorActivity.this.originalBitmap = bitmap;
                    FrameEditorActivity.this.canvasView.pushStickerState(imageParams);
                    FrameEditorActivity.this.canvasView.postInvalidate();
                    n beginTransaction = FrameEditorActivity.this.p().a();
                    beginTransaction.c(FrameEditorActivity.getTextStyleBar(FrameEditorActivity.this));
                    beginTransaction.b();
                    FrameEditorActivity.this.canvasView.postInvalidate();
                }

                @Override
                public void onClose() {
                    FrameEditorActivity.this.toggleEffectPanel(false);
                    FrameEditorActivity.this.canvasView.postInvalidate();
                }

                // The index the panel reports is only passed to setPendingIndex; nothing is
                // applied here.
                @Override
                public void onSelected(int i) {
                    FrameEditorActivity.setPendingIndex(FrameEditorActivity.this, i);
                }
            });
            // runOnUiThread makes sure the container is raised on the UI thread, even if this
            // method is reached from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameEditorActivity.this.findViewById(R.id.pip_effect_fragment_container).bringToFront();
                }
            });
        }
    }

    public final void setupMotionFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        this.blendFragment = (MotionFragment) p().a("motion_fragment");
        if (this.blendFragment == null) {
            this.blendFragment = MotionFragment.newInstance();
            this.blendFragment.setListener(this.blurEraserListener);
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
                this.blendFragment.setBitmap(this.originalBitmap);
            } else {
                this.blendFragment.setBitmap(this.sourceBitmap);
            }
            this.blendFragment.m(getIntent().getExtras());
            n beginTransaction = p().a();
            beginTransaction.a(R.id.motion_fragment_container, this.blendFragment, "motion_fragment");
            beginTransaction.b();
            return;
        }
        this.blendFragment.setListener(this.blurEraserListener);
        if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
            this.blendFragment.setBitmap(this.originalBitmap);
        } else {
            this.blendFragment.setBitmap(this.sourceBitmap);
        }
    }

    /**
     * Each mode layout sets one eraserView mode and leaves exactly one button selected.
     * modeTwoLayout gives mode 2 with brushModeButton, modeThreeLayout gives mode 3 with
     * eraserModeButton, and modeFourLayout gives mode 4 with modeThreeButton. Because of the null
     * check, the selection still changes when no eraser view exists yet.
     */
    public final void bindModeButtons() {
        this.backButton.setOnClickListener(view -> onBackPressed());
        this.modeTwoLayout.setOnClickListener(view -> {
            if (this.eraserView != null) {
                this.eraserView.setMode(2);
            }
            this.brushModeButton.setSelected(true);
            this.eraserModeButton.setSelected(false);
            this.modeThreeButton.setSelected(false);
        });
        this.modeThreeLayout.setOnClickListener(view -> {
            if (this.eraserView != null) {
                this.eraserView.setMode(3);
            }
            this.brushModeButton.setSelected(false);
            this.modeThreeButton.setSelected(false);
            this.eraserModeButton.setSelected(true);
        });
        this.modeFourLayout.setOnClickListener(view -> {
            this.brushModeButton.setSelected(false);
            this.modeThreeButton.setSelected(true);
            this.eraserModeButton.setSelected(false);
            if (this.eraserView != null) {
                this.eraserView.setMode(4);
            }
        });
    }

    /**
     * Creates the panel at most once. A StickerFragment returned for ShopFragmentTab is reused;
     * otherwise one is built from the intent extras with false and placed in
     * fml_sticker_shop_container.
     */
    public void setupShopFragment() {
        if (this.pipAdapter == null) {
            this.pipAdapter = (StickerFragment) p().a("ShopFragmentTab");
            if (this.pipAdapter == null) {
                this.pipAdapter = StickerFragment.newInstance(getIntent().getExtras(), false);
                n beginTransaction = p().a();
                beginTransaction.a(R.id.fml_sticker_shop_container, this.pipAdapter, "ShopFragmentTab");
                beginTransaction.b();
            }
        }
    }

    public final void bindEraserSeekBars() {
        this.eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (FrameEditorActivity.getEraserView(FrameEditorActivity.this) != null) {
                    EraserView eraser = FrameEditorActivity.getEraserView(FrameEditorActivity.this);
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    // The width is divided by five with integer division, so a 1003 px base bitmap
                    // gives an upper bound of 200 for interpolate. The eraser size therefore
                    // scales with the sticker image, while the label, preview circle and saved
                    // value keep the raw progress i. stickerView and its baseBitmap must be set
                    // whenever eraserView is, or this line throws.
                    eraser.setSizeEraser((int) activity.interpolate(i, 0.0F, FrameEditorActivity.getStickerView(activity).baseBitmap.getWidth() / 5));
                    FrameEditorActivity.getPrimaryLabel(FrameEditorActivity.this).setText("" + i);
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setSize(i);
                    DisplayUtils.saveInt(FrameEditorActivity.this, "sizeEraserSticker", i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While a bar is being dragged, the preview circle is shown and filled with the
                // eraser's current hardness and size, so it is correct before the first progress
                // event. It is hidden again on release.
                if (FrameEditorActivity.getEraserView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setShow(true);
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this)
                            .setHardness(FrameEditorActivity.getEraserView(FrameEditorActivity.this).getHardness());
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this)
                            .setSize(FrameEditorActivity.getEraserView(FrameEditorActivity.this).getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setShow(false);
            }
        });
        this.eraserHardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (FrameEditorActivity.getEraserView(FrameEditorActivity.this) != null) {
                    // Hardness needs no scaling: the raw progress goes to the eraser, the label,
                    // the preview circle and DisplayUtils.saveInt under hardnessEraser.
                    FrameEditorActivity.getEraserView(FrameEditorActivity.this).setHardnessEraser(i);
                    FrameEditorActivity.getSecondaryLabel(FrameEditorActivity.this).setText("" + i);
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setHardness(i);
                    DisplayUtils.saveInt(FrameEditorActivity.this, "hardnessEraser", i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (FrameEditorActivity.getEraserView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setShow(true);
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this)
                            .setHardness(FrameEditorActivity.getEraserView(FrameEditorActivity.this).getHardness());
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this)
                            .setSize(FrameEditorActivity.getEraserView(FrameEditorActivity.this).getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setShow(false);
            }
        });
        // The opacity and alpha bars share seekBarListener, so it receives events from both bars.
        this.opacitySeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.alphaSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    }
}
