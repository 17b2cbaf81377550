/*
 * Models a straight line through two points, stored as lineA*x + lineB*y + lineC = 0 with its
 * slope, and collects point pairs that lie along it. segmentPoints and segmentIntPoints grow two
 * entries at a time. sourcePoints, sourceIntPoints and weights are read at the same indices when
 * another segment is appended. Queries measure a point's distance from the line, test whether
 * points fall near it or on a stored pair, and find the coordinates nearest zero on each side.
 */
package app.path.model;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

import app.drawing.util.DrawHelper;

public class PathSegment {

    public ArrayList<Point> sourceIntPoints = new ArrayList<>();

    public ArrayList<PointF> sourcePoints = new ArrayList<>();

    public float offsetX = 0f;

    public float offsetY = 0f;

    public float degenerateEpsilon = 1.0E-6f;

    /**
     * isNearLine compares this against the unnormalized |lineA*x + lineB*y + lineC|, so the
     * distance it allows shrinks as the defining points move apart.
     */
    public float distanceTolerance = 1.5f;

    public ArrayList<Point> segmentIntPoints = new ArrayList<>();

    public PointF negativeExtent = new PointF();

    public ArrayList<PointF> segmentPoints = new ArrayList<>();

    public PointF midpoint = new PointF();

    public PointF positiveExtent = new PointF();

    public boolean hasCorner;

    public ArrayList<Float> weights = new ArrayList<>();

    public PointF direction = new PointF();

    public float lineA;

    public float lineB;

    public float lineC;

    public int maxNegXIndex;

    public int maxNegYIndex;

    public int minPosXIndex;

    public int minPosYIndex;

    public float slope;

    public float slopeTolerance = 0.001f;

    public PathSegment(PointF pointF, PointF pointF2, Point point, Point point2) {
        setLine(pointF, pointF2);
        segmentPoints.add(pointF);
        segmentPoints.add(pointF2);
        segmentIntPoints.add(point);
        segmentIntPoints.add(point2);
        direction.set(pointF2.x - pointF.x, pointF2.y - pointF.y);
    }

    public float distanceToLine(PointF pointF) {
        return distanceToLine(pointF.x, pointF.y);
    }

    public float distanceToLine(float f, float f2) {
        // Dividing by sqrt(lineA² + lineB²) gives the perpendicular distance. For the line through
        // (0,0) and (4,0), lineB is 4, and (1,3) gives |12| / 4 = 3. Identical defining points
        // give a zero denominator.
        return (float) (Math.abs((lineA * f) + (lineB * f2) + lineC) / Math.sqrt((lineA * lineA) + (lineB * lineB)));
    }


    /**
     * Per axis, finds the smallest positive and the largest negative coordinate, skipping zeros. A
     * side with no points keeps the ±1000000 sentinel and its old index. Example: x values 3, -2,
     * 1, -5 give positiveExtent.x 1 at index 2 and negativeExtent.x -2 at index 1.
     */
    public void computeExtents() {
        float f = 1000000.0f;
        float f2 = 1000000.0f;
        float f3 = -1000000.0f;
        float f4 = -1000000.0f;
        for (int i = 0; i < sourcePoints.size(); i++) {
            PointF next = sourcePoints.get(i);
            if (next.x > 0.0f && next.x < f) {
                minPosXIndex = i;
                f = next.x;
            }
            if (next.x < 0.0f && next.x > f3) {
                maxNegXIndex = i;
                f3 = next.x;
            }
            if (next.y > 0.0f && next.y < f2) {
                minPosYIndex = i;
                f2 = next.y;
            }
            if (next.y < 0.0f && next.y > f4) {
                maxNegYIndex = i;
                f4 = next.y;
            }
        }
        positiveExtent.set(f, f2);
        negativeExtent.set(f3, f4);
    }

    public void shiftX(float f) {
        offsetX += f;
    }

    public void shiftY(float f) {
        offsetY += f;
    }

    public void addSegment(PointF pointF, PointF pointF2, Point point, Point point2) {
        segmentPoints.add(pointF);
        segmentPoints.add(pointF2);
        segmentIntPoints.add(point);
        segmentIntPoints.add(point2);
    }

    /**
     * Copies the other segment's entries index by index into all five lists. Its source lists and
     * weights must be at least as long as its segmentPoints, or get throws.
     */
    public void append(PathSegment pathSegment) {
        for (int i = 0; i < pathSegment.segmentPoints.size(); i++) {
            segmentPoints.add(pathSegment.segmentPoints.get(i));
            segmentIntPoints.add(pathSegment.segmentIntPoints.get(i));
            sourcePoints.add(pathSegment.sourcePoints.get(i));
            sourceIntPoints.add(pathSegment.sourceIntPoints.get(i));
            weights.add(pathSegment.weights.get(i));
        }
    }

    public void updateMidpoint(boolean z) {
        int size;
        int i;
        // true takes the last stored pair and false the first; either way at least two points must
        // be present.
        if (z) {
            i = segmentPoints.size() - 2;
            size = segmentPoints.size() - 1;
        } else {
            i = 0;
            size = 1;
        }
        PointF pointF = segmentPoints.get(i);
        PointF pointF2 = segmentPoints.get(size);
        midpoint.set((pointF.x + pointF2.x) / 2.0f, (pointF.y + pointF2.y) / 2.0f);
    }

    public boolean isNearMidpoint(float f, float f2, float f3) {
        float dx = f - midpoint.x;
        // The threshold is f3 squared and dx squared is passed in, so the test avoids a square
        // root.
        return DrawHelper.scaleAndOffset(f2, midpoint.y, f2 - midpoint.y, dx * dx) < f3 * f3;
    }

    public boolean isOnLine(PointF pointF, PointF pointF2) {
        return isNearLine(pointF) && isNearLine(pointF2);
    }

    // Distance of pointF from the line through pointF2 and pointF3, then projection of pointF3 onto pointF..pointF2
    public boolean intersectsSegment(PointF pointF, PointF pointF2, PointF pointF3, float f) {
        double abs = Math.abs((pointF3.x * pointF2.y) + (((pointF3.y - pointF2.y) * pointF.x) - ((pointF3.x - pointF2.x) * pointF.y)) - (pointF3.y * pointF2.x));
        double sqrt = Math.sqrt(Math.pow(pointF3.x - pointF2.x, 2.0d) + Math.pow(pointF3.y - pointF2.y, 2.0d));
        // Rejects when pointF lies more than f from the line through pointF2 and pointF3.
        if ((float) (abs / sqrt) > f) {
            return false;
        }
        float dx = pointF2.x - pointF.x;
        float dot = DrawHelper.scaleAndOffset(pointF2.y, pointF.y, pointF3.y - pointF.y, (pointF3.x - pointF.x) * dx);
        if (dot < 0.0f) {
            return false;
        }
        return !(dot > DrawHelper.scaleAndOffset(pointF2.y, pointF.y, pointF2.y - pointF.y, dx * dx));
    }

    public void markCorners(float f, float f2) {
        for (int i = 0; i < segmentPoints.size(); i++) {
            PointF pointF = segmentPoints.get(i);
            // Uses exact float equality, so only points lying precisely on a corner of the
            // rectangle from (0,0) to (f,f2) count; the flag is never cleared.
            if ((pointF.x == 0.0f && pointF.y == 0.0f) || ((pointF.x == 0.0f && pointF.y == f2) || ((pointF.x == f && pointF.y == 0.0f) || (pointF.x == f && pointF.y == f2)))) {
                hasCorner = true;
            }
        }
    }

    public boolean isNearLine(PointF pointF) {
        return Math.abs((lineA * pointF.x) + (lineB * pointF.y) + lineC) <= distanceTolerance;
    }

    // Line in the form lineA * x + lineB * y + lineC = 0
    public void setLine(PointF pointF, PointF pointF2) {
        float f = pointF.x;
        float f2 = pointF.y;
        float f3 = pointF2.x;
        float f4 = pointF2.y;
        // Example: (1,2) and (3,6) give lineA -4, lineB 2 and lineC 0, so -4x + 2y = 0 and slope
        // 2. Equal x values give an infinite slope.
        lineA = f2 - f4;
        lineB = f3 - f;
        lineC = (f * (f4 - f2)) + ((f - f3) * f2);
        slope = (f4 - f2) / (f3 - f);
        if (!(Math.abs(lineA) > degenerateEpsilon)) {
            Math.abs(lineB);
        }
    }

    public boolean isSlopeEqual(float f) {
        // Two infinite slopes match whatever their signs. Otherwise they match when they differ by
        // less than 0.001, and a NaN on either side also returns true.
        return (Float.isInfinite(f) && Float.isInfinite(slope)) || !(Math.abs(slope - f) >= slopeTolerance);
    }

    public boolean hitTest(PointF pointF, PointF pointF2) {
        // Both points must first be near the line. A hit then needs either point within 0.1 of one
        // stored pair.
        if (isOnLine(pointF, pointF2)) {
            for (int i = 0; i < segmentPoints.size(); i += 2) {
                PointF pointF3 = segmentPoints.get(i);
                PointF pointF4 = segmentPoints.get(i + 1);
                if (intersectsSegment(pointF3, pointF4, pointF, 0.1f) || intersectsSegment(pointF3, pointF4, pointF2, 0.1f)) {
                    return true;
                }
            }
        }
        return false;
    }
}
