/*
 * Builds thirteen fixed collage layouts for a canvas of the given width and height. Each layout is
 * eleven four-corner cells, and every corner is a fixed fraction of the width or height. The
 * constructor fills one List<PointF[]> per layout. It passes each finished list, together with the
 * shared cells field, to DrawHelper.addSegmentToList, and fills the list that call returns with
 * the next layout. The thirteenth list is wrapped in a CollageSection and added to cells directly.
 * Most cells are axis-aligned rectangles; two layouts use trapezoids with slanted shared edges.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its layouts in the cells field inherited from CollageLayout. Within each layout,
 * neighbouring cells repeat the same corner literals, so the eleven quadrilaterals meet edge to
 * edge across the full width x height rectangle.
 */
public class PolygonTileLayout extends CollageLayout {
    /**
     * Each corner is width or height times a fixed fraction, so the fractions fix the shapes and
     * the arguments only scale them. For width 1400, a corner at 0.28571430 lands at about x =
     * 400. The products are floats and are never rounded to whole pixels. A width or height of
     * zero collapses every cell to a line or a point, and nothing here checks for that.
     */
    public PolygonTileLayout(int width, int height) {
        // cells must be assigned before the first DrawHelper.addSegmentToList call, because every
        // layout is handed over together with this list. Anything cells held before is replaced by
        // this empty list.
        cells = new ArrayList<>();
        new ArrayList<>();
        // Each block lists the quadrilateral cells of one layout, scaled to width x height
        List<PointF[]> l_frames_0 = new ArrayList<>();
        // This layout has three columns split at 0.28571430 and 0.71428573 of the width, about 2/7
        // and 5/7. The left and right columns have three rows each and the middle column five, so
        // 3 + 5 + 3 = 11 cells. Corners run top-left, top-right, bottom-right, bottom-left, which
        // is clockwise on screen with y growing downward.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.28571430F, height * 0.0F),
                new PointF(width * 0.28571430F, height * 0.35714287F),
                new PointF(width * 0.0F, height * 0.35714287F)
        });
        // This cell's top edge repeats the literal 0.35714287 used for the bottom of the cell
        // above, so both edges compute to the same float and no gap can open between them.
        // Changing a seam value means changing every occurrence of it in the block.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.35714287F),
                new PointF(width * 0.28571430F, height * 0.35714287F),
                new PointF(width * 0.28571430F, height * 0.64285713F),
                new PointF(width * 0.0F, height * 0.64285713F)
        });
        // The left column's lower seam at 0.64285713 reappears in the middle and right columns, so
        // it forms one horizontal line across the whole width; for height 1400 it sits at y = 900.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.64285713F),
                new PointF(width * 0.28571430F, height * 0.64285713F),
                new PointF(width * 0.28571430F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        // The middle column runs from 0.28571430 to 0.71428573. Its rows end at 0.21428572,
        // 0.42857143, 0.64285713, 0.78571427 and 1.0, so for height 1400 they are 300, 300, 300,
        // 200 and 300 tall.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.28571430F, height * 0.0F),
                new PointF(width * 0.71428573F, height * 0.0F),
                new PointF(width * 0.71428573F, height * 0.21428572F),
                new PointF(width * 0.28571430F, height * 0.21428572F)
        });
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.28571430F, height * 0.21428572F),
                new PointF(width * 0.71428573F, height * 0.21428572F),
                new PointF(width * 0.71428573F, height * 0.42857143F),
                new PointF(width * 0.28571430F, height * 0.42857143F)
        });
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.28571430F, height * 0.42857143F),
                new PointF(width * 0.71428573F, height * 0.42857143F),
                new PointF(width * 0.71428573F, height * 0.64285713F),
                new PointF(width * 0.28571430F, height * 0.64285713F)
        });
        // The fourth middle row is the short one, 0.14285714 of the height (200 of 1400), between
        // the shared seam at 0.64285713 and 0.78571427.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.28571430F, height * 0.64285713F),
                new PointF(width * 0.71428573F, height * 0.64285713F),
                new PointF(width * 0.71428573F, height * 0.78571427F),
                new PointF(width * 0.28571430F, height * 0.78571427F)
        });
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.28571430F, height * 0.78571427F),
                new PointF(width * 0.71428573F, height * 0.78571427F),
                new PointF(width * 0.71428573F, height * 1.0F),
                new PointF(width * 0.28571430F, height * 1.0F)
        });
        // The right column's rows end at 0.42857143, 0.64285713 and 1.0, both seams borrowed from
        // the middle column. The left column's upper seam at 0.35714287 matches no other seam, so
        // that edge is staggered.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.71428573F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.42857143F),
                new PointF(width * 0.71428573F, height * 0.42857143F)
        });
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.71428573F, height * 0.42857143F),
                new PointF(width * 1.0F, height * 0.42857143F),
                new PointF(width * 1.0F, height * 0.64285713F),
                new PointF(width * 0.71428573F, height * 0.64285713F)
        });
        // This is the eleventh cell of the layout; the bottom-right corner (width, height) closes
        // the rectangle.
        l_frames_0.add(new PointF[]{
                new PointF(width * 0.71428573F, height * 0.64285713F),
                new PointF(width * 1.0F, height * 0.64285713F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.71428573F, height * 1.0F)
        });
        // Passes the finished list and the shared cells list to DrawHelper.addSegmentToList. The
        // list it returns collects the next layout's corners, so the blocks depend on this order:
        // each add below goes into whatever list the previous call produced.
        List<PointF[]> l_frames_1 = DrawHelper.addSegmentToList(l_frames_0, cells);
        // This layout frames a centre block with side columns 0.1875 wide (300 for width 1600) and
        // a bottom band from 0.75 to 1.0. Each side column splits at 0.3125 and ends at 0.75. The
        // bottom band splits at half the width.
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.1875F, height * 0.0F),
                new PointF(width * 0.1875F, height * 0.3125F),
                new PointF(width * 0.0F, height * 0.3125F)
        });
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.3125F),
                new PointF(width * 0.1875F, height * 0.3125F),
                new PointF(width * 0.1875F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        // The bottom band's two cells run the full width at heights 0.75 to 1.0, under both side
        // columns and the centre block; for height 1600 that is y = 1200 to 1600.
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 0.5F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.5F, height * 1.0F)
        });
        // Cells are stored left column, bottom band, right column and then centre, so a cell's
        // position in the list does not follow reading order.
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.8125F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.3125F),
                new PointF(width * 0.8125F, height * 0.3125F)
        });
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.8125F, height * 0.3125F),
                new PointF(width * 1.0F, height * 0.3125F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.8125F, height * 0.75F)
        });
        // The centre block spans 0.1875 to 0.8125 across. It holds a full-width strip down to
        // 0.1875, then two rows of two cells split at 0.5, ending at 0.4375 and 0.75. The count is
        // 2 left + 2 bottom + 2 right + 1 strip + 4 centre = 11.
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.1875F, height * 0.0F),
                new PointF(width * 0.8125F, height * 0.0F),
                new PointF(width * 0.8125F, height * 0.1875F),
                new PointF(width * 0.1875F, height * 0.1875F)
        });
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.1875F, height * 0.1875F),
                new PointF(width * 0.5F, height * 0.1875F),
                new PointF(width * 0.5F, height * 0.4375F),
                new PointF(width * 0.1875F, height * 0.4375F)
        });
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.1875F),
                new PointF(width * 0.8125F, height * 0.1875F),
                new PointF(width * 0.8125F, height * 0.4375F),
                new PointF(width * 0.5F, height * 0.4375F)
        });
        // In the lower centre row the right cell is stored before the left one, the reverse of the
        // row above. Reordering these adds would change the index each cell has in the list.
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.4375F),
                new PointF(width * 0.8125F, height * 0.4375F),
                new PointF(width * 0.8125F, height * 0.75F),
                new PointF(width * 0.5F, height * 0.75F)
        });
        l_frames_1.add(new PointF[]{
                new PointF(width * 0.1875F, height * 0.4375F),
                new PointF(width * 0.5F, height * 0.4375F),
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 0.1875F, height * 0.75F)
        });
        // The same handover as before; the next layout fills the returned list.
        List<PointF[]> l_frames_2 = DrawHelper.addSegmentToList(l_frames_1, cells);
        // This layout has four columns ending at 0.2857143, 0.53571427, 0.78571427 and 1.0 of the
        // width. 0.2857143 is the same float as 0.28571430 in the first layout, since a trailing
        // zero does not change a literal. The left column has four rows ending at 0.21428572,
        // 0.42857143, 0.75 and 1.0.
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.2857143F, height * 0.0F),
                new PointF(width * 0.2857143F, height * 0.21428572F),
                new PointF(width * 0.0F, height * 0.21428572F)
        });
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.21428572F),
                new PointF(width * 0.2857143F, height * 0.21428572F),
                new PointF(width * 0.2857143F, height * 0.42857143F),
                new PointF(width * 0.0F, height * 0.42857143F)
        });
        // The third left cell is the tallest in its column: 0.42857143 to 0.75, about 450 of 1400
        // in height, against 300 and 350 for the others.
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.42857143F),
                new PointF(width * 0.2857143F, height * 0.42857143F),
                new PointF(width * 0.2857143F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.2857143F, height * 0.75F),
                new PointF(width * 0.2857143F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        // Two cells share the top band from 0 to 0.42857143 between the left and right columns,
        // split at 0.53571427. For width 2800 they run from 800 to 1500 and from 1500 to 2200, 700
        // wide each.
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.2857143F, height * 0.0F),
                new PointF(width * 0.53571427F, height * 0.0F),
                new PointF(width * 0.53571427F, height * 0.42857143F),
                new PointF(width * 0.2857143F, height * 0.42857143F)
        });
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.53571427F, height * 0.0F),
                new PointF(width * 0.78571427F, height * 0.0F),
                new PointF(width * 0.78571427F, height * 0.42857143F),
                new PointF(width * 0.53571427F, height * 0.42857143F)
        });
        // The right column has its own seams at 0.17857143 and 0.6785714, which match no seam
        // elsewhere, so its three cells are staggered against the rest. Their heights are about
        // 0.179, 0.5 and 0.321 of the height.
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.78571427F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.17857143F),
                new PointF(width * 0.78571427F, height * 0.17857143F)
        });
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.78571427F, height * 0.17857143F),
                new PointF(width * 1.0F, height * 0.17857143F),
                new PointF(width * 1.0F, height * 0.6785714F),
                new PointF(width * 0.78571427F, height * 0.6785714F)
        });
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.78571427F, height * 0.6785714F),
                new PointF(width * 1.0F, height * 0.6785714F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.78571427F, height * 1.0F)
        });
        // Below the two top cells, two wide cells span 0.2857143 to 0.78571427 and split at 0.75,
        // the same seam as the left column's third row. The count is 4 + 2 + 3 + 2 = 11.
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.2857143F, height * 0.42857143F),
                new PointF(width * 0.78571427F, height * 0.42857143F),
                new PointF(width * 0.78571427F, height * 0.75F),
                new PointF(width * 0.2857143F, height * 0.75F)
        });
        l_frames_2.add(new PointF[]{
                new PointF(width * 0.2857143F, height * 0.75F),
                new PointF(width * 0.78571427F, height * 0.75F),
                new PointF(width * 0.78571427F, height * 1.0F),
                new PointF(width * 0.2857143F, height * 1.0F)
        });
        // The same handover again; the next layout goes into the returned list.
        List<PointF[]> l_frames_3 = DrawHelper.addSegmentToList(l_frames_2, cells);
        // This layout's upper half holds three columns ending at 0.375, 0.625 and 1.0. Each column
        // splits in two at a different height: 0.1875, 0.3125 and 0.25. Because those splits
        // differ, no horizontal seam in the upper half runs across more than one column.
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.375F, height * 0.0F),
                new PointF(width * 0.375F, height * 0.1875F),
                new PointF(width * 0.0F, height * 0.1875F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.1875F),
                new PointF(width * 0.375F, height * 0.1875F),
                new PointF(width * 0.375F, height * 0.5F),
                new PointF(width * 0.0F, height * 0.5F)
        });
        // The middle column's split at 0.3125 gives a tall upper cell (500 of 1600) and a short
        // lower one (300).
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.375F, height * 0.0F),
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 0.625F, height * 0.3125F),
                new PointF(width * 0.375F, height * 0.3125F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.375F, height * 0.3125F),
                new PointF(width * 0.625F, height * 0.3125F),
                new PointF(width * 0.625F, height * 0.5F),
                new PointF(width * 0.375F, height * 0.5F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 0.625F, height * 0.25F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.625F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 0.625F, height * 0.5F)
        });
        // A band from 0.5 to 0.75 holds two half-width cells. The bottom band from 0.75 to 1.0
        // repeats the upper half's column edges at 0.375 and 0.625. The count is 6 + 2 + 3 = 11.
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5F),
                new PointF(width * 0.5F, height * 0.5F),
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.5F, height * 0.75F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.375F, height * 0.75F),
                new PointF(width * 0.375F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.375F, height * 0.75F),
                new PointF(width * 0.625F, height * 0.75F),
                new PointF(width * 0.625F, height * 1.0F),
                new PointF(width * 0.375F, height * 1.0F)
        });
        l_frames_3.add(new PointF[]{
                new PointF(width * 0.625F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.625F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_4 = DrawHelper.addSegmentToList(l_frames_3, cells);
        // This layout is four quarter-height rows with 3, 2, 4 and 2 cells. The top row splits at
        // 0.3125 and 0.625, so its cells are 500, 500 and 600 wide on a 1600-wide canvas.
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.3125F, height * 0.0F),
                new PointF(width * 0.3125F, height * 0.25F),
                new PointF(width * 0.0F, height * 0.25F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.3125F, height * 0.0F),
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 0.625F, height * 0.25F),
                new PointF(width * 0.3125F, height * 0.25F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 0.625F, height * 0.25F)
        });
        // The second row splits only at 0.5, so its seam meets neither of the top row's splits.
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.25F),
                new PointF(width * 0.5F, height * 0.25F),
                new PointF(width * 0.5F, height * 0.5F),
                new PointF(width * 0.0F, height * 0.5F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 0.5F, height * 0.5F)
        });
        // The third row splits at every quarter of the width, giving the only four-cell row. Its
        // 0.5 split lines up with the rows above and below.
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5F),
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.25F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.5F, height * 0.5F),
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 0.25F, height * 0.75F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.5F),
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 0.75F, height * 0.75F),
                new PointF(width * 0.5F, height * 0.75F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.75F, height * 0.75F)
        });
        // The last row repeats the second row's halves.
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 0.5F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_4.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.5F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_5 = DrawHelper.addSegmentToList(l_frames_4, cells);
        // This layout works in elevenths. 0.18181819, 0.27272728, 0.36363637, 0.45454547,
        // 0.54545456, 0.6363636 and 0.72727275 are the float values of 2 through 8 elevenths. The
        // first cell is 300 by 400 on an 1100 by 1100 canvas.
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.27272728F, height * 0.0F),
                new PointF(width * 0.27272728F, height * 0.36363637F),
                new PointF(width * 0.0F, height * 0.36363637F)
        });
        // This cell reaches 0.45454547, wider than the cell above it, so the left column does not
        // have one straight right edge. The cell below goes back to the 0.27272728 edge.
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.36363637F),
                new PointF(width * 0.45454547F, height * 0.36363637F),
                new PointF(width * 0.45454547F, height * 0.6363636F),
                new PointF(width * 0.0F, height * 0.6363636F)
        });
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.6363636F),
                new PointF(width * 0.27272728F, height * 0.6363636F),
                new PointF(width * 0.27272728F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        // The centre cell spans 5/11 to 8/11 across and 4/11 to 7/11 down. Its left edge is the
        // right edge of the wide cell before it.
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.45454547F, height * 0.36363637F),
                new PointF(width * 0.72727275F, height * 0.36363637F),
                new PointF(width * 0.72727275F, height * 0.6363636F),
                new PointF(width * 0.45454547F, height * 0.6363636F)
        });
        // The bottom row between 3/11 and 8/11 splits at 0.54545456 into cells 300 and 200 wide on
        // an 1100-wide canvas.
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.27272728F, height * 0.6363636F),
                new PointF(width * 0.54545456F, height * 0.6363636F),
                new PointF(width * 0.54545456F, height * 1.0F),
                new PointF(width * 0.27272728F, height * 1.0F)
        });
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.54545456F, height * 0.6363636F),
                new PointF(width * 0.72727275F, height * 0.6363636F),
                new PointF(width * 0.72727275F, height * 1.0F),
                new PointF(width * 0.54545456F, height * 1.0F)
        });
        // Below 4/11, the right column splits at 0.54545456, not at the 0.6363636 seam used to its
        // left, so those edges are staggered. The lower cell is stored before the upper one.
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.72727275F, height * 0.54545456F),
                new PointF(width * 1.0F, height * 0.54545456F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.72727275F, height * 1.0F)
        });
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.72727275F, height * 0.36363637F),
                new PointF(width * 1.0F, height * 0.36363637F),
                new PointF(width * 1.0F, height * 0.54545456F),
                new PointF(width * 0.72727275F, height * 0.54545456F)
        });
        // The top span from 3/11 to 8/11 holds two strips, each 2/11 tall, ending at 0.18181819
        // and 0.36363637. The last cell fills the top-right corner down to 4/11, for 11 cells in
        // all.
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.27272728F, height * 0.0F),
                new PointF(width * 0.72727275F, height * 0.0F),
                new PointF(width * 0.72727275F, height * 0.18181819F),
                new PointF(width * 0.27272728F, height * 0.18181819F)
        });
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.27272728F, height * 0.18181819F),
                new PointF(width * 0.72727275F, height * 0.18181819F),
                new PointF(width * 0.72727275F, height * 0.36363637F),
                new PointF(width * 0.27272728F, height * 0.36363637F)
        });
        l_frames_5.add(new PointF[]{
                new PointF(width * 0.72727275F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.36363637F),
                new PointF(width * 0.72727275F, height * 0.36363637F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_6 = DrawHelper.addSegmentToList(l_frames_5, cells);
        // This layout uses trapezoids. The left seam runs through x = 0.375, 0.3125, 0.25, 0.3125,
        // 0.375 at y = 0, 0.25, 0.5, 0.75, 1.0, bending inward by 0.0625 per quarter. The right
        // seam mirrors it through 0.625, 0.6875, 0.75, 0.6875, 0.625. The centre is therefore 0.25
        // wide at the top and bottom edges and 0.5 wide at mid-height.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.375F, height * 0.0F),
                new PointF(width * 0.3125F, height * 0.25F),
                new PointF(width * 0.0F, height * 0.25F)
        });
        // The top-middle cell's slanted sides use the same corner values as its neighbours,
        // (0.3125, 0.25) and (0.6875, 0.25), so the shared edges match exactly.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.375F, height * 0.0F),
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 0.6875F, height * 0.25F),
                new PointF(width * 0.3125F, height * 0.25F)
        });
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 0.6875F, height * 0.25F)
        });
        // The left cell of the second row narrows from 0.3125 wide at its top to 0.25 at its
        // bottom, following the left seam inward.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.25F),
                new PointF(width * 0.3125F, height * 0.25F),
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.0F, height * 0.5F)
        });
        // The second-row middle cell widens from 0.375 of the width at its top to 0.5 at its
        // bottom, which is 600 to 800 for width 1600.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.3125F, height * 0.25F),
                new PointF(width * 0.6875F, height * 0.25F),
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 0.25F, height * 0.5F)
        });
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.6875F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 0.75F, height * 0.5F)
        });
        // Below mid-height the left seam bends back outward. The two left cells share the corner
        // (0.3125, 0.75), and the large centre cell's side passes through that point.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5F),
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.3125F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.3125F, height * 0.75F),
                new PointF(width * 0.375F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        // This cell's top-left corner (0.75, 0.5) sits further right than its bottom-left corner
        // (0.6875, 0.75) because the right seam slants back toward the centre.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.6875F, height * 0.75F)
        });
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.6875F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.625F, height * 1.0F)
        });
        // The lower centre is one large cell listed from its bottom-right corner. Bottom-right,
        // bottom-left, top-left, top-right is the same on-screen clockwise cycle as the other
        // cells. Its left side from (0.25, 0.5) to (0.375, 1.0) has (0.3125, 0.75) as its
        // midpoint, the corner the left cells share, so the boundary is one straight line. The
        // count is 3 + 3 + 2 + 2 + 1 = 11.
        l_frames_6.add(new PointF[]{
                new PointF(width * 0.625F, height * 1.0F),
                new PointF(width * 0.375F, height * 1.0F),
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.75F, height * 0.5F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_7 = DrawHelper.addSegmentToList(l_frames_6, cells);
        // This layout puts a block 0.6 of the width on the left and a column from 0.6 to 1.0 on
        // the right. The left block has two full-width rows ending at 0.28 and 0.6, then two rows
        // split at 0.28 and 0.32. For width 1000 those splits sit at 280 and 320, so the two lower
        // seams do not line up.
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.6F, height * 0.0F),
                new PointF(width * 0.6F, height * 0.28F),
                new PointF(width * 0.0F, height * 0.28F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.28F),
                new PointF(width * 0.6F, height * 0.28F),
                new PointF(width * 0.6F, height * 0.6F),
                new PointF(width * 0.0F, height * 0.6F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.6F),
                new PointF(width * 0.28F, height * 0.6F),
                new PointF(width * 0.28F, height * 0.8F),
                new PointF(width * 0.0F, height * 0.8F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.28F, height * 0.6F),
                new PointF(width * 0.6F, height * 0.6F),
                new PointF(width * 0.6F, height * 0.8F),
                new PointF(width * 0.28F, height * 0.8F)
        });
        // The bottom-left row splits at 0.32 rather than 0.28; this offset keeps it from lining up
        // with the row above.
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.8F),
                new PointF(width * 0.32F, height * 0.8F),
                new PointF(width * 0.32F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.32F, height * 0.8F),
                new PointF(width * 0.6F, height * 0.8F),
                new PointF(width * 0.6F, height * 1.0F),
                new PointF(width * 0.32F, height * 1.0F)
        });
        // The right column's top row goes down to 0.28, level with the left block's first seam,
        // and splits at 0.8. Below it come full-width rows ending at 0.48, 0.72 and 1.0, so their
        // heights are 0.2, 0.24 and 0.28. That gives 6 cells on the left and 5 on the right.
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.0F),
                new PointF(width * 0.8F, height * 0.0F),
                new PointF(width * 0.8F, height * 0.28F),
                new PointF(width * 0.6F, height * 0.28F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.8F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.28F),
                new PointF(width * 0.8F, height * 0.28F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.28F),
                new PointF(width * 1.0F, height * 0.28F),
                new PointF(width * 1.0F, height * 0.48F),
                new PointF(width * 0.6F, height * 0.48F)
        });
        // This array begins at the top-right corner and runs bottom-right, bottom-left, top-left.
        // The winding is the same as the others, but index 0 here is not the top-left corner as in
        // the other cells.
        l_frames_7.add(new PointF[]{
                new PointF(width * 1.0F, height * 0.48F),
                new PointF(width * 1.0F, height * 0.72F),
                new PointF(width * 0.6F, height * 0.72F),
                new PointF(width * 0.6F, height * 0.48F)
        });
        l_frames_7.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.72F),
                new PointF(width * 1.0F, height * 0.72F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.6F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_8 = DrawHelper.addSegmentToList(l_frames_7, cells);
        // This layout uses eighteenths of the width and ninths of the height. 0.2777778, 0.3888889
        // and 0.7222222 are 5/18, 7/18 and 13/18; 0.33333334, 0.5555556 and 0.7777778 are 3/9, 5/9
        // and 7/9; 0.16666667 is 1/6. The top band, down to 1/3, holds a left cell 5/18 wide, a
        // middle strip down to 1/6, two cells below that strip split at 0.5, and a right cell.
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.2777778F, height * 0.0F),
                new PointF(width * 0.2777778F, height * 0.33333334F),
                new PointF(width * 0.0F, height * 0.33333334F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.2777778F, height * 0.0F),
                new PointF(width * 0.7222222F, height * 0.0F),
                new PointF(width * 0.7222222F, height * 0.16666667F),
                new PointF(width * 0.2777778F, height * 0.16666667F)
        });
        // The strip's lower edge at 0.16666667 is shared by these two cells, which split the
        // strip's width at 0.5.
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.2777778F, height * 0.16666667F),
                new PointF(width * 0.5F, height * 0.16666667F),
                new PointF(width * 0.5F, height * 0.33333334F),
                new PointF(width * 0.2777778F, height * 0.33333334F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.16666667F),
                new PointF(width * 0.7222222F, height * 0.16666667F),
                new PointF(width * 0.7222222F, height * 0.33333334F),
                new PointF(width * 0.5F, height * 0.33333334F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.7222222F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.33333334F),
                new PointF(width * 0.7222222F, height * 0.33333334F)
        });
        // The middle band from 1/3 to 5/9 of the height splits in halves; for height 1800 it runs
        // from 600 to 1000.
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.33333334F),
                new PointF(width * 0.5F, height * 0.33333334F),
                new PointF(width * 0.5F, height * 0.5555556F),
                new PointF(width * 0.0F, height * 0.5555556F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.33333334F),
                new PointF(width * 1.0F, height * 0.33333334F),
                new PointF(width * 1.0F, height * 0.5555556F),
                new PointF(width * 0.5F, height * 0.5555556F)
        });
        // In the bottom band from 5/9, the left column goes to 7/18 and splits at 7/9 of the
        // height. A middle cell spans 7/18 to 13/18, and a right cell from 13/18 reuses the top
        // band's right edge. The count is 5 + 2 + 4 = 11.
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5555556F),
                new PointF(width * 0.3888889F, height * 0.5555556F),
                new PointF(width * 0.3888889F, height * 0.7777778F),
                new PointF(width * 0.0F, height * 0.7777778F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.7777778F),
                new PointF(width * 0.3888889F, height * 0.7777778F),
                new PointF(width * 0.3888889F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.3888889F, height * 0.5555556F),
                new PointF(width * 0.7222222F, height * 0.5555556F),
                new PointF(width * 0.7222222F, height * 1.0F),
                new PointF(width * 0.3888889F, height * 1.0F)
        });
        l_frames_8.add(new PointF[]{
                new PointF(width * 0.7222222F, height * 0.5555556F),
                new PointF(width * 1.0F, height * 0.5555556F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.7222222F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_9 = DrawHelper.addSegmentToList(l_frames_8, cells);
        // This layout is four quarter-height rows: halves on top, then three rows of three. The
        // second row splits at 0.3 and 0.7, and the lower two at 0.3 and 0.6. For width 1000 the
        // second row is 300, 400, 300 and the lower rows 300, 300, 400. The count is 2 + 3 + 3 + 3
        // = 11.
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.5F, height * 0.0F),
                new PointF(width * 0.5F, height * 0.25F),
                new PointF(width * 0.0F, height * 0.25F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 0.5F, height * 0.25F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.25F),
                new PointF(width * 0.3F, height * 0.25F),
                new PointF(width * 0.3F, height * 0.5F),
                new PointF(width * 0.0F, height * 0.5F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.3F, height * 0.25F),
                new PointF(width * 0.7F, height * 0.25F),
                new PointF(width * 0.7F, height * 0.5F),
                new PointF(width * 0.3F, height * 0.5F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.7F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 0.7F, height * 0.5F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5F),
                new PointF(width * 0.3F, height * 0.5F),
                new PointF(width * 0.3F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        // Rows three and four share the splits 0.3 and 0.6, so their vertical seams form
        // continuous lines down to the bottom edge.
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.3F, height * 0.5F),
                new PointF(width * 0.6F, height * 0.5F),
                new PointF(width * 0.6F, height * 0.75F),
                new PointF(width * 0.3F, height * 0.75F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.6F, height * 0.75F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.3F, height * 0.75F),
                new PointF(width * 0.3F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.3F, height * 0.75F),
                new PointF(width * 0.6F, height * 0.75F),
                new PointF(width * 0.6F, height * 1.0F),
                new PointF(width * 0.3F, height * 1.0F)
        });
        l_frames_9.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.6F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_10 = DrawHelper.addSegmentToList(l_frames_9, cells);
        // This layout has the same rows and cell count as the one before. Only the middle rows'
        // splits move: the second row splits at 0.3 and 0.6, and the third at 0.4 and 0.7.
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.5F, height * 0.0F),
                new PointF(width * 0.5F, height * 0.25F),
                new PointF(width * 0.0F, height * 0.25F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.5F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 0.5F, height * 0.25F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.25F),
                new PointF(width * 0.3F, height * 0.25F),
                new PointF(width * 0.3F, height * 0.5F),
                new PointF(width * 0.0F, height * 0.5F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.3F, height * 0.25F),
                new PointF(width * 0.6F, height * 0.25F),
                new PointF(width * 0.6F, height * 0.5F),
                new PointF(width * 0.3F, height * 0.5F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 0.6F, height * 0.5F)
        });
        // For width 1000 this row's cells are 400, 300 and 300 wide, against 300, 300 and 400 in
        // the row above. Their vertical seams sit at 400 and 700 against 300 and 600, so they
        // never meet.
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5F),
                new PointF(width * 0.4F, height * 0.5F),
                new PointF(width * 0.4F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.4F, height * 0.5F),
                new PointF(width * 0.7F, height * 0.5F),
                new PointF(width * 0.7F, height * 0.75F),
                new PointF(width * 0.4F, height * 0.75F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.7F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.7F, height * 0.75F)
        });
        // The last row goes back to the 0.3 and 0.6 splits, matching the second row but not the
        // third.
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.3F, height * 0.75F),
                new PointF(width * 0.3F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.3F, height * 0.75F),
                new PointF(width * 0.6F, height * 0.75F),
                new PointF(width * 0.6F, height * 1.0F),
                new PointF(width * 0.3F, height * 1.0F)
        });
        l_frames_10.add(new PointF[]{
                new PointF(width * 0.6F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.6F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_11 = DrawHelper.addSegmentToList(l_frames_10, cells);
        // This layout has three equal columns at 0.33333334 and 0.6666667, the floats nearest 1/3
        // and 2/3. The outer columns have three equal rows at the same two values.
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.33333334F, height * 0.0F),
                new PointF(width * 0.33333334F, height * 0.33333334F),
                new PointF(width * 0.0F, height * 0.33333334F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.33333334F),
                new PointF(width * 0.33333334F, height * 0.33333334F),
                new PointF(width * 0.33333334F, height * 0.6666667F),
                new PointF(width * 0.0F, height * 0.6666667F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.6666667F),
                new PointF(width * 0.33333334F, height * 0.6666667F),
                new PointF(width * 0.33333334F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        // The middle column has five rows: two strips of 1/6, a centre cell of 1/3, and two more
        // strips of 1/6 ending at 0.8333333. For height 1200 the rows are 200, 200, 400, 200 and
        // 200 tall. The count is 3 + 5 + 3 = 11.
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.33333334F, height * 0.0F),
                new PointF(width * 0.6666667F, height * 0.0F),
                new PointF(width * 0.6666667F, height * 0.16666667F),
                new PointF(width * 0.33333334F, height * 0.16666667F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.33333334F, height * 0.16666667F),
                new PointF(width * 0.6666667F, height * 0.16666667F),
                new PointF(width * 0.6666667F, height * 0.33333334F),
                new PointF(width * 0.33333334F, height * 0.33333334F)
        });
        // The centre cell's top and bottom edges, 0.33333334 and 0.6666667, are the outer columns'
        // row seams, so those seams run across the full width.
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.33333334F, height * 0.33333334F),
                new PointF(width * 0.6666667F, height * 0.33333334F),
                new PointF(width * 0.6666667F, height * 0.6666667F),
                new PointF(width * 0.33333334F, height * 0.6666667F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.33333334F, height * 0.6666667F),
                new PointF(width * 0.6666667F, height * 0.6666667F),
                new PointF(width * 0.6666667F, height * 0.8333333F),
                new PointF(width * 0.33333334F, height * 0.8333333F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.33333334F, height * 0.8333333F),
                new PointF(width * 0.6666667F, height * 0.8333333F),
                new PointF(width * 0.6666667F, height * 1.0F),
                new PointF(width * 0.33333334F, height * 1.0F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.6666667F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.33333334F),
                new PointF(width * 0.6666667F, height * 0.33333334F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.6666667F, height * 0.33333334F),
                new PointF(width * 1.0F, height * 0.33333334F),
                new PointF(width * 1.0F, height * 0.6666667F),
                new PointF(width * 0.6666667F, height * 0.6666667F)
        });
        l_frames_11.add(new PointF[]{
                new PointF(width * 0.6666667F, height * 0.6666667F),
                new PointF(width * 1.0F, height * 0.6666667F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.6666667F, height * 1.0F)
        });
        // The same handover; the next layout fills the returned list.
        List<PointF[]> l_frames_12 = DrawHelper.addSegmentToList(l_frames_11, cells);
        // This layout uses the same slanted seams and the same eight outer trapezoids as the first
        // trapezoid layout. The centre is flipped top to bottom: one tall cell over the top half
        // and two cells in the lower half, where that layout had two above and one below.
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.0F),
                new PointF(width * 0.375F, height * 0.0F),
                new PointF(width * 0.3125F, height * 0.25F),
                new PointF(width * 0.0F, height * 0.25F)
        });
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.25F),
                new PointF(width * 0.3125F, height * 0.25F),
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.0F, height * 0.5F)
        });
        // This cell is 0.25 wide at the top edge (0.375 to 0.625) and 0.5 wide at mid-height (0.25
        // to 0.75). Its sides pass through (0.3125, 0.25) and (0.6875, 0.25), the corners its side
        // neighbours use, so the edges stay straight and shared.
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.375F, height * 0.0F),
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 0.25F, height * 0.5F)
        });
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.625F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.0F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 0.6875F, height * 0.25F)
        });
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.6875F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.25F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 0.75F, height * 0.5F)
        });
        // The lower outer cells repeat the earlier trapezoid layout exactly, so only the centre
        // differs between the two.
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.5F),
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.3125F, height * 0.75F),
                new PointF(width * 0.0F, height * 0.75F)
        });
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.0F, height * 0.75F),
                new PointF(width * 0.3125F, height * 0.75F),
                new PointF(width * 0.375F, height * 1.0F),
                new PointF(width * 0.0F, height * 1.0F)
        });
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.5F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 0.6875F, height * 0.75F)
        });
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.6875F, height * 0.75F),
                new PointF(width * 1.0F, height * 0.75F),
                new PointF(width * 1.0F, height * 1.0F),
                new PointF(width * 0.625F, height * 1.0F)
        });
        // The bottom-centre cell narrows from 0.375 wide at y = 0.75 to 0.25 at the bottom edge.
        // It is stored before the cell above it.
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.3125F, height * 0.75F),
                new PointF(width * 0.6875F, height * 0.75F),
                new PointF(width * 0.625F, height * 1.0F),
                new PointF(width * 0.375F, height * 1.0F)
        });
        // This lower-centre cell lies between 0.5 and 0.75 of the height. With it the block holds
        // 4 left + 4 right + 3 centre = 11 cells.
        l_frames_12.add(new PointF[]{
                new PointF(width * 0.25F, height * 0.5F),
                new PointF(width * 0.75F, height * 0.5F),
                new PointF(width * 0.6875F, height * 0.75F),
                new PointF(width * 0.3125F, height * 0.75F)
        });
        // No layout follows this one, so its list is wrapped in a CollageSection and appended to
        // cells here directly.
        cells.add(new CollageSection(l_frames_12));
    }
}
