/*
 * Builds nine alternative collage layouts for a rectangle of the given width and height. Each
 * layout holds twelve four-cornered cells, and each corner is a fixed fraction of the two
 * dimensions. The constructor resets the inherited cells list and writes the first variant into
 * cellsDefinition. It then passes each finished list, together with cells, to
 * DrawHelper.addSegmentToList and writes the next variant into the list that call returns. The
 * ninth list is wrapped in a CollageSection and appended to cells at the end. No list is added to
 * after it has been handed to addSegmentToList, so the order of the steps must stay as it is.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own; all of its work happens in the constructor, which writes
 * into the cells list it inherits.
 */
public class TileGrid2 extends CollageLayout {
    /**
     * Corners are width or height times a float fraction, with the int arguments widened to float,
     * so the same shapes scale to any size. For width 800 and height 600, width*0.25f is 200 and
     * height*0.33333333f is about 200, so the first grid cell spans x 0 to 200 and y 0 to roughly
     * 200. Nothing checks the range. Zero for either dimension collapses every cell to a line or a
     * point, and negative values mirror the shapes across the origin.
     */
    public TileGrid2(int width, int height) {
        super();
        // Replaces whatever cells held with an empty list. Every addSegmentToList call below and
        // the final cells.add use this same list, so it has to be assigned before any of them.
        cells = new ArrayList<>();

        // Only the first variant's list is created with new here; the other eight lists are the
        // values returned by addSegmentToList.
        List<PointF[]> cellsDefinition = new ArrayList<>();
        List<PointF[]> parentSegment = new ArrayList<>();
        List<PointF[]> parentSegment1;
        List<PointF[]> parentSegment2;
        List<PointF[]> parentSegment3;
        List<PointF[]> parentSegment4;
        List<PointF[]> parentSegment5;
        List<PointF[]> parentSegment6;
        List<PointF[]> parentSegment7;

        // Each list describes one layout variant as quadrilateral cells; the list returned
        // by addSegmentToList receives the cells of the next variant.

        // Segment1
        cellsDefinition.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.25f, 0),
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(0, height*0.33333333f)
        });

        // The first variant is a uniform grid of four columns at quarter widths and three rows at
        // thirds of the height, added row by row from the top left. Each cell lists its corners
        // top-left, top-right, bottom-right, bottom-left, with larger y lower. A shared corner is
        // always written with the identical expression, so neighbouring edges meet exactly despite
        // the float rounding of 0.33333333f.
        cellsDefinition.add(new PointF[]{
                new PointF(width*0.25f,0),
                new PointF(width*0.5f, 0),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0.25f, height*0.33333333f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.5f,0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.75f,0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*0.75f, height*0.33333333f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(0,height*0.33333333f),
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(0, height*0.66666667f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.25f,height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.25f, height*0.66666667f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.5f,height*0.33333333f),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.75f,height*0.33333333f),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*0.75f, height*0.66666667f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(0,height*0.66666667f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(width*0.25f, height*1f),
                new PointF(0, height*1f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.25f,height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.5f, height*1f),
                new PointF(width*0.25f, height*1f)
        });

        cellsDefinition.add(new PointF[]{
                new PointF(width*0.5f,height*0.66666667f),
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*0.75f, height*1f),
                new PointF(width*0.5f, height*1f)
        });

        // The last grid cell reaches width*1f and height*1f, so the twelve cells cover the whole
        // rectangle without gaps or overlaps.
        cellsDefinition.add(new PointF[]{
                new PointF(width*0.75f,height*0.66666667f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.75f, height*1f)
        });


        // Hands the completed first variant over together with cells; cellsDefinition is not
        // touched again after this call.
        parentSegment1 = DrawHelper.addSegmentToList(cellsDefinition, cells);


        // In the second variant, the top and bottom rows repeat the four quarter-width cells of
        // the first grid; only the middle third is cut differently.
        parentSegment1.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.25f, 0),
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(0, height*0.33333333f)
        });

        parentSegment1.add(new PointF[]{
                new PointF(width*0.25f,0),
                new PointF(width*0.5f, 0),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0.25f, height*0.33333333f)
        });


        parentSegment1.add(new PointF[]{
                new PointF(width*0.5f,0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f)
        });

        parentSegment1.add(new PointF[]{
                new PointF(width*0.75f,0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*0.75f, height*0.33333333f)
        });


        // The middle band from h/3 to 2h/3 becomes four half-width cells, split at h/2 into two
        // rows each h/6 tall. The list order is upper left, upper right, lower left, lower right.
        // With height 600 these rows run from 200 to 300 and from 300 to 400.
        parentSegment1.add(new PointF[]{
                new PointF(0,height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0.5f, height*0.5f),
                new PointF(0, height*0.5f)
        });

        parentSegment1.add(new PointF[]{
                new PointF(width*0.5f,height*0.33333333f),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*0.5f, height*0.5f)
        });


        parentSegment1.add(new PointF[]{
                new PointF(0,height*0.5f),
                new PointF(width*0.5f, height*0.5f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(0, height*0.66666667f)
        });


        parentSegment1.add(new PointF[]{
                new PointF(width*0.5f,height*0.5f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f)
        });


        parentSegment1.add(new PointF[]{
                new PointF(0,height*0.66666667f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(width*0.25f, height*1f),
                new PointF(0, height*1f)
        });

        parentSegment1.add(new PointF[]{
                new PointF(width*0.25f,height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.5f, height*1f),
                new PointF(width*0.25f, height*1f)
        });


        parentSegment1.add(new PointF[]{
                new PointF(width*0.5f,height*0.66666667f),
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*0.75f, height*1f),
                new PointF(width*0.5f, height*1f)
        });


        parentSegment1.add(new PointF[]{
                new PointF(width*0.75f,height*0.66666667f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.75f, height*1f)
        });



        // In the third variant, the half-width block at the top left and the one at the bottom
        // right are each sliced into two strips h/6 tall. Every other cell is a quarter-width,
        // third-height cell as in the first grid, giving 2 + 2 + 4 + 2 + 2 cells.
        parentSegment2 = DrawHelper.addSegmentToList(parentSegment1, cells);
        parentSegment2.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.5f, 0),
                new PointF(width*0.5f, height*0.16666667f),
                new PointF(0, height*0.16666667f)
        });

        // This is the lower strip of the top-left block, and it is the same kind of rectangle as
        // its neighbours. Its corners start at the top right but keep the usual cyclic order.
        // width*0 and width*0.0f both evaluate to 0.
        parentSegment2.add(new PointF[]{
                new PointF(width*0.5f, height*0.16666667f),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0, height*0.33333333f),
                new PointF(width*0.0f, height*0.16666667f)
        });



        parentSegment2.add(new PointF[]{
                new PointF(width*0.5f,0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f)
        });

        parentSegment2.add(new PointF[]{
                new PointF(width*0.75f,0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*0.75f, height*0.33333333f)
        });


        parentSegment2.add(new PointF[]{
                new PointF(0,height*0.33333333f),
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(0, height*0.66666667f)
        });

        parentSegment2.add(new PointF[]{
                new PointF(width*0.25f,height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.25f, height*0.66666667f)
        });


        parentSegment2.add(new PointF[]{
                new PointF(width*0.5f,height*0.33333333f),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f)
        });


        parentSegment2.add(new PointF[]{
                new PointF(width*0.75f,height*0.33333333f),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*0.75f, height*0.66666667f)
        });


        parentSegment2.add(new PointF[]{
                new PointF(0,height*0.66666667f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(width*0.25f, height*1f),
                new PointF(0, height*1f)
        });

        parentSegment2.add(new PointF[]{
                new PointF(width*0.25f,height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.5f, height*1f),
                new PointF(width*0.25f, height*1f)
        });


        // The bottom-right half-width block from 2h/3 to h is cut at 0.83333333h, mirroring the
        // top-left split. With height 600 the two strips cover 400 to 500 and 500 to 600.
        parentSegment2.add(new PointF[]{
                new PointF(width*0.5f,height*0.66666667f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*1f, height*0.83333333f),
                new PointF(width*0.5f, height*0.83333333f)
        });

        parentSegment2.add(new PointF[]{
                new PointF(width*0.5f,height*0.83333333f),
                new PointF(width*1f, height*0.83333333f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.5f, height*1f)
        });


        // The fourth variant has uneven columns. A top band h/4 tall is cut at 0.4375w and 0.75w.
        // Below it, the left column (0 to 0.3125w) holds three quarter-height cells and the middle
        // column (0.3125w to 0.625w) holds two. The right part (0.625w to w) holds two cells plus
        // two small ones in its bottom quarter.
        parentSegment3 = DrawHelper.addSegmentToList(parentSegment2, cells);



        parentSegment3.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.4375f, 0),
                new PointF(width*0.4375f, height*0.25f),
                new PointF(0, height*0.25f)
        });

        parentSegment3.add(new PointF[]{
                new PointF(width*0.4375f, 0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f,height*0.25f),
                new PointF(width*0.4375f, height*0.25f)
        });

        parentSegment3.add(new PointF[]{
                new PointF(width*0.75f, 0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.25f),
                new PointF(width*0.75f, height*0.25f)
        });

        // The right column starts at 0.625w, not at the 0.75w used by the top band, so the
        // vertical edges do not line up across h/4. With width 800 the top-right cell spans x 600
        // to 800, while this one spans 500 to 800.
        parentSegment3.add(new PointF[]{
                new PointF(width*0.625f,height*0.25f),
                new PointF(width*1f, height*0.25f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*0.625f, height*0.5f)
        });
        parentSegment3.add(new PointF[]{
                new PointF(width*0.625f,height*0.5f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*0.625f, height*0.75f)
        });


        // The bottom quarter of the right column is halved at 0.8125w, the midpoint of 0.625 and
        // 1; with width 800 that is x 650.
        parentSegment3.add(new PointF[]{
                new PointF(width*0.625f,height*0.75f),
                new PointF(width*0.8125f, height*0.75f),
                new PointF(width*0.8125f,height*1f),
                new PointF(width*0.625f, height*1f)
        });

        parentSegment3.add(new PointF[]{
                new PointF(width*0.8125f, height*0.75f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.8125f, height*1f)
        });
        parentSegment3.add(new PointF[]{
                new PointF(0, height*0.25f),
                new PointF(width*0.3125f, height*0.25f),
                new PointF(width*0.3125f, height*0.5f),
                new PointF(0, height*0.5f)
        });

        parentSegment3.add(new PointF[]{
                new PointF(0, height*0.5f),
                new PointF(width*0.3125f, height*0.5f),
                new PointF(width*0.3125f, height*0.75f),
                new PointF(0, height*0.75f)
        });

        parentSegment3.add(new PointF[]{
                new PointF(0, height*0.75f),
                new PointF(width*0.3125f, height*0.75f),
                new PointF(width*0.3125f,height*1f),
                new PointF(0, height*1f)
        });
        // The middle column is split at 0.6875h rather than at the 0.75h used by both side
        // columns, so its lower cell is 0.3125h tall. With height 600 the split sits at y 412.5.
        parentSegment3.add(new PointF[]{
                new PointF(width*0.3125f,height*0.25f),
                new PointF(width*0.625f, height*0.25f),
                new PointF(width*0.625f, height*0.6875f),
                new PointF(width*0.3125f, height*0.6875f)
        });

        parentSegment3.add(new PointF[]{
                new PointF(width*0.3125f,height*0.6875f),
                new PointF(width*0.625f, height*0.6875f),
                new PointF(width*0.625f, height*1f),
                new PointF(width*0.3125f, height*1f)
        });


        // The fifth variant has four rows at quarter heights, but the two inner column boundaries
        // are slanted, so the cells are trapezoids. The left boundary passes x 0.375w, 0.3125w,
        // 0.25w, 0.3125w, 0.375w at y 0, h/4, h/2, 3h/4, h, and the right one mirrors it from
        // 0.625w to 0.75w. As a result, the centre column is w/4 wide at the top and bottom edges
        // and w/2 wide at mid height.
        parentSegment4 = DrawHelper.addSegmentToList(parentSegment3, cells);



        parentSegment4.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.375f, 0),
                new PointF(width*0.3125f, height*0.25f),
                new PointF(0, height*0.25f)
        });

        // A slanted corner such as (0.3125w, h/4) is the bottom-right of the left cell and the
        // bottom-left of this one. Moving one slant point therefore means editing every cell that
        // names it, or the cells will overlap or leave a gap.
        parentSegment4.add(new PointF[]{
                new PointF(width*0.375f, 0),
                new PointF(width*0.625f, 0),
                new PointF(width*0.6875f,height*0.25f),
                new PointF(width*0.3125f, height*0.25f)
        });

        parentSegment4.add(new PointF[]{
                new PointF(width*0.625f, 0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.25f),
                new PointF(width*0.6875f, height*0.25f)
        });

        // The right edge of this second-row left cell slants inward from 0.3125w at h/4 to 0.25w
        // at h/2, continuing the line begun by the top-row cell.
        parentSegment4.add(new PointF[]{
                new PointF(0, height*0.25f),
                new PointF(width*0.3125f, height*0.25f),
                new PointF(width*0.25f, height*0.5f),
                new PointF(0, height*0.5f)
        });
        parentSegment4.add(new PointF[]{
                new PointF(width*0.3125f, height*0.25f),
                new PointF(width*0.6875f, height*0.25f),
                new PointF(width*0.75f,height*0.5f),
                new PointF(width*0.25f, height*0.5f)
        });

        parentSegment4.add(new PointF[]{
                new PointF(width*0.6875f, height*0.25f),
                new PointF(width*1f, height*0.25f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*0.75f, height*0.5f)
        });

        parentSegment4.add(new PointF[]{
                new PointF(0, height*0.5f),
                new PointF(width*0.25f, height*0.5f),
                new PointF(width*0.3125f, height*0.75f),
                new PointF(0, height*0.75f)
        });
        parentSegment4.add(new PointF[]{
                new PointF(0, height*0.75f),
                new PointF(width*0.3125f, height*0.75f),
                new PointF(width*0.375f, height*1f),
                new PointF(0, height*1f)
        });
        // The right cells of rows three and four come before the centre cells in the list, so in
        // this variant the list index does not follow row order. The slant turns back here, from
        // 0.75w at h/2 to 0.625w at h.
        parentSegment4.add(new PointF[]{
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*0.6875f, height*0.75f)
        });
        parentSegment4.add(new PointF[]{
                new PointF(width*0.6875f, height*0.75f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.625f, height*1f)
        });
        // In this bottom-centre trapezoid, the corners start at the bottom right and then follow
        // the same cyclic order as the other cells. It spans 0.375w to 0.625w on the bottom edge
        // and 0.3125w to 0.6875w at 3h/4.
        parentSegment4.add(new PointF[]{
                new PointF(width*0.625f, height*1f),
                new PointF(width*0.375f, height*1f),
                new PointF(width*0.3125f, height*0.75f),
                new PointF(width*0.6875f, height*0.75f)
        });
        // This third-row centre cell is the widest part of the bulge: it is w/2 across at h/2 and
        // narrows to 0.375w at 3h/4. With width 800 that is 400 px narrowing to 300.
        parentSegment4.add(new PointF[]{
                new PointF(width*0.25f, height*0.5f),
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*0.6875f, height*0.75f),
                new PointF(width*0.3125f, height*0.75f)
        });


        // The sixth variant keeps four straight columns at quarter widths, each cut into three
        // cells by two bent lines. The upper line runs from h/4 at both side edges, through h/3 at
        // x w/4 and 3w/4, down to 0.41666666h at x w/2. The lower line runs from 3h/4 at the
        // edges, through 2h/3, up to 0.5833333h at the centre. With height 600 the upper line
        // passes y 150, 200, 250 and the lower one about 450, 400, 350.
        parentSegment5 = DrawHelper.addSegmentToList(parentSegment4, cells);
        // The corner list starts at the left-edge point (0, h/4) rather than at the top left, but
        // the cyclic order is still the usual one.
        parentSegment5.add(new PointF[]{
                new PointF(0,height*0.25f),
                new PointF(0, 0),
                new PointF(width*0.25f, 0),
                new PointF(width*0.25f, height*0.33333333f)
        });
        parentSegment5.add(new PointF[]{
                new PointF(width*0.25f, 0),
                new PointF(width*0.5f, 0),
                new PointF(width*0.5f, height*0.41666666f),
                new PointF(width*0.25f, height*0.33333333f)
        });

        parentSegment5.add(new PointF[]{
                new PointF(width*0.5f, 0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.5f, height*0.41666666f)
        });

        parentSegment5.add(new PointF[]{
                new PointF(width*0.75f, 0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.25f),
                new PointF(width*0.75f, height*0.33333333f)
        });

        parentSegment5.add(new PointF[]{
                new PointF(0,height*0.25f),
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(0, height*0.75f)
        });
        parentSegment5.add(new PointF[]{
                new PointF(0,height*0.75f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(width*0.25f, height*1f),
                new PointF(0, height*1f)
        });
        // This middle cell of the second column lies between the two bent lines. It is h/3 tall at
        // x w/4 but only h/6 tall at x w/2, where 0.41666666h and 0.5833333h meet its right edge.
        // The same two literals appear in every cell touching the centre line, so those corners
        // coincide exactly.
        parentSegment5.add(new PointF[]{
                new PointF(width*0.5f,height*0.41666666f),
                new PointF(width*0.5f, height*0.5833333f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(width*0.25f, height*0.33333333f)
        });
        parentSegment5.add(new PointF[]{
                new PointF(width*0.5f,height*0.5833333f),
                new PointF(width*0.5f, height*1f),
                new PointF(width*0.25f, height*1f),
                new PointF(width*0.25f, height*0.66666667f)
        });
        parentSegment5.add(new PointF[]{
                new PointF(width*0.5f,height*0.41666666f),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*0.5f, height*0.5833333f)
        });
        parentSegment5.add(new PointF[]{
                new PointF(width*0.75f,height*0.66666667f),
                new PointF(width*0.75f, height*1f),
                new PointF(width*0.5f, height*1f),
                new PointF(width*0.5f, height*0.5833333f)
        });
        // This right-column middle cell mirrors the left one: it is h/2 tall on the right edge and
        // h/3 tall where it meets the inner column.
        parentSegment5.add(new PointF[]{
                new PointF(width*0.75f,height*0.33333333f),
                new PointF(width*1f, height*0.25f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*0.75f, height*0.66666667f)
        });
        parentSegment5.add(new PointF[]{
                new PointF(width*0.75f,height*0.66666667f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.75f, height*1f)
        });


        // The seventh variant puts quarter-width, quarter-height cells along the top and bottom
        // rows and a tall cell h/2 high on each side. The centre w/2 by h/2 block is cut into two
        // w/2 by h/4 cells, giving 4 + 1 + 2 + 1 + 4 cells.
        parentSegment6 = DrawHelper.addSegmentToList(parentSegment5, cells);
        parentSegment6.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.25f, 0),
                new PointF(width*0.25f, height*0.25f),
                new PointF(0, height*0.25f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.25f, 0),
                new PointF(width*0.5f, 0),
                new PointF(width*0.5f, height*0.25f),
                new PointF(width*0.25f, height*0.25f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.5f, 0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.25f),
                new PointF(width*0.5f, height*0.25f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.75f, 0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.25f),
                new PointF(width*0.75f, height*0.25f)
        });
        // The middle band is listed as left tall cell, upper centre, lower centre, right tall
        // cell. With height 600 the side cells span y 150 to 450.
        parentSegment6.add(new PointF[]{
                new PointF(0,height*0.25f),
                new PointF(width*0.25f, height*0.25f),
                new PointF(width*0.25f, height*0.75f),
                new PointF(0, height*0.75f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.25f, height*0.25f),
                new PointF(width*0.75f, height*0.25f),
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*0.25f, height*0.5f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.25f, height*0.5f),
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*0.75f, height*0.75f),
                new PointF(width*0.25f, height*0.75f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.75f, height*0.25f),
                new PointF(width*1f, height*0.25f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*0.75f, height*0.75f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(0, height*0.75f),
                new PointF(width*0.25f, height*0.75f),
                new PointF(width*0.25f, height*1f),
                new PointF(0, height*1f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.25f, height*0.75f),
                new PointF(width*0.5f, height*0.75f),
                new PointF(width*0.5f, height*1f),
                new PointF(width*0.25f, height*1f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.5f, height*0.75f),
                new PointF(width*0.75f, height*0.75f),
                new PointF(width*0.75f, height*1f),
                new PointF(width*0.5f, height*1f)
        });
        parentSegment6.add(new PointF[]{
                new PointF(width*0.75f, height*0.75f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.75f, height*1f)
        });


        // The eighth variant has three columns starting at 0, w/4 and 3w/4, so the middle column
        // is twice as wide, and four rows at quarter heights, added row by row. With width 800 the
        // columns are 200, 400 and 200 px wide.
        parentSegment7 = DrawHelper.addSegmentToList(parentSegment6, cells);
        parentSegment7.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.25f, 0),
                new PointF(width*0.25f, height*0.25f),
                new PointF(0, height*0.25f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.25f, 0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.25f),
                new PointF(width*0.25f, height*0.25f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.75f, 0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.25f),
                new PointF(width*0.75f, height*0.25f)
        });

        parentSegment7.add(new PointF[]{
                new PointF(0,height*0.25f),
                new PointF(width*0.25f, height*0.25f),
                new PointF(width*0.25f, height*0.5f),
                new PointF(0, height*0.5f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.25f, height*0.25f),
                new PointF(width*0.75f, height*0.25f),
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*0.25f, height*0.5f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.75f, height*0.25f),
                new PointF(width*1f, height*0.25f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*0.75f, height*0.5f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(0,height*0.5f),
                new PointF(width*0.25f, height*0.5f),
                new PointF(width*0.25f, height*0.75f),
                new PointF(0, height*0.75f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.25f, height*0.5f),
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*0.75f, height*0.75f),
                new PointF(width*0.25f, height*0.75f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.75f, height*0.5f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*0.75f, height*0.75f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(0,height*0.75f),
                new PointF(width*0.25f, height*0.75f),
                new PointF(width*0.25f, height*1f),
                new PointF(0, height*1f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.25f, height*0.75f),
                new PointF(width*0.75f, height*0.75f),
                new PointF(width*0.75f, height*1f),
                new PointF(width*0.25f, height*1f)
        });
        parentSegment7.add(new PointF[]{
                new PointF(width*0.75f, height*0.75f),
                new PointF(width*1f, height*0.75f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.75f, height*1f)
        });


        // Last variant: added to cells directly instead of through addSegmentToList
        List<PointF[]> parentSegment8 = DrawHelper.addSegmentToList(parentSegment7, cells);
        // The ninth variant is based on the three-row, quarter-width grid, but three half-width
        // blocks are each split into two strips h/6 tall. These are the top left (at h/6), the
        // middle right (at h/2) and the bottom left (at 5h/6), so the split blocks alternate sides
        // from row to row.
        parentSegment8.add(new PointF[]{
                new PointF(0,0),
                new PointF(width*0.5f, 0),
                new PointF(width*0.5f, height*0.16666667f),
                new PointF(0, height*0.16666667f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(0,height*0.16666667f),
                new PointF(width*0.5f, height*0.16666667f),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(0, height*0.33333333f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(width*0.5f, 0),
                new PointF(width*0.75f, 0),
                new PointF(width*0.75f, height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(width*0.75f, 0),
                new PointF(width*1f, 0),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*0.75f, height*0.33333333f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(0,height*0.33333333f),
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(width*0.25f, height*0.66666667f),
                new PointF(0, height*0.66666667f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(width*0.25f, height*0.33333333f),
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.25f, height*0.66666667f)
        });
        // The right half of the middle band is cut at h/2. With height 600 the two cells cover y
        // 200 to 300 and 300 to 400.
        parentSegment8.add(new PointF[]{
                new PointF(width*0.5f, height*0.33333333f),
                new PointF(width*1f, height*0.33333333f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*0.5f, height*0.5f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(width*0.5f, height*0.5f),
                new PointF(width*1f, height*0.5f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f)
        });
        // The bottom-left half block from 2h/3 to h is cut at 0.83333333h. Here the split strips
        // sit on the left, whereas in the third variant they sat on the right.
        parentSegment8.add(new PointF[]{
                new PointF(0,height*0.66666667f),
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.5f, height*0.83333333f),
                new PointF(0, height*0.83333333f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(0,height*0.83333333f),
                new PointF(width*0.5f, height*0.83333333f),
                new PointF(width*0.5f, height*1f),
                new PointF(0, height*1f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(width*0.5f, height*0.66666667f),
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*0.75f, height*1f),
                new PointF(width*0.5f, height*1f)
        });
        parentSegment8.add(new PointF[]{
                new PointF(width*0.75f, height*0.66666667f),
                new PointF(width*1f, height*0.66666667f),
                new PointF(width*1f, height*1f),
                new PointF(width*0.75f, height*1f)
        });

        // The ninth list is never passed to addSegmentToList. Instead it is wrapped in a
        // CollageSection here and appended to cells, and this is the only CollageSection the
        // constructor creates itself.
        cells.add(new CollageSection(parentSegment8));

    }
}
