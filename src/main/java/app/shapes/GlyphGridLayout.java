/*
 * Builds a fixed set of collage layouts, each a split of an outWidth by outHeight frame into
 * polygons whose corners are fixed fractions of the two sizes. The constructor fills the working
 * list lst with eight corner arrays per layout. It then hands lst and the inherited cells list to
 * DrawHelper.addSegmentToList and carries on with whatever list that call returns. Sixteen
 * rectangle layouts are built this way. A seventeenth layout of eight triangles is wrapped in a
 * CollageSection here, marked not enabled and appended to cells. All positions are computed once,
 * in the constructor, from the sizes passed in.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields or methods of its own; everything it produces goes into the cells field
 * inherited from CollageLayout, which the constructor sets to a new list.
 */
public class GlyphGridLayout extends CollageLayout {

    /**
     * Every x below is a fraction of outWidth and every y a fraction of outHeight, with 0 at the
     * left and top edges as in Android canvas coordinates, so y 1.0 is the bottom edge. For
     * example, at 1080 by 1920 the point (0.25f * outWidth, 0.5f * outHeight) is (270, 960).
     * Nothing checks the sizes: a zero gives cells of zero area, and each int is widened to float
     * before multiplying, so sizes above 2^24 can round.
     */
    public GlyphGridLayout(int outWidth, int outHeight) {
        // cells is reassigned before any group is built, so every later helper call and the final
        // add write into this one fresh list.
        cells = new ArrayList<>();
        // Holds one layout's corner arrays at a time; it starts empty here and is replaced by the
        // helper's return value after each group.
        List<PointF[]> lst = new ArrayList<>();
        // Only a scratch reference: each assignment below builds a new PointF array with new
        // PointF objects, so reusing the variable never alters an array that lst already holds.
        PointF[] pntf;
        // 0: 8 cells
        pntf = (new PointF[]{new PointF(0.00f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.25f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.00f * (float) outWidth, (0.0f * (float) outHeight))});
        // Layout 0 splits the frame at half height. In the top half, the left side has two
        // quarter-width columns and the right side (x 0.5 to 1) has two stacked bands, each a
        // quarter of the height high. In the bottom half, the left side has two half-width bands
        // and the right side has two quarter-width columns. At 1080 by 1920 the cell just added
        // spans x 0 to 270 and y 0 to 960.
        lst.add(pntf);
        // Corner order varies between cells: the previous array starts at the bottom-left corner,
        // and this one starts top-right and walks left first. Nothing here normalises it, so each
        // array is just its rectangle's four corners walked around the edge in some order.
        pntf = (new PointF[]{new PointF(0.50f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.25f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.50f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);

        // Top band of the right half: x from 540 to 1080 and y from 0 to 480 at 1080 by 1920.
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.50f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.50f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);

        // Shared edges meet exactly because both neighbours compute the same literal times the
        // same size. Here y 0.25 matches the cell above and y 0.50 matches the bottom-half cells;
        // 0.5f, 0.50f and 0.500f are the same float value.
        pntf = (new PointF[]{new PointF(0.50f * (float) outWidth, 0.50f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.50f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.50f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);

        // Bottom-left quarter of the frame, cut into two bands of a quarter height each: this one
        // covers y 0.5 to 0.75.
        pntf = (new PointF[]{new PointF(0.00f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.00f * (float) outWidth, 0.50f * (float) outHeight), new PointF(0.50f * (float) outWidth, 0.50f * (float) outHeight), new PointF(0.50f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);

        // Closes the left column at the bottom edge; the wider literals such as 0.000f and 1.000f
        // give the same floats as 0.0f and 1.0f.
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.750f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.750f * (float) outHeight), new PointF(0.500f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);

        // These two cells omit the (float) casts, but in Java a float times an int widens the int
        // to float first, so the products equal the cast versions. This cell spans x 0.5 to 0.75
        // and y 0.5 to 1, 270 by 960 at 1080 by 1920.
        pntf = (new PointF[]{new PointF(0.5f * outWidth, 1.0f * outHeight), new PointF(0.75f * outWidth, 1.0f * outHeight), new PointF(0.75f * outWidth, 0.5f * outHeight), new PointF(0.5f * outWidth, 0.5f * outHeight)});
        lst.add(pntf);

        // The last cell of layout 0 fills the bottom-right quarter-width column; the eight cells
        // together cover the frame without overlap.
        pntf = (new PointF[]{new PointF(0.75f * outWidth, 1.0f * outHeight), new PointF(1.0f * outWidth, 1.0f * outHeight), new PointF(1.0f * outWidth, 0.5f * outHeight), new PointF(0.75f * outWidth, 0.5f * outHeight)});
        lst.add(pntf);

        // Passes the finished group and cells to the helper and adopts its return value as lst.
        // The constructor never clears lst itself, so the separation between one layout's eight
        // arrays and the next rests entirely on the list this call returns. The same hand-off ends
        // every layout up to 15.
        lst = DrawHelper.addSegmentToList(lst, cells);

        // 1: 8 cells
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.000f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.33333334f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight)});
        // Layout 1 has three rows, each a third of the height. The top and bottom rows hold three
        // cells a third wide, and the middle row holds two cells half wide. 0.33333334f and
        // 0.6666667f are the float values nearest one third and two thirds; at width 1080 they
        // place the seams at about 360 and 720.
        lst.add(pntf);
        // Top-middle cell, x one third to two thirds. Its first corner is bottom-left and it walks
        // right first, unlike the first cell, which walks up first.
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.33333334f * (float) outWidth, (0.0f * (float) outHeight))});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.000f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.6666667f * (float) outWidth, (0.0f * (float) outHeight))});
        lst.add(pntf);

        // The middle row is cut at exactly half the width, so its seam falls between the one-third
        // and two-thirds seams of the rows above and below.
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.500f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);

        // The bottom row repeats the top row's thirds, running from y two thirds (about 1280 at
        // height 1920) to the bottom edge.
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.000f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 2: 8 cells
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.000f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.33333334f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight)});
        // Layout 2 is layout 1 turned on its side. There are three columns a third wide. The outer
        // columns are each cut into three stacked thirds, and the middle column is cut into an
        // upper and a lower half.
        lst.add(pntf);

        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);

        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);
        // The middle column's lower half (y 0.5 to 1) is added before its upper half. The list
        // order is therefore: left column top to bottom, middle bottom then top, then the right
        // column bottom to top.
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.500f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.500f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.500f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.500f * (float) outHeight)});
        lst.add(pntf);
        // The right column starts at its bottom cell, y two thirds to 1, and the next two arrays
        // climb to the top edge.
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 1.000f * (float) outHeight), new PointF(1.000f * (float) outWidth, 1.000f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.000f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 3: 8 cells
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(0.25f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.000f * (float) outWidth, (0.0f * (float) outHeight))});
        // Layout 3 has three horizontal bands. The top and bottom bands are each 0.29166666 of the
        // height, and the middle band takes the rest, about 0.4167, because 0.7083333 is one minus
        // 0.29166666. At height 1920 the seams fall at about 560 and 1360. This first cell is the
        // top band's left quarter.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.25f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(0.5f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.25f * (float) outWidth, (0.0f * (float) outHeight))});
        lst.add(pntf);
        // The top band is cut at a quarter and at half the width, so its third cell runs from the
        // middle to the right edge. The bottom band mirrors this with cuts at half and three
        // quarters.
        pntf = (new PointF[]{new PointF(1.000f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.50f * (float) outWidth, (0.0f * (float) outHeight)), new PointF(0.50f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.29166666f * (float) outHeight)});
        lst.add(pntf);

        // The middle band is split into two halves; at 1080 by 1920 each is 540 wide and about 800
        // high.
        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.29166666f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.500f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.29166666f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.7083333f * (float) outHeight)});
        lst.add(pntf);

        pntf = (new PointF[]{new PointF(0.000f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.000f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(0.500f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);
        // The bottom band's right half is cut again at three quarters, giving two cells about 270
        // wide and 560 high at 1080 by 1920.
        pntf = (new PointF[]{new PointF(0.500f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.75f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(0.500f * (float) outWidth, 0.7083333f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.75f * (float) outWidth, 1.000f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(1.000f * (float) outWidth, 0.7083333f * (float) outHeight), new PointF(1.000f * (float) outWidth, 1.000f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 4: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 4 has four quarter-width columns, each cut once. Columns one and three are cut at
        // a quarter of the height and columns two and four at three quarters, so short and tall
        // pieces alternate across the frame. At height 1920 the short pieces are 480 high and the
        // tall ones 1440.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        // Second column's tall piece, from the top edge down to 0.75. Its short piece below is the
        // next array.
        pntf = (new PointF[]{new PointF(0.25f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.25f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // The third column is listed tall piece first (y 0.25 to 1), then its short top piece, the
        // reverse of the first column's order.
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.75f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 5: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.5f * (float) outHeight)});
        // Layout 5 is a regular grid of four columns by two rows, every cell a quarter wide and
        // half high (270 by 960 at 1080 by 1920). Columns one and two are added top cell first,
        // and columns three and four bottom cell first.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.25f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.25f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.25f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // Third column, lower half; the upper half follows, then the fourth column in the same
        // bottom-first order.
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.75f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.75f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 6: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.5f * (float) outHeight)});
        // Layout 6 splits the width at 0.5833333, about 630 at width 1080. The left part has one
        // large cell over the top half, then two rows a quarter of the height high, each cut at
        // 0.29166666 (about 315). That is half of 0.5833333, so the four small cells are equal.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.29166666f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        // Bottom row of the left part, y 0.75 to 1; together with the two cells above it forms a
        // two by two block under the large cell.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.29166666f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // The right strip, about 0.4167 of the width, is cut into three thirds of the height. Its
        // left edge uses the same 0.5833333 literal as the left part, so the seam lines up
        // exactly.
        pntf = (new PointF[]{new PointF(0.5833333f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5833333f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 7: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 7 keeps layout 6's right strip; the three arrays that follow this pair are
        // identical to it. It rearranges the left part into a top row of two cells a quarter of
        // the height high, split at 0.29166666 of the width.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.29166666f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5833333f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5833333f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // One wide cell from y 0.5833333 (about 1120 at height 1920) to the bottom, spanning the
        // whole left part. Here 0.5833333 is applied to the height as well as the width.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5833333f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.5833333f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // The middle row of the left part, y 0.25 to 0.5833333, cut at 0.29166666 of the width. It
        // is added after the wide bottom cell, so list order does not follow screen order.
        pntf = (new PointF[]{new PointF(0.29166666f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.5833333f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5833333f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.29166666f * (float) outWidth, 0.5833333f * (float) outHeight), new PointF(0.29166666f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5833333f * (float) outWidth, 0.5833333f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 8: 8 cells
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 8: the right third (x from 0.6666667) is cut into four cells a quarter of the
        // height high, added top to bottom. The left two thirds are filled by the four arrays
        // after those.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        // The left part's top row is a quarter of the height high and is split at one third,
        // giving two cells about 360 by 480 at 1080 by 1920.
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        // Below the top row the left two thirds are cut at y two thirds. This lower block (y two
        // thirds to 1) is added before the taller block above it (y 0.25 to two thirds).
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 9: 8 cells
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 9: the top half is a three by two grid of cells a third wide and a quarter high.
        // They are added right to left along the first row, then left to right along the second.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        // The bottom half is split at two thirds of the width: a wide cell of about 720 by 960 at
        // 1080 by 1920, then a narrow one of about 360 by 960.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 10: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 10 is a two-column by four-row grid of equal cells, half wide and a quarter high
        // (540 by 480 at 1080 by 1920). They are added down the left column, then down the right.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 11: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 11: the top half is a two by two grid. The band from 0.5 to 0.75 is split at two
        // thirds of the width and the bottom band at one third, so the two lower seams are offset
        // from each other and from the middle seam above.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        // The bottom-left cell (x 0 to one third, y 0.75 to 1) is added third, before the right
        // column of the top grid, so list positions jump around the frame.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // The 0.5 to 0.75 band, wide piece on the left (x 0 to two thirds) and narrow piece on the
        // right, added after the bottom band's wide right cell.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 12: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.5f * (float) outHeight)});
        // Layout 12 stacks four bands a quarter of the height high, with the seam alternating. The
        // first and third bands are split at two thirds and the second and fourth at one third.
        // The adds begin with the second band, and the top band's two cells come last.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // Third band, split at two thirds like the top band, giving a cell about 720 wide and a
        // cell about 360 wide at width 1080.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 13: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight)});
        // Layout 13 has four bands a quarter of the height high. The top and bottom bands are cut
        // into thirds, and the two middle bands each span the full width, 1080 by 480 at 1080 by
        // 1920.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.25f * (float) outHeight)});
        lst.add(pntf);
        // The first full-width band, y 0.25 to 0.5; the next array is the second one, y 0.5 to
        // 0.75.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.25f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.75f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.75f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 14: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight)});
        // Layout 14 has three bands a third of the height high. The top and bottom bands are cut
        // into thirds. The middle band is cut at one third, and the wider piece on the right is
        // added before the narrow left piece.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // Middle band's wide piece, x one third to the right edge, about 720 by 640 at 1080 by
        // 1920.
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);

        lst = DrawHelper.addSegmentToList(lst, cells);

        // 15: 8 cells
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight)});
        // Layout 15's first six arrays are identical to layout 14's, giving the same top and
        // bottom bands. Only the middle band differs: it is cut at two thirds, so the wider piece
        // sits on the left.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.33333334f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.33333334f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // Middle band's wide piece, x 0 to two thirds; the last array is the narrow right piece
        // from two thirds to the edge.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.6666667f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.6666667f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.33333334f * (float) outHeight), new PointF(0.6666667f * (float) outWidth, 0.33333334f * (float) outHeight)});
        lst.add(pntf);

        // This is the last hand-off to the helper. The triangles below go into the list it
        // returns, and no helper call follows them.
        lst = DrawHelper.addSegmentToList(lst, cells);

        // 16: 8 triangles meeting at the quadrant corners around the centre
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight)});
        // Every triangle has the centre (0.5, 0.5) as a corner and lies in one quadrant. The cuts
        // are therefore the two midlines plus both full diagonals, which are not at 45 degrees on
        // a non-square frame. At 1080 by 1920 this first triangle is (0,0), (540,0), (540,960).
        // These arrays hold three points where every earlier group used four.
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        // Together with the previous triangle this fills the top-right quadrant, split along the
        // line from (1,0) to the centre, part of the anti-diagonal.
        pntf = (new PointF[]{new PointF(1.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);
        // The lower half of the top-left quadrant, split from the first triangle by the main
        // diagonal from (0,0) to the centre. It is added after both top-right triangles.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight)});
        lst.add(pntf);

        // The bottom-right quadrant is split by the main diagonal from the centre to (1,1): this
        // triangle is above that line and the next one below it.
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(1.0f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        // The bottom-left quadrant is split by the anti-diagonal from the centre to (0,1). These
        // last two triangles complete the eight around the centre.
        pntf = (new PointF[]{new PointF(0.0f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);
        pntf = (new PointF[]{new PointF(0.5f * (float) outWidth, 0.5f * (float) outHeight), new PointF(0.5f * (float) outWidth, 1.0f * (float) outHeight), new PointF(0.0f * (float) outWidth, 1.0f * (float) outHeight)});
        lst.add(pntf);

        // The triangle group is wrapped in a CollageSection here straight from lst, instead of
        // going through DrawHelper.addSegmentToList like the rectangle layouts.
        CollageSection section = new CollageSection(lst);
        // This constructor sets enabled on this section only; it sets the flag on nothing built
        // for layouts 0 to 15.
        section.enabled = false;
        // Appended last, so it comes after anything the earlier helper calls added to cells.
        cells.add(section);

    }
}
