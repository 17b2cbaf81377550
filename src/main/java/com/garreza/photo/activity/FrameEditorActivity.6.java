/*
 * Hosts a photo editor screen that overlays frames, stickers, text and effects on one image and
 * routes taps, back presses and returns from other screens to the right tool. On creation it finds
 * its views, reads its input and builds panels in a fixed order. One click handler then switches
 * the ViewFlipper pages and opens tool fragments, with pendingButtonId recording which tool's page
 * is open. Returns from the sticker shop, image picker and cut screen feed results back into the
 * sticker and frame lists. Back presses unwind open sub-panels first, then fragments, then flipper
 * pages, and finally discard the edit.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.c_2;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;

import app.media.core.image.tools.picker.gallery.ImagePicker;
import app.text.style.StyleBase;
import app.studio.editor.adapter.SelectionAdapter;
import sticker.adapter.ThumbnailAdapter;
import app.model.EffectListHolder;
import app.calrolia.AdjustmentFragment;
import app.studio.editor.fragment.BackgroundFragment;
import app.studio.editor.fragment.BlendFragment;
import app.calrolia.BlurEraserFragment;
import app.calrolia.CropFragment;
import app.calrolia.EchoFragment;
import app.calrolia.EffectFragment;
import app.calrolia.FrameFragment;
import app.calrolia.GlitchFragment;
import app.studio.editor.fragment.OverlayFragment;
import app.calrolia.StickerFragment;
import app.collage.editor.ToastHelper;
import app.collage.editor.WatermarkProvider;
import app.permission.FrameEditorPermissions;
import app.imageutil.FilePathResolver;
import app.imageutil.ImageUtils;
import app.studio.editor.util.LoadingDialog;
import app.studio.editor.view.sticker.EditableSticker;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import app.text.FrameData;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor activity that also receives item-selection callbacks; nearly all state is public fields
 * shared by the click handler, onActivityResult and onBackPressed.
 */
@TargetApi(13)
public class FrameEditorActivity extends c_2 implements ItemSelectionListener {
    public static final int[] ICON_NORMAL;
    public LinearLayout actionPanel_layout;
    public LinearLayout modeThreeLayout;
    public Bitmap frameBitmap;
    public LinearLayout colorPanel;
    public ImageButton brushModeButton;
    public RelativeLayout blendToolContainer;
    public ImageButton eraserModeButton;
    public LinearLayout alphaPanel;
    public ImageButton modeThreeButton;
    public RelativeLayout contentLayout;
    public LinearLayout blendPanel;
    public SeekBar opacitySeekBar;
    public EraserView eraserView;
    public LinearLayoutManager watermarkLayoutManager;
    public StickerView currentSticker;
    public RecyclerView watermarkList;
    public RelativeLayout motionBlurLayout;
    public View noneWatermarkView;
    public LinearLayout blurLayout;
    /**
     * True only when EffectListHolder.items held at least one entry at creation; onCreate builds
     * the overlay panel only in that case.
     */
    public boolean hasStickers;
    public PipViewCallback canvasView;
    public RelativeLayout focalZoomLayout;
    public SeekBar motionBlurDistanceSeekBar;
    public Animation animSlideIn;
    public SeekBar blurSeekBar;
    public Animation animSlideOut;
    public SeekBar blurSeekBar2;
    public Animation animFadeOut;
    public SeekBar alphaSeekBar;
    public StickerHelper backPressHandler;
    public SeekBar backgroundSeekBar;
    public Button[] toolButtons;
    public ImagePicker imagePicker;
    public FrameLayout stickerContainer;
    public EchoFragment blurFragmentRef;
    public FrameData frameSource;
    public float scaleFactor;
    public ViewFlipper flipper;
    /**
     * Id of the button whose flipper page is open, or -1 when none; a second tap on the same id
     * closes that page instead of reopening it.
     */
    public int pendingButtonId;
    public StickerView stickerView;
    public FrameFragment frameFragment;
    public StickerFragment pipAdapter;
    public EditableSticker activeSticker;
    public AdjustmentFragment actionPanel;
    public View addTextWatermarkView;
    public EffectFragment cutoutHelper;
    public View bottomBarView;
    public OverlayFragment overlayFragment;
    public ThumbnailAdapter adjustController1;
    public HorizontalScrollView footerScroll;
    public BackgroundFragment backgroundFragment;
    public BlendFragment blendFragment;
    /**
     * Watermark entries from WatermarkProvider, built once in findWatermarkViews before the
     * watermark panel is set up.
     */
    public List<StickerData> watermarkItems;
    public BlurEraserFragment blurFragment;
    public boolean hasChanges;
    public LoadingDialog loadingDialog;
    public CropFragment cropFragment;
    public SeekBar eraserSizeSeekBar;
    public SeekBar eraserHardnessSeekBar;
    public int blurLevel;
    public TextView blurLabel;
    public SelectionAdapter adjustController;
    public TextView hardnessCountText;
    public Bitmap sourceBitmap;
    public CircleSizePaint brushSizePaint;
    public ImageButton backButton;
    public Bitmap originalBitmap;
    public FrameLayout stickerEditContainer;
    public LinearLayout bottomBar;
    public FrameLayout blendContainer;
    public LinearLayout modeTwoLayout;
    /**
     * Passed to FrameEditorPermissions when the image is saved outside sticker mode.
     */
    public int actionOpen = 3;
    /**
     * The activity itself, kept in its base type and handed to helpers such as FrameData and
     * WatermarkProvider.
     */
    public c_2 activityRef = this;
    public int editMode = 2;
    public Matrix cropMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    /**
     * Container id given to FrameData.attach when the text tool opens.
     */
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public int stickerAlpha = 255;
    /**
     * Set when the frame-sticker tool opens; save, cancel and back act on the sticker panel while
     * it is true, and clear it.
     */
    public boolean isPipMode = false;
    public boolean isEditingPanel = false;
    public boolean eraserActive = false;
    public boolean blendActive = false;
    public boolean alphaActive = false;
    public boolean blurActive = false;
    /**
     * Starts true, so the branches guarded by !adsHidden in the click handler and onBackPressed
     * are skipped unless something clears it.
     */
    public boolean adsHidden = true;
    /**
     * Sticker catalog; replaced by loadStickerCatalog after a shop download finishes under request
     * 2313.
     */
    public List<StickerData> stickerItems = new ArrayList<>();

    /**
     * Gives every child added to the watched view group a touch-up callback that stamps the
     * activity's current transform matrix onto the touched text item. Each added child is cast to
     * DecorateView, so any other view type added to that group throws ClassCastException. Removal
     * needs no cleanup here.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(
                new DecorateView.OnDecorateViewTouchUpListener() {
                    @Override
                    public void onTouchUp(StyleBase textItem) {
                        // Runs on every touch release, so the item's matrix always matches the
                        // activity's transform at the end of each gesture.
                        textItem.setMatrix(FrameEditorActivity.this.getTransformMatrix());
                    }
                }
            );
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Finds the motion-blur and focal-zoom panels and their four seek bars and wires all four to
     * the same seekBarChangeListener. Because the listener is shared, it must tell the bars apart
     * by which one changed. The field names differ from the layout ids: blurSeekBar holds the
     * motion-blur angle bar, alphaSeekBar the horizontal focal-zoom bar and backgroundSeekBar the
     * vertical one.
     */
    public final void findMotionBlurViews() {
        motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
        focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);
        motionBlurDistanceSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_distance);
        motionBlurDistanceSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_angle);
        blurSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        alphaSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        backgroundSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        backgroundSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * Finds the sticker-edit panels and the eraser controls, then sets their starting state.
     * Several fields are named differently from their ids: blendContainer is the eraser sticker
     * frame, blendToolContainer the eraser panel, colorPanel the skew panel and blendPanel the
     * hair-color panel. Must run after setContentView, because every lookup reads the inflated
     * layout.
     */
    public final void findStickerEditViews() {
        stickerEditContainer = (FrameLayout) findViewById(R.id.fl_sticker_edit);
        blendContainer = (FrameLayout) findViewById(R.id.fl_eraser_sticker);
        actionPanel_layout = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);
        blendToolContainer = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);
        alphaPanel = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);
        colorPanel = (LinearLayout) findViewById(R.id.ll_sticker_skew);
        blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
        blendPanel = (LinearLayout) findViewById(R.id.ll_sticker_hair_color);

        blurLabel = (TextView) findViewById(R.id.tvSizeCount);
        hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);
        eraserSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
        eraserHardnessSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);
        // Starting eraser values, size 25 and hardness 75, are set before bindEraserSeekBars runs,
        // so the binding sees these values rather than the bars' defaults.
        eraserSizeSeekBar.setProgress(25);
        eraserHardnessSeekBar.setProgress(75);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
        blurSeekBar2 = (SeekBar) findViewById(R.id.seekbar_sticker_blur);
        brushSizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        // The brush-size circle stays hidden until an eraser size change calls for it.
        brushSizePaint.setShow(false);

        backButton = (ImageButton) findViewById(R.id.btnBackEraser);
        bottomBar = (LinearLayout) findViewById(R.id.layout_eraser);
        modeTwoLayout = (LinearLayout) findViewById(R.id.layout_redraw);
        modeThreeLayout = (LinearLayout) findViewById(R.id.layout_zoom);
        modeThreeButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
        brushModeButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
        // The brush (eraser) mode starts selected; the redraw and zoom buttons start unselected.
        brushModeButton.setSelected(true);
        eraserModeButton = (ImageButton) findViewById(R.id.btn_redraw_cut);

        bindEraserSeekBars();
        bindModeButtons();

        ImageUtils.styleSeekBar(this, opacitySeekBar);
    }

    /**
     * Single click handler for every tool button, matched by view id. Before dispatching it always
     * closes the blend editor and deselects the current sticker. Tools that show a flipper page
     * store their id in pendingButtonId so a repeat tap closes the page. Tools that open a
     * fragment or dialog reset it to -1 so they can be reopened. For example, tapping the overlay
     * button shows page 8 and stores its id; tapping it again hits the else branch, shows page 9
     * and resets to -1.
     */
    public void myClickHandler(View button) {
        closeBlendEditor(false);

        if (currentSticker != null) {
            currentSticker.setViewSelected(false);
        }

        int buttonId = button.getId();
        if (pendingButtonId != buttonId) {
            String toastText;

            if (buttonId == R.id.button_frame_overlay) {
                showToolPage(9);
                pendingButtonId = -1;
                // The frame tool goes back to page 9 first, then opens its fragment over it.
                showFrameFragment();
            } else if (buttonId == R.id.button_overlay) {
                showToolPage(8);
                pendingButtonId = buttonId;
            } else if (buttonId == R.id.button_pip_sticker) {
                // Clears the image bitmaps with index 0 and null images before the frame-sticker
                // page opens.
                setImageBitmaps(0, null, null);
                showToolPage(3);
                pendingButtonId = buttonId;
                toastText = "Frame-Sticker";
                ToastHelper.showToast(this, toastText);
                isPipMode = true;
            } else if (buttonId == R.id.button_pip_text) {
                showToolPage(9);
                if (frameSource != null) {
                    frameSource.attach(activityRef, stickerContainer, fragmentContainerId);
                }
                pendingButtonId = -1;
                toastText = "Frame-Text";
                ToastHelper.showToast(this, toastText);
            } else if (buttonId == R.id.button_pip_adj) {
                showToolPage(9);
                applyFrameSelection();
                pendingButtonId = -1;
                toastText = "Frame-Adjustment";
                ToastHelper.showToast(this, toastText);
            } else if (buttonId == R.id.button_pip) {
                showToolPage(1);
                pendingButtonId = buttonId;
                toastText = "Frame-FrameBtn";
                ToastHelper.showToast(this, toastText);
            } else if (buttonId == R.id.button_save_pip_image) {
                // When adsHidden is false, sticker mode is ignored, so save always goes to the
                // storage-permission path.
                if (!adsHidden) {
                    isPipMode = false;
                }
                if (isPipMode) {
                    isPipMode = false;
                    commitBlur(true);
                } else {
                    // Wrapping and unwrapping actionOpen leaves the int unchanged (3 by default).
                    FrameEditorPermissions.withStoragePermission(this, Integer.valueOf(actionOpen).intValue());
                }
            } else if (buttonId == R.id.button_cancel_pip_image) {
                // Same override as save: with adsHidden false, cancel always discards instead of
                // only hiding the sticker panel.
                if (!adsHidden) {
                    isPipMode = false;
                }
                if (isPipMode) {
                    hideStickerPanel();
                } else {
                    discardChanges();
                }
            } else if (buttonId == R.id.button_pip_layout) {
                showToolPage(2);
                pendingButtonId = buttonId;
                toastText = "Frame-Tool";
                ToastHelper.showToast(this, toastText);
            } else if (buttonId == R.id.button_straighten_rotate_left) {
                // The four straighten buttons pass codes 3, 2, 5 and 4 to setScaleMatrix: rotate
                // left, rotate right, flip horizontal and flip vertical, in that order.
                canvasView.setScaleMatrix(3);
            } else if (buttonId == R.id.button_straighten_rotate_right) {
                canvasView.setScaleMatrix(2);
            } else if (buttonId == R.id.button_straighten_flip_horizontal) {
                canvasView.setScaleMatrix(5);
            } else if (buttonId == R.id.button_straighten_flip_vertical) {
                canvasView.setScaleMatrix(4);
            } else if (buttonId == R.id.button_pip_crop) {
                showToolPage(9);
                setupCropFragment();
                pendingButtonId = -1;
                toastText = "Frame-Crop";
                ToastHelper.showToast(this, toastText);
            } else if (buttonId == R.id.button_pip_blur) {
                showBlurPanel();
            } else if (buttonId == R.id.button_pip_brush) {
                setupBrushFragment();
            } else if (buttonId == R.id.button_pip_blender) {
                showToolPage(4);
                pendingButtonId = buttonId;
            } else if (buttonId == R.id.btn_sticker_shop) {
                // Opens the shop with request 2311; onActivityResult handles its reply.
                openShop(2311);
            } else if (buttonId == R.id.button_pip_cut) {
                showToolPage(9);
                pendingButtonId = -1;
                // Starts a pick with request 9; the result then goes on to the cut screen under
                // request 10.
                pickImage(9);
            } else if (buttonId == R.id.button_pip_dispersion) {
                showToolPage(9);
                pendingButtonId = -1;
            } else if (buttonId == R.id.button_pip_motion) {
                showPipPanel();
            } else if (buttonId == R.id.button_pip_watermark) {
                showToolPage(6);
                pendingButtonId = buttonId;
            } else if (buttonId == R.id.button_pip_pip) {
                showPipFragment();
            } else if (buttonId == R.id.button_pip_glitch) {
                showGlitchFragment();
            } else if (buttonId == R.id.button_pip_color) {
                showColorSplashPanel();
            } else if (buttonId == R.id.button_pip_blur_effect) {
                setupEffectFragment();
            } else if (buttonId == R.id.btn_sticker_echo) {
                showBlurFragment();
            } else if (actionPanel != null && actionPanel.h0()) {
                actionPanel.myClickHandler(button);
            }
        } else {
            // Clicking the button of the open tool closes its page again
            showToolPage(9);
            pendingButtonId = -1;
        }
    }

    /**
     * Builds the horizontal, non-reversed watermark list and loads its entries. The layout manager
     * is set on the RecyclerView and the items are created before initWatermarkPanel, which works
     * on watermarkItems.
     */
    public final void findWatermarkViews() {
        addTextWatermarkView = findViewById(R.id.addTextWaterMarkView);
        watermarkLayoutManager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        noneWatermarkView = findViewById(R.id.imvNone);
        bottomBarView = findViewById(R.id.watermarkView);
        watermarkList = (RecyclerView) findViewById(R.id.recyclerView_Watermark);
        watermarkList.setLayoutManager(watermarkLayoutManager);
        watermarkItems = WatermarkProvider.createWatermarks(activityRef);
        initWatermarkPanel();
    }

    /**
     * Dispatches returns from other screens by request code; except for 10 and 1, which check the
     * result code separately, each branch runs only on RESULT_OK (-1). Request 9 (gallery pick)
     * leads to request 10 (cut screen), which reads the cut result from app-private storage and
     * adds it as a sticker. Requests 2311, 2312 and 2313 are shop returns that reload lists after
     * a download and then select the chosen item by name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2311 && resultCode == -1) {
            if (data != null) {
                String stickerName = data.getStringExtra("is_use_sticker");
                boolean isDownloadCompleted = data.getBooleanExtra("is_download_completed", false);
                if (isDownloadCompleted) {
                    if (pipAdapter != null) {
                        // The position is looked up before reloadStickers, and the list is then
                        // scrolled to that position.
                        int position = pipAdapter.indexOfSticker(stickerName);
                        pipAdapter.reloadStickers();
                        pipAdapter.scrollToPosition(position);
                    }
                } else if (stickerName != null && !stickerName.equals("")) {
                    if (pipAdapter != null) {
                        pipAdapter.selectSticker(stickerName);
                    }
                }
            }
        } else if (requestCode == 9 && resultCode == -1) {
            // Orientation is read once here and captured by the listener, so the cut screen gets
            // the picked image's orientation.
            int orientation = getImageOrientation(data.getData());

            ImagePicker tempPicker = new ImagePicker(this);
            tempPicker.setListener(new ImagePicker.ImagePickerListener() {
                @Override
                public void onPicked() {
                    Intent cutIntent = new Intent(getApplicationContext(), CutActivity.class);
                    cutIntent.putExtra("path", tempPicker.outputPath);
                    cutIntent.putExtra("orientationImage", orientation);
                    // Passes -2 under "from" together with the picked output path.
                    cutIntent.putExtra("from", -2);
                    startActivityForResult(cutIntent, 10);
                }

                @Override
                public void onLoadingFinished() {
                    // The dismiss and show calls bracket the picker's loading work with the shared
                    // progress dialog.
                    getProgressDialog(FrameEditorActivity.this).dismiss();
                }

                @Override
                public void onLoadingStarted() {
                    getProgressDialog(FrameEditorActivity.this).show();
                }
            });
            tempPicker.handleResult(data, 9);
        } else if (requestCode == 10) {
            if (resultCode == -1) {
                try {
                    // The cut screen's output is read from the private file named "tmp191119"; if
                    // the file is missing, the stack trace is printed and no sticker is added.
                    Bitmap resultBitmap = BitmapFactory.decodeStream(FrameEditorActivity.this.openFileInput("tmp191119"));
                    // Adds the decoded bitmap as a sticker, passing true.
                    addBitmapSticker(resultBitmap, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == -1) {
                if (imagePicker != null) {
                    // Request 1 goes to the long-lived imagePicker field, and only when one
                    // exists.
                    imagePicker.handleResult(data, 1);
                }
            }
        } else if (requestCode == 216 && resultCode == -1) {
            // Replaces the base image. The URI is resolved to a file path, and its EXIF
            // orientation is read, staying 0 if reading fails. The decoded bitmap is then rotated
            // to match.
            String imagePath = FilePathResolver.getRealPath(this, data.getData());
            int orientation = 0;

            try {
                orientation = ImageUtils.readExifOrientation(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Bitmap selectedBitmap = BitmapFactory.decodeFile(imagePath);
            selectedBitmap = ImageUtils.rotateByOrientation(selectedBitmap, imagePath, orientation);

            // The new source must be set before layoutImage runs below, so the canvas lays out the
            // new bitmap; the sticker is recentred and the adjustment selection cleared with -1 in
            // between.
            setSourceBitmap(selectedBitmap);
            if (stickerView != null) {
                centerSticker(stickerView);
            }
            if (adjustController != null) {
                adjustController.updateSelection(-1);
            }
            if (canvasView != null) {
                canvasView.layoutImage();
                canvasView.invalidate();
            }
            setTransparentMode(true);
            updateWatermark(selectedBitmap);
        } else if (requestCode == 2312 && resultCode == -1) {
            if (data != null) {
                // The frame fragment is found again by its "frameImageFragment" tag instead of
                // relying on the field, and it is updated only when its h0 check holds.
                frameFragment = (FrameFragment) p().a("frameImageFragment");
                if (frameFragment != null && frameFragment.h0()) {
                    boolean isDownloadCompleted = data.getBooleanExtra("is_download_completed", false);
                    if (isDownloadCompleted) {
                        // Reloading comes before selectFrameByName so a frame that was just
                        // downloaded can be found by name.
                        frameFragment.reloadFrames();
                    }
                    String frameName = data.getStringExtra("is_use_sticker");
                    if (frameName != null && !frameName.equals("")) {
                        frameFragment.selectFrameByName(frameName);
                    }
                }
            }
        } else if (requestCode == 2313 && resultCode == -1) {
            if (data != null) {
                boolean isDownloadCompleted = data.getBooleanExtra("is_download_completed", false);
                if (isDownloadCompleted) {
                    // The catalog is reloaded before selecting, for the same reason as the frame
                    // branch above.
                    stickerItems = loadStickerCatalog();
                }
                String frameName = data.getStringExtra("is_use_sticker");
                if (frameName != null && !frameName.equals("")) {
                    selectFrameByName(frameName);
                }
            }
        }
    }

    /**
     * Unwinds the editor one layer per press. With adsHidden false, sticker mode is cleared and at
     * most one open sub-panel is closed, in this order: sticker editor, eraser, blend, alpha,
     * blur. In sticker mode the same panels close with the eraser checked first, and the sticker
     * panel hides when none is open. Otherwise the first open fragment handles the press. With
     * none open, a non-resting flipper page returns to page 9. Only from page 9 do the text tool,
     * the sticker helper and the visible action panel get a chance before discardChanges.
     */
    @Override
    public void onBackPressed() {
        if (!adsHidden) {
            isPipMode = false;

            if (isEditingPanel) {
                if (activeSticker != null) {
                    // Returns even when activeSticker is null, so the press is used up without
                    // closing anything.
                    closeStickerEditor(false);
                }
                return;
            }

            if (eraserActive) {
                eraserActive = false;
                if (eraserView != null) {
                    closeBlendEditor(false);
                }
                return;
            }

            if (blendActive) {
                blendActive = false;
                hideBlendPanel();
                return;
            }

            if (alphaActive) {
                alphaActive = false;
                hideAlphaPanel();
                return;
            }

            if (blurActive) {
                blurActive = false;
                hideBlurPanel();
                return;
            }
        }

        if (isPipMode) {
            if (eraserActive) {
                eraserActive = false;
                closeBlendEditor(false);
            } else if (isEditingPanel) {
                closeStickerEditor(false);
            } else if (blendActive) {
                blendActive = false;
                hideBlendPanel();
            } else if (alphaActive) {
                alphaActive = false;
                hideAlphaPanel();
            } else if (blurActive) {
                blurActive = false;
                hideBlurPanel();
            } else {
                hideStickerPanel();
            }
        } else {
            if (backPressHandler == null) {
                // Both helpers are created lazily here, so they are never null in the checks that
                // follow.
                backPressHandler = new StickerHelper();
            }
            if (frameSource == null) {
                frameSource = new FrameData();
            }

            // Fragments are checked in a fixed priority, and only the first one whose h0 check
            // holds receives the press.
            if (cropFragment != null && cropFragment.h0()) {
                cropFragment.onBackPressed();
            } else if (blendFragment != null && blendFragment.h0()) {
                blendFragment.onBackPressed();
            } else if (overlayFragment != null && overlayFragment.h0()) {
                overlayFragment.onBackPressed();
            } else if (effectFragment != null && effectFragment.h0()) {
                effectFragment.onBackPressed();
            } else if (frameFragment != null && frameFragment.h0()) {
                frameFragment.onBackPressed();
            } else if (blurFragment != null && blurFragment.h0()) {
                blurFragment.onBackPressed();
            } else if (frameSource != null && frameSource.isShownIn(activityRef)) {
                // Already handled by the text editor
            } else if (cutoutHelper != null && cutoutHelper.h0()) {
                cutoutHelper.dismissEditor();
            } else if (backgroundFragment != null && backgroundFragment.h0()) {
                backgroundFragment.closeBrushes();
            } else if (blurFragmentRef != null && blurFragmentRef.h0()) {
                blurFragmentRef.onBackClicked();
            } else if (actionPanel != null && actionPanel.h0()) {
                // If the panel is not applying changes, back closes it through
                // toggleEffectPanel(false); otherwise it applies the changes.
                if (!actionPanel.isApplyingChanges()) {
                    toggleEffectPanel(false);
                } else if (actionPanel != null && actionPanel.h0()) {
                    actionPanel.applyChanges();
                }
            } else {
                // Example: with page 8 open and no fragment showing, the first press shows page 9
                // and returns; a second press reaches the discard logic below.
                if (flipper.getDisplayedChild() != 9) {
                    showToolPage(9);
                    pendingButtonId = -1;
                    return;
                }
                if (frameSource != null && frameSource.handleBack(activityRef)) {
                    // Handled back press
                } else if (backPressHandler == null || !backPressHandler.closeStickerFragment()) {
                    if (frameSource != null && stickerContainer != null && FrameData.isLayoutVisible(stickerContainer)) {
                        // While the sticker container's layout is visible, back only hides the
                        // action option row (0 is VISIBLE, 8 is GONE) and never discards the edit.
                        if (actionPanel_layout.getVisibility() == 0) {
                            actionPanel_layout.setVisibility(8);
                        }
                    } else {
                        discardChanges();
                    }
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order. Window features come first, then the layout, then the
     * view lookups, intent extras and image loading. The overlay and watermark panels follow, and
     * the saved state and intent are restored last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean autoShowRewardVideo = true;
        // Feature 1 (no title) and flag 1024 (fullscreen) are requested before setContentView,
        // since window features cannot be requested after content is added.
        requestWindowFeature(1);
        getWindow().addFlags(1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        initDisplayAndAds();
        findStickerEditViews();
        readIntentExtras();
        // The motion-blur lookup comes after findStickerEditViews and readIntentExtras; both
        // lookup methods need setContentView to have run.
        findMotionBlurViews();
        setupButtons();
        loadEditingImage();
        initAnimations();
        setupTextFragment();
        initViewContainers();
        // The local flag ends up true only for a non-null, non-empty EffectListHolder.items; a
        // null or empty list leaves hasStickers false and skips initOverlayPanel.
        if (EffectListHolder.items == null || EffectListHolder.items.size() <= 0) {
            autoShowRewardVideo = false;
        }
        hasStickers = autoShowRewardVideo;
        if (hasStickers) {
            initOverlayPanel();
        }
        initOverlay();
        findWatermarkViews();
        initViews(savedInstanceState);
        // Runs after every panel and the watermark list exist, so whatever restoreFromIntent
        // applies has its views in place.
        restoreFromIntent();
    }
}
