/*
 * Builds a fixed series of polygon layouts for a canvas of the given width and height, all in one
 * constructor. Each layout is a group of five polygons whose vertices are fixed fractions of the
 * width and height. Each finished group is handed, with the inherited cells list, to DrawHelper:
 * either directly through addSegmentToList, or wrapped in a CollageSection whose flags and
 * addCell/addCellToBlock calls are set first and then passed to addBlock. After each hand-off the
 * next group is built in the list the helper returns. The last group skips the helpers and is
 * appended to cells as a plain CollageSection.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of CollageLayout whose only member is the constructor below. What it adds is the
 * content of the inherited cells list, filled once at construction.
 */
public class GlyphPathBuilder extends CollageLayout {
    /**
     * Every vertex is width or height times a fixed fraction, so the geometry depends only on
     * these two arguments. Zero for either one collapses every vertex onto 0 on that axis, and
     * negative values mirror the shapes; nothing rejects them. Each product is taken in float, so
     * sizes above 16,777,216 are first rounded by the int-to-float conversion.
     */
    public GlyphPathBuilder(int width, int height) {
        // A new list replaces whatever the inherited field held, so it starts empty before the
        // first helper call receives it.
        this.cells = new ArrayList<>();
        // every group of polygons below becomes one section of this layout
        List<PointF[]> polys = new ArrayList<>();

        //setup 1
        float left = (float) width * (float) 0f;
        // left and top come out as 0, and right and bottom as the full width and height; these
        // four edges bound every polygon below.
        float right = (float) width * (float) 1f;
        float top = (float) height * (float) 0f;
        float bottom = (float) height * (float) 1f;
        // For a 240 by 240 canvas, 0.29166666 and 0.7083333 give about 70 and 170 (7/24 and 17/24
        // of each side), the inner corners of the first group.
        float leftStart = (float) width * (float) 0.29166666f;
        float topStart = (float) height * (float) 0.29166666f;
        float rightStart = (float) width * (float) 0.7083333f;
        float bottomStart = (float) height * (float) 0.7083333f;
        // Four rectangles wind around a centre square like a pinwheel. In the 240 example this one
        // spans x 0 to 170 and y 170 to 240, the next x 0 to 70 and y 0 to 170, then x 70 to 240
        // and y 0 to 70, then x 170 to 240 and y 70 to 240. Each stops where the next begins, so
        // together with the centre square they cover the canvas without overlap.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, bottomStart), new PointF(rightStart, bottomStart), new PointF(rightStart, bottom)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(leftStart, top), new PointF(leftStart, bottomStart), new PointF(left, bottomStart)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(right, topStart), new PointF(leftStart, topStart), new PointF(leftStart, top)});
        polys.add(new PointF[]{new PointF(rightStart, bottom), new PointF(right, bottom), new PointF(right, topStart), new PointF(rightStart, topStart)});
        // Centre square, 70 to 170 on both axes in the 240 example; it touches one side of each of
        // the four rectangles.
        polys.add(new PointF[]{new PointF(leftStart, bottomStart), new PointF(leftStart, topStart), new PointF(rightStart, topStart), new PointF(rightStart, bottomStart)});
        // The next group is added to the list this call returns, so the list just passed in is not
        // appended to below.
        polys = DrawHelper.addSegmentToList(polys, this.cells);

        //setup 2
        float middleX = (float) width * (float) 0.5f;
        float middleY = (float) height * (float) 0.5f;
        // The 0.2 and 0.8 values mark where the vertical and horizontal centre lines stop short of
        // the central shape. For example, the first region below runs down the middle line only to
        // innerTopY.
        float innerTopY = (float) height * (float) 0.2f;
        float innerBottomY = (float) height * (float) 0.8f;
        float leftMiddleStart = (float) width * (float) 0.2f;
        float rightMiddleStart = (float) width * (float) 0.8f;
        // The heart-named values are the slanted inner vertices of the central octagon. Each
        // corner region reuses the octagon's variables for the points they share, so their edges
        // meet exactly. Top-left uses leftHeart/topHeart, top-right rightHeart/topHeart,
        // bottom-left leftHeart/bottomHeart, and bottom-right the lowerRightHeart pair.
        float leftHeart = (float) width * (float) 0.38889167f;
        float topHeart = (float) height * (float) 0.38889167f;
        float rightHeart = (float) width * (float) 0.61111087f;
        float bottomHeart = (float) height * (float) 0.6110833f;
        float lowerRightHeartX = (float) width * (float) 0.61110836f;
        float lowerRightHeartY = (float) height * (float) 0.61110836f;
        // Top-left region: from the top edge on the centre line it runs down to 0.2 of the height,
        // cuts diagonally in to the octagon's corner, out to 0.2 of the width on the middle line,
        // and back along the left edge. Its inner side therefore follows the octagon's outline.
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(middleX, innerTopY), new PointF(leftHeart, topHeart), new PointF(leftMiddleStart, middleY), new PointF(left, middleY), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(right, top), new PointF(right, middleY), new PointF(rightMiddleStart, middleY), new PointF(rightHeart, topHeart), new PointF(middleX, innerTopY)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, middleY), new PointF(leftMiddleStart, middleY), new PointF(leftHeart, bottomHeart), new PointF(middleX, innerBottomY), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(middleX, innerBottomY), new PointF(lowerRightHeartX, lowerRightHeartY), new PointF(rightMiddleStart, middleY), new PointF(right, middleY), new PointF(right, bottom)});
        // Central octagon, with its eight vertices walked in order around the outline from the
        // bottom point. For a 1000 by 1000 canvas they are about (500,800), (389,611), (200,500),
        // (389,389), (500,200), (611,389), (800,500) and (611,611). It is the only eight-point
        // array; the others hold 3 to 6 points.
        polys.add(new PointF[]{new PointF(middleX, innerBottomY), new PointF(leftHeart, bottomHeart), new PointF(leftMiddleStart, middleY), new PointF(leftHeart, topHeart), new PointF(middleX, innerTopY), new PointF(rightHeart, topHeart), new PointF(rightMiddleStart, middleY), new PointF(lowerRightHeartX, lowerRightHeartY)});

        // The list becomes a CollageSection whose fields are set before addBlock receives it.
        // border is set to true on only three sections in this constructor: this one and the two
        // L-shaped layouts further down.
        CollageSection collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        collageLayout.border = true;
        // Like addSegmentToList, addBlock returns the list that the next group is built in.
        polys = DrawHelper.addBlock(this.cells, collageLayout);

        // Four quadrants meeting at the centre point (middleX, middleY).
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, bottom)});
        // A rectangle from 0.2 to 0.8 on both axes lies over part of all four quadrants, so unlike
        // the first two groups these polygons overlap. On a 1000 canvas it covers 200..800, taking
        // a 300 by 300 area from each quadrant.
        polys.add(new PointF[]{new PointF(leftMiddleStart, innerTopY), new PointF(leftMiddleStart, innerBottomY), new PointF(rightMiddleStart, innerBottomY), new PointF(rightMiddleStart, innerTopY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        // Index 4 is the fifth polygon added, the overlapping rectangle. Across this constructor
        // the first argument of addCell and addCellToBlock runs from 0 to 4, the same range as the
        // positions of a group's five polygons.
        DrawHelper.addCellToBlock(4, 0, collageLayout.cells, collageLayout, 4);
        polys = DrawHelper.addBlock(this.cells, collageLayout);

        // The split values sit 0.0352 either side of the middle, and each quadrant below reaches
        // past the centre line to the far split, so neighbouring quadrants overlap in a band. For
        // width 1000 the splits are 464.8 and 535.2, a band 70.4 pixels wide.
        float splitHighY = (float) height * (float) 0.5352f;
        float splitHighX = (float) width * (float) 0.5352f;
        float splitLowY = (float) height * (float) 0.4648f;
        float splitLowX = (float) width * (float) 0.4648f;
        // These values bound the fifth, central rectangle; at 1000 pixels it spans 181 to 819 and
        // overlaps every quadrant.
        float frameStartX = (float) width * (float) 0.181f;
        float frameStartY = (float) height * (float) 0.181f;
        float frameEndX = (float) width * (float) 0.819f;
        float frameEndY = (float) height * (float) 0.819f;
        // Top-left block, running from 0 to splitHigh on both axes, so it takes in the whole
        // overlap band on each axis. In the 1000 example all four blocks cover the square
        // 464.8..535.2 around the centre.
        polys.add(new PointF[]{new PointF(left, splitHighY), new PointF(splitHighX, splitHighY), new PointF(splitHighX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(splitHighX, bottom), new PointF(splitHighX, splitLowY), new PointF(left, splitLowY)});
        polys.add(new PointF[]{new PointF(splitLowX, splitHighY), new PointF(right, splitHighY), new PointF(right, top), new PointF(splitLowX, top)});
        polys.add(new PointF[]{new PointF(splitLowX, bottom), new PointF(splitLowX, splitLowY), new PointF(right, splitLowY), new PointF(right, bottom)});
        polys.add(new PointF[]{new PointF(frameStartX, frameStartY), new PointF(frameStartX, frameEndY), new PointF(frameEndX, frameEndY), new PointF(frameEndX, frameStartY)});

        CollageSection collage2 = new CollageSection(polys);
        collage2.enabled = false;
        // Indices 0 to 3 are the four overlapping quadrants in the order they were added. Their
        // second arguments differ here, whereas the 0.2 to 0.8 group three sections later passes 0
        // for every index.
        DrawHelper.addCell(0, 97, collage2.cells);
        DrawHelper.addCell(1, 94, collage2.cells);
        DrawHelper.addCell(2, 96, collage2.cells);
        DrawHelper.addCell(3, 95, collage2.cells);
        DrawHelper.addCellToBlock(4, 98, collage2.cells, collage2, 4);
        polys = DrawHelper.addBlock(this.cells, collage2);

        // Quarter lines at 0.25 and 0.75; together with the middle lines they give the vertices of
        // the diamond groups below.
        float quarterX = (float) width * (float) 0.25f;
        float quarterY = (float) height * (float) 0.25f;
        float threeQuarterX = (float) width * (float) 0.75f;
        float threeQuarterY = (float) height * (float) 0.75f;

        // Five diamonds: a central one, and one centred on each quarter point. On a 400 canvas the
        // centre diamond is (200,100), (100,200), (200,300), (300,200) and the top-left one is
        // (100,0), (0,100), (100,200), (200,100), sharing the edge from (100,200) to (200,100).
        // The canvas corners and the triangles at the edge midpoints stay uncovered.
        polys.add(new PointF[]{new PointF(middleX, quarterY), new PointF(quarterX, middleY), new PointF(middleX, threeQuarterY), new PointF(threeQuarterX, middleY)});
        polys.add(new PointF[]{new PointF(quarterX, top), new PointF(left, quarterY), new PointF(quarterX, middleY), new PointF(middleX, quarterY)});
        polys.add(new PointF[]{new PointF(threeQuarterX, top), new PointF(middleX, quarterY), new PointF(threeQuarterX, middleY), new PointF(right, quarterY)});
        polys.add(new PointF[]{new PointF(quarterX, middleY), new PointF(left, threeQuarterY), new PointF(quarterX, bottom), new PointF(middleX, threeQuarterY)});
        polys.add(new PointF[]{new PointF(threeQuarterX, middleY), new PointF(middleX, threeQuarterY), new PointF(threeQuarterX, bottom), new PointF(right, threeQuarterY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        // This diamond section gets no addCell calls and no border flag; only enabled is set to
        // false.
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, bottom)});
        // Centre diamond with tips at 0.252 and 0.748, computed inline. On a 1000 canvas its tips
        // are (500,252), (252,500), (500,748), (748,500), so it lies across the inner corner of
        // each quadrant.
        polys.add(new PointF[]{new PointF(middleX, (float) height * (float) 0.252f), new PointF(0.252f * (float) width, middleY), new PointF(middleX, 0.748f * (float) height), new PointF(0.748f * (float) width, middleY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        // Only indices 0 to 3, the quadrants, get calls here, the last one through addCellToBlock;
        // the diamond at index 4 receives none.
        DrawHelper.addCell(0, 78, collageLayout.cells);
        DrawHelper.addCell(1, 79, collageLayout.cells);
        DrawHelper.addCell(2, 80, collageLayout.cells);
        DrawHelper.addCellToBlock(3, 81, collageLayout.cells, collageLayout, 4);
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, bottom)});
        // Centred square between the quarter and three-quarter lines, 250..750 on a 1000 canvas,
        // overlapping each quadrant by a 250 by 250 square.
        polys.add(new PointF[]{new PointF(quarterX, quarterY), new PointF(quarterX, threeQuarterY), new PointF(threeQuarterX, threeQuarterY), new PointF(threeQuarterX, quarterY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        // Only the centre square, index 4, is passed, with 1 as the second argument; the 0.2 to
        // 0.8 variant passes 0 in that place.
        DrawHelper.addCellToBlock(4, 1, collageLayout.cells, collageLayout, 4);
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, bottom)});
        // Same five polygons as the earlier 0.2 to 0.8 quadrant group; this copy differs only in
        // the helper calls made before addBlock.
        polys.add(new PointF[]{new PointF(leftMiddleStart, innerTopY), new PointF(leftMiddleStart, innerBottomY), new PointF(rightMiddleStart, innerBottomY), new PointF(rightMiddleStart, innerTopY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        // Every index gets 0 as its second argument. As in the other groups, index 4 goes through
        // addCellToBlock and the rest through addCell.
        DrawHelper.addCell(0, 0, collageLayout.cells);
        DrawHelper.addCell(1, 0, collageLayout.cells);
        DrawHelper.addCell(2, 0, collageLayout.cells);
        DrawHelper.addCell(3, 0, collageLayout.cells);
        DrawHelper.addCellToBlock(4, 0, collageLayout.cells, collageLayout, 4);
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(right, middleY), new PointF(right, bottom)});
        // Same geometry as the quarter-line square group above. This section differs in its
        // setSelected call on index 4 and the absence of any addCell call.
        polys.add(new PointF[]{new PointF(quarterX, quarterY), new PointF(quarterX, threeQuarterY), new PointF(threeQuarterX, threeQuarterY), new PointF(threeQuarterX, quarterY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        collageLayout.setSelected(4);
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // Third lines at 1/3 and 2/3; with width 300 they are about 100 and 200. Most of the
        // remaining groups are built from these and the middle lines.
        float oneThirdX = (float) width * (float) 0.33333334f;
        float twoThirdsX = (float) width * (float) 0.6666667f;
        float oneThirdY = (float) height * (float) 0.33333334f;
        float twoThirdsY = (float) height * (float) 0.6666667f;
        // A bevelled frame: four trapezoids run from the canvas corners to the corners of the
        // central third square, in the order top, right, bottom, left. The fifth polygon is that
        // square, 100..200 on a 300 canvas.
        polys.add(new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(twoThirdsX, oneThirdY), new PointF(oneThirdX, oneThirdY)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(right, bottom), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, twoThirdsY), new PointF(right, bottom), new PointF(left, bottom), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, twoThirdsY), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(oneThirdX, oneThirdY), new PointF(twoThirdsX, oneThirdY), new PointF(twoThirdsX, twoThirdsY), new PointF(oneThirdX, twoThirdsY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // Two L-shaped hexagons plus three one-ninth squares on the diagonal from top right to
        // bottom left. The first L is the top-left 2/3 block minus the centre ninth, and the
        // second is the bottom-right 2/3 block minus that same ninth. Their only common area is
        // the centre ninth, which both leave out, so the Ls never overlap.
        polys.add(new PointF[]{new PointF(left, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, oneThirdY), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, oneThirdY), new PointF(right, oneThirdY), new PointF(right, bottom), new PointF(oneThirdX, bottom), new PointF(oneThirdX, twoThirdsY), new PointF(twoThirdsX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, oneThirdY), new PointF(twoThirdsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(oneThirdX, oneThirdY), new PointF(twoThirdsX, oneThirdY), new PointF(twoThirdsX, twoThirdsY), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(oneThirdX, twoThirdsY), new PointF(oneThirdX, bottom), new PointF(left, bottom)});

        // This section and the next set border but never touch enabled, so enabled keeps whatever
        // CollageSection gives it.
        collageLayout = new CollageSection(polys);
        collageLayout.border = true;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // Mirror of the previous group: the Ls wrap the centre from the bottom-left and the
        // top-right, and the ninth squares sit on the other diagonal, at top-left, centre and
        // bottom-right.
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, top), new PointF(right, top), new PointF(right, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(oneThirdX, top), new PointF(oneThirdX, oneThirdY)});
        polys.add(new PointF[]{new PointF(oneThirdX, oneThirdY), new PointF(twoThirdsX, oneThirdY), new PointF(twoThirdsX, twoThirdsY), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom), new PointF(twoThirdsX, bottom)});

        collageLayout = new CollageSection(polys);
        collageLayout.border = true;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // These are the only three-point arrays in the constructor. Each triangle cuts off one
        // canvas corner along the line between two edge midpoints, in the order top-right,
        // bottom-right, bottom-left, top-left. The fifth polygon is the diamond left between those
        // lines, so the five tile the canvas.
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(right, top), new PointF(right, middleY)});
        polys.add(new PointF[]{new PointF(right, middleY), new PointF(right, bottom), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(left, bottom), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(left, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(middleX, top), new PointF(right, middleY), new PointF(middleX, bottom)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // Four pentagons, one per quadrant, each with its inner corner cut off by a centre diamond
        // whose tips lie on the quarter lines. On a 400 canvas the top-left pentagon is (0,0),
        // (200,0), (200,100), (100,200), (0,200).
        polys.add(new PointF[]{new PointF(left, top), new PointF(middleX, top), new PointF(middleX, quarterY), new PointF(quarterX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(right, top), new PointF(right, middleY), new PointF(threeQuarterX, middleY), new PointF(middleX, quarterY)});
        polys.add(new PointF[]{new PointF(right, middleY), new PointF(right, bottom), new PointF(middleX, bottom), new PointF(middleX, threeQuarterY), new PointF(threeQuarterX, middleY)});
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(quarterX, middleY), new PointF(middleX, threeQuarterY), new PointF(middleX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(middleX, quarterY), new PointF(threeQuarterX, middleY), new PointF(middleX, threeQuarterY), new PointF(quarterX, middleY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // Four pieces around the central third square, joined along two diagonals. The top and
        // right pieces share the line from (2/3, 1/3) to the top-right corner, and the left and
        // bottom pieces share the line from (1/3, 2/3) to the bottom-left corner.
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(right, top), new PointF(twoThirdsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, oneThirdY), new PointF(right, top), new PointF(right, bottom), new PointF(twoThirdsX, bottom)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, twoThirdsY), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(oneThirdX, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(oneThirdX, twoThirdsY), new PointF(oneThirdX, oneThirdY), new PointF(twoThirdsX, oneThirdY), new PointF(twoThirdsX, twoThirdsY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // Four slanted pieces around a centre diamond. The first piece's edge from (3/4, 0) to
        // (1/4, 1/2) lies on x + y = 3/4, which passes through the diamond tip (1/2, 1/4). The
        // diamond's upper-left side therefore lies along that edge; the other pieces work the same
        // way by symmetry.
        polys.add(new PointF[]{new PointF(left, top), new PointF(threeQuarterX, top), new PointF(quarterX, middleY), new PointF(left, quarterY)});
        polys.add(new PointF[]{new PointF(threeQuarterX, top), new PointF(right, top), new PointF(right, threeQuarterY), new PointF(middleX, quarterY)});
        polys.add(new PointF[]{new PointF(right, threeQuarterY), new PointF(right, bottom), new PointF(quarterX, bottom), new PointF(threeQuarterX, middleY)});
        polys.add(new PointF[]{new PointF(left, quarterY), new PointF(middleX, threeQuarterY), new PointF(quarterX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(middleX, quarterY), new PointF(threeQuarterX, middleY), new PointF(middleX, threeQuarterY), new PointF(quarterX, middleY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // A tall diamond from the top-edge midpoint to the bottom-edge midpoint, with its side
        // tips on the quarter lines, and four quadrilaterals filling the sides. On a 400 canvas
        // the diamond is (200,0), (300,200), (200,400), (100,200).
        polys.add(new PointF[]{new PointF(left, top), new PointF(middleX, top), new PointF(quarterX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(quarterX, middleY), new PointF(middleX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(right, top), new PointF(right, middleY), new PointF(threeQuarterX, middleY)});
        polys.add(new PointF[]{new PointF(threeQuarterX, middleY), new PointF(right, middleY), new PointF(right, bottom), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(threeQuarterX, middleY), new PointF(middleX, bottom), new PointF(quarterX, middleY)});

        collageLayout = new CollageSection(polys);
        collageLayout.enabled = false;
        polys = DrawHelper.addBlock(this.cells, collageLayout);
        // The left half is split at the middle line, and the right half is cut into three rows at
        // the third lines.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(middleX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(middleX, top), new PointF(middleX, oneThirdY), new PointF(right, oneThirdY)});
        polys.add(new PointF[]{new PointF(right, twoThirdsY), new PointF(right, oneThirdY), new PointF(middleX, oneThirdY), new PointF(middleX, twoThirdsY)});
        // This group goes to addSegmentToList instead of into a CollageSection, so none of the
        // section fields or cell calls apply to it. The same holds for every group after it except
        // the last.
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // The bottom half is split in two, and the top half into three columns at the third lines.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, middleY), new PointF(middleX, middleY), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, middleY), new PointF(middleX, middleY), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(left, middleY), new PointF(oneThirdX, middleY), new PointF(oneThirdX, top)});
        polys.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(oneThirdX, top), new PointF(oneThirdX, middleY), new PointF(twoThirdsX, middleY)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, middleY), new PointF(right, middleY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // Three rows at the third lines: the bottom row is split at one third of the width, the
        // middle row is whole, and the top row is split at two thirds.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(oneThirdX, twoThirdsY), new PointF(oneThirdX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(oneThirdX, twoThirdsY), new PointF(oneThirdX, bottom)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(right, oneThirdY), new PointF(right, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(right, top), new PointF(right, oneThirdY), new PointF(twoThirdsX, oneThirdY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // The same three rows with the splits swapped: the bottom row at two thirds and the top
        // row at one third.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(right, oneThirdY), new PointF(right, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(oneThirdX, top), new PointF(oneThirdX, oneThirdY)});
        polys.add(new PointF[]{new PointF(oneThirdX, top), new PointF(right, top), new PointF(right, oneThirdY), new PointF(oneThirdX, oneThirdY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // A left column one third wide, split at the middle line. To its right sits a block two
        // thirds high, above two bottom cells split at two thirds of the width.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(oneThirdX, bottom), new PointF(oneThirdX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(left, middleY), new PointF(oneThirdX, middleY), new PointF(oneThirdX, top)});
        polys.add(new PointF[]{new PointF(right, twoThirdsY), new PointF(right, top), new PointF(oneThirdX, top), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(oneThirdX, bottom), new PointF(oneThirdX, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // As the group above, but the left column is split at one third of the height, so its
        // lower cell is twice as tall as the upper one.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(oneThirdX, bottom), new PointF(oneThirdX, oneThirdY), new PointF(left, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(left, oneThirdY), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, top)});
        polys.add(new PointF[]{new PointF(right, twoThirdsY), new PointF(right, top), new PointF(oneThirdX, top), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(oneThirdX, bottom), new PointF(oneThirdX, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(twoThirdsX, twoThirdsY), new PointF(twoThirdsX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);

        // Five- and seven-twelfths of the width; for 1200 pixels they are 500 and 700, a 200-pixel
        // gap centred on the middle line.
        float fiveTwelfthsX = (float) width * (float) 0.41666666f;
        float sevenTwelfthsX = (float) width * (float) 0.5833333f;
        // Uses those columns. At 1200 by 1200 the lower-left block is 700 wide by 800 tall, the
        // two right cells below the top row are 500 by 400 each, and the top row splits into a
        // 700-wide right strip and a 500-wide left strip, each 400 tall.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(sevenTwelfthsX, bottom), new PointF(sevenTwelfthsX, oneThirdY), new PointF(left, oneThirdY)});
        polys.add(new PointF[]{new PointF(sevenTwelfthsX, bottom), new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(sevenTwelfthsX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(right, oneThirdY), new PointF(sevenTwelfthsX, oneThirdY), new PointF(sevenTwelfthsX, twoThirdsY), new PointF(right, twoThirdsY)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(fiveTwelfthsX, top), new PointF(fiveTwelfthsX, oneThirdY), new PointF(right, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, top), new PointF(fiveTwelfthsX, top), new PointF(fiveTwelfthsX, oneThirdY), new PointF(left, oneThirdY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // A full-height left third beside a 2 by 2 grid, which splits the remaining width at two
        // thirds and the height at the middle line.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(oneThirdX, bottom), new PointF(oneThirdX, top), new PointF(left, top)});
        polys.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(oneThirdX, top), new PointF(oneThirdX, middleY), new PointF(twoThirdsX, middleY)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, middleY), new PointF(right, middleY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, middleY), new PointF(oneThirdX, middleY), new PointF(oneThirdX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, middleY), new PointF(twoThirdsX, middleY), new PointF(twoThirdsX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);

        // Five-twelfths of the height, used as the line between the top row and the lower block.
        float fiveTwelfthsY = (float) height * (float) 0.41666666f;
        // The top row, 5/12 of the height, is split into three equal columns; below it are a block
        // 2/3 wide and a right column 1/3 wide.
        polys.add(new PointF[]{new PointF(left, top), new PointF(left, fiveTwelfthsY), new PointF(oneThirdX, fiveTwelfthsY), new PointF(oneThirdX, top)});
        polys.add(new PointF[]{new PointF(twoThirdsX, top), new PointF(twoThirdsX, fiveTwelfthsY), new PointF(oneThirdX, fiveTwelfthsY), new PointF(oneThirdX, top)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(twoThirdsX, top), new PointF(twoThirdsX, fiveTwelfthsY), new PointF(right, fiveTwelfthsY)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(twoThirdsX, bottom), new PointF(twoThirdsX, fiveTwelfthsY), new PointF(left, fiveTwelfthsY)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, fiveTwelfthsY), new PointF(twoThirdsX, fiveTwelfthsY), new PointF(twoThirdsX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // A left block 7/12 wide and full height; the right column is cut into four rows at the
        // quarter, middle and three-quarter lines.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, top), new PointF(sevenTwelfthsX, top), new PointF(sevenTwelfthsX, bottom)});
        polys.add(new PointF[]{new PointF(right, top), new PointF(sevenTwelfthsX, top), new PointF(sevenTwelfthsX, quarterY), new PointF(right, quarterY)});
        polys.add(new PointF[]{new PointF(sevenTwelfthsX, quarterY), new PointF(sevenTwelfthsX, middleY), new PointF(right, middleY), new PointF(right, quarterY)});
        polys.add(new PointF[]{new PointF(sevenTwelfthsX, middleY), new PointF(sevenTwelfthsX, threeQuarterY), new PointF(right, threeQuarterY), new PointF(right, middleY)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, threeQuarterY), new PointF(sevenTwelfthsX, threeQuarterY), new PointF(sevenTwelfthsX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // A full-width top third, then two rows, each split at the middle of the width.
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(right, top), new PointF(right, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, twoThirdsY), new PointF(middleX, twoThirdsY), new PointF(middleX, oneThirdY)});
        polys.add(new PointF[]{new PointF(middleX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, oneThirdY), new PointF(middleX, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(middleX, bottom), new PointF(middleX, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(middleX, bottom), new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(middleX, twoThirdsY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // Mirror of the previous layout: two split rows on top and a full-width bottom third.
        polys.add(new PointF[]{new PointF(left, top), new PointF(left, oneThirdY), new PointF(middleX, oneThirdY), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(middleX, oneThirdY), new PointF(right, oneThirdY), new PointF(right, top), new PointF(middleX, top)});
        polys.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(middleX, twoThirdsY), new PointF(middleX, oneThirdY), new PointF(left, oneThirdY)});
        polys.add(new PointF[]{new PointF(middleX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, oneThirdY), new PointF(middleX, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // The middle row is split at 5/12 of the width, the bottom row is whole, and the top row
        // is split at 7/12.
        polys.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(fiveTwelfthsX, twoThirdsY), new PointF(fiveTwelfthsX, oneThirdY), new PointF(left, oneThirdY)});
        polys.add(new PointF[]{new PointF(fiveTwelfthsX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, oneThirdY), new PointF(fiveTwelfthsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(sevenTwelfthsX, top), new PointF(sevenTwelfthsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(right, oneThirdY), new PointF(right, top), new PointF(sevenTwelfthsX, top), new PointF(sevenTwelfthsX, oneThirdY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // The top row is split at 7/12, the bottom row at 5/12, and the middle row is whole. The
        // polygons are added top, bottom, middle rather than in row order.
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(sevenTwelfthsX, top), new PointF(sevenTwelfthsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(right, oneThirdY), new PointF(right, top), new PointF(sevenTwelfthsX, top), new PointF(sevenTwelfthsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(fiveTwelfthsX, twoThirdsY), new PointF(fiveTwelfthsX, bottom)});
        polys.add(new PointF[]{new PointF(fiveTwelfthsX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom), new PointF(fiveTwelfthsX, bottom)});
        polys.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(left, oneThirdY), new PointF(right, oneThirdY), new PointF(right, twoThirdsY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // Three rows: bottom and top are split at the middle line and the middle row is whole,
        // added in the order bottom, middle, top.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, twoThirdsY), new PointF(middleX, twoThirdsY), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(right, bottom), new PointF(right, twoThirdsY), new PointF(middleX, twoThirdsY), new PointF(middleX, bottom)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(right, oneThirdY), new PointF(right, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(left, top), new PointF(middleX, top), new PointF(middleX, oneThirdY)});
        polys.add(new PointF[]{new PointF(middleX, top), new PointF(right, top), new PointF(right, oneThirdY), new PointF(middleX, oneThirdY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // The top half is cut in two by the slanted line from (7/12, 0) to the centre. The bottom
        // half has three pieces whose edges slant from the quarter lines at mid-height to the
        // third lines at the bottom. At 1200 by 1200 the bottom trapezoid is (300,600), (900,600),
        // (800,1200), (400,1200).
        polys.add(new PointF[]{new PointF(left, top), new PointF(sevenTwelfthsX, top), new PointF(middleX, middleY), new PointF(left, middleY)});
        polys.add(new PointF[]{new PointF(sevenTwelfthsX, top), new PointF(right, top), new PointF(right, middleY), new PointF(middleX, middleY)});
        polys.add(new PointF[]{new PointF(threeQuarterX, middleY), new PointF(right, middleY), new PointF(right, bottom), new PointF(twoThirdsX, bottom)});
        polys.add(new PointF[]{new PointF(left, middleY), new PointF(quarterX, middleY), new PointF(oneThirdX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(quarterX, middleY), new PointF(threeQuarterX, middleY), new PointF(twoThirdsX, bottom), new PointF(oneThirdX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);

        // Sixths and twelfths of the height for the slanted bands; with height 1200, oneSixthY,
        // sevenTwelfthsY and fiveSixthsY are 200, 700 and 1000.
        float oneSixthY = (float) height * (float) 0.16666667f;
        float sevenTwelfthsY = (float) height * (float) 0.5833333f;
        float fiveSixthsY = (float) height * (float) 0.8333333f;
        // A middle band narrowing to the right, cut into three columns. Its top edge runs straight
        // from (0, 1/6) to (1, 5/12), changing by a twelfth of the height per third of the width,
        // so with height 1200 it passes 200, 300, 400, 500. Its bottom edge goes 1000, 900, 800,
        // 700. The column corners land on both lines, so the top and bottom polygons meet the
        // columns along straight edges.
        polys.add(new PointF[]{new PointF(left, bottom), new PointF(left, fiveSixthsY), new PointF(right, sevenTwelfthsY), new PointF(right, bottom)});
        polys.add(new PointF[]{new PointF(left, oneSixthY), new PointF(left, top), new PointF(right, top), new PointF(right, fiveTwelfthsY)});
        polys.add(new PointF[]{new PointF(left, fiveSixthsY), new PointF(left, oneSixthY), new PointF(oneThirdX, quarterY), new PointF(oneThirdX, threeQuarterY)});
        polys.add(new PointF[]{new PointF(oneThirdX, quarterY), new PointF(twoThirdsX, oneThirdY), new PointF(twoThirdsX, twoThirdsY), new PointF(oneThirdX, threeQuarterY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, oneThirdY), new PointF(right, fiveTwelfthsY), new PointF(right, sevenTwelfthsY), new PointF(twoThirdsX, twoThirdsY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // The mirror band, widening to the right. Its top edge goes from 5/12 to 1/6 through 1/3
        // and 1/4, and its bottom edge from 7/12 to 5/6 through 2/3 and 3/4, again landing on the
        // column corners.
        polys.add(new PointF[]{new PointF(left, fiveTwelfthsY), new PointF(left, top), new PointF(right, top), new PointF(right, oneSixthY)});
        polys.add(new PointF[]{new PointF(left, sevenTwelfthsY), new PointF(right, fiveSixthsY), new PointF(right, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(left, sevenTwelfthsY), new PointF(left, fiveTwelfthsY), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(oneThirdX, oneThirdY), new PointF(twoThirdsX, quarterY), new PointF(twoThirdsX, threeQuarterY), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, quarterY), new PointF(right, oneSixthY), new PointF(right, fiveSixthsY), new PointF(twoThirdsX, threeQuarterY)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // Three rows at the third lines, with the top and bottom rows split by slanted lines: the
        // top from (1/3, 0) to (5/12, 1/3), the bottom from (7/12, 2/3) to (2/3, 1).
        polys.add(new PointF[]{new PointF(left, top), new PointF(oneThirdX, top), new PointF(fiveTwelfthsX, oneThirdY), new PointF(left, oneThirdY)});
        polys.add(new PointF[]{new PointF(oneThirdX, top), new PointF(right, top), new PointF(right, oneThirdY), new PointF(fiveTwelfthsX, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(right, oneThirdY), new PointF(right, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(sevenTwelfthsX, twoThirdsY), new PointF(twoThirdsX, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(sevenTwelfthsX, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom), new PointF(twoThirdsX, bottom)});
        polys = DrawHelper.addSegmentToList(polys, this.cells);
        // Three full-width rows with the middle one cut into three equal columns; a 300 by 300
        // canvas gets a 100 by 100 centre cell.
        polys.add(new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, oneThirdY), new PointF(left, oneThirdY)});
        polys.add(new PointF[]{new PointF(left, twoThirdsY), new PointF(right, twoThirdsY), new PointF(right, bottom), new PointF(left, bottom)});
        polys.add(new PointF[]{new PointF(left, oneThirdY), new PointF(oneThirdX, oneThirdY), new PointF(oneThirdX, twoThirdsY), new PointF(left, twoThirdsY)});
        polys.add(new PointF[]{new PointF(oneThirdX, oneThirdY), new PointF(twoThirdsX, oneThirdY), new PointF(twoThirdsX, twoThirdsY), new PointF(oneThirdX, twoThirdsY)});
        polys.add(new PointF[]{new PointF(twoThirdsX, oneThirdY), new PointF(right, oneThirdY), new PointF(right, twoThirdsY), new PointF(twoThirdsX, twoThirdsY)});

        // The last group is wrapped in a CollageSection and appended straight to cells, skipping
        // DrawHelper, so none of the fields or cell calls used above are applied to it. As the
        // final add, it ends up as the last entry of the list.
        this.cells.add(new CollageSection(polys));
    }
}
