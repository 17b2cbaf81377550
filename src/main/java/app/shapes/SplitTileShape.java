/*
 * Builds twelve collage layouts for an area of the given pixel size and hands them to the cells
 * list it creates. Each layout is a list of four-corner quads whose corners are fractions of width
 * and height; the layouts run from one full tile through halves, quarters, two-column and
 * three-column grids, some with a centre block or overlapping blocks laid over them, to a
 * three-by-three grid. A single working list is filled quad by quad and passed to a DrawHelper
 * call at the end of each layout, whose return value is the list the next layout is filled into,
 * so the order of these calls fixes the order of layouts.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

public class SplitTileShape extends CollageLayout {

    /**
     * Every corner is a fraction times the size, so with width 600 and height 400 an edge at 0.5
     * falls at x 300 or y 200; a zero width or height collapses the matching coordinates of all
     * corners to 0.
     */
    public SplitTileShape(int width, int height) {
        cells = new ArrayList<>();
        List<PointF[]> segment = new ArrayList<>();
        float w = width, h = height;
        segment.add(new PointF[]{new PointF(0f * w, 0f * h), new PointF(0f * w, 1f * h), new PointF(1f * w, 1f * h), new PointF(1f * w, 0f * h)});
        // addSegmentToList receives the quads built so far and the shared cells list; its result
        // becomes the working list for the next layout, so each call marks where one layout ends
        // and the next begins.
        segment = DrawHelper.addSegmentToList(segment, cells); // Solid Tile
        // Left and right halves meeting at x 0.5; each quad starts from a different corner, so
        // code reading these cannot rely on one fixed corner order.
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0.5f * w, 1f * h), new PointF(0.5f * w, 0f * h), new PointF(0f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 0f * h), new PointF(1f * w, 0f * h), new PointF(1f * w, 1f * h), new PointF(0.5f * w, 1f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Split Slice - Tall
        // Bottom and top halves sharing the edge at y 0.5.
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.5f * h), new PointF(1f * w, 0.5f * h), new PointF(1f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.5f * h), new PointF(0f * w, 0f * h), new PointF(1f * w, 0f * h), new PointF(1f * w, 0.5f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Split Slice - Wide
        // The top block spans x 0.2 to 0.8 and y 0 to 0.6 while the lower halves start at y 0.4,
        // so the band from 0.4 to 0.6 is covered twice.
        segment.add(new PointF[]{new PointF(0.2f * w, 0.6f * h), new PointF(0.8f * w, 0.6f * h), new PointF(0.8f * w, 0f * h), new PointF(0.2f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0.5f * w, 1f * h), new PointF(0.5f * w, 0.4f * h), new PointF(0f * w, 0.4f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 1f * h), new PointF(1f * w, 1f * h), new PointF(1f * w, 0.4f * h), new PointF(0.5f * w, 0.4f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Two halves with an overlapping block
        // Four quarters split at the midpoints; at 600 by 400 each is 300 by 200.
        segment.add(new PointF[]{new PointF(0f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.5f * w, 0f * h), new PointF(0f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0.5f * w, 1f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 0.5f * h), new PointF(1f * w, 0.5f * h), new PointF(1f * w, 0f * h), new PointF(0.5f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 1f * h), new PointF(0.5f * w, 0.5f * h), new PointF(1f * w, 0.5f * h), new PointF(1f * w, 1f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Quarter Tile
        segment.add(new PointF[]{new PointF(0f * w, 0.5f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0.5f * w, 0f * h), new PointF(0f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0.5f * w, 1f * h), new PointF(0.5f * w, 0.5f * h), new PointF(0f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 0.5f * h), new PointF(1f * w, 0.5f * h), new PointF(1f * w, 0f * h), new PointF(0.5f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 1f * h), new PointF(0.5f * w, 0.5f * h), new PointF(1f * w, 0.5f * h), new PointF(1f * w, 1f * h)});
        // The centre block runs from a quarter to three quarters on both axes and overlaps all
        // four quarters; at 600 by 400 it spans (150, 100) to (450, 300).
        segment.add(new PointF[]{new PointF(0.25f * w, 0.25f * h), new PointF(0.25f * w, 0.75f * h), new PointF(0.75f * w, 0.75f * h), new PointF(0.75f * w, 0.25f * h)});

        // This layout is wrapped in a CollageSection here instead of through addSegmentToList so
        // setSelected can be called on it; 4 is the index of the centre block, the fifth quad
        // added.
        CollageSection block = new CollageSection(segment);
        block.setSelected(4);
        // addBlock also returns the working list for the next layout, keeping the same hand-off as
        // addSegmentToList.
        segment = DrawHelper.addBlock(cells, block); // Quarter Tile with center block

        // Two columns split at x 0.5 and three rows at thirds give six quads; 0.33333334f and
        // 0.6666667f are the floats nearest one third and two thirds, and because neighbours use
        // the same constants their shared edges match exactly. At height 400 the row edges fall
        // near 133.3 and 266.7.
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h), new PointF(0.5f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 1f * h), new PointF(1f * w, 1f * h), new PointF(1f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.6666667f * h), new PointF(0f * w, 0.33333334f * h), new PointF(0.5f * w, 0.33333334f * h), new PointF(0.5f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 0.33333334f * h), new PointF(1f * w, 0.33333334f * h), new PointF(1f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.33333334f * h), new PointF(0f * w, 0f * h), new PointF(0.5f * w, 0f * h), new PointF(0.5f * w, 0.33333334f * h)});
        segment.add(new PointF[]{new PointF(1f * w, 0.33333334f * h), new PointF(1f * w, 0f * h), new PointF(0.5f * w, 0f * h), new PointF(0.5f * w, 0.33333334f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Split Slice - 3x2
        // Three columns at thirds and two rows split at y 0.5, six quads.
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.5f * h), new PointF(0.33333334f * w, 0.5f * h), new PointF(0.33333334f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.5f * h), new PointF(0f * w, 0f * h), new PointF(0.33333334f * w, 0f * h), new PointF(0.33333334f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.33333334f * w, 0f * h), new PointF(0.6666667f * w, 0f * h), new PointF(0.6666667f * w, 0.5f * h), new PointF(0.33333334f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.33333334f * w, 1f * h), new PointF(0.6666667f * w, 1f * h), new PointF(0.6666667f * w, 0.5f * h), new PointF(0.33333334f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.6666667f * w, 0f * h), new PointF(1f * w, 0f * h), new PointF(1f * w, 0.5f * h), new PointF(0.6666667f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(1f * w, 0.5f * h), new PointF(1f * w, 1f * h), new PointF(0.6666667f * w, 1f * h), new PointF(0.6666667f * w, 0.5f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Split Slice - 2x3
        // The same six quads as the two-column layout plus a seventh centre block laid over them;
        // unlike the quarter layout, no quad is marked selected here.
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h), new PointF(0.5f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 1f * h), new PointF(1f * w, 1f * h), new PointF(1f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.6666667f * h), new PointF(0f * w, 0.33333334f * h), new PointF(0.5f * w, 0.33333334f * h), new PointF(0.5f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0.5f * w, 0.33333334f * h), new PointF(1f * w, 0.33333334f * h), new PointF(1f * w, 0.6666667f * h), new PointF(0.5f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.33333334f * h), new PointF(0f * w, 0f * h), new PointF(0.5f * w, 0f * h), new PointF(0.5f * w, 0.33333334f * h)});
        segment.add(new PointF[]{new PointF(1f * w, 0.33333334f * h), new PointF(1f * w, 0f * h), new PointF(0.5f * w, 0f * h), new PointF(0.5f * w, 0.33333334f * h)});
        segment.add(new PointF[]{new PointF(0.25f * w, 0.25f * h), new PointF(0.25f * w, 0.75f * h), new PointF(0.75f * w, 0.75f * h), new PointF(0.75f * w, 0.25f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Split Slice - 3x2 with extra block
        // The three-column layout again, with the same centre block added as a seventh quad.
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.5f * h), new PointF(0.33333334f * w, 0.5f * h), new PointF(0.33333334f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.5f * h), new PointF(0f * w, 0f * h), new PointF(0.33333334f * w, 0f * h), new PointF(0.33333334f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.33333334f * w, 0f * h), new PointF(0.6666667f * w, 0f * h), new PointF(0.6666667f * w, 0.5f * h), new PointF(0.33333334f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.33333334f * w, 1f * h), new PointF(0.6666667f * w, 1f * h), new PointF(0.6666667f * w, 0.5f * h), new PointF(0.33333334f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.6666667f * w, 0f * h), new PointF(1f * w, 0f * h), new PointF(1f * w, 0.5f * h), new PointF(0.6666667f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(1f * w, 0.5f * h), new PointF(1f * w, 1f * h), new PointF(0.6666667f * w, 1f * h), new PointF(0.6666667f * w, 0.5f * h)});
        segment.add(new PointF[]{new PointF(0.25f * w, 0.25f * h), new PointF(0.25f * w, 0.75f * h), new PointF(0.75f * w, 0.75f * h), new PointF(0.75f * w, 0.25f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Split Slice - 2x3 with extra block
        // Eight blocks ring the edges and overlap their neighbours, for example the top-left block
        // ends at x 0.4 while the top-middle one starts at 0.3; the middle blocks stop at 0.45 and
        // start at 0.55, so the small square between 0.45 and 0.55 on both axes is left uncovered.
        segment.add(new PointF[]{new PointF(0f * w, 0.4f * h), new PointF(0f * w, 0f * h), new PointF(0.4f * w, 0f * h), new PointF(0.4f * w, 0.4f * h)});
        segment.add(new PointF[]{new PointF(0.3f * w, 0.45f * h), new PointF(0.7f * w, 0.45f * h), new PointF(0.7f * w, 0f * h), new PointF(0.3f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0.6f * w, 0f * h), new PointF(1f * w, 0f * h), new PointF(1f * w, 0.4f * h), new PointF(0.6f * w, 0.4f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.7f * h), new PointF(0f * w, 0.3f * h), new PointF(0.45f * w, 0.3f * h), new PointF(0.45f * w, 0.7f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.6f * h), new PointF(0.4f * w, 0.6f * h), new PointF(0.4f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.3f * w, 0.55f * h), new PointF(0.7f * w, 0.55f * h), new PointF(0.7f * w, 1f * h), new PointF(0.3f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.6f * w, 0.6f * h), new PointF(1f * w, 0.6f * h), new PointF(1f * w, 1f * h), new PointF(0.6f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.55f * w, 0.7f * h), new PointF(0.55f * w, 0.3f * h), new PointF(1f * w, 0.3f * h), new PointF(1f * w, 0.7f * h)});
        segment = DrawHelper.addSegmentToList(segment, cells); // Overlapping blocks
        // Nine equal cells on thirds in both directions, with the centre cell added last.
        segment.add(new PointF[]{new PointF(0f * w, 0.33333334f * h), new PointF(0f * w, 0f * h), new PointF(0.33333334f * w, 0f * h), new PointF(0.33333334f * w, 0.33333334f * h)});
        segment.add(new PointF[]{new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0f * h), new PointF(0.33333334f * w, 0f * h)});
        segment.add(new PointF[]{new PointF(0.6666667f * w, 0f * h), new PointF(1f * w, 0f * h), new PointF(1f * w, 0.33333334f * h), new PointF(0.6666667f * w, 0.33333334f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 0.6666667f * h), new PointF(0f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0f * w, 1f * h), new PointF(0f * w, 0.6666667f * h), new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.33333334f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.33333334f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 1f * h), new PointF(0.33333334f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.6666667f * w, 0.6666667f * h), new PointF(1f * w, 0.6666667f * h), new PointF(1f * w, 1f * h), new PointF(0.6666667f * w, 1f * h)});
        segment.add(new PointF[]{new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(1f * w, 0.33333334f * h), new PointF(1f * w, 0.6666667f * h)});
        segment.add(new PointF[]{new PointF(0.6666667f * w, 0.6666667f * h), new PointF(0.6666667f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.33333334f * h), new PointF(0.33333334f * w, 0.6666667f * h)});
        // The last layout goes straight into cells as a CollageSection, so no working list is
        // handed on after it.
        cells.add(new CollageSection(segment)); // 3x3 Grid
    }

}
