/*
 * Builds a photo collage screen. A background task decodes the chosen photos into bitmaps. On the
 * UI thread it then creates the collage drawing view, an overlay container of the same size for
 * stickers and text, and the colour, background and child-view listeners, and brings the panels
 * forward in a fixed order. The nested listeners and the task share the outer fields bitmaps,
 * cellItems, isFreeMode, the canvas sizes and collageView. collageView exists only after the
 * task's onPostExecute, which is why several listeners check it for null before using it.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import beautyroom.heart.crown.editor.R;
import com.garreza.photo.widgets.colorpicker.ColorListPicker;
import com.garreza.photo.widgets.textsticker.DecorateView;
import app.path.color.ColorPalettes;
import app.drawing.base.TextEffect;
import app.imaging.ImageCache;
import app.imaging.ImageParams;
import collage.layout.CollageLayout;
import app.path.model.CropOverlay;
import app.path.model.PathGroup;
import app.path.model.PathSelector;
import app.text.style.StyleBase;
import app.task.ParallelAsyncTask;
import sticker.adapter.CollageIconAdapter;
import lib.photo.app.background.BackgroundPicker;
import crop.listener.ValueListener;
import crop.gesture.RotationGesture;
import app.sticker.view.EraserView;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerHelper;
import app.text.FrameData;
import app.imageutil.ImageUtils;
import app.imageutil.ScreenMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the collage editor's views and state; it is its own item-selection and click
 * listener, and its inner classes reach its fields directly.
 */
@SuppressLint({"NewApi"})
public class CollageArtActivity extends b.m.a.c_2 implements ItemSelectionListener, View.OnClickListener {
    // Static, so the value carries over to later instances; in non-free mode onPostExecute
    // overwrites it from the "is_grid_locked2" preference, using the current value as the default.
    public static boolean sPreviewMode = false;
    public StickerHelper stickerController;
    public FrameLayout sticker_fragment_container;
    // Filled in doInBackground and then compacted so it holds only decoded photos; its length
    // later selects the layout icon set.
    public Bitmap[] bitmaps;
    public FrameData gestureHelper;
    public ViewFlipper viewFlipper;
    public CollageIconAdapter toolAdapter;
    // canvasWidth and canvasHeight2 give the size of both the collage view and the overlay
    // container stacked above it.
    public int canvasWidth;
    public CollageView collageView;
    public LinearLayout bottomBar;
    public int canvasHeight;
    public ViewGroup contextMenu;
    public int canvasHeight2;
    public ColorListPicker colorPicker;
    public RelativeLayout bottomBar2;
    public SeekBar sizeSeekBar;
    public RelativeLayout bottomBar3;
    public SeekBar alphaSeekBar;
    public NinePatchDrawable frameDrawable;
    // One ImageParams per loaded photo, created after compaction, so its length always equals the
    // number of decoded bitmaps.
    public ImageParams[] cellItems;
    public LinearLayout blurLayout;
    public ImageButton actionButton;
    public SeekBar brushSizeSeekBar;
    public SeekBar alphaSeekBar2;
    public EraserView eraseView;
    public FrameLayout canvasContainer;
    public View filterButton;
    public LinearLayout filterPanel;
    public View dimView;
    public Animation fadeInAnimation;
    public ImageView previewImage;
    // Starts at -1, which is not a valid index into canvasViews.
    public int activeIndex = -1;
    public ArrayList<CollageItemView> canvasViews = new ArrayList<>();
    public int buttonCount = 11;
    // activity, hostFragmentActivity and context all refer to this same instance, typed for the
    // calls that use them.
    public Activity activity = this;
    public b.m.a.c_2 hostFragmentActivity = this;
    public boolean isBitmapReady = false;
    public Bitmap sourceBitmap = null;
    public Bitmap backgroundBitmap = null;
    public Context context = this;
    // Set from the "is_scrap_book" extra; when true, onPostExecute decodes the delete and zoom
    // icons and the shadow frame drawable.
    public boolean isFreeMode = false;
    // Set from the "is_shape" extra in doInBackground.
    public boolean flagX = false;
    public SeekBar.OnSeekBarChangeListener seekListener = new CollageSeekBarListener();
    // Both container ids are brought to the front in onPostExecute just before their helper
    // objects are created.
    public int stickerContainerId = R.id.sticker_grid_fragment_container;
    public int containerId = R.id.collage_text_view_fragment_container;


    // Scans one file into the media store: the constructor connects, the scan starts only once the
    // connection reports ready, and the connection closes after that scan completes.
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String filePath;
        public MediaScannerConnection connection;

        public MediaScanner(final Context context, final File targetFile, final String mime) {
            this.filePath = targetFile.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Scanning waits for this callback because the connection cannot scan before it is
            // connected.
            connection.scanFile(filePath, mimeType);
        }

        @Override
        public void onScanCompleted(final String path, final Uri uri) {
            // Disconnects after the single scan so the connection is not held open.
            connection.disconnect();
        }
    }

    // Every child added to the observed group must be a DecorateView, since it is cast without a
    // type check.
    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, final View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onDecorateTouchUp(final StyleBase drawable) {
                    // When a decoration is released, it takes the current canvas matrix so it
                    // stays aligned with the canvas; a null matrix leaves the drawable unchanged.
                    final Matrix matrix = getCanvasMatrix();
                    if (matrix != null) {
                        drawable.setMatrix(matrix);
                    }
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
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
            getLayoutSettings(CollageArtActivity.this).show();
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
            getLayoutSettings(CollageArtActivity.this).dismiss();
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
            setOverlayContainer(CollageArtActivity.this, new FrameLayout(context));
            getOverlayContainer(CollageArtActivity.this).setLayoutParams(new FrameLayout.LayoutParams(canvasWidth, canvasHeight2));
            getOverlayContainer(CollageArtActivity.this).setDrawingCacheEnabled(true);
            getOverlayContainer(CollageArtActivity.this).bringToFront();
            bottomBar3.addView(collageView);
            bottomBar3.addView(getOverlayContainer(CollageArtActivity.this));

            // Stores the four panel animations through the activity's setters for later use when
            // panels open and close.
            setFadeInAnimation(CollageArtActivity.this, AnimationUtils.loadAnimation(activity, R.anim.slide_top_bottom_for_start));
            setFadeOutAnimation(CollageArtActivity.this, AnimationUtils.loadAnimation(activity, R.anim.slide_top_bottom_for_exit));
            setSlideInAnimation(CollageArtActivity.this, AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_top_for_start));
            setSlideOutAnimation(CollageArtActivity.this, AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_top_for_exit));
            collageView.setOnClickListener(clickListener);

            // A single photo goes straight to runRefreshCanvas; multiple photos start in edit mode
            // 0.
            if (photoCount == 1) {
                runRefreshCanvas(CollageArtActivity.this);
            } else {
                setEditMode(CollageArtActivity.this, 0);
            }

            if (isFreeMode) {
                runRefreshStickers(CollageArtActivity.this);
            }

            // Sizes the shop container to the panel height at full width before initShopFragment
            // runs.
            FrameLayout shopContainer = findViewById(R.id.fml_collage_sticker_shop_container);
            ViewGroup.LayoutParams layoutParams = shopContainer.getLayoutParams();
            layoutParams.height = ScreenMetrics.getPanelHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            shopContainer.setLayoutParams(layoutParams);
            initShopFragment();

            // bringToFront moves a view to the end of its parent's child list, so the calls that
            // follow stack these panels in call order, with later ones above earlier ones that
            // share a parent.
            sticker_fragment_container = findViewById(R.id.sticker_view_container);
            sticker_fragment_container.bringToFront();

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
            sticker_fragment_container.setOnHierarchyChangeListener(new DecorateHierarchyListener());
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
                gestureHelper.bind(hostFragmentActivity, sticker_fragment_container, containerId);
                stickerController.removeStickerFragment(hostFragmentActivity, sticker_fragment_container);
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

        /**
         * Unlike ChildHierarchyListener, it checks the child's type, so children that are not
         * DecorateView are ignored.
         */
        public class DecorateHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
            @Override
            public void onChildViewAdded(View parent, final View child) {
                if (child instanceof DecorateView) {
                    ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                        @Override
                        public void onDecorateTouchUp(final StyleBase drawable) {
                            final Matrix matrix = getCanvasMatrix();
                            if (matrix != null) {
                                drawable.setMatrix(matrix);
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        }
    }

    // Routes background choices to collageView: clearing sets backgroundMode to 0, and colours and
    // patterns go to its apply methods.
    public class BackgroundSelectionListener implements BackgroundPicker.Listener {
        @Override
        public void onBackgroundCleared() {
            collageView.backgroundMode = 0;
        }

        @Override
        public void onColorSelected(int color) {
            collageView.applyBackgroundColor(color);
        }

        @Override
        public void onPatternSelected(int index, Bitmap bitmap) {
            collageView.applyBackgroundPattern(index, bitmap);
        }

        @Override
        public void onImageSelected(Bitmap bitmap) {
            if (bitmap != null) {
                // isBitmapReady becomes true only when collageView does not exist yet.
                isBitmapReady = collageView == null;
                // Recycles the previous background bitmap before a new one is applied, so nothing
                // else may keep drawing that old bitmap.
                if (collageView != null && collageView.backgroundBitmap != null) {
                    collageView.backgroundBitmap.recycle();
                }
                if (collageView != null) {
                    // Applies the image from getBackgroundLevel with false, marks the background
                    // as image mode 1 and forces a redraw.
                    collageView.applyBackgroundImage(getBackgroundLevel(CollageArtActivity.this), false);
                    collageView.backgroundMode = 1;
                    collageView.invalidate();
                }
            }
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

            CollageView.adjustItem(collage, i, i3, i3);
            getResetButton(CollageArtActivity.this)
                    .setSelected(false);
        }
    }

    // Ignores the click; the dialog's own behaviour is left unchanged.
    public class NoOpClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    // Holds the collage's drawing and gesture state; BackgroundSelectionListener writes
    // backgroundMode and recycles backgroundBitmap, and ResetClickListener reads activeCell2.
    public class CollageView extends View {
        public Bitmap iconBitmap;
        public RectF selectionRect;
        public int gridStyle;
        public float lastTouchX;
        public float lastTouchY;
        public float lastTouchX2;
        public float lastTouchY2;
        public Bitmap[] previewBitmaps;
        public int viewWidth;
        public int viewHeight;
        public boolean isLocked;
        public Bitmap layoutBitmap;
        /**
         * Recycled by BackgroundSelectionListener.onImageSelected before it is replaced.
         */
        public Bitmap backgroundBitmap;
        public int editState;
        public ImageCache bitmapProcessor;
        public float[] matrixValues;
        public CropOverlay activeItem;
        public Matrix cellMatrix;
        public int maxSelection = 5;
        public float minScale = 0.1F;
        public RectF clipRect = new RectF();
        public int canvasWidth;
        public int canvasHeight;
        public int dragState;
        public int dragIndex;
        public int frameDelay;
        public Runnable invalidateTask;
        /**
         * 0 after the background is cleared and 1 after an image background is applied.
         */
        public int backgroundMode;
        public RectF bottomRect;
        public Rect boundsRect;
        public Paint fillPaint;
        public RectF backgroundRect;
        public int overlayAlpha;
        public float offsetX;
        public float offsetY;
        public RectF[] cellRects;
        public float lastAngle;
        public int borderWidth;
        public RectF contentBounds;
        public float lastDistance;
        public int borderWidth2;
        public Matrix drawMatrix;
        public boolean isDragging;
        public boolean isDragging2;
        public RectF bottomRightRect;
        public Paint linePaint;
        public ArrayList<PathGroup> cellList;
        public int startCell;
        public float currentRotation;
        public Matrix baseMatrix;
        public float[] matrixValues2;
        public int endCell;
        public boolean isDragging3;
        public float heightRatio;
        public Paint dotPaint;
        public Paint borderPaint;
        public Paint backgroundPaint;
        public Paint backgroundPaint2;
        public float dragDistance;
        public Rect clipBounds2;
        public RectF bottomLeftRectF;
        public RotationGesture.RotationListener frameListener;
        /**
         * Read by ResetClickListener to choose which item to adjust.
         */
        public int activeCell2;
        public List<PathSelector> cellGroups;
        public Matrix finalMatrix;
        public float rotationStart;
        public ArrayList<Float> cellRatios;
        public float cornerRadius;
        public long downTime;
        public float[] pointBuffer;
        public float[] cellWidths;
        public int activeCell;
        public float ratioX;
        public float ratioY;
        public PointF centerPoint;
        public int cellSize;
        public float alpha;
        public int originX;
        public int originY;
        public Paint strokePaint;
        public RectF borderRect;
        public RectF clipBounds;
        public RectF selectionBounds;
        public RectF targetBounds;
        public b.i.m.c_2 gestureDetector;
        public ScaleGestureDetector scaleDetector;
        public Bitmap backgroundBitmap2;
    }
}
