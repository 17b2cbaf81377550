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
package com.garreza.photo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.photo.custom.CircleSizePaint;
import com.garreza.photo.widgets.textsticker.DecorateView;

import app.path.model.CropOverlay;
import app.path.model.PathGroup;
import app.path.model.PathSegment;
import app.path.model.PathSelector;
import app.text.style.StyleBase;
import app.calrolia.CropFragment;
import app.imageutil.ImageUtils;
import app.photo.editor.imageutil.LoadingDialog;
import crop.gesture.RotationGesture;
import app.sticker.view.ItemSelectionListener;
import app.sticker.view.StickerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the collage editor; it receives sticker selection callbacks and view clicks and
 * keeps all editing state in public fields that the nested view and listeners read and write
 * directly.
 */
@SuppressLint("NewApi")
public class CollageArtActivity extends b.m.a.c_2 implements
        ItemSelectionListener, View.OnClickListener {

    /**
     * Static flag passed unchanged to setVertices and translateBy; being static, one value is
     * shared by every instance of the activity.
     */
    public static boolean sPreviewMode = false;

    // ------------------------------------------------------------------------
    // State fields
    // ------------------------------------------------------------------------

    public ImageButton actionButton;
    public LinearLayout bottomBar;
    /**
     * Starts at -1, the value this code uses for no selection.
     */
    public int activeIndex = -1;
    public RelativeLayout bottomBar2;
    public LinearLayout colorEditLayout;
    public LinearLayout filterPanel;
    public RelativeLayout bottomBar3;
    public ViewGroup containerView;
    public SeekBar sizeSeekBar;
    public CircleSizePaint circlePaint;
    public SeekBar brushSizeSeekBar;
    public LoadingDialog loadingDialog;
    public StickerHelper stickerHelper;
    public int canvasWidth;
    public CollageView collageView;
    public int screenWidth;
    public int screenHeight;
    public CropFragment cropFragment;
    public int selectedLayout;
    public NinePatchDrawable shadowDrawable;
    public Button doneButton;
    public SeekBar borderSeekBar;
    public SeekBar cornerSeekBar;
    public SeekBar spaceSeekBar;
    public SeekBar blurSeekBar;
    public SeekBar opacitySeekBar;
    public View selectedView;
    public Animation showAnimation;
    public TextView titleText;
    public Animation hideAnimation;
    public SeekBar textSizeSeekBar;
    public ImageView previewImage;
    public Animation fadeAnimation;
    public SeekBar shadowSeekBar;
    /**
     * Starts at 11.
     */
    public int maxImages = 11;
    /**
     * Both activity and context refer to this same instance, so inner classes can reach it without
     * a qualified this.
     */
    public Activity activity = this;
    public boolean isBusy = false;
    public Bitmap sourceBitmap = null;
    public Bitmap resultBitmap = null;
    public Context context = this;
    /**
     * Only the positive button acts: it calls togglePenMode, and any other button is ignored.
     */
    public DialogInterface.OnClickListener confirmListener = new ConfirmClickListener();
    /**
     * Switches the view's touch handling: when true, handle drags rotate and scale the selected
     * node and touches also go to the text config; when false, border segments of a closed path
     * can be dragged.
     */
    public boolean isFreeMode = false;
    /**
     * Starts at 1.0, meaning no zoom.
     */
    public float zoomFactor = 1.0F;
    public boolean isTextMode = false;
    public int textFragmentContainerId = beautyroom.heart.crown.editor.R.id.collage_text_view_fragment_container;

    // ------------------------------------------------------------------------
    // Media scanner helper
    // ------------------------------------------------------------------------

    public final class MediaScanner
            implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * Created and connected in the constructor; scanning can only start once the connected
         * callback arrives.
         */
        public MediaScannerConnection connection;
        public String filePath;
        public String mimeType;

        /**
         * Connecting is asynchronous, so the scan is requested later in onMediaScannerConnected
         * rather than here.
         */
        public MediaScanner(Context context, File file, String mime) {
            filePath = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        /**
         * The scan is requested only here, after the connection is ready.
         */
        @Override
        public void onMediaScannerConnected() {
            connection.scanFile(filePath, mimeType);
        }

        /**
         * Disconnects after the first completed scan, so each instance scans one file once.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }

    // ------------------------------------------------------------------------
    // CollageView — custom view holding the collage cells and their touch handling
    // ------------------------------------------------------------------------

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
        public b.i.m.c_2 gestureDetector;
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
        public int pressedIndex;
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
            gestureDetector.a(event);
            if (CollageArtActivity.this.isFreeMode) {
                getTextConfig(CollageArtActivity.this).handleTouch(event);
            }

            int action = event.getAction();
            // Masking removes the pointer index bits, so secondary pointer actions reach only the
            // ACTION_POINTER_UP case.
            int maskedAction = action & MotionEvent.ACTION_MASK;

            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN: {
                    pressedIndex = activeCell2;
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
                        zoomBy(targetx, targety, false);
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
                                    cellGroups.get(borderWidth).nodes[i].setVertices(cellGroups.get(borderWidth).nodes[i].vertices, sPreviewMode);
                                    scaleCells(borderWidth, dragDistance, true);
                                }

                                invalidate();
                                return true;
                            }

                            return true;
                        }

                        // With nothing selected, the finger movement goes to zoomBy.
                        if (activeCell2 < 0) {
                            zoomBy(moveX, moveY, false);
                        }

                        if (activeCell2 >= 0) {
                            // In free mode, dragging the bottom-right handle rotates the node
                            // around its center and scales it by the change in finger distance.
                            if (CollageArtActivity.this.isFreeMode && isDragging) {
                                cellWidths = cellGroups.get(borderWidth).nodes[activeCell2].mapCenter();
                                float currentAngle = -ImageUtils.computeAngle(moveX, moveY, cellWidths[0], cellWidths[1]);
                                float totalRotation = getRotationAngle(cellGroups.get(borderWidth).nodes[activeCell2].imageMatrix);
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
                                cellGroups.get(borderWidth).nodes[i].setVertices(cellGroups.get(borderWidth).nodes[i].vertices, sPreviewMode);
                                scaleCells(borderWidth, dragDistance, true);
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
                    float totalRotation = getRotationAngle(activeItem.imageMatrix);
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
                    }

                    if (Math.abs(90.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + 90.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    }

                    if (Math.abs(180.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + 180.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    }

                    if (Math.abs(-180.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
                        adjustedAngle = lastAngle + -180.0F - totalRotation;
                        rotationAngle = adjustedAngle;
                        isDragging2 = true;
                    }

                    if (Math.abs(-90.0F - (totalRotation - lastAngle + rotationAngle)) < 4.0F) {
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

        /**
         * Maps double and single taps onto the view; taps are ignored while the top-left handle is
         * pressed.
         */
        public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (!isLocked) {
                    // Calls zoomAt with false for a double tap, in contrast to true for a single
                    // tap.
                    zoomAt(CollageArtActivity.this.collageView, event.getX(), event.getY(), false);
                }
                // Reports the double tap as handled only when the group index is not negative,
                // after calling computeStep with 1.
                if (CollageArtActivity.this.collageView.borderWidth >= 0) {
                    computeStep(CollageArtActivity.this.collageView, 1);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Consumes the confirmed tap without acting; single taps are handled on tap-up
                // instead.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (!isLocked) {
                    zoomAt(CollageArtActivity.this.collageView, event.getX(), event.getY(), true);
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

                applyScaleMatrix(CollageView.this,
                        0, cellMatrix, getStepOffset(dragState), false);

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

    // ------------------------------------------------------------------------
    // Dialogs & listeners
    // ------------------------------------------------------------------------

    public class ResetClickListener implements DialogInterface.OnClickListener {
        /**
         * Calls adjustItem on the selected node, passing canvasWidth for both sizes, then
         * deselects the reset button.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            CollageView.adjustItem(collageView, collageView.activeCell2,
                    canvasWidth, canvasWidth);
            getResetButton(CollageArtActivity.this).setSelected(false);
        }
    }

    /**
     * Lets a dialog button just dismiss the dialog.
     */
    public class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    public class ConfirmClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Negative and neutral buttons do nothing.
            if (which != DialogInterface.BUTTON_POSITIVE) return;
            togglePenMode();
        }
    }

    // ------------------------------------------------------------------------
    // Hierarchy change listener for child views
    // ------------------------------------------------------------------------

    public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        /**
         * Every child added to the container must be a DecorateView, or the cast throws; when a
         * touch on it ends, its style gets the current canvas matrix.
         */
        @Override
        public void onChildViewAdded(View parent, View child) {
            ((DecorateView) child).setOnDecorateViewTouchUp(
                    new DecorateView.OnDecorateViewTouchUpListener() {
                        @Override
                        public void onDecorateTouchUp(StyleBase styleBase) {
                            Matrix matrix = getCanvasMatrix();
                            // A null canvas matrix leaves the style's matrix unchanged.
                            if (matrix != null) {
                                styleBase.setMatrix(matrix);
                            }
                        }
                    });
        }

        /**
         * Removal needs no handling.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    }

}
