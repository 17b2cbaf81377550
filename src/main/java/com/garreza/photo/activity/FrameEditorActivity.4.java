/*
 * Runs a photo frame editor screen: a canvas view inside contentLayout shows the photo, frame
 * bitmaps come from lists built from the app's "frames" assets, and stickers are stacked as child
 * views of stickerContainer. Sticker choices flow through onItemSelected, which decodes a bitmap
 * according to the item's source code, wraps it in a StickerView, makes it the only selected
 * child, adds it and centers it. Blur, eraser and blend tools run in fragments or overlay views
 * and hand their result bitmaps back to the sticker or the canvas. Many fields are public and
 * shared with helper classes, so setup order matters: readIntentExtras fills the path and flags,
 * and initViews needs flipper and stickerContainer to be assigned already.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.n;
import beautyroom.heart.crown.editor.R;
import com.garreza.photo.widgets.textsticker.DecorateView;

import editor.collage.app.adapter.ItemListAdapter;
import editor.collage.app.adapter.StickerListAdapter;
import sticker.adapter.ThumbnailAdapter;
import app.calrolia.AdjustmentFragment;
import app.calrolia.BlurEraserFragment;
import app.calrolia.FilterFragment;
import app.imageutil.ImageUtils;
import app.imageutil.MatrixUtils;
import app.imageutil.ScreenMetrics;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import app.text.FrameData;
import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;
import app.imaging.ImageParams;
import editor.common.lib.image.tools.blur.bitmap.BitmapDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(13)
public class FrameEditorActivity extends b.m.a.c_2 implements ItemSelectionListener {
    public static final int[] ICON_NORMAL;

    public LinearLayout bottomPanelMain;
    public Bitmap originalBitmap;
    public RelativeLayout blendToolContainer;
    public RelativeLayout contentLayout;
    /**
     * Filled from the "orientationImage" intent extra by readIntentExtras.
     */
    public int exifOrientation;
    public Matrix imageMatrix;
    public StickerListAdapter stickerListAdapter;
    public Bundle intentExtras;
    public EraserView eraserView;
    public StickerView stickerView;
    public PipViewCallback canvasView;
    /**
     * When true, addBitmapSticker clears the selection on every sticker right after adding a new
     * one.
     */
    public boolean isImageLoaded;
    public Animation slideAnimation;
    public SeekBar foregroundSeekBar;
    public boolean hideFrame;
    public View addBackgroundButton;
    public SeekBar backgroundSeekBar;
    public StickerHelper backPressHandler;
    public SeekBar blurSeekBar;
    public Button[] tabButtons;
    public FrameLayout stickerContainer;
    public FrameData frameSource;
    public String[] frameAssetNames;
    public ViewFlipper flipper;
    public ImageView loadingView;
    public StickerView currentSticker;
    public AdjustmentFragment actionPanel;
    public FilterFragment blurHelper;
    public HorizontalScrollView footerScroll;
    public ItemListAdapter blurTask;
    public String imagePath;
    public BlurEraserFragment blurFragment;
    public Bitmap deleteIcon;
    public int fromFrame;
    public Bitmap zoomIcon;
    public ImageParams blurParams;
    public LinearLayout transparentContainer;
    /**
     * The values -1 and -2 stop onItemSelected from auto-selecting a sticker loaded from a file.
     */
    public int blurLevel;
    public TextView transparentLabel;
    public TextView titleView;
    public ThumbnailAdapter adjustController;
    public Bitmap overlayBitmap;
    public RecyclerView patternRecycler;
    public Bitmap blendMaskBitmap;
    public Bitmap sourceBitmap;
    public FrameLayout blendContainer;
    public b.m.a.c_2 activityRef = this;
    public Context appContext = this;
    /**
     * showBlurFragment hands the reused fragment originalBitmap only while this is 0 or 2;
     * starting at 2 allows that from the first call.
     */
    public int editMode = 2;
    /**
     * Post-concatenated onto each text item's own matrix in applyMatrixToStickers.
     */
    public Matrix cropMatrix = new Matrix();
    public int creativeMode = 0;
    public int selectedIndex = -1;
    /**
     * Used both when restoring the text fragment on recreation and as the last view raised in
     * initViews, so it sits above the header and footer.
     */
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean autoSaveEnabled = true;
    /**
     * Copied into the canvas image paint each time applyBitmapToFrame recreates the canvas; 255 is
     * fully opaque.
     */
    public int blurAlpha = 255;
    public List<String> assetNames = new ArrayList<>();
    /**
     * closeBlendEditor calls hideWaterMark only while this is false; readIntentExtras sets it back
     * to true.
     */
    public boolean adsHidden = true;
    public List<StickerData> activeFrames = new ArrayList<>();
    /**
     * Passed to blurHelper.applyEffect as the layer to apply the current parameters to.
     */
    public int selectedLayerIndex = -1;

    /**
     * Renders the canvas output off the UI thread, showing the progress dialog before the work
     * starts and dismissing it once the result arrives.
     */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... param) {
            return FrameEditorActivity.this.canvasView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            getProgressDialog(FrameEditorActivity.this).dismiss();
            // All sticker views are removed and the selection is cleared before the rendered
            // bitmap is handed to the canvas as its blur-eraser bitmap.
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
     * Each instance scans one file: it connects on construction, asks for the scan once the
     * connection callback fires, and disconnects when the scan completes.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanner(Context context, File source, String MIMEType) {
            filePath = source.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // scanFile can only be called on a connected scanner, which is why the request waits
            // for this callback instead of following connect().
            scanner.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Every child added to the watched group is cast to DecorateView, so adding any other view
     * type there throws ClassCastException.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            DecorateView textView = (DecorateView) child;
            textView.setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(StyleBase data) {
                    // On each touch release, the item's stored matrix is overwritten with the
                    // activity's current transform matrix.
                    data.setMatrix(FrameEditorActivity.this.getTransformMatrix());
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * The bitmap is wrapped as a source-3 item, so onItemSelected takes its thumbnail branch and
     * uses the bitmap directly. With remove set, the new sticker is locked and onSaveComplete runs
     * at once.
     */
    public final void addBitmapSticker(Bitmap bitmap, boolean remove) {
        StickerData stickerImage = new StickerData();
        stickerImage.setThumbnail(bitmap);
        stickerImage.setSource(3);
        onItemSelected(stickerImage, 0);
        if (remove) {
            currentSticker.lock();
            onSaveComplete();
        }
        if (isImageLoaded) {
            deselectAllStickers();
        }
    }

    /**
     * The argument is only checked for null. The transform actually applied is the field
     * cropMatrix, and items with no inverse matrix are left untouched.
     */
    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix != null && stickerContainer != null && stickerContainer.getChildCount() > 0) {
            int count = stickerContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                DecorateView textView = (DecorateView) stickerContainer.getChildAt(i);
                StyleBase data = textView.getData();
                ParcelableMatrix colorMatrix = data.getInverseMatrix();
                if (colorMatrix != null) {
                    textView.setMatrix(colorMatrix);
                    // Re-apply the item's own matrix on top of the crop matrix.
                    ParcelableMatrix dataColorMatrix = new ParcelableMatrix(data.getMatrix());
                    dataColorMatrix.postConcat(cropMatrix);
                    textView.setMatrix(dataColorMatrix);
                    textView.postInvalidate();
                }
            }
        }
    }

    /**
     * Sizes the sticker panel, sets the z-order of the overlays, wires the three seek bars to one
     * shared listener and, on recreation, restores or removes the retained fragments.
     */
    public final void initViews(Bundle bundle) {
        FrameLayout stickerPanel = (FrameLayout) findViewById(R.id.fml_sticker_shop_container);
        ViewGroup.LayoutParams lp = stickerPanel.getLayoutParams();
        lp.height = ScreenMetrics.getPanelHeight();
        // -1 is MATCH_PARENT, so the panel spans the full width and takes its height from
        // ScreenMetrics.
        lp.width = -1;
        stickerPanel.setLayoutParams(lp);
        flipper.bringToFront();
        findViewById(R.id.rlt_pip_decoration_line).bringToFront();
        footerScroll = (HorizontalScrollView) findViewById(R.id.pip_footer);
        footerScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the footer height is reported
                // once, after the first layout gives it a real size. The API 16 split is needed
                // because removeOnGlobalLayoutListener only exists from that level.
                if (Build.VERSION.SDK_INT >= 16) {
                    getFooterScroll(FrameEditorActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getFooterScroll(FrameEditorActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                setPendingProgress(FrameEditorActivity.this, getFooterScroll(FrameEditorActivity.this).getHeight());
            }
        });
        // bringToFront calls stack in call order, so each raised view sits above the ones raised
        // before it.
        footerScroll.bringToFront();
        findViewById(R.id.pip_header).bringToFront();
        findViewById(R.id.rlt_collage_decoration).bringToFront();
        findViewById(fragmentContainerId).bringToFront();
        frameSource = new FrameData();
        backPressHandler = new StickerHelper();
        // A non-null bundle means the activity is being recreated, so fragments left from the
        // previous instance are restored or removed against stickerContainer.
        if (bundle != null) {
            if (frameSource != null) {
                frameSource.restoreTextFragment(activityRef, stickerContainer, fragmentContainerId);
            }
            if (backPressHandler != null) {
                backPressHandler.removeStickerFragment(activityRef, stickerContainer);
            }
        }

        transparentContainer = (LinearLayout) findViewById(R.id.ll_frame_transparent_photo);
        transparentLabel = (TextView) findViewById(R.id.txt_frame_transparent_frame);
        SeekBar skb = (SeekBar) findViewById(R.id.skb_pip_foreground);
        skb.setOnSeekBarChangeListener(seekBarListener);
        ImageUtils.tintSeekBar(this, skb);
        skb = (SeekBar) findViewById(R.id.skb_pip_background);
        skb.setOnSeekBarChangeListener(seekBarListener);
        ImageUtils.tintSeekBar(this, skb);
        skb = (SeekBar) findViewById(R.id.pip_blur_seek_bar);
        skb.setOnSeekBarChangeListener(seekBarListener);
        ImageUtils.tintSeekBar(this, skb);
        TextView blurValueView = (TextView) findViewById(R.id.pip_blur_text_view);
        blurParams = new ImageParams();
        // Both fragment setups run on a new background thread, concurrently with the rest of this
        // method and the UI thread.
        new Thread(() -> {
            setupShopFragment();
            setupFullFragment();
        }).start();
        initHairColorList();
        updateStickerButton();
    }

    public final void setViewMargins(View targetView, int l, int t, int r, int b) {
        // Margins are changed only when the current layout params support them; otherwise the view
        // is left as it is.
        if (targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) targetView.getLayoutParams()).setMargins(l, t, r, b);
            targetView.requestLayout();
        }
    }

    public final void setFlipAnimations(Animation inAnim, Animation outAnim) {
        flipper.setInAnimation(inAnim);
        flipper.setOutAnimation(outAnim);
    }

    /**
     * Decodes the delete and zoom icons once and caches them. It then builds a sticker from an
     * asset (source 0, by title), a file (source 2, by key, which is also stored in the view) or
     * the item's thumbnail (any other source). A failed decode shows a long toast, since duration
     * 1 is Toast.LENGTH_LONG, and the sticker editor is still shown.
     */
    @Override
    public void onItemSelected(StickerData item, int position) {
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        }
        if (zoomIcon == null) {
            zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
        }
        if (item.getSource() == 0) {
            Bitmap sticker = BitmapDecoder.decodeAsset(this, item.title, -1);
            if (sticker == null) {
                Toast.makeText(this, getString(R.string.sticker_loading_error_message), 1).show();
            } else {
                currentSticker = new StickerView(this, sticker, null, deleteIcon, zoomIcon, item.stickerId, null);
                currentSticker.setTextAndStickerSelectedListner(StickerHelper.createViewListener(stickerContainer));
                currentSticker.setStickerViewEditModeListener(stickerListener);
                // Selection comes before addView, so the new sticker is marked selected and every
                // earlier one is cleared before it joins the container.
                selectSticker(currentSticker);
                stickerContainer.addView(currentSticker);
                centerSticker(currentSticker);
            }
        } else if (item.getSource() == 2) {
            Bitmap sticker = BitmapDecoder.decodeFile(item.key, -1);
            if (sticker != null) {
                currentSticker = new StickerView(this, sticker, null, deleteIcon, zoomIcon, item.stickerId, item.key);
                currentSticker.setTextAndStickerSelectedListner(StickerHelper.createViewListener(stickerContainer));
                currentSticker.setStickerViewEditModeListener(stickerListener);
                // File stickers loaded while blurLevel is -1 or -2 are still added and centered
                // but left unselected.
                if (blurLevel != -1 && blurLevel != -2) {
                    selectSticker(currentSticker);
                }
                stickerContainer.addView(currentSticker);
                centerSticker(currentSticker);
            } else {
                Toast.makeText(this, getString(R.string.sticker_loading_error_message), 1).show();
            }
        } else {
            Bitmap sticker = item.getThumbnail();
            if (sticker == null) {
                Toast.makeText(this, getString(R.string.sticker_loading_error_message), 1).show();
            } else {
                currentSticker = new StickerView(this, sticker, null, deleteIcon, zoomIcon, item.stickerId, null);
                currentSticker.setTextAndStickerSelectedListner(StickerHelper.createViewListener(stickerContainer));
                currentSticker.setStickerViewEditModeListener(stickerListener);
                selectSticker(currentSticker);
                stickerContainer.addView(currentSticker);
                centerSticker(currentSticker);
            }
        }
        showStickerEditor();
    }

    /**
     * Clears the selected flag on every StickerView child, skipping other view types, and then
     * selects the given view, which does not have to be in the container yet.
     */
    public void selectSticker(StickerView stickerView) {
        if (stickerContainer != null && stickerContainer.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View vv = stickerContainer.getChildAt(i);
                if (vv != null && (vv instanceof StickerView)) {
                    ((StickerView) vv).setViewSelected(false);
                }
            }
        }
        stickerView.setViewSelected(true);
    }

    public void showPermissionDialog(final j.a.b_2 request) {
        // The dialog cannot be cancelled, so the user must press one of the two buttons, which
        // either proceed with the request or cancel it.
        new AlertDialog.Builder(this).setPositiveButton(R.string.positive_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.a();
            }
        }).setNegativeButton(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setTitle(R.string.permission_education_title).setCancelable(false).setMessage(R.string.permission_write_storage_rationale).show();
    }

    /**
     * Reuses the fragment tagged "blur_fragment" if one exists and otherwise creates, configures
     * and adds a new one. The bitmap arguments are used only on the create path; on reuse the
     * original bitmap is picked from the activity's own fields.
     */
    public void showBlurFragment(String type, Bitmap bitmap1, Bitmap bitmap2) {
        ((FrameLayout) findViewById(R.id.blur_fragment_container)).bringToFront();
        blurFragment = (BlurEraserFragment) p().a("blur_fragment");
        if (blurFragment == null) {
            blurFragment = BlurEraserFragment.newInstance(type);
            blurFragment.setListener(watermarkListener);
            if (type.equalsIgnoreCase("eraser_sticker")) {
                blurFragment.setStickerView(stickerView);
                blurFragment.setOffset(canvasView.getOffsetX(), canvasView.getOffsetY());
                // Replaces the watermarkListener set just above for the sticker eraser. Both
                // callbacks clear the original bitmap on the watermark layer and remove that
                // fragment, and only applyBitmap also puts the erased bitmap onto the sticker
                // layer.
                blurFragment.setListener(new BlurEraserFragment.EditorCallback() {
                    @Override
                    public void applyBitmap(Bitmap bmp) {
                        setGestureFlag(FrameEditorActivity.this, false);
                        getStickerLayer(FrameEditorActivity.this).setBitmapSticker(bmp);
                        getWatermarkLayer(FrameEditorActivity.this).setOriginalBitmap((Bitmap) null);
                        n ft = FrameEditorActivity.this.p().a();
                        ft.d(getWatermarkLayer(FrameEditorActivity.this));
                        ft.a();
                    }

                    @Override
                    public void setFinished(boolean shouldApply) {
                        getWatermarkLayer(FrameEditorActivity.this).setOriginalBitmap((Bitmap) null);
                        n ft = FrameEditorActivity.this.p().a();
                        ft.d(getWatermarkLayer(FrameEditorActivity.this));
                        ft.a();
                    }
                });
            }
            // The saved bitmap is optional and is set before the original one.
            if (bitmap2 != null) {
                blurFragment.setSavedBitmap(bitmap2);
            }
            blurFragment.setOriginalBitmap(bitmap1);
            n ft = p().a();
            ft.a(R.id.blur_fragment_container, blurFragment, "blur_fragment");
            ft.b();
            return;
        }
        blurFragment.setListener(watermarkListener);
        // originalBitmap is used only when it exists, has not been recycled and editMode is 0 or
        // 2; in every other case sourceBitmap is handed over.
        if (originalBitmap == null || originalBitmap.isRecycled() || !(editMode == 0 || editMode == 2)) {
            blurFragment.setOriginalBitmap(sourceBitmap);
        } else {
            blurFragment.setOriginalBitmap(originalBitmap);
        }
    }

    /**
     * Drives a two-level picker in one recycler: the top level shows category titles, tapping one
     * loads that category's items and rebuilds the same recycler with them, and tapping an item at
     * the second level applies it. Each call creates a new adapter and replaces the previous one.
     */
    public final void setupPatternList(List<StickerData> list, boolean isTopLevel) {
        LinearLayout container = (LinearLayout) findViewById(R.id.pattern_container);
        int frameLayout = isTopLevel ? R.layout.item_frame_03 : R.layout.item_frame_02;
        adjustController = new ThumbnailAdapter(list, activityRef, isTopLevel, frameLayout);
        if (isTopLevel) {
            adjustController.setTitles(assetNames);
        }
        adjustController.setClickListener((ItemListAdapter.OnItemClickListener) (data, pos) -> {
            if (isTopLevel) {
                // assetNames must hold an entry at every top-level position, or get throws
                // IndexOutOfBoundsException.
                activeFrames = loadStickerItems(assetNames.get(pos), data.getSource());
                setupPatternList(activeFrames, false);
            } else {
                applyFrameItem(data, pos);
            }
        });
        adjustController.setSelectionListener((ThumbnailAdapter.SelectionListener) (oldObject, pos) -> {
            // The mask is hidden (4 is INVISIBLE) on the previous holder and shown (0 is VISIBLE)
            // on the new one. A null holder is skipped, leaving that item's mask unchanged.
            ThumbnailAdapter.ThumbnailHolder holder = (ThumbnailAdapter.ThumbnailHolder) patternRecycler.c(oldObject);
            if (holder != null) {
                holder.maskLayout.setVisibility(4);
            }

            holder = (ThumbnailAdapter.ThumbnailHolder) patternRecycler.c(pos);
            if (holder != null) {
                holder.maskLayout.setVisibility(0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.j(0);
        LayoutAnimationController ctrl = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        View btnAdd = isTopLevel ? addBackgroundButton : findViewById(R.id.btnAddBackground);
        // The add-background button is shown only on the top-level list.
        btnAdd.setVisibility(isTopLevel ? View.VISIBLE : View.GONE);
        patternRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
        patternRecycler.setLayoutManager(layoutManager);
        patternRecycler.setLayoutAnimation(ctrl);
        patternRecycler.setAdapter(adjustController);
        patternRecycler.setItemAnimator(new b.s.c.c_2());
    }

    public final void setTransparentMode(boolean enable) {
        // Enabling hides the blender button and the transparency controls, and disabling shows
        // only the controls again; only the enable branch changes the blender button.
        if (enable) {
            findViewById(R.id.button_pip_blender).setVisibility(View.GONE);
            transparentContainer.setVisibility(View.GONE);
            transparentLabel.setText(getString(R.string.transparent_photo));
        } else {
            transparentContainer.setVisibility(View.VISIBLE);
            transparentLabel.setText(getString(R.string.transparent_frame));
        }
    }

    /**
     * Builds one item per subfolder of "frames", using the first file listed in it. For example, a
     * folder "heart" holding a.png and b.png gives the path "frames/heart/a.png", with id -1 and
     * source 3.
     */
    public final List<StickerData> loadFrameAssets() {
        loadingView.setVisibility(View.GONE);
        List<StickerData> images = new ArrayList<>();
        try {
            frameAssetNames = getAssets().list("frames");
            String[] names2;
            if (frameAssetNames != null && frameAssetNames.length > 0) {
                for (int i = 0; i < frameAssetNames.length; i++) {
                    try {
                        names2 = getAssets().list("frames/" + frameAssetNames[i]);
                        StickerData data = new StickerData(-1, "frames/" + frameAssetNames[i] + "/" + names2[0]);
                        data.setSource(3);
                        images.add(data);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
        }
        return images;
    }

    /**
     * Returns the first name in the "cut" assets, in listing order, that ImageUtils accepts as an
     * image and that contains the given text anywhere. It returns null when nothing matches or the
     * listing fails.
     */
    public final String findCutAsset(String start) {
        try {
            String[] cuts = getAssets().list("cut");
            for (int i = 0; i < cuts.length; i++) {
                if (ImageUtils.isImageFile(cuts[i]) && cuts[i].contains(start)) {
                    return cuts[i];
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list position also serves as the resource id for setFrameBitmap. A resource that fails
     * to decode arrives as null and is handled as no frame.
     */
    public final void setFrameResource(int position, int assetId) {
        if (blurTask != null) {
            blurTask.setSelectedPosition(position);
        }
        setFrameBitmap(BitmapFactory.decodeResource(getResources(), assetId), position);
    }

    /**
     * Stores the new source bitmap, updates the blur helper if one exists, and then swaps in a
     * fresh canvas view. The effect is always reapplied to the selected layer, but the parameters
     * are pushed only when flipMode or style is non-zero.
     */
    public final void applyBitmapToFrame(Bitmap bitmap) {
        setSourceBitmap(bitmap);
        if (blurHelper != null) {
            blurHelper.setSourceBitmap(sourceBitmap);
            if (!(blurParams.flipMode == 0 && blurParams.style == 0)) {
                blurHelper.setParams(blurParams);
            }
            blurHelper.applyEffect(selectedLayerIndex, blurParams);
        }
        contentLayout.removeView(canvasView);
        canvasView = new PipViewCallback(activityRef);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT with -1 meaning true, and -2 is WRAP_CONTENT. Adding at
        // index 0 keeps the canvas beneath every other child of contentLayout.
        params.addRule(13, -1);
        canvasView.imagePaint.setAlpha(blurAlpha);
        contentLayout.addView(canvasView, 0, params);
        refreshStickerBitmap();
    }

    public final void setFrameBitmap(Bitmap bitmap, int resourceId) {
        // A null bitmap clears the frame and switches to transparent-photo mode. Otherwise the
        // frame is stored together with a blank bitmap created from it.
        if (bitmap == null) {
            setImageBitmaps(resourceId, null, null);
            setTransparentMode(true);
            refreshStickerBitmap();
        } else {
            setImageBitmaps(resourceId, bitmap, createBlankBitmap(bitmap));
            setTransparentMode(false);
            updateWatermark(bitmap);
        }
    }

    @Override
    public void onItemReleased(StickerData item, int position) {
    }

    /**
     * Fits the sticker bitmap to the screen size, maps the bitmap center through that matrix, and
     * then scales by 0.4 around the mapped point. The center stays where the fit put it while the
     * sticker shrinks, so one fitted at 1000 px wide ends at 400 px.
     */
    public final void centerSticker(StickerView sticker) {
        Matrix matrix = MatrixUtils.getFitMatrix(sticker.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        float[] cc = new float[]{((float) sticker.getSavedStickerBitmap().getWidth()) / 2.0f, ((float) sticker.getSavedStickerBitmap().getHeight()) / 2.0f};
        matrix.mapPoints(cc);
        matrix.postScale(0.4f, 0.4f, cc[0], cc[1]);
        sticker.setMatix(matrix);
    }

    public final void onPatternListChanged(List<StickerData> list, boolean isTopLevel) {
    }

    /**
     * Does nothing when no eraser view is open. Accepting copies the erased bitmap into the
     * sticker and resets its blur settings. The eraser's alpha is copied either way, and
     * eraserView is set to null so a second call returns at once. 8 is GONE and 0 is VISIBLE.
     */
    public final void closeBlendEditor(boolean accept) {
        if (eraserView != null) {
            if (accept) {
                stickerView.setBitmapSticker(eraserView.getSourceBitmap());
                stickerView.setBlurParameters(0.0f, 0.0f, 0, 0, 0);
            }
            eraserView.resetMatrix();
            refreshStickers();
            stickerView.setBitmapAlpha(eraserView.getBitmapAlpha());
            blendContainer.removeView(eraserView);
            eraserView = null;
            blendToolContainer.setVisibility(8);
            bottomPanelMain.setVisibility(0);
            if (!adsHidden) {
                hideWaterMark();
            }
        }
    }

    /**
     * The launching intent must carry extras, since getExtras is used without a null check.
     * fromFrame defaults to 0 and hideFrame to false.
     */
    public final void readIntentExtras() {
        intentExtras = getIntent().getExtras();
        fromFrame = intentExtras.getInt("fromFrame", 0);
        imagePath = intentExtras.getString("selectedImagePath");
        intentExtras.getInt("MAX_SIZE");
        exifOrientation = intentExtras.getInt("orientationImage");
        hideFrame = intentExtras.getBoolean("hideFrame", false);
        adsHidden = true;
    }
}
