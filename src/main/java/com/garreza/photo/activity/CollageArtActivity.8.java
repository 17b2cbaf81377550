/*
 * Runs a collage editor screen that arranges several photos into layout cells on a custom view and
 * lets the user select, reorder, swap and restyle them. CollageView keeps a list of layout pages
 * (cellGroups); each page holds one node per photo, and bitmaps and cellItems stay index-aligned
 * with those nodes whenever cells are moved or swapped. Touches reach the view through
 * GestureHandler, while editState, the seek bars and rebuildLayout decide how the cells are
 * rebuilt and drawn. A dialog listener resets the active cell, and MediaScanner registers a
 * written file with the system media index.
 */
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.photo.custom.CircleSizePaint;
import app.imaging.ImageParams;
import collage.layout.CollageLayout;
import app.drawing.base.TextEffect;
import app.path.model.CropOverlay;
import app.path.model.PathGroup;
import app.path.model.PathSegment;
import app.path.model.PathSelector;
import sticker.adapter.CollageIconAdapter;
import app.collage.editor.CollageMenuController;
import app.studio.editor.util.LoadingDialog;
import app.sticker.view.ItemSelectionListener;
import app.studio.editor.view.panel.EditorPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the editor state shared by its inner view and listeners; most fields are
 * public so the nested classes and outside helpers can read and change them directly.
 */
@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2 implements ItemSelectionListener, View.OnClickListener {
    /**
     * Static flag that is passed as the last argument to every node call (setImage,
     * applyTransformAction, reinitialize, fitToCrop), so it holds for all instances at once.
     */
    public static boolean sPreviewMode = false;
    public LoadingDialog loadingDialog;
    /**
     * Photos in the same index order as the nodes of each page; selectCellAt and swapCells reorder
     * this array together with cellItems so the three stay aligned.
     */
    public Bitmap[] bitmaps;
    public float fitWidth2;
    public float fitHeight2;
    public ViewFlipper viewFlipper;
    public CollageIconAdapter toolAdapter;
    public int canvasWidth;
    public RecyclerView recyclerView;
    public CollageView collageView;
    public b.b.k.b_2 dialog;
    public LinearLayout bottomBar;
    public ViewGroup selectionPanel;
    public int canvasHeight2;
    public EditorPanel editorPanel;
    public SeekBar sizeSeekBar;
    public RelativeLayout topBar;
    public TextView hardnessCountText;
    public NinePatchDrawable frameDrawable;
    public CircleSizePaint circlePaint;
    public Button applyButton;
    public ImageParams[] cellItems;
    public CollageMenuController menuController;
    public LinearLayout filterPanel;
    public Button[] buttons;
    public SeekBar cornerSeekBar2;
    public SeekBar borderSeekBar;
    public SeekBar cornerSeekBar;
    public FrameLayout containerLayout;
    public View overlayView;
    public View mainView;
    public View dimView;
    public SeekBar opacitySeekBar;
    public Animation fadeAnimation;
    public TextView titleText;
    public Animation fadeAnimation2;
    public ImageView previewImage;
    public Animation fadeInAnimation;
    public TouchLayer canvasView;
    public int selectedIndex = -1;
    public boolean hasChanged = false;
    public Paint paint = new Paint();
    public int buttonCount = 11;
    public b.m.a.c_2 hostActivity = this;
    public int defaultSize = 14;
    public Context context = this;
    public DialogInterface.OnClickListener confirmListener = new ConfirmClickListener();
    /**
     * Chooses between the free-placement drawing path and the clipped layout path in onDraw, and
     * skips the transform and path rebuild steps in rebuildLayout when set.
     */
    public boolean isFreeMode = false;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new AlphaSeekListener();
    /**
     * Aspect factors handed to the layout code; applyMode resets both to 1 or sets fitWidth to the
     * first photo's width/height ratio.
     */
    public float fitWidth = 1.0F;
    public float fitHeight = 1.0F;
    public float borderScale = 1.0F;
    public boolean isBusy = false;
    public int stickerContainerId = beautyroom.heart.crown.editor.R.id.sticker_grid_fragment_container;
    public int activeToolIndex = -1;

    /**
     * Connects to the system media scanner as soon as it is built and scans one file; the scan is
     * requested only after the connection callback fires, because scanFile needs a live
     * connection.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String mimeType;
        public String path;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String type) {
            path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(path, mimeType);
        }

        @Override
        public void onScanCompleted(String scannedPath, Uri uri) {
            // Disconnecting once the single scan completes releases the service binding; the
            // scanner object is not reused afterwards.
            connection.disconnect();
        }
    }

    /**
     * Dialog callback that re-fits the active cell to a square of canvasWidth by canvasWidth and
     * then clears the selected state of the reset button.
     */
    public class ResetClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            CollageView view = collageView;
            int size = canvasWidth;
            CollageView.adjustItem(view, view.activeCell2, size, size);
            getResetButton(CollageArtActivity.this).setSelected(false);
        }
    }

    /**
     * Custom view that draws the current page of cells, the background, the letterbox bars and the
     * border drag handles, and reorders cells on selection.
     */
    public class CollageView extends View {
        public Bitmap background;
        public RectF backgroundRect;
        public int gridCols;
        public float zoom;
        public float offsetX;
        public Bitmap[] textures;
        public int originX;
        public int originY;
        public boolean isDragging;
        public Bitmap layoutBitmap;
        public int cellSpacing;
        public Matrix finalMatrix;
        /**
         * onDraw renders only while this equals 5; with any other value the view draws nothing.
         */
        public int maxSelection = 5;
        public float minScale = 0.1F;
        public RectF clipRect = new RectF();
        public int dragIndex;
        public int baseStep;
        public int dragState;
        public int cellMargin;
        /**
         * Redraw task that beginSeekUpdate reposts on every call, so only the last of a fast
         * series of seek changes runs, 150 ms after it.
         */
        public Runnable invalidateTask;
        /**
         * Background style read by onDraw: 0 fills the collage area with backgroundPaint2, 1
         * stretches layoutBitmap over it, 2 also draws activePhoto nested copies.
         */
        public int mode;
        public RectF borderRect;
        public Rect boundsRect;
        public Paint strokePaint;
        public RectF bottomRect;
        /**
         * Number of nested frames drawn in mode 2; cellRects must hold at least this many entries.
         */
        public int activePhoto;
        public float cellWidth;
        public float cellHeight;
        public RectF[] cellRects;
        public float cellSize;
        public int borderWidth;
        public RectF selectionRect;
        public Matrix drawMatrix;
        public RectF clipBounds;
        public Paint borderPaint;
        /**
         * Per-page border paths, indexed like cellGroups; onDraw draws drag handles only when the
         * current page's path is closed.
         */
        public ArrayList<PathGroup> cellList;
        public float lastDistance;
        public Matrix baseMatrix;
        public float[] matrixValues2;
        public int overlayAlpha;
        public boolean isDragging2;
        public float dragDistance;
        public Paint fillPaint;
        public Paint backgroundPaint;
        public Paint dotPaint;
        public Paint backgroundPaint2;
        public float cornerRadius;
        public RectF contentBounds;
        /**
         * Index of the selected node on the current page, or -1 when nothing is selected;
         * hideSelection is the only place shown that resets it.
         */
        public int activeCell2;
        /**
         * One entry per layout page, each with a nodes array of equal length; borderWidth picks
         * the page that is drawn and edited.
         */
        public List<PathSelector> cellGroups;
        public Matrix cellMatrix;
        /**
         * Cleared and refilled by rebuildLayout with exactly one value per page, so its index
         * matches cellGroups.
         */
        public ArrayList<Float> cellScales;
        /**
         * Edit state read by applyMode (0, 1 or 2) and by rebuildLayout, which clears the
         * selection instead of just redrawing when it is 2.
         */
        public int editState;
        /**
         * Collage width and height as fractions of the view width; onDraw multiplies both by
         * getWidth(), so the area is ratioX*width by heightRatio*width.
         */
        public float ratioX;
        public float heightRatio;
        public PointF centerPoint;
        /**
         * Page index and strength value saved when applyMode enters state 1, so entering state 0
         * later can restore them.
         */
        public int gridStyle;
        public float angle;
        public int viewWidth;
        public int viewHeight;
        public Paint linePaint;
        public RectF frameRect;
        public b.i.m.c_2 gestureDetector;
        public Bitmap iconBitmap;

        /**
         * Forwards taps to the view's zoom and step helpers; the isLocked check gates only the
         * zoom calls.
         */
        public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (!isLocked) {
                    CollageView.zoomAt(getOuter().collageView, event.getX(), event.getY(), false);
                }
                CollageView view = collageView;
                if (view.borderWidth < 0) {
                    // A negative page index stops the double tap here and reports it unhandled, so
                    // computeStep is never reached.
                    return false;
                }
                CollageView.computeStep(view, 1);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Consumes confirmed single taps so the detector treats them as handled; the work
                // happens in onSingleTapUp.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (!isLocked) {
                    CollageView.zoomAt(getOuter().collageView, event.getX(), event.getY(), true);
                }
                return true;
            }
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
                    selectionPanel.setVisibility(View.VISIBLE);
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
            applyCornerRadius(cellSize);
            scaleCells(borderWidth, dragDistance, false);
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
                    cellGroups.get(i3).nodes[0].reinitialize(create.cells.get(i3).shapes.get(0), null, originX, originY, isFreeMode, 0, (int) (scale.x * size), (int) (scale.y * size), sPreviewMode);
                } else {
                    for (int i4 = 0; i4 < length; i4++) {
                        cellGroups.get(i3).nodes[i4].reinitialize(create.cells.get(i3).shapes.get(i4), null, originX, originY, isFreeMode, i4, (int) (scale.x * size), (int) (scale.y * size), sPreviewMode);
                    }
                }
                // The per-page value is stored before scaleCells runs so cellScales stays in step
                // with cellGroups.
                cellScales.add(Float.valueOf(minCornerValue(cellGroups.get(i3).nodes)));
                scaleCells(i3, dragDistance, false);
                if (!isFreeMode) {
                    for (CropOverlay baseTransformLayer : cellGroups.get(i3).nodes) {
                        baseTransformLayer.applyTransformAction(1, sPreviewMode);
                    }
                }
            }
            applyCornerRadius(cellSize);
            // The background fit is recomputed only when a layout bitmap exists.
            if (layoutBitmap != null) {
                fitBounds((float) layoutBitmap.getWidth(), (float) layoutBitmap.getHeight());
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
                loadLayout(CollageArtActivity.getEditMode(CollageArtActivity.this), false);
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
            selectionPanel.setVisibility(View.INVISIBLE);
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
                        cellGroups.get(borderWidth).nodes[i].drawImageAndShadow(canvas, width, height, i == activeCell2, isDragging2);
                    } else {
                        cellGroups.get(borderWidth).nodes[i].drawOverlay(canvas, width, height, clipLayer, selected, false, cellGroups.get(borderWidth).nodes.length == 1);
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
    }
}
