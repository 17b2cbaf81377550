/*
 * Produces thirteen fixed collage layouts. Each layout is a list of fourteen axis-aligned
 * rectangles that together cover the whole width-by-height area with no gaps or overlaps. All the
 * work happens in the constructor. It fills a list of four-corner PointF arrays, passes that list
 * and cells to DrawHelper.addSegmentToList, then fills whatever list that call returns with the
 * next layout. The last layout is instead wrapped in a CollageSection and appended to cells
 * directly. Every corner is a fraction literal times width or height, so the shapes scale with the
 * requested size but keep their proportions.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a series of collage layouts whose cells are rectangles given as
 * fractions of the layout's width and height.
 */
public class PolygonGrid extends CollageLayout
{
	/**
	 * Takes the pixel size the layouts should fill. Each coordinate is an int times a float
	 * literal, so the int is widened to float and the product cannot overflow as an int. A width
	 * or height of zero collapses every cell to zero area, and nothing here rejects zero or
	 * negative sizes.
	 */
	public PolygonGrid(int width, int height)
	{
		// cells starts as a new empty list, so any sections it held before this point are dropped.
		// Every group built below is either passed to addSegmentToList with this list or added to
		// it at the end.
		cells = new ArrayList<CollageSection>();
		List<List<PointF[]>> colum = new ArrayList<List<PointF[]>>();
			// row gathers the corner arrays of the layout being built. After each group, row is
			// reassigned from addSegmentToList's return value, so the next group's rectangles go
			// into the returned list and not necessarily into this first one.
			ArrayList<PointF[]> row = new ArrayList<PointF[]>();

			// First layout. Each array lists four corners clockwise on screen, where y grows
			// downward, starting at the top-left. Example with width 1080 and height 1920: this
			// cell spans (0, 0) to (432, 537.6), since 1080 × 0.4 = 432 and 1920 × 0.28 = 537.6.
			row.add(new PointF[]{
					new PointF(width * 0.0f, height * 0.0f),
					new PointF(width * 0.4f, height * 0.0f),
					new PointF(width * 0.4f, height * 0.28f),
					new PointF(width * 0.0f, height * 0.28f)
			});
			// The left 0.4 of the width is a cap over two sub-columns split at x 0.2. This first
			// sub-column, x 0 to 0.2, starts at the cap's lower edge at 0.28 and has cells ending
			// at 0.56, 0.80 and 1.0.
			row.add(new PointF[]{
					new PointF(width * 0.0f, height * 0.28f),
					new PointF(width * 0.2f, height * 0.28f),
					new PointF(width * 0.2f, height * 0.56f),
					new PointF(width * 0.0f, height * 0.56f)
			});
			row.add(new PointF[]{
					new PointF(width * 0.0f, height * 0.56f),
					new PointF(width * 0.2f, height * 0.56f),
					new PointF(width * 0.2f, height * 0.80f),
					new PointF(width * 0.0f, height * 0.80f)
			});
			row.add(new PointF[]{
					new PointF(width * 0.0f, height * 0.80f),
					new PointF(width * 0.2f, height * 0.80f),
					new PointF(width * 0.2f, height * 1.0f),
					new PointF(width * 0.0f, height * 1.0f)
			});

			// The second sub-column, x 0.2 to 0.4, is cut at 0.52 and 0.76, which staggers its
			// joins against its neighbour. The shared edge at x 0.2 has no gap because both sides
			// use the same 0.2f literal, so the products match exactly.
			row.add(new PointF[]{
					new PointF(width * 0.2f, height * 0.28f),
					new PointF(width * 0.4f, height * 0.28f),
					new PointF(width * 0.4f, height * 0.52f),
					new PointF(width * 0.2f, height * 0.52f)
			});

			row.add(new PointF[]{
					new PointF(width * 0.2f, height * 0.52f),
					new PointF(width * 0.4f, height * 0.52f),
					new PointF(width * 0.4f, height * 0.76f),
					new PointF(width * 0.2f, height * 0.76f)
			});
			// This cell runs from x 0.2 to 0.4 and y 0.76 to 1.0 like its neighbours, but its
			// corner list starts at the top-right and then goes clockwise. Index 0 is therefore
			// not the top-left corner for this cell.
			row.add(new PointF[]{
					new PointF(width * 0.4f, height * 0.76f),
					new PointF(width * 0.4f, height * 1.0f),
					new PointF(width * 0.2f, height * 1.0f),
					new PointF(width * 0.2f, height * 0.76f)
			});

			// The middle column, x 0.4 to 0.68, is cut into four bands at 0.32, 0.48 and 0.72. Its
			// left edge is the cap's right edge at 0.4.
			row.add(new PointF[]{
					new PointF(width * 0.4f, height * 0.0f),
					new PointF(width * 0.68f, height * 0.0f),
					new PointF(width * 0.68f, height * 0.32f),
					new PointF(width * 0.4f, height * 0.32f)
			});

			row.add(new PointF[]{
					new PointF(width * 0.4f, height * 0.32f),
					new PointF(width * 0.68f, height * 0.32f),
					new PointF(width * 0.68f, height * 0.48f),
					new PointF(width * 0.4f, height * 0.48f)
			});

			row.add(new PointF[]{
					new PointF(width * 0.4f, height * 0.48f),
					new PointF(width * 0.68f, height * 0.48f),
					new PointF(width * 0.68f, height * 0.72f),
					new PointF(width * 0.4f, height * 0.72f)
			});

			row.add(new PointF[]{
					new PointF(width * 0.4f, height * 0.72f),
					new PointF(width * 0.68f, height * 0.72f),
					new PointF(width * 0.68f, height * 1.0f),
					new PointF(width * 0.4f, height * 1.0f)
			});

			// The right column, x 0.68 to 1.0, holds three bands split at 0.28 and 0.64. With
			// these the group has fourteen cells and covers the area; across the width, 0.4 + 0.28
			// + 0.32 = 1.0.
			row.add(new PointF[]{
					new PointF(width * 0.68f, height * 0.0f),
					new PointF(width * 1.0f, height * 0.0f),
					new PointF(width * 1.0f, height * 0.28f),
					new PointF(width * 0.68f, height * 0.28f)
			});
			row.add(new PointF[]{
					new PointF(width * 0.68f, height * 0.28f),
					new PointF(width * 1.0f, height * 0.28f),
					new PointF(width * 1.0f, height * 0.64f),
					new PointF(width * 0.68f, height * 0.64f)
			});

			row.add(new PointF[]{
					new PointF(width * 0.68f, height * 0.64f),
					new PointF(width * 1.0f, height * 0.64f),
					new PointF(width * 1.0f, height * 1.0f),
					new PointF(width * 0.68f, height * 1.0f)
			});

			// second row of polygons

			row = DrawHelper.addSegmentToList(row,cells);
			// Second layout. The preceding addSegmentToList call received the first group's list
			// with cells, and its return value now takes these rectangles. The left column here, x
			// 0 to 0.28, is split at 0.32, 0.52 and 0.76.
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.0f),
					new PointF(width * 0.28f, height * 0.0f),
					new PointF(width * 0.28f, height * 0.32f),
					new PointF(width * 0.0f, height * 0.32f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.32f),
					new PointF(width * 0.28f, height * 0.32f),
					new PointF(width * 0.28f, height * 0.52f),
					new PointF(width * 0.0f, height * 0.52f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.52f),
					new PointF(width * 0.28f, height * 0.52f),
					new PointF(width * 0.28f, height * 0.76f),
					new PointF(width * 0.0f, height * 0.76f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.76f),
					new PointF(width * 0.28f, height * 0.76f),
					new PointF(width * 0.28f, height * 1.0f),
					new PointF(width * 0.0f, height * 1.0f)
			});

			// The top strip above y 0.24 runs from the left column to the right edge and is split
			// at x 0.6 into two cells.
			row.add(new PointF[] {
					new PointF(width * 0.28f, height * 0.0f),
					new PointF(width * 0.6f, height * 0.0f),
					new PointF(width * 0.6f, height * 0.24f),
					new PointF(width * 0.28f, height * 0.24f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.6f, height * 0.0f),
					new PointF(width * 1.0f, height * 0.0f),
					new PointF(width * 1.0f, height * 0.24f),
					new PointF(width * 0.6f, height * 0.24f)
			});
			// The centre block is x 0.28 to 0.8, from y 0.24 down. It has full-width bands at 0.24
			// to 0.44, 0.64 to 0.8 and 0.8 to 1.0, and its middle band, 0.44 to 0.64, is split at
			// x 0.56.
			row.add(new PointF[] {
					new PointF(width * 0.28f, height * 0.24f),
					new PointF(width * 0.8f, height * 0.24f),
					new PointF(width * 0.8f, height * 0.44f),
					new PointF(width * 0.28f, height * 0.44f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.28f, height * 0.44f),
					new PointF(width * 0.56f, height * 0.44f),
					new PointF(width * 0.56f, height * 0.64f),
					new PointF(width * 0.28f, height * 0.64f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.56f, height * 0.44f),
					new PointF(width * 0.8f, height * 0.44f),
					new PointF(width * 0.8f, height * 0.64f),
					new PointF(width * 0.56f, height * 0.64f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.28f, height * 0.64f),
					new PointF(width * 0.8f, height * 0.64f),
					new PointF(width * 0.8f, height * 0.80f),
					new PointF(width * 0.28f, height * 0.80f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.28f, height * 0.8f),
					new PointF(width * 0.8f, height * 0.8f),
					new PointF(width * 0.8f, height * 1.0f),
					new PointF(width * 0.28f, height * 1.0f)
			});

			// The right column, x 0.8 to 1.0, starts under the top strip at 0.24 and is split at
			// 0.52 and 0.76. That completes fourteen rectangles that cover the area without
			// overlap.
			row.add(new PointF[] {
					new PointF(width * 0.8f, height * 0.24f),
					new PointF(width * 1.0f, height * 0.24f),
					new PointF(width * 1.0f, height * 0.52f),
					new PointF(width * 0.8f, height * 0.52f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.8f, height * 0.52f),
					new PointF(width * 1.0f, height * 0.52f),
					new PointF(width * 1.0f, height * 0.76f),
					new PointF(width * 0.8f, height * 0.76f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.8f, height * 0.76f),
					new PointF(width * 1.0f, height * 0.76f),
					new PointF(width * 1.0f, height * 1.0f),
					new PointF(width * 0.8f, height * 1.0f)
			});

			// Ends the second group. Every group built here holds exactly fourteen rectangles that
			// tile the area. Adding or removing a cell leaves a gap or overlap unless a
			// neighbour's edges are changed to match.
			row = DrawHelper.addSegmentToList(row,cells);

			//third row of polygons
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.0f),
					new PointF(width * 0.48f, height * 0.0f),
					new PointF(width * 0.48f, height * 0.2f),
					new PointF(width * 0.0f, height * 0.2f)
			});

			// Third layout. The top edge is split at 0.48 and 0.76. The top-right cell reaches
			// down to 0.28 instead of 0.2, so the right column under it starts lower than the
			// centre block.
			row.add(new PointF[] {
					new PointF(width * 0.48f, height * 0.0f),
					new PointF(width * 0.76f, height * 0.0f),
					new PointF(width * 0.76f, height * 0.2f),
					new PointF(width * 0.48f, height * 0.2f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.76f, height * 0.0f),
					new PointF(width * 1.0f, height * 0.0f),
					new PointF(width * 1.0f, height * 0.28f),
					new PointF(width * 0.76f, height * 0.28f)
			});

			// The left column, x 0 to 0.28, has one cell down to 0.48, then a band to 0.76 split
			// narrowly at x 0.16, then a cell to the bottom.
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.2f),
					new PointF(width * 0.28f, height * 0.2f),
					new PointF(width * 0.28f, height * 0.48f),
					new PointF(width * 0.0f, height * 0.48f)
			});

			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.48f),
					new PointF(width * 0.16f, height * 0.48f),
					new PointF(width * 0.16f, height * 0.76f),
					new PointF(width * 0.0f, height * 0.76f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.16f, height * 0.48f),
					new PointF(width * 0.28f, height * 0.48f),
					new PointF(width * 0.28f, height * 0.76f),
					new PointF(width * 0.16f, height * 0.76f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.0f, height * 0.76f),
					new PointF(width * 0.28f, height * 0.76f),
					new PointF(width * 0.28f, height * 1.0f),
					new PointF(width * 0.0f, height * 1.0f)
			});

			// The centre column, x 0.28 to 0.76, is four equal bands of 0.2 from y 0.2 to 1.0.
			// Example at height 1920: the bands start at roughly 384, 768, 1152 and 1536, and each
			// is about 384 high.
			row.add(new PointF[] {
					new PointF( width * 0.28f,height * 0.2f),
					new PointF( width * 0.76f,height * 0.2f),
					new PointF( width * 0.76f,height * 0.4f),
					new PointF( width * 0.28f, height * 0.4f)
			});
			row.add(new PointF[] {
					new PointF( width * 0.28f,height * 0.4f),
					new PointF( width * 0.76f,height * 0.4f),
					new PointF( width * 0.76f,height * 0.6f),
					new PointF( width * 0.28f, height * 0.6f)
			});
			row.add(new PointF[] {
					new PointF( width * 0.28f,height * 0.6f),
					new PointF( width * 0.76f,height * 0.6f),
					new PointF( width * 0.76f,height * 0.8f),
					new PointF( width * 0.28f, height * 0.8f)
			});
			row.add(new PointF[] {
					new PointF( width * 0.28f,height * 0.8f),
					new PointF( width * 0.76f,height * 0.8f),
					new PointF( width * 0.76f,height * 1.0f),
					new PointF( width * 0.28f, height * 1.0f)
			});
			// The right column, x 0.76 to 1.0, starts at y 0.28, the lower edge of the top-right
			// cell, and is cut at 0.52 and 0.8.
			row.add(new PointF[] {
					new PointF( width * 0.76f, height * 0.28f),
					new PointF( width * 1.0f,height * 0.28f),
					new PointF( width * 1.0f,height * 0.52f),
					new PointF( width * 0.76f, height * 0.52f)
			});
			row.add(new PointF[] {
					new PointF( width * 0.76f, height * 0.52f),
					new PointF( width * 1.0f,height * 0.52f),
					new PointF( width * 1.0f,height * 0.8f),
					new PointF( width * 0.76f, height * 0.8f)
			});

			row.add(new PointF[] {
					new PointF( width * 0.76f, height * 0.8f),
					new PointF( width * 1.0f,height * 0.8f),
					new PointF( width * 1.0f,height * 1.0f),
					new PointF( width * 0.76f, height * 1.0f)
			});
			// Closes the third group. The returned list takes the fourth layout, whose first cell
			// is a cap across x 0 to 0.40 at the top.
			row = DrawHelper.addSegmentToList(row,cells);

			//forth row

			row.add(new PointF[] {
					new PointF(width * 0.0f,height * 0.0f),
					new PointF(width * 0.40f,height * 0.0f),
					new PointF(width * 0.40f,height * 0.2f),
					new PointF(width * 0.0f, height * 0.2f)
			});
			// Under the cap, the left block is split at x 0.20 into two cells down to 0.56. Below
			// that come a full-width band to 0.72 and two more cells to the bottom, split the same
			// way.
			row.add(new PointF[] {
					new PointF(width * 0.0f,height * 0.2f),
					new PointF(width * 0.20f,height * 0.2f),
					new PointF(width * 0.20f,height * 0.56f),
					new PointF(width * 0.0f, height * 0.56f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.20f,height * 0.2f),
					new PointF(width * 0.40f,height * 0.2f),
					new PointF(width * 0.40f,height * 0.56f),
					new PointF(width * 0.20f, height * 0.56f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.0f,height * 0.56f),
					new PointF(width * 0.40f,height * 0.56f),
					new PointF(width * 0.40f,height * 0.72f),
					new PointF(width * 0.0f, height * 0.72f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.0f,height * 0.72f),
					new PointF(width * 0.20f,height * 0.72f),
					new PointF(width * 0.20f,height * 1.0f),
					new PointF(width * 0.0f, height * 1.0f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.20f,height * 0.72f),
					new PointF(width * 0.40f,height * 0.72f),
					new PointF(width * 0.40f,height * 1.0f),
					new PointF(width * 0.20f, height * 1.0f)
			});
			// The middle column, x 0.40 to 0.64, has four bands cut at 0.24, 0.6 and 0.8. The tall
			// second band is 0.36 of the height.
			row.add(new PointF[] {
					new PointF(width * 0.40f,height * 0.0f),
					new PointF(width * 0.64f,height * 0.0f),
					new PointF(width * 0.64f,height * 0.24f),
					new PointF(width * 0.40f, height * 0.24f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.40f,height * 0.24f),
					new PointF(width * 0.64f,height * 0.24f),
					new PointF(width * 0.64f,height * 0.6f),
					new PointF(width * 0.40f, height * 0.6f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.40f,height * 0.6f),
					new PointF(width * 0.64f,height * 0.6f),
					new PointF(width * 0.64f,height * 0.8f),
					new PointF(width * 0.40f, height * 0.8f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.40f,height * 0.8f),
					new PointF(width * 0.64f,height * 0.8f),
					new PointF(width * 0.64f,height * 1.0f),
					new PointF(width * 0.40f, height * 1.0f)
			});
			// The right column, x 0.64 to 1.0, has its own cuts at 0.32, 0.52 and 0.76. None of
			// the three columns share a horizontal cut, so no edge runs straight across this
			// layout.
			row.add(new PointF[] {
					new PointF(width * 0.64f,height * 0.0f),
					new PointF(width * 1.0f,height * 0.0f),
					new PointF(width * 1.0f,height * 0.32f),
					new PointF(width * 0.64f, height * 0.32f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.64f,height * 0.32f),
					new PointF(width * 1.0f,height * 0.32f),
					new PointF(width * 1.0f,height * 0.52f),
					new PointF(width * 0.64f, height * 0.52f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.64f,height * 0.52f),
					new PointF(width * 1.0f,height * 0.52f),
					new PointF(width * 1.0f,height * 0.76f),
					new PointF(width * 0.64f, height * 0.76f)
			});
			row.add(new PointF[] {
					new PointF(width * 0.64f,height * 0.76f),
					new PointF(width * 1.0f,height * 0.76f),
					new PointF(width * 1.0f,height * 1.0f),
					new PointF(width * 0.64f, height * 1.0f)
			});
			// Closes the fourth group. The fifth and sixth groups use a frame. It has corner
			// squares of side 0.21428572 and edge strips between the cuts at 0.21428572 and
			// 0.78571427, which sit at matching distances in from opposite sides.
			row = DrawHelper.addSegmentToList(row,cells);


		//fifth row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.21428572f,height * 0f),
				new PointF(width * 0.21428572f,height * 0.21428572f),
				new PointF(width * 0f, height * 0.21428572f)
		});

		// In this group the corner squares come first: top-left, then this top-right one, then
		// bottom-left and bottom-right. Example at width 1080: 1080 × 0.21428572 ≈ 231.4 and 1080
		// × 0.78571427 ≈ 848.6, so this square spans about x 848.6 to 1080.
		row.add(new PointF[] {
				new PointF(width * 0.78571427f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.21428572f),
				new PointF(width * 0.78571427f, height * 0.21428572f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.78571427f),
				new PointF(width * 0.21428572f,height * 0.78571427f),
				new PointF(width * 0.21428572f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.78571427f,height * 0.78571427f),
				new PointF(width * 1f,height * 0.78571427f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.78571427f, height * 1f)
		});

		// Edge strips fill the gaps between the corner squares, with this right strip first and
		// top, left and bottom after it. That leaves the centre square, 0.21428572 to 0.78571427
		// on both axes, for the last six cells.
		row.add(new PointF[]{
				new PointF(width * 0.78571427f, height * 0.21428572f),
				new PointF(width * 1f,height * 0.21428572f),
				new PointF(width * 1f,height * 0.78571427f),
				new PointF(width * 0.78571427f,height * 0.78571427f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f, height * 0f),
				new PointF(width * 0.78571427f,height * 0f),
				new PointF(width * 0.78571427f,height * 0.21428572f),
				new PointF(width * 0.21428572f, height * 0.21428572f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.21428572f),
				new PointF(width * 0.21428572f,height * 0.21428572f),
				new PointF(width * 0.21428572f,height * 0.78571427f),
				new PointF(width * 0f, height * 0.78571427f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.78571427f),
				new PointF(width * 0.78571427f,height * 0.78571427f),
				new PointF(width * 0.78571427f,height * 1f),
				new PointF(width * 0.21428572f, height * 1f)
		});

		// The centre is divided at x 0.5 and y 0.5 into quarters. The upper-left quarter is halved
		// again at y 0.35714287 and the lower-right quarter at 0.64285713, giving six centre
		// cells.
		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.21428572f),
				new PointF(width * 0.50f,height * 0.21428572f),
				new PointF(width * 0.50f,height * 0.35714287f),
				new PointF(width * 0.21428572f,height * 0.35714287f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.35714287f),
				new PointF(width * 0.50f,height * 0.35714287f),
				new PointF(width * 0.50f,height * 0.5f),
				new PointF(width * 0.21428572f,height * 0.5f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.50f,height * 0.21428572f),
				new PointF(width * 0.78571427f,height * 0.21428572f),
				new PointF(width * 0.78571427f,height * 0.5f),
				new PointF(width * 0.50f,height * 0.5f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.5f),
				new PointF(width * 0.50f,height * 0.5f),
				new PointF(width * 0.50f,height * 0.78571427f),
				new PointF(width * 0.21428572f,height * 0.78571427f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.50f,height * 0.5f),
				new PointF(width * 0.78571427f,height * 0.5f),
				new PointF(width * 0.78571427f,height * 0.64285713f),
				new PointF(width * 0.50f,height * 0.64285713f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.50f,height * 0.64285713f),
				new PointF(width * 0.78571427f,height * 0.64285713f),
				new PointF(width * 0.78571427f,height * 0.78571427f),
				new PointF(width * 0.50f,height * 0.78571427f)
		});
		// Closes the fifth group. The sixth reuses the same eight frame cells but adds them in a
		// different order, so a given list index holds a different rectangle in the two groups
		// even where the shapes match.
		row = DrawHelper.addSegmentToList(row,cells);

		//sixth row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.21428572f,height * 0f),
				new PointF(width * 0.21428572f,height * 0.21428572f),
				new PointF(width * 0f, height * 0.21428572f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.78571427f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.21428572f),
				new PointF(width * 0.78571427f, height * 0.21428572f)
		});


		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0f),
				new PointF(width * 0.78571427f,height * 0f),
				new PointF(width * 0.78571427f,height * 0.21428572f),
				new PointF(width * 0.21428572f, height * 0.21428572f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.78571427f,height * 0.21428572f),
				new PointF(width * 1f,height * 0.21428572f),
				new PointF(width * 1f,height * 0.78571427f),
				new PointF(width * 0.78571427f,height * 0.78571427f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.78571427f,height * 0.78571427f),
				new PointF(width * 1f,height * 0.78571427f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.78571427f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.78571427f),
				new PointF(width * 0.78571427f,height * 0.78571427f),
				new PointF(width * 0.78571427f,height * 1f),
				new PointF(width * 0.21428572f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.78571427f),
				new PointF(width * 0.21428572f,height * 0.78571427f),
				new PointF(width * 0.21428572f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.21428572f),
				new PointF(width * 0.21428572f,height * 0.21428572f),
				new PointF(width * 0.21428572f,height * 0.78571427f),
				new PointF(width * 0f, height * 0.78571427f)
		});

		// The sixth group swaps which centre quarters are split. Upper-left and lower-right stay
		// whole, while upper-right is halved at 0.35714287 and lower-left at 0.64285713.
		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.21428572f),
				new PointF(width * 0.50f,height * 0.21428572f),
				new PointF(width * 0.50f,height * 0.5f),
				new PointF(width * 0.21428572f,height * 0.5f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.50f,height * 0.21428572f),
				new PointF(width * 0.78571427f,height * 0.21428572f),
				new PointF(width * 0.78571427f,height * 0.35714287f),
				new PointF(width * 0.50f,height * 0.35714287f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.50f,height * 0.35714287f),
				new PointF(width * 0.78571427f,height * 0.35714287f),
				new PointF(width * 0.78571427f,height * 0.5f),
				new PointF(width * 0.50f,height * 0.5f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.50f,height * 0.5f),
				new PointF(width * 0.78571427f,height * 0.5f),
				new PointF(width * 0.78571427f,height * 0.78571427f),
				new PointF(width * 0.50f,height * 0.78571427f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.5f),
				new PointF(width * 0.50f,height * 0.5f),
				new PointF(width * 0.50f,height * 0.64285713f),
				new PointF(width * 0.21428572f,height * 0.64285713f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.21428572f,height * 0.64285713f),
				new PointF(width * 0.50f,height * 0.64285713f),
				new PointF(width * 0.50f,height * 0.78571427f),
				new PointF(width * 0.21428572f,height * 0.78571427f)
		});
		// Closes the sixth group. The seventh group's cuts are all multiples of 0.0625 of each
		// side, such as 0.1875, 0.3125, 0.5625 and 0.8125.
		row = DrawHelper.addSegmentToList(row,cells);

		//seventh row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.3125f,height * 0f),
				new PointF(width * 0.3125f,height * 0.25f),
				new PointF(width * 0f, height * 0.25f)
		});

		// This cell sits under the top-left cell, at x 0 to 0.3125 and y 0.25 to 0.5. Its corners
		// start at the top-right and run clockwise, so index 0 is not the top-left here.
		row.add(new PointF[] {
				new PointF(width * 0.3125f,height * 0.25f),
				new PointF(width * 0.3125f,height * 0.5f),
				new PointF(width * 0f,height * 0.5f),
				new PointF(width * 0f, height * 0.25f)
		});

		// A tall cell, x 0.3125 to 0.5625, spans the whole upper half beside the two stacked left
		// cells.
		row.add(new PointF[] {
				new PointF(width * 0.3125f,height * 0f),
				new PointF(width * 0.5625f,height * 0f),
				new PointF(width * 0.5625f,height * 0.5f),
				new PointF(width * 0.3125f, height * 0.5f)
		});

		// The upper-right area, x 0.5625 to 1.0, has a strip down to y 0.1875, then two cells
		// split at x 0.75 reaching down to 0.4375.
		row.add(new PointF[] {
				new PointF(width * 0.5625f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.1875f),
				new PointF(width * 0.5625f, height * 0.1875f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.5625f,height * 0.1875f),
				new PointF(width * 0.75f,height * 0.1875f),
				new PointF(width * 0.75f,height * 0.4375f),
				new PointF(width * 0.5625f, height * 0.4375f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.75f,height * 0.1875f),
				new PointF(width * 1f,height * 0.1875f),
				new PointF(width * 1f,height * 0.4375f),
				new PointF(width * 0.75f,height * 0.4375f)
		});

		// This band, x 0 to 0.5625 and y 0.5 to 0.75, lies under the tall cell and the left stack.
		// The bottom row under it is cut at x 0.25, 0.5, 0.6875 and 0.8125 across the full width.
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.5f),
				new PointF(width * 0.5625f,height * 0.5f),
				new PointF(width * 0.5625f,height * 0.75f),
				new PointF(width * 0f, height * 0.75f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.75f),
				new PointF(width * 0.25f,height * 0.75f),
				new PointF(width * 0.25f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.25f,height * 0.75f),
				new PointF(width * 0.5f,height * 0.75f),
				new PointF(width * 0.5f,height * 1f),
				new PointF(width * 0.25f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.5f,height * 0.75f),
				new PointF(width * 0.6875f,height * 0.75f),
				new PointF(width * 0.6875f,height * 1f),
				new PointF(width * 0.5f, height * 1f)
		});

		// These two cells, split at x 0.8125, cover y 0.4375 to 0.75 on the right and meet the
		// band to their left at x 0.5625. Their vertical cut lines up with the last bottom-row
		// cut.
		row.add(new PointF[] {
				new PointF(width * 0.5625f,height * 0.4375f),
				new PointF(width * 0.8125f,height * 0.4375f),
				new PointF(width * 0.8125f,height * 0.75f),
				new PointF(width * 0.5625f, height * 0.75f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.8125f,height * 0.4375f),
				new PointF(width * 1f,height * 0.4375f),
				new PointF(width * 1f,height * 0.75f),
				new PointF(width * 0.8125f, height * 0.75f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.6875f,height * 0.75f),
				new PointF(width * 0.8125f,height * 0.75f),
				new PointF(width * 0.8125f,height * 1f),
				new PointF(width * 0.6875f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.8125f,height * 0.75f),
				new PointF(width * 1f,height * 0.75f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.8125f, height * 1f)
		});
		// Closes the seventh group. The eighth is three plain columns. The columns x 0 to 0.3 and
		// 0.7 to 1.0 each have five bands of 0.2, and the column x 0.3 to 0.7 has four bands of
		// 0.25.
		row = DrawHelper.addSegmentToList(row,cells);

		//eightth row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.3f,height * 0f),
				new PointF(width * 0.3f,height * 0.2f),
				new PointF(width * 0f, height * 0.2f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.2f),
				new PointF(width * 0.3f,height * 0.2f),
				new PointF(width * 0.3f,height * 0.4f),
				new PointF(width * 0f, height * 0.4f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.4f),
				new PointF(width * 0.3f,height * 0.4f),
				new PointF(width * 0.3f,height * 0.6f),
				new PointF(width * 0f, height * 0.6f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.6f),
				new PointF(width * 0.3f,height * 0.6f),
				new PointF(width * 0.3f,height * 0.8f),
				new PointF(width * 0f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.8f),
				new PointF(width * 0.3f,height * 0.8f),
				new PointF(width * 0.3f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		// In the middle column at height 1920, each band is 0.25 × 1920 = 480 high, against about
		// 384 for each side band.
		row.add(new PointF[] {
				new PointF(width * 0.3f,height * 0f),
				new PointF(width * 0.7f,height * 0f),
				new PointF(width * 0.7f,height * 0.25f),
				new PointF(width * 0.3f, height * 0.25f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.3f,height * 0.25f),
				new PointF(width * 0.7f,height * 0.25f),
				new PointF(width * 0.7f,height * 0.5f),
				new PointF(width * 0.3f, height * 0.5f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.3f,height * 0.5f),
				new PointF(width * 0.7f,height * 0.5f),
				new PointF(width * 0.7f,height * 0.75f),
				new PointF(width * 0.3f, height * 0.75f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.3f,height * 0.75f),
				new PointF(width * 0.7f,height * 0.75f),
				new PointF(width * 0.7f,height * 1f),
				new PointF(width * 0.3f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.2f),
				new PointF(width * 0.7f, height * 0.2f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7f,height * 0.2f),
				new PointF(width * 1f,height * 0.2f),
				new PointF(width * 1f,height * 0.4f),
				new PointF(width * 0.7f, height * 0.4f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7f,height * 0.4f),
				new PointF(width * 1f,height * 0.4f),
				new PointF(width * 1f,height * 0.6f),
				new PointF(width * 0.7f, height * 0.6f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7f,height * 0.6f),
				new PointF(width * 1f,height * 0.6f),
				new PointF(width * 1f,height * 0.8f),
				new PointF(width * 0.7f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7f,height * 0.8f),
				new PointF(width * 1f,height * 0.8f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.7f, height * 1f)
		});
		// Closes the eighth group. The ninth has a frame of strips 0.2 deep around a centre square
		// that runs from 0.2 to 0.8 on each axis.
		row = DrawHelper.addSegmentToList(row,cells);

		//ninth row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.20f,height * 0f),
				new PointF(width * 0.20f,height * 0.2f),
				new PointF(width * 0f, height * 0.2f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.20f,height * 0f),
				new PointF(width * 0.55f,height * 0f),
				new PointF(width * 0.55f,height * 0.2f),
				new PointF(width * 0.20f, height * 0.2f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.55f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.2f),
				new PointF(width * 0.55f, height * 0.2f)
		});

		// The bottom strip is cut at x 0.8 and 0.4. These three arrays start at the top-right
		// corner rather than the top-left, though they still run clockwise.
		row.add(new PointF[] {
				new PointF(width * 1f,height * 0.8f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.8f,height * 1f),
				new PointF(width * 0.8f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.8f,height * 0.8f),
				new PointF(width * 0.8f,height * 1f),
				new PointF(width * 0.4f,height * 1f),
				new PointF(width * 0.4f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.4f,height * 0.8f),
				new PointF(width * 0.4f,height * 1f),
				new PointF(width * 0f,height * 1f),
				new PointF(width * 0f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.2f),
				new PointF(width * 0.20f,height * 0.2f),
				new PointF(width * 0.20f,height * 0.45f),
				new PointF(width * 0f, height * 0.45f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.45f),
				new PointF(width * 0.20f,height * 0.45f),
				new PointF(width * 0.20f,height * 0.8f),
				new PointF(width * 0f, height * 0.8f)
		});

		// The right strip, x 0.8 to 1.0, is split at y 0.55. This array starts at the bottom-right
		// and the next one at the bottom-left. Both still run clockwise, but index 0 gives a
		// different corner than in most cells.
		row.add(new PointF[] {
				new PointF(width * 1f,height * 0.8f),
				new PointF(width * 0.8f,height * 0.8f),
				new PointF(width * 0.8f,height * 0.55f),
				new PointF(width * 1f, height * 0.55f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.8f,height * 0.55f),
				new PointF(width * 0.8f,height * 0.2f),
				new PointF(width * 1f,height * 0.2f),
				new PointF(width * 1f, height * 0.55f)
		});

		// In the centre square, the top band, y 0.2 to 0.45, is cut at x 0.45, and the lower band,
		// y 0.45 to 0.8, is cut at x 0.55. The two vertical joins therefore do not line up.
		row.add(new PointF[] {
				new PointF(width * 0.20f,height * 0.2f),
				new PointF(width * 0.45f,height * 0.2f),
				new PointF(width * 0.45f,height * 0.45f),
				new PointF(width * 0.20f, height * 0.45f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.45f,height * 0.2f),
				new PointF(width * 0.8f,height * 0.2f),
				new PointF(width * 0.8f,height * 0.45f),
				new PointF(width * 0.45f, height * 0.45f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.2f,height * 0.45f),
				new PointF(width * 0.55f,height * 0.45f),
				new PointF(width * 0.55f,height * 0.8f),
				new PointF(width * 0.2f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.55f,height * 0.45f),
				new PointF(width * 0.8f,height * 0.45f),
				new PointF(width * 0.8f,height * 0.8f),
				new PointF(width * 0.55f, height * 0.8f)
		});
		// Closes the ninth group. The tenth cuts at 0.23529412, 0.47058824, 0.5294118 and
		// 0.7647059 of each side, plus 0.4117647 and 0.64705884 for two outer strips.
		row = DrawHelper.addSegmentToList(row,cells);

		//ten row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.23529412f,height * 0f),
				new PointF(width * 0.23529412f,height * 0.23529412f),
				new PointF(width * 0f, height * 0.23529412f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.23529412f),
				new PointF(width * 0.23529412f,height * 0.23529412f),
				new PointF(width * 0.23529412f,height * 0.5294118f),
				new PointF(width * 0f, height * 0.5294118f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.5294118f),
				new PointF(width * 0.23529412f,height * 0.5294118f),
				new PointF(width * 0.23529412f,height * 0.7647059f),
				new PointF(width * 0f, height * 0.7647059f)
		});

		// The bottom-left cell is wider than the left column and reaches x 0.4117647. The cell
		// beside it runs to 0.7647059, so the left column above ends at y 0.7647059.
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.7647059f),
				new PointF(width * 0.4117647f,height * 0.7647059f),
				new PointF(width * 0.4117647f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.23529412f,height * 0f),
				new PointF(width * 0.64705884f,height * 0f),
				new PointF(width * 0.64705884f,height * 0.23529412f),
				new PointF(width * 0.23529412f, height * 0.23529412f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.64705884f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.23529412f),
				new PointF(width * 0.64705884f, height * 0.23529412f)
		});

		// These two right-column cells are listed from the bottom up, and their arrays start at
		// the bottom-right and bottom-left corners, still clockwise. The cell after them starts at
		// the top-left like most others.
		row.add(new PointF[] {
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.7647059f,height * 1f),
				new PointF(width * 0.7647059f,height * 0.7647059f),
				new PointF(width * 1f, height * 0.7647059f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7647059f,height * 0.7647059f),
				new PointF(width * 0.7647059f,height * 0.5294118f),
				new PointF(width * 1f,height * 0.5294118f),
				new PointF(width * 1f, height * 0.7647059f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.7647059f,height * 0.23529412f),
				new PointF(width * 1f,height * 0.23529412f),
				new PointF(width * 1f,height * 0.5294118f),
				new PointF(width * 0.7647059f, height * 0.5294118f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.4117647f,height * 0.7647059f),
				new PointF(width * 0.7647059f,height * 0.7647059f),
				new PointF(width * 0.7647059f,height * 1f),
				new PointF(width * 0.4117647f, height * 1f)
		});

		// In the centre block, x 0.23529412 to 0.7647059, the upper band to y 0.47058824 is cut at
		// x 0.47058824 and the lower band is cut at 0.5294118.
		row.add(new PointF[] {
				new PointF(width * 0.23529412f,height * 0.23529412f),
				new PointF(width * 0.47058824f,height * 0.23529412f),
				new PointF(width * 0.47058824f,height * 0.47058824f),
				new PointF(width * 0.23529412f, height * 0.47058824f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.47058824f,height * 0.23529412f),
				new PointF(width * 0.7647059f,height * 0.23529412f),
				new PointF(width * 0.7647059f,height * 0.47058824f),
				new PointF(width * 0.47058824f, height * 0.47058824f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.23529412f,height * 0.47058824f),
				new PointF(width * 0.5294118f,height * 0.47058824f),
				new PointF(width * 0.5294118f,height * 0.7647059f),
				new PointF(width * 0.23529412f, height * 0.7647059f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.5294118f,height * 0.47058824f),
				new PointF(width * 0.7647059f,height * 0.47058824f),
				new PointF(width * 0.7647059f,height * 0.7647059f),
				new PointF(width * 0.5294118f, height * 0.7647059f)
		});
		// Closes the tenth group. The eleventh has matching outer columns: x 0 to 0.36 and x 0.76
		// to 1.0 are both split at y 0.2, 0.4 and 0.8.
		row = DrawHelper.addSegmentToList(row,cells);

		//eleven row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.36f,height * 0f),
				new PointF(width * 0.36f,height * 0.2f),
				new PointF(width * 0f, height * 0.2f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.2f),
				new PointF(width * 0.36f,height * 0.2f),
				new PointF(width * 0.36f,height * 0.4f),
				new PointF(width * 0f, height * 0.4f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.4f),
				new PointF(width * 0.36f,height * 0.4f),
				new PointF(width * 0.36f,height * 0.8f),
				new PointF(width * 0f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.8f),
				new PointF(width * 0.36f,height * 0.8f),
				new PointF(width * 0.36f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.76f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.2f),
				new PointF(width * 0.76f, height * 0.2f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.76f,height * 0.2f),
				new PointF(width * 1f,height * 0.2f),
				new PointF(width * 1f,height * 0.4f),
				new PointF(width * 0.76f, height * 0.4f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.76f,height * 0.4f),
				new PointF(width * 1f,height * 0.4f),
				new PointF(width * 1f,height * 0.8f),
				new PointF(width * 0.76f, height * 0.8f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.76f,height * 0.8f),
				new PointF(width * 1f,height * 0.8f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.76f, height * 1f)
		});

		// In the middle column, x 0.36 to 0.76, the top and bottom bands are each split at x 0.56.
		// Between them lie two full-width bands, with cuts at y 0.28, 0.52 and 0.76.
		row.add(new PointF[] {
				new PointF(width * 0.36f,height * 0f),
				new PointF(width * 0.56f,height * 0f),
				new PointF(width * 0.56f,height * 0.28f),
				new PointF(width * 0.36f, height * 0.28f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.56f,height * 0f),
				new PointF(width * 0.76f,height * 0f),
				new PointF(width * 0.76f,height * 0.28f),
				new PointF(width * 0.56f, height * 0.28f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.36f,height * 0.28f),
				new PointF(width * 0.76f,height * 0.28f),
				new PointF(width * 0.76f,height * 0.52f),
				new PointF(width * 0.36f, height * 0.52f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.36f,height * 0.52f),
				new PointF(width * 0.76f,height * 0.52f),
				new PointF(width * 0.76f,height * 0.76f),
				new PointF(width * 0.36f, height * 0.76f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.36f,height * 0.76f),
				new PointF(width * 0.56f,height * 0.76f),
				new PointF(width * 0.56f,height * 1f),
				new PointF(width * 0.36f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.56f,height * 0.76f),
				new PointF(width * 0.76f,height * 0.76f),
				new PointF(width * 0.76f,height * 1f),
				new PointF(width * 0.56f, height * 1f)
		});
		// Closes the eleventh group. The twelfth has a left column, x 0 to 0.2, cut at 0.24, 0.44
		// and 0.68.
		row = DrawHelper.addSegmentToList(row,cells);

		//twelfth row of polygons
		row.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.20f,height * 0f),
				new PointF(width * 0.20f,height * 0.24f),
				new PointF(width * 0f, height * 0.24f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.24f),
				new PointF(width * 0.20f,height * 0.24f),
				new PointF(width * 0.20f,height * 0.44f),
				new PointF(width * 0f, height * 0.44f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.44f),
				new PointF(width * 0.20f,height * 0.44f),
				new PointF(width * 0.20f,height * 0.68f),
				new PointF(width * 0f, height * 0.68f)
		});

		row.add(new PointF[] {
				new PointF(width * 0f,height * 0.68f),
				new PointF(width * 0.20f,height * 0.68f),
				new PointF(width * 0.20f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		// The centre column, x 0.20 to 0.60, has three bands down to 0.76. Below 0.76, a bottom
		// band spans x 0.2 to 1.0 and is cut at 0.44 and 0.68.
		row.add(new PointF[] {
				new PointF(width * 0.20f,height * 0f),
				new PointF(width * 0.60f,height * 0f),
				new PointF(width * 0.60f,height * 0.28f),
				new PointF(width * 0.20f, height * 0.28f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.20f,height * 0.28f),
				new PointF(width * 0.60f,height * 0.28f),
				new PointF(width * 0.60f,height * 0.52f),
				new PointF(width * 0.20f, height * 0.52f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.20f,height * 0.52f),
				new PointF(width * 0.60f,height * 0.52f),
				new PointF(width * 0.60f,height * 0.76f),
				new PointF(width * 0.20f, height * 0.76f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.20f,height * 0.76f),
				new PointF(width * 0.44f,height * 0.76f),
				new PointF(width * 0.44f,height * 1f),
				new PointF(width * 0.20f, height * 1f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.44f,height * 0.76f),
				new PointF(width * 0.68f,height * 0.76f),
				new PointF(width * 0.68f,height * 1f),
				new PointF(width * 0.44f, height * 1f)
		});

		// The bottom-right area, x 0.68 to 1.0, is split at y 0.88 into two short cells. At height
		// 1920 each is about 230.4 high, since 0.12 × 1920 = 230.4.
		row.add(new PointF[] {
				new PointF(width * 0.68f,height * 0.76f),
				new PointF(width * 1f,height * 0.76f),
				new PointF(width * 1f,height * 0.88f),
				new PointF(width * 0.68f, height * 0.88f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.68f,height * 0.88f),
				new PointF(width * 1f,height * 0.88f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.68f, height * 1f)
		});

		// The right column, x 0.60 to 1.0, lies above the bottom band and is cut at 0.20 and 0.40.
		// Its last cell reaches down to 0.76 to meet the band.
		row.add(new PointF[] {
				new PointF(width * 0.60f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.20f),
				new PointF(width * 0.60f, height * 0.20f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.60f,height * 0.20f),
				new PointF(width * 1f,height * 0.20f),
				new PointF(width * 1f,height * 0.40f),
				new PointF(width * 0.60f, height * 0.40f)
		});

		row.add(new PointF[] {
				new PointF(width * 0.60f,height * 0.40f),
				new PointF(width * 1f,height * 0.40f),
				new PointF(width * 1f,height * 0.76f),
				new PointF(width * 0.60f, height * 0.76f)
		});



		// Closes the twelfth group like the others, but keeps the returned list as primary, which
		// then takes the thirteenth group.
		List<PointF[]> primary = DrawHelper.addSegmentToList(row,cells);


		//thirteen row polygons

		primary.add(new PointF[] {
				new PointF(width * 0f,height * 0f),
				new PointF(width * 0.48f,height * 0f),
				new PointF(width * 0.48f,height * 0.20f),
				new PointF(width * 0f, height * 0.20f)
		});

		// Thirteenth layout. Under the top cap, x 0 to 0.48, two bands are split at different
		// points, first x 0.24 and then x 0.20. Two full-width bands follow down to the bottom.
		primary.add(new PointF[] {
				new PointF(width * 0f,height * 0.20f),
				new PointF(width * 0.24f,height * 0.20f),
				new PointF(width * 0.24f,height * 0.36f),
				new PointF(width * 0f, height * 0.36f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.24f,height * 0.20f),
				new PointF(width * 0.48f,height * 0.20f),
				new PointF(width * 0.48f,height * 0.36f),
				new PointF(width * 0.24f, height * 0.36f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0f,height * 0.36f),
				new PointF(width * 0.20f,height * 0.36f),
				new PointF(width * 0.20f,height * 0.56f),
				new PointF(width * 0f, height * 0.56f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.20f,height * 0.36f),
				new PointF(width * 0.48f,height * 0.36f),
				new PointF(width * 0.48f,height * 0.56f),
				new PointF(width * 0.20f, height * 0.56f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0f,height * 0.56f),
				new PointF(width * 0.48f,height * 0.56f),
				new PointF(width * 0.48f,height * 0.80f),
				new PointF(width * 0f, height * 0.80f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0f,height * 0.80f),
				new PointF(width * 0.48f,height * 0.80f),
				new PointF(width * 0.48f,height * 1f),
				new PointF(width * 0f, height * 1f)
		});

		// The column x 0.48 to 0.76 has three cells cut at 0.44 and 0.68. The right column, x 0.76
		// to 1.0, shares those cuts and adds one more at 0.24.
		primary.add(new PointF[] {
				new PointF(width * 0.48f,height * 0f),
				new PointF(width * 0.76f,height * 0f),
				new PointF(width * 0.76f,height * 0.44f),
				new PointF(width * 0.48f, height * 0.44f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.48f,height * 0.44f),
				new PointF(width * 0.76f,height * 0.44f),
				new PointF(width * 0.76f,height * 0.68f),
				new PointF(width * 0.48f, height * 0.68f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.48f,height * 0.68f),
				new PointF(width * 0.76f,height * 0.68f),
				new PointF(width * 0.76f,height * 1f),
				new PointF(width * 0.48f, height * 1f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.76f,height * 0f),
				new PointF(width * 1f,height * 0f),
				new PointF(width * 1f,height * 0.24f),
				new PointF(width * 0.76f, height * 0.24f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.76f,height * 0.24f),
				new PointF(width * 1f,height * 0.24f),
				new PointF(width * 1f,height * 0.44f),
				new PointF(width * 0.76f, height * 0.44f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.76f,height * 0.44f),
				new PointF(width * 1f,height * 0.44f),
				new PointF(width * 1f,height * 0.68f),
				new PointF(width * 0.76f, height * 0.68f)
		});

		primary.add(new PointF[] {
				new PointF(width * 0.76f,height * 0.68f),
				new PointF(width * 1f,height * 0.68f),
				new PointF(width * 1f,height * 1f),
				new PointF(width * 0.76f, height * 1f)
		});

		// The last group is not passed to addSegmentToList. It is wrapped in a CollageSection and
		// appended to cells directly, which ends the constructor. A group added after this one
		// would need its own section appended the same way.
		cells.add(new CollageSection(primary));
	}

}
