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
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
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

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;
import sticker.adapter.CollageIconAdapter;
import app.collage.editor.CollageMenuController;
import app.imageutil.ImageUtils;
import photo.editor.app.util.LoadingDialog;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerInfo;
import app.sticker.view.StickerView;
import app.text.DecorateViewManager;
import app.text.FrameData;
import app.text.TextLayer;
import photo.engine.core.collage.model.cell.CollageCell;
import app.path.model.PathSelector;
import app.text.style.StyleBase;
import app.imaging.ImageCache;
import app.imaging.ImageParams;
import photo.engine.core.collage.model.image.file.BitmapDecoder;
import collage.layout.CollageLayout;
import collage.layout.GridPosition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2 implements ItemSelectionListener, View.OnClickListener {

    /**
     * Static, so it is shared by every instance. It is passed into each new CollageCell and into
     * updateBorder/updateShadow in setSpace.
     */
    public static boolean sPreviewMode = false;
    public LoadingDialog binding;
    public FrameLayout mStickerContainer;
    /**
     * Source photos in the same order as the cells of sets.get(0). removePhoto recycles the
     * removed entry and replaces the whole array. loadLayout blurs entry 0 when the menu has no
     * usable cached bitmap.
     */
    public Bitmap[] bitmaps;
    public float pointerX;
    public float pointerY;
    public ViewFlipper viewFlipper;
    public CollageIconAdapter layoutAdapter;
    public CollageView collageView;
    public ViewGroup toolsContainer;
    public SeekBar sizeSeekBar;
    public RelativeLayout bottomBar3;
    public TextView hardnessCountText;
    public NinePatchDrawable shadowDrawable;
    public CircleSizePaint circlePaint;
    public Button applyButton;
    public ImageParams[] cellItems;
    public CollageMenuController cellStyle;
    public LinearLayout transparentLayout;
    public SeekBar blurSeekBar;
    public LinearLayout optionsLayout;
    public SeekBar cornerSeekBar;
    public LinearLayout sliderLayout;
    public View overlayView;
    public View screenOverlayView;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public ImageView previewImage;
    public CollageItemView currentItemView;
    public Animation fadeAnim;
    public SeekBar borderSeekBar;
    public ArrayList<CollageItemView> itemViews = new ArrayList<>();
    public int buttonCount = 11;
    public Bitmap sourceBitmap = null;
    public Bitmap backgroundBitmap = null;
    /**
     * Passed to ImageUtils.computeMaxSize during export.
     */
    public Context context = this;
    public DialogInterface.OnClickListener dialogClickListener = new DialogClickListener();
    public boolean isFreeMode = false;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBarListener();
    /**
     * fitWidth and fitHeight give the aspect that computeScale turns into ratios, as fitHeight /
     * fitWidth. fitWidth must therefore not be zero. The defaults of 1 give a square.
     */
    public float fitWidth = 1.0F;
    public float fitHeight = 1.0F;
    public float zoomScale = 1.0F;
    public boolean isChanged = false;
    public int fragmentContainerId = beautyroom.heart.crown.editor.R.id.sticker_grid_fragment_container;
    /**
     * When true, the next selectCell that lands on a different valid cell swaps it with the
     * previously selected cell and then clears this flag.
     */
    public boolean viewsExchange = false;

    /**
     * Requests a media scan of one file. It connects in the constructor, scans the file's absolute
     * path once the service is connected, and disconnects when that scan reports completion, so
     * each instance serves a single file.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String type;
        public String path;
        public MediaScannerConnection msc;

        public MediaScanner(Context ctx, File file, String mimeType) {
            path = file.getAbsolutePath();
            msc = new MediaScannerConnection(ctx, this);
            msc.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The scan can only start from here, because scanFile needs a connected service.
            msc.scanFile(path, type);
        }

        @Override
        public void onScanCompleted(String scannedPath, Uri uri) {
            // Disconnecting right after the first completion means a later scan through the same
            // instance would need a new connect.
            msc.disconnect();
        }
    }

    /**
     * Dialog button listener with an empty body, for buttons that need no action beyond the
     * dialog's own handling.
     */
    public class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Every child added to the observed container is cast to DecorateView, so adding any other
     * view type there throws ClassCastException. Each added decoration gets a touch-up listener
     * that copies the current canvas matrix into the released decoration.
     */
    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUpListener() {
                @Override
                public void onDecorateTouchUp(StyleBase decorate) {
                    Matrix matrix = CollageArtActivity.this.getCanvasMatrix();
                    // When getCanvasMatrix returns null, the decoration keeps whatever matrix it
                    // had.
                    if (matrix != null) {
                        decorate.setMatrix(matrix);
                    }
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

    /**
     * Custom view that holds every layout template, the active cell selection, the zoom and origin
     * offsets, and the background mode. It draws the collage and renders it again at export size.
     */
    public class CollageView extends View {
        public RectF layoutRectF;
        public int maxCells;
        public float downX;
        public float downY;
        public Bitmap[] previewBitmaps;
        public int originXOffset;
        public int originYOffset;
        public boolean isMoving;
        public Bitmap currentBitmap;
        /**
         * Compared with selectedCellIndex in selectCell to detect a tap on a cell that is already
         * selected.
         */
        public int previousCellIndex;
        /**
         * Created lazily in loadLayout. It produces the blurred background and reports the blur
         * radius that is then passed to setEditMode.
         */
        public ImageCache bitmapProcessor;
        public float minScale = 0.1F;
        public int cellSpacing;
        public int cellMargin;
        public int step;
        public int maxCornerRadius;
        public Runnable pendingRunnable;
        /**
         * 0 fills the background with backgroundPaint2. 1 stretches currentBitmap over the whole
         * output. 2 also draws currentBitmap into activePhoto nested rectangles. loadLayout only
         * ever sets 1 or 2.
         */
        public int mode;
        public RectF msrcRectF;
        public Rect boundsRect;
        /**
         * Number of nested background copies drawn in mode 2. mDstRectF must have at least this
         * many entries.
         */
        public int activePhoto;
        public RectF[] mDstRectF;
        /**
         * Used as the index of the active template in sets and layoutSpaces. onDoubleTap skips
         * computeStep when it is negative.
         */
        public int borderWidth;
        public RectF drawingRectF;
        public boolean isDragging;
        /**
         * While true, single and double taps do not call zoomAt.
         */
        public boolean isLocked;
        public Paint linePaint;
        /**
         * First entry of the selected cell's values, refreshed through matrixValues2 on every
         * selectCell that has a selection.
         */
        public float selectedCellValue;
        public float[] matrixValues2;
        public int activePlusView;
        public boolean mActivePlus;
        public float spaceValue;
        public Paint fillPaint;
        public Paint borderPaint;
        public Paint backgroundPaint2;
        public RectF selectionRectF;
        /**
         * Values of -1 or less are treated as no selection. A tap that misses every cell leaves
         * this unchanged.
         */
        public int selectedCellIndex;
        /**
         * One PathSelector per layout template for the current photo count. layoutSpaces is kept
         * parallel to it index by index.
         */
        public List<PathSelector> sets;
        public Matrix cellMatrix;
        public float currentScale;
        /**
         * Base spacing per template from computeSpace. setSpace scales it by spaceValue / 500.
         */
        public ArrayList<Float> layoutSpaces;
        public long synchroTime;
        /**
         * Cycled 0, 1, 2 by cycleMode. State 2 forces loadLayout to the non-animated path.
         */
        public int editState;
        /**
         * ratioX and heightRatio are written by computeScale. They multiply a view size to get the
         * output width and height in exportCollage and in removePhoto's resize.
         */
        public float ratioX;
        public float heightRatio;
        /**
         * Passed as both width and height when spacing cells, and used as the layout width when
         * drawing text on export.
         */
        public int viewWidth;
        public Paint framePaint;
        public RectF bottomRightRectF;
        public RectF finalRectF;
        public ScaleGestureDetector mSizeGestureDetector;

        /**
         * Taps zoom at the touch point unless the view is locked. A double tap additionally calls
         * computeStep while a template index is valid.
         */
        public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                CollageView view = CollageView.this;
                if (!view.isLocked) {
                    // Passes false as the last argument, where onSingleTapUp passes true.
                    CollageView.zoomAt(CollageArtActivity.this.collageView, event.getX(), event.getY(), false);
                }
                CollageView current = CollageArtActivity.this.collageView;
                if (current.borderWidth < 0) {
                    // Returning false reports the double tap as not consumed when there is no
                    // valid template index.
                    return false;
                }
                CollageView.computeStep(current, 1);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Nothing happens here because onSingleTapUp already zoomed on the same tap.
                // GestureDetector calls onSingleTapUp on every tap release, including the first
                // tap of a double tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                CollageView view = CollageView.this;
                if (!view.isLocked) {
                    CollageView.zoomAt(CollageArtActivity.this.collageView, event.getX(), event.getY(), true);
                }
                return true;
            }
        }

        /**
         * Chooses the background for a layout. With a live cached menu bitmap and index 0, that
         * bitmap is used unblurred and the edit mode is set to 0. Otherwise the menu bitmap or the
         * first photo is blurred at level index, and the edit mode takes the blur radius. An
         * animated call switches to nested mode 2; a plain call uses mode 1. The view bounds are
         * then fitted to the chosen bitmap.
         */
        public void loadLayout(int index, boolean animated) {
            // editState is read through the activity's collageView field, so this assumes that
            // field refers to this view.
            if (CollageArtActivity.this.collageView.editState == 2) {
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
                this.currentBitmap = activity.cellStyle.cachedBitmap;
                CollageArtActivity.setEditMode(activity, 0);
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
                this.currentBitmap = processor.applyBlur(activity, source, index);
                CollageArtActivity.setEditMode(CollageArtActivity.this, bitmapProcessor.getBlurRadius());
            }
            Bitmap bitmap = this.currentBitmap;
            // When no background could be produced, fitBounds is skipped and the previous bounds
            // stay in place.
            if (bitmap != null) {
                fitBounds((float) bitmap.getWidth(), (float) this.currentBitmap.getHeight());
            }
            // postInvalidate lets this run off the UI thread.
            postInvalidate();
        }

        /**
         * Renders the collage with its stickers and texts at export size,
         * saves it as JPEG and returns the file path.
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
            PathSelector set = sets.get(borderWidth);
            Matrix matrix = new Matrix();
            matrix.reset();
            // The background is drawn in base coordinates, so this matrix only applies the export
            // scale.
            matrix.preScale(scale, scale);
            canvas.setMatrix(matrix);
            if (this.mode == 0) {
                canvas.drawRect(0.0F, 0.0F, baseWidth, baseHeight, backgroundPaint2);
            }
            Bitmap background = this.currentBitmap;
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
                            RectF rect = mDstRectF[i];
                            float order = i + 1;
                            float dx = order * insetX;
                            float dy = order * insetY;
                            rect.set(dx, dy, baseWidth - dx, baseHeight - dy);
                        }
                    }
                    RectF fullRect = new RectF(0.0F, 0.0F, baseWidth, baseHeight);
                    Bitmap bitmap = this.currentBitmap;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // boundsRect picks the source area of the background, which is stretched
                        // over the whole base area.
                        canvas.drawBitmap(this.currentBitmap, boundsRect, fullRect, fillPaint);
                    }
                    if (this.mode == 2) {
                        for (int i = 0; i < this.activePhoto; i++) {
                            Bitmap frameBitmap = this.currentBitmap;
                            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                                canvas.drawBitmap(this.currentBitmap, boundsRect, mDstRectF[i], fillPaint);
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
            matrix.preTranslate(-originXOffset, -originYOffset);
            canvas.setMatrix(matrix);
            float layerScale = this.currentScale;
            // The layer bounds are divided by the zoom so they cover the zoomed content. The
            // returned count is handed to every drawOverlay call and restored at the end, so all
            // cell and child drawing is composited through this layer.
            int saveLayer = canvas.saveLayer(-outWidth / layerScale, -outHeight / layerScale,
                    originXOffset + widthF / layerScale, originYOffset + outHeight / layerScale, null, 31);
            for (int i = 0; i < set.nodes.length; i++) {
                // Only the template's selected cell is drawn as selected, and only outside free
                // mode.
                boolean selected = i == set.getSelectedIndex();
                if (CollageArtActivity.this.isFreeMode) {
                    set.nodes[i].drawImageAndShadow(canvas, width, height, false, false);
                } else {
                    CollageCell[] nodes = set.nodes;
                    // The last flag tells the cell it is the only one in the template.
                    nodes[i].drawOverlay(canvas, width, height, saveLayer, selected, true, nodes.length == 1);
                }
            }
            // stickers, added items and texts
            if (CollageArtActivity.this.mStickerContainer != null) {
                for (int i = 0; i < CollageArtActivity.this.mStickerContainer.getChildCount(); i++) {
                    // A fresh matrix for each child keeps one child's transform from carrying over
                    // to the next. The child matrix holds the child's own transform, the origin
                    // shift and the export scale; the cell zoom is not included.
                    Matrix childMatrix = new Matrix();
                    View child = CollageArtActivity.this.mStickerContainer.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        StickerInfo stickerData = sticker.getStickerData();
                        childMatrix.set(stickerData.getMatrix());
                        childMatrix.postTranslate(-originXOffset, -originYOffset);
                        childMatrix.postScale(scale, scale);
                        canvas.setMatrix(childMatrix);
                        Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
                        if (savedStickerBitmap != null && !savedStickerBitmap.isRecycled()) {
                            canvas.drawBitmap(savedStickerBitmap, stickerData.x, stickerData.y, sticker.drawPaint);
                        }
                    } else if (child instanceof CollageItemView) {
                        CollageItemView itemView = (CollageItemView) child;
                        // Enabling the drawing cache makes getDrawingCache return the item's
                        // rendered bitmap. It is drawn at the item's xLeft with a top of 0.
                        itemView.setDrawingCacheEnabled(true);
                        childMatrix.postTranslate(-originXOffset, -originYOffset);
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
                        childMatrix.postTranslate(-originXOffset, -originYOffset);
                        childMatrix.postScale(scale, scale);
                        canvas.setMatrix(childMatrix);
                        FrameData.draw(canvas, textData, viewWidth);
                    }
                }
            }
            // A second container is checked, and only its CollageItemView children are drawn.
            if (CollageArtActivity.getOverlayContainer(CollageArtActivity.this) != null) {
                for (int i = 0; i < CollageArtActivity.getOverlayContainer(CollageArtActivity.this).getChildCount(); i++) {
                    Matrix childMatrix = new Matrix();
                    View child = CollageArtActivity.getOverlayContainer(CollageArtActivity.this).getChildAt(i);
                    if (child instanceof CollageItemView) {
                        CollageItemView itemView = (CollageItemView) child;
                        itemView.setDrawingCacheEnabled(true);
                        childMatrix.postTranslate(-originXOffset, -originYOffset);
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
                output.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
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
            int previous = this.selectedCellIndex;
            for (int i = 0; i < sets.get(borderWidth).nodes.length; i++) {
                if (sets.get(borderWidth).nodes[i].touchRegion.contains((int) x, (int) y)) {
                    this.selectedCellIndex = i;
                }
            }
            if (CollageArtActivity.this.viewsExchange) {
                int current = this.selectedCellIndex;
                if (previous != current && previous > -1 && current > -1) {
                    swapCells(current, previous);
                    CollageArtActivity.this.viewsExchange = false;
                }
            } else if (previousCellIndex == this.selectedCellIndex && tapped) {
                hideSelection();
            } else if (this.selectedCellIndex >= 0 && sets.get(0).nodes.length > 0) {
                CollageArtActivity.this.toolsContainer.setVisibility(View.VISIBLE);
                CollageArtActivity.this.showTools(10, -1);
            }
            if (this.selectedCellIndex >= 0) {
                // matrixValues2 must be large enough for everything getValues writes.
                sets.get(borderWidth).nodes[this.selectedCellIndex].getValues(matrixValues2);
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
            this.spaceValue = spaceValue;
            for (int i = 0; i < sets.get(index).nodes.length; i++) {
                CollageCell cell = sets.get(index).nodes[i];
                float space = layoutSpaces.get(index).floatValue() / 500.0F * spaceValue;
                int size = this.viewWidth;
                cell.setSpace(space, size, size);
                if (!CollageArtActivity.this.isFreeMode) {
                    sets.get(index).nodes[i].updateBorder(visible, CollageArtActivity.sPreviewMode);
                    sets.get(index).nodes[i].updateShadow(visible, CollageArtActivity.sPreviewMode);
                }
            }
            postInvalidate();
        }

        /**
         * Removes the photo of the given cell and rebuilds the layouts for the remaining photos.
         */
        public final void removePhoto(int removedIndex, int viewSize, int viewHeight) {
            CollageCell[] oldCells = sets.get(0).nodes;
            // An index outside the cell range leaves everything unchanged.
            if (removedIndex >= 0 && removedIndex < sets.get(0).nodes.length) {
                int remaining = sets.get(0).nodes.length - 1;
                Bitmap[] cellBitmaps = new Bitmap[remaining];
                Bitmap[] sourceBitmaps = new Bitmap[remaining];
                int kept = 0;
                // Walks the original count and compacts the survivors. For example, removing index
                // 1 of four photos moves old 0, 2 and 3 into slots 0, 1 and 2.
                for (int i = 0; i < cellBitmaps.length + 1; i++) {
                    if (i != removedIndex) {
                        cellBitmaps[kept] = sets.get(0).nodes[i].getBitmap();
                        sourceBitmaps[kept] = CollageArtActivity.this.bitmaps[i];
                        kept++;
                    }
                }
                // The removed photo and its cell bitmap are recycled only after the survivors have
                // been copied out.
                CollageArtActivity.this.bitmaps[removedIndex].recycle();
                sets.get(0).nodes[removedIndex].getBitmap().recycle();
                // Clearing sets and layoutSpaces together keeps them parallel while the templates
                // are rebuilt.
                sets.clear();
                layoutSpaces.clear();
                CollageArtActivity activity = CollageArtActivity.this;
                // viewSize is used for both dimensions; viewHeight only reaches updateCellSizes.
                CollageLayout layout = CollageLayout.create(activity, remaining, viewSize, viewSize, activity.isFreeMode);
                // Every template's cell array is sized from the first template's point count.
                int cellTotal = layout.templates.get(0).points.size();
                // The array is replaced before the cells are built, because the fixed-shape branch
                // reads owner.bitmaps by the new index.
                CollageArtActivity.this.bitmaps = sourceBitmaps;
                for (int k = 0; k < layout.templates.size(); k++) {
                    CollageCell[] cells = new CollageCell[cellTotal];
                    for (int i = 0; i < cellBitmaps.length; i++) {
                        boolean fixed;
                        int shape;
                        // A template's positions mark indexes that get a fixed shape. When several
                        // positions match the same index, the last one wins.
                        if (layout.templates.get(k).positions != null && !layout.templates.get(k).positions.isEmpty()) {
                            fixed = false;
                            shape = -1;
                            for (GridPosition position : layout.templates.get(k).positions) {
                                if (i == position.index) {
                                    shape = position.shape;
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
                            PointF[] points = layout.templates.get(k).points.get(i);
                            CollageArtActivity owner = CollageArtActivity.this;
                            Bitmap bitmap = owner.bitmaps[i];
                            int offsetX = this.originXOffset;
                            int offsetY = this.originYOffset;
                            boolean freeMode = owner.isFreeMode;
                            Bitmap source = owner.sourceBitmap;
                            Bitmap backdrop = owner.backgroundBitmap;
                            int size = this.viewWidth;
                            boolean isDefault = layout.templates.get(k).isDefault();
                            boolean preview = CollageArtActivity.sPreviewMode;
                            cells[i] = new CollageCell(points, bitmap, null, offsetX, offsetY, freeMode, i, false, source,
                                    backdrop, size, isDefault, shape, viewSize, viewSize, preview);
                            CollageArtActivity current = CollageArtActivity.this;
                            if (current.isFreeMode) {
                                cells[i].setShadowDrawable(current.shadowDrawable);
                            }
                        } else {
                            int weight = i == layout.templates.get(k).getSelectedIndex() ? 4 : 1;
                            PointF[] points = layout.templates.get(k).points.get(i);
                            Bitmap bitmap = cellBitmaps[i];
                            int[] edges = layout.templates.get(k).getEdges(i);
                            int offsetX = this.originXOffset;
                            int offsetY = this.originYOffset;
                            CollageArtActivity owner = CollageArtActivity.this;
                            boolean freeMode = owner.isFreeMode;
                            Bitmap source = owner.sourceBitmap;
                            Bitmap backdrop = owner.backgroundBitmap;
                            int size = this.viewWidth;
                            boolean isDefault = layout.templates.get(k).isDefault();
                            boolean preview = CollageArtActivity.sPreviewMode;
                            cells[i] = new CollageCell(points, bitmap, edges, offsetX, offsetY, freeMode, i, true, source,
                                    backdrop, size, weight, isDefault, viewSize, viewSize, preview);
                            CollageArtActivity current = CollageArtActivity.this;
                            if (current.isFreeMode) {
                                cells[i].setShadowDrawable(current.shadowDrawable);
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
                                cells[i].matrix.set(oldCells[i].matrix);
                            }
                            if (i > removedIndex) {
                                cells[i - 1].matrix.set(oldCells[i].matrix);
                            }
                        }
                    }
                    PathSelector set = new PathSelector(cells);
                    set.frameInfo = layout.templates.get(k).frameInfo;
                    set.setSelectedIndex(layout.templates.get(k).getSelectedIndex());
                    sets.add(set);
                    layoutSpaces.add(Float.valueOf(computeSpace(cells)));
                }
                // The active template, the adapter selection and the icon set all reset to the
                // first entry. The icons are indexed by photo count minus 1.
                borderWidth = 0;
                CollageIconAdapter adapter = CollageArtActivity.this.layoutAdapter;
                adapter.selectedPosition = 0;
                adapter.setIcons(CollageLayout.icons[remaining - 1]);
                CollageArtActivity.this.layoutAdapter.refresh();
                if (!CollageArtActivity.this.isFreeMode) {
                    updateCellSizes(viewSize, viewHeight);
                }
                hideSelection();
                invalidate();
                // cellBitmaps.length equals remaining, so this check and the next one both fire
                // exactly when one photo is left.
                if (cellBitmaps.length == 1) {
                    CollageArtActivity.onSingleImageLeft(CollageArtActivity.this);
                }
                if (remaining == 1) {
                    setSpace(0, 0.0F, false);
                    // The default size is applied to the single cell only while unzoomed and
                    // outside free mode.
                    if (currentScale == 1.0F && !CollageArtActivity.this.isFreeMode) {
                        setCellMatrix(0, cellMatrix,
                                getResources().getInteger(beautyroom.heart.crown.editor.R.integer.default_ssize_value),
                                true);
                    }
                }
                if (!CollageArtActivity.this.isFreeMode) {
                    float size = viewSize;
                    // Example: viewSize 1000 with ratioX 0.8 and heightRatio 1.25 resizes the
                    // layout to 800 by 1250.
                    resizeLayout((int) (ratioX * size), (int) (size * heightRatio));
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
    }
}
