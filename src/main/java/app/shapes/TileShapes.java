/*
 * Builds a fixed catalogue of collage layout templates, each made of six polygons whose corners
 * are fractions of a w-by-h frame, so every template scales with the size passed in. The
 * constructor fills the inherited cells list in a strict order. It computes fractional
 * coordinates, appends polygons to the current block list, then hands that list to DrawHelper and
 * continues with the list the helper returns. The first two groups are wrapped in sections with
 * enabled cleared, the next two in sections with border set, and the rest go through
 * addSegmentToList, except the last, which is wrapped and added directly.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; all geometry is produced once, in the constructor, into the cells
 * list inherited from CollageLayout.
 */
public class TileShapes extends CollageLayout {

    // Each block is a set of polygons, in pixels of the given size, forming one layout template.
    public TileShapes(int w, int h) {
        // Assigns a fresh list to the inherited cells, replacing whatever the superclass set, so
        // the templates end up in cells in the order they are built below.
        cells = new ArrayList<>();
        List<PointF[]> block = new ArrayList<>();
        float width = w;
        float height = h;
        // left and top are 0 and right and bottom are the full width and height; every other
        // corner is a fixed fraction of these, e.g. w = 1200 gives p10 = 600, thirdX about 400,
        // fiveTwelfthsX about 500, sevenTwelfthsX about 700 and twoThirdsX about 800.
        float left = width * 0.0f;
        float top = 0.0f * height;
        float right = width * 1.0f;
        float bottom = height * 1.0f;
        float p10 = 0.5f * width;
        float p11 = height * 0.5f;
        float thirdX = width * 0.33333334f;
        float sixthY = height * 0.16666667f;
        float sevenTwelfthsX = width * 0.5833333f;
        float fiveTwelfthsY = height * 0.41666666f;
        float twoThirdsX = 0.6666667f * width;
        float fiveSixthsY = height * 0.8333333f;
        float fiveTwelfthsX = width * 0.41666666f;
        float sevenTwelfthsY = height * 0.5833333f;

        // First template: two corner triangles and four slanted quads; mapping each point (x, y)
        // to (width - x, height - y) turns the first polygon into the last, the second into the
        // fourth and the third into the fifth, so the template is symmetric under a half turn
        // about the centre.
        block.add(new PointF[]{new PointF(left, p11), new PointF(left, top), new PointF(p10, top)});
        // The last edge of this quad, from (7w/12, 5h/12) to (0, h), passes through (5w/12,
        // 7h/12): x falls by 2/7 of its run, so y rises by 2/7 of 7h/12, which is 2h/12. That is
        // the shared corner of the next two quads, so their edges meet this one exactly.
        block.add(new PointF[]{new PointF(left, p11), new PointF(thirdX, sixthY), new PointF(sevenTwelfthsX, fiveTwelfthsY),
                new PointF(left, bottom)});
        block.add(new PointF[]{new PointF(thirdX, sixthY), new PointF(p10, top), new PointF(right, top), new PointF(sevenTwelfthsX, fiveTwelfthsY)});
        block.add(new PointF[]{new PointF(right, top), new PointF(right, p11), new PointF(twoThirdsX, fiveSixthsY),
                new PointF(fiveTwelfthsX, sevenTwelfthsY)});
        block.add(new PointF[]{new PointF(twoThirdsX, fiveSixthsY), new PointF(p10, bottom), new PointF(left, bottom),
                new PointF(fiveTwelfthsX, sevenTwelfthsY)});
        block.add(new PointF[]{new PointF(right, p11), new PointF(right, bottom), new PointF(p10, bottom)});

        // The section wraps the current block; the flag must be set before addBlock is called so
        // the helper receives the section already configured.
        CollageSection section = new CollageSection(block);
        section.enabled = false;
        // Reassigning block matters: without it, the next template's polygons would be appended to
        // the same list object that was passed to the section constructor above.
        block = DrawHelper.addBlock(cells, section);

        // Corners of a central pentagon; each left and right x pair sums to 1 (0.22023809 +
        // 0.7797619, 0.32738096 + 0.67261904), so the pentagon mirrors about x = width / 2. With w
        // = 840 the x values are 185, 275, 565 and 655.
        float innerRightX = 0.7797619f * width;
        float innerMidY = 0.5909864f * height;
        float innerTopRightX = width * 0.67261904f;
        float innerTopY = height * 0.26190478f;
        float innerBottomY = height * 0.7942177f;
        float innerLeftX = width * 0.22023809f;
        float innerTopLeftX = width * 0.32738096f;

        // Second template: five outer pieces join the frame to the pentagon's edges, meeting the
        // side edges at 7h/12, the top edge at w/3 and the bottom edge at w/2. The pentagon itself
        // is the sixth polygon.
        block.add(new PointF[]{new PointF(right, top), new PointF(right, sevenTwelfthsY), new PointF(innerRightX, innerMidY),
                new PointF(innerTopRightX, innerTopY)});
        // Pentagon piece: it reaches (w/2, innerBottomY), the pentagon's lowest vertex, so this
        // piece and the next one share the vertical segment x = w/2 from that vertex down to the
        // bottom edge.
        block.add(new PointF[]{new PointF(right, sevenTwelfthsY), new PointF(right, bottom), new PointF(p10, bottom),
                new PointF(p10, innerBottomY), new PointF(innerRightX, innerMidY)});
        block.add(new PointF[]{new PointF(p10, bottom), new PointF(left, bottom), new PointF(left, sevenTwelfthsY),
                new PointF(innerLeftX, innerMidY), new PointF(p10, innerBottomY)});
        block.add(new PointF[]{new PointF(left, sevenTwelfthsY), new PointF(left, top), new PointF(thirdX, top),
                new PointF(innerTopLeftX, innerTopY), new PointF(innerLeftX, innerMidY)});
        block.add(new PointF[]{new PointF(thirdX, top), new PointF(right, top), new PointF(innerTopRightX, innerTopY),
                new PointF(innerTopLeftX, innerTopY)});
        // Listed last, the pentagon reuses exactly the inner corners of the five pieces above, so
        // any change to one inner coordinate must move in all pieces that name it.
        block.add(new PointF[]{new PointF(innerTopLeftX, innerTopY), new PointF(innerTopRightX, innerTopY),
                new PointF(innerRightX, innerMidY), new PointF(p10, innerBottomY),
                new PointF(innerLeftX, innerMidY)});

        section = new CollageSection(block);
        section.enabled = false;
        block = DrawHelper.addBlock(cells, section);

        // Quarter positions: p20 and threeQuarterX split the width, and p50 and p21 split the
        // height. With w = 800 and h = 1200 they are 200, 600, 300 and 900.
        float p20 = 0.25f * width;
        float p21 = 0.75f * height;
        float threeQuarterX = width * 0.75f;
        float p50 = 0.25f * height;
        // Third template: an eight-cornered staircase that runs from the top edge down the right
        // side, stepping in by one quarter cell at each corner; its twin below steps up the left
        // side.
        block.add(new PointF[]{new PointF(p20, top), new PointF(right, top), new PointF(right, p21), new PointF(threeQuarterX, p21),
                new PointF(threeQuarterX, p11), new PointF(p10, p11), new PointF(p10, p50), new PointF(p20, p50)});

        block.add(new PointF[]{new PointF(left, p50), new PointF(p20, p50), new PointF(p20, p11),
                new PointF(p10, p11), new PointF(p10, p21), new PointF(threeQuarterX, p21),
                new PointF(threeQuarterX, bottom), new PointF(left, bottom)});
        // The four squares here and below sit on the 4 by 4 grid's diagonal from the top-left cell
        // to the bottom-right cell, exactly filling the gap left between the two staircases.
        block.add(new PointF[]{new PointF(left, p50), new PointF(left, top), new PointF(p20, top), new PointF(p20, p50)});
        block.add(new PointF[]{new PointF(p20, p50), new PointF(p10, p50), new PointF(p10, p11), new PointF(p20, p11)});
        block.add(new PointF[]{new PointF(p10, p11), new PointF(threeQuarterX, p11), new PointF(threeQuarterX, p21), new PointF(p10, p21)});
        block.add(new PointF[]{new PointF(threeQuarterX, p21), new PointF(right, p21), new PointF(right, bottom), new PointF(threeQuarterX, bottom)});

        section = new CollageSection(block);
        // Groups three and four set border instead of clearing enabled; the other fields keep
        // whatever CollageSection starts with.
        section.border = true;
        block = DrawHelper.addBlock(cells, section);
        // Fourth template mirrors the third left to right: the diagonal squares now run from the
        // top-right cell to the bottom-left cell.
        block.add(new PointF[]{new PointF(left, top), new PointF(threeQuarterX, top), new PointF(threeQuarterX, p50), new PointF(p10, p50),
                new PointF(p10, p11), new PointF(p20, p11), new PointF(p20, p21), new PointF(left, p21)});
        block.add(new PointF[]{new PointF(threeQuarterX, p50), new PointF(right, p50), new PointF(right, bottom), new PointF(p20, bottom),
                new PointF(p20, p21), new PointF(p10, p21), new PointF(p10, p11), new PointF(threeQuarterX, p11)});
        block.add(new PointF[]{new PointF(threeQuarterX, top), new PointF(right, top), new PointF(right, p50), new PointF(threeQuarterX, p50)});
        block.add(new PointF[]{new PointF(p10, p50), new PointF(threeQuarterX, p50), new PointF(threeQuarterX, p11), new PointF(p10, p11)});
        block.add(new PointF[]{new PointF(p20, p11), new PointF(p10, p11), new PointF(p10, p21), new PointF(p20, p21)});
        block.add(new PointF[]{new PointF(left, p21), new PointF(p20, p21), new PointF(p20, bottom), new PointF(left, bottom)});

        section = new CollageSection(block);
        section.border = true;
        block = DrawHelper.addBlock(cells, section);

        // p60 is two thirds of the height; with p30 below, it splits the frame into three rows for
        // most of the remaining templates.
        float p60 = height * 0.6666667f;

        // Fifth template: a tall left block covering the top two rows, three equal cells across
        // the bottom row, and two wide cells to the right of thirdX in the top two rows.
        block.add(new PointF[]{new PointF(left, p60), new PointF(thirdX, p60), new PointF(thirdX, top), new PointF(left, top)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(thirdX, p60), new PointF(thirdX, bottom)});
        block.add(new PointF[]{new PointF(thirdX, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, p60), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(twoThirdsX, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(twoThirdsX, p60)});

        float p30 = height * 0.33333334f;
        block.add(new PointF[]{new PointF(thirdX, p30), new PointF(right, p30), new PointF(right, p60), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(right, p30), new PointF(right, top), new PointF(thirdX, top), new PointF(thirdX, p30)});

        // From here on, each group goes through addSegmentToList, with arguments in the opposite
        // order to addBlock and no section or flags set in this file. The returned list collects
        // the next group.
        block = DrawHelper.addSegmentToList(block, cells);
        // Sixth template: a three-row grid whose bottom row splits at 2w/3, middle row at w/2 and
        // top row at w/3.
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(twoThirdsX, p60), new PointF(twoThirdsX, bottom)});
        block.add(new PointF[]{new PointF(twoThirdsX, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(twoThirdsX, p60)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(left, p30), new PointF(p10, p30), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(p10, p30), new PointF(right, p30), new PointF(right, p60), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(left, p30), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, p30)});
        block.add(new PointF[]{new PointF(right, top), new PointF(thirdX, top), new PointF(thirdX, p30), new PointF(right, p30)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Seventh template matches the sixth except that the bottom row splits at w/3. Its last
        // rectangle is the same as the sixth's, with its corners listed in a different order.
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(thirdX, p60), new PointF(thirdX, bottom)});
        block.add(new PointF[]{new PointF(thirdX, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(left, p30), new PointF(p10, p30), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(p10, p30), new PointF(right, p30), new PointF(right, p60), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(left, p30), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, p30)});
        block.add(new PointF[]{new PointF(right, p30), new PointF(right, top), new PointF(thirdX, top), new PointF(thirdX, p30)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Eighth template: every row splits at thirdX, giving two columns of one third and two
        // thirds across three rows.
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(thirdX, p60), new PointF(thirdX, bottom)});
        block.add(new PointF[]{new PointF(thirdX, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(left, p30), new PointF(thirdX, p30), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(thirdX, p30), new PointF(right, p30), new PointF(right, p60), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(left, p30), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, p30)});
        block.add(new PointF[]{new PointF(right, p30), new PointF(right, top), new PointF(thirdX, top), new PointF(thirdX, p30)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Ninth template: every row splits at p10, giving six equal cells in two columns and three
        // rows.
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(p10, p60), new PointF(p10, bottom)});
        block.add(new PointF[]{new PointF(p10, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(left, p30), new PointF(p10, p30), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(p10, p30), new PointF(right, p30), new PointF(right, p60), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(left, p30), new PointF(left, top), new PointF(p10, top), new PointF(p10, p30)});
        block.add(new PointF[]{new PointF(right, p30), new PointF(right, top), new PointF(p10, top), new PointF(p10, p30)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Tenth template: the bottom and top rows split at 2w/3, and the middle row at w/3.
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(twoThirdsX, p60), new PointF(twoThirdsX, bottom)});
        block.add(new PointF[]{new PointF(twoThirdsX, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(twoThirdsX, p60)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(left, p30), new PointF(thirdX, p30), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(thirdX, p30), new PointF(right, p30), new PointF(right, p60), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(left, p30), new PointF(left, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, p30)});
        block.add(new PointF[]{new PointF(right, p30), new PointF(right, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, p30)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Eleventh template: two quarter-width cells in the top-left third, a block on the right
        // covering the top two rows, a tall left half below p30, and the bottom-right row split at
        // 3w/4.
        block.add(new PointF[]{new PointF(left, p30), new PointF(p20, p30), new PointF(p20, top), new PointF(left, top)});
        block.add(new PointF[]{new PointF(p20, p30), new PointF(p10, p30), new PointF(p10, top), new PointF(p20, top)});
        block.add(new PointF[]{new PointF(right, top), new PointF(p10, top), new PointF(p10, p60), new PointF(right, p60)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p30), new PointF(p10, p30), new PointF(p10, bottom)});
        block.add(new PointF[]{new PointF(p10, bottom), new PointF(threeQuarterX, bottom), new PointF(threeQuarterX, p60), new PointF(p10, p60)});
        block.add(new PointF[]{new PointF(threeQuarterX, bottom), new PointF(right, bottom), new PointF(right, p60), new PointF(threeQuarterX, p60)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Twelfth template: a left column of three equal cells. To its right, two cells end at
        // 5h/12 (fiveTwelfthsY), and one wide cell fills the rest down to the bottom.
        block.add(new PointF[]{new PointF(left, p30), new PointF(thirdX, p30), new PointF(thirdX, top), new PointF(left, top)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(thirdX, p60), new PointF(thirdX, p30), new PointF(left, p30)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(thirdX, bottom), new PointF(thirdX, p60), new PointF(left, p60)});
        block.add(new PointF[]{new PointF(thirdX, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, fiveTwelfthsY), new PointF(thirdX, fiveTwelfthsY)});
        block.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, fiveTwelfthsY), new PointF(twoThirdsX, fiveTwelfthsY)});
        block.add(new PointF[]{new PointF(thirdX, bottom), new PointF(right, bottom), new PointF(right, fiveTwelfthsY), new PointF(thirdX, fiveTwelfthsY)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Thirteenth template: a plain three-by-two grid, with columns at thirds and the single
        // row split at p11.
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p11), new PointF(thirdX, p11), new PointF(thirdX, bottom)});
        block.add(new PointF[]{new PointF(left, p11), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, p11)});
        block.add(new PointF[]{new PointF(thirdX, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, p11), new PointF(thirdX, p11)});
        block.add(new PointF[]{new PointF(thirdX, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, p11), new PointF(thirdX, p11)});
        block.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, p11), new PointF(twoThirdsX, p11)});
        block.add(new PointF[]{new PointF(right, p11), new PointF(right, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, p11)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Fourteenth template: three equal cells across the top third, a right column split at
        // p60, and one large block covering the left two thirds below p30.
        block.add(new PointF[]{new PointF(left, p30), new PointF(left, top), new PointF(thirdX, top), new PointF(thirdX, p30)});
        block.add(new PointF[]{new PointF(thirdX, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, p30), new PointF(thirdX, p30)});
        block.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, p30), new PointF(twoThirdsX, p30)});
        block.add(new PointF[]{new PointF(right, p30), new PointF(right, p60), new PointF(twoThirdsX, p60), new PointF(twoThirdsX, p30)});
        block.add(new PointF[]{new PointF(twoThirdsX, p60), new PointF(twoThirdsX, bottom), new PointF(right, bottom), new PointF(right, p60)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p30), new PointF(twoThirdsX, p30), new PointF(twoThirdsX, bottom)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Fifteenth template mixes column thirds with row quarters: the left two-thirds column has
        // four quarter-height cells, and the right column has a short top cell over a tall cell.
        block.add(new PointF[]{new PointF(left, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, p50), new PointF(left, p50)});
        block.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, p50), new PointF(twoThirdsX, p50)});
        block.add(new PointF[]{new PointF(twoThirdsX, p50), new PointF(twoThirdsX, bottom), new PointF(right, bottom), new PointF(right, p50)});
        block.add(new PointF[]{new PointF(left, p11), new PointF(left, p50), new PointF(twoThirdsX, p50), new PointF(twoThirdsX, p11)});
        block.add(new PointF[]{new PointF(left, p21), new PointF(left, p11), new PointF(twoThirdsX, p11), new PointF(twoThirdsX, p21)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p21), new PointF(twoThirdsX, p21), new PointF(twoThirdsX, bottom)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Sixteenth template: full-width bands across the top and bottom quarters, with the two
        // middle quarter rows each split at p10.
        block.add(new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, p50), new PointF(left, p50)});
        block.add(new PointF[]{new PointF(left, p11), new PointF(left, p50), new PointF(p10, p50), new PointF(p10, p11)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p21), new PointF(right, p21), new PointF(right, bottom)});
        block.add(new PointF[]{new PointF(left, p21), new PointF(left, p11), new PointF(p10, p11), new PointF(p10, p21)});
        block.add(new PointF[]{new PointF(p10, p11), new PointF(p10, p50), new PointF(right, p50), new PointF(right, p11)});
        block.add(new PointF[]{new PointF(p10, p21), new PointF(p10, p11), new PointF(right, p11), new PointF(right, p21)});

        block = DrawHelper.addSegmentToList(block, cells);
        // Seventeenth template: a full-width top quarter band, then a row down to p60 split into
        // thirds, then a bottom row split at p10.
        block.add(new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, p50), new PointF(left, p50)});
        block.add(new PointF[]{new PointF(left, p60), new PointF(left, p50), new PointF(thirdX, p50), new PointF(thirdX, p60)});
        block.add(new PointF[]{new PointF(thirdX, p60), new PointF(twoThirdsX, p60), new PointF(twoThirdsX, p50), new PointF(thirdX, p50)});
        block.add(new PointF[]{new PointF(left, bottom), new PointF(left, p60), new PointF(p10, p60), new PointF(p10, bottom)});
        block.add(new PointF[]{new PointF(twoThirdsX, p60), new PointF(twoThirdsX, p50), new PointF(right, p50), new PointF(right, p60)});
        block.add(new PointF[]{new PointF(p10, bottom), new PointF(p10, p60), new PointF(right, p60), new PointF(right, bottom)});

        // The last group is wrapped and added straight to cells, without a helper call. Any
        // polygons added to block after this line would not reach cells.
        cells.add(new CollageSection(block));
    }

}
