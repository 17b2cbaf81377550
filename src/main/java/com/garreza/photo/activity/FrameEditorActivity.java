/*
 * Runs a photo editing screen whose listener objects connect the controls to the PipView canvas
 * and to the editing tools. Seek bars change sticker and canvas settings, sticker selection and
 * copying switch the sticker panels, eraser callbacks enable or disable the undo and redo buttons,
 * and the crop, motion, echo and blur-eraser tools hand their finished bitmaps back to the canvas.
 * Every listener works on the same public fields, either directly or through the static accessors
 * at the end of the class. The sticker sliders only act while currentSticker is set, which happens
 * in onStickerSelected and is undone in onStickerDeselected. BlurTask renders the canvas on a
 * worker thread and installs the result as the new blur-eraser source.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.m.a.n;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.canvas.WaterMarkView;
import com.garreza.photo.widgets.textsticker.DecorateView;

import sticker.adapter.StickerAdapter3;
import sticker.adapter.StickerNoEditAdapter;
import sticker.adapter.ThumbnailAdapter;
import app.calrolia.AdjustmentFragment;
import app.calrolia.BlurEraserFragment;
import app.calrolia.BrushFragment;
import app.calrolia.CropFragment;
import app.calrolia.EchoFragment;
import app.calrolia.EffectFragment;
import app.calrolia.FilterFragment;
import app.calrolia.FrameFragment;
import app.calrolia.GlitchFragment;
import app.calrolia.MotionFragment;
import app.calrolia.PipFragment;
import app.calrolia.StickerFragment;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.sticker.view.QuadTransformView;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerPanel;
import app.sticker.view.StickerView;
import decor.base.DecorData;
import decor.canvas.effect.EffectItem;
import decor.canvas.effect.filter.ImagePicker;
import app.text.style.StyleBase;
import java.util.ArrayList;
import java.util.List;

/**
 * TargetApi(13) only tells Android lint to check this class against API 13 and has no effect at
 * run time. The editor's state is kept in public instance fields that the nested listeners and the
 * static accessors below both read and write.
 */
@TargetApi(13)
public class FrameEditorActivity extends b.m.a.c_2 implements ItemSelectionListener {

    /**
     * Renders the canvas output off the main thread and feeds it back as the blur-eraser source.
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker, so the dialog appears before rendering starts and every view change waits until the
     * bitmap exists.
     */
    public class BlurTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // Only the render runs on the worker thread; all view changes are left to
            // onPostExecute, which runs on the UI thread.
            return FrameEditorActivity.this.canvasView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            getProgressDialog(FrameEditorActivity.this).dismiss();
            // Once the render is finished, every child of stickerContainer is cleared and any
            // copied sticker is forgotten, and then the rendered result is installed on the
            // canvas. A null result from createOutputBitmap is passed on unchanged.
            FrameEditorActivity.this.stickerContainer.removeAllViews();
            setCopiedSticker(FrameEditorActivity.this, null);
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getProgressDialog(FrameEditorActivity.this).show();
        }
    }

    /**
     * Hooks a touch-up listener onto each child added to the group it watches. When a touch on
     * that child ends, the child's StyleBase receives the matrix from getTransformMatrix(). Each
     * added child is cast to DecorateView, so adding any other view type to the watched group
     * throws ClassCastException. Removals are ignored.
     */
    public class StickerChildListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View view, View view2) {
            ((DecorateView) view2).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onTouchUp(StyleBase styleBase) {
                    // getTransformMatrix() is read at the moment the touch ends, not when the
                    // child was added, so the latest transform is applied each time.
                    styleBase.setMatrix(FrameEditorActivity.this.getTransformMatrix());
                }
            });
        }

        @Override
        public void onChildViewRemoved(View view, View view2) {
        }
    }

    /**
     * Two parallel tables of nine drawables each: entry i of ICON_NORMAL and entry i of
     * ICON_SELECTED are the plain and selected icons for the same tool, so both arrays must keep
     * the same length and order. Both are filled in the static initializer.
     */
    public static final int[] ICON_NORMAL;
    public static final int[] ICON_SELECTED;
    public LinearLayout stickerSubPanel;
    public LinearLayout eraserToolContainer;
    public Bitmap originalBitmap;
    public LinearLayout modeTwoLayout;
    public ImageButton brushModeButton;
    public RelativeLayout blendToolContainer;
    public ImageButton eraserModeButton;
    public LinearLayout alphaPanel;
    public ImageButton backButton;
    public RelativeLayout mainLayout;
    public LinearLayout blendPanel;
    public int selectedLayerIndex;
    public Matrix drawMatrix;
    public StickerNoEditAdapter noEditAdapter;
    public Bundle savedState;
    public Matrix imageMatrix;
    public SeekBar opacitySeekBar;
    public LinearLayoutManager watermarkLayoutManager;
    public Matrix blurMatrix;
    public EraserView eraserView;
    public LinearLayoutManager overlayLayoutManager;
    /**
     * Holds the selected sticker, or null when none is selected. onStickerSelected sets it,
     * onStickerDeselected clears it, and every sticker slider handler checks it before acting.
     */
    public StickerView currentSticker;
    public RecyclerView watermarkList;
    public RelativeLayout motionBlurLayout;
    public View noneWatermarkView;
    public LinearLayout blurLayout;
    public boolean hasFrameOverlay;
    /**
     * Receives every tool result in this class: crop, motion, echo, blur-eraser and BlurTask all
     * write into this view.
     */
    public PipView canvasView;
    public RelativeLayout focalZoomLayout;
    public boolean stickersLoaded;
    public Animation animFadeIn;
    public SeekBar motionBlurDistanceSeekBar;
    public boolean isPipMode;
    public Animation animFadeOut;
    public SeekBar motionBlurAngleSeekBar;
    public boolean isEditingPanel;
    public Animation animSlideIn;
    public SeekBar blurSeekBar;
    public View selectedToolView;
    public Animation animSlideOut;
    public SeekBar focalZoomVerticalSeekBar;
    public Bitmap frameBitmap;
    public StickerHelper stickerHelper;
    public SeekBar focalZoomHorizontalSeekBar;
    public Button[] toolButtons;
    public ImagePicker imagePicker;
    /**
     * Parent of the sticker views. Copies made in onStickerCopied are added here, and BlurTask
     * removes every child after it renders.
     */
    public FrameLayout stickerContainer;
    public Bitmap sourceBitmap;
    public FrameLayout contentLayout;
    public g.a.a.a.a.a_2 imageLoader;
    public BrushFragment brushFragment;
    public QuadTransformView transformView;
    public String[] assetPaths;
    public float scaleFactor;
    public ImageView loadingView;
    public g.a.a.a.a.a_2 previewImage;
    public ViewFlipper flipper;
    public ImageView backFrameButton;
    public int currentIndex;
    /**
     * Holds the most recent copy built by onStickerCopied; BlurTask resets it to null.
     */
    public StickerView copiedSticker;
    public FilterFragment filterFragment;
    public PipFragment pipFragment;
    public StickerPanel stickerPanel;
    public EffectFragment effectFragment;
    public AdjustmentFragment adjustmentFragment;
    public View maskView;
    public EchoFragment echoFragment;
    public FrameFragment frameFragment;
    public View overlayNoneView;
    public GlitchFragment glitchFragment;
    public StickerAdapter3 stickerAdapter;
    public HorizontalScrollView footerScroll;
    public StickerFragment stickerFragment;
    public StickerAdapter3 frameStickerAdapter;
    public MotionFragment motionFragment;
    public List<StickerData> stickerItems;
    public String selectedFolder;
    public WaterMarkView watermarkView;
    public DecorData decorData;
    public BlurEraserFragment blurEraserFragment;
    public boolean hideFrame;
    public LoadingDialog progressDialog;
    public CropFragment cropFragment;
    public float scaleRatio;
    public int pendingProgress;
    public Bitmap deleteIcon;
    public int blurLevel;
    public Bitmap zoomIcon;
    public EffectItem selectedEffect;
    public SeekBar eraserSizeSeekBar;
    public LinearLayout transparentContainer;
    public SeekBar eraserHardnessSeekBar;
    public int exifOrientation;
    public TextView transparentLabel;
    public TextView sizeCountText;
    public ThumbnailAdapter thumbnailAdapter;
    public TextView hardnessCountText;
    public Bitmap loadedBitmap;
    public RecyclerView overlayList;
    public CircleSizePaint brushSizePaint;
    public Bitmap maskBitmap;
    public RecyclerView frameList;
    public ImageButton undoButton;
    public Bitmap resultBitmap;
    public FrameLayout stickerOptionsBar;
    public LinearLayout modeThreeLayout;
    public FrameLayout blurSelectedLayer;
    public LinearLayout colorPanel;
    /**
     * Action codes for save, share and open, held as ints with the starting values 4, 5 and 3.
     */
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpen = 3;
    /**
     * Both fields refer to this same activity; appContext is simply that object typed as Context.
     */
    public b.m.a.c_2 activityRef = this;
    public Context appContext = this;
    public int editMode = 2;
    /**
     * These two matrices are created when the object is built, unlike the other Matrix fields,
     * which stay null until something assigns them.
     */
    public Matrix tempMatrix = new Matrix();
    public Matrix cropMatrix = new Matrix();
    public int screenHeight = 0;
    public int viewWidth = 0;
    /**
     * These index fields start at -1, which no list position can equal, instead of the default 0,
     * which would name the first item.
     */
    public int selectedIndex = -1;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public int pendingIndex = -1;
    public boolean autoOpenSticker = true;
    /**
     * Starts at 255, the fully opaque end of the 0 to 255 Paint alpha range. The
     * skb_pip_foreground handler keeps it equal to the alpha of the foreground paint.
     */
    public int foregroundAlpha = 255;
    /**
     * Handles the crop tool's two outcomes. In both cases the crop fragment is passed to d() on
     * the object from p().a(), and then a() is called on that object.
     */
    public CropFragment.CropCallback cropListener = new CropFragment.CropCallback() {
        @Override
        public void onCancelled() {
            // Cancelling leaves the canvas as it was, so the image stays uncropped.
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getCropFragment(FrameEditorActivity.this));
            transaction.a();
        }

        @Override
        public void onCropped(int left, int top, int right, int bottom) {
            // The four edges go straight to the canvas in left, top, right, bottom order. The
            // canvas is changed before the fragment's bitmap is set to null and the fragment step
            // runs, and refreshEditor runs last so that it sees the cropped image.
            FrameEditorActivity.this.canvasView.cropImage(left, top, right, bottom);
            getCropFragment(FrameEditorActivity.this).setBitmap((Bitmap) null);
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getCropFragment(FrameEditorActivity.this));
            transaction.a();
            callRefreshEditor(FrameEditorActivity.this);
        }
    };
    /**
     * One listener serves every seek bar and branches on the bar's view id. Light changes, namely
     * sticker opacity, sticker blur and the foreground and background alpha, are applied on every
     * progress step. Motion blur and focal zoom are applied only when the finger lifts.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The sticker branches do nothing when no sticker is selected, so moving these bars
            // with nothing selected has no effect.
            if (seekBar.getId() == R.id.seekbar_sticker_opacity) {
                if (getCurrentSticker(FrameEditorActivity.this) != null) {
                    getCurrentSticker(FrameEditorActivity.this).setBitmapAlpha(progress);
                }
            } else if (seekBar.getId() == R.id.seekbar_sticker_blur) {
                if (getCurrentSticker(FrameEditorActivity.this) != null) {
                    // The raw progress passes through ImageUtils.clampSliderValue and is truncated
                    // to int before it reaches the sticker.
                    int blurLevel = (int) ImageUtils.clampSliderValue(progress);
                    getCurrentSticker(FrameEditorActivity.this).setBlurSticker(blurLevel);
                }
            } else if (seekBar.getId() == R.id.skb_pip_foreground) {
                // foregroundAlpha and imagePaint are updated together so that the stored value
                // matches the drawn opacity. A progress of 128 draws the image at about half
                // opacity (128/255). postInvalidate requests a redraw and may be called from any
                // thread.
                setForegroundAlpha(FrameEditorActivity.this, progress);
                FrameEditorActivity.this.canvasView.imagePaint.setAlpha(progress);
                FrameEditorActivity.this.canvasView.postInvalidate();
            } else if (seekBar.getId() == R.id.skb_pip_background) {
                // Only the background paint changes here; no field stores the background alpha the
                // way foregroundAlpha stores the foreground value.
                FrameEditorActivity.this.canvasView.backgroundPaint.setAlpha(progress);
                FrameEditorActivity.this.canvasView.postInvalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Effects are applied only on release, so one drag produces a single sticker update rather
        // than one update per step.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.pip_blur_seek_bar) {
                // the blur bar needs no action when tracking stops
            } else if (seekBar.getId() == R.id.seekbar_sticker_motion_blur_distance || seekBar.getId() == R.id.seekbar_sticker_motion_blur_angle) {
                if (getCurrentSticker(FrameEditorActivity.this) != null) {
                    // Both bars are read fresh, so releasing either one reapplies distance and
                    // angle together. Distance is the raw progress as a float. Angle is progress
                    // times 3.6, so progress 25 gives 90.0 and progress 50 gives 180.0.
                    float distance = ((float) getMotionBlurDistanceSeekBar(FrameEditorActivity.this).getProgress()) / 1.0f;
                    float angle = ((float) getMotionBlurAngleSeekBar(FrameEditorActivity.this).getProgress()) * 3.6f;
                    getCurrentSticker(FrameEditorActivity.this).setMotionBlur(distance, angle);
                }
            } else if (seekBar.getId() == R.id.seekbar_sticker_focal_zoom_vertical || seekBar.getId() == R.id.seekbar_sticker_focal_zoom_horizontal) {
                if (getCurrentSticker(FrameEditorActivity.this) != null) {
                    // Vertical progress is passed first and horizontal progress second, whichever
                    // of the two bars was released.
                    getCurrentSticker(FrameEditorActivity.this).setFocalZoom(getFocalZoomVerticalSeekBar(FrameEditorActivity.this).getProgress(), getFocalZoomHorizontalSeekBar(FrameEditorActivity.this).getProgress());
                }
            }
        }
    };
    public List<String> assetNames = new ArrayList<>();
    public boolean stickerEditing = false;
    public boolean blendActive = false;
    public boolean alphaActive = false;
    public boolean eraserActive = false;
    public boolean pendingFrame = false;
    public boolean stickerRequested = false;
    public boolean autoSaveEnabled = true;
    /**
     * These StickerData lists start out empty rather than null, so items can be added without a
     * null check.
     */
    public List<StickerData> activeFrames = new ArrayList<>();
    public List<StickerData> overlayItems = new ArrayList<>();
    public List<StickerData> frameItems = new ArrayList<>();
    public List<StickerData> backgroundItems = new ArrayList<>();
    public boolean framesLoaded = false;
    public int pendingLayerIndex = -1;
    public boolean hasChanges = false;
    public boolean eraserModeEnabled = false;
    public boolean panelHidden = true;
    /**
     * Maps the eraser view's undo and redo availability callbacks to the enabled state of
     * btn_eraser_undo and btn_eraser_redo. Each callback looks its button up by id in the current
     * content view, so both ids must exist there; otherwise findViewById returns null and
     * setEnabled throws.
     */
    public EraserView.UndoRedoListener eraserListener = new EraserView.UndoRedoListener() {
        @Override
        public void onUndoUnavailable() {
            FrameEditorActivity.this.findViewById(R.id.btn_eraser_undo).setEnabled(false);
        }

        @Override
        public void onRedoAvailable() {
            FrameEditorActivity.this.findViewById(R.id.btn_eraser_redo).setEnabled(true);
        }

        @Override
        public void onRedoUnavailable() {
            FrameEditorActivity.this.findViewById(R.id.btn_eraser_redo).setEnabled(false);
        }

        @Override
        public void onUndoAvailable() {
            FrameEditorActivity.this.findViewById(R.id.btn_eraser_undo).setEnabled(true);
        }
    };
    public StickerView.EditModeListener stickerListener = new StickerView.EditModeListener() {
        @Override
        public void onStickerCopied(Bitmap bitmap, Matrix matrix) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            // The copy is a new StickerView built from the copied bitmap, the activity's shared
            // deleteIcon and zoomIcon, and empty strings for its last two arguments. It replaces
            // any earlier copy in copiedSticker.
            setCopiedSticker(activity, new StickerView(activity, bitmap, null, activity.deleteIcon, activity.zoomIcon, "", ""));
            // Listeners are attached before the view joins stickerContainer. The copy therefore
            // behaves like the other stickers from its first touch, and it can itself be copied
            // through the same stickerListener.
            getStickerLayer(FrameEditorActivity.this).setTextAndStickerSelectedListner(StickerHelper.createViewListener(FrameEditorActivity.this.stickerContainer));
            getStickerLayer(FrameEditorActivity.this).setStickerViewEditModeListener(getStickerListener(FrameEditorActivity.this));
            // Changes the matrix passed in, shifting the copy 100 pixels to the right of its
            // source so the two do not overlap exactly. For example, a source translated to (20,
            // 40) places the copy at (120, 40).
            matrix.postTranslate(100.0f, 0.0f);
            getStickerLayer(FrameEditorActivity.this).setMatix(matrix);
            FrameEditorActivity.this.selectSticker(getStickerLayer(FrameEditorActivity.this));
            FrameEditorActivity.this.stickerContainer.addView(getStickerLayer(FrameEditorActivity.this));
        }

        @Override
        public void onStickerDeselected(StickerView sticker) {
            // Deselection always clears currentSticker and hides both sticker panels. Editing mode
            // and the sticker tools stay on as long as hasOpenTool() reports that a tool is still
            // open.
            setCurrentSticker(FrameEditorActivity.this, (StickerView) null);
            getStickerOptionsBar(FrameEditorActivity.this).setVisibility(View.GONE);
            getStickerSubPanel(FrameEditorActivity.this).setVisibility(View.GONE);
            if (!callHasOpenTool(FrameEditorActivity.this)) {
                setStickerEditing(FrameEditorActivity.this, false);
                passStickerToolsVisible(FrameEditorActivity.this, false);
            }
            // updateState runs on both paths, after the editing flags have settled.
            callUpdateState(FrameEditorActivity.this);
        }

        @Override
        public void onStickerSelected(StickerView sticker) {
            // Selection switches to tool page 9, resets currentIndex to -1 and shows only the
            // sticker option bar and sub-panel. The blend, alpha, motion blur, blur and focal zoom
            // panels are hidden so that no earlier sticker's panel stays on screen.
            setStickerEditing(FrameEditorActivity.this, true);
            FrameEditorActivity.this.showToolPage(9);
            setCurrentIndex(FrameEditorActivity.this, -1);
            setCurrentSticker(FrameEditorActivity.this, sticker);
            getStickerOptionsBar(FrameEditorActivity.this).setVisibility(View.VISIBLE);
            getStickerSubPanel(FrameEditorActivity.this).setVisibility(View.VISIBLE);
            getBlendToolContainer(FrameEditorActivity.this).setVisibility(View.GONE);
            getAlphaPanel(FrameEditorActivity.this).setVisibility(View.GONE);
            getBlendPanel(FrameEditorActivity.this).setVisibility(View.GONE);
            // bringToFront raises the option bar above its siblings in its parent, so it is drawn
            // and receives touches on top.
            getStickerOptionsBar(FrameEditorActivity.this).bringToFront();
            getMotionBlurLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            getBlurLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            getFocalZoomLayout(FrameEditorActivity.this).setVisibility(View.GONE);
            // Runs after currentSticker has been set, so the blur state is refreshed for the newly
            // selected sticker.
            callRefreshBlurState(FrameEditorActivity.this);
        }
    };
    /**
     * Receives the motion tool's output. The bitmap becomes the canvas's blur-eraser source, the
     * fragment's bitmap is set to null, the fragment step via p().a() runs, and refreshEditor runs
     * last. onFinished leaves the canvas alone and performs only the fragment step.
     */
    public MotionFragment.EditCallback motionListener = new MotionFragment.EditCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(bitmap);
            getMotionFragment(FrameEditorActivity.this).setBitmap((Bitmap) null);
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getMotionFragment(FrameEditorActivity.this));
            transaction.a();
            callRefreshEditor(FrameEditorActivity.this);
        }

        @Override
        public void onFinished(boolean saved) {
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getMotionFragment(FrameEditorActivity.this));
            transaction.a();
        }
    };
    /**
     * Follows the same flow as motionListener but for echoFragment; here the fragment's bitmap is
     * not reset before the fragment step.
     */
    public MotionFragment.EditCallback echoListener = new MotionFragment.EditCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(bitmap);
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getEchoFragment(FrameEditorActivity.this));
            transaction.a();
            callRefreshEditor(FrameEditorActivity.this);
        }

        @Override
        public void onFinished(boolean saved) {
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getEchoFragment(FrameEditorActivity.this));
            transaction.a();
        }
    };
    /**
     * Installs the blur-eraser result on the canvas and passes null to the fragment's
     * setOriginalBitmap. It then performs the fragment step for blurEraserFragment and, when
     * echoFragment is set, for echoFragment as well.
     */
    public BlurEraserFragment.ResultCallback blurEraserListener = new BlurEraserFragment.ResultCallback() {
        @Override
        public void applyBitmap(Bitmap result) {
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(result);
            getBlurEraserFragment(FrameEditorActivity.this).setOriginalBitmap((Bitmap) null);
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getBlurEraserFragment(FrameEditorActivity.this));
            transaction.a();
            // This check keeps a null echoFragment from reaching the fragment step.
            if (getEchoFragment(FrameEditorActivity.this) != null) {
                n echoTransaction = FrameEditorActivity.this.p().a();
                echoTransaction.d(getEchoFragment(FrameEditorActivity.this));
                echoTransaction.a();
            }
        }

        @Override
        public void setFinished(boolean completed) {
            // Ends the tool without touching the canvas; the completed flag is not read.
            n transaction = FrameEditorActivity.this.p().a();
            transaction.d(getBlurEraserFragment(FrameEditorActivity.this));
            transaction.a();
        }
    };

    static {
        // Runs once when the class is initialised, before any instance exists. System.loadLibrary
        // loads the native NativeImageProcessor library, and if it cannot be found an
        // UnsatisfiedLinkError ends class initialisation.
        System.loadLibrary("NativeImageProcessor");
        ICON_NORMAL = new int[]{
                R.drawable.ic_add_frame,
                R.drawable.background,
                R.drawable.magic_wand,
                R.drawable.like,
                R.drawable.transparency_white,
                R.drawable.blur_white,
                R.drawable.watermark,
                R.drawable.eraser_nomal,
                R.drawable.ic_overlay};
        ICON_SELECTED = new int[]{
                R.drawable.ic_add_frame_sel,
                R.drawable.background_blue,
                R.drawable.magic_wand_blue,
                R.drawable.like_blue,
                R.drawable.transparency,
                R.drawable.blur_blue,
                R.drawable.watermark_blue,
                R.drawable.eraser_selected,
                R.drawable.ic_overlay_blue};
    }

    /**
     * These static accessors let the nested listener classes reach the activity's fields through
     * an explicit FrameEditorActivity argument. Each getter returns the field as it is, including
     * null before the field is assigned.
     */
    public static EraserView getEraserView(FrameEditorActivity activity) {
        return activity.eraserView;
    }

    public static TextView getSizeCountText(FrameEditorActivity activity) {
        return activity.sizeCountText;
    }

    public static SeekBar getMotionBlurDistanceSeekBar(FrameEditorActivity activity) {
        return activity.motionBlurDistanceSeekBar;
    }

    public static CircleSizePaint getBrushSizePaint(FrameEditorActivity activity) {
        return activity.brushSizePaint;
    }

    public static TextView getHardnessCountText(FrameEditorActivity activity) {
        return activity.hardnessCountText;
    }

    public static AdjustmentFragment getAdjustmentFragment(FrameEditorActivity activity) {
        return activity.adjustmentFragment;
    }

    public static FilterFragment getFilterFragment(FrameEditorActivity activity) {
        return activity.filterFragment;
    }

    public static EffectFragment getEffectFragment(FrameEditorActivity activity) {
        return activity.effectFragment;
    }

    public static GlitchFragment getGlitchFragment(FrameEditorActivity activity) {
        return activity.glitchFragment;
    }

    public static MotionFragment getMotionFragment(FrameEditorActivity activity) {
        return activity.motionFragment;
    }

    public static EchoFragment getEchoFragment(FrameEditorActivity activity) {
        return activity.echoFragment;
    }

    public static SeekBar getMotionBlurAngleSeekBar(FrameEditorActivity activity) {
        return activity.motionBlurAngleSeekBar;
    }

    public static BlurEraserFragment getBlurEraserFragment(FrameEditorActivity activity) {
        return activity.blurEraserFragment;
    }

    public static SeekBar getFocalZoomVerticalSeekBar(FrameEditorActivity activity) {
        return activity.focalZoomVerticalSeekBar;
    }

    public static SeekBar getFocalZoomHorizontalSeekBar(FrameEditorActivity activity) {
        return activity.focalZoomHorizontalSeekBar;
    }

    /**
     * Each setter stores the value and returns it unchanged, so a call can be used as an
     * expression, the same way a Java assignment can.
     */
    public static int setCurrentIndex(FrameEditorActivity activity, int index) {
        activity.currentIndex = index;
        return index;
    }

    public static CropFragment getCropFragment(FrameEditorActivity activity) {
        return activity.cropFragment;
    }

    public static StickerView setCurrentSticker(FrameEditorActivity activity, StickerView sticker) {
        activity.currentSticker = sticker;
        return sticker;
    }

    public static EffectItem setSelectedEffect(FrameEditorActivity activity, EffectItem effect) {
        activity.selectedEffect = effect;
        return effect;
    }

    /**
     * These pass-throughs forward their arguments to instance methods and add no logic of their
     * own.
     */
    public static void passBitmapToFrame(FrameEditorActivity activity, Bitmap bitmap) {
        activity.applyBitmapToFrame(bitmap);
    }

    public static void passUpdatedBitmap(FrameEditorActivity activity, Bitmap bitmap, boolean flag) {
        activity.updateBitmap(bitmap, flag);
    }

    public static void passStickerToolsVisible(FrameEditorActivity activity, boolean visible) {
        activity.setStickerToolsVisible(visible);
    }

    public static int setPendingLayerIndex(FrameEditorActivity activity, int index) {
        activity.pendingLayerIndex = index;
        return index;
    }

    public static StickerView setCopiedSticker(FrameEditorActivity activity, StickerView sticker) {
        activity.copiedSticker = sticker;
        return sticker;
    }

    public static void callRefreshEditor(FrameEditorActivity activity) {
        activity.refreshEditor();
    }

    public static boolean setAlphaActive(FrameEditorActivity activity, boolean active) {
        activity.alphaActive = active;
        return active;
    }

    public static int setForegroundAlpha(FrameEditorActivity activity, int alpha) {
        activity.foregroundAlpha = alpha;
        return alpha;
    }

    public static FrameLayout getStickerOptionsBar(FrameEditorActivity activity) {
        return activity.stickerOptionsBar;
    }

    public static boolean setStickerEditing(FrameEditorActivity activity, boolean editing) {
        activity.stickerEditing = editing;
        return editing;
    }

    public static int setPendingProgress(FrameEditorActivity activity, int progress) {
        activity.pendingProgress = progress;
        return progress;
    }

    public static LinearLayout getStickerSubPanel(FrameEditorActivity activity) {
        return activity.stickerSubPanel;
    }

    public static RelativeLayout getBlendToolContainer(FrameEditorActivity activity) {
        return activity.blendToolContainer;
    }

    public static LinearLayout getAlphaPanel(FrameEditorActivity activity) {
        return activity.alphaPanel;
    }

    public static LinearLayout getBlendPanel(FrameEditorActivity activity) {
        return activity.blendPanel;
    }

    public static RelativeLayout getMotionBlurLayout(FrameEditorActivity activity) {
        return activity.motionBlurLayout;
    }

    public static LinearLayout getBlurLayout(FrameEditorActivity activity) {
        return activity.blurLayout;
    }

    public static RelativeLayout getFocalZoomLayout(FrameEditorActivity activity) {
        return activity.focalZoomLayout;
    }

    public static void callRefreshBlurState(FrameEditorActivity activity) {
        activity.refreshBlurState();
    }

    public static StickerView getCurrentSticker(FrameEditorActivity activity) {
        return activity.currentSticker;
    }

    /**
     * Returns hasOpenTool() unchanged; onStickerDeselected uses this result to decide whether
     * sticker editing stays on.
     */
    public static boolean callHasOpenTool(FrameEditorActivity activity) {
        return activity.hasOpenTool();
    }

    public static void callUpdateState(FrameEditorActivity activity) {
        activity.updateState();
    }
}
