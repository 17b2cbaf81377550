/*
 * Builds a fixed catalogue of collage frame layouts, each a set of seven polygons whose corners
 * are fractions of the given width and height. The constructor sets up its own cells list, then
 * builds the polygons group by group. The first group becomes a CollageSection with per-cell
 * entries from DrawHelper.addCell and goes to DrawHelper.addBlock, whose returned list receives
 * the next group. Later groups pass through addBlock once more and then through
 * DrawHelper.addSegmentToList. Each of those calls returns the list the following group is added
 * to. The last group is wrapped in a section and appended to cells directly, so the sequence of
 * calls decides the order of layouts in cells.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A CollageLayout whose whole content is created in the constructor; it has no other members, so
 * every layout it offers comes from the coordinate tables below.
 */
public class ShapeGroup extends CollageLayout
{
    /**
     * Every coordinate is a fraction of width or height, so the same shapes scale to any canvas
     * size. For example, width 1000 and height 600 turn the fraction pair (0.3085, 0.333) into the
     * point (308.5, 199.8). Zero sizes are not rejected; they collapse every point onto the
     * origin.
     */
    public ShapeGroup(int width, int height)
    {
        super();
        // cells is given a new empty list after super(), so the sections added below start from an
        // empty list created here.
        this.cells = new ArrayList<>();
        float w = width;
        float h = height;

        // First group: seven cells, each 0.383 of the width by 0.333 of the height. The middle
        // column spans 0.3085 to 0.6915 and stacks three cells from top to bottom. Each array
        // lists its corners row by row (top-left, top-right, bottom-left, bottom-right), not
        // around the edge as most later groups do.
        List<PointF[]> section = new ArrayList<>();
        section.add(new PointF[] { new PointF(0.3085f * w, 0.0f * h), new PointF(0.6915f * w, 0.0f * h), new PointF(0.3085f * w, 0.333f * h), new PointF(0.6915f * w, 0.333f * h) });
        section.add(new PointF[] { new PointF(0.3085f * w, 0.333f * h), new PointF(0.6915f * w, 0.333f * h), new PointF(0.3085f * w, 0.666f * h), new PointF(0.6915f * w, 0.666f * h) });
        section.add(new PointF[] { new PointF(0.3085f * w, 0.666f * h), new PointF(0.6915f * w, 0.666f * h), new PointF(0.3085f * w, 1.0f * h), new PointF(0.6915f * w, 1.0f * h) });
        // The two side columns hold two cells each, shifted down by half a cell (0.1665) so they
        // sit beside the seams of the middle column. The left column spans x 0.02125 to 0.40425
        // and the right column spans 0.59575 to 0.97875. Both reach past the middle column's edges
        // at 0.3085 and 0.6915.
        section.add(new PointF[] { new PointF(0.02125f * w, 0.1665f * h), new PointF(0.40425f * w, 0.1665f * h), new PointF(0.02125f * w, 0.4995f * h), new PointF(0.40425f * w, 0.4995f * h) });
        section.add(new PointF[] { new PointF(0.02125f * w, 0.4995f * h), new PointF(0.40425f * w, 0.4995f * h), new PointF(0.02125f * w, 0.8325f * h), new PointF(0.40425f * w, 0.8325f * h) });
        section.add(new PointF[] { new PointF(0.59575f * w, 0.1665f * h), new PointF(0.97875f * w, 0.1665f * h), new PointF(0.59575f * w, 0.4995f * h), new PointF(0.97875f * w, 0.4995f * h) });
        section.add(new PointF[] { new PointF(0.59575f * w, 0.4995f * h), new PointF(0.97875f * w, 0.4995f * h), new PointF(0.59575f * w, 0.8325f * h), new PointF(0.97875f * w, 0.8325f * h) });

        // The section is built from the seven arrays just added and has enabled set to false. The
        // seven addCell calls use indices 0 through 6, one per polygon in section, and pass the
        // same 70 each time. Adding or removing a polygon here leaves these indices out of step
        // unless they are changed as well.
        CollageSection collageSection = new CollageSection(section);
        collageSection.enabled = false;
        DrawHelper.addCell(0, 70, collageSection.cells);
        DrawHelper.addCell(1, 70, collageSection.cells);
        DrawHelper.addCell(2, 70, collageSection.cells);
        DrawHelper.addCell(3, 70, collageSection.cells);
        DrawHelper.addCell(4, 70, collageSection.cells);
        DrawHelper.addCell(5, 70, collageSection.cells);
        DrawHelper.addCell(6, 70, collageSection.cells);
        // The first section is not added to cells directly here. It goes to addBlock together with
        // cells, and the list that comes back is the one the next group is appended to.
        List<PointF[]> collageList = DrawHelper.addBlock(this.cells, collageSection);
        // Second group: a central hexagon with six corners, the only array in this file with more
        // than four points. With width 1000 and height 600 its corners are (250, 210), (500, 120),
        // (750, 210), (750, 390), (500, 480) and (250, 390).
        collageList.add(new PointF[] { new PointF(0.25f * w, 0.35f * h), new PointF(0.5f * w, 0.2f * h), new PointF(0.75f * w, 0.35f * h), new PointF(0.75f * w, 0.65f * h), new PointF(0.5f * w, 0.8f * h), new PointF(0.25f * w, 0.65f * h) });
        // The remaining six pieces of this group surround the hexagon. Three of them are triangles
        // with three points and three have four points, and each shares hexagon corners such as
        // (0.25, 0.65) or (0.5, 0.2) with the shape in the middle.
        collageList.add(new PointF[] { new PointF(0.25f * w, 0.65f * h), new PointF(0.0f * w, 0.5f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.25f * w, 0.0f * h) });
        collageList.add(new PointF[] { new PointF(0.25f * w, 0.35f * h), new PointF(0.25f * w, 0.0f * h), new PointF(0.85f * w, 0.0f * h) });
        collageList.add(new PointF[] { new PointF(0.85f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.5f * h), new PointF(0.5f * w, 0.2f * h) });
        collageList.add(new PointF[] { new PointF(0.75f * w, 0.35f * h), new PointF(1.0f * w, 0.5f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.75f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.75f * w, 0.65f * h), new PointF(0.75f * w, 1.0f * h), new PointF(0.15f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.5f * h), new PointF(0.5f * w, 0.8f * h), new PointF(0.15f * w, 1.0f * h), new PointF(0.0f * w, 1.0f * h) });

        // The list returned by the first addBlock call, now holding the hexagon group, is wrapped
        // in a new section with enabled false. No addCell calls are made for this section, unlike
        // the first and last ones, before it is handed to addBlock.
        collageSection = new CollageSection(collageList);
        collageSection.enabled = false;
        collageList = DrawHelper.addBlock(this.cells, collageSection);
        // Third group: a left column one third wide, split into three equal cells, listed from
        // bottom to top. For height 1200 the cuts fall at y 800 and 400.
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.33333334f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.0f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.0f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.0f * w, 0.33333334f * h) });
        // The right two thirds are cut at y 0.41666666 (5/12, which is 500 for height 1200). Above
        // the cut the region splits at about x 0.6, and below it at x 0.73333335, so the top and
        // bottom rows do not line up vertically.
        collageList.add(new PointF[] { new PointF(0.59999996f * w, 0.41666666f * h), new PointF(0.59999996f * w, 0.0f * h), new PointF(0.33333334f * w, 0.0f * h), new PointF(0.33333334f * w, 0.41666666f * h) });
        collageList.add(new PointF[] { new PointF(0.59999996f * w, 0.41666666f * h), new PointF(1.0f * w, 0.41666666f * h), new PointF(1.0f * w, 0.0f * h), new PointF(0.59999996f * w, 0.0f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 1.0f * h), new PointF(0.73333335f * w, 1.0f * h), new PointF(0.73333335f * w, 0.41666666f * h), new PointF(0.33333334f * w, 0.41666666f * h) });
        collageList.add(new PointF[] { new PointF(0.73333335f * w, 1.0f * h), new PointF(1.0f * w, 1.0f * h), new PointF(1.0f * w, 0.41666666f * h), new PointF(0.73333335f * w, 0.41666666f * h) });

        // From here on each group follows the same pattern: seven arrays are appended to the list
        // returned by the previous call, and the list then goes to addSegmentToList with cells.
        // This constructor creates no CollageSection for these middle groups itself. Whatever
        // addSegmentToList returns is the list the next group is written into.
        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Fourth group: a full-height strip on the left a quarter wide, then three quarter-width
        // cells across the top half and three across the bottom half, sharing the verticals at 0.5
        // and 0.75.
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.25f * w, 1.0f * h), new PointF(0.25f * w, 0.0f * h), new PointF(0.0f * w, 0.0f * h) });
        collageList.add(new PointF[] { new PointF(0.5f * w, 0.0f * h), new PointF(0.25f * w, 0.0f * h), new PointF(0.25f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h) });
        collageList.add(new PointF[] { new PointF(0.75f * w, 0.0f * h), new PointF(0.5f * w, 0.0f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.75f * w, 0.5f * h) });
        collageList.add(new PointF[] { new PointF(0.75f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.5f * h), new PointF(0.75f * w, 0.5f * h) });
        collageList.add(new PointF[] { new PointF(0.5f * w, 0.5f * h), new PointF(0.25f * w, 0.5f * h), new PointF(0.25f * w, 1.0f * h), new PointF(0.5f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.5f * w, 0.5f * h), new PointF(0.75f * w, 0.5f * h), new PointF(0.75f * w, 1.0f * h), new PointF(0.5f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.75f * w, 0.5f * h), new PointF(1.0f * w, 0.5f * h), new PointF(1.0f * w, 1.0f * h), new PointF(0.75f * w, 1.0f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Fifth group: a full-width band over the top third, then a middle row and a bottom row of
        // three equal thirds each. That gives 1 + 3 + 3 = 7 polygons.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.33333334f * h), new PointF(0.0f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.6666667f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.33333334f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 1.0f * h), new PointF(0.33333334f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 1.0f * h), new PointF(1.0f * w, 1.0f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Sixth group: the bottom row of thirds comes first, then the top row of thirds. The
        // full-width band for the middle third comes last.
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.33333334f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 1.0f * h), new PointF(0.33333334f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 1.0f * h), new PointF(1.0f * w, 1.0f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.33333334f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.33333334f * w, 0.0f * h), new PointF(0.33333334f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(0.33333334f * w, 0.0f * h), new PointF(0.33333334f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        // The list order differs from the on-screen order: this middle band is the seventh entry
        // even though it lies between the two rows. Anything that indexes these polygons sees them
        // in insertion order.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.6666667f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(1.0f * w, 0.6666667f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Seventh group: two wide bands two thirds across, covering the bottom and middle thirds.
        // Next comes a top row of three thirds, then the right column's middle and bottom cells,
        // giving 2 + 3 + 2 polygons.
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.6666667f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.0f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.0f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 1.0f * h), new PointF(1.0f * w, 1.0f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Eighth group: the middle third is split into two halves at x 0.5 and listed first. The
        // top row is split into thirds, and the bottom third is split into halves that are listed
        // last.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.6666667f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.5f * w, 0.33333334f * h), new PointF(0.5f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.0f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.0f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.33333334f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(1.0f * w, 0.0f * h), new PointF(0.6666667f * w, 0.0f * h) });
        collageList.add(new PointF[] { new PointF(0.5f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.5f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h), new PointF(0.5f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.5f * w, 1.0f * h), new PointF(1.0f * w, 1.0f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Ninth group: the left two thirds of the width hold three full-height thirds stacked from
        // top to bottom.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.33333334f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.6666667f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 1.0f * h) });
        // The right third holds four cells, each a quarter of the height, with cuts at 0.25, 0.5
        // and 0.75. That makes this group 3 + 4 rather than the three-row pattern of its
        // neighbours.
        collageList.add(new PointF[] { new PointF(1.0f * w, 0.0f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(0.6666667f * w, 0.25f * h), new PointF(1.0f * w, 0.25f * h) });
        collageList.add(new PointF[] { new PointF(1.0f * w, 0.25f * h), new PointF(1.0f * w, 0.5f * h), new PointF(0.6666667f * w, 0.5f * h), new PointF(0.6666667f * w, 0.25f * h) });
        collageList.add(new PointF[] { new PointF(1.0f * w, 0.5f * h), new PointF(0.6666667f * w, 0.5f * h), new PointF(0.6666667f * w, 0.75f * h), new PointF(1.0f * w, 0.75f * h) });
        collageList.add(new PointF[] { new PointF(1.0f * w, 0.75f * h), new PointF(0.6666667f * w, 0.75f * h), new PointF(0.6666667f * w, 1.0f * h), new PointF(1.0f * w, 1.0f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Tenth group: the top row splits at two thirds (wide cell, then narrow), the middle row
        // splits into equal thirds, and the bottom row splits at one third (narrow cell, then
        // wide), mirroring the top.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.33333334f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(0.6666667f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.6666667f * h), new PointF(0.0f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(1.0f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.33333334f * w, 1.0f * h), new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.0f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(1.0f * w, 1.0f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.33333334f * w, 1.0f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Eleventh group: the left part spans 0 to 0.5833333 of the width and is halved at
        // 0.29166666. It has two tall cells above y 0.75 and two short cells below. For width 2400
        // the cuts fall at x 700 and 1400, and for height 800 the horizontal cut falls at y 600.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.75f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.29166666f * w, 0.0f * h), new PointF(0.29166666f * w, 0.75f * h) });
        collageList.add(new PointF[] { new PointF(0.29166666f * w, 0.75f * h), new PointF(0.29166666f * w, 0.0f * h), new PointF(0.5833333f * w, 0.0f * h), new PointF(0.5833333f * w, 0.75f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.75f * h), new PointF(0.29166666f * w, 0.75f * h), new PointF(0.29166666f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.29166666f * w, 1.0f * h), new PointF(0.29166666f * w, 0.75f * h), new PointF(0.5833333f * w, 0.75f * h), new PointF(0.5833333f * w, 1.0f * h) });
        // The right part, from 0.5833333 to the right edge, is split into three equal-height
        // cells, independent of the 0.75 cut on the left.
        collageList.add(new PointF[] { new PointF(0.5833333f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.5833333f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(1.0f * w, 0.33333334f * h), new PointF(0.5833333f * w, 0.33333334f * h), new PointF(0.5833333f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.5833333f * w, 1.0f * h), new PointF(0.5833333f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(1.0f * w, 1.0f * h) });

        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        // Twelfth group: the same as the one before but flipped top to bottom on the left. Its
        // short cells sit above y 0.25 and its tall ones below, while the right column of thirds
        // is unchanged.
        collageList.add(new PointF[] { new PointF(0.0f * w, 0.25f * h), new PointF(0.0f * w, 0.0f * h), new PointF(0.29166666f * w, 0.0f * h), new PointF(0.29166666f * w, 0.25f * h) });
        collageList.add(new PointF[] { new PointF(0.29166666f * w, 0.25f * h), new PointF(0.29166666f * w, 0.0f * h), new PointF(0.5833333f * w, 0.0f * h), new PointF(0.5833333f * w, 0.25f * h) });
        collageList.add(new PointF[] { new PointF(0.0f * w, 1.0f * h), new PointF(0.0f * w, 0.25f * h), new PointF(0.29166666f * w, 0.25f * h), new PointF(0.29166666f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.29166666f * w, 1.0f * h), new PointF(0.29166666f * w, 0.25f * h), new PointF(0.5833333f * w, 0.25f * h), new PointF(0.5833333f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.5833333f * w, 0.0f * h), new PointF(1.0f * w, 0.0f * h), new PointF(1.0f * w, 0.33333334f * h), new PointF(0.5833333f * w, 0.33333334f * h) });
        collageList.add(new PointF[] { new PointF(1.0f * w, 0.33333334f * h), new PointF(0.5833333f * w, 0.33333334f * h), new PointF(0.5833333f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h) });
        collageList.add(new PointF[] { new PointF(0.5833333f * w, 1.0f * h), new PointF(0.5833333f * w, 0.6666667f * h), new PointF(1.0f * w, 0.6666667f * h), new PointF(1.0f * w, 1.0f * h) });

        // The last group repeats the first group's coordinates exactly, including the row-by-row
        // corner order and the overlapping side columns. Changing one copy leaves the other as it
        // was.
        collageList = DrawHelper.addSegmentToList(collageList, this.cells);
        collageList.add(new PointF[] { new PointF(0.3085f * w, 0.0f * h), new PointF(0.6915f * w, 0.0f * h), new PointF(0.3085f * w, 0.333f * h), new PointF(0.6915f * w, 0.333f * h) });
        collageList.add(new PointF[] { new PointF(0.3085f * w, 0.333f * h), new PointF(0.6915f * w, 0.333f * h), new PointF(0.3085f * w, 0.666f * h), new PointF(0.6915f * w, 0.666f * h) });
        collageList.add(new PointF[] { new PointF(0.3085f * w, 0.666f * h), new PointF(0.6915f * w, 0.666f * h), new PointF(0.3085f * w, 1.0f * h), new PointF(0.6915f * w, 1.0f * h) });
        collageList.add(new PointF[] { new PointF(0.02125f * w, 0.1665f * h), new PointF(0.40425f * w, 0.1665f * h), new PointF(0.02125f * w, 0.4995f * h), new PointF(0.40425f * w, 0.4995f * h) });
        collageList.add(new PointF[] { new PointF(0.02125f * w, 0.4995f * h), new PointF(0.40425f * w, 0.4995f * h), new PointF(0.02125f * w, 0.8325f * h), new PointF(0.40425f * w, 0.8325f * h) });
        collageList.add(new PointF[] { new PointF(0.59575f * w, 0.1665f * h), new PointF(0.97875f * w, 0.1665f * h), new PointF(0.59575f * w, 0.4995f * h), new PointF(0.97875f * w, 0.4995f * h) });
        collageList.add(new PointF[] { new PointF(0.59575f * w, 0.4995f * h), new PointF(0.97875f * w, 0.4995f * h), new PointF(0.59575f * w, 0.8325f * h), new PointF(0.97875f * w, 0.8325f * h) });

        // The last section gets the same enabled setting and the same seven addCell calls (indices
        // 0 to 6, value 70) as the first one. Unlike every other group, it goes into cells by a
        // direct add rather than through a DrawHelper call.
        collageSection = new CollageSection(collageList);
        collageSection.enabled = false;
        DrawHelper.addCell(0, 70, collageSection.cells);
        DrawHelper.addCell(1, 70, collageSection.cells);
        DrawHelper.addCell(2, 70, collageSection.cells);
        DrawHelper.addCell(3, 70, collageSection.cells);
        DrawHelper.addCell(4, 70, collageSection.cells);
        DrawHelper.addCell(5, 70, collageSection.cells);
        DrawHelper.addCell(6, 70, collageSection.cells);
        // This is the only place the constructor adds to cells itself, so this section follows
        // whatever the earlier DrawHelper calls have put into cells.
        this.cells.add(collageSection);
    }
}
