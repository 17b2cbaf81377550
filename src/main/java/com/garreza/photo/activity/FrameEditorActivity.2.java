/*
 * Runs the photo editor screen, which layers stickers, watermarks, frames, overlay patterns and
 * blur, splash, pip and brush tools over a working bitmap. Most tool launchers choose their input
 * the same way: originalBitmap when it exists, is not recycled and editMode is 0 or 2, otherwise
 * sourceBitmap. restoreFromIntent reads intentExtras once to decide which tool page or fragment
 * opens first, and records the matching footer button in pendingButtonId. Static accessors let
 * listeners and the BlurTask inner class reach activity state. stickerContainer is assigned only
 * in initViewContainers, so removeStickerViews and BlurTask throw NullPointerException if they run
 * before it.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.n;
import beautyroom.heart.crown.editor.R;
import com.garreza.photo.widgets.canvas.WaterMarkView;
import com.garreza.photo.widgets.textsticker.DecorateView;
import com.garreza.photo.widgets.textview.TextViewMainFont;

import app.imaging.ImageParams;
import app.text.style.StyleBase;
import app.task.LegacyAsyncTask;
import app.photo.editor.adapter.ItemAdapter;
import app.photo.editor.adapter.PanelAdapter;
import sticker.adapter.ThumbnailAdapter;
import app.photo.editor.adapter.WatermarkAdapter;
import app.ads.AdManager;
import app.collage.editor.AppPrefs;
import app.collage.editor.DialogUtils;
import app.model.EffectListHolder;
import app.photo.editor.fragment.EffectFragment;
import app.calrolia.FilterFragment;
import app.calrolia.FrameFragment;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.photo.editor.sticker.view.StickerHolder;
import app.sticker.view.StickerView;
import app.imageutil.ActivityUtils;
import app.imageutil.ImageUtils;
import app.photo.editor.util.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint annotation that marks the class as targeting API 13, so lint does not warn about calls that
 * need that level.
 */
@TargetApi(13)
public class FrameEditorActivity extends b.m.a.c_2 implements ItemSelectionListener {

    public static final int[] PRESET_VALUES;

    /**
     * Action code for saving; copied into the instance field actionSave.
     */
    private static final int ACTION_SAVE = 4;

    private static final int ACTION_SHARE = 5;

    private static final int ACTION_OPEN = 3;

    /**
     * Both fields alias this activity, so code holding them reaches the same instance.
     */
    public b.m.a.c_2 activityRef = this;
    public Context appContext = this;

    /**
     * Starts at 2; with 0 this is the value that lets tool launchers use originalBitmap instead of
     * sourceBitmap.
     */
    public int editMode = 2;

    /**
     * restoreFromIntent opens the frame fragment only when hasFrameOverlay and pendingFrame are
     * both true and no shop sticker was requested.
     */
    public boolean hasFrameOverlay;
    public boolean pendingFrame = false;

    public Matrix cropMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    public Matrix imageMatrix;
    public Matrix drawMatrix;
    public Matrix savedMatrix;

    public Bitmap originalBitmap;
    public Bitmap overlayBitmap;

    public int fromFrame;

    public int screenHeight = 0;

    public int viewWidth = 0;

    /**
     * Used as the overlay controller: setPattern and runFilterTask apply a pattern, and
     * setFilterAlpha takes the overlay seek bar value.
     */
    public FilterFragment blurHelper;
    /**
     * With autoOpenSticker true, restoreFromIntent opens the sticker page unless a shop frame was
     * requested; hasStickers chooses which footer child's width sets the first scroll distance.
     */
    public boolean autoOpenSticker = true, hasStickers;
    public Bundle intentExtras;
    /**
     * Set when the shop sends a sticker; it stops the pending frame fragment from opening in
     * restoreFromIntent.
     */
    public boolean stickerRequested = false;
    public ImageParams blurParams;

    public List<StickerData> stickerItems = new ArrayList<>();

    public Button[] buttons;
    public PipViewCallback canvasView;
    public RelativeLayout contentLayout;
    public RelativeLayout focalZoomLayout;
    public RelativeLayout motionBlurLayout;
    public StickerView stickerView;

    /**
     * -1 means refreshStickerBitmap uses sourceBitmap; a value of 0 or more indexes frameAdapter.
     */
    public int selectedIndex = -1;
    public FrameLayout stickerContainer, watermarkContainer;
    public WaterMarkView watermarkView;
    public List<StickerData> watermarkItems;
    public RecyclerView watermarkList;
    /**
     * Cleared by hideStickerPanel.
     */
    public boolean isPipMode = false;
    public FrameFragment frameFragment;
    public LegacyAsyncTask blurTask;
    /**
     * Overlay pattern adapter created in initOverlayPanel; while it is null, restoreFromIntent
     * skips the preselected-overlay branch.
     */
    public ThumbnailAdapter config;
    public ThumbnailAdapter frameAdapter;
    /**
     * 255 is full opacity.
     */
    public int blurAlpha = 255;
    public SeekBar alphaSeekbar;
    public StickerView currentSticker;
    public HorizontalScrollView footerScroll;

    public int selectedLayerIndex = -1;
    public View addTextWatermarkView;

    /**
     * Instance copies of the action codes.
     */
    public int actionSave = ACTION_SAVE;
    public int actionShare = ACTION_SHARE;
    public int actionOpen = ACTION_OPEN;
    public RelativeLayout blendToolContainer;

    public Bitmap sourceBitmap;

    public Bitmap frameBitmap;

    public int blurLevel;

    /**
     * Defaults to true; the header swaps in showStickerEditor and showEditorHeader, and the
     * zero-margin layoutPanels call, happen only while it is true.
     */
    public boolean adsHidden = true;
    /**
     * Resource id of the footer button tied to the current tool page, or -1 when the page has
     * none.
     */
    public int pendingButtonId;

    public LoadingDialog progressDialog;
    public float adHeight;
    public int panelOffset;

    public boolean blendActive = false;
    public LinearLayout blendPanel, colorPanel, alphaPanel, bottomPanelMain, toolPanel;
    public SeekBar opacitySeekbar;
    /**
     * Kept so restoreFromIntent can scroll the overlay list to a preselected pattern.
     */
    public LinearLayoutManager overlayLayoutManager;
    public ViewFlipper flipper;
    public StickerHolder stickerHolder;
    public g.a.a.a.a.a_2 imageProcessor;
    public View panelView;
    public EffectFragment effectFragment;
    public ItemAdapter itemAdapter;
    public PanelAdapter panelAdapter;

    // Static accessors used by inner classes and other editor helpers.
    public static StickerView getCurrentSticker(FrameEditorActivity activity) {
        return activity.currentSticker;
    }

    public static StickerView.EditModeListener getStickerListener(FrameEditorActivity activity) {
        return activity.stickerListener;
    }

    public static g.a.a.a.a.a_2 getImageProcessor(FrameEditorActivity activity) {
        return activity.imageProcessor;
    }

    public static ImageParams getBlurParams(FrameEditorActivity activity) {
        return activity.blurParams;
    }

    /**
     * Returns blurHelper; the overlay seek bar routes its alpha through this.
     */
    public static FilterFragment getOverlayController(FrameEditorActivity activity) {
        return activity.blurHelper;
    }

    public static int getBlurAlpha(FrameEditorActivity activity) {
        return activity.blurAlpha;
    }

    public static int getSelectedLayerIndex(FrameEditorActivity activity) {
        return activity.selectedLayerIndex;
    }

    public static WaterMarkView getWatermarkView(FrameEditorActivity activity) {
        return activity.watermarkView;
    }

    public static int getPanelOffset(FrameEditorActivity activity) {
        return activity.panelOffset;
    }

    public static float getAdHeight(FrameEditorActivity activity) {
        return activity.adHeight;
    }

    public static LoadingDialog getProgressDialog(FrameEditorActivity activity) {
        return activity.progressDialog;
    }

    public static HorizontalScrollView getFooterScroll(FrameEditorActivity activity) {
        return activity.footerScroll;
    }

    /**
     * Asks for confirmation first. Clearing the session and finishing are passed as the callback
     * to AdManager.showInterstitial rather than run straight from the dialog.
     */
    public final void discardChanges() {
        DialogUtils.showDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, (dialog, which) -> AdManager.showInterstitial(FrameEditorActivity.this, () -> {
            ActivityUtils.clearSession(FrameEditorActivity.this);
            FrameEditorActivity.this.finish();
        }));
    }

    /**
     * Switches to page 9, picks the input bitmap and opens the "blur" tool, then clears
     * pendingButtonId. For example, with originalBitmap loaded but editMode 1, sourceBitmap is
     * sent.
     */
    public final void showBlurPanel() {
        showToolPage(9);
        Bitmap target;
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            target = sourceBitmap;
        } else {
            if (editMode == 0 || editMode == 2) {
                target = originalBitmap;
            } else {
                target = sourceBitmap;
            }
        }

        showBlurFragment("blur", target, null);
        pendingButtonId = -1;
    }

    /**
     * Removes only the StickerView children, calls commitBlur(false) and leaves pip mode.
     */
    public final void hideStickerPanel() {
        removeStickerViews();
        commitBlur(false);

        isPipMode = false;

        // Switches to page 9 only when the flipper is not already showing it, so a visible page 9
        // is not reset.
        if (flipper.getDisplayedChild() != 9) {
            showToolPage(9);
            pendingButtonId = -1;
        }
        // The current sticker is deselected only when the main bottom panel is on screen.
        if (bottomPanelMain.isShown()) {
            if(stickerView != null) stickerView.setViewSelected(false);
        }
    }

    /**
     * Uses the same input rule as showBlurPanel, but leaves the flipper page and pendingButtonId
     * as they are.
     */
    public final void showColorSplashPanel() {
        Bitmap work;

        if (originalBitmap == null || originalBitmap.isRecycled()) {
            work = sourceBitmap;
        } else {
            if (editMode == 0 || editMode == 2) {
                work = originalBitmap;
            } else {
                work = sourceBitmap;
            }
        }

        showBlurFragment("colorSplash", work, null);
    }

    /**
     * Both overlay containers are raised above their siblings. The sticker container's hierarchy
     * listener hooks every view added to it.
     */
    public final void initViewContainers() {
        stickerContainer = (FrameLayout) findViewById(R.id.sticker_view_container);
        stickerContainer.bringToFront();
        stickerContainer.setOnHierarchyChangeListener(new StickerChildListener());
        watermarkContainer = (FrameLayout) findViewById(R.id.watermark_view_container);
        watermarkContainer.bringToFront();
    }

    /**
     * Runs the shop request first, then the fromFrame case, then the first true open flag, and
     * finally the hide flags and footer scroll.
     */
    public final void restoreFromIntent() {

        boolean fromShop = false;
        // "typeItem" chooses between applying a background pack, opening a frame from a pack, or
        // adding a sticker pack.
        if (intentExtras.getBoolean("shop", false)) {
            String type = intentExtras.getString("typeItem");
            if (type.equals("background")) {
                // A delay of 0 still posts the work to a later message, so it runs after the
                // current setup code has returned.
                new Handler().postDelayed(() -> {
                    selectFrameByName(intentExtras.getString("package"));
                    applyFrameAt(0);
                }, 0);
            } else if (type.equals("frame")) {
                // Marks a shop frame request so the sticker page is not opened automatically
                // below.
                fromShop = true;

                frameFragment = (FrameFragment) p().a("frameImageFragment");
                if (frameFragment == null || !frameFragment.h0()) {
                    showFrameFragment();
                }
                // The fragment is looked up again after 100 ms instead of reusing the earlier
                // reference, and is used only if it is then present and h0() holds.
                new Handler().postDelayed(() -> {

                    String framePkg = intentExtras.getString("package");
                    frameFragment = (FrameFragment) p().a("frameImageFragment");
                    if (frameFragment != null && frameFragment.h0()) {
                        frameFragment.selectFrameByName(framePkg);
                        frameFragment.selectPosition(0);
                    }
                }, 100);
            } else if (type.equals("sticker")) {
                stickerRequested = true;
                // The sticker pack named by "package" is added 50 ms later.
                new Handler().postDelayed(() -> addPipSticker(intentExtras.getString("package")), 50);
            }
        }

        // fromFrame -3 opens page 1 with the pip button marked, 100 ms later.
        if (fromFrame == -3) {
            new Handler().postDelayed(() -> {
                showToolPage(1);
                pendingButtonId = R.id.button_pip;
            }, 100);
        }

        if (autoOpenSticker && !fromShop) {
            showStickerPanel();
        }

        // Only the first true flag is handled, in this order: openMotion, openPIP, openGlitch,
        // openSplash, openBrush, openCrop, openBlur. After them come the frame overlay case and
        // the selectedSticker cases.
        boolean pipOpened = intentExtras.getBoolean("openMotion", false);
        boolean packOpened = intentExtras.getBoolean("openPIP", false);
        boolean glitchOpened = intentExtras.getBoolean("openGlitch", false);
        boolean colorSplashOpened = intentExtras.getBoolean("openSplash", false);
        boolean brushOpened = intentExtras.getBoolean("openBrush", false);
        boolean cropOpened = intentExtras.getBoolean("openCrop", false);
        boolean blurOpened = intentExtras.getBoolean("openBlur", false);

        String selectedPack = intentExtras.getString("selectedSticker", null);


        if (pipOpened) {
            showPipPanel();
        } else if (packOpened) {
            // The PIP, glitch, splash and brush paths make their footer button visible before
            // opening the tool.
            View view = findViewById(R.id.button_pip_pip);
            view.setVisibility(View.VISIBLE);
            showPipFragment();
        } else if (glitchOpened) {
            View view = findViewById(R.id.button_pip_glitch);
            view.setVisibility(View.VISIBLE);
            showGlitchFragment();
        } else if (colorSplashOpened) {
            View view = findViewById(R.id.button_pip_color);
            view.setVisibility(View.VISIBLE);
            showColorSplashPanel();
        } else if (brushOpened) {
            View view = findViewById(R.id.button_pip_brush);
            view.setVisibility(View.VISIBLE);
            setupBrushFragment();
        } else if (cropOpened) {
            // Crop also opens the sticker page afterwards.
            setupCropFragment();
            showStickerPanel();
        } else if (blurOpened) {
            showBlurPanel();
        } else if (hasFrameOverlay) {
            if (!stickerRequested) {
                if (pendingFrame) {
                    showToolPage(9);
                    pendingButtonId = -1;
                    showFrameFragment();
                }
            }
        } else if (selectedPack == null || selectedPack.equals("")) {
            int defaultFrame = intentExtras.getInt("selectedFrameType", -1);
            intentExtras.getString("selectedPackFrame", null);
            if (defaultFrame == 0) {
                selectFrameAt(intentExtras.getInt("selectedFrameRes", 0));
                showFrameOverlay();
                if (defaultFrame == 1) {
                    blurLevel = -1;
                } else if (defaultFrame == 0) {
                    blurLevel = -2;
                }

            } else if (defaultFrame == 2) {
                showFrameOverlay();
            } else if (defaultFrame == -2) {
                showToolPage(9);
            }
        } else if (selectedPack.equals("_default_overlay")) {
            if (config != null) {
                showToolPage(8);
                int i = intentExtras.getInt("selectedStickerPos", -1);
                if (i >= 0 && EffectListHolder.effects != null && EffectListHolder.effects.size() > i) {
                    StickerData item = EffectListHolder.effects.get(i);
                    blurHelper.setPattern(true, item.stickerId);
                    blurHelper.runFilterTask();
                    config.setSelectedPosition(i);

                    if (overlayLayoutManager != null) {
                        overlayLayoutManager.scrollToPosition(i);
                    }
                }
            }
        } else {
            showStickerPanel();
        }

        // The hide flags are read after a tool may already have opened, so they only remove footer
        // buttons.
        boolean hideEffect = intentExtras.getBoolean("hideEffect", false);
        boolean hideBlur = intentExtras.getBoolean("hideBlur", false);
        boolean hideGlitch = intentExtras.getBoolean("hideGlitch", false);

        if (hideEffect) {
            findViewById(R.id.button_pip_blur_effect).setVisibility(View.GONE);
        }
        if (hideBlur) {
            findViewById(R.id.button_pip_blur).setVisibility(View.GONE);
        }
        if (hideGlitch) {
            findViewById(R.id.button_pip_glitch).setVisibility(View.GONE);
        }

        if (adsHidden) {
            layoutPanels(0, 0, 0, 0);
        }

        // When the prefs check passes, the footer scrolls right by one child's width after 500 ms,
        // then back to the far left at 1500 ms.
        if (AppPrefs.checkOpenEditorLimit(this)) {
            LinearLayout innerLayout = (LinearLayout) findViewById(R.id.square_footer_inner_container);
            footerScroll.postDelayed(() -> footerScroll.scrollTo(innerLayout.getChildAt(!hasStickers ? 1 : 0).getMeasuredWidth(), 0), 500);
            footerScroll.postDelayed(() -> footerScroll.fullScroll(View.FOCUS_LEFT), 1500);
        }
    }

    /**
     * Swaps the header to a done icon with the title "Sticker" and toggles the watermark flag, but
     * only while adsHidden is true.
     */
    public final void showStickerEditor() {
        if (adsHidden) {
            hideToolPanels();

            ImageButton save = findViewById(R.id.button_save_pip_image);
            save.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white));
            TextViewMainFont title = findViewById(R.id.textView_header);
            title.setText("Sticker");
            toggleWatermarkFlag();
        }
    }

    /**
     * Connects when constructed, scans mPath with mimeTypeString once connected, and disconnects
     * after the scan completes, so each instance handles one file.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeTypeString;
        public String mPath;
        public MediaScannerConnection msc;

        public MediaScanner(Context context, File savedFile, String mimeType) {
            mPath = savedFile.getAbsolutePath();
            msc = new MediaScannerConnection(context, this);
            msc.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            msc.scanFile(mPath, mimeTypeString);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            msc.disconnect();
        }
    }

    /**
     * Shows the progress dialog, builds the output bitmap off the main thread, then on the main
     * thread dismisses the dialog, clears all sticker views and the selection, and hands the
     * result to canvasView as the blur eraser bitmap.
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

    /**
     * Reverses showStickerEditor: restores the save icon and the "Editor" title and hides the
     * watermark.
     */
    public final void showEditorHeader() {
        if (adsHidden) {
            ImageButton save = (ImageButton) findViewById(R.id.button_save_pip_image);
            save.setImageBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_save));
            TextViewMainFont title = (TextViewMainFont) findViewById(R.id.textView_header);
            title.setText("Editor");
            hideWaterMark();
        }
    }

    /**
     * Every child added to the sticker container must be a DecorateView, or the cast throws
     * ClassCastException.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View parent, View child) {
            final DecorateView textStickerFrameView = (DecorateView) child;
            textStickerFrameView.setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {

                @Override
                public void onTouchUp(StyleBase styleFile) {
                    // On touch-up, the style records the current getTransformMatrix value.
                    styleFile.setMatrix(getTransformMatrix());
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Opens page 0 with the frame overlay button marked.
     */
    public final void showFrameOverlay() {
        pendingButtonId = R.id.button_frame_overlay;
        showToolPage(0);
    }

    /**
     * The result callback passes the bitmap to canvasView, runs a transaction on getEffectPanel
     * and calls refreshEditor; the dismiss callback runs only that transaction.
     */
    public final void showFrameFragment() {

        FrameFragment.FrameCallback listener = new FrameFragment.FrameCallback() {
            @Override
            public void onFrameResult(Bitmap blurredPhoto) {
                canvasView.setBlurEraserBitmap(blurredPhoto);
                n ftr = p().a();
                ftr.d(getEffectPanel(FrameEditorActivity.this));
                ftr.a();
                refreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onFrameDismissed(boolean blur) {
                n ftr = p().a();
                ftr.d(getEffectPanel(FrameEditorActivity.this));
                ftr.a();
            }
        };

        // Raised so the frame fragment is drawn over the canvas and the sticker layers.
        findViewById(R.id.frame_image_fragment_container).bringToFront();

        // A fragment tagged "frameImageFragment" is reused when it exists and gets the fresh
        // listener and base bitmap. Otherwise a new one is created with the intent extras as
        // arguments and added under that tag.
        frameFragment = (FrameFragment) p().a("frameImageFragment");

        if (frameFragment == null) {
            frameFragment = new FrameFragment();
            frameFragment.setBaseBitmap(originalBitmap == null ||
                    originalBitmap.isRecycled() ? sourceBitmap : editMode == 0 || editMode == 2 ? originalBitmap : sourceBitmap);
            frameFragment.setListener(listener);
            Bundle params = getIntent().getExtras();
            frameFragment.setArguments(params);

            n ftr = p().a();
            ftr.a(R.id.frame_image_fragment_container, frameFragment, "frameImageFragment");
            ftr.b();
        } else {
            frameFragment.setListener(listener);
            frameFragment.setBaseBitmap(originalBitmap == null ||
                    originalBitmap.isRecycled() ? sourceBitmap : editMode == 0 || editMode == 2 ? originalBitmap : sourceBitmap);
        }
    }

    /**
     * Without a sourceBitmap the editor cannot work, so it shows a centered error toast with
     * halved offsets and finishes.
     */
    public final void checkLibraryLoaded() {
        if (sourceBitmap == null) {
            Context context = appContext;
            Toast toast = Toast.makeText(context, getString(R.string.save_image_lib_loading_error_message), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
        }
    }

    public final void hideStickerEditor() {

    }

    /**
     * Opens page 9 with no footer button marked, then sets up the motion fragment.
     */
    public final void showPipPanel() {
        showToolPage(9);
        pendingButtonId = -1;
        setupMotionFragment();
    }

    /**
     * The sticker button is shown when either asset folder has entries. Otherwise it is shown only
     * if a directory under the app's "/s/" folder passes containsItem and holds more than one
     * entry; a matching folder with one file leaves it hidden.
     */
    public final void updateStickerButton() {
        try {
            String[] stickerAssets = getAssets().list("stickers");
            String[] defaultAssets = getAssets().list("stickerDefault");
            File[] files = ImageUtils.getAppDir(this, "/s/", "").listFiles();
            View button = null;
            if (stickerAssets != null && stickerAssets.length > 0) {

            } else if (defaultAssets != null && defaultAssets.length > 0) {

            } else {
                if (files != null && files.length > 0) {
                    boolean hasStickers = false;
                    for (int i = 0; i < files.length; ++i) {
                        if (files[i].isDirectory() &&
                                ImageUtils.containsItem(files[i].getName())) {
                            if (files[i].listFiles().length > 1) {
                                hasStickers = true;
                                break;
                            }
                        }
                    }

                    if (!hasStickers) {
                        button = findViewById(R.id.button_pip_sticker);
                        button.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    button = findViewById(R.id.button_pip_sticker);
                    button.setVisibility(View.GONE);
                    return;
                }
            }

            if (button == null) {
                button = findViewById(R.id.button_pip_sticker);
            }
            button.setVisibility(View.VISIBLE);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens page 3 with the sticker button marked.
     */
    public final void showStickerPanel() {
        showToolPage(3);
        pendingButtonId = R.id.button_pip_sticker;
    }

    /**
     * The adapter starts with item 0 selected. Tapping an item selects it and unhides the
     * watermark, while the add-text view clears the selection with -1 and hides the watermark.
     */
    public final void initWatermarkPanel() {
        final WatermarkAdapter stickerAdapter2 = new WatermarkAdapter(watermarkItems, this, R.layout.item_watermark);
        stickerAdapter2.setRoundedCorners(true);
        stickerAdapter2.setCrossFade(false);
        stickerAdapter2.setPlaceholderEnabled(false);
        stickerAdapter2.setSelectedPosition(0);
        stickerAdapter2.setClickListener(new ThumbnailAdapter.ItemClickListener() {
            @Override
            public void onItemClick(StickerData item, int position) {
                stickerAdapter2.setSelectedPosition(position);
                getWatermarkView(FrameEditorActivity.this).setHidden(false);
            }
        });

        watermarkList.setAdapter(stickerAdapter2);
        watermarkList.setItemAnimator(new b.s.c.c_2());
        refreshStickerBitmap();
        addTextWatermarkView.setOnClickListener(v -> {
            stickerAdapter2.setSelectedPosition(-1);
            watermarkView.hide();
        });
    }

    /**
     * Children are collected first and removed afterwards, because removing while walking indexes
     * up to a fixed count would shift later children down and skip them.
     */
    public final void removeStickerViews() {
        int count = stickerContainer.getChildCount();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            View v = stickerContainer.getChildAt(i);
            if (v instanceof StickerView) {
                views.add(v);
            }
        }

        for (int i = 0; i < views.size(); ++i) {
            final View v = views.get(i);
            stickerContainer.removeView(v);
        }
    }

    /**
     * With selectedIndex -1 this uses sourceBitmap; with 0 or more it decodes that frameAdapter
     * item's resource. When frameAdapter is null or the index is below -1, it returns without
     * updating the watermark.
     */
    public final void refreshStickerBitmap() {
        Bitmap bitmap;
        if (selectedIndex == -1) {
            bitmap = sourceBitmap;
        } else if (frameAdapter != null && selectedIndex >= 0) {
            StickerData item = frameAdapter.getItem(selectedIndex);
            bitmap = BitmapFactory.decodeResource(getResources(), item.stickerId);
        } else {
            return;
        }
        updateWatermark(bitmap);
    }

    /**
     * Position 0 means no overlay: it clears originalBitmap, which also makes later tools fall
     * back to sourceBitmap, redraws the canvas and hides the transparency panel. Other positions
     * apply the pattern and show the panel. Tapping the already selected position does nothing.
     */
    public final void initOverlayPanel() {
        ((Button) findViewById(R.id.button_overlay)).setVisibility(View.VISIBLE);
        final LinearLayout overlayTransparentPanel = (LinearLayout) findViewById(R.id.ll_editor_overlay_transparent);
        config = new ThumbnailAdapter(EffectListHolder.effects, FrameEditorActivity.this,
                R.layout.item_overlay_pattern);
        config.setRoundedCorners(false);
        config.setReserved(true);

        config.setClickListener((item, position) -> {
            if (config.getSelectedPosition() != position) {
                if (position == 0) {
                    originalBitmap = null;

                    if (canvasView != null) {
                        canvasView.postInvalidate();
                    }
                    overlayTransparentPanel.setVisibility(View.GONE);
                } else {
                    blurHelper.setPattern(true, item.stickerId);
                    blurHelper.runFilterTask();

                    overlayTransparentPanel.setVisibility(View.VISIBLE);
                }

                config.setSelectedPosition(position);
            }
        });

        overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView panel = (RecyclerView) findViewById(R.id.rcv_overlay_list);
        panel.setLayoutManager(overlayLayoutManager);
        panel.setAdapter(config);

        SeekBar overlayAlpha = (SeekBar) findViewById(R.id.skb_overlay_transparent);
        ImageUtils.tintSeekBar(this, overlayAlpha);
        // The alpha is applied only when the drag ends, not while the thumb moves.
        overlayAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                getOverlayController(FrameEditorActivity.this).setFilterAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    /**
     * True when the "cut" asset folder has entries; a listing IOException counts as false.
     */
    public final boolean hasCutAssets() {
        try {
            if (getAssets().list("cut").length > 0) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives effectFragment the source bitmap and the blur parameters before opening the effect
     * panel, so the panel starts from that input.
     */
    public void applyFrameSelection() {
        effectFragment.setSource(sourceBitmap, blurParams);
        toggleEffectPanel(true);
    }
}
