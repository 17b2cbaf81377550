/*
 * Runs a collage editing screen. It puts sticker views into a sticker container and selects them,
 * drives an eraser overlay for the selected sticker, switches collage toolbar buttons and panels,
 * and opens a crop fragment and a color picker. Stickers come in through onItemSelected, are sized
 * by placeSticker and highlighted by selectSticker. The eraser's mode, size and hardness are set
 * by setupClickListeners and setupSeekBars, and hideStickerEditor copies the eraser's result back
 * into selectedView. removeLastView and addPendingView remove and restore canvas views in stack
 * order through the shared counters pendingAction and pendingAdds.
 */
/*
 * Drives the collage editing screen: one click handler routes each toolbar and context button to a
 * tool panel change, a CollageView operation, a dialog, or another activity. Panel changes go
 * through setPendingMode, and showPanel flips the ViewFlipper with direction-dependent animations.
 * showPanel then calls setActiveTool, which moves the blue highlight and attaches or detaches the
 * pen touch listener. Cell edits such as rotate, zoom and move go through CollageView.computeStep,
 * and showAlignmentHint turns its returned code into a toast. The static sPreviewMode flag is
 * shared by every instance and decides both the lock icon and what the grid-lock button does.
 */
/*
 * Runs the collage editor screen. onCreate reads the display size and density, inflates the
 * layout, shows a banner, wires every slider to one shared listener, fills three horizontal lists,
 * and starts a LoadPhotosTask with the intent extras and saved state. Results from the pattern
 * picker (request 244) and the sticker picker (request 2311) return through onActivityResult and
 * go to cellStyle and selectionState. onBackPressed closes one layer of UI per press: sticker-edit
 * panels first, then helper overlays, then panels, and only then finishes or asks to discard.
 * onDestroy recycles the bitmaps held by this class and by collageView.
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
/*
 * Builds a photo collage screen. A background task decodes the chosen photos into bitmaps. On the
 * UI thread it then creates the collage drawing view, an overlay container of the same size for
 * stickers and text, and the colour, background and child-view listeners, and brings the panels
 * forward in a fixed order. The nested listeners and the task share the outer fields bitmaps,
 * cellItems, isFreeMode, the canvas sizes and collageView. collageView exists only after the
 * task's onPostExecute, which is why several listeners check it for null before using it.
 */
/*
 * Builds a photo collage editor: the activity holds the source bitmaps, canvas size and offsets,
 * option flags and editing widgets, and its inner CollageView turns them into framed cells that
 * can be spaced, zoomed, cropped and given a background. The CollageView constructor first
 * computes the drawing origin, then loadLayout asks CollageLayout for every template for the
 * current image count. It wraps each image in a CropOverlay, groups each template's overlays in a
 * PathSelector, and records each template's smallest overlay size in cellScales. Outside free
 * mode, default spacing and zoom are applied and rebuildPaths turns each selector into a
 * PathGroup. The view reads activity fields such as bitmaps, canvasWidth, topOffset and isFreeMode
 * directly, so they must be set before the view is built. Cropping writes new bitmaps back into
 * the activity's bitmaps array.
 */
/*
 * Runs a photo collage editor whose inner CollageView draws photo cells from a list of layout
 * templates. The active template is sets.get(borderWidth), and its cells sit over a solid fill or
 * over a blurred or cached background bitmap. Taps select, swap or zoom cells, and setSpace and
 * removePhoto rebuild or adjust the cells. Stickers, decorated text and item views live in a
 * separate container. When a decoration is released it takes the current canvas matrix, and
 * setMode pushes that matrix to all stickers. exportCollage composes the background, cells and
 * container children into one bitmap and writes it as a JPEG. The ratios from computeScale size
 * that export and the resize after a removal.
 */
/*
 * Runs a collage editor screen that arranges several photos into layout cells on a custom view and
 * lets the user select, reorder, swap and restyle them. CollageView keeps a list of layout pages
 * (cellGroups); each page holds one node per photo, and bitmaps and cellItems stay index-aligned
 * with those nodes whenever cells are moved or swapped. Touches reach the view through
 * GestureHandler, while editState, the seek bars and rebuildLayout decide how the cells are
 * rebuilt and drawn. A dialog listener resets the active cell, and MediaScanner registers a
 * written file with the system media index.
/*
 * Runs a collage editing screen: the activity holds the toolbar, seek bars, dialogs and editing
 * state, and a nested custom view turns touches into edits of the collage cells. Each touch event
 * goes to the scale and tap detectors first, then to a switch that drags, rotates or scales the
 * selected node of the current group, or in non-free mode drags a border segment of a closed path
 * and rebuilds every cell from it. The view's fields are shared by all its listeners: borderWidth
 * picks the entry in both cellGroups and cellList, and activeCell2 picks the node. After most
 * events the canvas matrix is pushed to the stickers, and added decoration views get the same
 * matrix when a touch on them ends.
 */
/*
 * Hosts a collage editor whose sliders drive either the shared CollageView or the active sticker
 * view, choosing the target by the slider's resource id. Progress changes are applied while
 * dragging, except the two collage blur sliders, which share a timestamp with touch start and
 * update at most every 350 ms, then get their final value on release. Motion blur and focal zoom
 * stickers change only on release. Decorate views added to a watched container get a touch-up hook
 * that copies the current canvas matrix into their style, and a media scanner client registers
 * saved files.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.AdManager;
import app.ads.AdUnitConfig;
import app.ads.InterstitialAdListener;
import app.calrolia.CropFragment;
import app.calrolia.StickerFragment;
import app.collage.editor.AppPrefs;
import app.collage.editor.CollageMenuController;
import app.collage.editor.DialogUtils;
import app.drawing.base.TextEffect;
import app.imageutil.AppState;
import app.imageutil.BitmapUtils;
import app.imageutil.ImageUtils;
import app.imageutil.LoadingDialog;
import app.imageutil.MatrixUtils;
import app.imageutil.ScreenMetrics;
import app.imaging.ImageCache;
import app.imaging.ImageParams;
import app.imaging.picker.BitmapDecoder;
import app.model2.NamedItem;
import app.path.color.ColorPalettes;
import app.path.model.CropOverlay;
import app.path.model.PathGroup;
import app.path.model.PathSegment;
import app.path.model.PathSelector;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerData;
import app.sticker.view.StickerHelper;
import app.sticker.view.StickerInfo;
import app.sticker.view.StickerView;
import app.task.ParallelAsyncTask;
import app.text.DecorateViewManager;
import app.text.FrameData;
import app.text.TextLayer;
import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;
import beautyroom.heart.crown.editor.R;
import collage.layout.CollageLayout;
import collage.layout.GridPosition;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.colorpicker.ColorListPicker;
import com.garreza.photo.widgets.textsticker.DecorateView;
import crop.gesture.RotationGesture;
import crop.listener.ValueListener;
import sticker.adapter.CollageIconAdapter;
import sticker.adapter.ColorChoiceAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CollageArtActivity extends FragmentActivity implements ItemSelectionListener, View.OnClickListener {
    /**
     * Static, so the locked or unlocked state read by updateLockButton is shared by every instance
     * of this activity.
     */
    public static boolean sPreviewMode = false;
    /**
     * Index just past the last canvas view still shown. removeLastView moves it down and
     * addPendingView moves it up, each clamping it into 0..drawViews.size().
     */
    public int pendingAction;
    public FrameLayout stickerContainer;
    public RecyclerView mRecView;
    public CollageView collageView;
    public LinearLayout bottomBar;
    public LinearLayout colorPanel;
	/**
	 * Set to the default display's width in pixels in onCreate.
	 */
    public int canvasWidth;
	/**
	 * Despite the name, onCreate stores the red_main colour value here and passes it to
	 * CollageIconAdapter next to bgColor.
	 */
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
	/**
	 * When true, the last back press finishes the activity at once; when false, it shows the
	 * discard dialog.
	 */
    public boolean hasChanged = false;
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
    /**
     * Shared by both choices of the grid-lock prompt, so that listener receives the same callback
     * for Ok and cancel and must tell them apart by the button argument.
     */
    public DialogInterface.OnClickListener clickListener = new ConfirmClickListener();
    // Set from the "is_scrap_book" extra; when true, onPostExecute decodes the delete and zoom
    // icons and the shadow frame drawable.
    public boolean isFreeMode = false;
    // Set from the "is_shape" extra in doInBackground.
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
    public Button[] toolButtons;
    public Bitmap[] listBitmap;
    public FrameData gestureHelper;
    public float scaleValue;
    public ViewFlipper viewFlipper;
    public ViewGroup rootViewGroup;
    public Button deleteButton;
    public Button centerButton;
	/**
	 * Set to the default display's height in pixels in onCreate.
	 */
	public int canvasHeight2;
    public Button moveButton;
    public RelativeLayout mainLayout;
    public SeekBar seekBar;
    public Button applyButton;
    public ImageButton imageButton;
    public Animation fadeInAnimation;
    public TextView titleTextView;
    public Animation fadeAnimation;
    public Animation fadeAnimation2;
    public Animation fadeAnim;
	/**
	 * A self-reference, so the helper calls in onBackPressed can be given this activity as the
	 * base type.
	 */
    public FragmentActivity hostFragmentActivity = this;
    public Context context = this;
    /**
     * Together with fitHeight this holds the aspect pair picked by a ratio button, for example 16
     * and 9 for button169. Both are 1 by default and are set again when the 1:1 button is pressed.
     */
    public float fitWidth = 1.0F;
    public float fitHeight = 1.0F;
    /**
     * Mirrors the visibility of dim_view_sel_filter; it is cleared when
     * hide_select_image_warning_filter hides that view.
     */
    public boolean filterWarningShown = false;
    /**
     * Fragment container id handed to gestureHelper.showFragment when the text tool opens.
     */
    public int containerId = beautyroom.heart.crown.editor.R.id.collage_text_view_fragment_container;
    /**
     * Index into toolButtons and the two icon id arrays for the highlighted tool; -1 means no tool
     * is highlighted. setActiveTool uses the old value to restore that button's normal icon before
     * it overwrites the field.
     */
    public int activeToolIndex = -1;

	/**
	 * Created once in onCreate with this activity as its context.
	 */
	public LoadingDialog binding;
	/**
	 * 92 dp converted to pixels in onCreate; at density 2.0 this is 184 px, and bottomOffset is
	 * 140 × 2.0 = 280 px.
	 */
	public float canvasRatioX;
	public float bottomOffset;
	public View dimView;
	public RecyclerView colorList;
	public RecyclerView colorRecycler;
	public CollageIconAdapter toolAdapter;
	public View filterButton;
	public StickerHelper stickerController;
	public int bgColor;
	/**
	 * Set while dimView is showing; a back press hides dimView and clears the flag before trying
	 * any later step.
     * When true, the next selectCell that lands on a different valid cell swaps it with the
     * previously selected cell and then clears this flag.
	 */
	public boolean dimViewShown = false;
	/**
	 * One instance is registered on every slider in onCreate, so it serves all of them.
	 */
    public SeekBar.OnSeekBarChangeListener seekListener = new CollageSeekBarListener();
	/**
	 * The activity's own bitmaps; onDestroy recycles each non-null entry.
	 */
	public Bitmap[] bitmaps;
	public FrameLayout frameContainer;
	public StickerFragment selectionState;
	public Animation animation;

	public SeekBar borderSeekBar;
	public SeekBar alphaSeekBar;
	public SeekBar borderSeekBar2;
	public SeekBar blurCascadeBar;
	public SeekBar blurBar;
	public SeekBar borderSeekBar3;

	public FrameLayout colorPanelFrame;
	public LinearLayout transparentLayout;

	public TextView sizeLabel;
	public TextView hardnessCountText;
	public SeekBar alphaSeekBar2;
	public SeekBar blurSeekBar;
	public CircleSizePaint circlePaint;

	public RelativeLayout motionBlurLayout;
	public LinearLayout blurLayout;
	public RelativeLayout focalZoomLayout;
	public SeekBar motionBlurDistanceSeekBar;
	public SeekBar motionAngleSeekBar;
	public SeekBar focalZoomHorizontalSeekBar;
	public SeekBar focalZoomVerticalSeekBar;

    /**
     * Read only when a stroke layer is started, when it is copied into penPaint.
     */
    public int penColor;
    public AlertDialog deleteDialog;
    public ViewGroup contextMenu;
    public LinearLayout stickerMenuLayout;
    public TextView brushSizeText;
    public LinearLayout drawMenuLayout;
    public LinearLayout penMenuLayout;
    public LinearLayout eraserMenuLayout;
    public View contentLayout;
    public SeekBar penOpacitySeekBar;
    public TextView opacityText;
    public ImageView imagePreview;
    public PenDrawView currentDrawView;
    public int selectedImageIndex = -1;
    /**
     * Stroke layers in the order they were drawn; entries at or past pendingAction are undone
     * strokes.
     */
    public ArrayList<PenDrawView> drawViews = new ArrayList<>();
    public boolean isDrawing = false;
    /**
     * A single Paint shared by all strokes, reconfigured each time a new layer begins.
     */
    public Paint penPaint = new Paint();
    public ColorListPicker colorPicker;
    public RelativeLayout bottomBar3;
    public NinePatchDrawable frameDrawable;
    // One ImageParams per loaded photo, created after compaction, so its length always equals the
    // number of decoded bitmaps.
    public ImageParams[] cellItems;
    // Starts at -1, which is not a valid index into canvasViews.
    public int activeIndex = -1;
    public boolean isBitmapReady = false;
    /**
     * sourceBitmap and backgroundBitmap start as null and are handed unchanged to every
     * CropOverlay that loadLayout builds, so they must be assigned before a layout is loaded if
     * the overlays need them.
     */
    public Bitmap sourceBitmap = null;
    public Bitmap backgroundBitmap = null;
    // Both container ids are brought to the front in onPostExecute just before their helper
    // objects are created.
    public int stickerContainerId = R.id.sticker_grid_fragment_container;
    public FrameLayout fragmentContainer;
    public RecyclerView layoutRecyclerView;
    public AlertDialog dialog;
    public LinearLayout menuLayout;
    public int selectedTool;
    public ViewGroup rootLayout;
    public RotationGesture rotationGesture;
    public SeekBar brushSeekBar;
    public RelativeLayout headerLayout;
    public Button doneButton;
    public Button[] tabButtons;
    public RecyclerView menuRecyclerView;
    public FrameLayout mainFrame;
    public View footerView;
    public SeekBar spaceSeekBar;
    public Animation showAnimation;
    public TextView titleText;
    public Animation hideAnimation;
    public Animation slideAnimation;
    public SeekBar textSizeSeekBar;
    /**
     * -1 stands for no selected cell.
     */
    public int selectedCell = -1;
    public ArrayList<StickerView> stickerViews = new ArrayList<>();
    public boolean isEditing = false;
    public int menuMode = 11;
    public int maxImageCount = 14;
    public float scaleFactor = 1.0F;
    public boolean isSwapMode = false;
    public boolean isTextMode = false;
    public int selectedBackground = -1;
    public float pointerX;
    public float pointerY;
    public LinearLayout optionsLayout;
    public LinearLayout sliderLayout;
    public View screenOverlayView;
    public Animation fadeOutAnimation;
    public float zoomScale = 1.0F;
    public boolean isChanged = false;
    public float fitWidth2;
    public float fitHeight2;
    public RelativeLayout topBar;
    public SeekBar cornerSeekBar2;
    public FrameLayout containerLayout;
    public View mainView;
    public int selectedIndex = -1;
    public int defaultSize = 14;
    public boolean isBusy = false;
    public ViewGroup containerView;
    public int screenWidth;
    public int screenHeight;
    public int selectedLayout;
    public SeekBar shadowSeekBar;
    /**
     * Starts at 11.
     */
    public int maxImages = 11;
    public Bitmap resultBitmap = null;
    /**
     * Starts at 1.0, meaning no zoom.
     */
    public float zoomFactor = 1.0F;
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

    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * Children that are not a DecorateView are ignored; when a touch on a DecorateView ends,
         * its style gets the current canvas matrix.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof DecorateView) {
            ((DecorateView) child).setOnDecorateViewTouchUp(
                    new DecorateView.OnDecorateViewTouchUpListener() {
                        @Override
                        public void onTouchUp(StyleBase styleBase) {
                            Matrix matrix = getCanvasMatrix();
                            // A null canvas matrix leaves the style's matrix unchanged.
                            if (matrix != null) {
                                styleBase.setMatrix(matrix);
                            }
                        }
                    });
            }
        }

        /**
         * Removal needs no handling.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Does nothing when clicked.
     */
    public class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

	public class ConfirmClickListener
			implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Negative and neutral buttons are ignored; only the positive button turns pen mode on
			// or off.
			if (which != DialogInterface.BUTTON_POSITIVE) {
				return;
			}
			togglePenMode();
		}
	}

    // Adjusts the item at collageView.activeCell2, passing canvasWidth as both size arguments,
    // then clears the reset button's selected state.
    public class ResetClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            CollageView collage = collageView;
            int i = collage.activeCell2;
            int i3 = canvasWidth;

            collage.removePhoto(i, i3, i3);
            deleteButton
                    .setSelected(false);
        }
    }

    // Routes background choices to collageView: clearing sets backgroundMode to 0, and colours and
    // patterns go to its apply methods.
    public class BackgroundSelectionListener implements CollageMenuController.CollageCallback {
        @Override
        public void onImageRequested() {
            collageView.mode = 0;
        }

        @Override
        public void onPageSelected(int color) {
            collageView.setFillColor(ColorPalettes.hexColors[color]);
        }

        @Override
        public void onPatternChosen(int index, Bitmap bitmap) {
            collageView.setBackgroundPattern(index, bitmap);
        }

        @Override
        public void onImageReady(Bitmap bitmap) {
            if (bitmap != null) {
                // isBitmapReady becomes true only when collageView does not exist yet.
                isBitmapReady = collageView == null;
                // Recycles the previous background bitmap before a new one is applied, so nothing
                // else may keep drawing that old bitmap.
                if (collageView != null && collageView.layoutBitmap != null) {
                    collageView.layoutBitmap.recycle();
                }
                if (collageView != null) {
                    // Applies the image from getBackgroundLevel with false, marks the background
                    // as image mode 1 and forces a redraw.
                    collageView.loadLayout(blurRadius, false);
                    collageView.mode = 1;
                    collageView.invalidate();
                }
            }
        }
    }

    public class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stamping at touch start means a blur change within 350 ms of pressing the thumb is
            // skipped while dragging and picked up later or on release.
            CollageArtActivity.this.stampTime = System.currentTimeMillis();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Dispatches on the slider id; each collage branch checks for a null collageView
            // first, and each sticker branch checks for no active sticker view.
            int id = seekBar.getId();
            if (id == beautyroom.heart.crown.editor.R.id.seekbar_round) {
                if (CollageArtActivity.this.collageView != null) {
                    CollageArtActivity.this.collageView.setCornerRadius((float) progress);
                }
            } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_padding) {
                if (CollageArtActivity.this.collageView != null) {
                    CollageArtActivity.this.collageView.setSpace(CollageArtActivity.this.collageView.borderWidth, progress, false);
                }
            } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_size) {
                if (CollageArtActivity.this.collageView != null) {
                    CollageArtActivity.this.collageView.scaleMatrix(CollageArtActivity.this.collageView.borderWidth, CollageArtActivity.this.collageView.cellMatrix, progress, false);
                }
            } else if (id != beautyroom.heart.crown.editor.R.id.seekbar_collage_blur) {

                if (id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_opacity) {
                    if (CollageArtActivity.this.selectedView != null) {
                        CollageArtActivity.this.selectedView.setBitmapAlpha(progress);
                    }
                } else if (seekBar.getId() == beautyroom.heart.crown.editor.R.id.seekbar_sticker_blur) {
                    if (CollageArtActivity.this.selectedView != null) {
                        // The clamped slider value is truncated to an int radius before it reaches
                        // the sticker.
                        int blurRadius = (int) ImageUtils.clampSliderValue(progress);
                        CollageArtActivity.this.selectedView.setBlurSticker(blurRadius);
                    }
                } else {
                    if (id == beautyroom.heart.crown.editor.R.id.seekbar_cascade_number) {
                        if (CollageArtActivity.this.collageView != null) {
                            // Progress is zero-based, so progress 0 yields one piece and progress
                            // 4 yields five; invalidate forces a redraw with the new count.
                            CollageArtActivity.this.collageView.activePhoto = progress + 1;
                            CollageArtActivity.this.collageView.invalidate();
                        }
                    } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_collage_border) {

                        if (CollageArtActivity.this.borderScale <= 0.0f) {
                            CollageArtActivity.this.borderScale = 1.0f;
                        }
                        // Writes a static field, so every reader of TextEffect.strength sees it.
                        // With progress 11 and scale 1.0 the strength is (11 − 1) × 1.0 × 0.4 =
                        // 4.0; progress 0 gives −0.4.
                        TextEffect.strength = ((progress - 1) * CollageArtActivity.this.borderScale) * 0.4f;
                        if (CollageArtActivity.this.collageView != null) {
                            CollageArtActivity.this.collageView.invalidate();
                        }

                    }
                }
            }

            // Blur updates while dragging are throttled to one every 350 ms
            if ((id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur || id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade)
                    && System.currentTimeMillis() - CollageArtActivity.this.stampTime > 350) {

                // Refreshing the stamp restarts the 350 ms window, so an update at 1000 ms blocks
                // the next until after 1350 ms.
                CollageArtActivity.this.stampTime = System.currentTimeMillis();
                // Maps progress to a radius of progress / 4, held within 0 to 25: progress 60
                // gives 15, progress 120 gives 30, which is cut to 25.
                float f = ((float) progress) / 4.0f;
                if (f > 25.0f) {
                    f = 25.0f;
                }
                if (f < 0.0f) {
                    f = 0.0f;
                }
                // The cascade flag both picks which bar field is kept in step and tells loadLayout
                // which blur to rebuild.
                boolean cascade = id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade;
                if (cascade) {
                    if (CollageArtActivity.this.blurCascadeBar != null) {
                        CollageArtActivity.this.blurCascadeBar.setProgress(progress);
                    }
                } else if (CollageArtActivity.this.blurBar != null) {
                    CollageArtActivity.this.blurBar.setProgress(progress);
                }
                if (CollageArtActivity.this.collageView != null) {
                    // The radius is truncated before loading, so 15.75 becomes 15.
                    CollageArtActivity.this.collageView.loadLayout((int) f, cascade);
                }
            }
        }

        @Override // android.widget.SeekBar.OnSeekBarChangeListener
        public void onStopTrackingTouch(SeekBar seekBar) {
            float f;
            int id = seekBar.getId();
            // On release the blur value is applied without the throttle, so a final position
            // skipped during the drag still takes effect.
            if (id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur || id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade) {
                int progress = seekBar.getProgress();
                float f2 = ((float) progress) / 4.0f;
                if (f2 > 25.0f) {
                    f = 25.0f;
                } else {
                    // Same clamp as while dragging: progress 200 gives 50, which becomes 25, and
                    // values below 0 become 0.
                    f = f2 < 0.0f ? 0.0f : f2;
                }
                boolean cascade = id == beautyroom.heart.crown.editor.R.id.seekbar_collage_blur_cascade;
                if (cascade) {
                    if (CollageArtActivity.this.blurCascadeBar != null) {
                        CollageArtActivity.this.blurCascadeBar.setProgress(progress);
                    }
                } else if (CollageArtActivity.this.blurBar != null) {
                    CollageArtActivity.this.blurBar.setProgress(progress);
                }
                if (CollageArtActivity.this.collageView != null) {
                    CollageArtActivity.this.collageView.loadLayout((int) f, cascade);
                }
            } else if (id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_motion_blur_distance || id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_motion_blur_angle) {
                if (CollageArtActivity.this.selectedView != null) {
                    // Both bars are read whatever slider moved, so distance and angle always apply
                    // together: distance progress 50 gives 5.0 and angle progress 400 gives 180.0
                    // degrees.
                    CollageArtActivity.this.selectedView.setMotionBlur(((float) CollageArtActivity.this.motionBlurDistanceSeekBar.getProgress()) / 10.0f, ((float) CollageArtActivity.this.motionAngleSeekBar.getProgress()) * 0.45f);
                }
            } else if ((id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_focal_zoom_vertical || id == beautyroom.heart.crown.editor.R.id.seekbar_sticker_focal_zoom_horizontal) && CollageArtActivity.this.selectedView != null) {
                // Passes the raw progress of both focal zoom bars, horizontal first, only when a
                // sticker view is active.
                CollageArtActivity.this.selectedView.setFocalZoom(CollageArtActivity.this.focalZoomHorizontalSeekBar.getProgress(), CollageArtActivity.this.focalZoomVerticalSeekBar.getProgress());
            }
        }
    }

    // Runs in three steps: onPreExecute shows the dialog returned by getLayoutSettings,
    // doInBackground decodes the photos off the UI thread, and onPostExecute dismisses the dialog
    // and builds the whole editing UI.
    public class LoadPhotosTask extends ParallelAsyncTask<Bundle, Void, Void> {
        public View.OnClickListener clickListener;
        public int photoCount;
        public Bundle settings;
        public Bundle sListener;

        /**
         * Returns this so it can be chained before execute; the listener is attached to
         * collageView only in onPostExecute.
         */
        public LoadPhotosTask setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        @Override
        public void onPreExecute() {
            binding.show();
        }

        @Override
        public Void doInBackground(Bundle... params) {

            // At least two bundles must be passed; the second may be null, in which case the
            // fragment binding at the end of onPostExecute is skipped.
            settings = params[0];
            sListener = params[1];

            isFreeMode = settings.getBoolean("is_scrap_book", false);
            flagX = settings.getBoolean("is_shape", false);

            // The id and orientation arrays are parallel and read with the same index i.
            long[] photoIdList = settings.getLongArray("photo_id_list");
            int[] orientationList = settings
                    .getIntArray("photo_orientation_list");
            photoCount = 0;
            if (photoIdList != null) {
                photoCount = photoIdList.length;
                bitmaps = new Bitmap[photoCount];
                // Uses at least 3 for the sample computation, so 1 or 2 photos are sized as if
                // there were 3, while 5 photos use 5; the result and a 1500 limit go to
                // computeSampleLimit.
                int sampleSize = photoCount >= 3 ? photoCount : 3;
                final int sampleLimit = ImageUtils.computeSampleLimit(context, sampleSize, 1500.0F);

                // Counts photos whose decode returned null; those slots stay null in bitmaps.
                int failedCount = 0;
                for (int i = 0; i < photoCount; i++) {
                    Bitmap bmp = ImageUtils.loadMediaBitmap(context, photoIdList[i], orientationList[i], sampleLimit, isFreeMode);
                    if (bmp != null) {
                        bitmaps[i] = bmp;
                    } else {
                        failedCount++;
                    }
                }

                // keep only the photos that could be decoded
                if (failedCount > 0) {
                    // With 4 ids where index 1 failed, validCount is 3 and validBmp receives
                    // indices 0, 2 and 3 in their original order.
                    int validCount = photoCount - failedCount;
                    Bitmap[] validBmp = new Bitmap[validCount];
                    for (int i = 0, d = 0; i < photoCount; i++) {
                        if (bitmaps[i] != null) {
                            validBmp[d++] = bitmaps[i];
                        }
                    }
                    photoCount = validCount;
                    bitmaps = validBmp;
                }
            } else {
                // Fallback when no id list is given: a single file path, so photoCount is 1 and
                // the sample size still rounds up to 3.
                String selectedImgPath = settings.getString("selected_image_path");
                if (selectedImgPath != null) {
                    photoCount = 1;
                    bitmaps = new Bitmap[photoCount];
                    int sampleSize = photoCount >= 3 ? photoCount : 3;
                    final int sampleLimit = ImageUtils.computeSampleLimit(context, sampleSize, 1500.0F);
                    bitmaps[0] = ImageUtils.decodeScaledFile(selectedImgPath, sampleLimit, isFreeMode);
                    // Rotation applies only when an orientation list exists, and uses its first
                    // entry.
                    if (orientationList != null) {
                        bitmaps[0] = ImageUtils
                                .rotateByOrientation(bitmaps[0],
                                        selectedImgPath,
                                        orientationList[0]);
                    }
                }
            }

            // When neither ids nor a path are present, photoCount stays 0 and this array is empty.
            cellItems = new ImageParams[photoCount];

            for (int i = 0; i < cellItems.length; i++) {
                cellItems[i] = new ImageParams();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            binding.dismiss();
            // With no decoded photos, the activity shows an error and finishes before
            // bitmaps.length - 1 would index the icon table at -1.
            if (photoCount <= 0) {
                Toast toast = Toast.makeText(context,
                        R.string.collage_loading_error_message,
                        Toast.LENGTH_LONG);
                // Halves the toast's default offsets while centring it.
                toast.setGravity(Gravity.CENTER,
                        toast.getXOffset() / 2,
                        toast.getYOffset() / 2);
                toast.show();
                finish();
                return;
            }
            if (!isFreeMode) {
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(context);
                sPreviewMode = preferences.getBoolean("is_grid_locked2", sPreviewMode);
                updateLockButton();
            }

            // Picks the icon set by photo count minus one, so 3 photos use cellIdTable[2]; the
            // adapter refreshes only when the array reference differs from the one it already
            // holds.
            if (CollageLayout.cellIdTable[bitmaps.length - 1] != toolAdapter.icons) {
                toolAdapter.setIcons(CollageLayout.cellIdTable[bitmaps.length - 1]);
                toolAdapter.refresh();
            }

            if (isFreeMode) {
                sourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
            }

            if (isFreeMode) {
                frameDrawable = (NinePatchDrawable) ContextCompat
                        .getDrawable(context, R.drawable.shadow_7);
            }

            // Creates the drawing view at canvasWidth by canvasHeight2, the same size the overlay
            // is given below.
            collageView = new CollageView(context, canvasWidth, canvasHeight2);
            bottomBar3 = findViewById(R.id.collage_main_layout);

            // The overlay is added after collageView in the same layout, so it draws on top and
            // receives stickers and text above the collage.
            canvasContainer = new FrameLayout(context);
            canvasContainer.setLayoutParams(new FrameLayout.LayoutParams(canvasWidth, canvasHeight2));
            canvasContainer.setDrawingCacheEnabled(true);
            canvasContainer.bringToFront();
            bottomBar3.addView(collageView);
            bottomBar3.addView(canvasContainer);

            // Stores the four panel animations through the activity's setters for later use when
            // panels open and close.
            fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_top_bottom_for_start);
            fadeAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_top_bottom_for_exit);
            fadeAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_top_for_start);
            fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_top_for_exit);
            collageView.setOnClickListener(clickListener);

            // A single photo goes straight to applyBlurSettings; multiple photos start on the layout
            // panel.
            if (photoCount == 1) {
                applyBlurSettings();
            } else {
                showPanel(0);
            }

            if (isFreeMode) {
                hideCollageButtons();
            }

            // Sizes the shop container to the panel height at full width before initShopFragment
            // runs.
            FrameLayout shopContainer = findViewById(R.id.fml_collage_sticker_shop_container);
            ViewGroup.LayoutParams layoutParams = shopContainer.getLayoutParams();
            layoutParams.height = ScreenMetrics.getPanelHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            shopContainer.setLayoutParams(layoutParams);
            addShopFragment();

            // bringToFront moves a view to the end of its parent's child list, so the calls that
            // follow stack these panels in call order, with later ones above earlier ones that
            // share a parent.
            stickerContainer = findViewById(R.id.sticker_view_container);
            stickerContainer.bringToFront();

            findViewById(R.id.collage_footer_container).bringToFront();

            // Looks the flipper up only if it was not already assigned.
            if (viewFlipper == null) {
                viewFlipper = findViewById(R.id.collage_view_flipper);
            }
            viewFlipper.bringToFront();

            findViewById(R.id.collage_header).bringToFront();
            findViewById(R.id.rlt_collage_decoration).bringToFront();

            contextMenu = findViewById(R.id.collage_context_menu);
            contextMenu.bringToFront();

            // The swap and filter controls start hidden above the canvas until shown elsewhere.
            dimView = findViewById(R.id.select_image_swap);
            dimView.bringToFront();
            dimView.setVisibility(View.INVISIBLE);

            filterButton = findViewById(R.id.select_image_filter);
            filterButton.bringToFront();
            filterButton.setVisibility(View.INVISIBLE);

            // Gives each DecorateView added to the sticker container a touch-up handler that
            // copies the canvas matrix.
            stickerContainer.setOnHierarchyChangeListener(new ChildHierarchyListener());
            colorPicker = findViewById(R.id.line_color_picker);
            // The picker shows the colorRamp palette and starts on opaque white.
            colorPicker.setColors(ColorPalettes.colorRamp);
            colorPicker.setSelectedColor(0xFFFFFFFF);
            colorPicker.setOnColorChangedListener(new ColorChangeListener());

            findViewById(containerId).bringToFront();
            gestureHelper = new FrameData();

            findViewById(stickerContainerId).bringToFront();
            stickerController = new StickerHelper();


            // Runs only when the second bundle was supplied: it binds the text helper to the
            // sticker container and removes the sticker fragment.
            if (sListener != null) {
                gestureHelper.restoreTextFragment(hostFragmentActivity, stickerContainer, containerId);
                stickerController.removeStickerFragment(hostFragmentActivity, stickerContainer);
            }

            CollageView view = collageView;
        }

        /**
         * Writes the picked value into the static TextEffect.state and redraws collageView so the
         * next draw reads it.
         */
        public class ColorChangeListener implements ValueListener {

            @Override
            public void onValue(int value) {
                TextEffect.state = value;
                View view = collageView;
                if (view != null) {
                    view.invalidate();
                }
            }
        }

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
                canvas.drawPath(path, penPaint);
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
            canvas.drawPath(path, penPaint);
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
            savedPath = collageView.exportCollage(canvasWidth, canvasHeight2);
            return null;
        }

        @Override
        public void onPreExecute() {
            binding.show();
        }

        @Override
        public void onPostExecute(Object result) {
            // The loading dialog is dismissed before any branch runs, so it closes whatever the
            // action is.
            binding.dismiss();
            if (savedPath == null) {
                return;
            }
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
                if (eraseView != null) {
                    // Progress 0..100 maps linearly onto 0..width/5 of the active sticker's source
                    // bitmap, using integer division. For a 1000 px wide bitmap, progress 50 gives
                    // interpolate(50, 0, 200) = 100 px.
                    eraseView.setSizeEraser((int) CollageArtActivity.this
                            .interpolate(progress, 0, selectedView.sourceBitmap.getWidth() / 5));
                    sizeLabel.setText(progress + "");
                    circlePaint.setSize(progress);
                    // The raw progress is saved, not the pixel size, so a stored value can be
                    // reapplied to any bitmap width.
                    AppPrefs.putPrefInt(CollageArtActivity.this, "sizeEraserSticker", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (eraseView != null) {
                    circlePaint.setShow(true);
                    circlePaint.setHardness(eraseView.getHardness());
                    circlePaint.setSize(eraseView.getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circlePaint.setShow(false);
            }

        });
        this.brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (eraseView != null) {
                    // Hardness takes the progress value directly, with no scaling.
                    eraseView.setHardnessEraser(progress);
                    hardnessCountText.setText(progress + "");
                    circlePaint.setHardness(progress);
                    AppPrefs.putPrefInt(CollageArtActivity.this, "hardnessEraser", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (eraseView != null) {
                    circlePaint.setShow(true);
                    circlePaint.setHardness(eraseView.getHardness());
                    circlePaint.setSize(eraseView.getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                circlePaint.setShow(false);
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
        if (colorRecycler == null) {
            colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            colorRecycler.setLayoutManager(layoutManager);
        }
        colorPanel = (LinearLayout) findViewById(R.id.pattern_container);
        this.cellStyle = new CollageMenuController(this,
                new BackgroundSelectionListener(), this.colorPanel, this.bottomBar, this.colorRecycler,
                getResources().getColor(R.color.bg_main4), this.canvasHeight);

        this.cellStyle.setup(this, getResources().getColor(R.color.bg_main4), this.canvasHeight);
    }

    // Restores the most recently removed canvas view, if any is pending.
    public final void addPendingView() {
        // Does nothing when no removals are pending. When pendingAction is at or past the list
        // end, no view is added but one pending removal is still used up.
        if (this.pendingAdds > 0) {
            if (this.pendingAction < 0) {
                this.pendingAction = 0;
            }
            if (this.pendingAction < this.drawViews.size()) {
                this.canvasContainer.addView(this.drawViews.get(this.pendingAction));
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
            this.collageView.scaleMatrix(0, this.collageView.cellMatrix, 45, false);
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
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose color");
        builder.initialColor(-1);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(color -> {});
        builder.setPositiveButton("OK", (dialog, color, allColors) -> {
            penColor = color;
            penPaint.setColor(color);
            previewImage.setColorFilter(color);
            stickerContainer.requestLayout();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {});
        builder.build().show();
    }

    // Removes the most recently added canvas view so that it can be restored later.
    public final void removeLastView() {
        // Clamps an index that has run past the list end. For example, with 3 views and
        // pendingAction 3, one call removes view 2, leaves pendingAction at 2 and pendingAdds at
        // 1, and addPendingView then puts view 2 back.
        if (this.pendingAction > this.drawViews.size()) {
            this.pendingAction = this.drawViews.size();
        }
        if (this.pendingAction > 0) {
            --this.pendingAction;
            this.canvasContainer.removeView(this.drawViews.get(this.pendingAction));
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
        cropFragment = (CropFragment) getSupportFragmentManager().findFragmentByTag("crop_fragment");
        if (cropFragment == null) {
            cropFragment = new CropFragment();
            cropFragment.setCallback(fragmentCallback);
            cropFragment.setBitmap(bitmap);
            cropFragment.setArguments(getIntent().getExtras());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.crop_fragment_container, cropFragment, "crop_fragment");
            fragmentTransaction.commit();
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
        stickerMenuLayout.setVisibility(View.VISIBLE);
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
            this.buttons[i].setTextColor(ContextCompat.getColor(this, R.color.black_50));
        }
        this.buttons[index].setTextColor(ContextCompat.getColor(this, R.color.bg_main2));
    }

    // Switches the tool panel shown in the flipper; 10 closes the tools and shows the empty page.
    public void showPanel(int paramInt)
    {
        if (this.viewFlipper != null)
        {
            // Tool 0 is highlighted first and each branch below overrides it. A value outside 0 to
            // 8 and 10 therefore leaves tool 0 highlighted and the flipper unchanged.
            setActiveTool(0);
            // The child shown before the switch; it decides the early returns and which pair of
            // animations is used.
            int i = this.viewFlipper.getDisplayedChild();
            if (i != 1) {
                // Runs on every call unless child 1 is on screen, before any branch can return
                // early.
                showColorPanel();
            }
            if (paramInt == 0)
            {
                // Leaving early skips the animation setup, so asking for the panel already on
                // screen causes no flicker.
                if (i == 0) {
                    return;
                }
                this.viewFlipper.setInAnimation(this.fadeInAnimation);
                this.viewFlipper.setOutAnimation(this.fadeAnim);
                this.viewFlipper.setDisplayedChild(0);
            }
            else if (paramInt == 1)
            {
                setActiveTool(1);
                if (i == 1) {
                    return;
                }
                // Moving to a higher child index uses the fadeAnimation2/fadeAnimation pair, and
                // moving back uses fadeInAnimation/fadeAnim. For example, going from child 0 to
                // child 1 takes the first pair.
                if (i == 0)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(1);
            }
            else if (paramInt == 2)
            {
                setActiveTool(2);
                if (i == 2) {
                    return;
                }
                // Same direction rule as above: from child 0 or 1 to 2 the forward pair is used,
                // and from child 4 back to 2 the fadeInAnimation pair is used.
                if ((i == 0) || (i == 1))
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(2);
            }
            else if (paramInt == 3)
            {
                setActiveTool(3);
                if (i == 3) {
                    return;
                }
                // For target 3, only a displayed child of 10 picks the fadeInAnimation pair; every
                // other starting child, including 4 and above, gets the forward pair.
                if (i == 10)
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                this.viewFlipper.setDisplayedChild(3);
            }
            else if (paramInt == 4)
            {
                setActiveTool(4);
                if (i == 4) {
                    return;
                }
                if (i == 0)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(4);
            }
            else if (paramInt == 5)
            {
                setActiveTool(5);
                if (i == 5) {
                    return;
                }
                // From here on the direction test compares indices directly. For example, with
                // target 5, child 2 is below 5 and takes the forward pair, while child 7 takes the
                // return pair.
                if (i < 5)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(5);
            }
            else if (paramInt == 6)
            {
                setActiveTool(6);
                if (i == 6) {
                    return;
                }
                if (i < 6)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(6);
            }
            else if (paramInt == 7)
            {
                setActiveTool(7);
                if (i == 7) {
                    return;
                }
                if (i < 7)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(7);
            }
            else if (paramInt == 8)
            {
                setActiveTool(8);
                if (i == 8) {
                    return;
                }
                if (i < 8)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                }
                else
                {
                    this.viewFlipper.setInAnimation(this.fadeInAnimation);
                    this.viewFlipper.setOutAnimation(this.fadeAnim);
                }
                this.viewFlipper.setDisplayedChild(8);
            }
            // This test stands apart from the chain above, but 10 matches none of those branches,
            // so only this block acts for it. It clears the highlight and shows flipper child 9,
            // so request 10 maps to child index 9.
            if (paramInt == 10)
            {
                setActiveTool(-1);
                if (i != 9)
                {
                    this.viewFlipper.setInAnimation(this.fadeAnimation2);
                    this.viewFlipper.setOutAnimation(this.fadeAnimation);
                    this.viewFlipper.setDisplayedChild(9);
                }
            }
        }
    }

    // Highlights the tool button at the given index (-1 for none) and enables drawing for the pen tool.
    public final void setActiveTool(int paramInt)
    {
        // Buttons are looked up once and cached. Array index equals the panel number used by
        // showPanel: 0 layout, 1 sticker, 2 background, 3 custom, 4 ratio, 5 blur, 6 cascade, 7
        // border, 8 pen, 9 text.
        if (this.toolButtons == null)
        {
            this.toolButtons = new Button[10];
            this.toolButtons[0] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_layout));
            this.toolButtons[1] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_mirror_sticker));
            this.toolButtons[2] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_background));
            this.toolButtons[3] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_custom));
            this.toolButtons[4] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_ratio));
            this.toolButtons[5] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_blur));
            this.toolButtons[6] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_cascade));
            this.toolButtons[7] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_collage_border));
            this.toolButtons[8] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_mirror_pen));
            this.toolButtons[9] = ((Button)findViewById(beautyroom.heart.crown.editor.R.id.button_mirror_text));
        }
        // The previous button gets its normal icon back before the new one turns blue, so at most
        // one tool is highlighted at a time.
        if (this.activeToolIndex >= 0)
        {
            Button localButton2 = this.toolButtons[this.activeToolIndex];
            Drawable normal = ContextCompat.getDrawable(this, this.normalIconIds[this.activeToolIndex]);
            localButton2.setCompoundDrawablesWithIntrinsicBounds(null, normal, null, null);
        }
        // paramInt must be -1 or 0 to 9; any larger value runs past the 10-slot arrays and throws.
        if (paramInt >= 0)
        {
            Button localButton1 = this.toolButtons[paramInt];
            Drawable blue = ContextCompat.getDrawable(this, this.blueIconIds[paramInt]);
            localButton1.setCompoundDrawablesWithIntrinsicBounds(null, blue, null, null);
        }
        this.activeToolIndex = paramInt;
        // The lock icon is refreshed on every tool change, so it always matches sPreviewMode after
        // a panel switch.
        if (sPreviewMode) {
            this.lockButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_locked, 0, 0);
        } else {
            this.lockButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_unlock, 0, 0);
        }

        // Only the pen tool, index 8, gets canvasTouchListener on the canvas container; every
        // other tool removes it, so drawing is possible only while the pen is active.
        if (paramInt == 8){
            canvasContainer.setOnTouchListener(canvasTouchListener);

            Log.e("pentouch","pentouch");
        }
        else{
            canvasContainer.setOnTouchListener(null);

            Log.e("pentouch","null");
        }
    }

    /**
     * Turns a code returned by CollageView.computeStep into a toast: 1 and 2 are the zoom limits,
     * and 3 to 6 are the left, right, top and bottom edge limits. Any other code, such as 0, shows
     * nothing.
     */
    public void showAlignmentHint(int paramInt)
    {
        String str = null;
        if (paramInt == 1) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_maximum_zoom);
        } else if (paramInt == 2) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_minimum_zoom);
        } else if (paramInt == 6) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_bottom);
        } else if (paramInt == 5) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_top);
        } else if (paramInt == 4) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_right);
        } else if (paramInt == 3) {
            str = getString(beautyroom.heart.crown.editor.R.string.collage_lib_max_left);
        }
        if (str != null)
        {
            Toast localToast = Toast.makeText(this.context, str, Toast.LENGTH_SHORT);
            // Uses gravity 17 with half of the toast's default offsets.
            localToast.setGravity(17, localToast.getXOffset() / 2, localToast.getYOffset() / 2);
            localToast.show();
        }
    }

    public void myClickHandler(View paramView)
    {

        // The sticker editor is hidden and any selected sticker is deselected before dispatch, so
        // every button press leaves the sticker layer idle.
        hideStickerEditor(false);
        if (this.selectedView != null) {
            this.selectedView.setViewSelected(false);
        }
        int i = paramView.getId();
        // Checked before the specific ids, so pressing the tool whose id is stored in pendingMode
        // closes the panels (mode 10) instead of reopening it.
        if (this.pendingMode == i) {
            setPendingMode(10, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_layout) {
            setPendingMode(0, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_ratio) {
            setPendingMode(4, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_blur) {
            // The blur layout is loaded with blurRadius and false before the panel switch, and
            // beginSeekUpdate runs after it. Cascade below loads the same radius with true and
            // does not start a seek update.
            collageView.loadLayout(blurRadius,false);
            setPendingMode(5, i);
            collageView.beginSeekUpdate();
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_cascade) {
            collageView.loadLayout(blurRadius,true);
            setPendingMode(6, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_background) {
            setPendingMode(2, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_custom) {
            setPendingMode(3, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_border) {
            setPendingMode(7, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_swap) {
            CollageView layout = this.collageView;
            // Looks up the cell group at index borderWidth. Only a layout with exactly two cells
            // calls selectItem with cells 0 and 1; any other count shows the dimView warning.
            if (layout.cellGroups.get(layout.borderWidth).nodes.length == 2) {
                this.collageView.swapCells(0, 1);
            } else {
                this.dimView.setVisibility(View.VISIBLE);
                dimViewShown = true;
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_delete) {
            this.deleteButton.setSelected(true);
            showDeleteImageDialog();
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_crop) {
            if (this.collageView != null) {
                CollageView layout2 = this.collageView;
                // A negative activeCell2 means no cell is active, so crop does nothing. The source
                // is always read from cell group 0, indexed by activeCell2.
                if (layout2.activeCell2 >= 0) {
                    openCropFragment(layout2.cellGroups.get(0).nodes[this.collageView.activeCell2].getImage());
                }
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_save_collage_image) {
            // Marks the collage as changed and closes every panel before the ItemAdapter task
            // starts with a single argument of 3.
            hasChanged = true;
            setPendingMode(10, i);
            LoadTask itemAdapter = new LoadTask();
            Object[] objArr = new Object[1];
            objArr[0] = 3;
            itemAdapter.execute(objArr);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_cancel_collage_image) {
            showDiscardDialog();
        } else if (i == beautyroom.heart.crown.editor.R.id.button11) {
            // Each ratio button stores its width and height pair, calls CollageView.swapItem with
            // the canvas size, and highlights its own entry. Entries run 0 to 10 in the order 1:1,
            // 2:1, 1:2, 3:2, 2:3, 4:3, 3:4, 4:5, 5:7, 16:9, 9:16.
            fitWidth = 1.0F;
            fitHeight = 1.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(0);
        } else if (i == beautyroom.heart.crown.editor.R.id.button21) {
            fitWidth = 2.0F;
            fitHeight = 1.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(1);
        } else if (i == beautyroom.heart.crown.editor.R.id.button12) {
            fitWidth = 1.0F;
            fitHeight = 2.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(2);
        } else if (i == beautyroom.heart.crown.editor.R.id.button32) {
            fitWidth = 3.0F;
            fitHeight = 2.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(3);
        } else if (i == beautyroom.heart.crown.editor.R.id.button23) {
            fitWidth = 2.0F;
            fitHeight = 3.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(4);
        } else if (i == beautyroom.heart.crown.editor.R.id.button43) {
            fitWidth = 4.0F;
            fitHeight = 3.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(5);
        } else if (i == beautyroom.heart.crown.editor.R.id.button34) {
            fitWidth = 3.0F;
            fitHeight = 4.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(6);
        } else if (i == beautyroom.heart.crown.editor.R.id.button45) {
            fitWidth = 4.0F;
            fitHeight = 5.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(7);
        } else if (i == beautyroom.heart.crown.editor.R.id.button57) {
            fitWidth = 5.0F;
            fitHeight = 7.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(8);
        } else if (i == beautyroom.heart.crown.editor.R.id.button169) {
            fitWidth = 16.0F;
            fitHeight = 9.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(9);
        } else if (i == beautyroom.heart.crown.editor.R.id.button916) {
            fitWidth = 9.0F;
            fitHeight = 16.0F;
            this.collageView.rebuildLayout(canvasWidth, canvasHeight2);
            highlightRatioButton(10);
        } else if (i == beautyroom.heart.crown.editor.R.id.hide_select_image_warning) {
            this.dimView.setVisibility(View.INVISIBLE);
            dimViewShown = false;
        } else if (i == beautyroom.heart.crown.editor.R.id.hide_select_image_warning_filter) {
            this.filterButton.setVisibility(View.INVISIBLE);
            filterWarningShown = false;
        } else if (i == beautyroom.heart.crown.editor.R.id.hide_color_container) {
            showColorPanel();
        } else if (i == beautyroom.heart.crown.editor.R.id.btn_sticker_shop) {
            // The shop opens only when the network is available and AppState holds a photo
            // selection with a non-null photo list. Otherwise a connection error toast is shown.
            if (ImageUtils.isNetworkAvailable(this)
                    && AppState.photoSelectionState != null
                    && AppState.photoSelectionState.getPhotos() != null) {
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("is_frame_shop", false);
                // The same value, 2311, is sent as the "request" extra and used as the request
                // code, so the result handler must check for 2311.
                intent.putExtra("request", 2311);
                startActivityForResult(intent, 2311);
            } else {
                Toast.makeText(this, getString(beautyroom.heart.crown.editor.R.string.connection_error), Toast.LENGTH_LONG).show();
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_mirror_text) {
            // FrameData is created on first use and reused afterwards, so later presses show the
            // fragment with the same helper.
            if (gestureHelper == null) {
                gestureHelper = new FrameData();
            }
            gestureHelper.attach(hostFragmentActivity, stickerContainer, containerId);
            showDecorateMenu();
            // Highlights tool 9 directly rather than through setPendingMode, so this press does
            // not change pendingMode.
            setActiveTool(9);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_mirror_pen) {
            setPendingMode(8, i);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_mirror_sticker) {
            setPendingMode(1, i);
        }
        // This second chain runs after the first one for every click; its ids do not overlap with
        // those above. Fit, center, rotate and flip ignore computeStep's result, while zoom and
        // move pass it to showAlignmentHint.
        int computeStep;
        if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_fit) {
            this.collageView.applyFilter(0);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_center) {
            this.centerButton.setSelected(true);
            this.collageView.applyFilter(1);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_left) {
            this.collageView.applyFilter(3);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_right) {
            this.collageView.applyFilter(2);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_flip_horizontal) {
            this.collageView.applyFilter(4);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_flip_vertical) {
            this.collageView.applyFilter(5);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_negative) {
            this.collageView.applyFilter(6);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_rotate_positive) {
            this.collageView.applyFilter(7);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_zoom_in) {
            // Zoom and the four move steps return a limit code. For example, a zoom-in that hits
            // the maximum returns 1 and shows the maximum-zoom toast.
            computeStep = this.collageView.applyFilter(8);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_zoom_out) {
            computeStep = this.collageView.applyFilter(9);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_move) {
            // Toggles the move pad between VISIBLE and GONE, and swaps moveButton's icon to the
            // active or normal version to match.
            if (findViewById(beautyroom.heart.crown.editor.R.id.layout_move).getVisibility() == View.VISIBLE) {
                findViewById(beautyroom.heart.crown.editor.R.id.layout_move).setVisibility(View.GONE);
                moveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_move, 0, 0);
            } else {
                findViewById(beautyroom.heart.crown.editor.R.id.layout_move).setVisibility(View.VISIBLE);
                moveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_move_active, 0, 0);
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_left) {
            computeStep = this.collageView.applyFilter(10);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_right) {
            computeStep = this.collageView.applyFilter(11);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_up) {
            computeStep = this.collageView.applyFilter(12);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_context_move_down) {
            computeStep = this.collageView.applyFilter(13);
            showAlignmentHint(computeStep);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_grid_lock) {
            // In preview mode, the unlock message is passed to the object from b.b.k.b_2.a_2 with
            // clickListener for both choices. Outside preview mode the press goes straight to
            // togglePenMode.
            if (sPreviewMode) {
                AlertDialog.Builder title = new AlertDialog.Builder(context);
                title.setMessage(beautyroom.heart.crown.editor.R.string.collage_lib_unlock_message);
                title.setPositiveButton("Ok", this.clickListener);
                title.setNegativeButton("cancel", this.clickListener);
                title.show();
            } else {
                togglePenMode();
            }
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_pattern_image) {
            Intent intent2 = new Intent();
            intent2.setType("image/*");
            intent2.setAction("android.intent.action.GET_CONTENT");
            // startLoader runs before the chooser opens. The picked image comes back with request
            // code 244.
            this.cellStyle.startLoader();
            startActivityForResult(Intent.createChooser(intent2, "Select Picture"), 244);
        } else if (i == beautyroom.heart.crown.editor.R.id.button_collage_screen_mode) {
            // cycleMode runs first, and the button then shows the state it produced: 0, 1 (which
            // also resets the ratio highlight to entry 0), or any other value.
            this.collageView.cycleMode();
            // The screen-mode button is looked up on first use and cached in applyButton.
            if (this.applyButton == null) {
                this.applyButton = (Button) findViewById(beautyroom.heart.crown.editor.R.id.button_collage_screen_mode);
            }
            if (this.collageView.editState == 0) {
                this.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.instagram_sel, 0, 0);
                this.applyButton.setText(beautyroom.heart.crown.editor.R.string.instagram);
            } else if (this.collageView.editState == 1) {
                this.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_origin_sel, 0, 0);
                this.applyButton.setText(beautyroom.heart.crown.editor.R.string.hdr_fx_original);
                highlightRatioButton(0);
            } else {
                this.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, beautyroom.heart.crown.editor.R.drawable.ic_collage_square, 0, 0);
                this.applyButton.setText(beautyroom.heart.crown.editor.R.string.square);
            }
        }
        // Runs after every click, including ids that match no branch above.
        BitmapUtils.logMemoryUsage();
        ImageUtils.prepare(context);
    }

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass runs first so any fragment that started the request still receives its
		// result.
		super.onActivityResult(requestCode, resultCode, data);
		// pattern picked
		if (requestCode == 244
				&& resultCode == Activity.RESULT_OK) {
			// cellStyle is created lazily by initPatternView; the second check covers the case
			// where it is still null after that call.
			if (cellStyle == null) {
				initPatternView();
			}
			if (cellStyle != null) {
				cellStyle.onResult(resultCode, data);
				// The blur button is revealed only once; its slider is seeded with blurRadius × 4
				// at that moment, so a later pattern pick keeps the user's blur value.
				View blurButton = findViewById(R.id.button_collage_blur);
				if (blurButton != null && blurButton.getVisibility() != View.VISIBLE) {
					blurCascadeBar.setProgress(blurRadius * 4);
					blurButton.setVisibility(View.VISIBLE);
				}
				// After a pattern is applied, the editor switches to panel 5.
				showPanel(5);
			}
		// sticker chosen or downloaded
		} else if (requestCode == 2311 && resultCode == Activity.RESULT_OK) {
			// A cancelled or empty result has no extras to read, so nothing changes.
			if (data == null)
				return;

			String stickerId = data.getStringExtra("is_use_sticker");
			boolean downloaded = data.getBooleanExtra("is_download_completed", false);

			// After a download, the sticker list is reloaded, its adapters are released, and the
			// index that loadStickers returns is selected. A plain pick only selects by id.
			if (downloaded) {
				if (selectionState != null) {
					int index = selectionState.loadStickers(stickerId);
					selectionState.releaseAdapters();
					selectionState.selectPosition(index);
				}
			} else if (stickerId != null && !stickerId.equals("")) {
				if (selectionState != null) {
					selectionState.selectSticker(stickerId);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// sticker editing panels close first
		if (eraserParent.isShown()) {
			if (!transparentLayout.isShown()) {
				if (bottomBar2.isShown()) {
					hideStickerEditor(false);
				} else {
					// With only the option panel open, the press deselects the current sticker and
					// returns. The panels are not hidden here.
					if (stickerMenuLayout.isShown()) {
						if (selectedView != null) {
							selectedView.setViewSelected(false);
						}
						return;
					}
					if (motionBlurLayout.isShown()) {
						stickerMenuLayout.setVisibility(View.VISIBLE);
						motionBlurLayout.setVisibility(View.GONE);
						return;
					}
					if (focalZoomLayout.isShown()) {
						stickerMenuLayout.setVisibility(View.VISIBLE);
						focalZoomLayout.setVisibility(View.GONE);
						return;
					}
					// If none of the known sub-panels is showing, the press is still used up and
					// does nothing.
					if (!blurLayout.isShown()) {
						return;
					}
					stickerMenuLayout.setVisibility(View.VISIBLE);
					blurLayout.setVisibility(View.GONE);
				}
				return;
			}

			// The transparency panel closes back to the option panel.
			stickerMenuLayout.setVisibility(View.VISIBLE);
			transparentLayout.setVisibility(View.GONE);
			return;
		}

		// Both helpers are created on demand so that the calls below always have an instance.
		if (stickerController == null) {
			stickerController = new StickerHelper();
		}
		if (gestureHelper == null) {
			gestureHelper = new FrameData();
		}

		// Each helper check below returns true when it handled the press. The first one to return
		// true ends the method, so the order sets which overlay closes first.
		if (gestureHelper.handleBack(hostFragmentActivity)) {
			return;
		}

		if (CollageMenuController.isSupported(this)) {
			return;
		}

		// A crop in progress is cancelled instead of leaving the screen.
		if (cropFragment != null && cropFragment.isVisible()) {
			cropFragment.cancelCrop();
			return;
		}

		if (gestureHelper != null) {
			if (gestureHelper.handleBack(hostFragmentActivity)) {
				Log.e("onBackPressed", "onBackPressed");
				return;
			}
		}

		if (stickerController != null && stickerController.closeStickerFragment()) {
			return;
		}

		// Removes a frame from the sticker container if there is one; the press ends there.
		if (stickerContainer != null && FrameData.removeFrame(stickerContainer)) {
			return;
		}

		// Each branch below handles one layer and returns. For example, if both dimView and a cell
		// selection are showing, the first press hides dimView and the second clears the
		// selection.
		if (bottomBar.getVisibility() == View.VISIBLE) {
			showColorPanel();
		} else if (dimViewShown) {
			dimView.setVisibility(View.INVISIBLE);
			dimViewShown = false;
		} else if (collageView != null && collageView.activeCell2 >= 0) {
			collageView.hideSelection();
		} else if (filterWarningShown) {
			filterButton.setVisibility(View.INVISIBLE);
			filterWarningShown = false;
		} else if (viewFlipper != null && viewFlipper.getDisplayedChild() != 9) {
			setPendingMode(10, -1);
		} else if (contextMenu != null && contextMenu.getVisibility() == View.VISIBLE) {
			contextMenu.setVisibility(View.INVISIBLE);
		} else {
			// This is reached only when every layer above is already closed.
			if (hasChanged) {
				activity.finish();
			} else {
				showDiscardDialog();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Width and height come from the default display in pixels. They are read before the
		// layout is inflated so later code can use them.
		Display display = getWindowManager().getDefaultDisplay();
		canvasWidth = display.getWidth();
		canvasHeight2 = display.getHeight();

		// Runs before any view is inflated.
		ImageUtils.prepare(context);

		float density = getResources().getDisplayMetrics().density;
		canvasRatioX = 92.0F * density;
		bottomOffset = 140.0F * density;
		borderScale = density;

		// The extras are read once and used twice: to count the photos and to start
		// LoadPhotosTask.
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.activity_collage_art);

		readWherefrom();

		FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.fml_collage_sponsor);
		AdManager.showBanner(this, bannerContainer, 1,
				AdUnitConfig.getInstance().getBannerUnitId(this));
		// Keeps the banner drawn above sibling views in the same parent.
		bannerContainer.bringToFront();

		binding = new LoadingDialog(this);

		// The count is used as a 1-based row index into cellIdTable. With 3 photos, row 2 is used,
		// so countPhotos must return at least 1 and no more than the table's row count.
		int numPhotos = countPhotos(extras);
		TextView textView = (TextView) findViewById(R.id.textView_header);

		// Each slider gets the shared listener and a tint in the same way.
		borderSeekBar2 = (SeekBar) findViewById(R.id.seekbar_round);
		borderSeekBar2.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, borderSeekBar2);

		alphaSeekBar = (SeekBar) findViewById(R.id.seekbar_padding);
		alphaSeekBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, alphaSeekBar);

		cornerSeekBar = (SeekBar) findViewById(R.id.seekbar_size);
		cornerSeekBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, cornerSeekBar);

		blurCascadeBar = (SeekBar) findViewById(R.id.seekbar_collage_blur);
		blurCascadeBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, blurCascadeBar);

		borderSeekBar = (SeekBar) findViewById(R.id.seekbar_collage_border);
		borderSeekBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, borderSeekBar);

		blurBar = (SeekBar) findViewById(R.id.seekbar_collage_blur_cascade);
		blurBar.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, blurBar);

		borderSeekBar3 = (SeekBar) findViewById(R.id.seekbar_cascade_number);
		borderSeekBar3.setOnSeekBarChangeListener(seekListener);
		ImageUtils.tintSeekBar(this, borderSeekBar3);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView_grid);
		bgColor = getResources().getColor(R.color.bg_main4);
		canvasHeight = getResources().getColor(R.color.red_main);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(0);

		recyclerView.setLayoutManager(layoutManager);
		int[] itemIds = CollageLayout.cellIdTable[numPhotos - 1];

		toolAdapter = new CollageIconAdapter(itemIds,
				new CollageIconAdapter.IconSelectListener() {
					@Override
					public void onIconSelected(int which) {
						// Reads collageView when an icon is tapped, not when the adapter is built,
						// so the view set later by the load task is the one used.
						CollageArtActivity.this.collageView.setPage(which);
					}
				}, bgColor, canvasHeight, false, true);

		recyclerView.setAdapter(toolAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		viewFlipper = (ViewFlipper) findViewById(R.id.collage_view_flipper);
		// Child 9 is the starting state, and onBackPressed compares against it.
		viewFlipper.setDisplayedChild(9);

		RecyclerView patternRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
		LinearLayoutManager patternLayoutManager = new LinearLayoutManager(context);
		patternLayoutManager.setOrientation(0);

		bottomBar = (LinearLayout) findViewById(R.id.color_container);
		patternRecycler.setLayoutManager(patternLayoutManager);

		// This must run before the next line, because the pattern adapter is read from cellStyle
		// right away.
		initPatternView();

		patternRecycler.setAdapter(cellStyle.tAdapter);
		patternRecycler.setItemAnimator(new DefaultItemAnimator());

		colorRecycler = (RecyclerView) findViewById(R.id.recyclerView_color);
		LinearLayoutManager colorLayoutManager = new LinearLayoutManager(context);
		colorLayoutManager.setOrientation(0);
		colorRecycler.setLayoutManager(colorLayoutManager);

		// When the preference check passes, the footer plays a hint. After 350 ms it scrolls to
		// its end, and at 1500 ms it scrolls back to the left edge.
		if (AppPrefs.checkOpenEditorLimit(this)) {
			final HorizontalScrollView scrollView =
					(HorizontalScrollView) findViewById(R.id.collage_footer_scrollview);
			scrollView.bringToFront();

			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The delay lets the first child be measured, so its measured width is the
					// full scroll range.
					scrollView.scrollTo(scrollView.getChildAt(0).getMeasuredWidth(), 0);
				}
			}, 350);

			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
				}
			}, 1500);
		}

		// Loading runs in a task with this activity as its click listener. The rest of onCreate
		// continues without waiting for the photos.
		LoadPhotosTask task = new LoadPhotosTask();
		task.setClickListener(this);
		task.execute(extras, savedInstanceState);

		deleteButton = (Button) findViewById(R.id.button_collage_context_delete);
		Button swapButton = (Button) findViewById(R.id.button_collage_context_swap);
		Button cascadeButton = (Button) findViewById(R.id.button_collage_cascade);
		Button screenModeButton = (Button) findViewById(R.id.button_collage_screen_mode);
		centerButton = (Button) findViewById(R.id.button_collage_context_center);
		Button fitButton = (Button) findViewById(R.id.button_collage_context_fit);
		Button cropButton = (Button) findViewById(R.id.button_collage_context_crop);
		Button rotateLeftButton = (Button) findViewById(R.id.button_collage_context_rotate_left);
		Button rotateRightButton = (Button) findViewById(R.id.button_collage_context_rotate_right);
		Button flipHButton = (Button) findViewById(R.id.button_collage_context_flip_horizontal);
		Button flipVButton = (Button) findViewById(R.id.button_collage_context_flip_vertical);
		Button zoomInButton = (Button) findViewById(R.id.button_collage_context_zoom_in);
		Button zoomOutButton = (Button) findViewById(R.id.button_collage_context_zoom_out);
		moveButton = (Button) findViewById(R.id.button_collage_move);
		lockButton = (Button) findViewById(R.id.button_collage_grid_lock);

		initPenColorPanel();

		colorPanelFrame = (FrameLayout) findViewById(R.id.fl_sticker_edit);
		eraserParent = (FrameLayout) findViewById(R.id.fl_eraser_sticker);
		stickerMenuLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);

		bottomBar2 = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);
		transparentLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);

		sizeLabel = (TextView) findViewById(R.id.tvSizeCount);
		hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);

		sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
		brushSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);

		// Default eraser size 25 and hardness 75, set before setupSeekBars runs.
		sizeSeekBar.setProgress(25);
		brushSizeSeekBar.setProgress(75);

		alphaSeekBar2 = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
		blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);

		circlePaint = (CircleSizePaint) findViewById(R.id.circleSize);
		// The brush-size preview circle stays hidden until the user resizes the brush.
		circlePaint.setShow(false);

		backButton = (ImageButton) findViewById(R.id.btnBackEraser);
		colorEditLayout = (LinearLayout) findViewById(R.id.layout_eraser);
		filterPanel = (LinearLayout) findViewById(R.id.layout_redraw);
		blurModeLayout = (LinearLayout) findViewById(R.id.layout_zoom);
		actionButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
		eraserCutButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
		// The eraser tool starts selected.
		eraserCutButton.setSelected(true);
		eraserRedoIcon = (ImageButton) findViewById(R.id.btn_redraw_cut);

		setupSeekBars();
		setupClickListeners();

		// The opacity slider is looked up again here so it can be tinted and given the shared
		// listener, after the setup calls above.
		alphaSeekBar2 = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
		ImageUtils.tintSeekBar(this, alphaSeekBar2);
		alphaSeekBar2.setOnSeekBarChangeListener(seekListener);

		motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
		blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
		focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);

		motionBlurDistanceSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_distance);
		motionBlurDistanceSeekBar.setOnSeekBarChangeListener(seekListener);

		motionAngleSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_angle);
		motionAngleSeekBar.setOnSeekBarChangeListener(seekListener);

		focalZoomHorizontalSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
		focalZoomHorizontalSeekBar.setOnSeekBarChangeListener(seekListener);

		focalZoomVerticalSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
		focalZoomVerticalSeekBar.setOnSeekBarChangeListener(seekListener);

		// The sticker blur slider is looked up again and joins the shared listener, like the other
		// sticker sliders above.
		blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);
		blurSeekBar.setOnSeekBarChangeListener(seekListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recycles every input bitmap this activity holds; null slots are skipped.
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				if (bitmaps[i] != null) {
					bitmaps[i].recycle();
				}
			}
		}

		if (collageView != null) {
			// Releases every cell in every cell group of the collage view.
			if (collageView.cellGroups != null) {
				for (int i = 0; i < collageView.cellGroups.size(); i++) {
					for (int j = 0; j < collageView.cellGroups.get(i).nodes.length; j++) {
						if (collageView.cellGroups.get(i).nodes[j] != null) {
							collageView.cellGroups.get(i).nodes[j].recycleBitmaps();
						}
					}
				}
			}

			// Each preview bitmap is recycled if it is not already, and its slot is set to null so
			// nothing later reaches a recycled bitmap through the array.
			if (collageView.previewBitmaps != null) {
				for (int i = 0; i < collageView.previewBitmaps.length; i++) {
					if (collageView.previewBitmaps[i] != null) {
						if (collageView.previewBitmaps[i] != null
								&& !collageView.previewBitmaps[i].isRecycled()) {
							collageView.previewBitmaps[i].recycle();
						}
						collageView.previewBitmaps[i] = null;
					}
				}
			}
		}

		// The pattern controller's cached bitmap is recycled too, if one was made.
		if (cellStyle != null && cellStyle.cachedBitmap != null) {
			cellStyle.cachedBitmap.recycle();
		}

		// The collage view's bitmap processor is released last, after the bitmaps it may have
		// produced.
		if (collageView != null && collageView.bitmapProcessor != null) {
			collageView.bitmapProcessor.release();
		}
	}

	/**
	 * Handles the pen toolbar. The transparency overlay and the colour list work as a pair:
	 * opening one hides the other, and pressing an open one's button closes it.
	 */
	public void onClickPent(View v) {
		int id = v.getId();

		if (id == R.id.btn_transparent_pen) {
			if (overlayView.getVisibility() == View.VISIBLE) {
				overlayView.setVisibility(View.GONE);
			} else {
				overlayView.setVisibility(View.VISIBLE);
				colorList.setVisibility(View.GONE);
			}
		} else if (id == R.id.btn_pen_color) {
			if (findViewById(R.id.list_color).getVisibility() == View.VISIBLE) {
				findViewById(R.id.list_color).setVisibility(View.GONE);
			} else {
				findViewById(R.id.list_color).setVisibility(View.VISIBLE);
				overlayView.setVisibility(View.GONE);
			}
		} else if (id == R.id.btn_pen_left) {
			// The left and right pen buttons remove the last view or add the pending view.
			removeLastView();
		} else if (id == R.id.btn_pen_right) {
			addPendingView();
		} else if (id == R.id.btn_ok_pent) {
			Log.e("pentouch", "dv btn_ok_pent");
			// Confirming the pen leaves through setPendingMode with the mirror-pen button id.
			setPendingMode(10, R.id.button_mirror_pen);
		}
	}

    /**
     * Each effect button hides the sticker menu, shows its own panel and seeds that panel's seek
     * bars from selectedView, and each matching done button reverses the swap. selectedView
     * must be non-null for the opening buttons.
     */
    public void onEditStickerBtnClick(View view) {
        switch (view.getId()) {
            case beautyroom.heart.crown.editor.R.id.btn_blur_sticker_done:
                stickerMenuLayout.setVisibility(View.VISIBLE);
                blurLayout.setVisibility(View.GONE);
                return;
            case beautyroom.heart.crown.editor.R.id.btn_eraser_redo:
                eraseView.redo();
                return;
            case beautyroom.heart.crown.editor.R.id.btn_eraser_sticker_done:
                hideStickerEditor(true);
                return;
            case beautyroom.heart.crown.editor.R.id.btn_eraser_undo:
                eraseView.undo();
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
                blurSeekBar.setProgress(ImageUtils.sliderToPercent(selectedView.getBlurSticker()));
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_eraser:
                openStickerEraser();
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_focal_zoom:
                stickerMenuLayout.setVisibility(View.GONE);
                focalZoomLayout.setVisibility(View.VISIBLE);
                focalZoomHorizontalSeekBar.setProgress(selectedView.getFocalZoomHorizontal());
                focalZoomVerticalSeekBar.setProgress(selectedView.getFocalZoomVertical());
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_motion_blur:
                stickerMenuLayout.setVisibility(View.GONE);
                motionBlurLayout.setVisibility(View.VISIBLE);
                // The distance is stored ten times larger as integer progress, so a distance of
                // 2.5 shows as 25 and 0.37 truncates to 3; the angle bar steps 0.45 degrees.
                motionBlurDistanceSeekBar.setProgress((int) (selectedView.getMotionBlurDistance() * 10.0F));
                // A maximum of 50 limits the distance bar to 5.0 in sticker units.
                motionBlurDistanceSeekBar.setMax(50);
                motionAngleSeekBar.setProgress(Math.round(selectedView.getMotionBlurAngle() / 0.45F));
                return;
            case beautyroom.heart.crown.editor.R.id.btn_sticker_transparent:
                stickerMenuLayout.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.VISIBLE);
                // The sticker's bitmap alpha is used as the progress as it stands, with no
                // scaling.
                alphaSeekBar2.setProgress(selectedView.getBitmapAlpha());
                return;
            case beautyroom.heart.crown.editor.R.id.btn_transparent_sticker_done:
                stickerMenuLayout.setVisibility(View.VISIBLE);
                transparentLayout.setVisibility(View.GONE);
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
        if (gestureHelper == null) {
            gestureHelper = new FrameData();
        }
        if (stickerController == null) {
            stickerController = new StickerHelper();
        }
        if (stickerContainer == null) {
            stickerContainer = (FrameLayout) findViewById(beautyroom.heart.crown.editor.R.id.sticker_view_container);
            // Each bringToFront call moves its view above the ones raised before it, so the views
            // that follow end up stacked over the sticker container, with the swap and filter
            // overlays on top.
            stickerContainer.bringToFront();
            stickerContainer.setOnHierarchyChangeListener(new ChildHierarchyListener());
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
            dimView = findViewById(beautyroom.heart.crown.editor.R.id.select_image_swap);
            if (dimView != null) {
                dimView.bringToFront();
                // The swap and filter overlays start hidden after a restore.
                dimView.setVisibility(View.INVISIBLE);
            }
            filterButton = findViewById(beautyroom.heart.crown.editor.R.id.select_image_filter);
            if (filterButton != null) {
                filterButton.bringToFront();
                filterButton.setVisibility(View.INVISIBLE);
            }
        }
        if (gestureHelper != null) {
            // Text items are restored into the sticker container, the same container
            // onSaveInstanceState saved them from.
            gestureHelper.restoreState(hostFragmentActivity, bundle, stickerContainer, containerId, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Writes the text sticker state into the same bundle that onRestoreInstanceState later
        // hands to restoreState.
        if (gestureHelper != null) {
            gestureHelper.saveState(bundle, stickerContainer, null);
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Looks the fragment up by its tag first, so one that survived recreation is reused instead of
     * a second copy being added; a new one is built from the intent extras.
     */
    public void addShopFragment() {
        if (selectionState == null) {
            selectionState = (StickerFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (selectionState == null) {
                selectionState = StickerFragment.newInstance(getIntent().getExtras(), true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(beautyroom.heart.crown.editor.R.id.fml_collage_sticker_shop_container, selectionState, "ShopFragmentTab");
                transaction.commit();
            }
        }
    }

    /**
     * Confirming shows an interstitial and finishes only in its callback, so the activity closes
     * after the ad.
     */
    public final void showDiscardDialog() {
        DialogUtils.showDialog(this, null, getString(beautyroom.heart.crown.editor.R.string.discard_unsave_change),
                getString(beautyroom.heart.crown.editor.R.string.discard), true, true,
                (dialog, which) -> AdManager.showInterstitial(this, () -> finish()));
    }

    /**
     * Switches the footer and flipper to fixed positions and clears the tab selection with -1.
     */
    public void showDecorateMenu() {
        setPendingMode(10, -1);
        viewFlipper.setDisplayedChild(9);
        setActiveTool(-1);
    }

    /**
     * Keeps the first pendingAction strokes, drops the undone ones and appends the current one.
     */
    public final ArrayList<PenDrawView> buildDrawViewList() {
        // Clamps the count so the loop below cannot read past the list.
        if (pendingAction > drawViews.size()) {
            pendingAction = drawViews.size();
        }
        ArrayList<PenDrawView> list = new ArrayList<>();
        for (int i = 0; i < pendingAction; i++) {
            list.add(drawViews.get(i));
        }
        // currentDrawView must already be set. With 5 layers and a count of 3, the list holds
        // layers 0 to 2 plus the new one, and the count becomes 4.
        list.add(list.size(), currentDrawView);
        pendingAction++;
        return list;
    }

    public void showDeleteImageDialog() {
        if (collageView.cellGroups.get(0).nodes.length == 1) {
            Toast toast = Toast.makeText(context,
                    beautyroom.heart.crown.editor.R.string.collage_lib_delete_last_image_error_message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(beautyroom.heart.crown.editor.R.string.delete_image_message);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(beautyroom.heart.crown.editor.R.string.positive_dialog_button), new ResetClickListener());
        builder.setNegativeButton(getString(beautyroom.heart.crown.editor.R.string.negative_dialog_button), new NoOpClickListener());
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
        canvasContainer.addView(currentDrawView);
        drawViews.add(currentDrawView);
        pendingAction = drawViews.size();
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
        canvasContainer.addView(currentDrawView);
        // The list is built from drawViews before it is cleared; reversing these steps would copy
        // from an empty list.
        ArrayList<PenDrawView> list = buildDrawViewList();
        drawViews.clear();
        drawViews.addAll(list);
    }

    /**
     * The "wherefrom" extra MainActivity gives when it opens the collage with one photo of its
     * own; readWherefrom keeps it in wherefrom.
     */
    public static final int FROM_MAIN = 1;
    public int wherefrom;

    /**
     * When a blur slider was last applied, for CollageSeekBarListener's 350 ms throttle.
     */
    public long stampTime;

    /**
     * Drawable ids of the ten tool buttons of setActiveTool (layout, sticker, background, custom,
     * ratio, blur, cascade, border, pen, text), plain and highlighted.
     */
    public int[] normalIconIds = {R.drawable.ic_tool_layout, R.drawable.ic_tool_sticker, R.drawable.ic_tool_background,
            R.drawable.ic_tool_custom, R.drawable.ic_tool_ratio, R.drawable.ic_tool_blur, R.drawable.ic_tool_cascade,
            R.drawable.ic_tool_border, R.drawable.ic_tool_pen, R.drawable.ic_tool_text};
    public int[] blueIconIds = {R.drawable.ic_tool_layout_blue, R.drawable.ic_tool_sticker_blue, R.drawable.ic_tool_background_blue,
            R.drawable.ic_tool_custom_blue, R.drawable.ic_tool_ratio_blue, R.drawable.ic_tool_blur_blue, R.drawable.ic_tool_cascade_blue,
            R.drawable.ic_tool_border_blue, R.drawable.ic_tool_pen_blue, R.drawable.ic_tool_text_blue};

    /**
     * On the pen container while the pen tool is on: a press starts a new stroke layer (dropping
     * the undone ones first), a move extends it and a release bakes it.
     */
    public View.OnTouchListener canvasTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (pendingAction < drawViews.size()) {
                    startDrawingAfterUndo();
                } else {
                    startNewDrawing();
                }
                currentDrawView.startStroke(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                currentDrawView.moveStroke(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                currentDrawView.endStroke(event.getX(), event.getY());
            }
            return true;
        }
    };

    /**
     * Crops the selected cell's photo to the rectangle the crop fragment returns; both answers
     * close the fragment.
     */
    public CropFragment.CropCallback fragmentCallback = new CropFragment.CropCallback() {
        @Override
        public void onCropped(int left, int top, int right, int bottom) {
            collageView.shiftCrop(left, top, right, bottom);
            onCancelled();
        }

        @Override
        public void onCancelled() {
            getSupportFragmentManager().beginTransaction().remove(cropFragment).commitAllowingStateLoss();
        }
    };

    /**
     * Shows the sticker edit panel for the selected sticker, hides it when the sticker is let go,
     * and adds a copied sticker as a new one.
     */
    public StickerView.EditModeListener stickerListener = new StickerView.EditModeListener() {
        @Override
        public void onStickerCopied(Bitmap bitmap, Matrix matrix) {
            StickerView copy = new StickerView(activity, bitmap, null, bitmapStickerDelete, bitmapStickerZoom, 0, null);
            copy.setTextAndStickerSelectedListner(StickerHelper.createViewListener(stickerContainer));
            copy.setStickerViewEditModeListener(this);
            stickerContainer.addView(copy);
            copy.setMatix(matrix);
            selectSticker(copy);
        }

        @Override
        public void onStickerDeselected(StickerView stickerView) {
            colorPanelFrame.setVisibility(View.GONE);
        }

        @Override
        public void onStickerSelected(StickerView stickerView) {
            selectedView = stickerView;
            colorPanelFrame.setVisibility(View.VISIBLE);
            stickerMenuLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Enables the sticker eraser's undo and redo buttons while its history has a step to take.
     */
    public EraserView.UndoRedoListener eraserListener = new EraserView.UndoRedoListener() {
        @Override
        public void onUndoUnavailable() {
            findViewById(R.id.btn_eraser_undo).setEnabled(false);
        }

        @Override
        public void onRedoAvailable() {
            findViewById(R.id.btn_eraser_redo).setEnabled(true);
        }

        @Override
        public void onRedoUnavailable() {
            findViewById(R.id.btn_eraser_redo).setEnabled(false);
        }

        @Override
        public void onUndoAvailable() {
            findViewById(R.id.btn_eraser_undo).setEnabled(true);
        }
    };

    public void readWherefrom() {
        wherefrom = getIntent().getIntExtra("wherefrom", 0);
    }

    /**
     * The matrix that stickers and text follow: the zoom of the collage cells.
     */
    public Matrix getCanvasMatrix() {
        return collageView == null ? null : new Matrix(collageView.cellMatrix);
    }

    /**
     * Locks or unlocks the grid: the lock flag is passed to every cell, so the cells are fitted
     * again under the new flag.
     */
    public void togglePenMode() {
        sPreviewMode = !sPreviewMode;
        updateLockButton();
        if (collageView != null) {
            collageView.clearAllCells();
            collageView.invalidate();
        }
    }

    /**
     * Closes the list of one background group and shows the groups again.
     */
    public void showColorPanel() {
        bottomBar.setVisibility(View.GONE);
        colorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Alpha per step of the pen opacity bar, so that its end gives an opaque stroke.
     */
    public float getPenAlphaScale() {
        return 255.0F / penOpacitySeekBar.getMax();
    }

    /**
     * The pen colours (list_color, its first entry opens the colour wheel) and the pen opacity
     * panel.
     */
    public void initPenColorPanel() {
        colorList = (RecyclerView) findViewById(R.id.list_color);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<NamedItem> colorItems = new ArrayList<>();
        colorItems.add(new NamedItem("colorPicker", false));
        for (String colorName : getResources().getStringArray(R.array.list_colors)) {
            colorItems.add(new NamedItem(colorName, false));
        }
        ColorChoiceAdapter colorAdapter = new ColorChoiceAdapter(colorItems, this, position -> {
            penColor = Color.parseColor(colorItems.get(position).getName());
            penPaint.setColor(penColor);
            previewImage.setColorFilter(penColor);
        });
        colorAdapter.setListener(this::pickColor);
        colorList.setAdapter(colorAdapter);
        penColor = Color.parseColor(colorItems.get(1).getName());
        previewImage = (ImageView) findViewById(R.id.img_pen_preview);
        previewImage.setColorFilter(penColor);
        overlayView = findViewById(R.id.pen_opacity_container);
        penOpacitySeekBar = (SeekBar) findViewById(R.id.seekbar_pen_opacity);
    }

    /**
     * Opens the eraser on the selected sticker: an EraserView in eraserParent, the eraser bar in
     * place of the option bar, and the size and hardness last used.
     */
    public void openStickerEraser() {
        eraseView = new EraserView(this, selectedView);
        eraseView.setUndoRedoStageChangeListener(eraserListener);
        eraserParent.addView(eraseView);
        stickerMenuLayout.setVisibility(View.GONE);
        bottomBar2.setVisibility(View.VISIBLE);
        sizeSeekBar.setProgress(AppPrefs.getPrefInt(this, "sizeEraserSticker", sizeSeekBar.getProgress()));
        brushSizeSeekBar.setProgress(AppPrefs.getPrefInt(this, "hardnessEraser", brushSizeSeekBar.getProgress()));
        eraseView.setSizeEraser((int) interpolate(sizeSeekBar.getProgress(), 0, selectedView.sourceBitmap.getWidth() / 5));
        eraseView.setHardnessEraser(brushSizeSeekBar.getProgress());
    }


    /**
     * Draws and edits the collage. cellGroups holds one PathSelector per template, cellScales
     * holds that template's smallest overlay size, and cellList holds the matching PathGroup, all
     * at the same indices. currentLayout picks the template shown.
     */
    public class CollageView extends View {
        /**
         * Floor for handle-drag scaling: above it a node may shrink or grow, below it only a ratio
         * above 1 is applied.
         */
        public float minScale = 0.1F;
        /**
         * Set on press when the finger is near the selected node's bottom-right handle in free
         * mode; while set, moves rotate and scale instead of translate.
         */
        public boolean isDragging;
        /**
         * Groups of cell nodes indexed by borderWidth; each group's nodes array is indexed by
         * activeCell2.
         */
        public List<PathSelector> cellGroups;
        public GestureDetectorCompat gestureDetector;
        public ScaleGestureDetector scaleDetector;
        /**
         * True while a rotation has snapped to, or stays on, a multiple of 90 degrees; cleared on
         * release.
         */
        public boolean isDragging2;
        /**
         * Previous finger position used as the reference for the next handle-drag scale ratio.
         */
        public PointF centerPoint;
        /**
         * Negated angle of the finger around the node center at the last step; rotation is applied
         * as the change from it.
         */
        public float rotationStart;
        /**
         * Buffer for cellMatrix.getValues: index 0 is the x scale, 2 the x translation and 5 the y
         * translation, following the Matrix value layout.
         */
        public float[] matrixValues;
        /**
         * Holds the x and y of the selected node's mapped center as returned by mapCenter, not
         * widths.
         */
        public float[] cellWidths;
        public Rect clipBounds2;
        /**
         * Latest pinch scale factor after clamping to 0.1..5.
         */
        public float lastDistance;
        /**
         * Rotation already applied by the current rotate gesture; reset to 0 when a pointer lifts.
         */
        public float lastAngle;
        public RectF[] cellRects;
        /**
         * View matrix whose scale and translation map touches back to layout space; at the end of
         * the animation it is set to finalMatrix.
         */
        public Matrix cellMatrix;
        public Matrix finalMatrix;
        public boolean isDragging3;
        /**
         * Copy of the selection at the moment of the press.
         */
        public int cellSpacing;
        public Rect boundsRect;
        public RectF selectionRect;
        public RectF borderRect;
        public Paint borderPaint;
        public long downTime;
        public int cellMargin;
        /**
         * Pointer id being tracked for moves, or -1 after release or cancel.
         */
        public int activeCell;
        /**
         * Index of the selected node in the current group; negative means none is selected, which
         * turns moves into zoomBy calls.
         */
        public int activeCell2;
        public int baseStep;
        /**
         * Step counter of the running animation; it is compared with borderWidth2 to stop.
         */
        public int dragState;
        /**
         * Divisor turning elapsed milliseconds into animation steps; it must not be zero, or the
         * integer division throws.
         */
        public int dragIndex;
        public int borderWidth2;
        /**
         * Index of the current group, used for both cellGroups and cellList.
         */
        public int borderWidth;
        public float cellHeight;
        /**
         * Set on press near the selected node's top-left handle; while set, moves and single taps
         * are ignored, and release opens the delete dialog.
         */
        public boolean isLocked;
        /**
         * Delay in milliseconds before the next animation frame is posted.
         */
        public int frameDelay;
        /**
         * Base of the segment hit radius: the threshold is 2 × cornerRadius divided by the view
         * scale.
         */
        public float cornerRadius;
        public Bitmap[] previewBitmaps;
        public float dragDistance;
        public int mode;
        public float lastTouchX;
        public float lastTouchY;
        /**
         * Layout origin subtracted from touch coordinates when working with path segments.
         */
        public int originX;
        public int originY;
        /**
         * Last touch position relative to the origin during a segment drag; each move applies the
         * difference from it.
         */
        public float offsetX;
        public float offsetY;
        /**
         * Path groups indexed in parallel with cellGroups; a closed group's segments can be
         * dragged when free mode is off.
         */
        public ArrayList<PathGroup> cellList;
        /**
         * Node currently changed by the rotate and scale listeners.
         */
        public CropOverlay activeItem;
        public Bitmap iconBitmap;
        public int gridStyle;
        public float lastTouchX2;
        public float lastTouchY2;
        public int viewWidth;
        public int viewHeight;
        public Bitmap layoutBitmap;
        public int editState;
        public ImageCache bitmapProcessor;
        public int maxSelection = 5;
        public RectF clipRect = new RectF();
        public Runnable invalidateTask;
        public RectF bottomRect = new RectF();
        public Paint fillPaint;
        public RectF backgroundRect;
        public int overlayAlpha;
        public RectF contentBounds;
        public Matrix drawMatrix;
        public RectF bottomRightRect;
        public Paint linePaint;
        public int startCell;
        public float currentRotation;
        public Matrix baseMatrix;
        public float[] matrixValues2 = new float[9];
        public int endCell;
        public float heightRatio;
        public Paint dotPaint;
        public Paint backgroundPaint;
        public Paint backgroundPaint2;
        public RectF bottomLeftRectF;
        public RotationGesture.RotationListener frameListener;
        public ArrayList<Float> cellRatios;
        public float[] pointBuffer;
        public float ratioX;
        public float ratioY;
        public float alpha;
        public Paint strokePaint;
        public RectF clipBounds;
        public RectF selectionBounds;
        public RectF targetBounds;
        public Bitmap backgroundBitmap2;
        public int gridCols;
        public int activePhoto;
        public float cellWidth;
        public float pathCornerRadius;
        public float angle;
        public int selectedItem;
        public float lastScale;
        public int touchMode;
        public boolean isMoving;
        public float currentScale;
        public ArrayList<Float> cellScales;
        public float[] rotationValues;
        public RectF topLeftRect;
        public RectF topRightRect;
        public RectF bottomLeftRect;
        public RectF layoutRectF;
        public int maxCells;
        public float downX;
        public float downY;
        public int step;
        public int maxCornerRadius;
        public Runnable pendingRunnable;
        public RectF msrcRectF;
        public RectF drawingRectF;
        /**
         * First entry of the selected cell's values, refreshed through matrixValues2 on every
         * selectCell that has a selection.
         */
        public float selectedCellValue;
        public int activePlusView;
        public boolean mActivePlus;
        public RectF selectionRectF;
        public long synchroTime;
        public Paint framePaint;
        public RectF bottomRightRectF;
        public RectF finalRectF;
        public ScaleGestureDetector mSizeGestureDetector;
        public Bitmap background;
        public float zoom;
        public float cellSize;
        public RectF frameRect;
        public Bitmap patternBitmap;

        /**
         * Turns gestures into cell selection: a single tap-up selects, and a double tap selects
         * and then applies filter index 1 to the current layout.
         */
        public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                CollageView view = CollageView.this;
                if (!view.isLocked) {
                    // The false flag tells handleTap this came from a double tap; onSingleTapUp
                    // passes true. Selection is skipped while the view is locked.
                    CollageArtActivity.this.collageView.handleTap(event.getX(), event.getY(), false);
                }
                CollageView current = CollageArtActivity.this.collageView;
                // A negative currentLayout means no template is active, so false is returned and
                // the event is not consumed.
                if (current.borderWidth < 0) {
                    return false;
                }
                current.applyFilter(1);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Returning true only consumes the event; selection has already happened in
                // onSingleTapUp, which fires without waiting for the double-tap timeout.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                CollageView view = CollageView.this;
                if (!view.isLocked) {
                    CollageArtActivity.this.collageView.handleTap(event.getX(), event.getY(), true);
                }
                return true;
            }
        }

        /**
         * The order of steps matters: paints and quadrants are set up from width and height,
         * updateCenter fixes originX and originY, and only then does loadLayout build overlays
         * that take those origins. The activity's bitmaps, canvasWidth, topOffset, bottomOffset
         * and canvasHeight must already be set, since updateCenter and loadLayout read them.
         */
        @SuppressLint("NewApi")
        public CollageView(Context context, int width, int height) {
            super(context);
            baseStep = 0;
            dragState = 0;
            dragIndex = 50;
            borderWidth2 = 31;
            cellMargin = borderWidth2 / 2 + 1;
            invalidateTask = new AnimationRunner();
            mode = 0;
            selectionRect = new RectF();
            boundsRect = new Rect();
            strokePaint = new Paint(1);
            borderRect = new RectF();
            activePhoto = 4;
            cellWidth = 120.0F;
            cellHeight = 120.0F;
            cellRects = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
            pathCornerRadius = 0.0F;
            borderWidth = 0;
            clipBounds = new RectF();
            angle = 0.0F;
            frameDelay = 10;
            drawMatrix = new Matrix();
            isDragging = false;
            isLocked = false;
            clipRect = new RectF();
            borderPaint = new Paint(1);
            cellList = new ArrayList<>();
            new PointF();
            selectedItem = -1;
            lastScale = 1.0F;
            baseMatrix = new Matrix();
            matrixValues = new float[9];
            touchMode = 0;
            isMoving = false;
            dragDistance = 0.0F;
            fillPaint = new Paint();
            backgroundPaint = new Paint(1);
            dotPaint = new Paint(1);
            backgroundPaint2 = new Paint(1);
            cornerRadius = 45.0F;
            clipBounds2 = new Rect();
            contentBounds = new RectF();
            frameListener = new RotationListener();
            activeCell2 = -1;
            cellGroups = new ArrayList<>();
            cellMatrix = new Matrix();
            currentScale = 1.0F;
            cellScales = new ArrayList<>();
            rotationStart = 0.0F;
            new Matrix();
            // Records construction time in nanoseconds as the first value of downTime.
            downTime = System.nanoTime();
            new Matrix();
            pointBuffer = new float[9];
            rotationValues = new float[9];
            editState = 0;
            ratioX = 1.0F;
            heightRatio = 1.0F;
            centerPoint = new PointF();
            gridStyle = 0;
            lastAngle = 0.0F;
            strokePaint.setColor(ContextCompat.getColor(context, beautyroom.heart.crown.editor.R.color.red_main));
            strokePaint.setStyle(Paint.Style.STROKE);
            this.viewWidth = width;
            this.viewHeight = height;
            // Stroke width and corner radius grow with the view width, so lines look the same on
            // any screen. For width 720, the stroke is 720 / 144 = 5 px and cornerRadius is 720 /
            // 29 ≈ 24.8.
            strokePaint.setStrokeWidth(this.viewWidth / 144.0F);
            cornerRadius = this.viewWidth / 29.0F;
            linePaint = new Paint();
            linePaint.setColor(Color.RED);
            drawMatrix.reset();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(ContextCompat.getColor(CollageArtActivity.this, beautyroom.heart.crown.editor.R.color.black_30));
            // Border lines are thinner than the selection stroke; for width 720 they are 720 / 240
            // = 3 px.
            borderPaint.setStrokeWidth(this.viewWidth / 240.0F);
            // The view split into four quadrants
            float left = width * 0;
            float fullWidth = width;
            // midX and midY split the view at half its width and height. For 720 × 960, midX is
            // 360 and midY is 480, so topLeftRect spans (0,0)–(360,480) and bottomRightRect spans
            // (360,480)–(720,960).
            float midX = fullWidth * 0.5F;
            float fullHeight = height;
            float midY = 0.5F * fullHeight;
            topLeftRect = new RectF(left, height * 0, midX, midY);
            float right = fullWidth * 1.0F;
            topRightRect = new RectF(midX, 0.0F * fullHeight, right, midY);
            float bottom = fullHeight * 1.0F;
            bottomLeftRect = new RectF(left, midY, midX, bottom);
            bottomRightRect = new RectF(midX, midY, right, bottom);
            Path path1 = new Path();
            Path path2 = new Path();
            Path path3 = new Path();
            Path path4 = new Path();
            path1.addRect(topLeftRect, Path.Direction.CCW);
            path2.addRect(topRightRect, Path.Direction.CCW);
            path3.addRect(bottomLeftRect, Path.Direction.CCW);
            path4.addRect(bottomRightRect, Path.Direction.CCW);
            // Both detectors are fed from the view's touch handling; GestureHandler handles taps
            // and ScaleListener handles pinch zoom.
            gestureDetector = new GestureDetectorCompat(context, new GestureHandler());
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // Gives the activity a RotationGesture that reports to this view's frameListener, so
            // rotation gestures reach the view.
            CollageArtActivity.this.rotationGesture = new RotationGesture(frameListener);
            // Must run before loadLayout, because every CropOverlay is built with the originX and
            // originY computed here.
            updateCenter();
            backgroundPaint2 = new Paint(1);
            backgroundPaint2.setColor(Color.WHITE);
            // Builds the templates for as many images as the activity holds. Width and height here
            // are the view's size; loadLayout then uses width for both sides of each template.
            loadLayout(CollageArtActivity.this.bitmaps.length, width, height);
            this.backgroundPaint.setColor(ContextCompat.getColor(CollageArtActivity.this, beautyroom.heart.crown.editor.R.color.bg_main3));
            // When a cached edit is pending and its style bitmap is still usable, the saved edit
            // mode is reloaded and mode is set to 1. isBitmapReady is then cleared so the restore
            // runs only once.
            if (CollageArtActivity.this.isBitmapReady) {
                CollageMenuController style = CollageArtActivity.this.cellStyle;
                if (style != null) {
                    Bitmap cached = style.cachedBitmap;
                    if (cached != null && !cached.isRecycled()) {
                        loadLayout(CollageArtActivity.this.blurRadius, false);
                        mode = 1;
                        invalidate();
                        CollageArtActivity.this.isBitmapReady = false;
                    }
                }
            }
            // The move-handle image is decoded once here and reused on every draw.
            iconBitmap = BitmapFactory.decodeResource(getResources(), beautyroom.heart.crown.editor.R.drawable.bg_button_move);
        }

        /**
         * Turns a size setting into a scale factor. Without zoom-out, the result is 1 - size/200,
         * so size 20 gives 0.9. With zoom-out, temp = 2·size·cellScale/500, and the result
         * simplifies to width / (width + temp). For size 10, cellScale 250 and canvas width 1000,
         * temp = 10 and the scale is 1000 / 1010 ≈ 0.990. For positive temp the factor stays
         * between 0 and 1.
         */
        public float computeZoom(int index, float size, boolean zoomOut) {
            if (!zoomOut) {
                return 1.0F - size / 200.0F;
            }
            float temp = size * 2.0F * (cellScales.get(index).floatValue() / 500.0F);
            int width = CollageArtActivity.this.canvasWidth;
            return (width - width * temp / (width + temp)) / width;
        }

        // Rotation angle of the matrix in whole degrees
        public float getMatrixRotation(Matrix matrix) {
            // Fills the shared rotationValues buffer, overwriting its previous contents. It then
            // takes atan2 of the first two matrix entries and converts radians to degrees before
            // rounding.
            matrix.getValues(rotationValues);
            float[] values = rotationValues;
            return Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
        }

        /**
         * Returns the smallest getMinSize over all overlays. An empty array throws at overlays[0];
         * the loop rechecks the first element, which does not change the result.
         */
        public float minCornerValue(CropOverlay[] overlays) {
            float min = overlays[0].getMinVertexDistance();
            for (CropOverlay overlay : overlays) {
                float value = overlay.getMinVertexDistance();
                if (value < min) {
                    min = value;
                }
            }
            return min;
        }

        // Values rise up to the middle step and fall again after it
        public int getStepValue(int value) {
            // Values below cellMargin are used as they are, and values from cellMargin upward are
            // mirrored against borderWidth2, so the step rises and then falls. For example, a
            // value of 25 at or above cellMargin gives step 31 - 25 = 6 and a result of baseStep +
            // 12.
            int step = value >= cellMargin ? borderWidth2 - value : value;
            return baseStep + Math.round(step * 2);
        }

        public final void updateCenter() {
            // computeScale gives the layout's width and height as fractions of the canvas width.
            // The origin centres the scaled layout horizontally, and vertically between topOffset
            // and canvasHeight - bottomOffset. With width 1000, scale (1,1), topOffset 100,
            // canvasHeight 1400 and bottomOffset 200: originX = 0 and originY = 100 + (1400 - 200
            // - 1000) / 2 = 200.
            PointF scale = computeScale();
            CollageArtActivity activity = CollageArtActivity.this;
            int width = activity.canvasWidth;
            originX = (int) ((width - scale.x * width) / 2.0F);
            originY = (int) (activity.canvasRatioX + (activity.canvasHeight2 - activity.bottomOffset - scale.y * width) / 2.0F);
        }

        /**
         * Only the overlays of currentLayout get the new effect; other templates keep their
         * earlier effect until this runs while they are current. The radius is kept in
         * pathCornerRadius. postInvalidate lets this be called from threads other than the UI
         * thread.
         */
        public final void setCornerRadius(float radius) {
            pathCornerRadius = radius;
            CornerPathEffect effect = new CornerPathEffect(radius);
            CropOverlay[] nodes = cellGroups.get(borderWidth).nodes;
            for (CropOverlay node : nodes) {
                node.setCornerRadius(effect);
            }
            postInvalidate();
        }

        // Fits the activity's aspect ratio into the given size, centred
        public void computeFitRect(float width, float height) {
            CollageArtActivity activity = CollageArtActivity.this;
            float aspectHeight = activity.fitHeight;
            float aspectWidth = activity.fitWidth;
            float fitHeight;
            float fitWidth;
            // The code first tries full width. With aspect 3:4, width 600 and height 1000, the
            // fitted height is 4·600/3 = 800 < 1000, so the rect is 600 × 800 with top = 100. When
            // the fitted height would not fit, height is kept instead and the width is derived
            // from it.
            if (aspectHeight * width / aspectWidth < height) {
                fitHeight = aspectHeight * width / aspectWidth;
                fitWidth = width;
            } else {
                fitWidth = aspectWidth * height / aspectHeight;
                fitHeight = height;
            }
            int left = (int) ((width - fitWidth) / 2.0F);
            int top = (int) ((height - fitHeight) / 2.0F);
            boundsRect.set(left, top, (int) (left + fitWidth), (int) (top + fitHeight));
        }

        /**
         * In free mode a tap goes to selectCellAt; otherwise it goes to selectAt. Both receive the
         * same coordinates and single-tap flag.
         */
        public final void handleTap(float x, float y, boolean singleTap) {
            if (CollageArtActivity.this.isFreeMode) {
                selectCellAt(x, y, singleTap);
            } else {
                selectCell(x, y, singleTap);
            }
        }

        /**
         * Rebuilds cellList from scratch, one PathGroup per template in cellGroups order. Each
         * group gets a copy of every node's point list, the target width and height, and the
         * template's active flag.
         */
        public void rebuildPaths(int width, int height) {
            if (cellList == null) {
                cellList = new ArrayList<>();
            }
            cellList.clear();
            for (int layout = 0; layout < cellGroups.size(); layout++) {
                PathSelector selector = cellGroups.get(layout);
                ArrayList list = new ArrayList<>();
                for (int node = 0; node < selector.nodes.length; node++) {
                    list.add(new ArrayList());
                    for (PointF point : selector.nodes[node].points) {
                        ((ArrayList) list.get(node)).add(point);
                    }
                }
                PathGroup group = new PathGroup(CollageArtActivity.this, list, width, height, cellGroups.get(layout).active);
                group.rebuildSegments();
                // Padding is half that template's smallest overlay size, taken from the parallel
                // cellScales entry; the two lists must have the same length and order.
                group.endGap = cellScales.get(layout).floatValue() / 2.0F;
                cellList.add(group);
            }
        }

        /**
         * Clears and refills cellGroups and cellScales together so their indices stay aligned. The
         * template comes from CollageLayout.create, with width passed as both its width and
         * height. Each template gets an array sized by the first template's point-list count, and
         * one CropOverlay is built per image index.
         */
        public final void loadLayout(int imageCount, int width, int height) {
            cellGroups.clear();
            cellScales.clear();
            CollageArtActivity activity = CollageArtActivity.this;
            CollageLayout layout = CollageLayout.create(activity, imageCount, width, width, activity.isFreeMode);
            int pointCount = layout.cells.get(0).polygons.size();
            for (int index = 0; index < layout.cells.size(); index++) {
                CropOverlay[] nodes = new CropOverlay[pointCount];
                for (int cell = 0; cell < imageCount; cell++) {
                    boolean isFixedItem;
                    int fixedId;
                    // A cell counts as fixed when one of the template's gridPositions has a row
                    // equal to the image index; its col becomes fixedId. If several positions
                    // match, the last one wins.
                    if (layout.cells.get(index).cells != null && !layout.cells.get(index).cells.isEmpty()) {
                        isFixedItem = false;
                        fixedId = -1;
                        for (GridPosition gridPosition : layout.cells.get(index).cells) {
                            if (cell == gridPosition.row) {
                                fixedId = gridPosition.col;
                                isFixedItem = true;
                            }
                        }
                    } else {
                        isFixedItem = false;
                        fixedId = -1;
                    }
                    // Fixed cells take fixedId and no id array. Other cells take the template's
                    // ids for that image and a shadow value that differs for the template's
                    // selected index. Both kinds get the shared source and background bitmaps and
                    // the current origin.
                    if (isFixedItem) {
                        PointF[] points = layout.cells.get(index).polygons.get(cell);
                        CollageArtActivity activity1 = CollageArtActivity.this;
                        Bitmap bitmap = activity1.bitmaps[cell];
                        int pathLeft = this.originX;
                        int pathTop = this.originY;
                        boolean freeMode = activity1.isFreeMode;
                        Bitmap source = activity1.sourceBitmap;
                        Bitmap background = activity1.backgroundBitmap;
                        int pathWidth = this.viewWidth;
                        boolean isClosed = layout.cells.get(index).isBorder();
                        boolean preview = CollageArtActivity.sPreviewMode;
                        nodes[cell] = new CropOverlay(points, bitmap, null, pathLeft, pathTop, freeMode, cell, false, source,
                                background, pathWidth, isClosed, fixedId, width, width, preview);
                        CollageArtActivity activity2 = CollageArtActivity.this;
                        if (activity2.isFreeMode) {
                            nodes[cell].setShadow(activity2.frameDrawable);
                        }
                    } else {
                        int shadowImageId = cell == layout.cells.get(index).getSelected() ? 4 : 1;
                        PointF[] points = layout.cells.get(index).polygons.get(cell);
                        Bitmap bitmap = CollageArtActivity.this.bitmaps[cell];
                        int[] ids = layout.cells.get(index).getRow(cell);
                        int pathLeft = this.originX;
                        int pathTop = this.originY;
                        CollageArtActivity activity1 = CollageArtActivity.this;
                        boolean freeMode = activity1.isFreeMode;
                        Bitmap source = activity1.sourceBitmap;
                        Bitmap background = activity1.backgroundBitmap;
                        int pathWidth = this.viewWidth;
                        boolean isClosed = layout.cells.get(index).isBorder();
                        boolean preview = CollageArtActivity.sPreviewMode;
                        nodes[cell] = new CropOverlay(points, bitmap, ids, pathLeft, pathTop, freeMode, cell, false, source,
                                background, pathWidth, shadowImageId, isClosed, width, width, preview);
                        CollageArtActivity activity2 = CollageArtActivity.this;
                        if (activity2.isFreeMode) {
                            nodes[cell].setShadow(activity2.frameDrawable);
                        }
                    }
                }
                // One entry per template, added in the same order as cellGroups; computeZoom and
                // rebuildPaths look it up by template index.
                cellScales.add(Float.valueOf(minCornerValue(nodes)));
                PathSelector pathSelector = new PathSelector(nodes);
                pathSelector.active = layout.cells.get(index).enabled;
                pathSelector.setSelectedIndex(layout.cells.get(index).getSelected());
                cellGroups.add(pathSelector);
            }
            CollageArtActivity activity1 = CollageArtActivity.this;
            // Defaults apply only outside free mode. With several images, default spacing is
            // applied to every template and template 0 is zoomed out by the default size. With a
            // single image and a single bitmap, the plain 1 - size/200 zoom is used instead.
            if (!activity1.isFreeMode) {
                if (imageCount != 1) {
                    for (int group = 0; group < cellGroups.size(); group++) {
                        setSpace(group, getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_space_value),
                                false);
                    }
                    scaleMatrix(0, cellMatrix, getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value),
                            true);
                } else if (activity1.bitmaps.length == 1) {
                    scaleMatrix(0, cellMatrix, getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value),
                            false);
                }
            }
            // The paths are sized as the width scaled by ratioX and heightRatio, so a ratio change
            // takes effect once loadLayout runs again.
            if (!CollageArtActivity.this.isFreeMode) {
                float size = width;
                rebuildPaths((int) (ratioX * size), (int) (size * heightRatio));
            }
        }

        /**
         * Crops the active cell's image; nothing happens when no cell is active. If the activity's
         * bitmap differs from the image shown in template 0, both are cropped. The first crop
         * replaces the array entry without touching the cells. The second crop updates every
         * template's overlay but leaves the array alone.
         */
        public void shiftCrop(int left, int top, int right, int bottom) {
            int cell = this.activeCell2;
            if (cell >= 0) {
                Bitmap bitmap = CollageArtActivity.this.bitmaps[cell];
                boolean replaceBitmap;
                if (bitmap != cellGroups.get(0).nodes[this.activeCell2].getImage()) {
                    replaceBitmap = true;
                } else {
                    replaceBitmap = false;
                }
                boolean keepSource = false;
                if (replaceBitmap) {
                    cropBitmap(left, top, right, bottom, bitmap, false, false);
                    bitmap = cellGroups.get(0).nodes[this.activeCell2].getImage();
                    keepSource = true;
                }
                cropBitmap(left, top, right, bottom, bitmap, keepSource, true);
                if (replaceBitmap) {
                    ImageParams[] items = CollageArtActivity.this.cellItems;
                    if (items != null) {
                        int active = this.activeCell2;
                        if (items[active] != null) {
                            // A fresh id from idCounter marks the cell's parameters as a new image
                            // after the crop.
                            items[active].setItemId(ImageParams.idCounter.getAndIncrement());
                        }
                    }
                }
                invalidate();
            }
        }

        /**
         * Only right and bottom are clamped to the bitmap; nothing happens if the crop width or
         * height is not positive. For an 800 × 600 bitmap and bounds (100, 50, 900, 700), the crop
         * becomes 700 × 550. The source is recycled whenever a different bitmap comes back, so
         * callers must not use it after this call.
         */
        public void cropBitmap(int left, int top, int right, int bottom, Bitmap source, boolean keepSource, boolean updateCells) {
            int width = source.getWidth();
            int height = source.getHeight();
            if (right > width) {
                right = width;
            }
            if (bottom > height) {
                bottom = height;
            }
            int cropWidth = right - left;
            if (cropWidth > 0) {
                int cropHeight = bottom - top;
                if (cropHeight > 0) {
                    Bitmap cropped;
                    // Below API 12 the crop goes through ImageCache.cropBitmap; newer versions use
                    // Bitmap.createBitmap.
                    if (Build.VERSION.SDK_INT < 12) {
                        cropped = ImageCache.cropBitmap(source, left, top, cropWidth, cropHeight, false);
                    } else {
                        cropped = Bitmap.createBitmap(source, left, top, cropWidth, cropHeight);
                    }
                    if (source != cropped) {
                        source.recycle();
                    }
                    // When keepSource is false, the cropped bitmap replaces the activity's array
                    // entry, which also stops the array from holding the recycled source.
                    if (!keepSource) {
                        CollageArtActivity.this.bitmaps[activeCell2] = cropped;
                    }
                    if (updateCells) {
                        // Every template's overlay at activeCell2 gets the same cropped bitmap, so
                        // switching templates keeps the crop. In free mode each overlay's guides
                        // are refreshed as well.
                        for (int i = 0; i < cellGroups.size(); i++) {
                            cellGroups.get(i).nodes[activeCell2].setImage(cropped, false, CollageArtActivity.sPreviewMode);
                            if (CollageArtActivity.this.isFreeMode) {
                                cellGroups.get(i).nodes[activeCell2].updateGuides();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Index -1 clears the pattern and sets the fill colour. A null or recycled pattern returns
         * early with no redraw and leaves the earlier paint unchanged. Otherwise the pattern is
         * tiled in both directions.
         */
        public void setBackgroundPattern(int index, Bitmap pattern) {
            if (backgroundPaint2 == null) {
                backgroundPaint2 = new Paint(1);
                backgroundPaint2.setColor(Color.WHITE);
            }
            if (index == -1) {
                backgroundPaint2.setShader(null);
                backgroundPaint2.setColor(Color.WHITE);
            } else {
                if (pattern == null || pattern.isRecycled()) {
                    return;
                }
                patternBitmap = pattern;
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                backgroundPaint2.setShader(new BitmapShader(patternBitmap, tileMode, tileMode));
            }
            postInvalidate();
        }

        /**
         * Resets the given matrix and then scales it uniformly about the centre of the layout
         * area. With originX 0, canvas width 1000 and ratioX 1, centerX is (0 + 0 + 1000) / 2 =
         * 500. The size is remembered in gridCols.
         */
        public final void scaleMatrix(int index, Matrix matrix, int size, boolean zoomOut) {
            gridCols = size;
            matrix.reset();
            this.currentScale = computeZoom(index, size, zoomOut);
            float scale = this.currentScale;
            int left = this.originX;
            int width = CollageArtActivity.this.canvasWidth;
            float centerX = (left + left + width * ratioX) / 2.0F;
            int top = this.originY;
            matrix.postScale(scale, scale, centerX, (top + top + width * heightRatio) / 2.0F);
            invalidate();
            CollageArtActivity activity = CollageArtActivity.this;
            // The stickers then get the activity's canvas matrix, so they follow the new zoom.
            activity.applyMatrixToStickers(activity.getCanvasMatrix());
        }

        /**
         * Chooses the background for a layout. With a live cached menu bitmap and index 0, that
         * bitmap is used unblurred and the edit mode is set to 0. Otherwise the menu bitmap or the
         * first photo is blurred at level index, and the edit mode takes the blur radius. An
         * animated call switches to nested mode 2; a plain call uses mode 1. The view bounds are
         * then fitted to the chosen bitmap.
         */
        public void loadLayout(int index, boolean animated) {
            // editState is read from this view itself.
            if (editState == 2) {
                animated = false;
            }
            if (bitmapProcessor == null) {
                bitmapProcessor = new ImageCache();
            }
            if (animated) {
                mode = 2;
                CollageArtActivity activity = CollageArtActivity.this;
                // Outside free mode and edit state 2, an animated load fills the corner seek bar
                // to its maximum.
                if (!activity.isFreeMode && editState != 2) {
                    SeekBar seekBar = activity.cornerSeekBar;
                    seekBar.setProgress(seekBar.getMax());
                }
            } else {
                mode = 1;
            }
            CollageMenuController controller = CollageArtActivity.this.cellStyle;
            Bitmap cached;
            if (controller != null && (cached = controller.cachedBitmap) != null && !cached.isRecycled() && index == 0) {
                CollageArtActivity activity = CollageArtActivity.this;
                this.layoutBitmap = activity.cellStyle.cachedBitmap;
                activity.blurRadius = 0;
            } else {
                // blur either the menu's cached bitmap or the first photo
                CollageMenuController menu = CollageArtActivity.this.cellStyle;
                Bitmap menuBitmap;
                ImageCache processor;
                CollageArtActivity activity;
                Bitmap source;
                if (menu != null && (menuBitmap = menu.cachedBitmap) != null && !menuBitmap.isRecycled()) {
                    processor = bitmapProcessor;
                    activity = CollageArtActivity.this;
                    source = activity.cellStyle.cachedBitmap;
                } else {
                    processor = bitmapProcessor;
                    activity = CollageArtActivity.this;
                    source = activity.bitmaps[0];
                }
                this.layoutBitmap = processor.applyBlur(activity, source, index);
                CollageArtActivity.this.blurRadius = bitmapProcessor.getBlurRadius();
            }
            Bitmap bitmap = this.layoutBitmap;
            // When no background could be produced, fitBounds is skipped and the previous bounds
            // stay in place.
            if (bitmap != null) {
                computeFitRect((float) bitmap.getWidth(), (float) this.layoutBitmap.getHeight());
            }
            // postInvalidate lets this run off the UI thread.
            postInvalidate();
        }

        /**
         * Renders the collage with its stickers and texts at export size,
         * saves it as JPEG and returns the file path, or null if the file could not be written.
         */
        public final String exportCollage(int outWidth, int outHeight) {
            float widthF = outWidth;
            CollageArtActivity activity = CollageArtActivity.this;
            CollageView view = activity.collageView;
            // Both sides are derived from outWidth. For example, outWidth 1000 with ratioX 0.8 and
            // heightRatio 1.25 gives 800 by 1250.
            int width = (int) (view.ratioX * widthF);
            int height = (int) (view.heightRatio * widthF);
            // Scales the larger side to the device-dependent maximum. If that maximum were 1500,
            // the example becomes scale 1.2 and an output of 960 by 1500.
            float scale = (float) ImageUtils.computeMaxSize(activity.context, 1500.0F) / Math.max(width, height);
            float baseWidth = width;
            int newWidth = (int) (baseWidth * scale);
            float baseHeight = height;
            int newHeight = (int) (baseHeight * scale);
            // A product that truncates to 0 keeps the unscaled size, because createBitmap throws
            // on a zero width or height.
            if (newWidth > 0) {
                width = newWidth;
            }
            if (newHeight > 0) {
                height = newHeight;
            }
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            PathSelector set = cellGroups.get(borderWidth);
            Matrix matrix = new Matrix();
            matrix.reset();
            // The background is drawn in base coordinates, so this matrix only applies the export
            // scale.
            matrix.preScale(scale, scale);
            canvas.setMatrix(matrix);
            if (this.mode == 0) {
                canvas.drawRect(0.0F, 0.0F, baseWidth, baseHeight, backgroundPaint2);
            }
            Bitmap background = this.layoutBitmap;
            if (background != null && !background.isRecycled()) {
                int drawMode = this.mode;
                if (drawMode == 1 || drawMode == 2) {
                    if (this.mode == 2) {
                        int count = this.activePhoto;
                        // Example: activePhoto 3 with baseWidth 800 gives insetX 800 / 4 / 4 = 50.
                        // The rectangles then sit 50, 100 and 150 pixels in from each side.
                        float insetX = baseWidth / 4.0F / (count + 1);
                        float insetY = baseHeight / 4.0F / (count + 1);
                        for (int i = 0; i < this.activePhoto; i++) {
                            RectF rect = cellRects[i];
                            float order = i + 1;
                            float dx = order * insetX;
                            float dy = order * insetY;
                            rect.set(dx, dy, baseWidth - dx, baseHeight - dy);
                        }
                    }
                    RectF fullRect = new RectF(0.0F, 0.0F, baseWidth, baseHeight);
                    Bitmap bitmap = this.layoutBitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // boundsRect picks the source area of the background, which is stretched
                        // over the whole base area.
                        canvas.drawBitmap(this.layoutBitmap, boundsRect, fullRect, fillPaint);
                    }
                    if (this.mode == 2) {
                        for (int i = 0; i < this.activePhoto; i++) {
                            Bitmap frameBitmap = this.layoutBitmap;
                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                canvas.drawBitmap(this.layoutBitmap, boundsRect, cellRects[i], fillPaint);
                            }
                        }
                    }
                }
            }
            float zoom = this.currentScale;
            // The zoom is post-applied around the output centre. The pre-translation by the origin
            // offsets acts first, moving content coordinates to the view's origin before the scale
            // and zoom.
            matrix.postScale(zoom, zoom, width / 2.0F, height / 2.0F);
            matrix.preTranslate(-originX, -originY);
            canvas.setMatrix(matrix);
            float layerScale = this.currentScale;
            // The layer bounds are divided by the zoom so they cover the zoomed content. The
            // returned count is handed to every drawOverlay call and restored at the end, so all
            // cell and child drawing is composited through this layer.
            int saveLayer = canvas.saveLayer(-outWidth / layerScale, -outHeight / layerScale,
                    originX + widthF / layerScale, originY + outHeight / layerScale, null, 31);
            for (int i = 0; i < set.nodes.length; i++) {
                // Only the template's selected cell is drawn as selected, and only outside free
                // mode.
                boolean selected = i == set.getSelectedIndex();
                if (CollageArtActivity.this.isFreeMode) {
                    set.nodes[i].drawOverlay(canvas, width, height, false, false);
                } else {
                    CropOverlay[] nodes = set.nodes;
                    // The last flag tells the cell it is the only one in the template.
                    nodes[i].drawImageAndShadow(canvas, width, height, saveLayer, selected, true, nodes.length == 1);
                }
            }
            // stickers, added items and texts
            if (CollageArtActivity.this.stickerContainer != null) {
                for (int i = 0; i < CollageArtActivity.this.stickerContainer.getChildCount(); i++) {
                    // A fresh matrix for each child keeps one child's transform from carrying over
                    // to the next. The child matrix holds the child's own transform, the origin
                    // shift and the export scale; the cell zoom is not included.
                    Matrix childMatrix = new Matrix();
                    View child = CollageArtActivity.this.stickerContainer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        StickerInfo stickerData = sticker.getStickerData();
                        childMatrix.set(stickerData.getMatrix());
                        childMatrix.postTranslate(-originX, -originY);
                        childMatrix.postScale(scale, scale);
                        canvas.setMatrix(childMatrix);
                        Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
                        if (savedStickerBitmap != null && !savedStickerBitmap.isRecycled()) {
                            canvas.drawBitmap(savedStickerBitmap, stickerData.x, stickerData.y, sticker.drawPaint);
                        }
                    } else if (child instanceof PenDrawView) {
                        PenDrawView itemView = (PenDrawView) child;
                        // Enabling the drawing cache makes getDrawingCache return the item's
                        // rendered bitmap. It is drawn at the item's xLeft with a top of 0.
                        itemView.setDrawingCacheEnabled(true);
                        childMatrix.postTranslate(-originX, -originY);
                        childMatrix.postScale(scale, scale);
                        canvas.setMatrix(childMatrix);
                        canvas.drawBitmap(itemView.getDrawingCache(), itemView.getxLeft(), 0.0F, itemView.bitmapPaint);
                        Log.e("position", "left " + itemView.getxLeft() + " top " + itemView.getLeft());
                    } else if (child instanceof DecorateViewManager) {
                        TextLayer textData = ((DecorateViewManager) child).getTextData();
                        // Shrunk text keeps an identity matrix before the origin shift and scale.
                        if (!textData.isShrunk()) {
                            childMatrix.set(textData.getMatrix());
                        }
                        childMatrix.postTranslate(-originX, -originY);
                        childMatrix.postScale(scale, scale);
                        canvas.setMatrix(childMatrix);
                        FrameData.draw(canvas, textData, viewWidth);
                    }
                }
            }
            // A second container is checked, and only its PenDrawView children are drawn.
            if (CollageArtActivity.this.canvasContainer != null) {
                for (int i = 0; i < CollageArtActivity.this.canvasContainer.getChildCount(); i++) {
                    Matrix childMatrix = new Matrix();
                    View child = CollageArtActivity.this.canvasContainer.getChildAt(i);
                    if (child instanceof PenDrawView) {
                        PenDrawView itemView = (PenDrawView) child;
                        itemView.setDrawingCacheEnabled(true);
                        childMatrix.postTranslate(-originX, -originY);
                        childMatrix.postScale(scale, scale);
                        canvas.setMatrix(childMatrix);
                        canvas.drawBitmap(itemView.getDrawingCache(), itemView.getxLeft(), 0.0F, itemView.bitmapPaint);
                        Log.e("position", "left " + itemView.getxLeft() + " top " + itemView.getLeft());
                    }
                }
            }
            // Restoring to the saved count composites the layer onto the output bitmap before it
            // is written.
            canvas.restoreToCount(saveLayer);
            // The file name is the current time in milliseconds, so two exports in the same
            // millisecond share one path.
            String strPath = BitmapDecoder.getOutputDirectory(CollageArtActivity.this) + String.valueOf(System.currentTimeMillis())
                    + ".jpg";
            // Creates the output directory if it is missing, so opening the stream does not fail
            // for that reason.
            new File(strPath).getParentFile().mkdirs();
            try {
                OutputStream fOut = new FileOutputStream(strPath);
                if (!output.compress(Bitmap.CompressFormat.JPEG, 90, fOut)) {
                    strPath = null;
                }
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                strPath = null;
            } catch (IOException e1) {
                e1.printStackTrace();
                strPath = null;
            }
            // The output bitmap is recycled once compressed and must not be used afterwards.
            output.recycle();
            return strPath;
        }

        /**
         * Cycles the edit state 0 to 1 to 2 and back to 0, with any other value also going to 0.
         * Entering state 2 clears the selection.
         */
        public void cycleMode() {
            int state = editState;
            if (state == 0) {
                setMode(1);
            } else if (state == 1) {
                setMode(2);
                clearSelection();
            } else {
                setMode(0);
            }
        }

        /**
         * Finds the cell under the point; when touch regions overlap, the highest index wins. In
         * exchange mode, a tap on a different cell swaps it with the previous one. For example,
         * previous 1 and a tap on 3 calls swapCells(3, 1) and clears the flag. If there was no
         * previous selection, nothing is swapped and the flag stays set. A tap on the already
         * selected cell hides the selection; any other valid selection shows the tools.
         */
        public final void selectCell(float x, float y, boolean tapped) {
            int previous = this.activeCell2;
            for (int i = 0; i < cellGroups.get(borderWidth).nodes.length; i++) {
                if (cellGroups.get(borderWidth).nodes[i].cropRegion.contains((int) x, (int) y)) {
                    this.activeCell2 = i;
                }
            }
            if (CollageArtActivity.this.dimViewShown) {
                int current = this.activeCell2;
                if (previous != current && previous > -1 && current > -1) {
                    swapCells(current, previous);
                    CollageArtActivity.this.dimViewShown = false;
                }
            } else if (cellSpacing == this.activeCell2 && tapped) {
                hideSelection();
            } else if (this.activeCell2 >= 0 && cellGroups.get(0).nodes.length > 0) {
                CollageArtActivity.this.contextMenu.setVisibility(View.VISIBLE);
                CollageArtActivity.this.setPendingMode(10, -1);
            }
            if (this.activeCell2 >= 0) {
                // matrixValues2 must be large enough for everything getValues writes.
                cellGroups.get(borderWidth).nodes[this.activeCell2].getMatrixValues(matrixValues2);
                selectedCellValue = matrixValues2[0];
            }
            postInvalidate();
        }

        /**
         * Storing the state before applyMode lets applyMode see the new value. The canvas matrix
         * is then pushed to every sticker so stickers follow the new mode.
         */
        public final void setMode(int newMode) {
            editState = newMode;
            applyMode();
            CollageArtActivity activity = CollageArtActivity.this;
            activity.applyMatrixToStickers(activity.getCanvasMatrix());
        }

        /**
         * Each cell's spacing is the template's base spacing / 500 × spaceValue. For example, base
         * 20 with spaceValue 250 gives 10. The index may differ from the active template. Borders
         * and shadows are refreshed only outside free mode.
         */
        public final void setSpace(int index, float spaceValue, boolean visible) {
            this.dragDistance = spaceValue;
            for (int i = 0; i < cellGroups.get(index).nodes.length; i++) {
                CropOverlay cell = cellGroups.get(index).nodes[i];
                float space = cellScales.get(index).floatValue() / 500.0F * spaceValue;
                int size = this.viewWidth;
                cell.updateShape(space, size, size);
                if (!CollageArtActivity.this.isFreeMode) {
                    cellGroups.get(index).nodes[i].fitImage(visible, CollageArtActivity.sPreviewMode);
                    cellGroups.get(index).nodes[i].clampImageToCrop(visible, CollageArtActivity.sPreviewMode);
                }
            }
            postInvalidate();
        }

        /**
         * Removes the photo of the given cell and rebuilds the layouts for the remaining photos.
         */
        public final void removePhoto(int removedIndex, int viewSize, int viewHeight) {
            CropOverlay[] oldCells = cellGroups.get(0).nodes;
            // An index outside the cell range leaves everything unchanged.
            if (removedIndex >= 0 && removedIndex < cellGroups.get(0).nodes.length) {
                int remaining = cellGroups.get(0).nodes.length - 1;
                Bitmap[] cellBitmaps = new Bitmap[remaining];
                Bitmap[] sourceBitmaps = new Bitmap[remaining];
                ImageParams[] sourceItems = new ImageParams[remaining];
                int kept = 0;
                // Walks the original count and compacts the survivors. For example, removing index
                // 1 of four photos moves old 0, 2 and 3 into slots 0, 1 and 2.
                for (int i = 0; i < cellBitmaps.length + 1; i++) {
                    if (i != removedIndex) {
                        cellBitmaps[kept] = cellGroups.get(0).nodes[i].getImage();
                        sourceBitmaps[kept] = CollageArtActivity.this.bitmaps[i];
                        sourceItems[kept] = CollageArtActivity.this.cellItems[i];
                        kept++;
                    }
                }
                // The removed photo and its cell bitmap are recycled only after the survivors have
                // been copied out.
                CollageArtActivity.this.bitmaps[removedIndex].recycle();
                cellGroups.get(0).nodes[removedIndex].getImage().recycle();
                // Clearing cellGroups and cellScales together keeps them parallel while the templates
                // are rebuilt.
                cellGroups.clear();
                cellScales.clear();
                CollageArtActivity activity = CollageArtActivity.this;
                // viewSize is used for both dimensions; viewHeight only reaches updateCellSizes.
                CollageLayout layout = CollageLayout.create(activity, remaining, viewSize, viewSize, activity.isFreeMode);
                // Every template's cell array is sized from the first template's point count.
                int cellTotal = layout.cells.get(0).polygons.size();
                // The array is replaced before the cells are built, because the fixed-shape branch
                // reads owner.bitmaps by the new index.
                CollageArtActivity.this.bitmaps = sourceBitmaps;
                CollageArtActivity.this.cellItems = sourceItems;
                for (int k = 0; k < layout.cells.size(); k++) {
                    CropOverlay[] cells = new CropOverlay[cellTotal];
                    for (int i = 0; i < cellBitmaps.length; i++) {
                        boolean fixed;
                        int shape;
                        // A template's positions mark indexes that get a fixed shape. When several
                        // positions match the same index, the last one wins.
                        if (layout.cells.get(k).cells != null && !layout.cells.get(k).cells.isEmpty()) {
                            fixed = false;
                            shape = -1;
                            for (GridPosition position : layout.cells.get(k).cells) {
                                if (i == position.row) {
                                    shape = position.col;
                                    fixed = true;
                                }
                            }
                        } else {
                            fixed = false;
                            shape = -1;
                        }
                        // Fixed cells get the source photo, no edges and their shape. Other cells
                        // get the cell bitmap, edges from the template, and a weight of 4 for the
                        // template's selected index or 1 otherwise.
                        if (fixed) {
                            PointF[] points = layout.cells.get(k).polygons.get(i);
                            CollageArtActivity owner = CollageArtActivity.this;
                            Bitmap bitmap = owner.bitmaps[i];
                            int offsetX = this.originX;
                            int offsetY = this.originY;
                            boolean freeMode = owner.isFreeMode;
                            Bitmap source = owner.sourceBitmap;
                            Bitmap backdrop = owner.backgroundBitmap;
                            int size = this.viewWidth;
                            boolean isDefault = layout.cells.get(k).isBorder();
                            boolean preview = CollageArtActivity.sPreviewMode;
                            cells[i] = new CropOverlay(points, bitmap, null, offsetX, offsetY, freeMode, i, false, source,
                                    backdrop, size, isDefault, shape, viewSize, viewSize, preview);
                            CollageArtActivity current = CollageArtActivity.this;
                            if (current.isFreeMode) {
                                cells[i].setShadow(current.frameDrawable);
                            }
                        } else {
                            int weight = i == layout.cells.get(k).getSelected() ? 4 : 1;
                            PointF[] points = layout.cells.get(k).polygons.get(i);
                            Bitmap bitmap = cellBitmaps[i];
                            int[] edges = layout.cells.get(k).getRow(i);
                            int offsetX = this.originX;
                            int offsetY = this.originY;
                            CollageArtActivity owner = CollageArtActivity.this;
                            boolean freeMode = owner.isFreeMode;
                            Bitmap source = owner.sourceBitmap;
                            Bitmap backdrop = owner.backgroundBitmap;
                            int size = this.viewWidth;
                            boolean isDefault = layout.cells.get(k).isBorder();
                            boolean preview = CollageArtActivity.sPreviewMode;
                            cells[i] = new CropOverlay(points, bitmap, edges, offsetX, offsetY, freeMode, i, true, source,
                                    backdrop, size, weight, isDefault, viewSize, viewSize, preview);
                            CollageArtActivity current = CollageArtActivity.this;
                            if (current.isFreeMode) {
                                cells[i].setShadow(current.frameDrawable);
                            }
                        }
                    }
                    // in free mode the remaining cells keep their positions
                    if (CollageArtActivity.this.isFreeMode) {
                        // In free mode each surviving cell keeps its old matrix, with later cells
                        // shifted down by one. Removing index 1 of four copies old 0 to 0, old 2
                        // to 1 and old 3 to 2.
                        for (int i = 0; i < oldCells.length; i++) {
                            if (i < removedIndex) {
                                cells[i].imageMatrix.set(oldCells[i].imageMatrix);
                            }
                            if (i > removedIndex) {
                                cells[i - 1].imageMatrix.set(oldCells[i].imageMatrix);
                            }
                        }
                    }
                    PathSelector set = new PathSelector(cells);
                    set.active = layout.cells.get(k).enabled;
                    set.setSelectedIndex(layout.cells.get(k).getSelected());
                    cellGroups.add(set);
                    cellScales.add(Float.valueOf(minCornerValue(cells)));
                }
                // The active template, the adapter selection and the icon set all reset to the
                // first entry. The icons are indexed by photo count minus 1.
                borderWidth = 0;
                CollageIconAdapter adapter = CollageArtActivity.this.toolAdapter;
                adapter.selectedIndex = 0;
                adapter.setIcons(CollageLayout.cellIdTable[remaining - 1]);
                CollageArtActivity.this.toolAdapter.refresh();
                if (!CollageArtActivity.this.isFreeMode) {
                    rebuildLayout(viewSize, viewHeight);
                }
                hideSelection();
                invalidate();
                // cellBitmaps.length equals remaining, so this check and the next one both fire
                // exactly when one photo is left.
                if (cellBitmaps.length == 1) {
                    CollageArtActivity.this.applyBlurSettings();
                }
                if (remaining == 1) {
                    setSpace(0, 0.0F, false);
                    // The default size is applied to the single cell only while unzoomed and
                    // outside free mode.
                    if (currentScale == 1.0F && !CollageArtActivity.this.isFreeMode) {
                        scaleMatrix(0, cellMatrix,
                                getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value),
                                true);
                    }
                }
                if (!CollageArtActivity.this.isFreeMode) {
                    float size = viewSize;
                    // Example: viewSize 1000 with ratioX 0.8 and heightRatio 1.25 resizes the
                    // layout to 800 by 1250.
                    rebuildPaths((int) (ratioX * size), (int) (size * heightRatio));
                }
            }
        }

        /**
         * Turns the fit aspect into width and height ratios relative to the view width and stores
         * them for later sizing. Fit 4 by 6 gives 1.5, which exceeds the cap, so the result is
         * ratioX 0.833 and heightRatio 1.25. Fit 4 by 3 gives ratioX 1 and heightRatio 0.75. In
         * free mode the height ratio is never capped.
         */
        public PointF computeScale() {
            heightRatio = 1.0F;
            ratioX = 1.0F;
            CollageArtActivity activity = CollageArtActivity.this;
            heightRatio = activity.fitHeight / activity.fitWidth;
            if (!activity.isFreeMode) {
                float ratio = heightRatio;
                // limit the height to 1.25 times the width
                if (ratio > 1.25F) {
                    ratioX = 1.25F / ratio;
                    heightRatio = 1.25F;
                }
            }
            return new PointF(ratioX, heightRatio);
        }

        /**
         * Picks the cell under (x, y) and moves it to the end of the current page, which onDraw
         * paints last, so it ends up on top. When the same tracked cell is hit again with
         * deselectIfSame, or nothing is hit, the selection is hidden instead.
         */
        public final void selectCellAt(float x, float y, boolean deselectIfSame) {
            final int count = cellGroups.get(borderWidth).nodes.length;
            boolean found = false;
            // the topmost cell under the point is picked
            int idx = count - 1;
            // Scans from the last node down because later nodes are drawn above earlier ones; the
            // first hit is therefore the visible one.
            while (true) {
                if (idx < 0) {
                    break;
                }
                if (cellGroups.get(borderWidth).nodes[idx].isInsideImage(x, y)) {
                    activeCell2 = idx;
                    found = true;
                    break;
                }
                idx--;
            }
            // cellSpacing is a cell index followed through reordering; tapping that same cell
            // again with deselectIfSame set counts as a deselect.
            if ((cellSpacing == activeCell2 && deselectIfSame) || !found) {
                hideSelection();
            } else if (activeCell2 >= 0 && activeCell2 < count) {
                // move the picked cell to the top of the stack
                CropOverlay selected = cellGroups.get(borderWidth).nodes[activeCell2];
                Bitmap selectedBitmap = bitmaps[activeCell2];
                ImageParams selectedScale = cellItems[activeCell2];
                // Rotates the picked entry to the end and shifts the later ones down by one in
                // nodes, bitmaps and cellItems alike; with four cells [a,b,c,d] and index 1 picked
                // the order becomes [a,c,d,b].
                for (int i = 0; i < count; i++) {
                    if (i >= activeCell2 && i < count - 1) {
                        cellGroups.get(borderWidth).nodes[i] = cellGroups.get(borderWidth).nodes[i + 1];
                        bitmaps[i] = bitmaps[i + 1];
                        cellItems[i] = cellItems[i + 1];
                    } else if (i >= activeCell2) {
                        cellGroups.get(borderWidth).nodes[i] = selected;
                        bitmaps[i] = selectedBitmap;
                        cellItems[i] = selectedScale;
                    }
                }
                // Keeps cellSpacing pointing at the same cell after the shift: in the example
                // above, a tracked index 1 becomes 3, a tracked 2 becomes 1, and a tracked 0 stays
                // 0.
                if (cellSpacing == activeCell2) {
                    cellSpacing = count - 1;
                } else if (cellSpacing > activeCell2) {
                    cellSpacing--;
                }
                activeCell2 = count - 1;
                if (activeCell2 >= 0 && cellGroups.get(0).nodes.length > 0) {
                    contextMenu.setVisibility(View.VISIBLE);
                    setPendingMode(10, -1);
                }
            }
            // Records the first matrix value of the chosen node as the starting point for later
            // gestures; this also runs when the old selection is kept.
            if (activeCell2 >= 0) {
                cellGroups.get(borderWidth).nodes[activeCell2].getMatrixValues(matrixValues2);
                lastDistance = matrixValues2[0];
            }
            postInvalidate();
        }

        /**
         * Switches to a page and wraps out-of-range values, so with three pages setPage(3) shows
         * page 0 and setPage(-1) shows page 2. It then reapplies corner radius, cell scaling and
         * the canvas matrix for the new page.
         */
        public void setPage(int page) {
            borderWidth = page;
            if (borderWidth >= cellGroups.size()) {
                borderWidth = 0;
            }
            if (borderWidth < 0) {
                borderWidth = cellGroups.size() - 1;
            }
            setCornerRadius(pathCornerRadius);
            setSpace(borderWidth, dragDistance, false);
            // The last argument tells scaleMatrix whether gridCols still equals the default size
            // resource.
            scaleMatrix(borderWidth, cellMatrix, gridCols,
                    gridCols == getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value));
            applyMatrixToStickers(getCanvasMatrix());
        }

        /**
         * Exchanges the photos of two cells on every page, not only the visible one, so that
         * switching pages later shows the same arrangement. The images are read from page 0 before
         * any write, so neither is lost.
         */
        public final void swapCells(int index1, int index2) {
            Bitmap temp = cellGroups.get(0).nodes[index1].getImage();
            Bitmap temp2 = cellGroups.get(0).nodes[index2].getImage();
            for (int i = 0; i < cellGroups.size(); i++) {
                cellGroups.get(i).nodes[index1].setImage(temp2, false, sPreviewMode);
                cellGroups.get(i).nodes[index1].applyTransformAction(1, sPreviewMode);
                cellGroups.get(i).nodes[index2].setImage(temp, false, sPreviewMode);
                cellGroups.get(i).nodes[index2].applyTransformAction(1, sPreviewMode);
            }
            Bitmap tempBitmap = bitmaps[index1];
            bitmaps[index1] = bitmaps[index2];
            bitmaps[index2] = tempBitmap;

            // cellItems is swapped along with bitmaps so each photo keeps its own parameters.
            ImageParams tempActiveCellInView = cellItems[index1];
            cellItems[index1] = cellItems[index2];
            cellItems[index2] = tempActiveCellInView;

            // A swap ends any pending selection: the dim overlay is hidden and the active cell is
            // cleared.
            dimView.setVisibility(View.INVISIBLE);
            hideSelection();
        }

        /**
         * Applies transform action 0 to the first node of the current page, then redraws and
         * re-syncs the stickers with the canvas matrix.
         */
        public final void clearSelection() {
            cellGroups.get(borderWidth).nodes[0].applyTransformAction(0, CollageArtActivity.sPreviewMode);
            invalidate();
            applyMatrixToStickers(getCanvasMatrix());
        }

        /**
         * Switches to a plain color by dropping any shader; the paint is created lazily with flag
         * 1 (anti-alias) the first time this is called.
         */
        public void setFillColor(int color) {
            if (backgroundPaint2 == null) {
                backgroundPaint2 = new Paint(1);
            }
            backgroundPaint2.setShader(null);
            backgroundPaint2.setColor(color);
            postInvalidate();
        }

        /**
         * Rebuilds every page from a fresh layout for the current photo count. For size 1000 with
         * computeScale() giving (1, 0.75), each cell is laid out in 1000 by 750 pixels. Each page
         * i3 takes its shapes from layout cell i3, so the layout must supply at least as many
         * cells as there are pages.
         */
        public final void rebuildLayout(int size, int height) {
            int length = cellGroups.get(0).nodes.length;
            PointF scale = computeScale();
            updateCenter();
            CollageLayout create = CollageLayout.create(CollageArtActivity.this, length, (int) (scale.x * size), (int) (scale.y * size), isFreeMode);
            cellScales.clear();
            for (int i3 = 0; i3 < cellGroups.size(); i3++) {
                // With one photo the single node is reinitialized with index 0 and the first
                // shape; otherwise node i4 gets shape i4.
                if (length == 1) {
                    cellGroups.get(i3).nodes[0].reinitialize(create.cells.get(i3).polygons.get(0), null, originX, originY, isFreeMode, 0, (int) (scale.x * size), (int) (scale.y * size), sPreviewMode);
                } else {
                    for (int i4 = 0; i4 < length; i4++) {
                        cellGroups.get(i3).nodes[i4].reinitialize(create.cells.get(i3).polygons.get(i4), null, originX, originY, isFreeMode, i4, (int) (scale.x * size), (int) (scale.y * size), sPreviewMode);
                    }
                }
                // The per-page value is stored before scaleCells runs so cellScales stays in step
                // with cellGroups.
                cellScales.add(Float.valueOf(minCornerValue(cellGroups.get(i3).nodes)));
                setSpace(i3, dragDistance, false);
                if (!isFreeMode) {
                    for (CropOverlay baseTransformLayer : cellGroups.get(i3).nodes) {
                        baseTransformLayer.applyTransformAction(1, sPreviewMode);
                    }
                }
            }
            setCornerRadius(pathCornerRadius);
            // The background fit is recomputed only when a layout bitmap exists.
            if (layoutBitmap != null) {
                computeFitRect((float) layoutBitmap.getWidth(), (float) layoutBitmap.getHeight());
            }
            if (!isFreeMode) {
                rebuildPaths((int) (scale.x * size), (int) (size * scale.y));
            }
            // In state 2 clearSelection does the redraw and sticker sync itself; the other states
            // do them here.
            if (editState == 2) {
                clearSelection();
            } else {
                postInvalidate();
                applyMatrixToStickers(getCanvasMatrix());
            }
        }

        /**
         * Returns -1 without touching any node when no cell is selected; otherwise it returns the
         * node's result for the action.
         */
        public final int applyFilter(int filterId) {
            if (activeCell2 < 0) {
                return -1;
            }
            int result = cellGroups.get(borderWidth).nodes[activeCell2].applyTransformAction(filterId, sPreviewMode);
            invalidate();
            applyMatrixToStickers(getCanvasMatrix());
            return result;
        }

        /**
         * Resets the crop of every node on every page, not only the visible one.
         */
        public final void clearAllCells() {
            for (int j = 0; j < cellGroups.size(); j++) {
                for (CropOverlay fitToCrop : cellGroups.get(j).nodes) {
                    fitToCrop.fitToCrop(CollageArtActivity.sPreviewMode);
                }
            }
        }

        /**
         * Moves the collage between the three edit states. State 1 saves the current strength,
         * page and corner progress, then fits to the first photo's aspect ratio (1200 by 800 gives
         * 1.5). State 0 restores those saved values, and state 2 loads a fresh layout and returns
         * to page 0.
         */
        public void applyMode() {
            if (editState == 0) {
                TextEffect.strength = angle;
                fitWidth = 1.0F;
                fitHeight = 1.0F;
                rebuildLayout(canvasWidth, canvasHeight2);
                setPage(gridStyle);
                // The saved corner value is restored only when the seek bar was left at 0, which
                // state 1 and state 2 do when they are entered.
                if (cornerSeekBar.getProgress() == 0) {
                    scaleMatrix(0, cellMatrix, overlayAlpha, true);
                    cornerSeekBar.setProgress(overlayAlpha);
                }
            } else if (editState == 1) {
                // Both sizes are read as ints, but the cast makes the division floating point, so
                // the ratio keeps its fraction.
                fitWidth = (float) bitmaps[0].getWidth() / bitmaps[0].getHeight();
                fitHeight = 1.0F;
                angle = TextEffect.strength;
                gridStyle = borderWidth;
                rebuildLayout(canvasWidth, canvasHeight2);
                overlayAlpha = cornerSeekBar.getProgress();
                scaleMatrix(0, cellMatrix, getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value), true);
                cornerSeekBar.setProgress(0);
            } else if (editState == 2) {
                TextEffect.strength = 0.0F;
                loadLayout(CollageArtActivity.this.blurRadius, false);
                fitWidth = 1.0F;
                fitHeight = 1.0F;
                rebuildLayout(canvasWidth, canvasHeight2);
                scaleMatrix(0, cellMatrix, getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value), true);
                cornerSeekBar.setProgress(0);
                setPage(0);
            }
            invalidate();
        }

        /**
         * Takes a snapshot of the seek progress and of cellMatrix as the base for a seek drag,
         * resets dragState, and debounces the redraw.
         */
        public void beginSeekUpdate() {
            if (cornerSeekBar != null) {
                baseStep = cornerSeekBar.getProgress();
            } else {
                baseStep = 0;
            }
            finalMatrix = new Matrix(cellMatrix);
            dragState = 0;
            removeCallbacks(invalidateTask);
            postDelayed(invalidateTask, 150L);
        }

        /**
         * Hides the tool panel and clears the selection index so later steps see that nothing is
         * selected.
         */
        public void hideSelection() {
            contextMenu.setVisibility(View.INVISIBLE);
            activeCell2 = -1;
            postInvalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (maxSelection == 5) {
                int width = getWidth();
                int height = getHeight();
                // Both axes are scaled by the view width, so ratioX and heightRatio are fractions
                // of the width alone.
                float drawScale = width;
                cellWidth = ratioX * drawScale / 4.0F;
                cellHeight = heightRatio * drawScale / 4.0F;
                canvas.save();
                // In mode 2 each frame is inset by one more step: with cellWidth 100 and
                // activePhoto 3 the step is 25, so the frames are inset 25, 50 and 75 pixels.
                if (mode == 2) {
                    // nested frames shrinking towards the centre
                    float cellOffsetX = cellWidth / (activePhoto + 1);
                    float cellOffsetY = cellHeight / (activePhoto + 1);

                    for (int i = 0; i < activePhoto; i++) {
                        float step = i + 1;
                        cellRects[i].set(originX + step * cellOffsetX, originY + step * cellOffsetY,
                                originX + ratioX * drawScale - step * cellOffsetX,
                                originY + heightRatio * drawScale - step * cellOffsetY);
                    }
                }

                selectionRect.set(originX, originY, originX + ratioX * drawScale, originY + heightRatio * drawScale);
                canvas.drawPaint(backgroundPaint);

                if (mode == 0) {
                    canvas.drawRect(selectionRect, backgroundPaint2);
                }

                if (layoutBitmap != null && !layoutBitmap.isRecycled()) {
                    if (mode == 1 || mode == 2) {
                        borderRect.set(selectionRect);
                        canvas.drawBitmap(layoutBitmap, boundsRect, borderRect, fillPaint);

                        if (mode == 2) {
                            for (int i = 0; i < activePhoto; i++) {
                                canvas.drawBitmap(layoutBitmap, boundsRect, cellRects[i], fillPaint);
                            }
                        }
                    }
                }

                // In layout mode the cells are drawn through cellMatrix; the offscreen layer is
                // widened on both sides by the current strength so cells near the edges are not
                // cut off.
                if (!isFreeMode) {
                    canvas.setMatrix(cellMatrix);
                }

                int clipLayer;
                if (!isFreeMode) {
                    float inset = TextEffect.strength;
                    clipLayer = canvas.saveLayer(-inset, 0.0F, inset + drawScale,
                            height, null, Canvas.ALL_SAVE_FLAG);
                } else {
                    clipLayer = 0;
                }

                // Nodes are drawn in index order, so the last one appears on top, which matches
                // the hit order used by selectCellAt.
                for (int i = 0; i < cellGroups.get(borderWidth).nodes.length; i++) {
                    boolean selected = (i == cellGroups.get(borderWidth).getSelectedIndex());
                    if (isFreeMode) {
                        cellGroups.get(borderWidth).nodes[i].drawOverlay(canvas, width, height, i == activeCell2, isDragging2);
                    } else {
                        cellGroups.get(borderWidth).nodes[i].drawImageAndShadow(canvas, width, height, clipLayer, selected, false, cellGroups.get(borderWidth).nodes.length == 1);
                    }
                }

                if (!isFreeMode) {
                    // The selection outline is drawn only when the layout has more than one cell.
                    if (activeCell2 >= 0 && cellGroups.get(0).nodes.length > 1) {
                        canvas.drawRect(cellGroups.get(borderWidth).nodes[activeCell2].cropBounds, strokePaint);
                    }
                }

                if (background != null && !background.isRecycled()) {
                    canvas.drawBitmap(background, null, backgroundRect, fillPaint);
                }

                // In free mode, four strips around the collage area are painted with the
                // background color to hide anything drawn outside it: top, left, right and bottom.
                if (isFreeMode) {
                    canvas.restore();

                    // cover everything outside the collage area
                    clipRect.set(0.0F, 0.0F, canvas.getWidth(), selectionRect.top);
                    clipBounds.set(0.0F, selectionRect.top, selectionRect.left, selectionRect.bottom);
                    contentBounds.set(selectionRect.right, selectionRect.top, canvas.getWidth(), selectionRect.bottom);
                    bottomRect.set(0.0F, selectionRect.bottom, canvas.getWidth(), canvas.getHeight());

                    canvas.drawRect(clipRect, backgroundPaint);
                    canvas.drawRect(clipBounds, backgroundPaint);
                    canvas.drawRect(contentBounds, backgroundPaint);
                    canvas.drawRect(bottomRect, backgroundPaint);
                } else if (originX == 0) {
                    canvas.restore();
                    canvas.setMatrix(drawMatrix);
                    canvas.drawRect(0.0F, 0.0F, viewWidth, originY, backgroundPaint);
                    canvas.drawRect(originX, originY + drawScale * heightRatio, viewWidth, viewHeight, backgroundPaint);
                } else {
                    int tempOriginY = originY;
                    canvas.restore();
                    if (tempOriginY == 0) {
                        canvas.setMatrix(drawMatrix);
                        canvas.drawRect(0.0F, 0.0F, originX, viewHeight, backgroundPaint);
                        canvas.drawRect(originX + drawScale * ratioX, originY, viewWidth, viewHeight, backgroundPaint);
                    }
                }

                // Border handles are drawn only in layout mode and only for a closed path, in the
                // same transformed space as the cells.
                if (!isFreeMode && cellList != null && cellList.get(borderWidth).closed) {
                    canvas.setMatrix(cellMatrix);
                    canvas.translate(originX, originY);
                    ArrayList<PathSegment> segments = cellList.get(borderWidth).segments;

                    if (segments != null && !segments.isEmpty()) {
                        // drag handles on the movable borders
                        for (int i = 0; i < segments.size(); i++) {
                            // Segments that have a corner get no handle; the handle of the active
                            // segment is filled with the highlight color instead of white.
                            if (!segments.get(i).hasCorner) {
                                dotPaint.setColor(Color.WHITE);
                                if (cellList.get(borderWidth).activeIndex == i) {
                                    dotPaint.setColor(ContextCompat.getColor(CollageArtActivity.this.context,
                                            beautyroom.heart.crown.editor.R.color.collage_double_arrow_selected));
                                }
                                canvas.drawCircle(segments.get(i).midpoint.x, segments.get(i).midpoint.y, cornerRadius, dotPaint);
                                canvas.drawCircle(segments.get(i).midpoint.x, segments.get(i).midpoint.y, cornerRadius, borderPaint);
                                baseMatrix.reset();
                                baseMatrix.postTranslate(segments.get(i).midpoint.x - iconBitmap.getWidth() / 2,
                                        segments.get(i).midpoint.y - iconBitmap.getHeight() / 2);
                                // The icon is turned by minus the arctangent of 1/slope, in
                                // degrees: a slope of 1 turns it by -45, an infinite slope by 0,
                                // and a slope of 0 gives 1/0 = infinity and therefore -90.
                                baseMatrix.postRotate(-(float) (Math.atan(1.0F / segments.get(i).slope) * (180 / Math.PI)),
                                        segments.get(i).midpoint.x, segments.get(i).midpoint.y);
                                canvas.drawBitmap(iconBitmap, baseMatrix, dotPaint);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Feeds every event to the scale and tap detectors, then updates state by action: the
         * press picks a mode, the move applies it, and the release finishes it. It always returns
         * true, so the view keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detectors see the event before the switch, so their callbacks act on the state
            // left by the previous event.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (CollageArtActivity.this.isFreeMode) {
                CollageArtActivity.this.rotationGesture.handleTouch(event);
            }

            int action = event.getAction();
            // Masking removes the pointer index bits, so secondary pointer actions reach only the
            // ACTION_POINTER_UP case.
            int maskedAction = action & MotionEvent.ACTION_MASK;

            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN: {
                    cellSpacing = activeCell2;
                    float targetx = event.getX();
                    float targety = event.getY();
                    lastTouchX = targetx;
                    lastTouchY = targety;
                    isDragging2 = false;
                    // Tracks the first finger by id, so later moves read the same finger even if
                    // pointer indexes shift.
                    activeCell = event.getPointerId(0);
                    if (CollageArtActivity.this.isFreeMode && activeCell2 >= 0) {
                        centerPoint.set(targetx, targety);
                        // Angle and handle hits are measured from the selected node's center in
                        // view coordinates.
                        cellWidths = cellGroups.get(borderWidth).nodes[activeCell2].mapCenter();
                        if (cellWidths != null) {
                            rotationStart = -ImageUtils.computeAngle(targetx, targety,
                                    cellWidths[0], cellWidths[1]);
                        }
                        isDragging = cellGroups.get(borderWidth)
                                .nodes[activeCell2].isNearBottomRightHandle(targetx, targety);
                        isLocked = cellGroups.get(borderWidth)
                                .nodes[activeCell2].isNearTopLeftHandle(targetx, targety);
                    } else {
                        // With no selection, or outside free mode, the press goes to zoomBy.
                        handleTap(targetx, targety, false);
                    }

                    // The segment hit test runs only outside free mode, on a closed path group.
                    if (!CollageArtActivity.this.isFreeMode && cellList != null && !cellList.isEmpty() && cellList.get(borderWidth).closed) {
                        cellMatrix.getValues(matrixValues);
                        float scaleX = matrixValues[0];
                        float translationX = matrixValues[2];
                        float translationY = matrixValues[5];
                        offsetX = targetx - (float) originX;
                        offsetY = targety - (float) originY;
                        // touch point mapped back into the unscaled layout space
                        float segmentX = ((targetx - translationX) / scaleX) - (float) originX;
                        // Example: scale 2, x translation 100, originX 20 and touch x 300 give
                        // (300 − 100) / 2 − 20 = 80.
                        float segmentY = ((targety - translationY) / scaleX) - (float) originY;
                        // Cleared before the loop; because later matches overwrite earlier ones,
                        // the last segment in range that has no corner wins.
                        cellList.get(borderWidth).activeIndex = -1;

                        for (int i = 0; i < cellList.get(borderWidth).segments.size(); ++i) {
                            PathSegment segment = cellList.get(borderWidth).segments.get(i);
                            // Example: cornerRadius 10 at scale 2 gives 20 / 2 = 10 layout units,
                            // which is 20 screen pixels.
                            float threshold = (cornerRadius * 2.0F) / scaleX;
                            if (segment.isNearMidpoint(segmentX, segmentY, threshold) && !segment.hasCorner) {
                                cellList.get(borderWidth).activeIndex = i;
                            }
                        }

                        // Both branches return here, so on a closed path the press skips the
                        // sticker matrix update at the end of the method.
                        if (cellList.get(borderWidth).activeIndex >= 0) {
                            hideSelection();
                            return true;
                        }
                        return true;
                    }
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // A press on the top-left handle blocks all move handling until release.
                    if (!isLocked) {
                        // activeCell must belong to a pointer in this event; its index is looked
                        // up fresh on every move.
                        int movePointerIndex = event.findPointerIndex(activeCell);
                        float moveX = event.getX(movePointerIndex);
                        float moveY = event.getY(movePointerIndex);

                        if (!CollageArtActivity.this.isFreeMode && cellList != null && !cellList.isEmpty() && cellList.get(borderWidth).closed && cellList.get(borderWidth).activeIndex >= 0) {
                            if (cellList != null && !cellList.isEmpty() && cellList.get(borderWidth).activeIndex >= 0) {
                                cellMatrix.getValues(matrixValues);
                                // The delta is this move's origin-relative position minus the
                                // previous one; for example, previous offsetX 80, moveX 130 and
                                // originX 20 give 130 − 20 − 80 = 30.
                                cellList.get(borderWidth).moveSelected(moveX - offsetX - (float) originX, moveY - offsetY - (float) originY);
                                offsetX = moveX - (float) originX;
                                offsetY = moveY - (float) originY;
                                // After the segment moves, the points are synced, then every
                                // node's vertices are rebuilt and rescaled so the cells follow the
                                // new border.
                                cellList.get(borderWidth).syncSegmentPoints();

                                for (int i = 0; i < cellGroups.get(borderWidth).nodes.length; ++i) {
                                    cellGroups.get(borderWidth).nodes[i].setVertices(cellGroups.get(borderWidth).nodes[i].points, sPreviewMode);
                                    setSpace(borderWidth, dragDistance, true);
                                }

                                invalidate();
                                return true;
                            }

                            return true;
                        }

                        // With nothing selected, the finger movement goes to zoomBy.
                        if (activeCell2 < 0) {
                            handleTap(moveX, moveY, false);
                        }

                        if (activeCell2 >= 0) {
                            // In free mode, dragging the bottom-right handle rotates the node
                            // around its center and scales it by the change in finger distance.
                            if (CollageArtActivity.this.isFreeMode && isDragging) {
                                cellWidths = cellGroups.get(borderWidth).nodes[activeCell2].mapCenter();
                                float currentAngle = -ImageUtils.computeAngle(moveX, moveY, cellWidths[0], cellWidths[1]);
                                float totalRotation = getMatrixRotation(cellGroups.get(borderWidth).nodes[activeCell2].imageMatrix);
                                // snap to multiples of 90 degrees within 4 degrees
                                if ((totalRotation == 0.0F || totalRotation == 90.0F || totalRotation == 180.0F || totalRotation == -180.0F || totalRotation == -90.0F) && Math.abs(rotationStart - currentAngle) < 4.0F) {
                                    // The node is already at a right angle and the finger turned
                                    // less than 4°, so no rotation is applied; scaling below still
                                    // runs.
                                    isDragging2 = true;
                                } else {
                                    float newRotation;
                                    // The projected angle is totalRotation − rotationStart +
                                    // currentAngle; if it is within 4° of 0, ±90 or ±180,
                                    // newRotation is chosen to land on it. Example: 85 + 10 − 8 =
                                    // 87 is near 90, so newRotation = −10 + 90 − 85 = −5.
                                    if (Math.abs(totalRotation - rotationStart + currentAngle) < 4.0F) {
                                        newRotation = rotationStart - totalRotation;
                                        isDragging2 = true;
                                    } else if (Math.abs(90.0F - (totalRotation - rotationStart + currentAngle)) < 4.0F) {
                                        newRotation = rotationStart + 90.0F - totalRotation;
                                        isDragging2 = true;
                                    } else if (Math.abs(180.0F - (totalRotation - rotationStart + currentAngle)) < 4.0F) {
                                        newRotation = rotationStart + 180.0F - totalRotation;
                                        isDragging2 = true;
                                    } else if (Math.abs(-180.0F - (totalRotation - rotationStart + currentAngle)) < 4.0F) {
                                        newRotation = rotationStart + -180.0F - totalRotation;
                                        isDragging2 = true;
                                    } else if (Math.abs(-90.0F - (totalRotation - rotationStart + currentAngle)) < 4.0F) {
                                        newRotation = rotationStart + -90.0F - totalRotation;
                                        isDragging2 = true;
                                    } else {
                                        // No snap target is near, so the rotation follows the
                                        // finger.
                                        newRotation = currentAngle;
                                        isDragging2 = false;
                                    }

                                    // Turns the node by the change since the last step, then
                                    // stores the new angle so the next move applies only its own
                                    // increment.
                                    cellGroups.get(borderWidth).nodes[activeCell2].rotateAroundCenter(rotationStart - newRotation);
                                    rotationStart = newRotation;
                                }

                                // Scale ratio is the finger's current distance from the center
                                // over the previous point's distance; for example, 150 / 100 gives
                                // 1.5.
                                float distanceFromCell = (float) Math.sqrt((moveX - cellWidths[0]) * (moveX - cellWidths[0]) + (moveY - cellWidths[1]) * (moveY - cellWidths[1]));
                                float distanceFromCenter = (float) Math.sqrt((centerPoint.x - cellWidths[0]) * (centerPoint.x - cellWidths[0]) + (centerPoint.y - cellWidths[1]) * (centerPoint.y - cellWidths[1]));
                                distanceFromCell = distanceFromCell / distanceFromCenter;
                                float currentScale = cellGroups.get(borderWidth).nodes[activeCell2].getScale();
                                if (currentScale >= minScale || currentScale < minScale && distanceFromCell > 1.0F) {
                                    cellGroups.get(borderWidth).nodes[activeCell2].scaleAroundCenter(distanceFromCell, distanceFromCell);
                                    // The reference point moves only when scaling was applied, so
                                    // a refused shrink is measured again from the same point.
                                    centerPoint.set(moveX, moveY);
                                }
                            } else {
                                // Plain drag: translate by the finger's movement since the last
                                // event.
                                cellGroups.get(borderWidth).nodes[activeCell2].translateBy(moveX - lastTouchX, moveY - lastTouchY, sPreviewMode);
                                lastTouchX = moveX;
                                lastTouchY = moveY;
                            }

                            invalidate();
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_UP: {
                    if (!CollageArtActivity.this.isFreeMode && cellList != null && !cellList.isEmpty() && cellList.get(borderWidth).closed) {
                        // Ends a segment drag: sync the points once more, rebuild the cells, then
                        // clear the active segment.
                        if (cellList.get(borderWidth).activeIndex >= 0) {
                            cellList.get(borderWidth).syncSegmentPoints();

                            for (int i = 0; i < cellGroups.get(borderWidth).nodes.length; ++i) {
                                cellGroups.get(borderWidth).nodes[i].setVertices(cellGroups.get(borderWidth).nodes[i].points, sPreviewMode);
                                setSpace(borderWidth, dragDistance, true);
                            }

                            cellList.get(borderWidth).activeIndex = -1;
                        }
                    }

                    isDragging2 = false;
                    activeCell = -1;
                    // Releasing after a top-left handle press calls showDeleteImageDialog.
                    if (isLocked) CollageArtActivity.this.showDeleteImageDialog();
                    isDragging = false;
                    isLocked = false;
                    invalidate();
                }
                break;

                // Cancel clears the pointer and handle flags but leaves the selection and the snap
                // flag as they were.
                case MotionEvent.ACTION_CANCEL: {
                    activeCell = -1;
                    isDragging = false;
                    isLocked = false;
                }
                break;

                case MotionEvent.ACTION_POINTER_UP: {
                    // A lifted pointer ends the rotate gesture, so the next one starts from 0.
                    lastAngle = 0;
                    // Extracts which pointer index went up from the action bits.
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndex) == activeCell) {
                        // the tracked pointer went up, continue with the other one
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activeCell = event.getPointerId(newPointerIndex);
                    }
                }
                break;
            }

            // Runs after every event that did not return early, so the stickers follow the current
            // canvas matrix.
            applyMatrixToStickers(getCanvasMatrix());
            return true;
        }

        /**
         * Rotates the selected node by the change in gesture angle and snaps the result to
         * multiples of 90° within 4°; lastAngle keeps the angle already applied.
         */
        public class RotationListener implements RotationGesture.RotationListener {
            @Override
            public void onRotate(RotationGesture rotation) {
                if (activeCell2 >= 0) {
                    float rotationAngle = rotation.getAngle();
                    activeItem = cellGroups.get(borderWidth).nodes[activeCell2];
                    float totalRotation = getMatrixRotation(activeItem.imageMatrix);
                    float adjustedAngle;
                    // The node is already on a right angle and the change is under 4°, so it
                    // returns without rotating or redrawing.
                    if ((totalRotation == 0.0F || totalRotation == 90.0F || totalRotation == 180.0F || totalRotation == -180.0F || totalRotation == -90.0F) && Math.abs(lastAngle - rotationAngle) < 4.0F) {
                        isDragging2 = true;
                        return;
                    }

                    // Each test compares totalRotation − lastAngle + rotationAngle with a target,
                    // and on a match replaces the angle so the applied turn lands exactly on that
                    // target.
                    if (Math.abs(totalRotation - lastAngle + rotationAngle) < 4.0F) {
                        adjustedAngle = lastAngle - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    } else if (Math.abs(90.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + 90.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    } else if (Math.abs(180.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + 180.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    } else if (Math.abs(-180.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + -180.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    } else if (Math.abs(-90.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + -90.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    } else {
                        isDragging2 = false;
                    }

                    // Applies only the increment since the last callback, then stores the angle
                    // for the next one.
                    activeItem.rotateAroundCenter(lastAngle - rotationAngle);
                    lastAngle = rotationAngle;
                    invalidate();
                    requestLayout();
                }
            }
        }

        /**
         * Scales the selected node by the pinch factor; it does nothing while no node is selected.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleDetector) {
                if (activeCell2 >= 0) {
                    lastDistance = scaleDetector.getScaleFactor();
                    if (scaleDetector.isInProgress()) {
                        // Clamps the factor, so one callback never scales by more than 5× or less
                        // than 0.1×; a factor of 7 becomes 5.
                        lastDistance = Math.max(0.1F, Math.min(lastDistance, 5.0F));
                        activeItem = cellGroups.get(borderWidth).nodes[activeCell2];
                    } else {
                        lastDistance = Math.max(0.1F, Math.min(lastDistance, 5.0F));
                        activeItem = cellGroups.get(borderWidth).nodes[activeCell2];
                    }

                    // Free mode scales around the node's own center; otherwise it scales around
                    // the center of its crop bounds, so the crop stays in place.
                    if (CollageArtActivity.this.isFreeMode) {
                        activeItem.scaleAroundCenter(lastDistance, lastDistance);
                    } else {
                        activeItem.scaleAroundPoint(lastDistance, lastDistance, activeItem.cropBounds.centerX(), activeItem.cropBounds.centerY());
                    }

                    invalidate();
                    requestLayout();
                }
                return true;
            }
        }


        // --------------------------------------------------------------------
        // Animation helper
        // --------------------------------------------------------------------

        public class AnimationRunner implements Runnable {
            /**
             * Advances the animation by whole steps sized from the time since the last frame,
             * applies the matching matrix, and posts itself again until dragState reaches
             * borderWidth2. Example: 48 ms elapsed with dragIndex 16 gives 3 steps.
             */
            @Override
            public void run() {
                final long currentTime = System.nanoTime();
                final float elapsedMs = (currentTime - downTime) / 1000000.0F;
                // The cast truncates before the integer division; a frame shorter than dragIndex
                // gives 0, which is raised to 1 below.
                int animationSpeed = (int) elapsedMs / dragIndex;
                boolean isRunning = true;
                if (animationSpeed <= 0) animationSpeed = 1;
                // The first frame always advances by exactly one step, whatever time has passed.
                dragState = (dragState == 0) ? dragState + 1 : dragState + animationSpeed;

                scaleMatrix(
                        0, cellMatrix, getStepValue(dragState), false);

                // Reaching or passing the last step stops the loop and clears isDragging3.
                if (dragState >= borderWidth2) {
                    isDragging3 = false;
                    isRunning = false;
                }

                if (isRunning) {
                    postDelayed(this, frameDelay);
                } else {
                    // On the last frame, the matrix is set to finalMatrix, so rounding in the
                    // steps does not leave it slightly off.
                    cellMatrix.set(finalMatrix);
                }

                // Redraws only the rectangle of the group's first node, rounded outward to whole
                // pixels so no edge pixel is missed.
                cellGroups
                        .get(borderWidth)
                        .nodes[0]
                        .layerRect.roundOut(clipBounds2);
                invalidate(clipBounds2);
                // Resets the frame clock after drawing, so the next frame measures its own
                // interval.
                downTime = System.nanoTime();
            }
        }
    }
}
