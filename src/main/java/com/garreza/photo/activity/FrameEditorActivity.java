/*
 * Runs a photo editing screen whose listener objects connect the controls to the PipViewCallback canvas
 * and to the editing tools. Seek bars change sticker and canvas settings, sticker selection and
 * copying switch the sticker panels, eraser callbacks enable or disable the undo and redo buttons,
 * and the crop, motion, echo and blur-eraser tools hand their finished bitmaps back to the canvas.
 * Every listener works on the same public fields, either directly or through the static accessors
 * at the end of the class. The sticker sliders only act while currentSticker is set, which happens
 * in onStickerSelected and is undone in onStickerDeselected. BlurTask renders the canvas on a
 * worker thread and installs the result as the new blur-eraser source.
 *
 * Runs the photo editor screen, which layers stickers, watermarks, frames, overlay patterns and
 * blur, splash, pip and brush tools over a working bitmap. Most tool launchers choose their input
 * the same way: originalBitmap when it exists, is not recycled and editMode is 0 or 2, otherwise
 * sourceBitmap. restoreFromIntent reads intentExtras once to decide which tool page or fragment
 * opens first, and records the matching footer button in pendingButtonId. Static accessors let
 * listeners and the BlurTask inner class reach activity state. stickerContainer is assigned only
 * in initViewContainers, so removeStickerViews and BlurTask throw NullPointerException if they run
 * before it.
 *
 * Hosts a photo frame editor that loads a source image, lays sticker views over it and swaps tool
 * panels and fragments in and out. loadInitialImage builds the starting picture: a file decoded,
 * scaled and rotated for normal sources, or the first cut asset plus a sticker read from an app
 * file for source type -3. Panel methods (alpha, blur, color, eraser, saved sticker) each set a
 * mode flag and swap their panel with bottomPanelMain. They all work on stickerView, which
 * must be set before they run. editMode decides whether fragments receive originalBitmap or
 * sourceBitmap. setImageBitmaps owns the overlay bitmaps that canvasView draws.
 *
 * Runs a photo frame editor screen: a canvas view inside contentLayout shows the photo, frame
 * bitmaps come from lists built from the app's "frames" assets, and stickers are stacked as child
 * views of stickerContainer. Sticker choices flow through onItemSelected, which decodes a bitmap
 * according to the item's source code, wraps it in a StickerView, makes it the only selected
 * child, adds it and centers it. Blur, eraser and blend tools run in fragments or overlay views
 * and hand their result bitmaps back to the sticker or the canvas. Many fields are public and
 * shared with helper classes, so setup order matters: readIntentExtras fills the path and flags,
 * and initViews needs flipper and stickerContainer to be assigned already.
 *
 * Runs a photo frame and sticker editor. A ViewFlipper of tool pages is switched by showToolPage,
 * which also moves the button highlight through updateToolSelection, with pendingIndex remembering
 * the lit button. Frame catalogs are StickerData lists: source 3 marks an entry read from assets
 * under "frames/<category>", and source 0 marks a file on disk. applyFrameItem decodes the chosen
 * frame on a worker thread and posts the result back to the main looper. Sticker views live in
 * stickerContainer, and blur work goes through fragments and BlurTask. initAnimations must run
 * before page switches or watermark updates, because it creates canvasView and loads the flipper
 * and its animations.
 *
 * Hosts a photo editor screen that overlays frames, stickers, text and effects on one image and
 * routes taps, back presses and returns from other screens to the right tool. On creation it finds
 * its views, reads its input and builds panels in a fixed order. One click handler then switches
 * the ViewFlipper pages and opens tool fragments, with pendingButtonId recording which tool's page
 * is open. Returns from the sticker shop, image picker and cut screen feed results back into the
 * sticker and frame lists. Back presses unwind open sub-panels first, then fragments, then flipper
 * pages, and finally discard the edit.
 *
 * Runs a photo editor screen that passes one image through several tool panels (crop, effect,
 * motion, brush, filter, adjustment, sticker shop) and sticker editing controls. Each setup method
 * brings a container to the front. It takes the instance returned by p().a for its tag, or builds
 * a new one when that is null. It hands the panel originalBitmap when editMode is 0 or 2 and that
 * bitmap is non-null and not recycled, and sourceBitmap otherwise. Panel callbacks write their
 * output back into originalBitmap or canvasView and redraw, so the next panel opened starts from
 * the latest result. Sticker tool buttons go through one click handler, eraser seek bars drive
 * eraserView and a preview circle, and frameSource carries the sticker container's state across
 * instance-state saves.
 *
 * Hosts a photo editor that composes a source photo, an optional frame bitmap and an overlay in a
 * custom view. The user can rotate the photo with a two-finger gesture and crop it. The result is
 * exported to external storage together with stickers, text layers and a watermark.
 * PipViewCallback does the drawing through matrices: drawContent paints either the frame-masked
 * photo or the plain photo, and saveImage replays drawContent onto an off-screen bitmap scaled to
 * a maximum output size. SaveImageTask runs that export off the UI thread, then shows a toast,
 * starts a share intent or opens the file, and requests a media scan. The bitmaps, matrices,
 * selectedIndex and editMode live on the activity and are shared by the view, the tasks and the
 * crop path.
 *
 * Fits a photo into the view, optionally inside a chosen frame, lets the user pan and pinch it,
 * rotates, flips or blurs the source bitmap, and flattens the result with its sticker and text
 * overlays into an output bitmap. The activity holds the shared state: the source, frame and
 * overlay bitmaps, the three matrices and selectedIndex. The inner PipViewCallback view reads and
 * writes that state. layoutImage must run once sourceBitmap and the screen sizes are known,
 * because it derives fitScale, the offsets and the matrices that drawing, touch handling and
 * createOutputBitmap depend on. After every matrix change, applyMatrixToStickers is called with
 * getTransformMatrix so the overlays follow the picture. MediaScanner connects, scans one file and
 * then disconnects.
 */
package com.garreza.photo.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.canvas.WaterMarkView;
import com.garreza.photo.widgets.textsticker.DecorateView;
import com.garreza.photo.widgets.textview.TextViewMainFont;
import com.google.android.gms.ads.AdSize;

import sticker.adapter.HairColorAdapter;
import sticker.adapter.StickerAdapter3;
import sticker.adapter.StickerNoEditAdapter;
import sticker.adapter.ThumbnailAdapter;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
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
import app.collage.editor.AppPrefs;
import app.collage.editor.DialogUtils;
import app.collage.editor.ToastHelper;
import app.collage.editor.WatermarkProvider;
import app.imageutil.ActivityUtils;
import app.imageutil.AppState;
import app.imageutil.DisplayUtils;
import app.imageutil.FilePathResolver;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.MatrixUtils;
import app.imageutil.NetworkUtils;
import app.imageutil.ScreenMetrics;
import app.imaging.ImageParams;
import app.imaging.picker.BitmapDecoder;
import app.imaging.picker.ImagePicker;
import app.model.EffectListHolder;
import app.photo.editor.util.Fonts;
import app.permission.FrameEditorPermissions;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.QuadTransformView;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerInfo;
import app.sticker.view.StickerView;
import app.task.LegacyAsyncTask;
import app.text.DecorateViewManager;
import app.text.FrameData;
import app.text.TextLayer;
import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;
import crop.gesture.RotationGesture;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import app.blur.BlurFilter;
import app.blur.BlurOptions;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * TargetApi(13) only tells Android lint to check this class against API 13 and has no effect at
 * run time. The editor's state is kept in public instance fields that the nested listeners and the
 * static accessors below both read and write.
 *
 * Lint annotation that marks the class as targeting API 13, so lint does not warn about calls that
 * need that level.
 *
 * Editor screen that also receives sticker selection events through ItemSelectionListener; most of
 * its state is in the public fields below and is shared with the helper methods and fragment
 * callbacks.
 *
 * The activity's public fields act as shared state between its methods, listeners and inner
 * classes, so most fields are written in one method and read in another.
 *
 * Editor activity that also receives item-selection callbacks; nearly all state is public fields
 * shared by the click handler, onActivityResult and onBackPressed.
 *
 * The activity is its own ItemSelectionListener, and activityRef and appContext both point back to
 * it. Most shared state lives in public fields that the panel callbacks read and overwrite, so
 * changing one field can affect several panels.
 *
 * In charge of drawing/cropping
 */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements ItemSelectionListener {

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
     * Normal icons, indexed by tool index, in parallel with toolButtons; updateToolSelection uses
     * it to restore the previously highlighted button.
     */
    public static final int[] ICON_NORMAL;
    /**
     * Highlighted icons, indexed the same way; its length bounds which indices updateToolSelection
     * will highlight.
     */
    public static final int[] ICON_SELECTED;
    public LinearLayout bottomPanelMain;
    public LinearLayout eraserToolContainer;
    /**
     * Latest output of the filter and adjustment panels, set by their callbacks. The crop, effect,
     * motion and brush setups read it when it is usable and editMode allows it.
     * After cropImage both originalBitmap and sourceBitmap refer to the same cropped bitmap.
     */
    public Bitmap originalBitmap;
    public LinearLayout modeTwoLayout;
    public ImageButton brushModeButton;
    public RelativeLayout blendToolContainer;
    public ImageButton eraserModeButton;
    public LinearLayout alphaPanel;
    public ImageButton backButton;
    public LinearLayout blendPanel;
    /**
     * Rebuilt on every layout as scale by fitScale, then translate to (offsetX, offsetY).
     */
    public Matrix drawMatrix;
    public StickerNoEditAdapter noEditAdapter;
    public Bundle savedState;
    /**
     * Maps sourceBitmap into view coordinates; the rotation listener post-rotates it,
     * updateImageBounds maps cropRect through it, and drawContent uses it for both the photo and
     * the guide paths.
     * Maps source-bitmap pixels to view coordinates; layoutImage rebuilds it, pinches post-scale
     * it and single-finger drags post-translate it.
     */
    public Matrix imageMatrix;
    public SeekBar opacitySeekBar;
    public LinearLayoutManager watermarkLayoutManager;
    /**
     * blurMatrix places frameBitmap and drawMatrix places overlayBitmap2, both only when a frame
     * is selected.
     * Holds the same scale and translation as drawMatrix; it maps frame-bitmap coordinates to the
     * view for maskBounds and for the pinch pivot in getCenterOfMask.
     */
    public Matrix blurMatrix;
    public EraserView eraserView;
    /**
     * Kept so restoreFromIntent can scroll the overlay list to a preselected pattern.
     */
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
    /**
     * restoreFromIntent opens the frame fragment only when hasFrameOverlay and pendingFrame are
     * both true and no shop sticker was requested.
     */
    public boolean hasFrameOverlay;
    public RelativeLayout focalZoomLayout;
    public boolean stickersLoaded;
    public Animation animFadeIn;
    public SeekBar motionBlurDistanceSeekBar;
    /**
     * Cleared by hideStickerPanel.
     * Set when the frame-sticker tool opens; save, cancel and back act on the sticker panel while
     * it is true, and clear it.
     */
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
    public StickerHelper backPressHandler;
    public SeekBar focalZoomHorizontalSeekBar;
    public Button[] button_group;
    public ImagePicker imagePicker;
    /**
     * Parent of the sticker views. Copies made in onStickerCopied are added here, and BlurTask
     * removes every child after it renders.
     */
    public FrameLayout stickerContainer;
    /**
     * Input for the filter and adjustment panels. The other panels fall back to it when
     * originalBitmap is null or recycled, or when editMode is neither 0 nor 2. It is recycled in
     * onDestroy.
     */
    public Bitmap sourceBitmap;
    public GPUImage imageLoader;
    public String[] assetPaths;
    /**
     * Density-scaled size set in initDisplayAndAds: 140 dp, e.g. 420 px on a density-3 screen.
     * Subtracted from screenHeight in saveLayoutState to give the view's usable height.
     */
    public float scaleFactor;
    /**
     * Frame overlay
     */
    public ImageView loadingView;
    public ViewFlipper flipper;
    public ImageView backFrameButton;
    /**
     * Resource id of the footer button tied to the current tool page, or -1 when the page has
     * none.
     * Id of the tool button tied to the current page; -1 is stored when the bottom bar is hidden.
     * Id of the button whose flipper page is open, or -1 when none; a second tap on the same id
     * closes that page instead of reopening it.
     */
    public int pendingButtonId;
    /**
     * Holds the most recent copy built by onStickerCopied; BlurTask resets it to null.
     * Sticker that the panel and eraser methods act on; showBlurPanel, showAlphaPanel,
     * enterEraserMode and enterSavedStickerMode dereference it without a null check.
     */
    public StickerView stickerView;
    /**
     * Used as the overlay controller: setPattern and runFilterTask apply a pattern, and
     * setFilterAlpha takes the overlay seek bar value.
     */
    public FilterFragment blurHelper;
    public PipFragment pipFragment;
    public FilterFragment actionPanel;
    public View maskView;
    public FrameFragment frameFragment;
    public View overlayNoneView;
    public GlitchFragment glitchFragment;
    public HorizontalScrollView footerScroll;
    public StickerFragment pipAdapter;
    public String selectedFolder;
    public WaterMarkView watermarkView;
    public boolean hideFrame;
    public LoadingDialog progressDialog;
    public CropFragment cropFragment;
    public float scaleRatio;
    public int pendingProgress;
    public Bitmap deleteIcon;
    /**
     * The values -1 and -2 stop onItemSelected from auto-selecting a sticker loaded from a file.
     */
    public int blurLevel;
    public Bitmap zoomIcon;
    public SeekBar eraserSizeSeekBar;
    public LinearLayout transparentContainer;
    public SeekBar eraserHardnessSeekBar;
    /**
     * EXIF orientation passed to ImageUtils.rotateBitmap when a file image is loaded.
     * Filled from the "orientationImage" intent extra by readIntentExtras.
     */
    public int exifOrientation;
    public TextView transparentLabel;
    public TextView sizeCountText;
    public TextView hardnessCountText;
    public Bitmap loadedBitmap;
    public RecyclerView overlayList;
    public CircleSizePaint brushSizePaint;
    public Bitmap maskBitmap;
    public ImageButton undoButton;
    public Bitmap resultBitmap;
    public FrameLayout stickerOptionsBar;
    public LinearLayout modeThreeLayout;
    public FrameLayout blurSelectedLayer;
    public LinearLayout colorPanel;
    /**
     * Action codes for save, share and open, held as ints with the starting values 4, 5 and 3.
     * Instance copies of the action codes.
     * Mode value compared in onSaveRequested; a mode equal to 4 gets the "Frame-SaveQuit" label.
     * Action codes passed as the first execute parameter of SaveImageTask; onPostExecute compares
     * against them, and any other value leads only to the final media scan.
     */
    public int actionSave = 4;
    public int actionShare = 5;
    /**
     * Mode value compared in onSaveRequested; a mode equal to 3 gets the "Frame-SaveNormal" label.
     * Passed to FrameEditorPermissions when the image is saved outside sticker mode.
     */
    public int actionOpen = 3;
    /**
     * Both fields refer to this same activity; appContext is simply that object typed as Context.
     * Both fields alias this activity, so code holding them reaches the same instance.
     * Both this field and appContext point at the activity itself.
     * The activity itself, kept in its base type and handed to helpers such as FrameData and
     * WatermarkProvider.
     * Both fields reference this activity; appContext is the context handed to ImageUtils and
     * Blur.
     */
    public FragmentActivity activityRef = this;
    public Context appContext = this;
    /**
     * Starts at 2; with 0 this is the value that lets tool launchers use originalBitmap instead of
     * sourceBitmap.
     * Values 0 and 2 make the glitch and pip fragments use originalBitmap; any other value uses
     * sourceBitmap.
     * showBlurFragment hands the reused fragment originalBitmap only while this is 0 or 2;
     * starting at 2 allows that from the first call.
     * Starts at 2, so until something changes it, panels receive originalBitmap whenever that
     * bitmap is non-null and not recycled.
     * drawContent shows originalBitmap when editMode is 0 or 2 and that bitmap is still usable;
     * any other mode shows sourceBitmap.
     */
    public int editMode = 2;
    /**
     * These two matrices are created when the object is built, unlike the other Matrix fields,
     * which stay null until something assigns them.
     */
    public Matrix tempMatrix = new Matrix();
    public Matrix cropMatrix = new Matrix();
    /**
     * Both sizes start at 0 and must be set before layoutImage; while viewWidth is 0, the
     * fit-width case yields a fitScale of 0.
     */
    public int screenHeight = 0;
    public int viewWidth = 0;
    /**
     * These index fields start at -1, which no list position can equal, instead of the default 0,
     * which would name the first item.
     * -1 means refreshStickerBitmap uses sourceBitmap; a value of 0 or more indexes blurTask.
     * -1 means no overlay is set; setImageBitmaps keeps this in step with overlayBitmap2 and frameBitmap.
     * -1 means no frame: drawContent draws the plain photo, and saveImage sizes the output from
     * sourceBitmap; any other value draws frame and overlay and sizes the output from
     * overlayBitmap2.
     * -1 means no frame is selected; layoutImage, onTouchEvent and createOutputBitmap each branch
     * on this value.
     */
    public int selectedIndex = -1;
    /**
     * Used both when restoring the text fragment on recreation and as the last view raised in
     * initViews, so it sits above the header and footer.
     * Container id given to FrameData.attach when the text tool opens.
     * Passed to frameSource.restoreState together with stickerContainer.
     */
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    /**
     * Index of the tool button that is currently highlighted; -1 means none is.
     */
    public int pendingIndex = -1;
    public boolean autoOpenSticker = true;
    /**
     * Starts at 255, the fully opaque end of the 0 to 255 Paint alpha range. The
     * skb_pip_foreground handler keeps it equal to the alpha of the foreground paint.
     * 255 is full opacity.
     * Copied into the canvas image paint each time applyBitmapToFrame recreates the canvas; 255 is
     * fully opaque.
     * Starts at 255, the top of the 0–255 bitmap alpha range, meaning fully opaque.
     */
    public int blurAlpha = 255;
    /**
     * Handles the crop tool's two outcomes. In both cases the crop fragment is passed to d() on
     * the object from p().a(), and then a() is called on that object.
     */
    public CropFragment.CropCallback frameListener = new CropFragment.CropCallback() {
        @Override
        public void onCancelled() {
            // Cancelling leaves the canvas as it was, so the image stays uncropped.
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getCropFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
        }

        @Override
        public void onCropped(int left, int top, int right, int bottom) {
            // The four edges go straight to the canvas in left, top, right, bottom order. The
            // canvas is changed before the fragment's bitmap is set to null and the fragment step
            // runs, and refreshEditor runs last so that it sees the cropped image.
            FrameEditorActivity.this.canvasView.cropImage(left, top, right, bottom);
            getCropFragment(FrameEditorActivity.this).setBitmap((Bitmap) null);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getCropFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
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
                // blurAlpha and imagePaint are updated together so that the stored value
                // matches the drawn opacity. A progress of 128 draws the image at about half
                // opacity (128/255). postInvalidate requests a redraw and may be called from any
                // thread.
                setForegroundAlpha(FrameEditorActivity.this, progress);
                FrameEditorActivity.this.canvasView.imagePaint.setAlpha(progress);
                FrameEditorActivity.this.canvasView.postInvalidate();
            } else if (seekBar.getId() == R.id.skb_pip_background) {
                // Only the background paint changes here; no field stores the background alpha the
                // way blurAlpha stores the foreground value.
                FrameEditorActivity.this.canvasView.framePaint.setAlpha(progress);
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
                    // Horizontal progress is passed first and vertical progress second, whichever
                    // of the two bars was released.
                    getCurrentSticker(FrameEditorActivity.this).setFocalZoom(getFocalZoomHorizontalSeekBar(FrameEditorActivity.this).getProgress(), getFocalZoomVerticalSeekBar(FrameEditorActivity.this).getProgress());
                }
            }
        }
    };
    /**
     * Parallel to the list returned by loadBackgroundFolders: the item at index i came from the
     * folder named here at index i.
     * Matched by index against stickerItems in selectFrameByName, so the two lists must stay
     * aligned.
     */
    public List<String> assetNames = new ArrayList<>();
    public boolean stickerEditing = false;
    public boolean blendActive = false;
    public boolean alphaActive = false;
    public boolean eraserActive = false;
    public boolean pendingFrame = false;
    /**
     * Set when the shop sends a sticker; it stops the pending frame fragment from opening in
     * restoreFromIntent.
     */
    public boolean stickerRequested = false;
    /**
     * Cleared by the worker thread in hairColorList once it has handed a non-null sourceBitmap to
     * the loading dialog, so that hand-off happens at most once while the flag stays false.
     */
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
            // any earlier copy in stickerView.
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
            // Selection switches to tool page 9, resets pendingButtonId to -1 and shows only the
            // sticker option bar and sub-panel. The blend, alpha, motion blur, blur and focal zoom
            // panels are hidden so that no earlier sticker's panel stays on screen.
            setStickerEditing(FrameEditorActivity.this, true);
            FrameEditorActivity.this.showToolPage(9);
            setCurrentIndex(FrameEditorActivity.this, -1);
            setCurrentSticker(FrameEditorActivity.this, sticker);
            setCopiedSticker(FrameEditorActivity.this, sticker);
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
    public MotionFragment.CropCallback motionListener = new MotionFragment.CropCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(bitmap);
            getMotionFragment(FrameEditorActivity.this).setBitmap((Bitmap) null);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getMotionFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
            callRefreshEditor(FrameEditorActivity.this);
        }

        @Override
        public void onFinished(boolean saved) {
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getMotionFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Follows the same flow as motionListener but for cutoutHelper; here the fragment's bitmap is
     * not reset before the fragment step.
     */
    public MotionFragment.CropCallback blurListener = new MotionFragment.CropCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(bitmap);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getEffectFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
            callRefreshEditor(FrameEditorActivity.this);
        }

        @Override
        public void onFinished(boolean saved) {
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getEffectFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
        }
    };
    /**
     * Installs the blur-eraser result on the canvas and passes null to the fragment's
     * setOriginalBitmap. It then performs the fragment step for blurFragment and, when
     * cutoutHelper is set, for cutoutHelper as well.
     */
    public BlurEraserFragment.EditorCallback watermarkListener = new BlurEraserFragment.EditorCallback() {
        @Override
        public void applyBitmap(Bitmap result) {
            FrameEditorActivity.this.canvasView.setBlurEraserBitmap(result);
            getBlurEraserFragment(FrameEditorActivity.this).setOriginalBitmap((Bitmap) null);
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getBlurEraserFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
            // This check keeps a null cutoutHelper from reaching the fragment step.
            if (getEffectFragment(FrameEditorActivity.this) != null) {
                FragmentTransaction echoTransaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                echoTransaction.remove(getEffectFragment(FrameEditorActivity.this));
                echoTransaction.commitAllowingStateLoss();
            }
        }

        @Override
        public void setFinished(boolean completed) {
            // Ends the tool without touching the canvas; the completed flag is not read.
            FragmentTransaction transaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
            transaction.remove(getBlurEraserFragment(FrameEditorActivity.this));
            transaction.commitAllowingStateLoss();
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

    public static TextView getPrimaryLabel(FrameEditorActivity activity) {
        return activity.sizeCountText;
    }

    public static SeekBar getMotionBlurDistanceSeekBar(FrameEditorActivity activity) {
        return activity.motionBlurDistanceSeekBar;
    }

    public static CircleSizePaint getCircleSizePaint(FrameEditorActivity activity) {
        return activity.brushSizePaint;
    }

    public static TextView getSecondaryLabel(FrameEditorActivity activity) {
        return activity.hardnessCountText;
    }

    public static FilterFragment getAdjustmentFragment(FrameEditorActivity activity) {
        return activity.actionPanel;
    }

    public static EffectFragment getEffectFragment(FrameEditorActivity activity) {
        return activity.cutoutHelper;
    }

    public static GlitchFragment getOverlayPanel(FrameEditorActivity activity) {
        return activity.glitchFragment;
    }

    public static MotionFragment getMotionFragment(FrameEditorActivity activity) {
        return activity.blendFragment;
    }

    public static SeekBar getMotionBlurAngleSeekBar(FrameEditorActivity activity) {
        return activity.motionBlurAngleSeekBar;
    }

    public static BlurEraserFragment getBlurEraserFragment(FrameEditorActivity activity) {
        return activity.blurFragment;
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
        activity.pendingButtonId = index;
        return index;
    }

    public static CropFragment getCropFragment(FrameEditorActivity activity) {
        return activity.cropFragment;
    }

    public static StickerView setCurrentSticker(FrameEditorActivity activity, StickerView sticker) {
        activity.currentSticker = sticker;
        return sticker;
    }

    /**
     * These pass-throughs forward their arguments to instance methods and add no logic of their
     * own.
     */
    public static void passBitmapToFrame(FrameEditorActivity activity, Bitmap bitmap) {
        activity.applyBitmapToFrame(bitmap);
    }

    public static void passUpdatedBitmap(FrameEditorActivity activity, Bitmap bitmap, boolean flag) {
        activity.addBitmapSticker(bitmap, flag);
    }

    public static void passStickerToolsVisible(FrameEditorActivity activity, boolean visible) {
        activity.setStickerToolsVisible(visible);
    }

    public static int setPendingLayerIndex(FrameEditorActivity activity, int index) {
        activity.selectedLayerIndex = index;
        return index;
    }

    public static StickerView setCopiedSticker(FrameEditorActivity activity, StickerView sticker) {
        activity.stickerView = sticker;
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
        activity.blurAlpha = alpha;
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
        return activity.bottomPanelMain;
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

    /**
     * Static accessors used by inner classes and other editor helpers.
     */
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

    public static StickerView getStickerLayer(FrameEditorActivity activity) {
        return activity.stickerView;
    }

    /** The sticker the edit bar works on: the one last selected, kept after the tap that deselects it. */
    public StickerView getSelectedSticker() {
        return stickerView;
    }

    public static FrameFragment getEffectPanel(FrameEditorActivity activity) {
        return activity.frameFragment;
    }

    public static PipFragment getStickerPanel(FrameEditorActivity activity) {
        return activity.pipFragment;
    }

    public static int getSelectedColor(FrameEditorActivity activity) {
        return activity.pendingProgress;
    }

    public static ImageParams setEraserView(FrameEditorActivity activity, ImageParams params) {
        activity.blurParams = params;
        return params;
    }

    public static boolean setGestureFlag(FrameEditorActivity activity, boolean active) {
        activity.eraserActive = active;
        return active;
    }

    /**
     * After a tool hands its result to the canvas: the watermark follows the new picture and the
     * footer goes back to no open page.
     */
    public void refreshEditor() {
        updateWatermark(selectedIndex == -1 ? sourceBitmap : overlayBitmap2);
        canvasView.invalidate();
        showToolPage(9);
        pendingButtonId = -1;
    }

    public boolean hasOpenTool() {
        return isEditingPanel || eraserView != null || blendActive || alphaActive || blurActive;
    }

    public void setStickerToolsVisible(boolean visible) {
        if (visible) {
            showStickerEditor();
        } else {
            showEditorHeader();
            if (footerScroll.getTranslationY() != 0) {
                animateFooterIn();
            }
        }
    }

    /** The sticker edit frame stays on screen while a sticker tool is still open. */
    public void updateState() {
        stickerOptionsBar.setVisibility(stickerEditing ? View.VISIBLE : View.GONE);
    }

    /** Fills the sticker bars and the colour list from the newly selected sticker. */
    public void refreshBlurState() {
        opacitySeekBar.setProgress(currentSticker.getBitmapAlpha());
        blurSeekBar.setProgress(ImageUtils.sliderToPercent(currentSticker.getBlurSticker()));
        updateColorSelection();
    }

    public void prepareBlurCommit() {
        deselectAllStickers();
        deselectWatermark();
    }

    public void finishBlurCommit() {
        showEditorHeader();
        animateFooterIn();
    }

    /** Only the eraser panel stays among the sticker panels. */
    public void prepareEraserMode() {
        alphaPanel.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        blendPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        motionBlurLayout.setVisibility(View.GONE);
        focalZoomLayout.setVisibility(View.GONE);
    }

    /** Shows the watermark again when toggleWatermarkFlag hid it. */
    public void hideWaterMark() {
        if (hasChanges && watermarkView != null) {
            watermarkView.setHidden(false);
            hasChanges = false;
        }
    }

    /** A locked sticker needs no sticker header: the editor header and footer come back. */
    public void onSaveComplete() {
        finishBlurCommit();
    }
    public Matrix savedMatrix;
    public Bitmap overlayBitmap;

    /**
     * Value -3 selects the cut-asset start path in loadInitialImage; any other value decodes
     * imagePath.
     */
    public int fromFrame;
    /**
     * With autoOpenSticker true, restoreFromIntent opens the sticker page unless a shop frame was
     * requested; hasStickers chooses which footer child's width sets the first scroll distance.
     * True only when EffectListHolder.effects held at least one entry at creation; onCreate builds
     * the overlay panel only in that case.
     */
    public boolean hasStickers;
    public Bundle intentExtras;
    /**
     * Passed with sourceBitmap to updateSource when an FilterFragment is found under its tag.
     */
    public ImageParams blurParams;

    /**
     * Sticker catalog; replaced by loadStickerCatalog after a shop download finishes under request
     * 2313.
     */
    public List<StickerData> stickerItems = new ArrayList<>();
    /**
     * Receives every tool result in this class: crop, motion, echo, blur-eraser and BlurTask all
     * write into this view.
     */
    public PipViewCallback canvasView;
    public RelativeLayout contentLayout;
    public FrameLayout watermarkContainer;
    /**
     * Watermark entries from WatermarkProvider, built once in findWatermarkViews before the
     * watermark panel is set up.
     */
    public List<StickerData> watermarkItems;

    /**
     * Passed to blurHelper.applyEffect as the layer to apply the current parameters to.
     */
    public int selectedLayerIndex = -1;
    public View addTextWatermarkView;

    /**
     * Defaults to true; the header swaps in showStickerEditor and showEditorHeader, and the
     * zero-margin layoutPanels call, happen only while it is true.
     * closeBlendEditor calls hideWaterMark only while this is false; readIntentExtras sets it back
     * to true.
     * Starts true, so the branches guarded by !adsHidden in the click handler and onBackPressed
     * are skipped unless something clears it.
     */
    public boolean adsHidden = true;
    /**
     * Height reserved for the banner, or 0 when ads are off.
     */
    public float adHeight;
    public int panelOffset;
    public View panelView;

    public static StickerView.EditModeListener getStickerListener(FrameEditorActivity activity) {
        return activity.stickerListener;
    }

    public static GPUImage getImageProcessor(FrameEditorActivity activity) {
        return activity.imageLoader;
    }

    public static ImageParams getDecorateView(FrameEditorActivity activity) {
        return activity.blurParams;
    }

    /**
     * Returns blurHelper; the overlay seek bar routes its alpha through this.
     */
    public static FilterFragment getOverlayController(FrameEditorActivity activity) {
        return activity.blurHelper;
    }

    public static int getOverlayAlpha(FrameEditorActivity activity) {
        return activity.blurAlpha;
    }

    public static int getSelectedLayerIndex(FrameEditorActivity activity) {
        return activity.selectedLayerIndex;
    }

    public static WaterMarkView getWaterMarkView(FrameEditorActivity activity) {
        return activity.watermarkView;
    }

    public static int getPanelOffset(FrameEditorActivity activity) {
        return activity.panelOffset;
    }

    public static float getScaleFactor(FrameEditorActivity activity) {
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

                frameFragment = (FrameFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                if (frameFragment == null || !frameFragment.isVisible()) {
                    showFrameFragment();
                }
                // The fragment is looked up again after 100 ms instead of reusing the earlier
                // reference, and is used only if it is then present and h0() holds.
                new Handler().postDelayed(() -> {

                    String framePkg = intentExtras.getString("package");
                    frameFragment = (FrameFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                    if (frameFragment != null && frameFragment.isVisible()) {
                        frameFragment.selectFrameByName(framePkg);
                        frameFragment.selectPosition(0);
                    }
                }, 100);
            } else if (type.equals("sticker")) {
                stickerRequested = true;
                // The sticker pack named by "package" is added 50 ms later.
                new Handler().postDelayed(() -> openStickerCategory(intentExtras.getString("package")), 50);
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
            setPanelMargins(0, 0, 0, 0);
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
            hideBottomBars();

            ImageButton save = findViewById(R.id.button_save_pip_image);
            save.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white));
            TextViewMainFont title = findViewById(R.id.textView_header);
            title.setText("Sticker");
            toggleWatermarkFlag();
        }
    }

    /**
     * Reverses showStickerEditor: restores the save icon and the "Editor" title and shows the
     * watermark again if showStickerEditor hid it.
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
            public void onApply(Bitmap blurredPhoto) {
                canvasView.setBlurEraserBitmap(blurredPhoto);
                FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
                ftr.remove(getEffectPanel(FrameEditorActivity.this));
                ftr.commitAllowingStateLoss();
                callRefreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onDismiss(boolean blur) {
                FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
                ftr.remove(getEffectPanel(FrameEditorActivity.this));
                ftr.commitAllowingStateLoss();
            }
        };

        // Raised so the frame fragment is drawn over the canvas and the sticker layers.
        findViewById(R.id.frame_image_fragment_container).bringToFront();

        // A fragment tagged "frameImageFragment" is reused when it exists and gets the fresh
        // listener and base bitmap. Otherwise a new one is created with the intent extras as
        // arguments and added under that tag.
        frameFragment = (FrameFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");

        if (frameFragment == null) {
            frameFragment = new FrameFragment();
            frameFragment.setBaseBitmap(originalBitmap == null ||
                    originalBitmap.isRecycled() ? sourceBitmap : editMode == 0 || editMode == 2 ? originalBitmap : sourceBitmap);
            frameFragment.setListener(listener);
            Bundle params = getIntent().getExtras();
            frameFragment.setArguments(params);

            FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
            ftr.add(R.id.frame_image_fragment_container, frameFragment, "frameImageFragment");
            ftr.commit();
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
        final StickerAdapter3 stickerAdapter2 = new StickerAdapter3(watermarkItems, this, R.layout.item_watermark);
        stickerAdapter2.setRoundedCorners(true);
        stickerAdapter2.setCrossFade(false);
        stickerAdapter2.setPlaceholderEnabled(false);
        stickerAdapter2.setSelectedPosition(0);
        stickerAdapter2.setClickListener(new StickerAdapter3.ItemClickListener() {
            @Override
            public void onItemClick(StickerData item, int position) {
                stickerAdapter2.setSelectedPosition(position);
                getWaterMarkView(FrameEditorActivity.this).setHidden(false);
            }
        });

        watermarkList.setAdapter(stickerAdapter2);
        watermarkList.setItemAnimator(new DefaultItemAnimator());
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
     * With selectedIndex -1 this uses sourceBitmap; with 0 or more it decodes that blurTask
     * item's resource. When blurTask is null or the index is below -1, it returns without
     * updating the watermark.
     */
    public final void refreshStickerBitmap() {
        Bitmap bitmap;
        if (selectedIndex == -1) {
            bitmap = sourceBitmap;
        } else if (blurTask != null && selectedIndex >= 0) {
            StickerData item = blurTask.getItem(selectedIndex);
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
        config = new StickerAdapter3(EffectListHolder.effects, FrameEditorActivity.this,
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
     * Gives actionPanel the source bitmap and the blur parameters before opening the effect
     * panel, so the panel starts from that input.
     */
    public void applyFrameSelection() {
        actionPanel.updateSource(sourceBitmap, blurParams);
        toggleEffectPanel(true);
    }
    public ImageButton modeThreeButton;
    public HairColorAdapter blurAdapterHolder;
    public Matrix initialMatrix;
    public RelativeLayout toolView;
    /**
     * Set by loadInitialImage from hasCutAssets; chooses whether the cut-asset buttons are shown
     * in source type -3.
     */
    public boolean cutAssetsAvailable;
    public SeekBar radialValue;
    public SeekBar linearValue;
    public boolean isCutMode;
    public SeekBar tintProgressView;
    public Bitmap filterBitmap;
    public FrameLayout bgContainer;
    public GPUImage gpuImage;
    public View addText;
    public View invisibleView;
    public List<StickerData> stickerList;
    public String imagePath;
    public boolean hasWatermark;
    public Bitmap overlayBitmap2;
    public FrameLayout blendContainer;
    public boolean blurActive = false;
    /**
     * Cleared when cut assets are shown; enterEraserMode then calls toggleWatermarkFlag.
     */
    public boolean isDefaultLayout = true;
    /**
     * When true, loadFolderItems leaves the back button hidden.
     */
    public boolean hideBackButton = false;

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
                FragmentTransaction offerTransaction = getSupportFragmentManager().beginTransaction();
                offerTransaction.remove(FrameEditorActivity.getOverlayPanel(FrameEditorActivity.this));
                offerTransaction.commitAllowingStateLoss();
                FrameEditorActivity.callRefreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onFinished(boolean eraserReturn) {
                FragmentTransaction offerTransaction = getSupportFragmentManager().beginTransaction();
                offerTransaction.remove(FrameEditorActivity.getOverlayPanel(FrameEditorActivity.this));
                offerTransaction.commitAllowingStateLoss();
            }
        };
        FrameLayout motion_fragment_container = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.motion_fragment_container);
        motion_fragment_container.bringToFront();
        glitchFragment = (GlitchFragment) getSupportFragmentManager().findFragmentByTag("glitch_fragment");
        if (glitchFragment == null) {
            glitchFragment = new GlitchFragment();
            // A missing or recycled originalBitmap falls back to sourceBitmap whatever
            // editMode is.
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    glitchFragment.setBitmap(originalBitmap);
                } else glitchFragment.setBitmap(sourceBitmap);
            } else glitchFragment.setBitmap(sourceBitmap);
            glitchFragment.setCallback(cropCallback);
            glitchFragment.setArguments(getIntent().getExtras());
            FragmentTransaction offerTransaction = getSupportFragmentManager().beginTransaction();
            offerTransaction.add(beautyroom.heart.crown.editor.R.id.motion_fragment_container, glitchFragment, "glitch_fragment");
            offerTransaction.commit();
        } else {
            glitchFragment.setCallback(cropCallback);
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    glitchFragment.setBitmap(originalBitmap);
                } else glitchFragment.setBitmap(sourceBitmap);
            } else glitchFragment.setBitmap(sourceBitmap);
        }
    }

    /**
     * Sets up the loading dialog and reads the screen size into screenWidth and screenHeight. It
     * then decides the banner space: with ads on, adHeight comes from the banner size; with ads
     * off, adHeight is 0 and the sponsored frame's height is set to 0. When DeviceFlags is enabled
     * the frame is hidden outright and no banner is requested.
     */
    public final void initDisplayAndAds() {
        progressDialog = new LoadingDialog(this);
        scaleFactor = this.getResources().getDisplayMetrics().density * 140.0F;
        WindowManager w = this.getWindowManager();
        int height;
        // Display.getSize exists from API 13; older releases fall back to the deprecated getWidth
        // and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            w.getDefaultDisplay().getSize(size);
            this.viewWidth = size.x;
            height = size.y;
        } else {
            Display display = w.getDefaultDisplay();
            this.viewWidth = display.getWidth();
            height = display.getHeight();
        }
        this.screenHeight = height;
        contentLayout = (RelativeLayout) findViewById(beautyroom.heart.crown.editor.R.id.layout_pip_main);
        if (NetworkUtils.shouldShowAds()) {
            AdSize size = AdSize.BANNER;
            adHeight = size.getHeightInPixels(this);
        } else {
            adHeight = 0.0F;
            findViewById(beautyroom.heart.crown.editor.R.id.fml_frame_sponsored).getLayoutParams().height = 0;
        }

        if (AppPrefs.readDeviceFlag(appContext)) {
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
        showToolPage(9);
        pendingButtonId = -1;
        MotionFragment.CropCallback cropCallback = new MotionFragment.CropCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                canvasView.setBlurEraserBitmap(bitmap);
                FragmentTransaction offerTransaction = getSupportFragmentManager().beginTransaction();
                offerTransaction.remove(FrameEditorActivity.getStickerPanel(FrameEditorActivity.this));
                offerTransaction.commitAllowingStateLoss();
                FrameEditorActivity.callRefreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onFinished(boolean eraserReturn) {
                FragmentTransaction offerTransaction = getSupportFragmentManager().beginTransaction();
                offerTransaction.remove(FrameEditorActivity.getStickerPanel(FrameEditorActivity.this));
                offerTransaction.commitAllowingStateLoss();
            }
        };
        FrameLayout motion_fragment_container = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.motion_fragment_container);
        motion_fragment_container.bringToFront();
        pipFragment = (PipFragment) getSupportFragmentManager().findFragmentByTag("pip_fragment");
        if (pipFragment == null) {
            pipFragment = new PipFragment();

            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    pipFragment.setSourceBitmap(originalBitmap);
                } else pipFragment.setSourceBitmap(sourceBitmap);
            } else pipFragment.setSourceBitmap(sourceBitmap);
            pipFragment.setPickerCallback(cropCallback);
            pipFragment.setArguments(getIntent().getExtras());
            FragmentTransaction offerTransaction = getSupportFragmentManager().beginTransaction();
            offerTransaction.add(beautyroom.heart.crown.editor.R.id.motion_fragment_container, pipFragment, "pip_fragment");
            offerTransaction.commit();
        } else {
            pipFragment.setPickerCallback(cropCallback);
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                if (editMode == 0 || editMode == 2) {
                    pipFragment.setSourceBitmap(originalBitmap);
                } else pipFragment.setSourceBitmap(sourceBitmap);
            } else pipFragment.setSourceBitmap(sourceBitmap);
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
        StickerView sticker = stickerView;
        if (sticker != null) {
            HairColorAdapter adapter = blurAdapterHolder;
            if (adapter != null) {
                adapter.setSelectedIndex(sticker.getColorStickerIndex());
            }
        }
    }

    public final void hideBlurPanel() {
        blurActive = false;
        bottomPanelMain.setVisibility(View.VISIBLE);
        blurLayout.setVisibility(View.GONE);
    }

    public final void refreshAllStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).invalidate();
            }
        }
    }

    public final void hideBlendPanel() {
        blendActive = false;
        bottomPanelMain.setVisibility(View.VISIBLE);
        blendPanel.setVisibility(View.GONE);
    }

    /**
     * Requests a jump of the footer to one footer height below its rest place, then a 200 ms slide
     * back to 0; the view flipper slides to 0 at the same time.
     */
    public final void animateFooterIn() {
        footerScroll.animate().translationY(footerScroll.getHeight()).setDuration(0L).start();
        footerScroll.animate().translationY(0.0F).setDuration(200L).start();
        flipper.animate().translationY(0.0F).setDuration(200L).start();
    }

    public final void hideAlphaPanel() {
        alphaActive = false;
        bottomPanelMain.setVisibility(View.VISIBLE);
        alphaPanel.setVisibility(View.GONE);
    }

    public final void deselectWatermark() {
        if (hasWatermark) {
            WaterMarkView view = this.watermarkView;
            if (view != null) {
                view.setEditing(false);
            }
        }
    }

    /**
     * Opens the blur panel and sets the seek bar from the sticker's current blur, converted to a
     * progress value by ImageUtils.blurToProgress.
     */
    public final void showBlur() {
        blurActive = true;
        bottomPanelMain.setVisibility(View.GONE);
        blurLayout.setVisibility(View.VISIBLE);
        blurSeekBar.setProgress(ImageUtils.sliderToPercent(stickerView.getBlurSticker()));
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
        blendActive = true;
        bottomPanelMain.setVisibility(View.GONE);
        blendPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the eraser on the selected sticker: a fresh EraserView is built on the sticker's
     * alpha, the image matrix and canvasView, then added to blendContainer. bottomPanelMain
     * becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public final void enterEraserMode() {
        eraserActive = true;
        eraserView = null;
        eraserView = new EraserView(this, stickerView);
        eraserView.setBitmapAlpha(stickerView.getBitmapAlpha());
        eraserView.setUndoRedoStageChangeListener(eraserListener);
        eraserView.setPipMatrix(imageMatrix);
        eraserView.setPipView(canvasView);
        // Runs 50 ms later, after the steps below have added the view. The stored size of 0 to 100
        // is mapped onto 0 to one fifth of the sticker width: with width 1000 and the default of
        // 50 the eraser size is 100.
        eraserView.postDelayed(() -> {
            brushModeButton.setSelected(true);
            modeThreeButton.setSelected(false);
            eraserModeButton.setSelected(false);
            int size = AppPrefs.getPrefInt(this, "sizeEraserSticker", 50);
            int hardness = AppPrefs.getPrefInt(this, "hardnessEraser", 50);
            eraserSizeSeekBar.setProgress(size);
            eraserHardnessSeekBar.setProgress(hardness);
            eraserView.setSizeEraser((int) progressToValue(size, 0.0F, stickerView.sourceBitmap.getWidth() / 5));
            eraserView.setHardnessEraser(hardness);
        }, 50L);
        blendContainer.addView(eraserView);
        prepareEraserMode();
        blendToolContainer.setVisibility(View.VISIBLE);
        blendToolContainer.bringToFront();
        bottomPanelMain.setVisibility(View.INVISIBLE);
        if (!isDefaultLayout) {
            toggleWatermarkFlag();
        }
    }

    /**
     * Hides the sticker by setting its bitmap alpha to 0 and places a QuadTransformView built from
     * its saved bitmap in blendContainer for editing.
     */
    public final void enterSavedStickerMode() {
        isEditingPanel = true;
        StickerView sticker = stickerView;
        activeSticker = new QuadTransformView(this, sticker, sticker.getSavedStickerBitmap());
        stickerView.setBitmapAlpha(0);
        blendContainer.addView(activeSticker);
        colorPanel.setVisibility(View.VISIBLE);
        bottomPanelMain.setVisibility(View.INVISIBLE);
    }

    public final void showAlphaPanel() {
        alphaActive = true;
        bottomPanelMain.setVisibility(View.GONE);
        alphaPanel.setVisibility(View.VISIBLE);
        opacitySeekBar.setProgress(stickerView.getBitmapAlpha());
    }

    /**
     * Returns the first StickerView child reporting itself selected, or null when none is.
     */
    public final StickerView findSelectedSticker() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                if (sticker.getViewSelected()) {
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
    public final List<StickerData> loadStickerCatalog() {
        backFrameButton.setVisibility(View.GONE);
        assetNames.clear();
        List<StickerData> list = new ArrayList<>();
        try {
            String[] folders = getAssets().list("cut");
            // An IOException on one folder skips only that folder; any other failure while listing
            // "cut" ends the asset part, and the bg directory is still read.
            if (folders != null && folders.length > 0) {
                for (int i = 0; i < folders.length; i++) {
                    if (!ImageUtils.isImageFile(folders[i])) {
                        try {
                            if (getAssets().list("cut/" + folders[i]) != null) {
                                String asset = findCutAsset(folders[i]);
                                StickerData data = new StickerData(-1, "cut/" + asset);
                                data.setSource(3);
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
        File dir = ImageUtils.getAppDir(this, "/bg/", "");
        String[] names = dir.list();
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                if (new File(dir, names[i]).list() != null) {
                    StickerData data = new StickerData(-1, dir.getAbsolutePath() + "/" + names[i] + ".dat");
                    data.setSource(0);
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
        boolean isShopBackground = intentExtras.getBoolean("shop", false) && intentExtras.getString("typeItem").equals("background");
        if (fromFrame == -3) {
            if (cutAssetsAvailable) {
                setSourceBitmap(isShopBackground ? Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888) : loadFirstCutAsset());
                isDefaultLayout = false;
                findViewById(beautyroom.heart.crown.editor.R.id.button_pip).setVisibility(View.VISIBLE);
                findViewById(beautyroom.heart.crown.editor.R.id.button_pip_cut).setVisibility(View.VISIBLE);
            } else {
                findViewById(beautyroom.heart.crown.editor.R.id.button_pip).setVisibility(View.GONE);
            }
            isCutMode = true;
            try (InputStream in = openFileInput("tmp191119")) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler().post(() -> addBitmapSticker(bitmap, true));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Images narrower than 500 px are scaled up and wider than 1500 px scaled down before
            // rotation; any failure leaves sourceBitmap unchanged.
            // A cut-out handed on with a picked "background": the background is the photo and the
            // cut-out a sticker on it, added on a later main-thread turn.
            String background = intentExtras.getString("background");
            if (background != null) {
                Bitmap cut = BitmapFactory.decodeFile(imagePath);
                imagePath = background;
                new Handler().post(() -> addBitmapSticker(cut, true));
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                if (bitmap.getWidth() < 500) {
                    bitmap = ImageUtils.scaleBitmapTo500(bitmap);
                }
                sourceBitmap = ImageUtils.rotateByOrientation(
                        bitmap.getWidth() > 1500 ? ImageUtils.scaleBitmapTo1500(bitmap) : bitmap, imagePath, exifOrientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            findViewById(beautyroom.heart.crown.editor.R.id.btn_sticker_echo).setVisibility(View.GONE);
        }
        checkLibraryLoaded();
    }

    /**
     * cropMatrix is reset to identity before the concatenation, so the result holds the same
     * values as imageMatrix. The shared tempMatrix instance is returned, so a later call
     * overwrites what an earlier caller holds.
     */
    public Matrix getTransformMatrix() {
        tempMatrix.reset();
        cropMatrix.reset();
        tempMatrix.set(imageMatrix);
        tempMatrix.postConcat(cropMatrix);
        return tempMatrix;
    }

    /**
     * Takes the first file of the first folder under "cut"; returns null on an IOException.
     */
    public final Bitmap loadFirstCutAsset() {
        try {
            String[] folders = getAssets().list("cut");
            String[] files = getAssets().list("cut/" + folders[0]);
            try (InputStream in = getAssets().open("cut/" + folders[0] + "/" + files[0])) {
                return BitmapFactory.decodeStream(in);
            }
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
                return ImageUtils.readExifOrientation(path);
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
        new Canvas(result).drawColor(Color.BLACK);
        return result;
    }

    /**
     * filterBitmap is reallocated at the input's size on every call and kept in the field. The
     * filtered output is copied into mutable ARGB_8888 bitmaps before the processor with parameter
     * 50 produces the returned bitmap.
     */
    public Bitmap applyFilter(Bitmap bitmap, int color) {
        gpuImage.setImage(bitmap);
        filterBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(filterBitmap);
        GPUImageTwoInputFilter filter = new GPUImageColorBlendFilter();
        filter.setBitmap(filterBitmap);
        gpuImage.setFilter(filter);
        canvas.drawColor(color);
        Bitmap filtered = gpuImage.getBitmapWithFilterApplied().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);
        Filter processor = new Filter();
        processor.addSubFilter(new BrightnessSubFilter(50));
        return processor.processFilter(filtered.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Lists the items of one folder picked from loadBackgroundFolders. Type 3 reads asset files
     * under "cut/<folder>"; type 0 reads the bg directory and skips names containing ".io". Any
     * other type returns an empty list.
     */
    public final List<StickerData> loadStickerItems(String folder, int type) {
        if (!hideBackButton) {
            backFrameButton.setVisibility(View.VISIBLE);
        }
        List<StickerData> list = new ArrayList<>();
        if (type == 3) {
            try {
                String[] files = getAssets().list("cut/" + folder);
                for (String file : files) {
                    StickerData data = new StickerData(-1, "cut/" + folder + "/" + file);
                    data.setSource(3);
                    list.add(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == 0) {
            for (String file : ImageUtils.getAppDir(this, "/bg/", folder).list()) {
                if (!file.contains(".io")) {
                    StickerData data = new StickerData(-1,
                            ImageUtils.getAppDir(this, "/bg/", folder) + "/" + file);
                    data.setSource(0);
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
        setMargins(colorPanel, left, top, right, bottom);
        setMargins(bottomPanelMain, left, top, right, bottom);
        setMargins(alphaPanel, left, top, right, bottom);
        setMargins(blurLayout, left, top, right, bottom);
        setMargins(blendPanel, left, top, right, bottom);
    }

    /**
     * Replaces the overlay only when both bitmaps are given; a negative index is raised to 0, so
     * -5 stores 0. The previous image and mask are recycled before replacement, so callers must
     * not keep using them. When either bitmap is null, the overlay is cleared and selectedIndex
     * returns to -1. canvasView is refreshed in both cases if it exists.
     */
    public final void setImageBitmaps(int index, Bitmap image, Bitmap mask) {
        if (index < 0) {
            index = 0;
        }
        if (image != null && mask != null) {
            selectedIndex = index;
            Bitmap oldImage = overlayBitmap2;
            if (oldImage != null) {
                oldImage.recycle();
            }
            overlayBitmap2 = image;
            Bitmap oldMask = frameBitmap;
            if (oldMask != null) {
                oldMask.recycle();
            }
            frameBitmap = mask;
            PipViewCallback view = canvasView;
            if (view != null) {
                view.layoutImage();
                canvasView.invalidate();
            }
            ImageUtils.releaseMemory(appContext);
            return;
        }
        overlayBitmap2 = null;
        frameBitmap = null;
        selectedIndex = -1;
        PipViewCallback view = canvasView;
        if (view != null) {
            view.layoutImage();
            canvasView.invalidate();
        }
    }
    /**
     * When true, addBitmapSticker clears the selection on every sticker right after adding a new
     * one.
     */
    public boolean isImageLoaded;
    public View addBackgroundButton;
    public FrameData frameSource;
    /**
     * initOverlay reads element 0 when exactly one frame category exists.
     */
    public String[] frameAssetNames;
    public BlurEraserFragment blurFragment;
    public ThumbnailAdapter adjustController;
    public RecyclerView patternRecycler;
    public Bitmap blendMaskBitmap;
    public int creativeMode = 0;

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
     * Applies the given transform on top of each item's own matrix; items with no inverse matrix
     * are left untouched.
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
                    dataColorMatrix.postConcat(matrix);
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
        // Both fragment setups run on the UI thread before the rest of this method continues.
        runOnUiThread(() -> {
            setupShopFragment();
            setupFullFragment();
        });
        hairColorList();
        updateStickerButton();
    }

    public final void setMargins(View targetView, int l, int t, int r, int b) {
        // Margins are changed only when the current layout params support them; otherwise the view
        // is left as it is.
        if (targetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) targetView.getLayoutParams()).setMargins(l, t, r, b);
            targetView.requestLayout();
        }
    }

    public final void setFlipperAnimation(Animation inAnim, Animation outAnim) {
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

    public void showPermissionDialog(final PermissionRequest request) {
        // The dialog cannot be cancelled, so the user must press one of the two buttons, which
        // either proceed with the request or cancel it.
        new AlertDialog.Builder(this).setPositiveButton(R.string.positive_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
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
        blurFragment = (BlurEraserFragment) getSupportFragmentManager().findFragmentByTag("blur_fragment");
        if (blurFragment == null) {
            blurFragment = BlurEraserFragment.newInstance(type);
            blurFragment.setListener(watermarkListener);
            if (type.equalsIgnoreCase("eraser_sticker")) {
                blurFragment.setStickerView(stickerView);
                blurFragment.setTouchOffset(canvasView.getOffsetX(), canvasView.getOffsetY());
                // Replaces the watermarkListener set just above for the sticker eraser. Both
                // callbacks clear the original bitmap on the watermark layer and remove that
                // fragment, and only applyBitmap also puts the erased bitmap onto the sticker
                // layer.
                blurFragment.setListener(new BlurEraserFragment.EditorCallback() {
                    @Override
                    public void applyBitmap(Bitmap bmp) {
                        setGestureFlag(FrameEditorActivity.this, false);
                        getStickerLayer(FrameEditorActivity.this).setBitmapSticker(bmp);
                        getBlurEraserFragment(FrameEditorActivity.this).setOriginalBitmap((Bitmap) null);
                        FragmentTransaction ft = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                        ft.remove(getBlurEraserFragment(FrameEditorActivity.this));
                        ft.commitAllowingStateLoss();
                    }

                    @Override
                    public void setFinished(boolean shouldApply) {
                        getBlurEraserFragment(FrameEditorActivity.this).setOriginalBitmap((Bitmap) null);
                        FragmentTransaction ft = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                        ft.remove(getBlurEraserFragment(FrameEditorActivity.this));
                        ft.commitAllowingStateLoss();
                    }
                });
            }
            // The saved bitmap is optional and is set before the original one.
            if (bitmap2 != null) {
                blurFragment.setSavedBitmap(bitmap2);
            }
            blurFragment.setOriginalBitmap(bitmap1);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.blur_fragment_container, blurFragment, "blur_fragment");
            ft.commit();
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
    public final void setPendingBitmaps(List<StickerData> list, boolean isTopLevel) {
        LinearLayout container = (LinearLayout) findViewById(R.id.pattern_container);
        int frameLayout = isTopLevel ? R.layout.item_frame_03 : R.layout.item_frame_02;
        adjustController = new ThumbnailAdapter(list, activityRef, isTopLevel, frameLayout);
        if (isTopLevel) {
            adjustController.setTitles(assetNames);
        }
        adjustController.setClickListener((StickerAdapter3.ItemClickListener) (data, pos) -> {
            if (isTopLevel) {
                // assetNames must hold an entry at every top-level position, or get throws
                // IndexOutOfBoundsException.
                activeFrames = loadStickerItems(assetNames.get(pos), data.getSource());
                setPendingBitmaps(activeFrames, false);
            } else {
                applyFrameItem(data, pos);
            }
        });
        adjustController.setSelectionListener((ThumbnailAdapter.SelectionListener) (oldObject, pos) -> {
            // The mask is hidden (4 is INVISIBLE) on the previous holder and shown (0 is VISIBLE)
            // on the new one. A null holder is skipped, leaving that item's mask unchanged.
            ThumbnailAdapter.ThumbnailHolder holder = (ThumbnailAdapter.ThumbnailHolder) patternRecycler.findViewHolderForAdapterPosition(oldObject);
            if (holder != null) {
                holder.maskLayout.setVisibility(4);
            }

            holder = (ThumbnailAdapter.ThumbnailHolder) patternRecycler.findViewHolderForAdapterPosition(pos);
            if (holder != null) {
                holder.maskLayout.setVisibility(0);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(0);
        LayoutAnimationController ctrl = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        View btnAdd = isTopLevel ? addBackgroundButton : findViewById(R.id.btnAddBackground);
        // The add-background button is shown only on the top-level list.
        btnAdd.setVisibility(isTopLevel ? View.VISIBLE : View.GONE);
        patternRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
        patternRecycler.setLayoutManager(layoutManager);
        patternRecycler.setLayoutAnimation(ctrl);
        patternRecycler.setAdapter(adjustController);
        patternRecycler.setItemAnimator(new DefaultItemAnimator());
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
                blurHelper.setEffectParams(blurParams);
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
            setImageBitmaps(resourceId, bitmap, createBlackBitmap(bitmap));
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
        blurTask = new StickerAdapter3(list, this, R.layout.item_pip);
        blurTask.setClickListener((item, position) -> {
            if (isTopLevel) {
                secondaryFrames = listFramesFromAssets(frameAssetNames[position]);
                onPatternListChanged(secondaryFrames, false);
            } else {
                blurTask.setSelectedPosition(position);
                setFrameBitmap(loadAssetBitmap(item.getName()), position);
            }
        });
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerView_frame);
        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecycler.setAdapter(blurTask);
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
            refreshAllStickers();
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
    public QuadTransformView activeSticker;
    public View bottomBarView;
    public RecyclerView frameRecycler;
    public StickerAdapter3 blurTask;
    /**
     * Overlay pattern adapter created in initOverlayPanel; while it is null, restoreFromIntent
     * skips the preselected-overlay branch.
     */
    public StickerAdapter3 config;
    /**
     * Cancelled in every onStop. The field is not cleared, so a later stop calls cancel again on
     * the same task.
     */
    public LegacyAsyncTask backgroundTask;
    public EchoFragment blurFragmentRef;
    public List<StickerData> eraserItems = new ArrayList<>();
    public List<StickerData> secondaryFrames = new ArrayList<>();

    /**
     * Picks at most one of two transactions on actionPanel, depending on flag and on the panel's
     * own checks. The effect container is brought to the front in every case, even when no
     * transaction ran, so it draws above its siblings.
     */
    public void toggleEffectPanel(final boolean flag) {
        if (flag && actionPanel.isHidden()) {
            final FragmentTransaction v = getSupportFragmentManager().beginTransaction();
            v.show(actionPanel);
            v.commit();
        }

        if (!flag && actionPanel.isVisible()) {
            final FragmentTransaction v = getSupportFragmentManager().beginTransaction();
            v.hide(actionPanel);
            v.commit();
        }

        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    /**
     * Redraws only the StickerView children; any other child type in the container is
     * skipped.
     */
    public final void refreshStickers2() {
        for (int i = 0; i < stickerContainer.getChildCount(); i = i + 1) {
            View view = stickerContainer.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                stickerView.invalidate();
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
                loadedBitmap = loadAssetBitmap(frame.getName());
            } else if (frame.getSource() == 0) {
                loadedBitmap = BitmapFactory.decodeFile(frame.getName());
            }

            // View changes must happen on the UI thread, so applying the bitmap and switching mode
            // are posted to the main looper after decoding.
            new Handler(Looper.getMainLooper()).post(() -> {
                applyBitmapToFrame(loadedBitmap);
                setImageBitmaps(index, null, null);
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
            int index = fragment.loadStickers(category);
            pipAdapter.releaseAdapters();
            pipAdapter.selectPosition(index);
        }
        StickerFragment current = pipAdapter;
        if (current != null) {
            current.selectSticker(category);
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
                frameRecycler.getLayoutManager().scrollToPosition(pos);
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
        gpuImage = new GPUImage(this);
        imageLoader = new GPUImage(this);
        if (autoSaveEnabled) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    if (activity.sourceBitmap != null) {
                        getImageProcessor(activity).setImage(FrameEditorActivity.this.sourceBitmap);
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
                getStickerLayer(FrameEditorActivity.this).setColorStickerIndex(index);
                // The adapter index is offset by one into the color table; index 1 reads
                // HAIR_COLORS[0].
                int color = AppState.hairColors[index - 1];
                getStickerLayer(FrameEditorActivity.this).setColorBitmap(
                        applyFilter(getStickerLayer(FrameEditorActivity.this).sourceBitmap, color));
            }

            @Override
            public void onColorPickerConfirmed(int color) {
                getStickerLayer(FrameEditorActivity.this).setColorBitmap(
                        applyFilter(getStickerLayer(FrameEditorActivity.this).sourceBitmap, color));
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
        new SaveImageTask().execute(new Object[]{mode});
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
                PipViewCallback.getBaseScale(canvasView), hidden, () -> {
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

        blurFragmentRef = (EchoFragment) getSupportFragmentManager().findFragmentByTag("echoFragment");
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
                FrameEditorActivity.passUpdatedBitmap(FrameEditorActivity.this, bmp, true);
                if (blurFragmentRef.isVisible()) {
                    final FragmentTransaction v = getSupportFragmentManager().beginTransaction();
                    v.remove(blurFragmentRef);
                    v.commitAllowingStateLoss();
                }

            }

            @Override
            public void setFinished(boolean isEditing) {
                if (blurFragmentRef.isVisible()) {
                    final FragmentTransaction v = getSupportFragmentManager().beginTransaction();
                    v.remove(blurFragmentRef);
                    v.commitAllowingStateLoss();
                }
            }
        });
        // Begin fragment transaction
        if (!blurFragmentRef.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added under the same "echoFragment" tag used for the lookup above, so
            // later calls find this instance.
            transaction.add(R.id.blur_fragment_container, blurFragmentRef, "echoFragment");
            transaction.commit();
        }
        findViewById(R.id.blur_fragment_container).bringToFront();
    }

    /**
     * Returns null when the asset can't be opened or its bytes don't decode to an image.
     */
    public final Bitmap loadAssetBitmap(String path) {
        AssetManager assets = appContext.getAssets();
        Bitmap bitmap = null;
        try (InputStream stream = assets.open(path)) {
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
        if (button_group == null) {
            bindFrameButtons();
        }

        if (pendingIndex >= 0) {
            Button prevButton = button_group[pendingIndex];
            prevButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(
                            FrameEditorActivity.this, ICON_NORMAL[pendingIndex]), null, null);

            prevButton.setTextColor(ContextCompat.getColor(
                    FrameEditorActivity.this, R.color.white));
        }

        if (index >= 0 && index < ICON_SELECTED.length) {
            Button selectedButton = button_group[index];
            selectedButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(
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

    public LinearLayout modeFourLayout;
    public EffectFragment cutoutHelper;

    /**
     * Finds the motion-blur and focal-zoom panels and their four seek bars and wires all four to
     * the same seekBarListener. Because the listener is shared, it must tell the bars apart
     * by which one changed.
     */
    public final void findMotionBlurViews() {
        motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
        focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);
        motionBlurDistanceSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_distance);
        motionBlurDistanceSeekBar.setOnSeekBarChangeListener(seekBarListener);
        motionBlurAngleSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_angle);
        motionBlurAngleSeekBar.setOnSeekBarChangeListener(seekBarListener);
        focalZoomHorizontalSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
        focalZoomHorizontalSeekBar.setOnSeekBarChangeListener(seekBarListener);
        focalZoomVerticalSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        focalZoomVerticalSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Finds the sticker-edit panels and the eraser controls, then sets their starting state.
     * Several fields are named differently from their ids: blendContainer is the eraser sticker
     * frame, blendToolContainer the eraser panel, colorPanel the skew panel and blendPanel the
     * hair-color panel. Must run after setContentView, because every lookup reads the inflated
     * layout.
     */
    public final void findStickerEditViews() {
        stickerOptionsBar = (FrameLayout) findViewById(R.id.fl_sticker_edit);
        blendContainer = (FrameLayout) findViewById(R.id.fl_eraser_sticker);
        bottomPanelMain = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);
        blendToolContainer = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);
        alphaPanel = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);
        colorPanel = (LinearLayout) findViewById(R.id.ll_sticker_skew);
        blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
        blendPanel = (LinearLayout) findViewById(R.id.ll_sticker_hair_color);

        sizeCountText = (TextView) findViewById(R.id.tvSizeCount);
        hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);
        eraserSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
        eraserHardnessSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);
        // Starting eraser values, size 25 and hardness 75, are set before bindEraserSeekBars runs,
        // so the binding sees these values rather than the bars' defaults.
        eraserSizeSeekBar.setProgress(25);
        eraserHardnessSeekBar.setProgress(75);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);
        brushSizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        // The brush-size circle stays hidden until an eraser size change calls for it.
        brushSizePaint.setShow(false);

        backButton = (ImageButton) findViewById(R.id.btnBackEraser);
        modeTwoLayout = (LinearLayout) findViewById(R.id.layout_eraser);
        modeThreeLayout = (LinearLayout) findViewById(R.id.layout_redraw);
        modeFourLayout = (LinearLayout) findViewById(R.id.layout_zoom);
        modeThreeButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
        brushModeButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
        // The brush (eraser) mode starts selected; the redraw and zoom buttons start unselected.
        brushModeButton.setSelected(true);
        eraserModeButton = (ImageButton) findViewById(R.id.btn_redraw_cut);

        bindEraserSeekBars();
        bindModeButtons();

        ImageUtils.tintSeekBar(this, opacitySeekBar);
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
                openGallery(9);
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
            } else if (actionPanel != null && actionPanel.isVisible()) {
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

        if (requestCode == 2311 && resultCode == RESULT_OK) {
            if (data != null) {
                String stickerName = data.getStringExtra("is_use_sticker");
                boolean isDownloadCompleted = data.getBooleanExtra("is_download_completed", false);
                if (isDownloadCompleted) {
                    if (pipAdapter != null) {
                        // The position is looked up before reloadStickers, and the list is then
                        // scrolled to that position.
                        int position = pipAdapter.loadStickers(stickerName);
                        pipAdapter.releaseAdapters();
                        pipAdapter.selectPosition(position);
                    }
                } else if (stickerName != null && !stickerName.equals("")) {
                    if (pipAdapter != null) {
                        pipAdapter.selectSticker(stickerName);
                    }
                }
            }
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // Orientation is read once here and captured by the listener, so the cut screen gets
            // the picked image's orientation.
            int orientation = getOrientation(data.getData());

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
            if (resultCode == RESULT_OK) {
                try (InputStream in = FrameEditorActivity.this.openFileInput("tmp191119")) {
                    // The cut screen's output is read from the private file named "tmp191119"; if
                    // the file is missing, the stack trace is printed and no sticker is added.
                    Bitmap resultBitmap = BitmapFactory.decodeStream(in);
                    // Adds the decoded bitmap as a sticker, passing true.
                    addBitmapSticker(resultBitmap, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (imagePicker != null) {
                    // Request 1 goes to the long-lived imagePicker field, and only when one
                    // exists.
                    imagePicker.handleResult(data, 1);
                }
            }
        } else if (requestCode == 216 && resultCode == RESULT_OK) {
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
        } else if (requestCode == 2312 && resultCode == RESULT_OK) {
            if (data != null) {
                // The frame fragment is found again by its "frameImageFragment" tag instead of
                // relying on the field, and it is updated only when its h0 check holds.
                frameFragment = (FrameFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                if (frameFragment != null && frameFragment.isVisible()) {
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
        } else if (requestCode == 2313 && resultCode == RESULT_OK) {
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
            if (cropFragment != null && cropFragment.isVisible()) {
                cropFragment.cancelCrop();
            } else if (blendFragment != null && blendFragment.isVisible()) {
                blendFragment.finishEditing();
            } else if (pipFragment != null && pipFragment.isVisible()) {
                pipFragment.dismiss();
            } else if (glitchFragment != null && glitchFragment.isVisible()) {
                glitchFragment.exitEditor();
            } else if (frameFragment != null && frameFragment.isVisible()) {
                frameFragment.dismissPanel();
            } else if (blurFragment != null && blurFragment.isVisible()) {
                blurFragment.notifyFinished();
            } else if (frameSource != null && frameSource.handleBack(activityRef)) {
                // Already handled by the text editor
            } else if (cutoutHelper != null && cutoutHelper.isVisible()) {
                cutoutHelper.dismissEditor();
            } else if (backgroundFragment != null && backgroundFragment.isVisible()) {
                backgroundFragment.closeBrushes();
            } else if (blurFragmentRef != null && blurFragmentRef.isVisible()) {
                blurFragmentRef.onBackClicked();
            } else if (actionPanel != null && actionPanel.isVisible()) {
                // If the panel is not applying changes, back closes it through
                // toggleEffectPanel(false); otherwise it applies the changes.
                if (!actionPanel.isApplyingChanges()) {
                    toggleEffectPanel(false);
                } else if (actionPanel != null && actionPanel.isVisible()) {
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
                        if (bottomPanelMain.getVisibility() == 0) {
                            bottomPanelMain.setVisibility(8);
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
        loadInitialImage();
        initAnimations();
        setupTextFragment();
        initViewContainers();
        // The local flag ends up true only for a non-null, non-empty EffectListHolder.effects; a
        // null or empty list leaves hasStickers false and skips initOverlayPanel.
        if (EffectListHolder.effects == null || EffectListHolder.effects.size() <= 0) {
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
    public ImageView previewImageView;
    public BrushFragment backgroundFragment;
    public MotionFragment blendFragment;
    public int selectedPosition;
    public int columnCount = 4;
    public int rowCount = 3;
    public boolean isEdited = false;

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
     * out of the switch, after showing bottomPanelMain again, so that the shared line after the switch
     * hides their panel. Unknown ids reach default and do nothing.
     */
    public void onEditStickerBtnClick(View view) {
        RelativeLayout layout;
        switch (view.getId()) {
            case R.id.apply_skew:
                closeStickerEditor(true);
                return;
            case R.id.btn_blur_sticker_done:
                hideBlurPanel();
                return;
            case R.id.btn_eraser_redo:
                this.eraserView.redo();
                return;
            case R.id.btn_eraser_sticker_done:
                closeBlendEditor(true);
                return;
            case R.id.btn_eraser_undo:
                this.eraserView.undo();
                return;
            case R.id.btn_focal_zoom_sticker_done:
                this.bottomPanelMain.setVisibility(View.VISIBLE);
                layout = this.focalZoomLayout;
                break;
            case R.id.btn_frame_hair_color:
                showColorPanel();
                return;
            case R.id.btn_frame_hair_color_back:
                hideBlendPanel();
                return;
            case R.id.btn_frame_hair_color_none: {
                // Resets the sticker's colour bitmap to its own baseBitmap, which is how the
                // "none" hair colour choice is applied.
                StickerView sticker = this.stickerView;
                sticker.setColorBitmap(sticker.sourceBitmap);
                return;
            }
            case R.id.btn_motion_blur_sticker_done:
                this.bottomPanelMain.setVisibility(View.VISIBLE);
                layout = this.motionBlurLayout;
                break;
            case R.id.btn_sticker_blur:
                showBlur();
                return;
            case R.id.btn_sticker_eraser:
                enterEraserMode();
                return;
            case R.id.btn_sticker_focal_zoom:
                // Opening focal zoom hides bottomPanelMain and fills both seek bars from the sticker's
                // current values, so the bars start where the last adjustment left off.
                this.bottomPanelMain.setVisibility(View.GONE);
                this.focalZoomLayout.setVisibility(View.VISIBLE);
                this.focalZoomHorizontalSeekBar.setProgress(this.stickerView.getFocalZoomHorizontal());
                this.focalZoomVerticalSeekBar.setProgress(this.stickerView.getFocalZoomVertical());
                return;
            case R.id.btn_sticker_motion_blur: {
                this.bottomPanelMain.setVisibility(View.GONE);
                this.motionBlurLayout.setVisibility(View.VISIBLE);
                // The int cast truncates toward zero, so a distance of 37.8 becomes progress 37.
                // The angle bar steps 3.6 degrees, as its listener sets it.
                int distance = (int) (this.stickerView.getMotionBlurDistance() * 1.0F);
                this.motionBlurDistanceSeekBar.setProgress(distance);
                this.motionBlurDistanceSeekBar.setMax(100);
                int angle = Math.round(this.stickerView.getMotionBlurAngle() / 3.6F);
                this.motionBlurAngleSeekBar.setProgress(angle);
                this.motionBlurAngleSeekBar.setMax(100);
                return;
            }
            case R.id.btn_sticker_skew:
                enterSavedStickerMode();
                return;
            case R.id.btn_sticker_transparent:
                showAlphaPanel();
                return;
            case R.id.btn_transparent_sticker_done:
                hideAlphaPanel();
                return;
            case R.id.resetSkew:
                this.activeSticker.resetCorners();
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
        if (this.backPressHandler == null) {
            this.backPressHandler = new StickerHelper();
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
     * Brings the motion container forward and reuses or builds a BrushFragment. When the fragment
     * is not already added, it runs p().a() and then a with
     * motion_fragment_container, the fragment and a tag, followed by b. The callback is installed
     * each time. onClose and onBitmapReady run the same p().a(), d, a sequence on
     * backgroundFragment.
     */
    public final void setupBrushFragment() {
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        this.backgroundFragment = (BrushFragment) getSupportFragmentManager().findFragmentByTag("brushFragment");
        if (this.backgroundFragment == null) {
            this.backgroundFragment = BrushFragment.newInstance();
        }
        this.backgroundFragment.setCallback(new BrushFragment.BrushCallback() {
            @Override
            public void onClose() {
                FragmentTransaction beginTransaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.remove(FrameEditorActivity.this.backgroundFragment);
                beginTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onSave(Bitmap bitmap) {
                // The brushed bitmap reaches canvasView before the sequence runs, so the canvas
                // already holds it when refreshEditor is called.
                FrameEditorActivity.this.canvasView.setBlurEraserBitmap(bitmap);
                FragmentTransaction beginTransaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                beginTransaction.remove(FrameEditorActivity.this.backgroundFragment);
                beginTransaction.commitAllowingStateLoss();
                callRefreshEditor(FrameEditorActivity.this);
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
        this.backgroundFragment.setArguments(getIntent().getExtras());
        if (!this.backgroundFragment.isAdded()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.motion_fragment_container, this.backgroundFragment, "brushFragment");
            beginTransaction.commit();
        }
    }

    /**
     * Unlike setupBrushFragment, a CropFragment found by tag is not placed again. That branch only
     * refreshes its callback and input bitmap. A new one also gets the intent extras and is placed
     * in crop_fragment_container under crop_fragment. The bitmap is set again on reuse because a
     * filter or adjustment may have replaced originalBitmap since the panel was built.
     */
    public void setupCropFragment() {
        ((FrameLayout) findViewById(R.id.crop_fragment_container)).bringToFront();
        this.cropFragment = (CropFragment) getSupportFragmentManager().findFragmentByTag("crop_fragment");
        if (this.cropFragment == null) {
            this.cropFragment = new CropFragment();
            this.cropFragment.setCallback(this.frameListener);
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
                this.cropFragment.setBitmap(this.originalBitmap);
            } else {
                this.cropFragment.setBitmap(this.sourceBitmap);
            }
            this.cropFragment.setArguments(getIntent().getExtras());
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.crop_fragment_container, this.cropFragment, "crop_fragment");
            beginTransaction.commit();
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
        this.cutoutHelper = (EffectFragment) getSupportFragmentManager().findFragmentByTag("effect_fragment");
        if (this.cutoutHelper == null) {
            this.cutoutHelper = EffectFragment.newInstance();
            this.cutoutHelper.setCallback(this.blurListener);
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
                this.cutoutHelper.setSourceBitmap(this.originalBitmap);
            } else {
                this.cutoutHelper.setSourceBitmap(this.sourceBitmap);
            }
            this.cutoutHelper.setArguments(getIntent().getExtras());
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.motion_fragment_container, this.cutoutHelper, "effect_fragment");
            beginTransaction.commit();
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
                public void onFilterDone(Bitmap bitmap) {
                    FrameEditorActivity.this.originalBitmap = bitmap;
                    FrameEditorActivity.this.canvasView.postInvalidate();
                }

                @Override
                public void onFilterPreview(Bitmap bitmap) {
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
            this.actionPanel = (FilterFragment) getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
            if (this.actionPanel == null) {
                this.actionPanel = new FilterFragment();
                this.actionPanel.setArguments(getIntent().getExtras());
                this.actionPanel.setSourceBitmap(this.sourceBitmap);
                try {
                    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                    beginTransaction.add(R.id.pip_effect_fragment_container, this.actionPanel, "FULL_FRAGMENT");
                    beginTransaction.commit();
                } catch (Exception e) {
                }
            } else {
                this.actionPanel.updateSource(this.sourceBitmap, this.blurParams);
            }
            try {
                FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
                beginTransaction2.hide(this.actionPanel);
                beginTransaction2.commit();
            } catch (Exception e2) {
            }
            this.actionPanel.setListener(new FilterFragment.FullEffectListener() {
                @Override
                public void onApply(Bitmap bitmap, ImageParams imageParams) {
                    FrameEditorActivity.this.originalBitmap = bitmap;
                    FrameEditorActivity.this.canvasView.pushStickerState(imageParams);
                    FrameEditorActivity.this.canvasView.postInvalidate();
                    FragmentTransaction beginTransaction = FrameEditorActivity.this.getSupportFragmentManager().beginTransaction();
                    beginTransaction.hide(FrameEditorActivity.getAdjustmentFragment(FrameEditorActivity.this));
                    beginTransaction.commit();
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
                    FrameEditorActivity.setPendingLayerIndex(FrameEditorActivity.this, i);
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
        this.blendFragment = (MotionFragment) getSupportFragmentManager().findFragmentByTag("motion_fragment");
        if (this.blendFragment == null) {
            this.blendFragment = MotionFragment.newInstance();
            this.blendFragment.setListener(this.motionListener);
            if (this.originalBitmap != null && !this.originalBitmap.isRecycled() && (this.editMode == 0 || this.editMode == 2)) {
                this.blendFragment.setBitmap(this.originalBitmap);
            } else {
                this.blendFragment.setBitmap(this.sourceBitmap);
            }
            this.blendFragment.setArguments(getIntent().getExtras());
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.motion_fragment_container, this.blendFragment, "motion_fragment");
            beginTransaction.commit();
            return;
        }
        this.blendFragment.setListener(this.motionListener);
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
            this.pipAdapter = (StickerFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (this.pipAdapter == null) {
                this.pipAdapter = StickerFragment.newInstance(getIntent().getExtras(), false);
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.add(R.id.fml_sticker_shop_container, this.pipAdapter, "ShopFragmentTab");
                beginTransaction.commit();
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
                    eraser.setSizeEraser((int) activity.progressToValue(i, 0.0F, FrameEditorActivity.getStickerLayer(activity).sourceBitmap.getWidth() / 5));
                    FrameEditorActivity.getPrimaryLabel(FrameEditorActivity.this).setText("" + i);
                    FrameEditorActivity.getCircleSizePaint(FrameEditorActivity.this).setSize(i);
                    AppPrefs.putPrefInt(FrameEditorActivity.this, "sizeEraserSticker", i);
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
                    AppPrefs.putPrefInt(FrameEditorActivity.this, "hardnessEraser", i);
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
        this.blurSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    }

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

    public int selectedBlurLevel;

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
            if (savedPath == null) {
                return;
            }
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
     * Draws the editable picture and handles its gestures, sharing all geometry with the enclosing
     * activity rather than keeping its own copy of the bitmaps.
     */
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
                isPointerDown = false;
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

            displayWidth = FrameEditorActivity.this.viewWidth; //get display width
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
            float d = FrameEditorActivity.this.viewWidth / 40f;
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
            if (getDecorateView(FrameEditorActivity.this).offsetX != 0 ||
                    getDecorateView(FrameEditorActivity.this).offsetY != 0) {
                getOverlayController(FrameEditorActivity.this).setEffectParams(getDecorateView(FrameEditorActivity.this));
            }

            getOverlayController(FrameEditorActivity.this).applyEffect(getSelectedLayerIndex(FrameEditorActivity.this), getDecorateView(FrameEditorActivity.this));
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
                tempRect.set(0, 0, FrameEditorActivity.this.viewWidth, screenHeight);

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
         * @return the path of the saved file, or null if the file could not be written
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
                    translateX = (int) ((FrameEditorActivity.this.viewWidth - viewWidth) / 2f);
                } else {
                    imageFitScale = availableHeight / sourceBitmap.getHeight();
                    translateX = FrameEditorActivity.this.viewWidth / 2f - sourceBitmap.getWidth() * imageFitScale / 2f;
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
                    FrameData.draw(canvas, textLayer, FrameEditorActivity.this.viewWidth);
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
                canvasBitmap.recycle();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                canvasBitmap.recycle();
                return null;
            }
            // The export bitmap is used only here, so it is recycled once the file has been
            // written.
            canvasBitmap.recycle();

            return savedPath;
        }


        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] centerOfMask;
                Matrix matrix;
                // Per-event ratio of the current finger span to the previous one, so values near
                // 1.0 are typical.
                float factor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    centerOfMask = getCenterOfMask();
                    // Clamps to [0.1, 5.0]; for example a spike of 8.0 becomes 5.0 and 0.02
                    // becomes 0.1.
                    factor = Math.max(0.1f, Math.min(factor, 5.0f));
                    matrix = FrameEditorActivity.this.imageMatrix;
                } else {
                    centerOfMask = getCenterOfMask();
                    factor = Math.max(0.1f, Math.min(factor, 5.0f));
                    matrix = FrameEditorActivity.this.imageMatrix;
                }
                // Scales about the frame's on-screen center rather than the gesture focus, so the
                // picture zooms around the middle of the frame.
                matrix.postScale(factor, factor, centerOfMask[0], centerOfMask[1]);
                PipViewCallback.refreshBounds(PipViewCallback.this);
                PipViewCallback.this.invalidate();
                return true;
            }
        }

        /**
         * Builds a filtered copy of the whole source through the matrix and passes it to
         * applyBitmap; for a 90-degree rotation, createBitmap swaps the dimensions, so a 400x300
         * source becomes 300x400.
         */
        public void transformBitmap(Matrix matrix) {
            Bitmap source = FrameEditorActivity.this.sourceBitmap;
            Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), FrameEditorActivity.this.sourceBitmap.getHeight(), matrix, true);
            FrameEditorActivity.passBitmapToFrame(FrameEditorActivity.this, bitmap);
        }

        /** Renders the image, the stickers and the texts into a bitmap at output size. */
        public Bitmap createOutputBitmap() {
            // Target long side in output pixels, derived from maxSize.
            int maxImageSize = ImageUtils.computeMaxSize(FrameEditorActivity.this.appContext, (float) maxSize);
            FrameEditorActivity activity = FrameEditorActivity.this;
            float offX;
            float offY;
            float outputScale;
            Bitmap bitmap;
            Canvas c;
            Matrix matrix;
            // Without a frame, the on-screen fit of the source bitmap is recomputed here, the same
            // way layoutImage does it, to know the displayed size and origin.
            if (activity.selectedIndex == -1) {
                float fContentWidth = (float) activity.sourceBitmap.getWidth();
                float fContentHeight = (float) activity.sourceBitmap.getHeight();
                float scale;
                if (isFitWidth(activity.sourceBitmap)) {
                    scale = displayWidth / activity.sourceBitmap.getWidth();
                    // After saveLayoutState both widths are equal, so this is 0 and the fit-width
                    // image starts at the left edge.
                    offX = (float) ((int) ((activity.viewWidth - viewWidth) / 2.0f));
                } else {
                    scale = availableHeight / activity.sourceBitmap.getHeight();
                    offX = activity.viewWidth / 2.0f - activity.sourceBitmap.getWidth() * scale / 2.0f;
                }
                // Centers the scaled image vertically about (screenHeight + getScaleFactor) / 2.
                offY = (activity.screenHeight + FrameEditorActivity.getScaleFactor(activity)) / 2.0f
                        - activity.sourceBitmap.getHeight() * scale / 2.0f;
                int iWidth = (int) (fContentWidth * scale);
                int iHeight = (int) (fContentHeight * scale);
                // Enlarges or shrinks the on-screen size so its long side equals maxImageSize; for
                // example, 640x480 on screen with maxImageSize 1280 gives outputScale 2.0 and a
                // 1280x960 bitmap.
                outputScale = (float) maxImageSize / Math.max(iHeight, iWidth);
                int outWidth = (int) (iWidth * outputScale);
                int outHeight = (int) (iHeight * outputScale);
                // If the product truncates to 0 for a very thin image, the on-screen size is used
                // instead, because createBitmap rejects a zero dimension.
                bitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : iWidth, outHeight > 0 ? outHeight : iHeight, Bitmap.Config.ARGB_8888);
                c = new Canvas(bitmap);
                matrix = new Matrix();
            } else {
                // With a frame, the export origin and fit come from layoutImage, and the size
                // comes from overlayBitmap2 instead of the source.
                offX = offsetX;
                offY = offsetY;
                float fContentWidth = (float) activity.overlayBitmap2.getWidth();
                float fContentHeight = (float) activity.overlayBitmap2.getHeight();
                float scale;
                if (isFitWidth(activity.overlayBitmap2)) {
                    // Takes the smaller ratio, so the whole content fits inside viewWidth x
                    // viewHeight.
                    scale = Math.min(viewWidth / fContentWidth, viewHeight / fContentHeight);
                } else {
                    scale = fitScale;
                }
                int iWidth = (int) (fContentWidth * scale);
                int iHeight = (int) (fContentHeight * scale);
                outputScale = (float) maxImageSize / Math.max(iHeight, iWidth);
                int outWidth = (int) (iWidth * outputScale);
                int outHeight = (int) (iHeight * outputScale);
                bitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : iWidth, outHeight > 0 ? outHeight : iHeight, Bitmap.Config.ARGB_8888);
                c = new Canvas(bitmap);
                matrix = new Matrix();
            }
            // The canvas shifts the content origin to (0,0) and then scales; the view point
            // (offX+100, offY+50) lands at (200,100) when outputScale is 2.
            matrix.reset();
            matrix.postTranslate(-offX, -offY);
            matrix.postScale(outputScale, outputScale);
            c.setMatrix(matrix);
            // drawContent is the routine onDraw uses, so the export repeats what the screen shows,
            // but in output pixels.
            drawContent(c);
            // Each child replaces the canvas matrix below; the matching restore returns the canvas
            // to this saved state when the loop ends.
            c.save();
            // Children are drawn in container order, so later children land on top, as on screen.
            for (int i = 0; i < FrameEditorActivity.this.stickerContainer.getChildCount(); i++) {
                Matrix childMatrix = new Matrix();
                View child = FrameEditorActivity.this.stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView sticker = (StickerView) child;
                    StickerInfo info = sticker.getStickerData();
                    // The sticker's own placement matrix gets the same shift and output scale as
                    // the picture, keeping it aligned with the image.
                    childMatrix.set(info.getMatrix());
                    childMatrix.postTranslate(-offX, -offY);
                    childMatrix.postScale(outputScale, outputScale);
                    c.setMatrix(childMatrix);
                    Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
                    // Null or recycled sticker bitmaps are skipped, since drawing a recycled
                    // bitmap throws.
                    if (savedStickerBitmap != null && !savedStickerBitmap.isRecycled()) {
                        c.drawBitmap(savedStickerBitmap, info.x, info.y, sticker.drawPaint);
                    }
                } else if (child instanceof DecorateViewManager) {
                    TextLayer textData = ((DecorateViewManager) child).getTextData();
                    // For shrunk text the matrix stays identity, so only the shift and output
                    // scale apply.
                    if (!textData.isShrunk()) {
                        childMatrix.set(textData.getMatrix());
                    }
                    childMatrix.postTranslate(-offX, -offY);
                    childMatrix.postScale(outputScale, outputScale);
                    c.setMatrix(childMatrix);
                    FrameData.draw(c, textData, FrameEditorActivity.this.viewWidth);
                }
            }
            c.restore();
            return bitmap;
        }

        /**
         * Does nothing while sourceBitmap is null. Otherwise it recomputes every derived value, so
         * it must be called again whenever the source, frame, overlay or screen size changes.
         */
        public void layoutImage() {
            if (FrameEditorActivity.this.sourceBitmap != null) {
                // Runs first so this view's width, height and guide lines match the current sizes
                // before the math below reads them.
                saveLayoutState();
                // Clears the rotation accumulator, since the picture is about to be laid out from
                // scratch.
                this.imageHeight = 0;
                FrameEditorActivity activity = FrameEditorActivity.this;
                this.displayWidth = (float) activity.viewWidth;
                float widthFrame;
                Bitmap frameSource;
                if (activity.frameBitmap == null) {
                    widthFrame = activity.sourceBitmap.getWidth();
                    frameSource = activity.sourceBitmap;
                } else {
                    widthFrame = activity.frameBitmap.getWidth();
                    frameSource = activity.frameBitmap;
                }
                float heightFrame = frameSource.getHeight();
                float widthContent = (float) activity.sourceBitmap.getWidth();
                float heightContent = (float) activity.sourceBitmap.getHeight();
                // The larger ratio makes the content cover the frame: a 400x300 content in a
                // 600x600 frame gives max(1.5, 2.0) = 2.0, so 800x600, cropping 100 pixels on each
                // side.
                float scale = Math.max(widthFrame / widthContent, heightFrame / heightContent);
                // A getSelectedColor value of 0 falls back to the header height dimension; any
                // other value is used directly as the top padding.
                float paddingTop = FrameEditorActivity.getSelectedColor(activity) == 0
                        ? getResources().getDimension(beautyroom.heart.crown.editor.R.dimen.header_height)
                        : FrameEditorActivity.getSelectedColor(activity);
                this.availableHeight = activity.screenHeight
                        - getResources().getDimension(beautyroom.heart.crown.editor.R.dimen.frame_editor_padding_bitmap)
                        - FrameEditorActivity.getScaleFactor(activity)
                        - getResources().getDimension(beautyroom.heart.crown.editor.R.dimen.header_height) - paddingTop;
                boolean fitWidth;
                int imageWidth;
                Bitmap contentBitmap;
                if (activity.overlayBitmap2 == null) {
                    fitWidth = isFitWidth(activity.sourceBitmap);
                    imageWidth = activity.sourceBitmap.getWidth();
                    contentBitmap = activity.sourceBitmap;
                } else {
                    fitWidth = isFitWidth(activity.overlayBitmap2);
                    imageWidth = activity.overlayBitmap2.getWidth();
                    contentBitmap = activity.overlayBitmap2;
                }
                int contentHeight = contentBitmap.getHeight();
                float fOffsetX;
                // Fit-width scales to the display width with no horizontal offset; otherwise it
                // fits the available height and centers horizontally, for example viewWidth 1080,
                // image width 500, fitScale 1.6 gives 540 - 400 = 140.
                if (fitWidth) {
                    this.fitScale = this.displayWidth / imageWidth;
                    fOffsetX = (float) ((int) ((activity.viewWidth - this.viewWidth) / 2.0f));
                } else {
                    this.fitScale = this.availableHeight / contentHeight;
                    fOffsetX = activity.viewWidth / 2.0f - imageWidth * this.fitScale / 2.0f;
                }
                this.offsetX = fOffsetX;
                // Vertical centering uses the same center line as createOutputBitmap, so the
                // export origin matches the screen.
                this.offsetY = (activity.screenHeight + FrameEditorActivity.getScaleFactor(activity)) / 2.0f
                        - contentHeight * this.fitScale / 2.0f;
                // Without a frame, imageMatrix is just the fit scale followed by the centering
                // translation.
                if (activity.selectedIndex == -1) {
                    if (activity.imageMatrix == null) {
                        activity.imageMatrix = new Matrix();
                    }
                    activity.imageMatrix.reset();
                    if (isFitWidth(activity.sourceBitmap)) {
                        this.imageScale = this.displayWidth / activity.sourceBitmap.getWidth();
                        this.matrixOffsetX = (float) ((int) ((activity.viewWidth - this.viewWidth) / 2.0f));
                    } else {
                        this.imageScale = this.availableHeight / activity.sourceBitmap.getHeight();
                        this.matrixOffsetX = activity.viewWidth / 2.0f - activity.sourceBitmap.getWidth() * this.imageScale / 2.0f;
                    }
                    float centerY = (activity.screenHeight + FrameEditorActivity.getScaleFactor(activity)) / 2.0f;
                    float bitmapHeight = activity.sourceBitmap.getHeight();
                    float currentScale = this.imageScale;
                    this.matrixOffsetY = centerY - bitmapHeight * currentScale / 2.0f;
                    activity.imageMatrix.postScale(currentScale, currentScale);
                    activity.imageMatrix.postTranslate(this.matrixOffsetX, this.matrixOffsetY);
                } else {
                    // With a frame, imageMatrix starts with the cover scale; the fitScale step and
                    // the translation are appended further down, in that order.
                    if (activity.imageMatrix == null) {
                        activity.imageMatrix = new Matrix();
                    }
                    this.imageScale = this.fitScale;
                    activity.imageMatrix.reset();
                    activity.imageMatrix.postScale(scale, scale);
                }
                // centers the scaled content inside the frame
                float frameOffsetX = -(widthContent * scale - widthFrame) / 2.0f;
                // With the 400x300 content scaled by 2.0 into a 600x600 frame, the X offset is
                // -(800-600)/2 = -100 and this Y offset is -(600-600)/2 = 0.
                float frameOffsetY = -(scale * heightContent - heightFrame) / 2.0f;
                // Fresh instances replace the previous ones, so any earlier reference to the old
                // matrices stops tracking the layout.
                activity.drawMatrix = new Matrix();
                activity.drawMatrix.reset();
                activity.drawMatrix.postScale(this.fitScale, this.fitScale);
                activity.drawMatrix.postTranslate(this.offsetX, this.offsetY);
                activity.blurMatrix = new Matrix();
                activity.blurMatrix.reset();
                activity.blurMatrix.postScale(this.fitScale, this.fitScale);
                if (activity.selectedIndex != -1) {
                    activity.imageMatrix.postScale(this.fitScale, this.fitScale);
                }
                float translateX = this.offsetX;
                float translateY = this.offsetY;
                activity.blurMatrix.postTranslate(translateX, translateY);
                if (activity.selectedIndex != -1) {
                    activity.imageMatrix.postTranslate(translateX + frameOffsetX, translateY + frameOffsetY);
                    // Maps the frame's full rectangle to the screen for hit-testing drags; this
                    // path needs frameBitmap to be non-null whenever selectedIndex is not -1.
                    this.maskBounds.set(0.0f, 0.0f, (float) activity.frameBitmap.getWidth(), (float) activity.frameBitmap.getHeight());
                    activity.blurMatrix.mapRect(this.maskBounds);
                }
                // Re-syncs stickers and text with the new geometry.
                activity.applyMatrixToStickers(activity.getTransformMatrix());
            }
        }

        /**
         * For a 500x400 image, the vertical guide runs at x=250 from y=-80 to 480, and the
         * horizontal one at y=200 from x=-100 to 600.
         */
        public final void updateGuidePaths() {
            this.cropStrokePath.reset();
            this.cropStrokePathCopy.reset();
            this.cropStrokePath.moveTo(this.imageWidth / 2.0f, (-this.imageHeight2) / 5.0f);
            this.cropStrokePath.lineTo(this.imageWidth / 2.0f, (this.imageHeight2 * 6.0f) / 5.0f);
            this.cropStrokePathCopy.moveTo((-this.imageWidth) / 5.0f, this.imageHeight2 / 2.0f);
            this.cropStrokePathCopy.lineTo((this.imageWidth * 6.0f) / 5.0f, this.imageHeight2 / 2.0f);
        }

        /**
         * viewHeight uses the activity's scaleFactor field, while other height math here uses
         * getScaleFactor.
         */
        public void saveLayoutState() {
            this.viewWidth = (float) FrameEditorActivity.this.viewWidth;
            this.viewHeight = FrameEditorActivity.this.screenHeight - FrameEditorActivity.this.scaleFactor;
            updateGuidePaths();
        }

        /**
         * Maps the bitmap center through imageMatrix and returns a shared PointF that each call
         * overwrites; the null checks recreate the buffers if they were cleared.
         */
        public PointF getCenterOfImage() {
            if (this.centerPoint == null) {
                this.centerPoint = new PointF();
            }
            if (this.centerPoints == null) {
                this.centerPoints = new float[2];
            }
            float[] fArr = this.centerPoints;
            fArr[0] = this.imageWidth / 2.0f;
            fArr[1] = this.imageHeight2 / 2.0f;
            FrameEditorActivity.this.imageMatrix.mapPoints(fArr);
            this.centerPoint.set(this.centerPoints[0], this.centerPoints[1]);
            return this.centerPoint;
        }

        /**
         * Frame center in view coordinates via blurMatrix; it needs frameBitmap and a laid-out
         * blurMatrix.
         */
        public float[] getCenterOfMask() {
            this.maskCenter[0] = ((float) FrameEditorActivity.this.frameBitmap.getWidth()) / 2.0f;
            this.maskCenter[1] = ((float) FrameEditorActivity.this.frameBitmap.getHeight()) / 2.0f;
            FrameEditorActivity.this.blurMatrix.mapPoints(this.maskCenter);
            return this.maskCenter;
        }

        public float getOffsetX() {
            return this.offsetX;
        }

        public float getOffsetY() {
            return this.offsetY;
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detectors see every event, even when no frame is selected and the rest of the
            // handler bails out.
            this.scaleDetector.onTouchEvent(event);
            this.gestureDetector.handleTouch(event);
            int action = event.getAction();
            // Returning false on ACTION_DOWN means this view receives no further events for that
            // gesture.
            if (FrameEditorActivity.this.selectedIndex == -1) {
                return false;
            }
            int pointerIndex;
            // Masking with 0xff gives the action without its pointer index: 0 down, 1 up, 2 move,
            // 3 cancel, 6 secondary pointer up.
            switch (action & 255) {
                case 0:
                    float x = event.getX();
                    float y = event.getY();
                    this.lastTouchX = x;
                    this.lastTouchY = y;
                    this.activePointerId = event.getPointerId(0);
                    // The hit test is inclusive on all four edges of maskBounds.
                    if (x >= this.maskBounds.left && x <= this.maskBounds.right && y >= this.maskBounds.top && y <= this.maskBounds.bottom) {
                        this.touchOutsideMask = false;
                        break;
                    }
                    this.touchOutsideMask = true;
                    break;
                case 1:
                case 3:
                    this.activePointerId = -1;
                    this.isPointerDown = false;
                    break;
                case 2:
                    if (this.touchOutsideMask) {
                        return false;
                    }
                    // The tracked pointer's current index is looked up, because after a finger
                    // lifts, index 0 may belong to a different finger.
                    pointerIndex = event.findPointerIndex(this.activePointerId);
                    float x2 = event.getX(pointerIndex);
                    float y2 = event.getY(pointerIndex);
                    // Moves by the delta since the last event, then stores the new position so the
                    // next move is relative to it.
                    FrameEditorActivity.this.imageMatrix.postTranslate(x2 - this.lastTouchX, y2 - this.lastTouchY);
                    updateImageBounds();
                    this.lastTouchX = x2;
                    this.lastTouchY = y2;
                    invalidate();
                    break;
                case 6:
                    this.lastAngle = 0.0f;
                    this.isPointerDown = false;
                    // Bits 8 to 15 hold the lifting pointer's index; if it was the tracked finger,
                    // tracking switches to the other one and rebases the last position so the
                    // picture does not jump.
                    pointerIndex = (action & 65280) >> 8;
                    if (event.getPointerId(pointerIndex) == this.activePointerId) {
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        this.lastTouchX = event.getX(newPointerIndex);
                        this.lastTouchY = event.getY(newPointerIndex);
                        this.activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }
            // Every consumed event re-syncs the overlays and schedules a redraw.
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getTransformMatrix());
            postInvalidate();
            return true;
        }

        /**
         * Negative levels are treated as 0, and an unchanged level is skipped. Otherwise the
         * blurred result of the full-size source is stored in originalBitmap, while sourceBitmap
         * stays as it is.
         */
        public void setBlurBitmap(int level) {
            if (level < 0) {
                level = 0;
            }
            if (this.blurLevel != level) {
                BlurOptions options = new BlurOptions();
                options.width = FrameEditorActivity.this.sourceBitmap.getWidth();
                options.height = FrameEditorActivity.this.sourceBitmap.getHeight();
                options.radius = level;
                FrameEditorActivity.this.originalBitmap = BlurFilter.apply(FrameEditorActivity.this.appContext, FrameEditorActivity.this.sourceBitmap, options);
                this.blurLevel = level;
                postInvalidate();
            }
        }

        /**
         * Unlike the brush and dispersion setters, this one drops originalBitmap and does not call
         * refresh on the overlay controller before re-laying out.
         */
        public void setBlurEraserBitmap(Bitmap bm) {
            FrameEditorActivity.this.originalBitmap = null;
            FrameEditorActivity.this.sourceBitmap = bm;
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).setSourceBitmap(FrameEditorActivity.this.sourceBitmap);
            imageHeight2 = (float) FrameEditorActivity.this.sourceBitmap.getHeight();
            imageWidth = (float) FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Replaces the source, pushes it to the overlay controller, refreshes it, updates the
         * stored dimensions and re-lays out through mode 0.
         */
        public void setBrushesBitmap(Bitmap bm) {
            FrameEditorActivity.this.sourceBitmap = bm;
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).setSourceBitmap(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).refreshAll();
            imageHeight2 = (float) FrameEditorActivity.this.sourceBitmap.getHeight();
            imageWidth = (float) FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Same sequence as setBrushesBitmap.
         */
        public void setDispersionBitmap(Bitmap bm) {
            FrameEditorActivity.this.sourceBitmap = bm;
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).setSourceBitmap(FrameEditorActivity.this.sourceBitmap);
            FrameEditorActivity.getOverlayController(FrameEditorActivity.this).refreshAll();
            imageHeight2 = (float) FrameEditorActivity.this.sourceBitmap.getHeight();
            imageWidth = (float) FrameEditorActivity.this.sourceBitmap.getWidth();
            setScaleMatrix(0);
        }

        /**
         * Modes: 0 re-lays out, 1 fits imageMatrix to the frame size, 2 and 3 rotate the source by
         * +90 and -90, 4 and 5 flip it horizontally and vertically; any other value only re-syncs
         * the overlays. The first call refreshes centerPoint from the current imageMatrix.
         */
        public void setScaleMatrix(int mode) {
            getCenterOfImage();
            Matrix matrix = new Matrix();
            if (mode == 0) {
                // Undoes the accumulated rotation on the sticker layer before layoutImage zeroes
                // it; after two +90 turns this rotates by -180.
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).rotate((float) (-this.imageHeight));
                }
                layoutImage();
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).update();
            } else if (mode == 1) {
                fitMatrixToView(FrameEditorActivity.this.imageMatrix, (float) FrameEditorActivity.this.frameBitmap.getWidth(), (float) FrameEditorActivity.this.frameBitmap.getHeight());
            } else if (mode == 3) {
                // The bitmap turns -90 about its own center, and the sticker layer is turned by
                // +90.
                this.imageHeight -= 90;
                matrix.postRotate(-90.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).rotate(90.0f);
                }
            } else if (mode == 2) {
                // The bitmap turns +90 and the sticker layer -90, mirroring mode 3.
                this.imageHeight += 90;
                matrix.postRotate(90.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).rotate(-90.0f);
                }
            } else if (mode == 4) {
                // Mirrors the bitmap about its vertical center line and asks the sticker layer to
                // flip its rotation.
                matrix.postScale(-1.0f, 1.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).flipRotation();
                }
            } else if (mode == 5) {
                // Mirrors about the horizontal center line; the sticker layer gets the same
                // flipRotation call as mode 4.
                matrix.postScale(1.0f, -1.0f, ((float) FrameEditorActivity.this.sourceBitmap.getWidth()) / 2.0f, ((float) FrameEditorActivity.this.sourceBitmap.getHeight()) / 2.0f);
                transformBitmap(matrix);
                if (FrameEditorActivity.getStickerLayer(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerLayer(FrameEditorActivity.this).flipRotation();
                }
            }
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getTransformMatrix());
            postInvalidate();
        }
    }

    public ImageButton actionButton;
    public LinearLayout toolbarLayout;

}
