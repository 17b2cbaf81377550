/*
 * Lets the user trace a freehand outline over a bitmap, cuts the enclosed area out, and then draws
 * that cut-out as a fading trail of copies that follows later touches. onTouch collects points and
 * closes the outline when the finger returns near the first point or lifts away after enough
 * points; both routes call cropImage. cropImage builds the mask and cropped bitmap, sets cropReady
 * and notifies the listener, after which onDraw shows the copies and touches only move them. reset
 * returns the view to tracing.
 */
package app.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LassoCropView extends View implements View.OnTouchListener {
    /**
     * Half-width in view pixels of the square around the start point that counts as returning to
     * it; the comparisons are strict, so offsets up to 2 per axis match.
     */
    private static final int PIXELS = 3;

    public Paint outlinePaint;
    public Rect bounds;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap;
    public Bitmap maskBitmap;

    public boolean cropReady = false;
    public int imageCount;
    public Matrix matrix;
    public Paint imagePaint;
    public float boundLeft;
    public float boundTop;
    public float touchX;
    public float touchY;
    public Rect cropRect;
    public DashPathEffect dashEffect;

    public Paint paint;
    public Path path;
    public List<Point> points;
    public Point startPoint = null;
    public Point endPoint = null;

    // state used to close the path
    public boolean acceptingPoints = true;
    public boolean hasStartPoint = false;

    public int strokeColor = PaintStyles.accentColor;
    /**
     * True only inside captureBitmap, so the exported image leaves out the outline.
     */
    public boolean exporting = false;
    public boolean cropped = false;


    public OnCropListener cropListener;

    public interface OnCropListener {
        public void onCropFinished();
    }

    public List<Point> getPointsList() {
        return points;
    }

    public ArrayList<Point> getListPoint() {
        return (ArrayList<Point>) points;
    }

    public LassoCropView(Context context, Bitmap bm, OnCropListener listener) {
        super(context);

        imageCount = 5;
        matrix = new Matrix();
        imagePaint = new Paint();
        dashEffect = PaintStyles.createDashPathEffect();
        this.sourceBitmap = bm;
        this.cropListener = listener;
        init();

    }

    public int getBoundLeft() {
        return bounds.left;
    }

    public int getBoundTop() {
        return bounds.top;
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    public void setCroppedBitmap(Bitmap bm) {
        croppedBitmap = bm;
        invalidate();
    }

    public void setImageCount(int count) {
        imageCount = count;
        invalidate();
    }

    public Path getPath() {
        return path;
    }

    /**
     * paint draws the dashed trace while tracing; outlinePaint adds round joins and caps for the
     * outline shown after cropping.
     */
    public final void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        paint.setStrokeWidth(5);
        paint.setColor(strokeColor);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setPathEffect(dashEffect);
        outlinePaint.setStrokeWidth(5);
        outlinePaint.setColor(strokeColor);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        points = new ArrayList<>();
        hasStartPoint = false;
        setOnTouchListener(this);

    }

    public boolean isCropped() {
        return cropped;
    }

    public void reset() {

        // The old list is cleared and then replaced, so a list obtained earlier from getPointsList
        // stays empty and no longer follows this view.
        points.clear();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        paint.setStrokeWidth(5);
        paint.setColor(strokeColor);

        points = new ArrayList<>();
        hasStartPoint = false;

        cropReady = false;
        exporting = false;
        cropped = false;
        path = null;
        acceptingPoints = true;

        invalidate();
    }

    /**
     * draw runs synchronously into a bitmap sized like the source, so exporting is true only for
     * that call and view areas beyond the source size are cut off.
     */
    public Bitmap captureBitmap() {
        exporting = true;
        invalidate();
        Bitmap bitmapResult = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        draw(canvasResult);
        exporting = false;
        invalidate();
        return bitmapResult;
    }


    public void cropImage() {
        // Sized to the view, not the bitmap, because points are in view coordinates and onDraw
        // places the source at the view origin.
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), sourceBitmap.getConfig());
        Canvas maskCanvas = new Canvas(maskBitmap);

        Path path = new Path();
        if (this.path == null) {
            this.path = new Path();
        }
        this.path.reset();
        // Straight segments join the points; the local path feeds the mask and the field path is
        // what onDraw outlines after cropping.
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
                this.path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
                this.path.lineTo(points.get(i).x, points.get(i).y);
            }
        }

        // The default fill style paints the enclosed area opaque; SRC_IN then keeps source pixels
        // only there, leaving the rest of the mask transparent.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        maskCanvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(sourceBitmap, 0x00, 0x00, paint);

        // The region's bounds are the smallest rectangle around the path, clipped to the view. The
        // outline must enclose some area: an empty region gives zero width, which
        // Bitmap.createBitmap rejects.
        Region region = new Region();
        Region clip = new Region(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        region.setPath(path, clip);

        bounds = region.getBounds();
        boundLeft = bounds.left;
        boundTop = bounds.top;
        cropRect = bounds;
        croppedBitmap = Bitmap.createBitmap(maskBitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
        cropReady = true;
        cropped = true;
        invalidate();

        if (cropListener != null) {
            cropListener.onCropFinished();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
        }

        Path drawPath;
        Paint drawPaint;

        if (cropReady) {
            matrix.reset();
            matrix.setTranslate(boundLeft, boundTop);
            canvas.drawBitmap(croppedBitmap, matrix, imagePaint);

            // Half the crop's width and height, so the last copy is centred on the touch.
            float xDelta = (cropRect.right - boundLeft) / 2;
            float yDelta = (cropRect.bottom - boundTop) / 2;

            // Copy i sits i/imageCount of the way from the crop's place to the touch; drawing from
            // imageCount down to 0 leaves the opaque copy at the crop's place on top. imageCount
            // must not be zero, as it is a divisor.
            for (int i = imageCount; i >= 0; i--) {
                imagePaint.reset();
                matrix.reset();

                // With imageCount 5: i = 5 gives 0, raised to 25; i = 4 gives 51; i = 0 gives 255.
                int alpha = (100 - ((i * 100) / imageCount)) * 255 / 100;
                imagePaint.setAlpha(alpha != 0 ? alpha : 25);

                float xOffset = (touchX - xDelta) - boundLeft;
                float yOffset = (boundTop + (((touchY - yDelta) - boundTop) / imageCount * i));
                float xOffsetApplied = boundLeft + (xOffset / imageCount * i);

                matrix.setTranslate(xOffsetApplied, yOffset);

                canvas.drawBitmap(croppedBitmap, matrix, imagePaint);
            }
            if (exporting) {
                return;
            }
            drawPath = path;
            drawPaint = outlinePaint;
        } else {
            drawPath = new Path();
            boolean first = true;
            // Points are taken two at a time: each even-index point after the first is the control
            // point of a curve ending at the next point, and an unpaired last point gets a
            // straight line. With five points: moveTo p0, quadTo p2 to p3, lineTo p4; p1 is
            // unused.
            for (int i = 0; i < points.size(); i += 2) {
                Point point = points.get(i);
                if (first) {
                    first = false;
                    drawPath.moveTo(point.x, point.y);
                } else if (i < points.size() - 1) {
                    Point next = points.get(i + 1);
                    drawPath.quadTo(point.x, point.y, next.x, next.y);
                } else {
                    endPoint = points.get(i);
                    drawPath.lineTo(point.x, point.y);
                }
            }
            drawPaint = paint;
        }
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // get the point the user touched
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();

        // once cropped, touches move the cropped image
        if (cropReady) {
            touchX = event.getX();
            touchY = event.getY();
            invalidate();
            return true;
        }

        // Every event, moves included, adds one point while tracing. The first point is added
        // before it becomes startPoint, so it cannot close the outline by itself.
        if (acceptingPoints) {

            // if we are close enough to the start point, we want to connect the line
            // and prevent further drawing
            if (hasStartPoint && isNearPoint(startPoint, point)) {
                // The start point is appended again so the crop path ends where it began;
                // isNearPoint also needs at least 10 points, so early moves near the start do not
                // close it.
                points.add(startPoint);
                acceptingPoints = false;
                cropImage();
            } else {
                points.add(point);
            }
            if (!hasStartPoint) {
                startPoint = point;
                hasStartPoint = true;
            }
        }
        invalidate();

        int eventAction = event.getAction();

        switch (eventAction) {
            case MotionEvent.ACTION_UP:
                endPoint = point;

                // close the path automatically when the finger is lifted away from the start point
                if (acceptingPoints && points.size() > 12 && !isNearPoint(startPoint, endPoint)) {
                    acceptingPoints = false;
                    points.add(startPoint);
                    cropImage();
                }
                break;
        }
        return true;
    }

    /**
     * Helper function to see if two points are close enough to be considered the same point.
     * Sets the threshold to be PIXELS from each other
     */
    public final boolean isNearPoint(Point startPoint, Point endPoint) {
        int startX = startPoint.x;
        int startY = startPoint.y;
        int endX = endPoint.x;
        int endY = endPoint.y;

        // For start (100,100), (102,98) matches but (103,100) does not.
        return ((startX - PIXELS < endX) && (endX < startX + PIXELS))
                && ((startY - PIXELS < endY) && (endY < startY + PIXELS))
                && points.size() >= 10;
    }

}
