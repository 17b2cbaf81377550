/*
 * Runs a photo frame and sticker editor. A ViewFlipper of tool pages is switched by showToolPage,
 * which also moves the button highlight through updateToolSelection, with pendingIndex remembering
 * the lit button. Frame catalogs are StickerData lists: source 3 marks an entry read from assets
 * under "frames/<category>", and source 0 marks a file on disk. applyFrameItem decodes the chosen
 * frame on a worker thread and posts the result back to the main looper. Sticker views live in
 * stickerContainer, and blur work goes through fragments and BlurTask. initAnimations must run
 * before page switches or watermark updates, because it creates canvasView and loads the flipper
 * and its animations.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.i.e.a_2;
import b.m.a.c_2;
import b.m.a.n;
import com.garreza.photo.widgets.canvas.WaterMarkView;
import com.garreza.photo.widgets.textsticker.DecorateView;

import sticker.adapter.HairColorAdapter;
import sticker.adapter.StickerAdapter3;
import sticker.adapter.ThumbnailAdapter;
import app.ads.AdManager;
import app.calrolia.AdjustmentFragment;
import app.calrolia.BlurEraserFragment;
import app.calrolia.EchoFragment;
import app.calrolia.StickerFragment;
import app.collage.editor.ToastHelper;
import app.photo.editor.util.FilterId;
import app.photo.editor.util.Fonts;
import app.imageutil.ImageUtils;
import app.photo.editor.util.LoadingDialog;
import app.photo.editor.widget.canvas.CanvasController;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.QuadTransformView;
import app.sticker.view.StickerData;
import app.sticker.view.StickerView;
import app.text.style.StyleBase;
import app.task.LegacyAsyncTask;
import beautyroom.heart.crown.editor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity's public fields act as shared state between its methods, listeners and inner
 * classes, so most fields are written in one method and read in another.
 */
@TargetApi(13)
public class FrameEditorActivity extends c_2 implements
        ItemSelectionListener {

    /**
     * Normal icons, indexed by tool index, in parallel with toolButtons; updateToolSelection uses
     * it to restore the previously highlighted button.
     */
    public static final int[] ICON_NORMAL;
    /**
     * Highlighted icons, indexed the same way; its length bounds which indices updateToolSelection
     * will highlight.
     */
    public static final int[] ICON_SELECTED;
    public Bitmap originalBitmap;
    public QuadTransformView activeSticker;
    public ViewFlipper flipper;
    public Bitmap sourceBitmap;
    public Matrix imageMatrix, drawMatrix;
    public StickerFragment pipAdapter;
    /**
     * Mode value compared in onSaveRequested; a mode equal to 4 gets the "Frame-SaveQuit" label.
     */
    public int actionSave = 4;
    /**
     * Mode value compared in onSaveRequested; a mode equal to 3 gets the "Frame-SaveNormal" label.
     */
    public int actionOpen = 3;
    public AdjustmentFragment actionPanel;
    public ImageView backFrameButton;
    public boolean hideFrame;
    /**
     * Cleared by the worker thread in hairColorList once it has handed a non-null sourceBitmap to
     * the loading dialog, so that hand-off happens at most once while the flag stays false.
     */
    public boolean autoSaveEnabled = true;
    public float scaleFactor;
    public HorizontalScrollView footerScroll;
    public View bottomBarView;
    public LinearLayout bottomPanelMain;
    public RelativeLayout contentLayout;
    public LoadingDialog adController;
    public boolean hasChanges;
    public FrameLayout blendContainer;
    public ThumbnailAdapter adjustController;
    public RecyclerView frameRecycler;
    public Animation animSlideIn;
    public Animation animSlideOut;
    public Animation animFadeOut;
    public Animation animFadeIn;
    public StickerAdapter3 blurTask;
    public StickerAdapter3 config;
    public View addBackgroundButton;
    public LegacyAsyncTask backgroundTask;
    public HairColorAdapter blurAdapterHolder;
    public LinearLayout colorPanel;
    public FrameLayout watermarkContainer;
    public View addTextWatermarkView;
    public WaterMarkView watermarkView;
    public EchoFragment blurFragmentRef;
    public CanvasController canvasController;
    /**
     * Starts at 255, the top of the 0–255 bitmap alpha range, meaning fully opaque.
     */
    public int blurAlpha = 255;
    // Frame overlay
    public ImageView loadingView;
    public SeekBar alphaSeekBar;
    public Bitmap loadedBitmap;
    public boolean hasFrameOverlay;
    /**
     * initOverlay reads element 0 when exactly one frame category exists.
     */
    public String[] frameAssetNames;
    public g.a.a.a.a.a_2 imageLoader;
    public g.a.a.a.a.a_2 glFilterRenderer;
    /**
     * Both this field and appContext point at the activity itself.
     */
    public c_2 activityRef = this;
    public Context appContext = this;
    /**
     * Matched by index against stickerItems in selectFrameByName, so the two lists must stay
     * aligned.
     */
    public List<String> assetNames = new ArrayList<>();
    public List<StickerData> watermarkItems;
    /**
     * Index of the tool button that is currently highlighted; -1 means none is.
     */
    public int pendingIndex = -1;
    public Button[] toolButtons;
    public FrameLayout stickerContainer;
    public PipViewCallback canvasView;
    public boolean isPipMode = false;
    public StickerView stickerView;
    public boolean isEditingPanel = false;
    public List<StickerData> stickerItems = new ArrayList<>();
    public List<StickerData> activeFrames = new ArrayList<>();
    public List<StickerData> eraserItems = new ArrayList<>();
    public List<StickerData> secondaryFrames = new ArrayList<>();
    /**
     * Id of the tool button tied to the current page; -1 is stored when the bottom bar is hidden.
     */
    public int pendingButtonId;

    /**
     * Picks at most one of two transactions on actionPanel, depending on flag and on the panel's
     * own checks. The effect container is brought to the front in every case, even when no
     * transaction ran, so it draws above its siblings.
     */
    public void toggleEffectPanel(final boolean flag) {
        if (flag && actionPanel.Z()) {
            final n v = p().a();
            v.e(actionPanel);
            v.b();
        }

        if (!flag && actionPanel.h0()) {
            final n v = p().a();
            v.c(actionPanel);
            v.b();
        }

        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    /**
     * Calls configureFrame only on StickerView children; any other child type in the container is
     * skipped.
     */
    public final void refreshStickers2() {
        for (int i = 0; i < stickerContainer.getChildCount(); i = i + 1) {
            View view = stickerContainer.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                stickerView.configureFrame();
            }
        }
    }

    /**
     * Indices at or beyond the list size wrap to 0; with 5 frames, index 7 applies frame 0. The
     * index must not be negative, and activeFrames must not be empty.
     */
    public final void applyFrameAt(int index) {

        int nextIndex = index;
        if (index < activeFrames.size()) {
            nextIndex = index;
        } else
            nextIndex = 0;
        StickerData frame = activeFrames.get(nextIndex);
        applyFrameItem(frame, nextIndex);

    }

    /**
     * Highlights the item at once, then decodes off the main thread. The result goes through the
     * loadedBitmap field, so a source other than 3 or 0 leaves the previous bitmap in place and
     * reapplies it.
     */
    public final void applyFrameItem(final StickerData frame, final int index) {
        adjustController.selectItem(index);

        new Thread(() -> {
            // Source 3 is a bundled asset, source 0 a file on disk
            if (frame.getSource() == 3) {
                loadedBitmap = loadAssetBitmap(frame.getPath());
            } else if (frame.getSource() == 0) {
                loadedBitmap = BitmapFactory.decodeFile(frame.getPath());
            }

            // View changes must happen on the UI thread, so applying the bitmap and switching mode
            // are posted to the main looper after decoding.
            new Handler(Looper.getMainLooper()).post(() -> {
                applyBitmapToFrame(loadedBitmap);
                setMode(index, null, null);
                setTransparentMode(true);
            });
        }).start();
    }

    /**
     * prepareBlurCommit and finishBlurCommit always run. BlurTask runs asynchronously, so
     * finishBlurCommit is called before the task's onPostExecute delivers the rendered bitmap.
     */
    public final void commitBlur(boolean apply) {
        prepareBlurCommit();
        if (apply) {
            new BlurTask().execute(new Void[0]);
        }
        finishBlurCommit();
    }

    /**
     * Loads the sticker catalog once into stickerItems and shows it. The back button reloads a
     * fresh catalog each time it is pressed but does not reassign stickerItems.
     */
    public final void setupButtons() {
        Fonts.listFonts();

        // Folder background
        addBackgroundButton = findViewById(R.id.btnAddBackground);
        addBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same request code is sent to the shop both as an extra and as the result
                // request code.
                openShop(2313);
            }
        });

        backFrameButton = (ImageView) findViewById(R.id.back_frame);
        backFrameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button shows the reloaded top-level catalog, with true passed as for
                // the initial list.
                setPendingBitmaps(loadStickerCatalog(), true);

            }
        });

        stickerItems = loadStickerCatalog();
        setPendingBitmaps(stickerItems, true);
    }

    /**
     * When pipAdapter is null, the category scroll and selection are skipped, but the page switch,
     * button id, toast and pip mode still apply.
     */
    public final void openStickerCategory(String category) {
        StickerFragment fragment = pipAdapter;
        if (fragment != null) {
            int index = fragment.getCategoryIndex(category);
            pipAdapter.G0();
            pipAdapter.scrollToCategory(index);
        }
        StickerFragment current = pipAdapter;
        if (current != null) {
            current.selectCategory(category);
        }
        showToolPage(3);
        pendingButtonId = R.id.button_pip_sticker;
        ToastHelper.showToast(this, "Frame-Sticker");
        isPipMode = true;
    }

    /**
     * Both views move down by the footer's height, not by their own, over 200 ms.
     */
    public final void hideBottomBars() {
        footerScroll.animate().translationY(footerScroll.getHeight()).setDuration(200L).start();
        flipper.animate().translationY(footerScroll.getHeight()).setDuration(200L).start();
    }

    /**
     * Opens a chooser over any app that can return an image. If no such app exists, a toast is
     * shown instead of crashing.
     */
    public void openGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the tool page at the given flipper position and highlights its button.
     * Page 9 shows the page without a selected tool.
     *
     * @param page
     */
    public void showToolPage(final int page) {
        if (flipper != null) {
            // The current page is read before any change, so the animation pair is chosen from
            // where the flipper is now.
            final int idx = flipper.getDisplayedChild();
            switch (page) {
                case 0:
                    updateToolSelection(0);
                    if (idx == 0) {
                        break;
                    }

                    // Switching to page 0 always uses the animFadeIn/animSlideOut pair, whatever
                    // page it comes from.
                    setFlipperAnimation(animFadeIn, animSlideOut);
                    flipper.setDisplayedChild(0);
                    break;

                case 1:
                    updateToolSelection(1);
                    if (idx == 1) {
                        break;
                    }

                    // From page 0 to page 1 uses animSlideIn/animFadeOut; from any other page it
                    // uses the opposite pair.
                    if (idx == 0) {
                        setFlipperAnimation(animSlideIn, animFadeOut);
                    } else {
                        setFlipperAnimation(animFadeIn, animSlideOut);
                    }

                    flipper.setDisplayedChild(1);
                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    updateToolSelection(page);
                    if (idx == page) {
                        break;
                    }

                    // For pages 2–7, coming from page 9 uses animFadeIn/animSlideOut. For example,
                    // 9→4 uses that pair, while 2→4 uses animSlideIn/animFadeOut.
                    if (idx == 9) {
                        setFlipperAnimation(animFadeIn, animSlideOut);
                    } else {
                        setFlipperAnimation(animSlideIn, animFadeOut);
                    }

                    flipper.setDisplayedChild(page);
                    break;

                case 8:
                    updateToolSelection(8);
                    if (idx == 8) {
                        break;
                    }

                    setFlipperAnimation(animFadeIn, animSlideOut);
                    flipper.setDisplayedChild(8);
                    break;

                case 9:
                    // Passing -1 un-highlights the previous button without lighting a new one.
                    // Page numbers outside 0–9 match no case and change nothing.
                    updateToolSelection(-1);
                    if (idx == 9) {
                        break;
                    }

                    setFlipperAnimation(animSlideIn, animFadeOut);
                    flipper.setDisplayedChild(9);
                    break;
            }

        }

    }

    /**
     * Builds one entry per file in the assets folder "frames/<category>", each with id -1, source
     * 3 and a path relative to the assets root. loadingView is made visible here and is not hidden
     * again by this method. If an IOException occurs, whatever was collected so far is returned,
     * possibly an empty list.
     */
    public final List<StickerData> listFramesFromAssets(String category) {
        loadingView.setVisibility(View.VISIBLE);
        List<StickerData> items = new ArrayList<>();
        try {
            String[] assets = getAssets().list("frames/" + category);
            int len = assets.length;
            int i = 0;
            while (i < len) {
                String name = assets[i];
                StickerData sticker = new StickerData(-1, "frames/" + category + "/" + name);
                sticker.setSource(3);
                items.add(sticker);
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Takes the first name that contains query as a case-sensitive substring. With names ["love",
     * "lovely"], the query "love" picks index 0. The source comes from stickerItems at the same
     * index. When nothing matches, activeFrames is left unchanged.
     */
    public final void selectFrameByName(String query) {
        int matchIndex = -1;
        for (int i = 0; i < assetNames.size(); i++) {
            if (assetNames.get(i).contains(query)) {
                matchIndex = i;
                break;
            }
        }

        if (matchIndex != -1) {
            String name = assetNames.get(matchIndex);
            StickerData item = stickerItems.get(matchIndex);
            activeFrames = loadStickerItems(name, item.getSource());
            setPendingBitmaps(activeFrames, false);
        }
    }

    /**
     * The adapter item used is one past position, so position 0 selects item 1. For positions past
     * 4, the position is also passed to the layout manager.
     */
    public final void selectFrameAt(int position) {
        if (blurTask != null) {
            final int pos = position + 1;
            StickerData frame = blurTask.getItem(pos);
            blurTask.setSelectedPosition(pos);
            setFrameResource(pos, frame.stickerId);
            if (pos > 4) {
                frameRecycler.getLayoutManager().h(pos);
            }
        }

    }

    /**
     * Does nothing when no sticker is being edited. When save is true, the edited source bitmap is
     * copied back and the blur parameters are zeroed. In every case the alpha is reset to opaque
     * and the editing overlay is removed.
     */
    public final void closeStickerEditor(boolean save) {
        if (activeSticker == null) {
            return;
        }

        if (save) {
            stickerView.setStickerSource(activeSticker.getSourceBitmap());
            stickerView.setBlurParameters(0f, 0f, 0, 0, 0);
        }

        stickerView.setBitmapAlpha(255);
        blendContainer.removeView(activeSticker);
        activeSticker = null;
        colorPanel.setVisibility(View.GONE);
        bottomPanelMain.setVisibility(View.VISIBLE);
        isEditingPanel = false;
    }

    /**
     * Creates both renderer instances on every call. The first call that finds a non-null
     * sourceBitmap hands it to the loading dialog on a background thread.
     */
    public final void hairColorList() {
        glFilterRenderer = new g.a.a.a.a.a_2(this);
        imageLoader = new g.a.a.a.a.a_2(this);
        if (autoSaveEnabled) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    if (activity.sourceBitmap != null) {
                        getLoadingDialog(activity).b(FrameEditorActivity.this.sourceBitmap);
                        FrameEditorActivity.this.autoSaveEnabled = false;
                    }
                }
            };
            t.start();
        }
        RecyclerView colorRecycler = (RecyclerView) findViewById(R.id.rcv_frame_hair_color);
        blurAdapterHolder = new HairColorAdapter(this);
        blurAdapterHolder.setShowNoneOption(true);
        blurAdapterHolder.setColorListener(new HairColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int index) {
                getStickerView(FrameEditorActivity.this).setColorStickerIndex(index);
                // The adapter index is offset by one into the color table; index 1 reads
                // HAIR_COLORS[0].
                int color = FilterId.HAIR_COLORS[index - 1];
                getStickerView(FrameEditorActivity.this).setColorBitmap(
                        applyFilter(getStickerView(FrameEditorActivity.this).sourceBitmap, color));
            }

            @Override
            public void onColorPickerConfirmed(int color) {
                getStickerView(FrameEditorActivity.this).setColorBitmap(
                        applyFilter(getStickerView(FrameEditorActivity.this).sourceBitmap, color));
            }
        });
        colorRecycler.setAdapter(blurAdapterHolder);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        colorRecycler.setVerticalFadingEdgeEnabled(true);
    }

    /**
     * Returns true as soon as one StickerView child is found; an empty container gives false.
     */
    public final boolean hasStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof StickerView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both fields are derived from the same input bitmap.
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = Bitmap.createBitmap(bitmap);
        originalBitmap = Bitmap.createBitmap(bitmap);
    }

    /**
     * The save task starts before the label is chosen. Mode 3 gives "Frame-SaveNormal" and mode 4
     * gives "Frame-SaveQuit"; any other mode returns without a toast, although the save is already
     * running.
     */
    public void onSaveRequested(int mode) {
        new SaveImageTask(null).execute3(new Object[]{mode});
        String type = "Frame-SaveNormal";
        if (mode == actionOpen) {
            type = "Frame-SaveNormal";
        } else if (mode == actionSave) {
            type = "Frame-SaveQuit";
        } else
            return;
        ToastHelper.showToast(this, type);
    }

    /**
     * The next screen is opened only from the interstitial's completion callback. A null path
     * starts no activity.
     */
    public void openSaveAndShare(String processedPath) {
        AdManager.showInterstitial(this, () -> {
            Intent intent = new Intent(appContext, SaveAndShareActivity.class);
            if (processedPath != null) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CHOOSE", processedPath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the hidden state of the old watermark view, then replaces it with a new view placed at
     * canvasView's offsets and scale. When no view existed before, the new one starts visible.
     */
    public final void updateWatermark(Bitmap watermarkBitmap) {
        boolean hidden = (watermarkView == null) ? false : watermarkView.isHidden();
        watermarkContainer.removeView(watermarkView);
        watermarkView = null;
        watermarkView = new WaterMarkView(activityRef, watermarkBitmap, canvasView.offsetX, canvasView.offsetY,
                PipViewCallback.getScale(canvasView), hidden, () -> {
            // Taps are ignored while the text watermark input is on screen.
            if (addTextWatermarkView != null && addTextWatermarkView.getVisibility() == View.VISIBLE) {
                return;
            }

            // Tapping the watermark toggles the bottom bar and its tool page
            if (bottomBarView.getVisibility() == View.VISIBLE) {
                bottomBarView.setVisibility(View.INVISIBLE);
                showToolPage(9);
                pendingButtonId = -1;
            } else {
                bottomBarView.setVisibility(View.VISIBLE);
                showToolPage(6);
                pendingButtonId = R.id.button_pip_watermark;
            }
        });
        watermarkContainer.addView(watermarkView);
        watermarkView.invalidate();
    }

    /**
     * hasChanges records whether the watermark was visible before this call. The method only ever
     * hides the watermark; it never shows it again.
     */
    public final void toggleWatermarkFlag() {
        if (watermarkView != null) {
            hasChanges = !watermarkView.isHidden();
            if (hasChanges) {
                watermarkView.hide();
            }
        }
    }

    /**
     * Requires a selected sticker; without one, the method returns before any fragment work. When
     * the tagged lookup yields null, a new EchoFragment is created with the source bitmap,
     * imageMatrix and sticker. An existing fragment keeps the source it was created with.
     */
    public final void showBlurFragment() {
        final StickerView sticker = getSelectedSticker();
        if (sticker == null) {
            return;
        }

        blurFragmentRef = (EchoFragment) p().a("echoFragment");
        if (blurFragmentRef == null) {
            blurFragmentRef = new EchoFragment();
            blurFragmentRef.setSource(sourceBitmap, imageMatrix, sticker);
        }

        blurFragmentRef.setResultCallback(new BlurEraserFragment.EditorCallback() {
            @Override
            public void applyBitmap(Bitmap bmp) {
                // The old sticker view is removed before the edited bitmap is added, so the two
                // never appear together.
                stickerContainer.removeView(sticker);
                FrameEditorActivity.applyBitmapWithFlag(FrameEditorActivity.this, bmp, true);
                if (blurFragmentRef.h0()) {
                    final n v = p().a();
                    v.d(blurFragmentRef);
                    v.a();
                }

            }

            @Override
            public void setFinished(boolean isEditing) {
                if (blurFragmentRef.h0()) {
                    final n v = p().a();
                    v.d(blurFragmentRef);
                    v.a();
                }
            }
        });
        // Begin fragment transaction
        n transaction = p().a();
        // The fragment is added under the same "echoFragment" tag used for the lookup above, so
        // later calls find this instance.
        transaction.a(R.id.blur_fragment_container, blurFragmentRef, "echoFragment");
        transaction.b();
        findViewById(R.id.blur_fragment_container).bringToFront();
    }

    /**
     * Returns null when the asset can't be opened or its bytes don't decode to an image.
     */
    public final Bitmap loadAssetBitmap(String path) {
        AssetManager assets = appContext.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream stream = assets.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Binds toolButtons on first use. The previous button gets its normal icon and white text
     * back. The new button gets only its selected icon; its text color is left as it was. An index
     * of -1 or one past the icon table only clears the highlight.
     */
    public final void updateToolSelection(int index) {
        if (toolButtons == null) {
            bindFrameButtons();
        }

        if (pendingIndex >= 0) {
            Button prevButton = toolButtons[pendingIndex];
            prevButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    a_2.c(
                            FrameEditorActivity.this, ICON_NORMAL[pendingIndex]), null, null);

            prevButton.setTextColor(a_2.a(
                    FrameEditorActivity.this, R.color.white));
        }

        if (index >= 0 && index < ICON_SELECTED.length) {
            Button selectedButton = toolButtons[index];
            selectedButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    a_2.c(
                            FrameEditorActivity.this, ICON_SELECTED[index]), null, null);
        }


        pendingIndex = index;
    }

    /**
     * Must run before showToolPage, because that method needs the flipper and animations, and
     * before updateWatermark, which reads canvasView. The -1 rule value is RelativeLayout.TRUE,
     * which centers the canvas.
     */
    public final void initAnimations() {
        canvasView = new PipViewCallback(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        contentLayout.addView(canvasView, layoutParams);
        flipper = (ViewFlipper) findViewById(R.id.pip_view_flipper);

        animFadeIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_bottom_for_start);
        animFadeOut = AnimationUtils.loadAnimation(this, R.anim.slide_top_bottom_for_exit);
        animSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_top_for_start);
        animSlideOut = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_top_for_exit);

    }

    /**
     * loadingView is bound before the hideFrame check, so it is set even when the frame button is
     * hidden. The button shows when asset categories exist or the app's "/f/" folder holds any
     * file.
     */
    public final void initOverlay() {
        loadingView = (ImageView) findViewById(R.id.back_frame1);
        Button frameButton = (Button) findViewById(R.id.button_frame_overlay);
        if (hideFrame) {
            frameButton.setVisibility(View.GONE);
            return;
        }

        eraserItems = loadFrameAssets();
        File dir = ImageUtils.getAppDir(this, "/f/", "");
        boolean hasLocalFrames = false;
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                hasLocalFrames = true;
            }
        }
        hasFrameOverlay = (eraserItems.size() > 0) || (hasLocalFrames);
        if (hasFrameOverlay) {
            frameButton.setVisibility(View.VISIBLE);
            findViewById(R.id.button_pip_blender).setVisibility(View.GONE);
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPatternListChanged(loadFrameAssets(), true);
                }
            });

            // With a single category its frames are listed directly
            if (eraserItems.size() == 1) {
                loadingView.setVisibility(View.GONE);
                secondaryFrames = listFramesFromAssets(frameAssetNames[0]);
                onPatternListChanged(secondaryFrames, false);
            } else {
                onPatternListChanged(eraserItems, true);
            }
        }
    }

    /**
     * The request code is also sent as the "request" extra, so the shop can see which request
     * started it.
     */
    public void openShop(int requestCode) {
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("request", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Every child added to the watched container is cast to DecorateView, so only DecorateView
     * children may be added. On touch-up, each child's style takes the activity's current
     * transform matrix.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View view, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(StyleBase style) {
                    style.setMatrix(FrameEditorActivity.this.getTransformMatrix());
                }
            });
        }

        @Override
        public void onChildViewRemoved(View view, View child) {
        }
    }

    /**
     * The progress dialog is shown before rendering and dismissed after it. The output bitmap is
     * built off the main thread. On completion, all sticker views are removed, the selection is
     * cleared, and the merged result is handed to canvasView.
     */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            return FrameEditorActivity.this.canvasView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            FrameEditorActivity.getProgressDialog(FrameEditorActivity.this).dismiss();
            FrameEditorActivity.this.stickerContainer.removeAllViews();
            FrameEditorActivity.setSelectedSticker(FrameEditorActivity.this, null);
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FrameEditorActivity.getProgressDialog(FrameEditorActivity.this).show();
        }
    }

    /**
     * Connects in the constructor, scans the file once the connection is ready, and disconnects
     * when the scan completes. Each instance handles a single file.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public String mimeType;
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File file, String mimeType) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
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

}
