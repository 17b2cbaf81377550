/*
 * Shows a bitmap scaled to fit the view, with a movable crop rectangle over it, and converts that
 * rectangle back to bitmap-pixel positions. The constructor sets the sizes, the image-to-view
 * matrix, and the four corner and four edge-midpoint PointF objects. Later code changes those same
 * objects in place, and touch handling compares them by identity. onTouchEvent picks a corner,
 * then an edge (in free mode 0 only), or else a drag of the whole rectangle, and sends moves to
 * moveHandle or moveBy, both of which finish with updateHandles. setMode picks an aspect ratio and
 * recentres the rectangle through resetCropRect, and getLeftPos and its siblings map the result to
 * image coordinates.
 */
package crop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import app.drawing.util.DrawHelper;
import beautyroom.heart.crown.editor.R;
import app.imaging.ImageUtils;

public class CropView extends View {

  // Static Size
  public int padding = 50; // Total vertical or horizontal
  /** Offset for cropping rect. */
  public int offset;
  /**
   * Image bounds in view coordinates: left and top equal offset, and right and bottom come from
   * the scaled image size. Moves and clamps keep the rectangle inside this box.
   */
  public int top, bottom, left, right;
  /**
   * Smallest allowed distance between opposite crop edges; the constructor replaces it with a
   * sixth of the smaller view side.
   */
  public float minCropSize = 70f;
  /**
   * Defaults only; the constructor rescales all four from the smaller view side.
   */
  public float handleRadius = 25f, handleHalfHeight = 10f, handleHalfWidth = 15f, cornerRadius = 6f;

  /**
   * Scales by scale and then shifts by offset, so image pixel (px, py) is drawn at (offset +
   * px*scale, offset + py*scale).
   */
  public Matrix matrix;
  /* Scale Image */
  public int bitmapWidth, bitmapHeight;
  /**
   * Bitmap size after scaling, rounded to whole pixels.
   */
  public float scaledWidth, scaledHeight;

  /**
   * Scale between original image and view.
   */
  public float scale = 1f;

  public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Crop corners in view coordinates. Each edge value is stored twice (for example topLeft.x and
   * bottomLeft.x), and every mutator writes both copies.
   */
  public PointF topLeft, bottomLeft, topRight, bottomRight;
  /**
   * Derived from the corners by updateHandles and used for hit-testing and for drawing the edge
   * bars.
   */
  public PointF leftMid, rightMid, topMid, bottomMid;

  /**
   * Horizontal bars are 2*handleHalfWidth wide; the vertical ones swap the two half sizes.
   */
  public RectF topHandle, bottomHandle, leftHandle, rightHandle;

  /**
   * clearPaint uses DST_OUT, so drawing with it erases the dimming layer inside the crop
   * rectangle.
   */
  public Paint linePaint, borderPaint, handlePaint, clearPaint;

  public Bitmap bitmap;
  /**
   * Last pointer position during a whole-rectangle drag, so each move applies only the change
   * since the previous event.
   */
  public float lastTouchX, lastTouchY;

  /**
   * Point grabbed on ACTION_DOWN, compared by identity with the corner and midpoint fields. It is
   * null when the whole rectangle is being dragged or when nothing was hit.
   */
  public PointF activePoint;
  /**
   * Multiplier from bitmap pixels to the positions returned by the get*Pos methods.
   */
  public int pixelStep;
  /**
   * True while a touch that began inside the crop rectangle is dragging it.
   */
  public boolean moving;

  /** Aspect Ratio */
  public int mode;
  /**
   * Width divided by height for locked modes; resetCropRect sets width = height * aspectRatio.
   */
  public float aspectRatio;

  /**
   * Derives every size from the smaller of viewWidth and viewHeight and fits the bitmap into the
   * space left after padding, button room and the toolbar. If the bitmap is still null after
   * decoding, matrix, corners and handles stay null; onDraw, onTouchEvent and resetCropRect check
   * for this through topLeft.
   */
  public CropView(
    Context context, String filePath, int viewWidth, int viewHeight, Bitmap bitmap, int sampleSize) {
    super(context);

    // Provisional values from the default padding; they are replaced once the view size is used
    // below.
    offset = padding / 2;
    left = offset;
    top = left;
    pixelStep = 1;

    mode = 0;
    aspectRatio = 1;
    moving = false;

    // A supplied bitmap uses the caller's sampleSize as pixelStep.
    if (bitmap != null) {
      this.bitmap = bitmap;
      this.pixelStep = sampleSize;
    }
    else {
      int[] w = new int[1];
      int[] h = new int[1];
      // Otherwise the bitmap is decoded from filePath with the limit from getCacheSize, and
      // pixelStep takes the first value the decoder writes into w.
      this.bitmap = ImageUtils.decodeOrientedFile(filePath, ImageUtils.getCacheSize(context), w, h);
      this.pixelStep = w[0];
    }

    /* Object Creation */
    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setStrokeWidth(3);
    linePaint.setColor(Color.WHITE);
    borderPaint = new Paint(linePaint);
    borderPaint.setStrokeWidth(4);
    handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    handlePaint.setColor(Color.WHITE);
    clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    /* Size */
    float unit = Math.min(viewHeight, viewWidth);

    padding = (int) (unit / 15);
    // Padding is forced even so that offset is exactly half of it; 1065/15 truncates to 71, which
    // becomes 70 with offset 35.
    if (padding % 2 == 1) padding--;

    offset = padding / 2;
    left = offset;
    top = left;

    handleRadius = offset;
    minCropSize = unit / 6f;
    handleHalfHeight = unit / 40f;
    handleHalfWidth = unit / 30f;
    cornerRadius = unit / 50f;

    Resources res = context.getResources();
    // Vertical room below the image is reserved for the crop buttons (with 20% extra) and for the
    // toolbar.
    float crop_button_size = 1.2f * res.getDimension(R.dimen.crop_button_size);
    float toolbar_height = res.getDimension(R.dimen.toolbar_height);

    if (this.bitmap != null) {
      bitmapWidth = this.bitmap.getWidth();
      bitmapHeight = this.bitmap.getHeight();

      float ratioWidth = (float) (viewWidth - padding) / bitmapWidth;
      float ratioHeight =
        (viewHeight - padding - crop_button_size - toolbar_height) /
          (float) bitmapHeight;
      // Taking the smaller ratio fits the whole image. For example, a 2000-pixel-wide bitmap in a
      // 1080-wide view with padding 72 gets a width ratio of 1008/2000 = 0.504.
      scale = Math.min(ratioWidth, ratioHeight);

      matrix = new Matrix();
      matrix.postScale(scale, scale);
      // Scaling before translating keeps the offset in view pixels instead of scaling it too.
      matrix.postTranslate(offset, offset);

      scaledWidth = Math.round(bitmapWidth * scale);
      scaledHeight = Math.round(bitmapHeight * scale);

      PointF topLeft = new PointF(left, top);
      this.topLeft = new PointF(left, top);
      bottomLeft = new PointF(left, top + scaledHeight);
      topRight = new PointF(left + scaledWidth, top);
      bottomRight = new PointF(left + scaledWidth, top + scaledHeight);

      // bottom is measured from left because top equals left here; both are offset.
      right = (int) (left + scaledWidth);
      bottom = (int) (left + scaledHeight);

      leftMid = new PointF(left, top + scaledHeight / 2);
      rightMid = new PointF(right, top + scaledHeight / 2);
      topMid = new PointF(left + scaledWidth / 2, top);
      bottomMid = new PointF(left + scaledWidth / 2, bottom);

      topHandle = new RectF(
        topMid.x - handleHalfWidth, topMid.y - handleHalfHeight,
        topMid.x + handleHalfWidth, topMid.y + handleHalfHeight);
      bottomHandle = new RectF(
        bottomMid.x - handleHalfWidth, bottomMid.y - handleHalfHeight,
        bottomMid.x + handleHalfWidth, bottomMid.y + handleHalfHeight);
      leftHandle = new RectF(
        leftMid.x - handleHalfHeight, leftMid.y - handleHalfWidth,
        leftMid.x + handleHalfHeight, leftMid.y + handleHalfWidth);
      rightHandle = new RectF(
        rightMid.x - handleHalfHeight, rightMid.y - handleHalfWidth,
        rightMid.x + handleHalfHeight, rightMid.y + handleHalfWidth);
    }
  }

  /**
   * Recalculates the edge handles from the corners, no checking.
   */
  public void updateHandles() {
    // Reads only topLeft, topRight and bottomLeft, so the mutators must already have written each
    // edge's copy into these three corners.
    rightMid.x = topRight.x;
    leftMid.x = topLeft.x;
    topMid.y = topLeft.y;
    bottomMid.y = bottomLeft.y;

    // Midpoint as half the span plus the start; for example, top 36 and bottom 536 give 286.
    rightMid.y = (bottomLeft.y - topLeft.y) / 2 + topLeft.y;
    leftMid.y = rightMid.y;
    topMid.x = (topRight.x - topLeft.x) / 2 + topLeft.x;
    bottomMid.x = topMid.x;

    topHandle.set(
      topMid.x - handleHalfWidth, topMid.y - handleHalfHeight,
      topMid.x + handleHalfWidth, topMid.y + handleHalfHeight);
    bottomHandle.set(
      bottomMid.x - handleHalfWidth, bottomMid.y - handleHalfHeight,
      bottomMid.x + handleHalfWidth, bottomMid.y + handleHalfHeight);
    leftHandle.set(
      leftMid.x - handleHalfHeight, leftMid.y - handleHalfWidth,
      leftMid.x + handleHalfHeight, leftMid.y + handleHalfWidth);
    rightHandle.set(
      rightMid.x - handleHalfHeight, rightMid.y - handleHalfWidth,
      rightMid.x + handleHalfHeight, rightMid.y + handleHalfWidth);
  }

  /**
   * Drags the grabbed point to (x, y) after clamping it to the image bounds. Edge midpoints are
   * mapped to the corner that owns that edge, with the other coordinate frozen, so one branch per
   * corner serves all eight handles. A move that would leave the rectangle narrower or shorter
   * than minCropSize is dropped entirely.
   */
  public void moveHandle(PointF active, float x, float y) {
    // Restricts view
    if (x < left) x = left;
    if (x > right) x = right;
    if (y < left) y = left;
    if (y > bottom) y = bottom;

    // Sets so only needed coordinates exist
    if (active == leftMid) {
      active = topLeft;
      y = active.y;
    }
    else if (active == topMid) {
      active = topLeft;
      x = active.x;
    }
    else if (active == rightMid) {
      active = bottomRight;
      y = active.y;
    }
    else if (active == bottomMid) {
      active = bottomRight;
      x = active.x;
    }

    // Corner Widgets
    if (active == topLeft) {
      // In a locked mode the height follows the horizontal move: with aspectRatio 2, moving x
      // right by 20 moves y down by 10, keeping width/height fixed. If that pushes the top above
      // the image, the top is pinned and x is recomputed from the remaining height.
      if (mode != 0) {
        y = topLeft.y + (x - topLeft.x) / aspectRatio;
        if (y < left) {
          y = top;
          x = topRight.x - (bottomLeft.y - y) * aspectRatio;
        }
      }

      // The check runs before any field is written, so a rejected move leaves every corner
      // unchanged.
      if (x > topRight.x - minCropSize || y > bottomLeft.y - minCropSize) return;
      bottomLeft.x = x;
      leftMid.x = x;
      topLeft.x = x;
      topRight.y = y;
      topMid.y = y;
      topLeft.y = y;
    }
    else if (active == bottomLeft) {
      if (mode != 0) {
        y = bottomLeft.y + (bottomLeft.x - x) / aspectRatio;
        if (y > bottom) {
          y = bottom;
          x = bottomRight.x - (bottom - topLeft.y) * aspectRatio;
        }
      }

      if (x > bottomRight.x - minCropSize || y < topLeft.y + minCropSize) return;
      bottomLeft.x = x;
      leftMid.x = x;
      topLeft.x = x;
      bottomRight.y = y;
      bottomMid.y = y;
      bottomLeft.y = y;
    }
    else if (active == topRight) {
      if (mode != 0) {
        y = topRight.y + (topRight.x - x) / aspectRatio;
        // Same pinning for the top-right corner. Here x is derived through
        // DrawHelper.scaleAndOffset from the bottom edge, the pinned top, aspectRatio and the left
        // edge.
        if (y < top) {
          y = top;
          x = DrawHelper.scaleAndOffset(bottomRight.y, y, aspectRatio, topLeft.x);
        }
      }

      if (x < topLeft.x + minCropSize || y > bottomRight.y - minCropSize) return;
      bottomRight.x = x;
      rightMid.x = x;
      topRight.x = x;
      topLeft.y = y;
      topMid.y = y;
      topRight.y = y;
    }
    else if (active == bottomRight) {
      if (mode != 0) {
        y = bottomRight.y + (x - bottomRight.x) / aspectRatio;
        if (y > bottom) {
          y = bottom;
          x = DrawHelper.scaleAndOffset(y, topRight.y, aspectRatio, bottomLeft.x);
        }
      }

      if (x < bottomLeft.x + minCropSize || y < topRight.y + minCropSize) return;
      bottomRight.x = x;
      rightMid.x = x;
      topRight.x = x;
      bottomLeft.y = y;
      bottomMid.y = y;
      bottomRight.y = y;
    }
    else {
      // A null or unmatched point only refreshes the handles.
      updateHandles();
      return;
    }

    updateHandles();
  }

  /**
   * Uses strict inequalities, so a touch exactly on an edge does not start a drag.
   */
  public boolean isInside(float x, float y) {
    return x > topLeft.x &&
      x < bottomRight.x &&
      y > topLeft.y &&
      y < bottomRight.y;
  }

  /**
   * Centres the largest rectangle of aspectRatio that fits the scaled image, and does nothing
   * before the corners exist. Example: a 1000 by 500 image with ratio 1 is wider than the ratio,
   * so the rectangle is 500 by 500 and starts at left + 250.
   */
  public final void resetCropRect() {
    if (topLeft == null) return;
    // These offset values survive in whichever branch does not overwrite them: the top edge in the
    // wide case and the left edge in the tall case.
    topLeft.x = offset;
    topLeft.y = offset;
    bottomLeft.x = offset;
    topRight.y = offset;
    if (scaledWidth / scaledHeight > aspectRatio) {
      topLeft.x =
        bottomLeft.x =
          left + (scaledWidth - Math.round(scaledHeight * aspectRatio)) / 2;
      bottomLeft.y = bottom;
      bottomRight.y = bottom;
      topRight.x = topLeft.x + scaledHeight * aspectRatio;
      bottomRight.x = topLeft.x + scaledHeight * aspectRatio;
    }
    else {
      topLeft.y =
        topRight.y =
          top + (scaledHeight - Math.round(scaledWidth / aspectRatio)) / 2;
      bottomLeft.y =
        bottomRight.y =
          topRight.y + scaledWidth / aspectRatio;
      topRight.x = right;
      bottomRight.x = right;
    }
    updateHandles();
  }

  /**
   * Moves rect by the given offset without crossing the borders.
   *
   * @param dx change in x
   * @param dy change in y
   */
  public void moveBy(float dx, float dy) {
    // Each delta is shrunk so the rectangle stops at the image border without changing size; with
    // topLeft.x 40, left 36 and dx -10, dx becomes -4.
    if (topLeft.x + dx < left) dx = left - topLeft.x;
    if (topLeft.y + dy < left) dy = left - topLeft.y;
    if (bottomRight.x + dx > right) dx = right - bottomRight.x;
    if (bottomRight.y + dy > bottom) dy = bottom - bottomRight.y;

    topLeft.x += dx;
    topLeft.y += dy;
    bottomLeft.x += dx;
    bottomLeft.y += dy;
    topRight.x += dx;
    topRight.y += dy;
    bottomRight.x += dx;
    bottomRight.y += dy;

    updateHandles();
  }

  /**
   * Tests the edge midpoints in the order left, top, right, bottom. It returns the first whose
   * DrawHelper.scaleAndOffset value, built from the touch offsets, is below twice the squared
   * handleRadius (2592 when handleRadius is 36), or null if none matches.
   */
  public PointF findEdgeHandle(float touchX, float touchY) {
    float dx = touchX - leftMid.x;
    float radiusSquared =
      DrawHelper.scaleAndOffset(touchY, leftMid.y, touchY - leftMid.y, dx * dx);
    float threshold = handleRadius * handleRadius * 2;
    if (radiusSquared < threshold) return leftMid;

    dx = touchX - topMid.x;
    radiusSquared =
      DrawHelper.scaleAndOffset(touchY, topMid.y, touchY - topMid.y, dx * dx);
    if (radiusSquared < threshold) return topMid;

    dx = touchX - rightMid.x;
    radiusSquared =
      DrawHelper.scaleAndOffset(touchY, rightMid.y, touchY - rightMid.y, dx * dx);
    if (radiusSquared < threshold) return rightMid;

    dx = touchX - bottomMid.x;
    radiusSquared =
      DrawHelper.scaleAndOffset(touchY, bottomMid.y, touchY - bottomMid.y, dx * dx);
    if (radiusSquared < threshold) return bottomMid;

    return null;
  }

  /**
   * Same test as findEdgeHandle, applied to the corners in the order topLeft, bottomLeft,
   * topRight, bottomRight.
   */
  public PointF findCornerHandle(float touchX, float touchY) {
    float dx = touchX - topLeft.x;
    float radiusSquared =
      DrawHelper.scaleAndOffset(touchY, topLeft.y, touchY - topLeft.y, dx * dx);
    float threshold = handleRadius * handleRadius * 2;
    if (radiusSquared < threshold) return topLeft;

    dx = touchX - bottomLeft.x;
    radiusSquared =
      DrawHelper.scaleAndOffset(touchY, bottomLeft.y, touchY - bottomLeft.y, dx * dx);
    if (radiusSquared < threshold) return bottomLeft;

    dx = touchX - topRight.x;
    radiusSquared =
      DrawHelper.scaleAndOffset(touchY, topRight.y, touchY - topRight.y, dx * dx);
    if (radiusSquared < threshold) return topRight;

    dx = touchX - bottomRight.x;
    radiusSquared =
      DrawHelper.scaleAndOffset(touchY, bottomRight.y, touchY - bottomRight.y, dx * dx);
    if (radiusSquared < threshold) return bottomRight;

    return null;
  }

  public int getBottomPos() {
    // Converts from view to bitmap pixels by removing top, dividing by scale and multiplying by
    // pixelStep; negative results become 0. Example: y 536, top 36, scale 0.5 and pixelStep 2 give
    // 2000.
    int pos = Math.round((bottomRight.y - top) / scale) * pixelStep;
    return (pos < 0) ? 0 : pos;
  }

  public int getLeftPos() {
    // Same mapping for the left edge, measured from left.
    int pos = Math.round((topLeft.x - left) / scale) * pixelStep;
    return (pos < 0) ? 0 : pos;
  }

  public int getRightPos() {
    int pos = Math.round((bottomRight.x - left) / scale) * pixelStep;
    return (pos < 0) ? 0 : pos;
  }

  public int getTopPos() {
    int pos = Math.round((topLeft.y - top) / scale) * pixelStep;
    return (pos < 0) ? 0 : pos;
  }

  /*
   * Overrides.
   */
  @Override
  public void onDraw(Canvas canvas) {
    if (bitmap != null && !bitmap.isRecycled()) {
      canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }
    if (topLeft == null) return;

    // The dimming goes into an offscreen layer limited to the image, so DST_OUT can cut the crop
    // rectangle out of it before the layer is composited over the bitmap.
    int layer =
      canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
    canvas.drawColor(0x95000000);
    canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, clearPaint);
    canvas.restoreToCount(layer);

    float cx = topLeft.x;
    float cy = topLeft.y;
    // The loop draws lines at 0, 1/3, 2/3 and 3/3 of the width and height; the two outer lines in
    // each direction use the thicker borderPaint.
    float interval_x = (topRight.x - cx) / 3;
    float interval_y = (bottomLeft.y - cy) / 3;
    for (int i = 0; i < 4; i++) {
      if (i == 0 || i == 3) {
        canvas.drawLine(cx, topLeft.y, cx, bottomLeft.y, borderPaint);
        canvas.drawLine(topLeft.x, cy, topRight.x, cy, borderPaint);
      }
      else {
        canvas.drawLine(cx, topLeft.y, cx, bottomLeft.y, linePaint);
        canvas.drawLine(topLeft.x, cy, topRight.x, cy, linePaint);
      }
      cx += interval_x;
      cy += interval_y;
    }
    canvas.drawCircle(topLeft.x, topLeft.y, handleRadius, handlePaint);
    canvas.drawCircle(bottomLeft.x, bottomLeft.y, handleRadius, handlePaint);
    canvas.drawCircle(topRight.x, topRight.y, handleRadius, handlePaint);
    canvas.drawCircle(bottomRight.x, bottomRight.y, handleRadius, handlePaint);
    // Edge bars are drawn only in free mode, the only mode in which findEdgeHandle is consulted.
    if (mode == 0) {
      canvas.drawRoundRect(leftHandle, cornerRadius, cornerRadius, handlePaint);
      canvas.drawRoundRect(topHandle, cornerRadius, cornerRadius, handlePaint);
      canvas.drawRoundRect(rightHandle, cornerRadius, cornerRadius, handlePaint);
      canvas.drawRoundRect(bottomHandle, cornerRadius, cornerRadius, handlePaint);
    }
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
    // Reports padding plus the scaled bitmap size, replacing the size chosen by super.onMeasure.
    setMeasuredDimension(
      padding + Math.round(scale * bitmapWidth),
      padding + Math.round(scale * bitmapHeight)
    );
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returns true in every case so the view keeps receiving the gesture's later events.
    if (topLeft == null) return true;
    float x = event.getX();
    float y = event.getY();

    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        // Corners take precedence over edges, and edges are tested only in free mode. Only when
        // neither matches does a touch inside the rectangle start a whole-rectangle drag.
        activePoint = findCornerHandle(x, y);
        if (activePoint == null) {
          if (mode == 0)
            activePoint = findEdgeHandle(x, y);
          if (activePoint == null) {
            moving = isInside(x, y);
            lastTouchX = x;
            lastTouchY = y;
          }
        }
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        if (activePoint == null && moving) {
          moveBy(x - lastTouchX, y - lastTouchY);
          lastTouchX = x;
          lastTouchY = y;
        }
        else
          moveHandle(activePoint, x, y);
        break;
      }

      case MotionEvent.ACTION_UP: {
        PointF point = activePoint;
        // Ends any drag; a held handle stays in activePoint until the next ACTION_DOWN replaces
        // it.
        moving = false;
        if (point != null) break;
        moveHandle(activePoint, x, y);
        break;
      }
    }

    // Requests a redraw after every event.
    postInvalidate();
    return true;
  }

  /**
   * @param mode Integer between 0 and 10
   */
  public void setMode(int mode) {
    // An out-of-range value keeps the previous mode, and the rest of the method still runs with
    // it.
    if (mode >= 0 && mode < 11)
      this.mode = mode;

    if (this.mode == 0)
      aspectRatio = 1;

    // Ratios are width over height, so mode 2 (ratio 2) is landscape and mode 3 (ratio 0.5) is
    // portrait.
    switch (this.mode) {
      case 1:
        aspectRatio = 1;
        break;
      case 2:
        aspectRatio = 2;
        break;
      case 3:
        aspectRatio = 0.5f;
        break;
      case 4:
        aspectRatio = 1.5f;
        break;
      case 5:
        aspectRatio = ((float) 2) / 3f;
        break;
      case 6:
        aspectRatio = 4f / 3f;
        break;
      case 7:
        aspectRatio = 0.75f;
        break;
      case 8:
        aspectRatio = 0.8f;
        break;
      case 9:
        aspectRatio = 5 / 7f;
        break;
      case 10:
        aspectRatio = 16 / 9f;
        break;
    }
    // Free mode keeps the current rectangle; locked modes recentre it at the new ratio.
    if (this.mode != 0)
      resetCropRect();

    postInvalidate();
  }
}
