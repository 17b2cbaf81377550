/*
 * Keeps a polygonal crop shape and one bitmap placed under it by imageMatrix, and draws the bitmap
 * clipped to that shape with an editing overlay on top. The polygon points, shifted by
 * offsetX/offsetY, become cropPath. initPaints copies that path to originalPath, records
 * cropBounds and frameRect, and then either lays out or centres the image, which creates
 * imageMatrix. Gestures and toolbar actions post changes onto imageMatrix and then keep its scale
 * within minScale..maxScale and, for container layouts outside circle mode, keep the image
 * covering cropBounds. drawImageAndShadow masks the image with the shape in an offscreen layer,
 * and drawOverlay draws the frame, handles and guides in image space.
 */
package app.path.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;

public class CropOverlay {
    /**
     * Polygon vertices in local coordinates; every path built from them is shifted by
     * offsetX/offsetY afterwards.
     */
    public PointF []points;
    public boolean circleMode;
    /**
     * Gap in image pixels between the image edge and the overlay frame; layoutCrop resets it to 25
     * divided by the image scale, so on screen it stays about 25 pixels wide.
     */
    public float margin = 25;
    public float baseStrokeWidth = 8;
    /**
     * Frame stroke width in image pixels, recomputed as baseStrokeWidth / scale before the frame
     * is drawn, so at scale 0.5 a base of 8 becomes 16 here and 8 on screen.
     */
    public float strokeWidth = baseStrokeWidth;
    /**
     * Scratch array reused by getScale to read imageMatrix without allocating.
     */
    public float [] scaleValues = new float[9];
    public Bitmap topLeftBitmap;
    public Bitmap bottomRightBitmap;
    public RectF imageRect = new RectF();
    /**
     * Shared two-float buffer used by the handle and hit tests and returned by mapCenter, so a
     * value read from mapCenter is overwritten by the next such call.
     */
    public float [] vertices = new float[2];
    public Matrix inverseMatrix = new Matrix();
    public NinePatchDrawable shadow;
    public float [] centerBuffer = new float[2];
    /**
     * Bounds that clampScale keeps the image scale within; set by setScaleLimits, setMinScaleFor
     * and updateMinScale.
     */
    public float minScale = 1, maxScale = 1;
    public int shadowPadding = 16;
    public int offsetY = 0, offsetX = 0;
    /**
     * Chooses how the mask is built and drawn: 1 and 4 offset the polygon corners with
     * computeCorner, 2 uses a rectangle, 3 a shape bitmap, 5 a TextEffect, and any other value
     * scales originalPath.
     */
    public int shapeType;

    public Bitmap image = null;
    public Bitmap shapeBitmap = null;
    public Matrix boundsBitmapMatrix = new Matrix();
    public Matrix frameBitmapMatrix = new Matrix();
    public int referenceSize;
    /**
     * Tilt angles in degrees. layoutCrop indexes this with m_angle, so m_angle must be 0 to 8.
     */
    public static final int[] ROTATION_DEGREES = {13,-13,-7,-12,11,8,-9,10,9};
    public RectF insetRect = new RectF();
    public int inset  = 2;
    public boolean clockwise = false;
    /**
     * A negative value is not a valid index, so shapeType 5 drawing needs a real index, which only
     * the second constructor sets.
     */
    public int styleIndex = -1;// index into TextEffect.effects

    /**
     * Rebuilds cropPath as a closed polygon through points in their local coordinates; callers add
     * the offset themselves. With isVertices the existing Path object is reset and reused,
     * otherwise a new object replaces it. EVEN_ODD makes areas covered twice by a self-crossing
     * outline render as holes. points must hold at least one vertex.
     */
    public void buildCropPath(boolean isVertices) {

        if (isVertices && cropPath!=null) {
            cropPath.reset();
        }else{
            cropPath = new Path();
        }

        cropPath.setFillType(Path.FillType.EVEN_ODD);
        cropPath.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++)
            cropPath.lineTo(points[i].x, points[i].y);
        cropPath.lineTo(points[0].x, points[0].y);
        cropPath.close();
    }

    /**
     * Stores geometry and image, builds the offset crop path, then calls initPaints. The path must
     * exist before initPaints because that copies it to originalPath and measures cropBounds, and
     * imageWidth/imageHeight must be set first because positioning reads them. The circleMode
     * argument is also passed on as initPaints' isLayoutCrop flag, so circle mode takes the
     * layoutCrop route and other modes take centerImage.
     */
    public CropOverlay(PointF[] inputs, Bitmap uri, int[] residentArgal,
                       int _offsetX, int _offsetY,
                       boolean circleMode,
                       int m_angle, boolean isCompress,
                       Bitmap topLeft , Bitmap bottomRight,
                       int size,
                       int type, boolean _clockwise,
                       int boundaryX, int boundaryY, boolean isRotate
                       ) {

        points = inputs;

        this.offsetX =  _offsetX;
        this.offsetY = _offsetY;
        topLeftBitmap = topLeft;
        bottomRightBitmap = bottomRight;
        referenceSize = size;
        this.circleMode = circleMode;
        clockwise = _clockwise;

        buildCropPath(false);
        cropPath.offset(_offsetX, _offsetY);

        image = uri;
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        shapeType = type;
        this.boundaryX = boundaryX;
        this.boundaryY = boundaryY;

        initPaints(circleMode, m_angle, false, 0, 0, isRotate);

    }

    /**
     * Same setup as the first constructor but fixes shapeType at 5, so the mask is drawn by
     * TextEffect.effects[styleIndex] and styleIndex must be a valid index into that array.
     */
    public CropOverlay(PointF[] inputs, Bitmap uri, int[] residentArgal,
                       int _offsetX, int _offsetY,
                       boolean circleMode,
                       int m_angle, boolean isCompress,
                       Bitmap topLeft , Bitmap bottomRight,
                       int size,
                       boolean _clockwise,
                       int styleIndex, int boundaryX, int boundaryY, boolean isRotate
    ) {

        points = inputs;

        this.offsetX =  _offsetX;
        this.offsetY = _offsetY;
        topLeftBitmap = topLeft;
        bottomRightBitmap = bottomRight;
        referenceSize = size;
        this.circleMode = circleMode;
        clockwise = _clockwise;

        buildCropPath(false);
        cropPath.offset(_offsetX, _offsetY);

        image = uri;
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        shapeType = 5;
        this.styleIndex = styleIndex;
        this.boundaryX = boundaryX;
        this.boundaryY = boundaryY;

        initPaints(circleMode, m_angle, false, 0, 0, isRotate);

    }

    /**
     * Current mask outline in canvas coordinates; updateShape and setInset rewrite it while
     * originalPath keeps the shape captured in initPaints.
     */
    public Path cropPath;

    public float [] matrixValues = new float[9];
    /**
     * Returns atan2(skewX, scaleX) rounded to whole degrees, between -180 and 180. For a pure
     * rotation of θ, Android stores -sin θ in MSKEW_X, so postRotate(90) on an identity matrix
     * reads back as -90 here. Writes into the shared matrixValues buffer.
     */
    public float getRotationDegrees(Matrix matrix) {
        matrix.getValues(matrixValues);
        return Math.round(Math.atan2(
                matrixValues[Matrix.MSKEW_X],
                matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * Distance from p to the line through s and e: the numerator is the absolute cross product of
     * e-s and p-s, divided by the square root of the value DrawHelper.scaleAndOffset returns from
     * the segment's components. layoutCrop uses it to rank image corners by closeness to an edge.
     */
    public float pointLineDistance(PointF s, PointF e, PointF p) {
        return Math.abs((e.y - s.y) * (p.x - s.x) - (e.x - s.x) * (p.y - s.y)) /
                (float) Math.sqrt(DrawHelper.scaleAndOffset(e.y, s.y, e.y - s.y, (e.x - s.x) * (e.x - s.x)));
    }

    /**
     * Paints the shape bitmap into the mask layer for shapeType 3.
     */
    public Paint imagePaint;
    /**
     * Outline drawn along cropPath when drawOutput is set; width and colour are reapplied from
     * TextEffect before each use.
     */
    public Paint borderPaint;

    /**
     * Scale that makes the image cover bounds: the larger of the width and height ratios. Example:
     * bounds 400x300 and an 800x400 image give sx 0.5 and sy 0.75, so 0.75, and the image becomes
     * 600x300, overflowing horizontally.
     */
    public final float fitScale(RectF bounds) {
        float sx = bounds.width()/imageWidth;
        float sy = bounds.height() / imageHeight;
        return (sx < sy)? sy : sx;
    }

    /**
     * Action codes accepted by applyTransformAction.
     */
    private static final int TRANSFORM_RESET = 0;
    private static final int TRANSFORM_CENTER = 1;
    private static final int TRANSFORM_ROTATE_LEFT_90 = 2;
    private static final int TRANSFORM_ROTATE_RIGHT_90 = 3;
    private static final int TRANSFORM_FLIP_HORIZONTAL = 4;
    private static final int TRANSFORM_FLIP_VERTICAL = 5;
    private static final int TRANSFORM_TILT_LEFT = 6;
    private static final int TRANSFORM_TILT_RIGHT = 7;
    private static final int TRANSFORM_ZOOM_IN = 8;
    private static final int TRANSFORM_ZOOM_OUT = 9;
    private static final int TRANSFORM_NUDGE_LEFT = 10;
    private static final int TRANSFORM_NUDGE_RIGHT = 11;
    private static final int TRANSFORM_NUDGE_DOWN = 12;
    private static final int TRANSFORM_NUDGE_UP = 13;

    /**
     * Maps image pixels to canvas coordinates; it is created by centerImage or layoutCrop, so it
     * is null until initPaints has run one of them.
     */
    public Matrix imageMatrix;
    /**
     * Applies one toolbar action to imageMatrix around the image's current centre, then re-clamps.
     * Returns 0 when applied, 1 or 2 when zoom is already at maxScale or minScale, and 3 to 6 when
     * a nudge is refused because, in a non-circle container, the image edge already meets the crop
     * edge on that side. Unknown codes only re-clamp.
     */
    public int applyTransformAction(int type, boolean isContainer) {
        // Nudge steps default to 1% of the image size while unset: a 2000x1500 image moves 20 by
        // 15 pixels per nudge.
        if (stepX <= 0.5f) stepX = imageWidth/100f;
        if (stepY <= 0.5f) stepY = imageHeight/100f;
        // getCenter returns a shared object, so this pivot is only valid until the next getCenter
        // call, such as the one inside clampScale.
        PointF center = getCenter();

        switch (type) {
            case TRANSFORM_ROTATE_LEFT_90:
                imageMatrix.postRotate(90f, center.x, center.y);
                // After a quarter turn the image's width and height swap relative to the crop, so
                // in container mode the limits are recomputed for the rotated size and the scale
                // is set exactly to the new minimum, making the image just cover cropBounds.
                if (!circleMode && isContainer) {
                    updateMinScale();
                    float scale = getScale();
                    float scaleAmount = minScale / scale;
                    imageMatrix.postScale(scaleAmount, scaleAmount, center.x, center.y);
                }
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_ROTATE_RIGHT_90:
                imageMatrix.postRotate(-90f, center.x, center.y);
                if (!circleMode && isContainer) {
                    updateMinScale();
                    float scale = getScale();
                    float scaleAmount = minScale / scale;
                    imageMatrix.postScale(scaleAmount, scaleAmount, center.x, center.y);
                }
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_FLIP_HORIZONTAL:
                imageMatrix.postScale(-1, 1, center.x, center.y);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_FLIP_VERTICAL:
                imageMatrix.postScale(1, -1, center.x, center.y);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_TILT_LEFT:
                imageMatrix.postRotate(-10f, center.x, center.y);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_TILT_RIGHT:
                imageMatrix.postRotate(10f, center.x, center.y);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_ZOOM_IN: {
                float scale = getScale();
                // No zoom once the scale reaches maxScale; otherwise one step multiplies it by
                // zoomInFactor and clampScale trims any overshoot.
                if (scale >= maxScale) return 1;
                imageMatrix.postScale(zoomInFactor, zoomInFactor, center.x, center.y);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;
            }
            case TRANSFORM_ZOOM_OUT:{

                float scale = getScale();
                if (scale <= minScale) return 2;
                imageMatrix.postScale(zoomOutFactor, zoomOutFactor, center.x, center.y);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;
            }
            case TRANSFORM_NUDGE_LEFT:
                // Maps the whole image to canvas space to see whether its right edge already meets
                // the crop's right edge; moving further left would then uncover the crop.
                imageRect.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(imageRect);
                if (imageRect.right <= cropBounds.right && !circleMode && isContainer) return 3;
                imageMatrix.postTranslate(-stepX, 0);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;
            case TRANSFORM_NUDGE_RIGHT:
                imageRect.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(imageRect);
                if (imageRect.left >= cropBounds.left && !circleMode && isContainer) return 4;
                imageMatrix.postTranslate(stepX, 0);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;
            case TRANSFORM_NUDGE_UP:
                imageRect.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(imageRect);
                if (imageRect.top >= cropBounds.top && !circleMode && isContainer) return 6;
                imageMatrix.postTranslate(0, stepY);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;
            case TRANSFORM_NUDGE_DOWN:
                imageRect.set(0, 0, imageWidth, imageHeight);
                imageMatrix.mapRect(imageRect);
                if (imageRect.bottom <= cropBounds.bottom && !circleMode && isContainer) return 5;
                imageMatrix.postTranslate(0, -stepY);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            case TRANSFORM_CENTER:
                // Passing false as the first argument makes centerImage fit to cropBounds rather
                // than frameRect.
                centerImage(false, isContainer);
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);

                break;

            case TRANSFORM_RESET:
                // Contain fit inside cropBounds; clampScale may then raise it to minScale, and the
                // crop clamp shifts it in container mode.
                centerAndFit();
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;

            default:
                clampScale();
                if (!circleMode)
                    clampImageToCrop(false, isContainer);
                break;
        }
        return 0;
    }



    /**
     * Finds the new position of vertex b when the outline through a, b and c is moved by m: each
     * adjoining segment is shifted along its unit normal and the two shifted lines are
     * intersected. The x part of a normal is scaled by one factor and the y part by another, each
     * doubled to 2m when the segment lies on x=0, y=0, x=boundaryX or y=boundaryY. With clockwise
     * set, a negative turn at b mirrors the result through b. b must differ from a and c; a
     * zero-length segment gives a zero normal length and NaN coordinates.
     */
    public PointF computeCorner(PointF a, PointF b, PointF c, float m) {
        // turn direction at b, only evaluated when clockwise is set
        int direction = clockwise ?
                (int) Math.signum((c.y - b.y) * (b.x - a.x) - (b.y - a.y) * (c.x - b.x)) : 1;
        // Example: with m 10, a segment b-c lying on x=0 gets vertical 20 and horizontal 10, so it
        // moves twice as far in x as in y.
        float vertical = (c.x == 0 && b.x == 0) ? m * 2 : m;
        float horizontal = (c.y == 0 && b.y == 0) ? m * 2 : m;
        if (c.x == boundaryX && b.x == boundaryX) {
            vertical = m * 2;
        }
        if (c.y == boundaryY && b.y == boundaryY) {
            horizontal = m * 2;
        }

        // Both opposite normals of b-c are built so that both shifted copies, p-q and r-s, exist
        // for the comparison below to choose between.
        PointF normal1 = new PointF(-(c.y - b.y), c.x - b.x);
        PointF normal2 = new PointF(c.y - b.y, -(c.x - b.x));

        float length1 = normal1.length();
        normal1.set(normal1.x / length1, normal1.y / length1);
        PointF p = new PointF(c.x + normal1.x * vertical, c.y + normal1.y * horizontal);
        PointF q = new PointF(b.x + normal1.x * vertical, b.y + normal1.y * horizontal);
        float length2 = normal2.length();
        normal2.set(normal2.x / length2, normal2.y / length2);
        PointF r = new PointF(c.x + normal2.x * vertical, c.y + normal2.y * horizontal);
        PointF s = new PointF(b.x + normal2.x * vertical, b.y + normal2.y * horizontal);

        // keep the offset of segment b-c that lies closer to a
        if (DrawHelper.scaleAndOffset(a.y, p.y, a.y - p.y, (a.x - p.x)*(a.x - p.x))
            < DrawHelper.scaleAndOffset(a.y, r.y, a.y - r.y, (a.x - r.x) * (a.x - r.x))
        ) {
            r = p;
            s = q;
        }

        float _vertical = (a.x == 0 && b.x == 0) ? m * 2 : m;
        float _horizontal = (a.y == 0 && b.y == 0) ? m * 2 : m;
        if (a.x == boundaryX && b.x == boundaryX) {
            _vertical = m * 2;
        }
        if (a.y == boundaryY && b.y == boundaryY) {
            _horizontal = m * 2;
        }
        PointF normal3 = new PointF(-(b.y - a.y), b.x - a.x);
        PointF normal4 = new PointF(b.y - a.y, -(b.x - a.x));
        float length3 = normal3.length();
        normal3.set(normal3.x / length3, normal3.y / length3);

        PointF A = new PointF(b.x + normal3.x * _vertical, b.y + normal3.y * _horizontal);
        PointF B = new PointF(a.x + normal3.x * _vertical, a.y + normal3.y * _horizontal);
        float length4 = normal4.length();
        normal4.set(normal4.x / length4, normal4.y / length4);
        PointF C = new PointF(b.x + normal4.x * _vertical, b.y + normal4.y * _horizontal);
        PointF D = new PointF(a.x + normal4.x * _vertical, a.y + normal4.y * _horizontal);


        // keep the offset of segment a-b that lies closer to c
        if (DrawHelper.scaleAndOffset(c.y, A.y, c.y - A.y, (c.x - A.x)*(c.x - A.x))
                < DrawHelper.scaleAndOffset(c.y, C.y, c.y - C.y, (c.x - C.x)*(c.x - C.x))
                )
            C = A;
        else
            B = D;


        // If the two kept lines are parallel, as when a, b and c are collinear, intersectLines
        // divides by zero.
        PointF intersection = intersectLines(r, s, C, B);// intersection of the two offset lines
        PointF outer = new PointF();
        outer.set(intersection);

        if (direction < 0)// mirror through b
            outer.set(2 * b.x - outer.x, 2 * b.y - outer.y);

        return outer;
    }

    /**
     * Intersects the infinite line through a and b with the one through c and d, each written as
     * a0*x + b0*y + c0 = 0, with a0 and b0 from the point differences and the constant from
     * DrawHelper.scaleAndOffset. x comes from Cramer's rule; y is solved from the first line, or
     * from the second when the first is vertical (b0 == 0). Parallel lines make the denominator
     * zero and give infinite or NaN coordinates.
     */
    public PointF intersectLines(PointF a, PointF b, PointF c, PointF d) {
        final float a0 = a.y - b.y;
        final float b0 = b.x - a.x;
        final float c0 = DrawHelper.scaleAndOffset(b.y, a.y, a.x, (a.x - b.x)*a.y);
        final float a1 = c.y - d.y;
        final float b1 = d.x - c.x;
        final float c1 = DrawHelper.scaleAndOffset(d.y, c.y, c.x, (c.x - d.x)*c.y);
        final float x = (c1 * b0 - c0 * b1) / (b1 * a0 - b0 * a1);
        final float y = b0 != 0 ?
                (-x * a0 - c0) / b0 :
                (-a1 * x - c1) / b1;
        return new PointF(x, y);
    }


    /**
     * Image-space rectangle grown by margin on each side; the frame is drawn on it and the two
     * handles sit on its top-left and bottom-right corners. Created in layoutCrop's non-compress
     * branch and refreshed by drawOverlay.
     */
    public RectF shadowRect;
    /**
     * Brings the scale back into minScale..maxScale with one uniform post-scale around the image
     * centre. Example: scale 0.4 with minScale 0.5 gives a factor of 1.25. Position is not clamped
     * here.
     */
    public void clampScale() {
        float currentScale = getScale();
        PointF center = getCenter();
        // Clamp the scale
        if (currentScale < minScale) {
            float scaleAmount = minScale / currentScale;
            imageMatrix.postScale(scaleAmount, scaleAmount, center.x, center.y);

        }

        if (currentScale > maxScale) {
            float scaleAmount = maxScale / currentScale;
            imageMatrix.postScale(scaleAmount, scaleAmount, center.x, center.y);

        }

    }

    /**
     * cropBounds as first measured in initPaints; updateShape scales around it, and the erase step
     * and the frame bitmap matrix use it, while cropBounds follows the changed path.
     */
    public RectF frameRect;

    public float []centerPoints = new float[2];

    /**
     * Pivots on where the image centre currently lands on the canvas. The halves use integer
     * division, so an 801-pixel-wide image pivots at x 400. Unlike scaleAroundCenter, no clamp
     * follows.
     */
    public void rotateAroundCenter(float angle) {
        // save current center location
        centerPoints[0] = imageWidth / 2;
        centerPoints[1] = imageHeight / 2;
        imageMatrix.mapPoints(centerPoints);
        // perform rotation
        imageMatrix.postRotate(angle, centerPoints[0], centerPoints[1]);
    }

    /**
     * Same pivot as rotateAroundCenter, followed by clampScale, so a factor that would exceed the
     * limits is pulled back.
     */
    public void scaleAroundCenter(float scaleX, float scaleY) {
        // save current center location
        centerPoints[0] = imageWidth / 2;
        centerPoints[1] = imageHeight / 2;
        imageMatrix.mapPoints(centerPoints);
        imageMatrix.postScale(scaleX, scaleY, centerPoints[0], centerPoints[1]);
        clampScale();
    }

    /**
     * Nudge distances in canvas pixels; applyTransformAction fills them in when they are 0.5 or
     * less.
     */
    public float stepX = 0, stepY = 0;
    /**
     * 0.95 and 1.05 are not inverses: one zoom out then one zoom in leaves 0.9975 of the starting
     * scale.
     */
    public float zoomOutFactor = 0.95f;
    public float zoomInFactor = 1.05f;

    /**
     * Rebuilds cropPath grown or shrunk by the first argument, then re-measures cropBounds. Types
     * 1 and 4 offset every polygon corner through buildInsetPath, with type 4 using twice the
     * amount. Type 2 insets boundsRect, which must be assigned before this branch runs, and other
     * types scale originalPath about frameRect's centre.
     */
    public void updateShape(float lowerLimitOfMaximumUserOutput, float lowerLimitOfMaximum, float getMask) {
        if (shapeType == 1 || shapeType == 4) {
            float inset = shapeType == 4? 2*lowerLimitOfMaximumUserOutput : lowerLimitOfMaximumUserOutput;
            buildInsetPath(points, cropPath, inset);
        }else if (shapeType == 2) {
            setInset(lowerLimitOfMaximumUserOutput);
        }else{
            // The scale removes twice the value from each side. Example: width 400 and value 10
            // give (400 - 40) / 400 = 0.9, a 360-wide path, 20 narrower on each side.
            float toScaleX = (frameRect.width() - 4*lowerLimitOfMaximumUserOutput)/ frameRect.width();
            float toScaleY = (frameRect.height() - 4*lowerLimitOfMaximumUserOutput)/ frameRect.height();
            frameMatrix.reset();
            frameMatrix.setScale(toScaleX, toScaleY , frameRect.centerX(), frameRect.centerY());
            // Transforming from originalPath into cropPath keeps repeated calls from compounding.
            originalPath.transform(frameMatrix, cropPath);
        }

        cropPath.computeBounds(cropBounds, true);

        // The shape bitmap matrices depend on cropBounds, so they are refreshed only after the new
        // bounds are computed.
        if (shapeType == 3)
            updateBitmapMatrices();
    }


    /**
     * Pinch zoom about the gesture focus. The scale is clamped but the position is not.
     */
    public void scaleAroundPoint(float scaleFactorX, float scaleFactorY, float pivotX, float pivotY) {
        imageMatrix.postScale(scaleFactorX, scaleFactorY, pivotX, pivotY);
        clampScale();
    }

    /**
     * Drag by a canvas distance. Outside circle mode, clampImageToCrop then pulls the image back
     * in container layouts if the move opened a gap.
     */
    public void translateBy(float distanceX, float distanceY, boolean isContainer) {
        imageMatrix.postTranslate(distanceX, distanceY);
        if (!circleMode)
            clampImageToCrop(false, isContainer);
    }

    /**
     * Derives zoom limits from a fitting scale. Circle mode or non-container layouts allow zooming
     * out to half of it, containers only to the fit itself. The upper limit is twice the fit in
     * circle mode and four times it otherwise. Example: a fit of 0.6 in a container gives
     * 0.6..2.4; in circle mode it gives 0.3..1.2.
     */
    public void setScaleLimits(float minSuitable, boolean isContainer) {
        if (circleMode || !isContainer)
            minScale = minSuitable / 2;
        else
            minScale = minSuitable;
        maxScale = circleMode ? minSuitable * 2 : minSuitable * 4;
    }

    /**
     * Only the lower limit changes. && binds tighter than ||, so the half-scale case is circle
     * mode, or a layout that is neither a container nor rotated.
     */
    public void setMinScaleFor(float minSuitable, boolean isRotate, boolean isContainer) {
        minScale = circleMode || !isContainer && !isRotate ? minSuitable / 2 : minSuitable;
    }

    /**
     * Paints the polygon into the offscreen layer; its alpha decides where the image shows
     * through.
     */
    public Paint fillPaint;
    /**
     * Axis-aligned bounds of cropPath in canvas coordinates; most fitting and clamping is measured
     * against it.
     */
    public RectF cropBounds;

    /**
     * Places the image when the crop is laid out. With isCompress the existing matrix is kept and
     * only corrected: if none of the image's four mapped corners falls in the preferred rectangle
     * at offsetX/offsetY, the image is moved vertically toward it. Otherwise the matrix is rebuilt
     * by centerAndFit. Scale limits and overlay sizes are then derived from the fitted scale, the
     * image is tilted by ROTATION_DEGREES[m_angle] around the crop centre, and the frame and
     * border paints are configured.
     */
    public final void layoutCrop(int m_angle, boolean isCompress,
                            int imagePreferWidth, int imagePreferHeight,boolean isRotate) {
        if (isCompress) {
            float [] imageVertices = new float [] {
                    0, 0,
                    imageWidth, 0,
                    imageWidth, imageHeight,
                    0, imageHeight
            };
            imageMatrix.mapPoints(imageVertices);
            // Any corner inside the preferred area means no correction, hence the empty branch.
            if (new RectF(offsetX, offsetY, imagePreferWidth + offsetX, imagePreferHeight + offsetY).contains(imageVertices[0], imageVertices[1])
                    || new RectF(offsetX, offsetY, imagePreferWidth + offsetX, imagePreferHeight + offsetY).contains(imageVertices[2], imageVertices[3])
                    || new RectF(offsetX, offsetY, imagePreferWidth + offsetX, imagePreferHeight + offsetY).contains(imageVertices[4], imageVertices[5])
                    || new RectF(offsetX, offsetY, imagePreferWidth + offsetX, imagePreferHeight + offsetY).contains(imageVertices[6], imageVertices[7])) {

            } else {
                // no image corner inside the preferred area: pull the image back vertically
                PointF pref2, pref1 = new PointF( offsetX, offsetY);
                PointF pref3 = new PointF( offsetX + imagePreferWidth, offsetY);

                float [] distances = new float []{
                        0f, 0f, 0f, 0f
                };

                // The edge chosen depends only on the first mapped corner: a corner above offsetY
                // selects the top edge of the preferred area, otherwise its bottom edge is used.
                if (imageVertices[1] < offsetY) {

                    PointF pri = new PointF();
                    pri.set(imageVertices[0], imageVertices[1]);
                    distances[0] = pointLineDistance(pref1, pref3, pri);
                    pri.set(imageVertices[2 * 1], imageVertices[2 * 1 + 1]);
                    distances[1] = pointLineDistance(pref1, pref3, pri);
                    pri.set(imageVertices[2 * 2], imageVertices[2 * 2 + 1]);
                    distances[2] = pointLineDistance(pref1, pref3, pri);
                    pri.set(imageVertices[2 * 3], imageVertices[2 * 3 + 1]);
                    distances[3] = pointLineDistance(pref1, pref3, pri);
                    // The corner closest to that edge is moved to 120 pixels inside it. Example:
                    // offsetY 0 and the nearest corner at y -300 give a shift of 0 + 120 - (-300)
                    // = 420.
                    int index = getMinDistanceIndex(distances);

                    float ellipseVPoint = 60f*2;
                    imageMatrix.postTranslate(0, offsetY + ellipseVPoint-imageVertices[2 * index + 1]);
                } else {
                    pref1 = new PointF(offsetX , offsetY + imagePreferHeight);
                    pref2 = new PointF( offsetX + imagePreferWidth, offsetY + imagePreferHeight);

                    PointF pri = new PointF();
                    pri.set(imageVertices[0], imageVertices[1]);
                    distances[0] = pointLineDistance(pref1, pref2, pri);
                    pri.set(imageVertices[2 * 1], imageVertices[2 * 1 + 1]);
                    distances[1] = pointLineDistance(pref1, pref2, pri);
                    pri.set(imageVertices[2 * 2], imageVertices[2 * 2 + 1]);
                    distances[2] = pointLineDistance(pref1, pref2, pri);
                    pri.set(imageVertices[2 * 3], imageVertices[2 * 3 + 1]);
                    distances[3] = pointLineDistance(pref1, pref2, pri);
                    int index = getMinDistanceIndex(distances);
                    float ellipseVPoint = 60f*2;
                    imageMatrix.postTranslate(0, offsetY + imagePreferHeight - ellipseVPoint-imageVertices[2 * index + 1]);
                }
            }
        }else{
            imageMatrix = new Matrix();
            centerAndFit();
            float scale = getScale();
            setScaleLimits(scale, isRotate);
            // The overlay is later drawn through imageMatrix, so dividing by the image scale keeps
            // it a constant size on screen: at scale 0.5, stroke 8 becomes 16 image pixels and the
            // margin becomes 50.
            strokeWidth = baseStrokeWidth * (1/scale);
            margin = (1/scale) * 25;

                // The pivot is the crop centre, not the image centre, so the tilt also moves the
                // image when the two differ.
                imageMatrix.postRotate(
                        ROTATION_DEGREES[m_angle],
                        cropBounds.left + (cropBounds.width() / 2),
                        cropBounds.top + (cropBounds.height() / 2)
                );

            // Created here, so drawOverlay, the handle tests and applyShadow rely on this branch
            // having run once.
            shadowRect = new RectF(-margin, -margin, imageWidth + margin, imageHeight + margin);

            framePaint.setColor(0xFFEC4F4F);
            framePaint.setFilterBitmap(true);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(0xFFFFFFFF);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(borderWidth);
            strokePaint.setAntiAlias(true);

        }
    }

    /**
     * Index of the smallest of the first four entries; ties keep the earlier index, so four equal
     * distances pick corner 0.
     */
    private static int getMinDistanceIndex(float [] distances) {
        int index = 0;
        float min = distances[0];
        for (int i = 1; i < 4; i++) {
            if (distances[i] < min) {
                min = distances[i];
                index = i;
            }
        }
        return index;
    }

    public RectF boundsRect;

    /**
     * Swaps the bitmap and refreshes its size; uri must not be null. Outside compress mode the
     * image is re-fitted: centerImage's first argument is true, and so picks frameRect, when the
     * caller is not rotating, and the caller's isRotate serves as the container flag for the new
     * limits.
     */
    public void setImage(Bitmap uri, boolean isCompress, boolean isRotate) {// switch image
        image = uri;
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
        if (!isCompress) centerImage(!isRotate, isRotate);
    }

    public RectF layerRect = new RectF();
    /**
     * Draws the image masked by the crop shape. With drawMask, the shape is first erased from the
     * current layer with the CLEAR paint using frameRect-based geometry, and the canvas is
     * restored to saveCount, which the caller must have saved. The shape is then painted into a
     * new layer bounded by the image's canvas rectangle, and the image, drawn with SRC_IN, keeps
     * only the pixels on that shape. With drawOutput and a positive TextEffect.strength, an
     * outline follows.
     */
    public void drawImageAndShadow(Canvas canvas, int canvasWidth, int canvasHeight, int saveCount,
                                   boolean drawMask, boolean isContainer, boolean drawOutput) {
        if (drawMask) {
            if (shapeType == 5) {
                TextEffect effect =   TextEffect.effects[styleIndex];
                effect.draw(canvas, frameRect.width() - inset*2 , frameRect.height() - inset*2,
                        frameRect.left+inset, frameRect.top+inset, true);
            }else if (shapeType != 3) {
                canvas.drawPath(originalPath, clearPaint);
            }else if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
                canvas.drawBitmap(shapeBitmap, frameBitmapMatrix, clearPaint);
            }
            canvas.restoreToCount(saveCount);
        }

        // Layer bounds are the image's mapped rectangle; outside containers it is cut to the
        // canvas area.
        layerRect.set(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(layerRect);
        if (!isContainer) {
            layerRect.intersect(0, 0, canvasWidth, canvasHeight);
        }

        int save =  canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG);

        if (shapeType == 5) {
            TextEffect effect =   TextEffect.effects[styleIndex];
            effect.draw(canvas, cropBounds.width(), cropBounds.height(),
                    cropBounds.left, cropBounds.top, false);
        }else if (shapeType != 3) {
            // For shapeType 3 with no usable shape bitmap nothing is painted into the layer, so
            // SRC_IN leaves the image invisible.
            canvas.drawPath(cropPath, fillPaint);
        }else if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            canvas.drawBitmap(shapeBitmap, boundsBitmapMatrix, imagePaint);
        }
        canvas.drawBitmap(image, imageMatrix, imageMaskPaint);
        // Restoring composites the masked layer onto the canvas below.
        canvas.restoreToCount(save);

        if (drawOutput) {
            if (TextEffect.strength > 0) {
                if (shapeType == 5) {
                    TextEffect effect = TextEffect.effects[styleIndex];
                    effect.drawBase(canvas, cropBounds.width(), cropBounds.height(),
                            cropBounds.left, cropBounds.top, false);
                    // Type 5 draws its own base outline through the effect and returns before the
                    // path border.
                    return;
                }
                borderPaint.setStrokeWidth(TextEffect.strength);
                borderPaint.setColor(TextEffect.state);
                canvas.drawPath(cropPath, borderPaint);
            }
        }
    }

    /**
     * Draws in image space by concatenating imageMatrix: the nine-patch shadow padded by
     * shadowPadding and borderWidth, then the bitmap. When draw is set it adds the frame on
     * shadowRect, the two corner handles and, for containers, the dashed centre guides. A white
     * border is always drawn last. Needs shadow and shadowRect set, and topLeftBitmap when the
     * handles are first sized.
     */
    public void drawOverlay(Canvas canvas, int canvasWidth, int canvasHeight,
                            boolean draw, boolean isContainer){
        shadowRect.set(-margin, -margin, imageWidth + margin, imageHeight + margin);
        canvas.save();
        canvas.concat(imageMatrix);

        shadow.setBounds(-shadowPadding - borderWidth, -shadowPadding - borderWidth,
                imageWidth + shadowPadding + borderWidth, imageHeight + shadowPadding + borderWidth );
        shadow.draw(canvas);
        if (image!=null && !image.isRecycled()) {
            canvas.drawBitmap(image, 0,0 , bitmapPaint);
        }
        if (draw) {
            // Recomputed every frame because gestures change the scale; updateHandles below may
            // also change baseStrokeWidth for later frames.
            strokeWidth = baseStrokeWidth * (1 / getScale());
            framePaint.setStrokeWidth(strokeWidth);
            canvas.drawRect(shadowRect, framePaint);
            updateHandles();
            if (topLeftBitmap !=null && !topLeftBitmap.isRecycled()) {
                canvas.drawBitmap( topLeftBitmap, topLeftMatrix, framePaint);
            }
            if (bottomRightBitmap !=null && !bottomRightBitmap.isRecycled()) {
                canvas.drawBitmap( bottomRightBitmap, bottomRightMatrix, framePaint);
            }
            if (isContainer) {
                canvas.drawPath(verticalGuide, dashPaint);
                canvas.drawPath(horizontalGuide, dashPaint);
            }
        }

        // The stroke is centred on the rectangle, so half the border width falls outside the image
        // on each side.
        canvas.drawRect(-borderWidth / 2, -borderWidth / 2,
                imageWidth + borderWidth/2, imageHeight + borderWidth/2, strokePaint);

        canvas.restore();

    }

    public int bitmapWidth = 0;
    public Matrix topLeftMatrix, bottomRightMatrix;
    /**
     * Handle hit radius in screen pixels, set by updateHandles; it stays 0 until the handles are
     * first drawn.
     */
    public float touchTolerance = 0;
    /**
     * Rounds corners in both the mask fill and the erase paint so the cut-out and the masked image
     * keep the same outline.
     */
    public void setCornerRadius(CornerPathEffect effect) {
        fillPaint.setPathEffect(effect);
        clearPaint.setPathEffect(effect);
    }

    /**
     * Copy of the offset polygon taken in initPaints; it is the source for updateShape's scaling
     * and for the erase in drawImageAndShadow.
     */
    public Path originalPath;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel region of cropPath, clipped to its integer bounds.
     */
    public Region cropRegion;
    public Matrix frameMatrix;
    public Paint imageMaskPaint;
    public Paint clearPaint;

    public void setShadow(NinePatchDrawable shadowDrawable) {
        applyShadow(shadowDrawable);
    }

    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG );
    public Paint dashPaint = new Paint();
    public Path verticalGuide, horizontalGuide;

    public Paint debugPaint;
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Size of the current bitmap; these are the units of the overlay, guides and handles.
     */
    public int imageWidth, imageHeight;

    /**
     * Measures the current cropPath, copies it into originalPath and frameRect, creates the
     * paints, positions the image and builds cropRegion. It must run after cropPath is built and
     * imageWidth/imageHeight are set. With isLayoutCrop the image goes through layoutCrop and the
     * dashed guides are prepared; otherwise centerImage places it.
     */
    public void initPaints(boolean isLayoutCrop, int m_angle, boolean isCompress,
                           int imagePreferWidth, int imagePreferHeight,boolean isRotate) {
        cropBounds = new RectF();

        originalPath = new Path(cropPath);
        cropPath.computeBounds(cropBounds, true);
        frameRect = new RectF(cropBounds);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TextEffect.strength);
        borderPaint.setColor(TextEffect.state);

         imageMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         imageMaskPaint.setFilterBitmap(true);
         // SRC_IN keeps image pixels only where the layer already has shape alpha.
         imageMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

         fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         fillPaint.setFilterBitmap(true);

         imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         imagePaint.setFilterBitmap(true);
        
        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setColor(0xFF00FF00);
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setStrokeWidth(10);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR removes the shape's pixels from whatever layer it is drawn on.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFilterBitmap(true);
        
        

        if (isLayoutCrop)
            layoutCrop(m_angle, isCompress, imagePreferWidth, imagePreferHeight,isRotate);
        else centerImage(!isRotate, isRotate);

        // Set after positioning; a later setCornerRadius replaces it.
        fillPaint.setPathEffect(new CornerPathEffect(3));
        frameMatrix  = new Matrix();
        cropRegion = new Region();
        // The clip region is the path's bounds truncated to ints, so fractional edges are cut to
        // whole pixels.
        cropRegion.setPath(cropPath, new android.graphics.Region((int) cropBounds.left, (int) cropBounds.top,
                (int) cropBounds.right, (int) cropBounds.bottom));


        if (isLayoutCrop) {// dash paint
            dashPaint.setColor(Color.GRAY);
            dashPaint.setStyle(Paint.Style.STROKE);
            // Dash length and width scale with referenceSize: 720 gives 6 pixels, and a
            // non-positive size falls back to 5.
            float resample = referenceSize / 120f;
            if (resample <= 0) resample = 5;
            dashPaint.setStrokeWidth(resample);
            dashPaint.setPathEffect(new DashPathEffect( new float []{resample,resample}, 0));

            verticalGuide = new Path();
            horizontalGuide = new Path();
            updateGuides();
        }
    }

    /**
     * Shifts the image so no gap opens between its mapped rectangle and cropBounds; it does
     * nothing unless allowExpansion or isContainer is true. Example: image left at 10 with crop
     * left at 0 gives a shift of -10. If the image is narrower than the crop, so both sides show
     * gaps, the right-edge shift wins because it is assigned last; bottom likewise wins over top.
     */
    public void clampImageToCrop(boolean allowExpansion, boolean isContainer) {
        if (!allowExpansion && !isContainer) return;
        imageRect.set(0, 0, imageWidth, imageHeight);
        imageMatrix.mapRect(imageRect);
        float top = 0.0f;
        float left = 0.0f;
        // Move image edges that lie inside the crop bounds back onto them
        if (imageRect.left > cropBounds.left){
            left = cropBounds.left - imageRect.left;
        }
        if (imageRect.top > cropBounds.top) {
            top = cropBounds.top - imageRect.top;
        }
        if (imageRect.right < cropBounds.right) {
            left = cropBounds.right - imageRect.right;
        }
        if (imageRect.bottom < cropBounds.bottom) {
            top = cropBounds.bottom - imageRect.bottom;
        }
        imageMatrix.postTranslate(left, top);

    }

    /**
     * Copies imageMatrix's nine values into the caller's array, which must hold at least 9 floats.
     */
    public void getMatrixValues(float []array) {
        imageMatrix.getValues(array);
    }
    /**
     * Outer edge coordinates. In computeCorner, segments lying on them get a doubled offset, like
     * those on x=0 or y=0.
     */
    public int boundaryX, boundaryY;

    /**
     * Rewrites target as the polygon p with each corner moved by computeCorner from its
     * neighbours, wrapping around at both ends, then shifts it by offsetX/offsetY as cropPath is.
     * The corner at p[0] is computed twice, once to start the path and once to close it. Needs at
     * least two points, since p[1] is read.
     */
    public void buildInsetPath(PointF[] p, Path target, float expand) {
        Path path = target;

        path.rewind();
        path.setFillType(Path.FillType.EVEN_ODD);
        int n = p.length;
        // start at the corner between the last and the first node
        int index0 = n - 1;
        int index2 = 0;
        PointF inset =  computeCorner(p[index0], p[0], p[1], expand);
        path.moveTo(inset.x, inset.y);
        for (int i = 1; i < n; i++) {
            index0 = i - 1;
            // The last corner wraps to p[0] as its next neighbour.
            index2 = (i == n - 1) ? 0: i + 1;
            PointF outer = computeCorner(p[index0], p[i], p[index2], expand);
            path.lineTo(outer.x, outer.y);
        }
        inset =  computeCorner(p[n - 1], p[0], p[1], expand);
        path.lineTo(inset.x, inset.y);
        path.close();
        path.offset(offsetX, offsetY);
    }

    /**
     * Replaces the polygon and rebuilds cropPath in place, then re-measures cropBounds and
     * cropRegion. originalPath and frameRect keep the shape captured in initPaints.
     */
    public void setVertices(PointF[] newInputs, boolean _rotateLock) {
        points = newInputs;
        buildCropPath(true);
        cropPath.offset(offsetX, offsetY);
        cropPath.computeBounds(cropBounds, true);
        if (_rotateLock) {
            cropRegion = new Region();
            cropRegion.setPath(cropPath, new android.graphics.Region((int) cropBounds.left, (int) cropBounds.top,
                    (int) cropBounds.right, (int) cropBounds.bottom));
        } else {
            cropRegion = new Region();
            cropRegion.setPath(cropPath, new android.graphics.Region((int) cropBounds.left, (int) cropBounds.top,
                    (int) cropBounds.right, (int) cropBounds.bottom));
        }
    }


    /**
     * Rebuilds the offset path for new points and reruns initPaints with circleMode as the layout
     * flag and compress mode on. In the layout path the existing imageMatrix is therefore kept and
     * only moved back toward the bx by by area. bx and by are also the outer edges used by
     * computeCorner.
     */
    public void reinitialize(PointF[] newInputs,  int[] residentArgal,
                             int _offsetX, int _offsetY,
                             boolean circleMode,
                             int m_angle,
                             int bx,int by,
                             boolean isRotate) {
        points = newInputs;
        offsetX = _offsetX;
        offsetY = _offsetY;
        buildCropPath(false);
        cropPath.offset(offsetX, offsetY);
        boundaryX = bx;
        boundaryY = by;
        initPaints( circleMode, m_angle, true,
                bx, by, isRotate);
    }

    /**
     * Frees the main bitmap's pixels and clears the shape bitmap reference when it is not already
     * recycled.
     */
    public void recycleBitmaps() {
        if (image != null && !image.isRecycled())
            image.recycle();
        if (shapeBitmap != null && !shapeBitmap.isRecycled())
            shapeBitmap = null;
    }

    /**
     * Replaces cropPath with boundsRect shrunk by inset on every side. Example: bounds 0,0,200,100
     * and inset 10 give 10,10,190,90. An inset larger than half the smaller side yields an
     * inverted rectangle.
     */
    public void setInset(float inset) {
        float radius = inset;
        RectF bounds = boundsRect;
        float top = bounds.top;
        float left = bounds.left;
        float bottom = bounds.bottom;
        insetRect.set(left + radius, top + radius, bounds.right - radius, bottom - radius);
        cropPath.rewind();
        cropPath.addRect(insetRect, Path.Direction.CCW);
    }

    /**
     * Stores the nine-patch used by drawOverlay; shadowRect must already exist.
     */
    public void applyShadow(NinePatchDrawable shadow) {
        this.shadow = shadow;
        shadowRect.round(new Rect());
    }

    /**
     * Containers get limits from the rotation-aware cover scale and are clamped in scale and
     * position. Other layouts only get new limits from fitScale(cropBounds) and are not moved.
     */
    public void fitToCrop(boolean isContainer) {
        if (isContainer) {
            updateMinScale();
            clampScale();
            clampImageToCrop(false, isContainer);
        }
        else {
            setScaleLimits(fitScale(cropBounds), isContainer);
        }
    }
    /**
     * Resets minScale from the cover scale for cropBounds and clamps the scale; maxScale is left
     * as it was.
     */
    public void fitImage(boolean isRotate, boolean isContainer) {
        float _minScale = fitScale(cropBounds);
        setMinScaleFor(_minScale, isRotate, isContainer);
        clampScale();
    }


    /**
     * Hit test in image space: the touch is mapped back through the inverse of imageMatrix and
     * compared with shadowRect's bottom-right corner, where the handle is centred. A screen radius
     * of touchTolerance spans touchTolerance/scale image pixels, hence the division by the squared
     * scale. Example: tolerance 30 at scale 0.5 accepts points within 60 image pixels. Overwrites
     * the shared vertices buffer.
     */
    public boolean isNearBottomRightHandle(float touchX, float touchY) {
        vertices[0] = touchX;
        vertices[1] = touchY;
        imageMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(vertices, vertices);
        float[] imageVertices = vertices;
        float x = imageVertices[0];
        float y = imageVertices[1];
        float scale = getScale();
        float distanceSquared = DrawHelper.scaleAndOffset(y, shadowRect.bottom, y - shadowRect.bottom, (x - shadowRect.right) * (x - shadowRect.right));
        return distanceSquared < (touchTolerance * touchTolerance) / (scale * scale);
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Shared result of getCenter, overwritten by every call.
     */
    public PointF center = new PointF();
    /**
     * Replaces imageMatrix with a cover fit centred on frameRect when isRotate is set, else on
     * cropBounds, and resets the zoom limits around that scale. Example: a 400x300 base at (0,0)
     * and an 800x400 image give scale 0.75, a 600x300 image and a translation of (-100, 0).
     */
    public final void centerImage(boolean isRotate, boolean isContainer) {
        float scale;
        float translateY;
        float translateX;
        RectF baseRect = isRotate? frameRect : cropBounds;
        scale = fitScale(baseRect);

        float diffY = imageHeight * scale;
        translateY = baseRect.top - (float) (diffY - baseRect.height()) / 2;
        float diffX = imageWidth * scale;
        translateX = baseRect.left - (float) (diffX - baseRect.width()) / 2;
        imageMatrix = new Matrix();
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(translateX, translateY);

        if (shapeType == 3)
            updateBitmapMatrices();

        setScaleLimits(scale, isContainer);
    }

    /**
     * Mirror of isNearBottomRightHandle for the top-left corner of shadowRect.
     */
    public boolean isNearTopLeftHandle(float touchX, float touchY) {
        vertices[0] = touchX;
        vertices[1] = touchY;
        imageMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(vertices, vertices);
        float[] imageVertices = vertices;
        float x = imageVertices[0];
        float y = imageVertices[1];
        float scale = getScale();
        float distanceSquared = DrawHelper.scaleAndOffset(y, shadowRect.top, y - shadowRect.top, (x - shadowRect.left) * (x - shadowRect.left));
        return distanceSquared < (touchTolerance * touchTolerance) / (scale * scale);
    }

    /**
     * Tests the point against the untransformed image rectangle, edges included. The inverse is
     * reset first so that, if imageMatrix cannot be inverted, Matrix.invert leaves it as identity
     * and the point is tested unmapped.
     */
    public boolean isInsideImage(float pointX, float pointY) {
        vertices[0] = pointX;
        vertices[1] = pointY;
        inverseMatrix.reset();
        imageMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(vertices, vertices);

        float[] imageVertices = vertices;
        float ax = imageVertices[0];
        float ay = imageVertices[1];

        if (ax < 0) return false;
        if (ax > imageWidth) return false;
        if (ay < 0) return false;
        if (ay > imageHeight) return false;
        return true;
    }
    /**
     * Cover scale for cropBounds that swaps the image's width and height when getRotationDegrees
     * reports a quarter turn. Example: a 400x300 crop and a 600x800 image at -90 degrees give
     * 400/800 and 300/600, both 0.5. Angles are whole degrees, so a tilt such as 87 counts as
     * unrotated.
     */
    public final float computeRotatedScale() {
        float rotationDegrees = getRotationDegrees(imageMatrix);
        float scaleX, scaleY;
        if ((rotationDegrees == 90f)
                || (rotationDegrees == 270f)
                || (rotationDegrees == -90f)
                || (rotationDegrees == -270f)) {
            scaleX = (float) cropBounds.width() / imageHeight;
            scaleY = (float) cropBounds.height() / imageWidth;
        } else {
            scaleX = (float) cropBounds.width() / imageWidth;
            scaleY = (float) cropBounds.height() / imageHeight;
        }

        float scale;
        scale = (scaleX < scaleY)? scaleY : scaleX;
        return scale;
    }

    /**
     * Length of the matrix's first column (MSCALE_X, MSKEW_Y), which is the x scale whatever the
     * rotation or flip. Example: a rotation of 90 at scale 2 stores 0 and 2 there, giving 2. A
     * zero result becomes 1, so the 1/scale divisions elsewhere stay finite.
     */
    public float getScale() {
        imageMatrix.getValues(scaleValues);
        float xScale = (float) Math.sqrt((scaleValues[0] * scaleValues[0]) + (scaleValues[3] * scaleValues[3]));
        if (xScale <= 0) xScale = 1;
        return xScale;
    }


    /**
     * Center the image in the view
     */
    public void centerAndFit() {
        // Contain fit: the smaller ratio keeps the whole image inside cropBounds, so 400x300
        // bounds and an 800x400 image give 0.5 and a 400x200 image. In circle mode the scale is
        // also multiplied by CollageLayout.ratio. The reset drops any rotation or flip, and the
        // offsets come from DrawHelper.inverseScaleAndOffset.
        float scaleX = (float) cropBounds.width() / imageWidth;
        float scaleY = (float) cropBounds.height() / imageHeight;
        float scale = Math.min(scaleX, scaleY);

        if (circleMode) {
            scale *= CollageLayout.ratio;
        }

        float translateY = DrawHelper.inverseScaleAndOffset(imageHeight, scale, cropBounds.height(), 2, cropBounds.top);
        float translateX = DrawHelper.inverseScaleAndOffset(imageWidth, scale, cropBounds.width(), 2, cropBounds.left);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(translateX, translateY);
    }


    /**
     * Centre cross lines in image coordinates that reach 20% beyond the image on each side; they
     * are drawn under imageMatrix, so they rotate and scale with the image. With integer division,
     * a 1000-pixel-tall image gives a vertical line from -200 to 1200.
     */
    public void updateGuides() {
        if (verticalGuide == null) {
            verticalGuide = new Path();
        }
        verticalGuide.reset();
        verticalGuide.moveTo(imageWidth / 2, -imageHeight / 5);
        verticalGuide.lineTo(imageWidth / 2,  imageHeight * 6 / 5);

        if (horizontalGuide == null) {
            horizontalGuide = new Path();
        }
        horizontalGuide.reset();
        horizontalGuide.moveTo(-imageWidth / 5, imageHeight / 2);
        horizontalGuide.lineTo(imageWidth * 6 / 5, imageHeight  / 2 );
    }

    /**
     * The minimum becomes the rotation-aware cover scale and the maximum four times that.
     */
    public void updateMinScale() {
        minScale = computeRotatedScale();
        maxScale = minScale*4;
    }

    /**
     * Image centre mapped into canvas coordinates using exact halves. The same PointF is returned
     * every time, so callers must copy it to keep a value across another call.
     */
    public PointF getCenter() {
        if (center == null) {
            center = new PointF();
        }
        if (centerBuffer == null) {
            centerBuffer = new float[2];
        }
        float x = imageWidth / 2f;
        float y = imageHeight / 2f;
        centerBuffer[0] = x;
        centerBuffer[1] = y;
        imageMatrix.mapPoints(centerBuffer);
        center.set(centerBuffer[0], centerBuffer[1]);
        return center;
    }

    /**
     * Same centre, but with integer halves, written into and returning the shared vertices buffer.
     */
    public float[] mapCenter(){
        vertices[0] = imageWidth / 2;
        vertices[1] = imageHeight / 2;
        imageMatrix.mapPoints(vertices, vertices);
        return vertices;
    }

    public int borderWidth = 6;

    /**
     * Builds the two handle matrices in image space. Before compensation a handle is
     * referenceSize/10 pixels wide: 720 gives 72, so a 144-pixel bitmap is scaled by 0.5 and the
     * touch radius becomes 72/1.4, about 51. Each handle is centred on a shadowRect corner, then
     * scaled by 1/imageScale about that corner to cancel the image scale that drawOverlay applies.
     * bitmapWidth is cached on the first call, so topLeftBitmap must be non-null then.
     */
    public void updateHandles() {
        if (topLeftMatrix == null) {
            topLeftMatrix = new Matrix();
        }
        if (bottomRightMatrix== null) {
            bottomRightMatrix = new Matrix();
        }

        topLeftMatrix.reset();
        bottomRightMatrix.reset();
        if (bitmapWidth == 0) bitmapWidth = topLeftBitmap.getWidth();
        if (referenceSize <= 0) referenceSize = 720;
        float scaleFactor = (referenceSize/20f)*2f;
        float scale = scaleFactor/ bitmapWidth;
        touchTolerance = scale*bitmapWidth/1.4f;
        topLeftMatrix.postScale(scale, scale);
        float positionCorrectionTopLeft = -margin - (scale*bitmapWidth)/2;
        topLeftMatrix.postTranslate(positionCorrectionTopLeft, positionCorrectionTopLeft);// center the handle on the corner

        bottomRightMatrix.postScale(scale, scale);
        float positionCorrectionBottomRight = (scale*bitmapWidth)/2;
        bottomRightMatrix.postTranslate(imageWidth + margin - positionCorrectionBottomRight, imageHeight + margin - positionCorrectionBottomRight);

        float inverseScale =  1/getScale();
        bottomRightMatrix.postScale(inverseScale, inverseScale, shadowRect.right, shadowRect.bottom);
        topLeftMatrix.postScale(inverseScale, inverseScale, shadowRect.left, shadowRect.top);// keep handles the same size on screen

        // baseStrokeWidth follows referenceSize (720 gives 6) and takes effect the next time a
        // stroke width is computed.
        if (referenceSize > 0) baseStrokeWidth = referenceSize/120f;

    }

    /**
     * Fits the shape bitmap inside cropBounds for the mask and inside frameRect for the erase,
     * each contained and centred. Example: a 200x100 bitmap in 400x400 bounds at (0,0) gets scale
     * 2, becomes 400x200 and is translated by (0, 100). Does nothing while shapeBitmap is null.
     */
    public final void updateBitmapMatrices() {
        if (shapeBitmap!=null) {
            int shapeWidth = shapeBitmap.getWidth();
            int shapeHeight = shapeBitmap.getHeight();
            float scaleX1 = (float) cropBounds.width() / shapeWidth;
            float scaleY1 = (float) cropBounds.height() / shapeHeight;
            float scale = (scaleX1 > scaleY1) ? scaleY1 : scaleX1;
            float translateY = cropBounds.top - (float) ((shapeHeight * scale) - cropBounds.height()) / 2;
            float translateX = cropBounds.left - (float) ((shapeWidth * scale) - cropBounds.width()) / 2;
            boundsBitmapMatrix = new Matrix();
            boundsBitmapMatrix.reset();
            boundsBitmapMatrix.postScale(scale, scale);
            boundsBitmapMatrix.postTranslate(translateX, translateY);

            scaleX1 = (float) frameRect.width() / shapeWidth;
            scaleY1 = (float) frameRect.height() / shapeHeight;
            scale = (scaleX1 > scaleY1) ? scaleY1 : scaleX1;
            float translateY1 = frameRect.top - (float) ((shapeHeight * scale) - frameRect.height()) / 2;
            float translateX1 = frameRect.left - (float) ((shapeWidth * scale) - frameRect.width()) / 2;
            frameBitmapMatrix = new Matrix();
            frameBitmapMatrix.reset();
            frameBitmapMatrix.postScale(scale, scale);
            frameBitmapMatrix.postTranslate(translateX1, translateY1);
        }
    }

    // smallest Manhattan distance between two vertices, halved for shape types 3, 4 and 5
    public float getMinVertexDistance() {
        // Because min starts at 1500, fewer than two points, or points all further apart than
        // that, return 1500, or 750 for the halved types. Every ordered pair is checked, so each
        // distance is compared twice.
        float min = 1500;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points.length; j++) {
                if (i != j) {
                    float distance = Math.abs(points[i].x - points[j].x) + Math.abs(points[i].y - points[j].y);
                    if (distance < min) {
                        min = distance;
                    }
                }
            }
        }
        if (shapeType != 3 && shapeType != 4 && shapeType != 5) {
            return min;
        }
        return min / 2;
    }
}
