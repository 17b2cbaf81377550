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
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.photo.custom.CircleSizePaint;
import app.imaging.ImageCache;
import app.imaging.ImageParams;
import collage.layout.CollageLayout;
import collage.layout.GridPosition;
import app.path.model.CropOverlay;
import app.path.model.PathGroup;
import app.path.model.PathSelector;
import crop.gesture.RotationGesture;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerHelper;
import app.text.FrameData;
import studio.editor.app.model.CellStyle;
import studio.editor.app.ui.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are public because the inner CollageView and its listeners read and write them
 * directly instead of going through accessors.
 */
@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2 implements ItemSelectionListener, View.OnClickListener {
    /**
     * Static, so every instance shares one value; it is passed into each CropOverlay constructor
     * and each setImage call made by CollageView.
     */
    public static boolean sPreviewMode = false;
    public LoadingDialog loadingDialog;
    public StickerHelper stickerHelper;
    public Button[] toolButtons;
    public FrameLayout fragmentContainer;
    public Bitmap[] bitmaps;
    public FrameData frameData;
    public float topOffset;
    public float bottomOffset;
    public ViewFlipper viewFlipper;
    public int canvasWidth;
    public RecyclerView layoutRecyclerView;
    public CollageView collageView;
    public b.b.k.b_2 dialog;
    public LinearLayout menuLayout;
    public int selectedTool;
    public ViewGroup rootLayout;
    public int canvasHeight;
    public RotationGesture rotationGesture;
    public SeekBar brushSeekBar;
    public RelativeLayout headerLayout;
    public NinePatchDrawable frameDrawable;
    public CircleSizePaint circleSizePaint;
    public Button doneButton;
    public ImageParams[] cellItems;
    public CellStyle cellStyle;
    public Button[] tabButtons;
    public RecyclerView menuRecyclerView;
    public SeekBar cornerSeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar blurSeekBar;
    public SeekBar opacitySeekBar;
    public FrameLayout mainFrame;
    public View overlayView;
    public View selectedView;
    public View footerView;
    public SeekBar spaceSeekBar;
    public Animation showAnimation;
    public TextView titleText;
    public Animation hideAnimation;
    public ImageView previewImage;
    public StickerView currentSticker;
    public Animation slideAnimation;
    public SeekBar textSizeSeekBar;
    /**
     * -1 stands for no selected cell.
     */
    public int selectedCell = -1;
    public ArrayList<StickerView> stickerViews = new ArrayList<>();
    public boolean isEditing = false;
    public Paint paint = new Paint();
    public int menuMode = 11;
    public Activity activity = this;
    public boolean isBitmapReady = false;
    public int maxImageCount = 14;
    /**
     * sourceBitmap and backgroundBitmap start as null and are handed unchanged to every
     * CropOverlay that loadLayout builds, so they must be assigned before a layout is loaded if
     * the overlays need them.
     */
    public Bitmap sourceBitmap = null;
    public Bitmap backgroundBitmap = null;
    public Context context = this;
    public DialogInterface.OnClickListener dialogClickListener = new DialogClickListener();
    /**
     * Free mode changes several paths in CollageView: taps go to selectCellAt instead of selectAt,
     * overlays get frameDrawable as a shadow, and loadLayout skips default spacing, zoom and
     * rebuildPaths.
     */
    public boolean isFreeMode = false;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener();
    /**
     * aspectWidth and aspectHeight form the ratio that computeFitRect fits into a box; the 1:1
     * default gives a square.
     */
    public float aspectWidth = 1.0F;
    public float aspectHeight = 1.0F;
    public float scaleFactor = 1.0F;
    public boolean isSwapMode = false;
    public int stickerContainerId = beautyroom.heart.crown.editor.R.id.sticker_grid_fragment_container;
    public boolean isTextMode = false;
    public int textContainerId = beautyroom.heart.crown.editor.R.id.collage_text_view_fragment_container;
    public int selectedBackground = -1;

    /**
     * Asks the media scanner to index one file: the constructor starts the connection, the connect
     * callback issues the scan, and the completion callback disconnects, so each instance handles
     * exactly one path.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;
        public String mimeType;

        public MediaScanner(Context context, File file, String mime) {
            this.filePath = file.getAbsolutePath();
            // Connecting is asynchronous, so the scan cannot be requested here and waits for
            // onMediaScannerConnected.
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The stored absolute path and mimeType are passed unchanged to the scanner.
            this.connection.scanFile(this.filePath, this.mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // The connection is released once the single scan has finished; the instance is not
            // reused afterwards.
            this.connection.disconnect();
        }
    }

    /**
     * Draws and edits the collage. cellGroups holds one PathSelector per template, cellScales
     * holds that template's smallest overlay size, and cellList holds the matching PathGroup, all
     * at the same indices. currentLayout picks the template shown.
     */
    public class CollageView extends View {
        public RectF selectionRect;
        public int gridCols;
        public float lastTouchX;
        public float lastTouchY;
        public Bitmap[] previewBitmaps;
        public int originX;
        public int originY;
        public float minScale = 0.1F;
        public int cellMargin;
        public int baseStep;
        public int dragState;
        public int dragIndex;
        public int borderWidth2;
        public Runnable invalidateTask;
        public int mode;
        public RectF cellBounds;
        public Rect fitRect;
        public Paint strokePaint;
        public RectF boundsRect;
        public int activePhoto;
        public float cellWidth;
        public float cellHeight;
        public RectF[] cellRects;
        public float pathCornerRadius;
        public int currentLayout;
        public RectF cropRect;
        public float angle;
        public int frameDelay;
        public Matrix drawMatrix;
        public boolean isDragging;
        public boolean isLocked;
        public RectF clipRect;
        public Paint borderPaint;
        public ArrayList<PathGroup> cellList;
        public int selectedItem;
        public float lastScale;
        public Matrix baseMatrix;
        public float[] matrixValues;
        public int touchMode;
        public boolean isMoving;
        public float dragDistance;
        public Paint fillPaint;
        public Paint canvasPaint;
        public Paint handlePaint;
        public Paint backgroundPaint;
        public float cornerRadius;
        public Rect tempBounds;
        public RectF tempRect;
        public RotationGesture.Listener frameListener;
        public int activeCell;
        public List<PathSelector> cellGroups;
        public Matrix cellMatrix;
        public float currentScale;
        public ArrayList<Float> cellScales;
        public float rotationStart;
        public long downTime;
        public float[] pointBuffer;
        public float[] rotationValues;
        public int editState;
        public float ratioX;
        public float heightRatio;
        public PointF centerPoint;
        public int gridStyle;
        public float lastAngle;
        public int viewWidth;
        public int viewHeight;
        public Paint linePaint;
        public RectF topLeftRect;
        public RectF topRightRect;
        public RectF bottomLeftRect;
        public RectF bottomRightRect;
        public GestureDetectorCompat gestureDetector;
        public ScaleGestureDetector scaleDetector;
        public Bitmap moveButtonBitmap;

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
                    CollageView.handleTap(CollageArtActivity.this.collageView, event.getX(), event.getY(), false);
                }
                CollageView current = CollageArtActivity.this.collageView;
                // A negative currentLayout means no template is active, so false is returned and
                // the event is not consumed.
                if (current.currentLayout < 0) {
                    return false;
                }
                CollageView.applyFilter(current, 1);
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
                    CollageView.handleTap(CollageArtActivity.this.collageView, event.getX(), event.getY(), true);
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
            cellMargin = borderWidth2 / 2 + 1;
            baseStep = 0;
            dragState = 0;
            dragIndex = 50;
            borderWidth2 = 31;
            invalidateTask = new AnimationRunner();
            mode = 0;
            cellBounds = new RectF();
            fitRect = new Rect();
            strokePaint = new Paint(1);
            boundsRect = new RectF();
            activePhoto = 4;
            cellWidth = 120.0F;
            cellHeight = 120.0F;
            cellRects = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
            pathCornerRadius = 0.0F;
            currentLayout = 0;
            cropRect = new RectF();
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
            canvasPaint = new Paint(1);
            handlePaint = new Paint(1);
            backgroundPaint = new Paint(1);
            cornerRadius = 45.0F;
            tempBounds = new Rect();
            tempRect = new RectF();
            frameListener = new RotationCallback();
            activeCell = -1;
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
            linePaint.setColor(-65536);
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
            CollageArtActivity.setTextConfig(CollageArtActivity.this, new RotationGesture(frameListener));
            // Must run before loadLayout, because every CropOverlay is built with the originX and
            // originY computed here.
            updateCenter();
            backgroundPaint = new Paint(1);
            backgroundPaint.setColor(-1);
            // Builds the templates for as many images as the activity holds. Width and height here
            // are the view's size; loadLayout then uses width for both sides of each template.
            loadLayout(CollageArtActivity.this.bitmaps.length, width, height);
            this.canvasPaint.setColor(ContextCompat.getColor(CollageArtActivity.this, beautyroom.heart.crown.editor.R.color.bg_main3));
            // When a cached edit is pending and its style bitmap is still usable, the saved edit
            // mode is reloaded and mode is set to 1. isBitmapReady is then cleared so the restore
            // runs only once.
            if (CollageArtActivity.this.isBitmapReady) {
                CellStyle style = CollageArtActivity.this.cellStyle;
                if (style != null) {
                    Bitmap cached = style.cachedBitmap;
                    if (cached != null && !cached.isRecycled()) {
                        loadLayout(CollageArtActivity.getEditMode(CollageArtActivity.this), false);
                        mode = 1;
                        invalidate();
                        CollageArtActivity.this.isBitmapReady = false;
                    }
                }
            }
            // The move-handle image is decoded once here and reused on every draw.
            moveButtonBitmap = BitmapFactory.decodeResource(getResources(), beautyroom.heart.crown.editor.R.drawable.bg_button_move);
        }

        // Static helpers that forward to the view's own methods
        public static int applyFilter(CollageView view, int index) {
            return view.applyFilter(index);
        }

        public static String exportCollage(CollageView view, int width, int height) {
            return view.exportCollage(width, height);
        }

        public static void clearAllCells(CollageView view) {
            view.clearAllCells();
        }

        public static void setCornerRadius(CollageView view, float radius) {
            view.setCornerRadius(radius);
        }

        public static void handleTap(CollageView view, float x, float y, boolean singleTap) {
            view.handleTap(x, y, singleTap);
        }

        public static void scaleCells(CollageView view, int index, float amount, boolean flag) {
            view.scaleCells(index, amount, flag);
        }

        public static void removeSlot(CollageView view, int index, int left, int top) {
            view.removeSlot(index, left, top);
        }

        public static void scaleMatrix(CollageView view, int index, Matrix matrix, int size, boolean zoomOut) {
            view.scaleMatrix(index, matrix, size, zoomOut);
        }

        public static void rebuildLayout(CollageView view, int width, int height) {
            view.rebuildLayout(width, height);
        }

        public static void swapCells(CollageView view, int first, int second) {
            view.swapCells(first, second);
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
            float min = overlays[0].getMinSize();
            for (CropOverlay overlay : overlays) {
                float value = overlay.getMinSize();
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
            originY = (int) (activity.topOffset + (activity.canvasHeight - activity.bottomOffset - scale.y * width) / 2.0F);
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
            CropOverlay[] nodes = cellGroups.get(currentLayout).nodes;
            for (CropOverlay node : nodes) {
                node.setPathEffect(effect);
            }
            postInvalidate();
        }

        // Fits the activity's aspect ratio into the given size, centred
        public void computeFitRect(float width, float height) {
            CollageArtActivity activity = CollageArtActivity.this;
            float aspectHeight = activity.aspectHeight;
            float aspectWidth = activity.aspectWidth;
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
            fitRect.set(left, top, (int) (left + fitWidth), (int) (top + fitHeight));
        }

        /**
         * In free mode a tap goes to selectCellAt; otherwise it goes to selectAt. Both receive the
         * same coordinates and single-tap flag.
         */
        public final void handleTap(float x, float y, boolean singleTap) {
            if (CollageArtActivity.this.isFreeMode) {
                selectCellAt(x, y, singleTap);
            } else {
                selectAt(x, y, singleTap);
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
                group.build();
                // Padding is half that template's smallest overlay size, taken from the parallel
                // cellScales entry; the two lists must have the same length and order.
                group.padding = cellScales.get(layout).floatValue() / 2.0F;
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
            int pointCount = layout.cells.get(0).points.size();
            for (int index = 0; index < layout.cells.size(); index++) {
                CropOverlay[] nodes = new CropOverlay[pointCount];
                for (int cell = 0; cell < imageCount; cell++) {
                    boolean isFixedItem;
                    int fixedId;
                    // A cell counts as fixed when one of the template's gridPositions has a row
                    // equal to the image index; its col becomes fixedId. If several positions
                    // match, the last one wins.
                    if (layout.cells.get(index).gridPositions != null && !layout.cells.get(index).gridPositions.isEmpty()) {
                        isFixedItem = false;
                        fixedId = -1;
                        for (GridPosition gridPosition : layout.cells.get(index).gridPositions) {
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
                        PointF[] points = layout.cells.get(index).points.get(cell);
                        CollageArtActivity activity1 = CollageArtActivity.this;
                        Bitmap bitmap = activity1.bitmaps[cell];
                        int pathLeft = this.originX;
                        int pathTop = this.originY;
                        boolean freeMode = activity1.isFreeMode;
                        Bitmap source = activity1.sourceBitmap;
                        Bitmap background = activity1.backgroundBitmap;
                        int pathWidth = this.viewWidth;
                        boolean isClosed = layout.cells.get(index).isClosed();
                        boolean preview = CollageArtActivity.sPreviewMode;
                        nodes[cell] = new CropOverlay(points, bitmap, null, pathLeft, pathTop, freeMode, cell, false, source,
                                background, pathWidth, isClosed, fixedId, width, width, preview);
                        CollageArtActivity activity2 = CollageArtActivity.this;
                        if (activity2.isFreeMode) {
                            nodes[cell].setShadow(activity2.frameDrawable);
                        }
                    } else {
                        int shadowImageId = cell == layout.cells.get(index).getSelectedIndex() ? 4 : 1;
                        PointF[] points = layout.cells.get(index).points.get(cell);
                        Bitmap bitmap = CollageArtActivity.this.bitmaps[cell];
                        int[] ids = layout.cells.get(index).getIds(cell);
                        int pathLeft = this.originX;
                        int pathTop = this.originY;
                        CollageArtActivity activity1 = CollageArtActivity.this;
                        boolean freeMode = activity1.isFreeMode;
                        Bitmap source = activity1.sourceBitmap;
                        Bitmap background = activity1.backgroundBitmap;
                        int pathWidth = this.viewWidth;
                        boolean isClosed = layout.cells.get(index).isClosed();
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
                pathSelector.active = layout.cells.get(index).activeIndex;
                pathSelector.setSelectedIndex(layout.cells.get(index).getSelectedIndex());
                cellGroups.add(pathSelector);
            }
            CollageArtActivity activity1 = CollageArtActivity.this;
            // Defaults apply only outside free mode. With several images, default spacing is
            // applied to every template and template 0 is zoomed out by the default size. With a
            // single image and a single bitmap, the plain 1 - size/200 zoom is used instead.
            if (!activity1.isFreeMode) {
                if (imageCount != 1) {
                    for (int group = 0; group < cellGroups.size(); group++) {
                        scaleCells(group, getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_space_value),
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
            int cell = this.activeCell;
            if (cell >= 0) {
                Bitmap bitmap = CollageArtActivity.this.bitmaps[cell];
                boolean replaceBitmap;
                if (bitmap != cellGroups.get(0).nodes[this.activeCell].getImage()) {
                    replaceBitmap = true;
                } else {
                    replaceBitmap = false;
                }
                boolean keepSource = false;
                if (replaceBitmap) {
                    cropBitmap(left, top, right, bottom, bitmap, false, false);
                    bitmap = cellGroups.get(0).nodes[this.activeCell].getImage();
                    keepSource = true;
                }
                cropBitmap(left, top, right, bottom, bitmap, keepSource, true);
                if (replaceBitmap) {
                    ImageParams[] items = CollageArtActivity.this.cellItems;
                    if (items != null) {
                        int active = this.activeCell;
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
                        CollageArtActivity.this.bitmaps[activeCell] = cropped;
                    }
                    if (updateCells) {
                        // Every template's overlay at activeCell gets the same cropped bitmap, so
                        // switching templates keeps the crop. In free mode each overlay's guides
                        // are refreshed as well.
                        for (int i = 0; i < cellGroups.size(); i++) {
                            cellGroups.get(i).nodes[activeCell].setImage(cropped, false, CollageArtActivity.sPreviewMode);
                            if (CollageArtActivity.this.isFreeMode) {
                                cellGroups.get(i).nodes[activeCell].updateGuides();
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
            if (backgroundPaint == null) {
                backgroundPaint = new Paint(1);
                backgroundPaint.setColor(-1);
            }
            if (index == -1) {
                backgroundPaint.setShader(null);
                backgroundPaint.setColor(-1);
            } else {
                if (pattern == null || pattern.isRecycled()) {
                    return;
                }
                patternBitmap = pattern;
                Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                backgroundPaint.setShader(new BitmapShader(patternBitmap, tileMode, tileMode));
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
    }
}
