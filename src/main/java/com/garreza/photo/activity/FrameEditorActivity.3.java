/*
 * Hosts a photo frame editor that loads a source image, lays sticker views over it and swaps tool
 * panels and fragments in and out. loadInitialImage builds the starting picture: a file decoded,
 * scaled and rotated for normal sources, or the first cut asset plus a sticker read from an app
 * file for source type -3. Panel methods (alpha, blur, color, eraser, saved sticker) each set a
 * mode flag and swap their panel with bottomPanelMain. They all work on selectedSticker, which
 * must be set before they run. editMode decides whether fragments receive originalBitmap or
 * originalImageBitmap. setOverlay owns the overlay bitmaps that canvasView draws.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import b.m.a.n;
import sticker.adapter.HairColorAdapter;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.calrolia.EffectFragment;
import app.calrolia.GlitchFragment;
import app.calrolia.MotionFragment;
import app.photo.editor.fragment.OverlayFragment;
import app.calrolia.PipFragment;
import app.imageutil.DeviceFlags;
import app.imageutil.FilePathResolver;
import app.imageutil.ImageUtils;
import app.photo.editor.util.LoadingDialog;
import app.imageutil.NetworkUtils;
import app.photo.editor.util.PreferenceUtils;
import app.photo.editor.view.blur.BlurView;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.QuadTransformView;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import com.garreza.photo.widgets.canvas.WaterMarkView;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen that also receives sticker selection events through ItemSelectionListener; most of
 * its state is in the public fields below and is shared with the helper methods and fragment
 * callbacks.
 */
@TargetApi(13)
public class FrameEditorActivity extends b.m.a.c_2 implements ItemSelectionListener {
    public static final int[] RESOURCE_IDS;
    public LinearLayout bottomPanelMain;
    public Bitmap originalBitmap;
    public LinearLayout savedStickerPanel;
    public ImageButton eraserModeButton;
    public RelativeLayout eraserLayer;
    public ImageButton brushModeButton;
    public LinearLayout alphaPanel;
    public ImageButton moveModeButton;
    public RelativeLayout layout_pip_main;
    public LinearLayout colorPanel;
    /**
     * EXIF orientation passed to ImageUtils.rotateBitmap when a file image is loaded.
     */
    public int exifOrientation;
    public Matrix imageMatrix;
    public HairColorAdapter hairColorAdapter;
    public Bundle bundle;
    public SeekBar alphaSeekBar;
    public Matrix initialMatrix;
    public EraserView eraserView;
    /**
     * Sticker that the panel and eraser methods act on; showBlurPanel, showAlphaPanel,
     * enterEraserMode and enterSavedStickerMode dereference it without a null check.
     */
    public StickerView selectedSticker;
    public LinearLayout blurPanel;
    public CanvasView canvasView;
    public RelativeLayout toolView;
    /**
     * Set by loadInitialImage from hasCutAssets; chooses whether the cut-asset buttons are shown
     * in source type -3.
     */
    public boolean cutAssetsAvailable;
    public Animation slide_in_top;
    public SeekBar radialValue;
    public Animation slide_out_top;
    public SeekBar linearValue;
    public boolean isCutMode;
    public Animation slide_in_bot;
    public SeekBar blurSeekBar;
    public Animation slide_out_bot;
    public SeekBar tintProgressView;
    public StickerHelper stickerHelper;
    public SeekBar opacitySeekBar;
    public Button[] button_group;
    public FrameLayout stickerContainer;
    public Bitmap filterBitmap;
    public FrameLayout bgContainer;
    public BlurView blurView;
    /**
     * Density-scaled size set in initDisplayAndAds: 140 dp, e.g. 420 px on a density-3 screen.
     */
    public float scaleFact;
    public ImageView btnBack;
    public g.a.a.a.a.a_2 gpuImage;
    public ViewFlipper viewFlipper;
    public int currentSelectedPosition;
    public OverlayFragment overlayFragment;
    public QuadTransformView savedStickerView;
    public GlitchFragment glitchFragment;
    public View addText;
    public EffectFragment effectFragment;
    public View invisibleView;
    public PipFragment pipFragment;
    public HorizontalScrollView footerScroll;
    public MotionFragment motionFragment;
    public List<StickerData> stickerList;
    public String filePath;
    public WaterMarkView waterMarkView;
    public boolean hasWatermark;
    public LoadingDialog loadingDialog;
    /**
     * Height reserved for the banner, or 0 when ads are off.
     */
    public float adHeight;
    /**
     * Value -3 selects the cut-asset start path in loadInitialImage; any other value decodes
     * filePath.
     */
    public int sourceType;
    public SeekBar eraserSizeSeekBar;
    public SeekBar eraserHardnessSeekBar;
    public Bitmap overlayMask;
    public Bitmap overlayImage;
    public Bitmap originalImageBitmap;
    public FrameLayout eraserContainer;
    public Context context = this;
    /**
     * Values 0 and 2 make the glitch and pip fragments use originalBitmap; any other value uses
     * originalImageBitmap.
     */
    public int editMode = 2;
    public Matrix transferMatrix = new Matrix();
    public Matrix mTransImage = new Matrix();
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * -1 means no overlay is set; setOverlay keeps this in step with overlayImage and overlayMask.
     */
    public int overlayIndex = -1;
    public int fragmentContainerId = beautyroom.heart.crown.editor.R.id.pip_text_view_fragment_container;
    public int selectedIndex = -1;
    /**
     * Parallel to the list returned by loadBackgroundFolders: the item at index i came from the
     * folder named here at index i.
     */
    public List<String> assetNames = new ArrayList<>();
    public boolean isSavedStickerMode = false;
    public boolean isEraserMode = false;
    public boolean isColorMode = false;
    public boolean isAlphaMode = false;
    public boolean isBlurMode = false;
    /**
     * Cleared when cut assets are shown; enterEraserMode then calls toggleWatermarkFlag.
     */
    public boolean isDefaultLayout = true;
    public List<StickerData> frameList = new ArrayList<>();
    /**
     * When true, loadFolderItems leaves the back button hidden.
     */
    public boolean hideBackButton = false;

    /**
     * Runs one media scan per instance: the constructor connects, the connected callback scans the
     * stored path and the completion callback disconnects, so each step depends on the one before.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        // Never assigned, so the scanner infers the type from the file extension.
        public String mimeT;
        public String fileB;
        public MediaScannerConnection mm;

        public MediaScanner(Context context, File file, String mimeType) {
            fileB = file.getAbsolutePath();
            mm = new MediaScannerConnection(context, this);
            mm.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mm.scanFile(fileB, mimeT);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mm.disconnect();
        }
    }

    /**
     * Shows the glitch tool in the motion container, raising the container above its siblings
     * first. An existing instance for the "glitch_fragment" tag is reused, but its callback and
     * bitmap are set again so it always works on the current image. A new one also gets the intent
     * extras before it is added under that tag.
     */
    public final void showGlitchFragment() {
        // Both callbacks run the same transaction on getOverlayPanel's result. onBitmapReady first
        // hands the result to canvasView and afterwards calls refreshEditor; onFinished only runs
        // the transaction.
        MotionFragment.CropCallback cropCallback = new MotionFragment.CropCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                canvasView.setBlurEraserBitmap(bitmap);
                n offerTransaction = p().a();
                offerTransaction.d(FrameEditorActivity.getOverlayPanel(FrameEditorActivity.this));
                offerTransaction.a();
                FrameEditorActivity.refreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onFinished(boolean eraserReturn) {
                n offerTransaction = p().a();
                offerTransaction.d(FrameEditorActivity.getOverlayPanel(FrameEditorActivity.this));
                offerTransaction.a();
            }
        };
        FrameLayout motion_fragment_container = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.motion_fragment_container);
        motion_fragment_container.bringToFront();
        glitchFragment = (GlitchFragment) p().a("glitch_fragment");
        if (glitchFragment == null) {
            glitchFragment = new GlitchFragment();
            // A missing or recycled originalBitmap falls back to originalImageBitmap whatever
            // editMode is.
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    glitchFragment.setBitmap(originalBitmap);
                } else glitchFragment.setBitmap(originalImageBitmap);
            } else glitchFragment.setBitmap(originalImageBitmap);
            glitchFragment.setCallback(cropCallback);
            glitchFragment.m(getIntent().getExtras());
            n offerTransaction = p().a();
            offerTransaction.a(beautyroom.heart.crown.editor.R.id.motion_fragment_container, glitchFragment, "glitch_fragment");
            offerTransaction.b();
        } else {
            glitchFragment.setCallback(cropCallback);
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    glitchFragment.setBitmap(originalBitmap);
                } else glitchFragment.setBitmap(originalImageBitmap);
            } else glitchFragment.setBitmap(originalImageBitmap);
        }
    }

    /**
     * Sets up the loading dialog and reads the screen size into screenWidth and screenHeight. It
     * then decides the banner space: with ads on, adHeight comes from the banner size; with ads
     * off, adHeight is 0 and the sponsored frame's height is set to 0. When DeviceFlags is enabled
     * the frame is hidden outright and no banner is requested.
     */
    public final void initDisplayAndAds() {
        loadingDialog = new LoadingDialog(this);
        scaleFact = this.getResources().getDisplayMetrics().density * 140.0F;
        WindowManager w = this.getWindowManager();
        int height;
        // Display.getSize exists from API 13; older releases fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            w.getDefaultDisplay().getSize(size);
            this.screenWidth = size.x;
            height = size.y;
        } else {
            Display display = w.getDefaultDisplay();
            this.screenWidth = display.getWidth();
            height = display.getHeight();
        }
        this.screenHeight = height;
        layout_pip_main = (RelativeLayout) findViewById(beautyroom.heart.crown.editor.R.id.layout_pip_main);
        if (NetworkUtils.shouldShowAds()) {
            AdSize size = AdSize.g;
            adHeight = size.a(this);
        } else {
            adHeight = 0.0F;
            findViewById(beautyroom.heart.crown.editor.R.id.fml_frame_sponsored).getLayoutParams().height = 0;
        }

        if (DeviceFlags.isEnabled(context)) {
            FrameLayout layout = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.fml_frame_sponsored);
            layout.setVisibility(View.GONE);
        } else {
            if (NetworkUtils.shouldShowAds()) {
                FrameLayout layout = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.fml_frame_sponsored);
                AdManager.showBanner(this, layout, 1, AdUnitConfig.getInstance().getBannerUnitId(this));
            }
        }
    }

    /**
     * Same flow as showGlitchFragment, for the pip tool under the "pip_fragment" tag. It also
     * resets currentSelectedPosition to -1 and selects button 9 first. Its callbacks act on
     * getStickerPanel rather than the overlay panel.
     */
    public final void showPipFragment() {
        selectButton(9);
        currentSelectedPosition = -1;
        MotionFragment.CropCallback cropCallback = new MotionFragment.CropCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                canvasView.setBlurEraserBitmap(bitmap);
                n offerTransaction = p().a();
                offerTransaction.d(FrameEditorActivity.getStickerPanel(FrameEditorActivity.this));
                offerTransaction.a();
                FrameEditorActivity.refreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onFinished(boolean eraserReturn) {
                n offerTransaction = p().a();
                offerTransaction.d(FrameEditorActivity.getStickerPanel(FrameEditorActivity.this));
                offerTransaction.a();
            }
        };
        FrameLayout motion_fragment_container = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.motion_fragment_container);
        motion_fragment_container.bringToFront();
        pipFragment = (PipFragment) p().a("pip_fragment");
        if (pipFragment == null) {
            pipFragment = new PipFragment();

            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    pipFragment.setSourceBitmap(originalBitmap);
                } else pipFragment.setSourceBitmap(originalImageBitmap);
            } else pipFragment.setSourceBitmap(originalImageBitmap);
            pipFragment.setPickerCallback(cropCallback);
            pipFragment.m(getIntent().getExtras());
            n offerTransaction = p().a();
            offerTransaction.a(beautyroom.heart.crown.editor.R.id.motion_fragment_container, pipFragment, "pip_fragment");
            offerTransaction.b();
        } else {
            pipFragment.setPickerCallback(cropCallback);
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    pipFragment.setSourceBitmap(originalBitmap);
                } else pipFragment.setSourceBitmap(originalImageBitmap);
            } else pipFragment.setSourceBitmap(originalImageBitmap);
        }
    }

    /**
     * Array positions 0 to 8 are the indices other code uses to select these buttons, so their
     * order here fixes which button each index means.
     */
    public final void bindFrameButtons() {
        button_group = new Button[9];
        button_group[0] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_frame_overlay);
        button_group[1] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip);
        button_group[2] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip_layout);
        button_group[3] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip_sticker);
        button_group[4] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip_blender);
        button_group[5] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip_blur);
        button_group[6] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip_watermark);
        button_group[7] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_pip_cartoon);
        button_group[8] = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_overlay);
    }

    /**
     * Keeps the color list highlight in step with the selected sticker's color index; it does
     * nothing until both a sticker and the adapter exist.
     */
    public final void updateColorSelection() {
        StickerView sticker = selectedSticker;
        if (sticker != null) {
            HairColorAdapter adapter = hairColorAdapter;
            if (adapter != null) {
                adapter.setSelectedPosition(sticker.getColorStickerIndex());
            }
        }
    }

    public final void hideBlurPanel() {
        isBlurMode = false;
        bottomPanelMain.setVisibility(View.VISIBLE);
        blurPanel.setVisibility(View.GONE);
    }

    public final void refreshAllStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).refreshView();
            }
        }
    }

    public final void hideColorPanel() {
        isColorMode = false;
        bottomPanelMain.setVisibility(View.VISIBLE);
        colorPanel.setVisibility(View.GONE);
    }

    /**
     * Requests a jump of the footer to one footer height below its rest place, then a 200 ms slide
     * back to 0; the view flipper slides to 0 at the same time.
     */
    public final void animateFooterIn() {
        footerScroll.animate().translationY(footerScroll.getHeight()).setDuration(0L).start();
        footerScroll.animate().translationY(0.0F).setDuration(200L).start();
        viewFlipper.animate().translationY(0.0F).setDuration(200L).start();
    }

    public final void hideAlphaPanel() {
        isAlphaMode = false;
        bottomPanelMain.setVisibility(View.VISIBLE);
        alphaPanel.setVisibility(View.GONE);
    }

    public final void deselectWatermark() {
        if (hasWatermark) {
            WaterMarkView view = this.waterMarkView;
            if (view != null) {
                view.setEditing(false);
            }
        }
    }

    /**
     * Opens the blur panel and sets the seek bar from the sticker's current blur, converted to a
     * progress value by ImageUtils.blurToProgress.
     */
    public final void showBlurPanel() {
        isBlurMode = true;
        bottomPanelMain.setVisibility(View.GONE);
        blurPanel.setVisibility(View.VISIBLE);
        blurSeekBar.setProgress(ImageUtils.blurToProgress(selectedSticker.getBlurSticker()));
    }

    /**
     * Safe to call before the container exists or while it is empty; only StickerView children are
     * changed.
     */
    public final void deselectAllStickers() {
        FrameLayout layout = stickerContainer;
        if (layout != null && layout.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View child = stickerContainer.getChildAt(i);
                if (child != null && child instanceof StickerView) {
                    ((StickerView) child).setViewSelected(false);
                }
            }
        }
    }

    public final void showColorPanel() {
        isColorMode = true;
        bottomPanelMain.setVisibility(View.GONE);
        colorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the eraser on the selected sticker: a fresh EraserView is built on the sticker's
     * alpha, the image matrix and canvasView, then added to eraserContainer. bottomPanelMain
     * becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public final void enterEraserMode() {
        isEraserMode = true;
        eraserView = null;
        eraserView = new EraserView(this, selectedSticker);
        eraserView.setBitmapAlpha(selectedSticker.getBitmapAlpha());
        eraserView.setUndoRedoStageChangeListener(eraserListener);
        eraserView.setPipMatrix(imageMatrix);
        eraserView.setPipView(canvasView);
        // Runs 50 ms later, after the steps below have added the view. The stored size of 0 to 100
        // is mapped onto 0 to one fifth of the sticker width: with width 1000 and the default of
        // 50 the eraser size is 100.
        eraserView.postDelayed(() -> {
            eraserModeButton.setSelected(true);
            moveModeButton.setSelected(false);
            brushModeButton.setSelected(false);
            int size = PreferenceUtils.getInt(this, "sizeEraserSticker", 50);
            int hardness = PreferenceUtils.getInt(this, "hardnessEraser", 50);
            eraserSizeSeekBar.setProgress(size);
            eraserHardnessSeekBar.setProgress(hardness);
            eraserView.setSizeEraser((int) progressToValue(size, 0.0F, selectedSticker.sourceBitmap.getWidth() / 5));
            eraserView.setHardnessEraser(hardness);
        }, 50L);
        eraserContainer.addView(eraserView);
        prepareEraserMode();
        eraserLayer.setVisibility(View.VISIBLE);
        eraserLayer.bringToFront();
        bottomPanelMain.setVisibility(View.INVISIBLE);
        if (!isDefaultLayout) {
            toggleWatermarkFlag();
        }
    }

    /**
     * Hides the sticker by setting its bitmap alpha to 0 and places a QuadTransformView built from
     * its saved bitmap in eraserContainer for editing.
     */
    public final void enterSavedStickerMode() {
        isSavedStickerMode = true;
        StickerView sticker = selectedSticker;
        savedStickerView = new QuadTransformView(this, sticker, sticker.getSavedStickerBitmap());
        selectedSticker.setBitmapAlpha(0);
        eraserContainer.addView(savedStickerView);
        savedStickerPanel.setVisibility(View.VISIBLE);
        bottomPanelMain.setVisibility(View.INVISIBLE);
    }

    public final void showAlphaPanel() {
        isAlphaMode = true;
        bottomPanelMain.setVisibility(View.GONE);
        alphaPanel.setVisibility(View.VISIBLE);
        alphaSeekBar.setProgress(selectedSticker.getBitmapAlpha());
    }

    /**
     * Returns the first StickerView child reporting itself selected, or null when none is.
     */
    public final StickerView findSelectedSticker() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                if (sticker.isViewSelected()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    /**
     * Builds the background folder list from two sources, each item paired with an assetNames
     * entry at the same index. Asset folders under "cut" become type 3 items whose path comes from
     * findCutAsset, except names ImageUtils.isIgnoredAsset rejects. Folders under the app's bg
     * directory become type 0 items. A folder whose listing fails is skipped.
     */
    public final List<StickerData> loadBackgroundFolders() {
        btnBack.setVisibility(View.GONE);
        assetNames.clear();
        List<StickerData> list = new ArrayList<>();
        try {
            String[] folders = getAssets().list("cut");
            // An IOException on one folder skips only that folder; any other failure while listing
            // "cut" ends the asset part, and the bg directory is still read.
            if (folders != null && folders.length > 0) {
                for (int i = 0; i < folders.length; i++) {
                    if (!ImageUtils.isIgnoredAsset(folders[i])) {
                        try {
                            if (getAssets().list("cut/" + folders[i]) != null) {
                                String asset = findCutAsset(folders[i]);
                                StickerData data = new StickerData(-1, "cut/" + asset);
                                data.setType(3);
                                list.add(data);
                                assetNames.add(folders[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Asset folders are skipped when they cannot be listed.
        }
        File dir = new File("/data/data/beautyroom.heart.crown.editor/files/bg/");
        String[] names = dir.list();
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                if (new File(dir, names[i]).list() != null) {
                    StickerData data = new StickerData(-1, dir.getAbsolutePath() + "/" + names[i] + ".dat");
                    data.setType(0);
                    list.add(data);
                    assetNames.add(names[i]);
                }
            }
        }
        return list;
    }

    /**
     * For source type -3, the base bitmap is a blank 500x500 image for shop background items,
     * otherwise the first cut asset. The sticker decoded from the app file "tmp191119" is added on
     * a later main-thread turn. If that file is missing, no sticker is added.
     */
    public final void loadInitialImage() {
        cutAssetsAvailable = hasCutAssets();
        boolean isShopBackground = bundle.getBoolean("shop", false) && bundle.getString("typeItem").equals("background");
        if (sourceType == -3) {
            if (cutAssetsAvailable) {
                setSourceBitmap(isShopBackground ? Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888) : loadFirstCutAsset());
                isDefaultLayout = false;
                findViewById(beautyroom.heart.crown.editor.R.id.button_pip).setVisibility(View.VISIBLE);
                findViewById(beautyroom.heart.crown.editor.R.id.button_pip_cut).setVisibility(View.VISIBLE);
            } else {
                findViewById(beautyroom.heart.crown.editor.R.id.button_pip).setVisibility(View.GONE);
            }
            isCutMode = true;
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(openFileInput("tmp191119"));
                new Handler().post(() -> addBitmapSticker(bitmap, true));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Images narrower than 500 px are scaled up and wider than 1500 px scaled down before
            // rotation; any failure leaves originalImageBitmap unchanged.
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                if (bitmap.getWidth() < 500) {
                    bitmap = ImageUtils.scaleUp(bitmap);
                }
                originalImageBitmap = ImageUtils.rotateBitmap(
                        bitmap.getWidth() > 1500 ? ImageUtils.scaleDown(bitmap) : bitmap, filePath, exifOrientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(beautyroom.heart.crown.editor.R.id.btn_sticker_echo).setVisibility(View.GONE);
        }
        checkLibraryLoaded();
    }

    /**
     * mTransImage is reset to identity before the concatenation, so the result holds the same
     * values as imageMatrix. The shared transferMatrix instance is returned, so a later call
     * overwrites what an earlier caller holds.
     */
    public Matrix getTransformMatrix() {
        transferMatrix.reset();
        mTransImage.reset();
        transferMatrix.set(imageMatrix);
        transferMatrix.postConcat(mTransImage);
        return transferMatrix;
    }

    /**
     * Takes the first file of the first folder under "cut"; returns null on an IOException.
     */
    public final Bitmap loadFirstCutAsset() {
        try {
            String[] folders = getAssets().list("cut");
            String[] files = getAssets().list("cut/" + folders[0]);
            return BitmapFactory.decodeStream(getAssets().open("cut/" + folders[0] + "/" + files[0]));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Maps a 0..100 progress value linearly onto the range min..max.
    public float progressToValue(int progress, float min, float max) {
        return (max - min) * progress / 100.0F + min;
    }

    /**
     * Returns 0 when the uri is null or the EXIF read throws.
     */
    public final int getOrientation(Uri uri) {
        if (uri != null) {
            String path = FilePathResolver.getPath(this, uri);
            try {
                return ImageUtils.getExifOrientation(path);
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Result matches the input's size and is filled with opaque black; the input pixels are not
     * read.
     */
    public Bitmap createBlackBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawColor(-16777216);
        return result;
    }

    /**
     * filterBitmap is reallocated at the input's size on every call and kept in the field. The
     * filtered output is copied into mutable ARGB_8888 bitmaps before the processor with parameter
     * 50 produces the returned bitmap.
     */
    public Bitmap applyFilter(Bitmap bitmap, int color) {
        gpuImage.b(bitmap);
        filterBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(filterBitmap);
        g.a.a.a.a.q filter = new g.a.a.a.a.f_2();
        filter.a(filterBitmap);
        gpuImage.a(filter);
        canvas.drawColor(color);
        Bitmap filtered = gpuImage.b().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);
        d.l.a.e.a_2 processor = new d.l.a.e.a_2();
        processor.a(new d.l.a.e.d.a_2(50));
        return processor.a(filtered.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Lists the items of one folder picked from loadBackgroundFolders. Type 3 reads asset files
     * under "cut/<folder>"; type 0 reads the bg directory and skips names containing ".io". Any
     * other type returns an empty list.
     */
    public final List<StickerData> loadFolderItems(String folder, int type) {
        if (!hideBackButton) {
            btnBack.setVisibility(View.VISIBLE);
        }
        List<StickerData> list = new ArrayList<>();
        if (type == 3) {
            try {
                String[] files = getAssets().list("cut/" + folder);
                for (String file : files) {
                    StickerData data = new StickerData(-1, "cut/" + folder + "/" + file);
                    data.setType(3);
                    list.add(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == 0) {
            for (String file : new File("/data/data/beautyroom.heart.crown.editor/files/bg/" + folder).list()) {
                if (!file.contains(".io")) {
                    StickerData data = new StickerData(-1,
                            "/data/data/beautyroom.heart.crown.editor/files/bg/" + folder + "/" + file);
                    data.setType(0);
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * Applies the same margins to the main bar and every tool panel so that swapping them does not
     * shift the layout.
     */
    public final void setPanelMargins(int left, int top, int right, int bottom) {
        setMargins(savedStickerPanel, left, top, right, bottom);
        setMargins(bottomPanelMain, left, top, right, bottom);
        setMargins(alphaPanel, left, top, right, bottom);
        setMargins(blurPanel, left, top, right, bottom);
        setMargins(colorPanel, left, top, right, bottom);
    }

    /**
     * Replaces the overlay only when both bitmaps are given; a negative index is raised to 0, so
     * -5 stores 0. The previous image and mask are recycled before replacement, so callers must
     * not keep using them. When either bitmap is null, the overlay is cleared and overlayIndex
     * returns to -1. canvasView is refreshed in both cases if it exists.
     */
    public final void setOverlay(int index, Bitmap image, Bitmap mask) {
        if (index < 0) {
            index = 0;
        }
        if (image != null && mask != null) {
            overlayIndex = index;
            Bitmap oldImage = overlayImage;
            if (oldImage != null) {
                oldImage.recycle();
            }
            overlayImage = image;
            Bitmap oldMask = overlayMask;
            if (oldMask != null) {
                oldMask.recycle();
            }
            overlayMask = mask;
            CanvasView view = canvasView;
            if (view != null) {
                view.updateOverlay();
                canvasView.invalidate();
            }
            ImageUtils.releaseMemory(context);
            return;
        }
        overlayImage = null;
        overlayMask = null;
        overlayIndex = -1;
        CanvasView view = canvasView;
        if (view != null) {
            view.updateOverlay();
            canvasView.invalidate();
        }
    }
}
