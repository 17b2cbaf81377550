/*
 * Models polygons as ordered vertex lists and groups their edges into PathSegment objects so that
 * a whole edge can be dragged. rebuildSegments builds the segments from points. Each segment
 * records its vertex indices and the neighboring vertices. Per-vertex weights come from the slopes
 * of other segments sharing a vertex, and touching segments of equal slope are merged.
 * moveSelected drags the segment at activeIndex, within the limits from clampX or clampY, then
 * refreshes every segment's neighbor vectors. activeIndex must name an existing segment before
 * clampX, clampY or moveSelected runs.
 */
package app.path.model;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

import crop.util.Logger;

public class PathGroup {
    /**
     * Margin that clampX and clampY keep between a dragged segment and the neighbor vertices that
     * bound it.
     */
    public float endGap = 175;
    /**
     * -1 means no segment is selected, and clampX, clampY and moveSelected would fail on it.
     */
    public int activeIndex = -1;
    public float baseWidth, baseHeight;
    public boolean closed = false;
    /**
     * Weight for a vertex that no other segment shares; at 0, moveSelected moves that vertex only
     * along the drag axis.
     */
    public int fallbackValue = 0;
    /**
     * One inner list per polygon, holding its vertices in order; a Point with x as polygon index
     * and y as vertex index addresses one vertex.
     */
    public ArrayList<ArrayList<PointF>> points = new ArrayList<ArrayList<PointF>>();
    public ArrayList<PathSegment> segments = new ArrayList<PathSegment>();
    /**
     * Absolute threshold in coordinate units: smaller moves are ignored, weights this small are
     * not divided by, and points this close count as coincident.
     */
    public float tolerance = 1.0f / 1000.0f;

    /**
     * Keeps the caller's list itself, so vertex edits made here show there; segments stay empty
     * until rebuildSegments runs.
     */
    public PathGroup(Context m, ArrayList<ArrayList<PointF>> points, float baseWidth, float baseHeight, boolean closed) {
        this.points = points;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.closed = closed;
    }

    public float clampX(float x) {
        PathSegment ps = segments.get(activeIndex);
        Point s = ps.sourceIntPoints.get(ps.minPosXIndex);
        Point e = ps.sourceIntPoints.get(ps.maxNegXIndex);
        float xs = ps.distanceToLine(points.get(s.x).get(s.y));
        float xe = ps.distanceToLine(points.get(e.x).get(e.y));
        float result = 0;
        // xs and xe are the distances from the line to the neighbor vertices at minPosXIndex and
        // maxNegXIndex. With endGap 175 and xs 400, x 100 passes through and x 300 becomes 225. A
        // NaN x matches no branch and returns 0.
        if (x >= 0 && x < xs - endGap) {
            result = x;
        } else if (x < 0 && -x < xe - endGap) {
            result = x;
        } else if (x >= 0) {
            result = xs - endGap;
        } else if (x < 0) {
            result = -xe + endGap;
        }
        return result;
    }

    // Weight of another segment sharing the given vertex, otherwise the fallback value.
    public float getOverlapValue(int index, Point p) {
        float curWeight = fallbackValue;

        for (int a = 0; a < segments.size(); a++) {
            if (a == index) {
                continue;
            }
            PathSegment path = segments.get(a);
            for (int b = 0; b < path.segmentIntPoints.size(); b++) {
                if (path.segmentIntPoints.get(b).x == p.x && path.segmentIntPoints.get(b).y == p.y) {
                    return path.slope;
                }
            }
        }

        return curWeight;
    }

    /**
     * Appends the weights in segmentIntPoints order, which is the order moveSelected reads them by
     * index.
     */
    public void updateWeights() {
        for (int a = 0; a < segments.size(); a++) {
            PathSegment path = segments.get(a);
            for (int i = 0; i < path.segmentIntPoints.size(); i++) {
                Point p = path.segmentIntPoints.get(i);
                path.weights.add(getOverlapValue(a, p));
            }
        }
    }

    public void moveSelected(float x, float y) {
        if (segments == null) {
            return;
        }
        if (segments.get(activeIndex) == null) {
            return;
        }
        if (segments.get(activeIndex).segmentIntPoints == null) {
            return;
        }
        for (int i = 0; i < segments.get(activeIndex).segmentIntPoints.size(); i++) {
            Point v = segments.get(activeIndex).segmentIntPoints.get(i);
            // A segment steeper than 45 degrees is dragged horizontally; any other segment is
            // dragged vertically.
            boolean yLine = segments.get(activeIndex).slope > 1
                    || segments.get(activeIndex).slope < -1;
            float dx = clampX(x);
            float dy = clampY(y);
            // The vertex slides along the slope w of the other segment sharing it. With w 2 and dx
            // 10 it moves by (10, 20); an infinite w moves only x.
            if (yLine && Math.abs(dx) > tolerance) {
                float w = segments.get(activeIndex).weights.get(i);
                points.get(v.x).get(v.y).x = points.get(v.x).get(v.y).x + dx;
                if (!Float.isInfinite(w)) {
                    points.get(v.x).get(v.y).y = points.get(v.x).get(v.y).y + dx * w;
                }
                // The segment's own position shifts once, using the first vertex's weight.
                if (i == 0) {
                    segments.get(activeIndex).shiftX(dx);
                    if (!Float.isInfinite(w)) {
                        segments.get(activeIndex).shiftY(dx * w);
                    }
                }
            } else if (!yLine && Math.abs(dy) > tolerance) {
                float w = segments.get(activeIndex).weights.get(i);
                points.get(v.x).get(v.y).y = points.get(v.x).get(v.y).y + dy;
                // With w 0.5 and dy 10 the vertex moves by (20, 10); a w near zero moves only y,
                // so nothing is divided by it.
                if (Math.abs(w) > tolerance) {
                    points.get(v.x).get(v.y).x = points.get(v.x).get(v.y).x + dy / w;
                }
                if (i == 0) {
                    segments.get(activeIndex).shiftY(dy);
                    if (Math.abs(w) > tolerance) {
                        segments.get(activeIndex).shiftX(dy / w);
                    }
                }
            }
        }

        // All segments recompute their neighbor vectors, because moved vertices can be neighbors
        // of other segments. sourceIntPoints and segmentPoints are read in pairs at the same
        // index.
        for (int s = 0; s < segments.size(); s++) {
            PathSegment ps = segments.get(s);
            ps.sourcePoints.clear();
            for (int i = 0; i < ps.sourceIntPoints.size(); i += 2) {
                PointF a = points.get(ps.sourceIntPoints.get(i).x).get(ps.sourceIntPoints.get(i).y);
                PointF b = points.get(ps.sourceIntPoints.get(i + 1).x).get(ps.sourceIntPoints.get(i + 1).y);
                PointF c = ps.segmentPoints.get(i);
                PointF d = ps.segmentPoints.get(i + 1);
                ps.sourcePoints.add(new PointF(-c.x + a.x, -c.y + a.y));
                ps.sourcePoints.add(new PointF(-d.x + b.x, -d.y + b.y));
            }
            segments.get(s).computeExtents();
            segments.get(s).updateMidpoint(s % 2 == 1);
        }
    }

    public float clampY(float y) {
        PathSegment ps = segments.get(activeIndex);
        Point s = ps.sourceIntPoints.get(ps.minPosYIndex);
        Point e = ps.sourceIntPoints.get(ps.maxNegYIndex);
        float ys = ps.distanceToLine(points.get(s.x).get(s.y));
        float ye = ps.distanceToLine(points.get(e.x).get(e.y));

        float result = 0;
        // Same limits as clampX along y: with ye 200, y -50 becomes -25, because 50 exceeds 200
        // minus 175.
        if (y >= 0 && y < ys - endGap) {
            result = y;
        } else if (y < 0 && -y < ye - endGap) {
            result = y;
        } else if (y >= 0) {
            result = ys - endGap;
        } else if (y < 0) {
            result = -ye + endGap;
        }
        return result;
    }

    /**
     * Indices after delete drop by one once it is removed.
     */
    public void mergeSegments(int first, int delete) {
        PathSegment a = segments.get(first);

        PathSegment b = segments.get(delete);
        a.append(b);
        segments.remove(delete);
    }

    public void refreshMerges() {
        mergeOverlapping();
    }

    public void mergeOverlapping() {
        for (int a = 0; a < segments.size(); a++) {
            for (int b = 0; b < segments.size(); b++) {
                if (a == b) {
                    continue;
                }
                if (segments.get(a).isSlopeEqual(segments.get(b).slope)) {
                    for (int pa = 0; pa < segments.get(a).segmentPoints.size(); pa++) {
                        for (int pb = 0; pb < segments.get(b).segmentPoints.size(); pb++) {
                            PointF pointA = segments.get(a).segmentPoints.get(pa);
                            PointF pointB = segments.get(b).segmentPoints.get(pb);
                            if (Math.abs(pointA.x - pointB.x) < tolerance
                                    && Math.abs(pointA.y - pointB.y) < tolerance) {
                                Logger.log("merge line");
                                // The list has just changed, so the scan restarts from the
                                // beginning. Each merge removes one segment, so this stops when no
                                // equal-slope pair shares a point.
                                mergeSegments(a, b);
                                refreshMerges();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void rebuildSegments() {
        if (this.segments == null) {
            this.segments = new ArrayList<PathSegment>();
        } else {
            this.segments.clear();
        }
        for (int i = 0; i < points.size(); i++) {
            for (int a = 0; a < points.get(i).size(); a++) {

                // prev is the vertex before a, and next is the vertex after b, both wrapping. For
                // 4 vertices with a 3, this gives b 0, prev 2 and next 1.
                int prev = a - 1;
                int next = a + 2;
                if (prev < 0) {
                    prev = points.get(i).size() - 1;
                }
                if (next == points.get(i).size()) {
                    next = 0;
                }
                if (next == points.get(i).size() + 1) {
                    next = 1;
                }

                PointF prev1 = points.get(i).get(prev);
                PointF next2 = points.get(i).get(next);

                int b = a + 1;
                if (b > points.get(i).size() - 1) {
                    b = 0;
                }

                PointF point1 = points.get(i).get(a);
                PointF point2 = points.get(i).get(b);

                Point first = new Point(i, a);
                Point second = new Point(i, b);

                Point prev2 = new Point(i, prev);
                Point next1 = new Point(i, next);

                boolean didMerge = false;

                // Each polygon-0 edge starts a segment; a later edge joins the first segment whose
                // hitTest accepts it, or else starts its own.
                if (i != 0) {
                    for (int s = 0; s < segments.size(); s++) {
                        if (segments.get(s).hitTest(point1, point2)) {
                            segments.get(s).addSegment(point1, point2, first, second);
                            // Vectors from point1 to its previous vertex and from point2 to its
                            // next vertex, paired with the neighbor indices added to
                            // sourceIntPoints in the same order.
                            segments.get(s).sourcePoints.add(
                                    new PointF(-point1.x + prev1.x, -point1.y + prev1.y)
                            );
                            segments.get(s).sourcePoints.add(
                                    new PointF(-point2.x + next2.x, -point2.y + next2.y)
                            );
                            segments.get(s).sourceIntPoints.add(prev2);
                            segments.get(s).sourceIntPoints.add(next1);
                            didMerge = true;
                            break;
                        }
                    }
                } else {
                    PathSegment pseg = new PathSegment(point1, point2, first, second);
                    pseg.sourcePoints.add(new PointF(-point1.x + prev1.x, -point1.y + prev1.y));
                    pseg.sourcePoints.add(new PointF(-point2.x + next2.x, -point2.y + next2.y));
                    pseg.sourceIntPoints.add(prev2);
                    pseg.sourceIntPoints.add(next1);
                    segments.add(pseg);
                    continue;
                }

                if (didMerge == false) {
                    PathSegment pseg = new PathSegment(point1, point2, first, second);
                    pseg.sourcePoints.add(new PointF(-point1.x + prev1.x, -point1.y + prev1.y));
                    pseg.sourcePoints.add(new PointF(-point2.x + next2.x, -point2.y + next2.y));
                    pseg.sourceIntPoints.add(prev2);
                    pseg.sourceIntPoints.add(next1);
                    segments.add(pseg);
                }
            }
        }
        // Weights are taken from the unmerged segments; corners, extents and midpoints are
        // computed after merging.
        updateWeights();
        refreshMerges();
        for (int i = 0; i < segments.size(); i++) {
            segments.get(i).markCorners(baseWidth, baseHeight);
            segments.get(i).computeExtents();
            segments.get(i).updateMidpoint(i % 2 == 1);
        }
    }

    /**
     * Copies vertex positions into segmentPoints in place, then resets each line from its first
     * two points, so each segment needs two points.
     */
    public void syncSegmentPoints() {
        for (int i = 0; i < segments.size(); i++) {
            PathSegment ps = segments.get(i);
            for (int p = 0; p < ps.segmentIntPoints.size(); p++) {
                Point v = ps.segmentIntPoints.get(p);
                PointF np = points.get(v.x).get(v.y);
                ps.segmentPoints.get(p).set(np.x, np.y);
            }
            ps.setLine(ps.segmentPoints.get(0), ps.segmentPoints.get(1));
        }
    }
}
