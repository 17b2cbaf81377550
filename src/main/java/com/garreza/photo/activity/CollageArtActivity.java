/*
 * Runs a collage editing screen. It puts sticker views into a sticker container and selects them,
 * drives an eraser overlay for the selected sticker, switches collage toolbar buttons and panels,
 * and opens a crop fragment and a color picker. Stickers come in through onItemSelected, are sized
 * by placeSticker and highlighted by selectSticker. The eraser's mode, size and hardness are set
 * by setupClickListeners and setupSeekBars, and hideStickerEditor copies the eraser's result back
 * into selectedView. removeLastView and addPendingView remove and restore canvas views in stack
 * order through the shared counters pendingAction and pendingAdds.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.collage.editor.CollageMenuController;
import app.calrolia.CropFragment;
import app.imageutil.MatrixUtils;
import app.editor.base.util.SharedPrefsHelper;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import app.drawing.base.TextEffect;
import app.imaging.base.decor.text.image.decoder.BitmapDecoder;
import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;
import beautyroom.heart.crown.editor.R;
import com.garreza.photo.widgets.textsticker.DecorateView;
import com.flask.colorpicker.ColorPickerView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2 implements ItemSelectionListener, View.OnClickListener {
    /**
     * Static, so the locked or unlocked state read by updateLockButton is shared by every instance
     * of this activity.
     */
    public static boolean sPreviewMode = false;
    /**
     * Index just past the last canvas view still shown. removeLastView moves it down and
     * addPendingView moves it up, each clamping it into 0..canvasViews.size().
     */
    public int pendingAction;
    public FrameLayout stickerContainer;
    public int selectedColor;
    public RecyclerView mRecView;
    public CollageView collageView;
    public LinearLayout bottomBar;
    public LinearLayout colorPanel;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Set by setPendingMode: -1 when the panel type is 10, otherwise the action passed in.
     */
    public int pendingMode;
    public Bitmap bitmapStickerDelete;
    public ViewGroup rootContainer;
    public Bitmap bitmapStickerZoom;
    public CropFragment cropFragment;
    public Button lockButton;
    public FrameLayout eraserParent;
    public LinearLayout eraserPanel;
    public RelativeLayout bottomBar2;
    public SeekBar sizeSeekBar;
    public SeekBar brushSizeSeekBar;
    public ImageButton backButton;
    public LinearLayout colorEditLayout;
    public CollageMenuController cellStyle;
    public LinearLayout filterPanel;
    public Button[] buttons;
    public LinearLayout blurModeLayout;
    public RecyclerView recyclerView;
    public ImageButton eraserCutButton;
    public ImageButton eraserRedoIcon;
    public ImageButton actionButton;
    public LinearLayout toolsLayout;
    public EraserView eraseView;
    public SeekBar cornerSeekBar;
    public StickerView selectedView;
    public FrameLayout canvasContainer;
    public View overlayView;
    public SeekBar opacitySeekBar;
    public Animation scaleAnimation;
    public ImageView previewImage;
    public ArrayList<CollageItemView> canvasViews = new ArrayList<>();
    public boolean hasChanged = false;
    public Paint paint = new Paint();
    /**
     * Length of the buttons array built in highlightRatioButton, which fills exactly this many
     * entries.
     */
    public int buttonCount = 11;
    public Activity activity = this;
    /**
     * Passed to collageView.loadLayout in applyBlurSettings.
     */
    public int blurRadius = 14;
    public Context mContext = this;
    public DialogInterface.OnClickListener clickListener = new ConfirmClickListener();
    public boolean isFreeMode = false;
    public boolean flagX = false;
    /**
     * Divisor for TextEffect.strength in applyBlurSettings, which resets it to 1 when it is zero
     * or negative.
     */
    public float borderScale = 1.0F;
    /**
     * Number of views removed by removeLastView that addPendingView can still restore.
     */
    public int pendingAdds = 0;

    /**
     * Scans one file through a MediaScannerConnection. The constructor connects, the connected
     * callback scans the stored path with mimeType, and completion disconnects, so each instance
     * serves a single scan.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;
        public String mimeType;

        public MediaScanner(Context context, File file, String type) {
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

    /**
     * Gives each DecorateView added to the watched group a touch-up hook, so that after every
     * gesture the style data records the canvas matrix current at that moment. The cast is
     * unchecked, so every child added to that group must be a DecorateView.
     */
    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(StyleBase data) {
                    // When getCanvasMatrix returns null, the style keeps whatever canvas matrix it
                    // already had.
                    Matrix matrix = CollageArtActivity.this.getCanvasMatrix();
                    if (matrix != null) {
                        data.setCanvasMatrix(matrix);
                    }
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {}
    }

    /**
     * Links the back button and the three eraser mode panels. Each mode panel selects one of
     * eraserCutButton, eraserRedoIcon and actionButton and clears the other two, so they behave as
     * a radio group. The eraser mode is set only while an eraser view exists. backButton, the
     * three layouts and the three buttons must be non-null when this is called.
     */
    public final void setupClickListeners() {
        backButton.setOnClickListener(view -> onBackPressed());

        colorEditLayout.setOnClickListener(view -> {
            // Mode 2 pairs with eraserCutButton, mode 3 with eraserRedoIcon and mode 4 with
            // actionButton.
            if (eraseView != null)
                eraseView.setMode(2);

            eraserCutButton.setSelected(true);
            eraserRedoIcon.setSelected(false);
            actionButton.setSelected(false);
        });

        filterPanel.setOnClickListener(view -> {
            if (eraseView != null)
                eraseView.setMode(3);

            eraserCutButton.setSelected(false);
            actionButton.setSelected(false);
            eraserRedoIcon.setSelected(true);
        });

        blurModeLayout.setOnClickListener(view -> {
            eraserCutButton.setSelected(false);
            actionButton.setSelected(true);
            eraserRedoIcon.setSelected(false);

            if (eraseView != null)
                eraseView.setMode(4);

        });
    }

    /**
     * Links the size and hardness seek bars to the eraser. Each change is written to the eraser,
     * its label and the circle preview, and is saved to shared preferences under its own key.
     * Touching a bar shows the circle preview with the eraser's current hardness and size, and
     * releasing it hides the preview again.
     */
    public final void setupSeekBars() {
        this.sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getEraserHolder(CollageArtActivity.this) != null) {
                    // Progress 0..100 maps linearly onto 0..width/5 of the active sticker's source
                    // bitmap, using integer division. For a 1000 px wide bitmap, progress 50 gives
                    // interpolate(50, 0, 200) = 100 px.
                    getEraserHolder(CollageArtActivity.this).setSizeEraser((int) CollageArtActivity.this
                            .interpolate(progress, 0, getActiveStickerView(CollageArtActivity.this).sourceBitmap.getWidth() / 5));
                    getLabelD1(CollageArtActivity.this).setText(progress + "");
                    getCircleSizePaint(CollageArtActivity.this).setSize(progress);
                    // The raw progress is saved, not the pixel size, so a stored value can be
                    // reapplied to any bitmap width.
                    SharedPrefsHelper.saveValue(CollageArtActivity.this, "sizeEraserSticker", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getEraserHolder(CollageArtActivity.this) != null) {
                    getCircleSizePaint(CollageArtActivity.this).setShow(true);
                    getCircleSizePaint(CollageArtActivity.this).setHardness(getEraserHolder(CollageArtActivity.this).getHardness());
                    getCircleSizePaint(CollageArtActivity.this).setSize(getEraserHolder(CollageArtActivity.this).getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCircleSizePaint(CollageArtActivity.this).setShow(false);
            }

        });
        this.brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (getEraserHolder(CollageArtActivity.this) != null) {
                    // Hardness takes the progress value directly, with no scaling.
                    getEraserHolder(CollageArtActivity.this).setHardnessEraser(progress);
                    getLabelE1(CollageArtActivity.this).setText(progress + "");
                    getCircleSizePaint(CollageArtActivity.this).setHardness(progress);
                    SharedPrefsHelper.saveValue(CollageArtActivity.this, "hardnessEraser", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getEraserHolder(CollageArtActivity.this) != null) {
                    getCircleSizePaint(CollageArtActivity.this).setShow(true);
                    getCircleSizePaint(CollageArtActivity.this).setHardness(getEraserHolder(CollageArtActivity.this).getHardness());
                    getCircleSizePaint(CollageArtActivity.this).setSize(getEraserHolder(CollageArtActivity.this).getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                getCircleSizePaint(CollageArtActivity.this).setShow(false);
            }

        });
    }

    /**
     * The RecyclerView is looked up and given a horizontal layout manager only on the first call.
     * The pattern container and a new CollageMenuController are created on every call.
     * canvasHeight should already hold its final value, because it is passed to both the
     * controller and buildAdapters.
     */
    public void initPatternView() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView_color);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.j(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        colorPanel = (LinearLayout) findViewById(R.id.pattern_container);
        this.cellStyle = new CollageMenuController(this,
                new CollageGridListener(), this.colorPanel, this.bottomBar, this.recyclerView,
                getResources().getColor(R.color.bg_main4), this.canvasHeight);

        this.cellStyle.buildAdapters(this, getResources().getColor(R.color.bg_main4), this.canvasHeight);
    }

    // Restores the most recently removed canvas view, if any is pending.
    public final void addPendingView() {
        // Does nothing when no removals are pending. When pendingAction is at or past the list
        // end, no view is added but one pending removal is still used up.
        if (this.pendingAdds > 0) {
            if (this.pendingAction < 0) {
                this.pendingAction = 0;
            }
            if (this.pendingAction < this.canvasViews.size()) {
                this.canvasContainer.addView(this.canvasViews.get(this.pendingAction));
                this.canvasContainer.invalidate();
                this.pendingAction++;
            }
            --this.pendingAdds;
        }
    }

    public void updateLockButton() {
        if (sPreviewMode) {
            this.lockButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_locked_sel, 0, 0);
            findViewById(R.id.button_collage_context_fit).setVisibility(View.GONE);
            return;
        }
        this.lockButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_unlock_sel, 0, 0);
        findViewById(R.id.button_collage_context_fit).setVisibility(View.VISIBLE);
    }

    public final void hideCollageButtons() {
        findViewById(R.id.button_collage_layout).setVisibility(View.GONE);
        findViewById(R.id.button_collage_custom).setVisibility(View.GONE);

        findViewById(R.id.button_collage_context_swap).setVisibility(View.GONE);
        findViewById(R.id.button_collage_context_fit).setVisibility(View.GONE);
        findViewById(R.id.button_collage_context_center).setVisibility(View.GONE);
        findViewById(R.id.button_collage_context_delete).setVisibility(View.GONE);
        this.lockButton.setVisibility(View.GONE);
    }

    /**
     * Switches the toolbar to the blur layout: it hides the corner and spacing bars, shows the
     * blur, cascade and screen mode buttons, and shows the border button only outside free mode.
     */
    public final void applyBlurSettings() {
        findViewById(R.id.seekbar_corner_container).setVisibility(View.GONE);
        findViewById(R.id.seekbar_space_container).setVisibility(View.GONE);

        findViewById(R.id.button_collage_blur).setVisibility(View.VISIBLE);
        findViewById(R.id.button_collage_context_delete).setVisibility(View.GONE);
        findViewById(R.id.button_collage_context_swap).setVisibility(View.GONE);
        findViewById(R.id.button_collage_cascade).setVisibility(View.VISIBLE);
        findViewById(R.id.button_collage_screen_mode).setVisibility(View.VISIBLE);
        if (!isFreeMode) {
            findViewById(R.id.button_collage_border).setVisibility(View.VISIBLE);
        }
        if (!this.isFreeMode) {
            // Outside free mode, the corner value is reset to 45 on the collage's cell matrix, and
            // the corner seek bar is moved to match when it exists.
            CollageView.applyScaleMatrix(this.collageView, 0, this.collageView.cellMatrix, 45, false);
            if (this.cornerSeekBar != null) {
                this.cornerSeekBar.setProgress(45);
            }
        }
        this.collageView.loadLayout(blurRadius, false);
        // flagX takes priority and opens panel 0. Otherwise panel 3 opens only outside free mode,
        // and in free mode with flagX false no panel is opened.
        if (this.flagX) {
            this.showPanel(0);

        } else if (!this.isFreeMode) {
            this.showPanel(3);

        }
        // Guards the division below. With the default scale of 1 the static TextEffect.strength
        // becomes 9, and with a scale of 2 it becomes 4.5.
        if (this.borderScale <= 0.0f) {
            this.borderScale = 1.0f;
        }
        TextEffect.strength = 9.0f / this.borderScale;
    }

    /**
     * Calls showBitmap on every StickerView in the sticker container. Children of other types are
     * skipped.
     */
    public final void refreshStickers2() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).showBitmap();
            }
        }
    }

    /**
     * Opens a flower-wheel color dialog. Only the OK button has an effect: it stores the color in
     * selectedColor and in paint, tints previewImage, and requests a new layout of the sticker
     * container. Live changes and Cancel do nothing.
     */
    public void pickColor() {
        final d.d.a.j.b_2 builder = d.d.a.j.b_2.a(this);
        builder.a("Choose color");
        builder.b(-1);
        builder.a(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.a(12);
        builder.a(color -> {});
        builder.a("OK", (dialog, color, allColors) -> {
            selectedColor = color;
            paint.setColor(color);
            previewImage.setColorFilter(color);
            stickerContainer.requestLayout();
        });
        builder.a("Cancel", (dialog, which) -> {});
        builder.b().show();
    }

    // Removes the most recently added canvas view so that it can be restored later.
    public final void removeLastView() {
        // Clamps an index that has run past the list end. For example, with 3 views and
        // pendingAction 3, one call removes view 2, leaves pendingAction at 2 and pendingAdds at
        // 1, and addPendingView then puts view 2 back.
        if (this.pendingAction > this.canvasViews.size()) {
            this.pendingAction = this.canvasViews.size();
        }
        if (this.pendingAction > 0) {
            --this.pendingAction;
            this.canvasContainer.removeView(this.canvasViews.get(this.pendingAction));
            this.canvasContainer.invalidate();
            ++this.pendingAdds;
        }
    }

    /**
     * Linear interpolation with progress as a percentage. interpolate(25, 10, 50) gives 10 + 25 *
     * 40 / 100 = 20. Values outside 0..100 extrapolate beyond the range.
     */
    public float interpolate(int paramInt, float x, float y) {
        return x + paramInt * (y - x) / 100;
    }

    /**
     * A missing "photo_id_list" counts as one photo, while an empty array counts as zero.
     */
    public int countPhotos(Bundle bundle) {
        long[] longArray = bundle.getLongArray("photo_id_list");
        return longArray == null ? 1 : longArray.length;
    }

    public void setPendingMode(int type, int action) {
        // Type 10 (0xa) always stores -1 and ignores action. The panel for type is shown in every
        // case.
        pendingMode = type == 0xa ? 0xffffffff : action;
        showPanel(type);
    }

    /**
     * The container is brought to the front so that the crop UI draws above the editor. A fragment
     * already registered under "crop_fragment" is reused and given the new callback and bitmap.
     * Otherwise a new one also receives the intent extras and is added under that tag, so later
     * calls find it.
     */
    public void openCropFragment(Bitmap bitmap) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.crop_fragment_container);
        frameLayout.bringToFront();
        cropFragment = (CropFragment) p().a("crop_fragment");
        if (cropFragment == null) {
            cropFragment = new CropFragment();
            cropFragment.setCallback(fragmentCallback);
            cropFragment.setBitmap(bitmap);
            cropFragment.m(getIntent().getExtras());
            b.m.a.n fragmentTransaction = p().a();
            fragmentTransaction.a(R.id.crop_fragment_container, cropFragment, "crop_fragment");
            fragmentTransaction.b();
            return;
        }
        cropFragment.setCallback(fragmentCallback);
        cropFragment.setBitmap(bitmap);
    }

    /**
     * For each DecorateView, the stored inverse matrix is applied first. A new ParcelableMatrix
     * built from the style matrix then has the given matrix post-concatenated, so the given
     * transform acts after the style's own. Views whose style has no inverse matrix are left
     * unchanged. A null matrix or an empty or missing container is ignored.
     */
    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix == null || stickerContainer == null || stickerContainer.getChildCount() <= 0) {
            return;
        }
        final int count = stickerContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (stickerContainer.getChildAt(i) instanceof DecorateView) {
                final DecorateView decorate = (DecorateView) stickerContainer.getChildAt(i);
                final StyleBase style = decorate.getData();
                final ParcelableMatrix inverseMatrix = style.getInverseMatrix();
                if (inverseMatrix != null) {
                    decorate.setMatrix(inverseMatrix);
                    final ParcelableMatrix mTerp = new ParcelableMatrix(style.getMatrix());
                    mTerp.postConcat(matrix);
                    decorate.setMatrix(mTerp);
                    decorate.postInvalidate();
                }
            }
        }
    }

    /**
     * The delete and zoom icons are decoded once and shared by every sticker created later. Source
     * 0 decodes the asset named by title, and source 2 decodes by key. Any other source returns
     * without adding anything. If decoding fails, a toast is shown and no view is added.
     */
    @Override
    public void onItemSelected(StickerData stickerData, int position) {
        if (bitmapStickerDelete == null) {
            bitmapStickerDelete = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_delete);
        }
        if (bitmapStickerZoom == null) {
            bitmapStickerZoom = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_zoom);
        }
        StickerView stickerView;
        if (stickerData.getSource() == 0) {
            Bitmap bitmap = BitmapDecoder.decodeFromAsset(this, stickerData.title, -1);
            if (bitmap == null) {
                Toast.makeText(this,
                        getString(R.string.sticker_loading_error_message),
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }
            stickerView = new StickerView(activity, bitmap, null, bitmapStickerDelete, bitmapStickerZoom, stickerData.title, null);
        } else if (stickerData.getSource() == 2) {
            Bitmap bitmap = BitmapDecoder.decodeFromKey(stickerData.key, -1);
            if (bitmap == null) {
                Toast.makeText(this,
                        getString(R.string.sticker_loading_error_message),
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }
            stickerView = new StickerView(activity, bitmap, null, bitmapStickerDelete, bitmapStickerZoom, stickerData.stickerId, stickerData.key);

        } else {
            return;
        }
        stickerView.setTextAndStickerSelectedListner(StickerHelper.createViewListener(stickerContainer));
        stickerView.setStickerViewEditModeListener(stickerListener);

        // The view must be attached before placeSticker, which sets its matrix and deselects its
        // siblings.
        stickerContainer.addView(stickerView);
        placeSticker(stickerView);
    }

    /**
     * Clears the selection on every StickerView child before selecting the given view, so at most
     * one sticker in the container stays selected. The argument must not be null.
     */
    public void selectSticker(StickerView stickerView) {
        if (stickerContainer != null && stickerContainer.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View childAt = stickerContainer.getChildAt(i);
                if (childAt != null && childAt instanceof StickerView) {
                    ((StickerView) childAt).setViewSelected(false);
                }
            }
        }
        stickerView.setViewSelected(true);
    }

    /**
     * Returns at once when no eraser view is open. Otherwise selectedView must be non-null. With
     * commit true, the erased bitmap replaces the sticker's source and its blur parameters are
     * cleared. The eraser's alpha is copied back in both cases. eraseView is then set to null, so
     * a second call does nothing, and the eraser bottom bar is swapped back for the eraser panel.
     */
    public final void hideStickerEditor(boolean commit) {
        if (eraseView == null) {
            return;
        }
        if (commit) {
            selectedView.setStickerSource(eraseView.getSourceBitmap());
            selectedView.setBlurParameters(0.0F, 0.0F, 0, 0, 0);
        }
        eraseView.resetMatrix();
        refreshStickers2();
        selectedView.setBitmapAlpha(eraseView.getBitmapAlpha());
        eraserParent.removeView(eraseView);
        eraseView = null;
        bottomBar2.setVisibility(View.GONE);
        eraserPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemReleased(StickerData stickerData, int position) {
    }

    /**
     * Fits the sticker bitmap to the display size, then scales it to 40% around the point where
     * the bitmap's center lands after the fit, so it shrinks in place instead of toward the
     * origin. A 200×100 bitmap uses its center (100, 50) mapped through the fit matrix.
     */
    public final void placeSticker(StickerView stickerView) {
        Matrix fit = MatrixUtils.getFitMatrix(stickerView.getSavedStickerBitmap(),
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels
        );
        float[] centerPoint = new float[]{
                stickerView.getSavedStickerBitmap().getWidth() / 2.0f,
                stickerView.getSavedStickerBitmap().getHeight() / 2.0f
        };
        fit.mapPoints(centerPoint);

        fit.postScale(0.4f, 0.4f, centerPoint[0], centerPoint[1]);
        stickerView.setMatix(fit);
        this.selectSticker(stickerView);
    }

    // Highlights the chosen aspect-ratio button and resets the others.
    public final void highlightRatioButton(int index) {
        // The eleven buttons are looked up only on the first call. index must be in 0..10, where 0
        // is button11 and 10 is button916. Every button is reset to one color before the chosen
        // one gets the highlight color.
        Button[] buttons = this.buttons;
        int i = 0;
        if (buttons == null) {
            this.buttons = new Button[buttonCount];
            this.buttons[0] = (Button) findViewById(R.id.button11);
            this.buttons[1] = (Button) findViewById(R.id.button21);
            this.buttons[2] = (Button) findViewById(R.id.button12);
            this.buttons[3] = (Button) findViewById(R.id.button32);
            this.buttons[4] = (Button) findViewById(R.id.button23);
            this.buttons[5] = (Button) findViewById(R.id.button43);
            this.buttons[6] = (Button) findViewById(R.id.button34);
            this.buttons[7] = (Button) findViewById(R.id.button45);
            this.buttons[8] = (Button) findViewById(R.id.button57);
            this.buttons[9] = (Button) findViewById(R.id.button169);
            this.buttons[10] = (Button) findViewById(R.id.button916);
        }
        for (; i < buttonCount; i++) {
            this.buttons[i].setTextColor(b.i.e.a_2.a(this, R.color.black_50));
        }
        this.buttons[index].setTextColor(b.i.e.a_2.a(this, R.color.bg_main2));
    }
}
