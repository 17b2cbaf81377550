/*
 * Builds ten fixed collage layouts for a canvas of the given size. Each layout has fifteen
 * rectangular cells that together cover the whole canvas without gaps or overlaps. Every cell is a
 * PointF[4] whose corners are fractions of the width and height, so the same layouts scale to any
 * size. The constructor fills one list per layout and hands it to DrawHelper.nextLayout together
 * with the inherited cells list, then keeps filling the list that call returns. The tenth list is
 * wrapped in a CollageSection and added to cells directly. Each edge coordinate is computed once
 * into a local float and reused by every cell and layout that shares that edge.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of grid layouts; every cell is a rectangle given by its four corners.
 */
public class TileLayout extends CollageLayout {

    /**
     * Width and height are used only through the float copies below and are never checked, so a
     * zero size gives cells whose corners all collapse onto the left or top edge.
     */
    public TileLayout(int width, int height) {

        // cells is not declared in this class, so it is the field inherited from CollageLayout. It
        // gets a fresh list here before any layout is built. The same list is passed to every
        // nextLayout call and receives the last layout at the end.
        cells = new ArrayList<>();
        new ArrayList<PointF[]>();
        // Collects the fifteen cells of layout #1; later layouts fill the lists returned by
        // nextLayout instead of creating their own.
        List<PointF[]> cellPaths = new ArrayList<PointF[]>();

        // Every corner is w or h times a fraction, so cells scale with the canvas; with width 700,
        // x2of7 comes to about 200 and x5of7 to about 500.
        float w = width;
        float h = height;

        // #1
        float left = w * 0.0f;
        // Edge variables are declared at first use and reused by later layouts: y1of4 and y3of4
        // from #3 return in #6, #7 and #8, and xQuarter from #2 returns in #10. A block therefore
        // cannot be moved ahead of the block that declares what it uses.
        float top = 0.0f * h;
        // Layout #1 works in sevenths. The left and right columns are each 2/7 wide and are cut
        // into five strips at 1/7, 2/7, 5/7 and 6/7 of the height. The 3/7-wide middle column
        // holds a top block, a bottom block and a centre block between them.
        float x2of7 = w * 0.2857143f;
        float y1of7 = 0.14285715f * h;
        // Corners go top-left, top-right, bottom-right, bottom-left, which runs clockwise on
        // screen, where y grows downwards; most cells keep this order.
        cellPaths.add(new PointF[]{new PointF(left, top), new PointF(x2of7, top), new PointF(x2of7, y1of7), new PointF(left, y1of7)});
        float y2of7 = 0.2857143f * h;
        cellPaths.add(new PointF[]{new PointF(left, y1of7), new PointF(x2of7, y1of7), new PointF(x2of7, y2of7), new PointF(left, y2of7)});
        float x5of7 = w * 0.71428573f;
        // The top middle block spans both upper strips, 0 to 2/7 of the height, so its lower edge
        // lines up with the second strip at y2of7.
        cellPaths.add(new PointF[]{new PointF(x2of7, top), new PointF(x5of7, top), new PointF(x5of7, y2of7), new PointF(x2of7, y2of7)});
        // right and bottom are w and h times 1.0, so the last cell of every row and column ends on
        // the canvas edge itself.
        float right = w * 1.0f;
        cellPaths.add(new PointF[]{new PointF(x5of7, top), new PointF(right, top), new PointF(right, y1of7), new PointF(x5of7, y1of7)});
        cellPaths.add(new PointF[]{new PointF(x5of7, y1of7), new PointF(right, y1of7), new PointF(right, y2of7), new PointF(x5of7, y2of7)});
        float y5of7 = h * 0.71428573f;
        cellPaths.add(new PointF[]{new PointF(x5of7, y2of7), new PointF(right, y2of7), new PointF(right, y5of7), new PointF(x5of7, y5of7)});
        float y6of7 = h * 0.85714287f;
        cellPaths.add(new PointF[]{new PointF(x5of7, y5of7), new PointF(right, y5of7), new PointF(right, y6of7), new PointF(x5of7, y6of7)});
        float bottom = h * 1.0f;
        cellPaths.add(new PointF[]{new PointF(x5of7, y6of7), new PointF(right, y6of7), new PointF(right, bottom), new PointF(x5of7, bottom)});
        // This cell starts at its top-right corner and goes on to bottom-right, bottom-left and
        // top-left. The turn is still clockwise on screen, but index 0 of this array is not the
        // top-left corner, unlike the other cells.
        cellPaths.add(new PointF[]{new PointF(x5of7, y5of7), new PointF(x5of7, bottom), new PointF(x2of7, bottom), new PointF(x2of7, y5of7)});
        cellPaths.add(new PointF[]{new PointF(left, y5of7), new PointF(x2of7, y5of7), new PointF(x2of7, y6of7), new PointF(left, y6of7)});
        cellPaths.add(new PointF[]{new PointF(left, y6of7), new PointF(x2of7, y6of7), new PointF(x2of7, bottom), new PointF(left, bottom)});
        cellPaths.add(new PointF[]{new PointF(left, y2of7), new PointF(x2of7, y2of7), new PointF(x2of7, y5of7), new PointF(left, y5of7)});
        // xHalf and yHalf first split layout #1's centre block and are reused by most later
        // layouts.
        float xHalf = w * 0.5f;
        float yHalf = 0.5f * h;
        // The centre block's upper half is split at xHalf into two cells, while the cell after
        // next covers its lower half in one piece.
        cellPaths.add(new PointF[]{new PointF(x2of7, y2of7), new PointF(xHalf, y2of7), new PointF(xHalf, yHalf), new PointF(x2of7, yHalf)});
        cellPaths.add(new PointF[]{new PointF(xHalf, y2of7), new PointF(x5of7, y2of7), new PointF(x5of7, yHalf), new PointF(xHalf, yHalf)});
        cellPaths.add(new PointF[]{new PointF(x2of7, yHalf), new PointF(x5of7, yHalf), new PointF(x5of7, y5of7), new PointF(x2of7, y5of7)});

        // each finished layout is handed over together with the section list;
        // the cells of the next layout go into the returned list
        ArrayList<PointF[]> paths2 = DrawHelper.nextLayout(cellPaths, cells);

        // #2
        float y1of6 = h * 0.16666667f;
        // Layout #2 splits the canvas at the vertical half line and cuts each half into sixths of
        // the height. Single rows are split again: the left half's third row at a quarter of the
        // width, and the right half's top and fifth rows at three quarters. That gives seven cells
        // on the left and eight on the right.
        paths2.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of6), new PointF(left, y1of6)});
        float y2of6 = h * 0.33333334f;
        paths2.add(new PointF[]{new PointF(left, y1of6), new PointF(xHalf, y1of6), new PointF(xHalf, y2of6), new PointF(left, y2of6)});
        float xQuarter = w * 0.25f;
        // xQuarter splits only the left half's third row; with width 400 it sits at 100, halfway
        // between left and xHalf at 200.
        paths2.add(new PointF[]{new PointF(left, y2of6), new PointF(xQuarter, y2of6), new PointF(xQuarter, yHalf), new PointF(left, yHalf)});
        paths2.add(new PointF[]{new PointF(xQuarter, y2of6), new PointF(xHalf, y2of6), new PointF(xHalf, yHalf), new PointF(xQuarter, yHalf)});
        float y4of6 = h * 0.6666667f;
        paths2.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y4of6), new PointF(left, y4of6)});
        float y5of6 = h * 0.8333333f;
        paths2.add(new PointF[]{new PointF(left, y4of6), new PointF(xHalf, y4of6), new PointF(xHalf, y5of6), new PointF(left, y5of6)});
        paths2.add(new PointF[]{new PointF(left, y5of6), new PointF(xHalf, y5of6), new PointF(xHalf, bottom), new PointF(left, bottom)});
        // x3of4 splits two rows of the right half here and is reused by layouts #6, #7 and #10.
        float x3of4 = w * 0.75f;
        paths2.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y1of6), new PointF(xHalf, y1of6)});
        paths2.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y1of6), new PointF(x3of4, y1of6)});
        paths2.add(new PointF[]{new PointF(xHalf, y1of6), new PointF(right, y1of6), new PointF(right, y2of6), new PointF(xHalf, y2of6)});
        // The right half's rows from 2/6 to 1/2 and from 1/2 to 4/6 stay whole, so only the top
        // and fifth rows carry the three-quarter cut.
        paths2.add(new PointF[]{new PointF(xHalf, y2of6), new PointF(right, y2of6), new PointF(right, yHalf), new PointF(xHalf, yHalf)});
        paths2.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(right, yHalf), new PointF(right, y4of6), new PointF(xHalf, y4of6)});
        paths2.add(new PointF[]{new PointF(xHalf, y4of6), new PointF(x3of4, y4of6), new PointF(x3of4, y5of6), new PointF(xHalf, y5of6)});
        paths2.add(new PointF[]{new PointF(x3of4, y4of6), new PointF(right, y4of6), new PointF(right, y5of6), new PointF(x3of4, y5of6)});
        paths2.add(new PointF[]{new PointF(xHalf, y5of6), new PointF(right, y5of6), new PointF(right, bottom), new PointF(xHalf, bottom)});
        ArrayList<PointF[]> paths3 = DrawHelper.nextLayout(paths2, cells);

        // #3
        float x1of6 = w * 0.16666667f;
        // Layout #3 uses five columns of widths 1/6, 1/6, 2/6, 1/6 and 1/6. Above yHalf, columns
        // one, three and five are cut at a quarter of the height and the others stay whole. Below
        // yHalf this flips, so only columns two and four are cut, at three quarters. The result is
        // eight cells above the half line and seven below.
        float y1of4 = h * 0.25f;
        // With height 800, y1of4 is 200 and yHalf 400, so the two cells of this column are 200
        // tall each.
        paths3.add(new PointF[]{new PointF(left, top), new PointF(x1of6, top), new PointF(x1of6, y1of4), new PointF(left, y1of4)});
        paths3.add(new PointF[]{new PointF(left, y1of4), new PointF(x1of6, y1of4), new PointF(x1of6, yHalf), new PointF(left, yHalf)});
        float x2of6 = w * 0.33333334f;
        paths3.add(new PointF[]{new PointF(x1of6, top), new PointF(x2of6, top), new PointF(x2of6, yHalf), new PointF(x1of6, yHalf)});
        float x4of6 = w * 0.6666667f;
        paths3.add(new PointF[]{new PointF(x2of6, top), new PointF(x4of6, top), new PointF(x4of6, y1of4), new PointF(x2of6, y1of4)});
        paths3.add(new PointF[]{new PointF(x2of6, y1of4), new PointF(x4of6, y1of4), new PointF(x4of6, yHalf), new PointF(x2of6, yHalf)});
        float x5of6 = w * 0.8333333f;
        paths3.add(new PointF[]{new PointF(x4of6, top), new PointF(x5of6, top), new PointF(x5of6, yHalf), new PointF(x4of6, yHalf)});
        paths3.add(new PointF[]{new PointF(x5of6, top), new PointF(right, top), new PointF(right, y1of4), new PointF(x5of6, y1of4)});
        paths3.add(new PointF[]{new PointF(x5of6, y1of4), new PointF(right, y1of4), new PointF(right, yHalf), new PointF(x5of6, yHalf)});
        // The bottom half starts here; its first column is a single cell from yHalf to bottom, the
        // opposite of the two cells above it.
        paths3.add(new PointF[]{new PointF(left, yHalf), new PointF(x1of6, yHalf), new PointF(x1of6, bottom), new PointF(left, bottom)});
        // y3of4 first appears here and later serves as a row edge in layouts #6, #7 and #8.
        float y3of4 = h * 0.75f;
        paths3.add(new PointF[]{new PointF(x1of6, yHalf), new PointF(x2of6, yHalf), new PointF(x2of6, y3of4), new PointF(x1of6, y3of4)});
        paths3.add(new PointF[]{new PointF(x1of6, y3of4), new PointF(x2of6, y3of4), new PointF(x2of6, bottom), new PointF(x1of6, bottom)});
        paths3.add(new PointF[]{new PointF(x2of6, yHalf), new PointF(x4of6, yHalf), new PointF(x4of6, bottom), new PointF(x2of6, bottom)});
        paths3.add(new PointF[]{new PointF(x4of6, yHalf), new PointF(x5of6, yHalf), new PointF(x5of6, y3of4), new PointF(x4of6, y3of4)});
        paths3.add(new PointF[]{new PointF(x4of6, y3of4), new PointF(x5of6, y3of4), new PointF(x5of6, bottom), new PointF(x4of6, bottom)});
        paths3.add(new PointF[]{new PointF(x5of6, yHalf), new PointF(right, yHalf), new PointF(right, bottom), new PointF(x5of6, bottom)});
        ArrayList<PointF[]> paths4 = DrawHelper.nextLayout(paths3, cells);

        // #4
        paths4.add(new PointF[]{new PointF(left, top), new PointF(x1of6, top), new PointF(x1of6, y1of4), new PointF(left, y1of4)});
        // Layout #4 reuses the five columns of #3 but cuts every column into three rows. Columns
        // one, three and five are cut at 1/4 and 1/2 of the height, and columns two and four at
        // 5/12 and 17/24. Neighbouring seams are therefore staggered, and five columns times three
        // rows give fifteen cells.
        paths4.add(new PointF[]{new PointF(left, y1of4), new PointF(x1of6, y1of4), new PointF(x1of6, yHalf), new PointF(left, yHalf)});
        paths4.add(new PointF[]{new PointF(left, yHalf), new PointF(x1of6, yHalf), new PointF(x1of6, bottom), new PointF(left, bottom)});
        // With height 2400, y5of12 is 1000 and y17of24 is 1700, against 600 and 1200 for y1of4 and
        // yHalf in the neighbouring columns.
        float y5of12 = h * 0.41666666f;
        paths4.add(new PointF[]{new PointF(x1of6, top), new PointF(x2of6, top), new PointF(x2of6, y5of12), new PointF(x1of6, y5of12)});
        float y17of24 = h * 0.7083333f;
        paths4.add(new PointF[]{new PointF(x1of6, y5of12), new PointF(x2of6, y5of12), new PointF(x2of6, y17of24), new PointF(x1of6, y17of24)});
        paths4.add(new PointF[]{new PointF(x1of6, y17of24), new PointF(x2of6, y17of24), new PointF(x2of6, bottom), new PointF(x1of6, bottom)});
        paths4.add(new PointF[]{new PointF(x2of6, top), new PointF(x4of6, top), new PointF(x4of6, y1of4), new PointF(x2of6, y1of4)});
        paths4.add(new PointF[]{new PointF(x2of6, y1of4), new PointF(x4of6, y1of4), new PointF(x4of6, yHalf), new PointF(x2of6, yHalf)});
        paths4.add(new PointF[]{new PointF(x2of6, yHalf), new PointF(x4of6, yHalf), new PointF(x4of6, bottom), new PointF(x2of6, bottom)});
        paths4.add(new PointF[]{new PointF(x4of6, top), new PointF(x5of6, top), new PointF(x5of6, y5of12), new PointF(x4of6, y5of12)});
        paths4.add(new PointF[]{new PointF(x4of6, y5of12), new PointF(x5of6, y5of12), new PointF(x5of6, y17of24), new PointF(x4of6, y17of24)});
        paths4.add(new PointF[]{new PointF(x4of6, y17of24), new PointF(x5of6, y17of24), new PointF(x5of6, bottom), new PointF(x4of6, bottom)});
        paths4.add(new PointF[]{new PointF(x5of6, top), new PointF(right, top), new PointF(right, y1of4), new PointF(x5of6, y1of4)});
        paths4.add(new PointF[]{new PointF(x5of6, y1of4), new PointF(right, y1of4), new PointF(right, yHalf), new PointF(x5of6, yHalf)});
        paths4.add(new PointF[]{new PointF(x5of6, yHalf), new PointF(right, yHalf), new PointF(right, bottom), new PointF(x5of6, bottom)});
        ArrayList<PointF[]> paths5 = DrawHelper.nextLayout(paths4, cells);

        // #5
        float x10of27 = 0.37037036f * w;
        // Layout #5 stacks five full-width bands with edges at 0, 5/27, 10/27, 17/27, 22/27 and
        // the full height, so the middle band is 7/27 tall and the others 5/27. Each band is cut
        // into three cells at its own pair of x positions, which gives a brick-like pattern.
        float y5of27 = 0.18518518f * h;
        // The top and bottom bands share the cuts x10of27 and x19of27; with width 270 these come
        // to about 100 and 190.
        paths5.add(new PointF[]{new PointF(left, top), new PointF(x10of27, top), new PointF(x10of27, y5of27), new PointF(left, y5of27)});
        float x19of27 = w * 0.7037037f;
        paths5.add(new PointF[]{new PointF(x10of27, top), new PointF(x19of27, top), new PointF(x19of27, y5of27), new PointF(x10of27, y5of27)});
        paths5.add(new PointF[]{new PointF(x19of27, top), new PointF(right, top), new PointF(right, y5of27), new PointF(x19of27, y5of27)});
        float x7of27 = w * 0.25925925f;
        float y10of27 = h * 0.37037036f;
        // The second band is cut at 7/27 and 16/27, and x16of27 is reused by the fourth band.
        paths5.add(new PointF[]{new PointF(left, y5of27), new PointF(x7of27, y5of27), new PointF(x7of27, y10of27), new PointF(left, y10of27)});
        float x16of27 = w * 0.5925926f;
        paths5.add(new PointF[]{new PointF(x7of27, y5of27), new PointF(x16of27, y5of27), new PointF(x16of27, y10of27), new PointF(x7of27, y10of27)});
        paths5.add(new PointF[]{new PointF(x16of27, y5of27), new PointF(right, y5of27), new PointF(right, y10of27), new PointF(x16of27, y10of27)});
        float x13of27 = 0.4814815f * w;
        float y17of27 = 0.6296296f * h;
        // The middle band's cuts at 13/27 and 20/27 are used by no other band.
        paths5.add(new PointF[]{new PointF(left, y10of27), new PointF(x13of27, y10of27), new PointF(x13of27, y17of27), new PointF(left, y17of27)});
        float x20of27 = w * 0.7407407f;
        paths5.add(new PointF[]{new PointF(x13of27, y10of27), new PointF(x20of27, y10of27), new PointF(x20of27, y17of27), new PointF(x13of27, y17of27)});
        paths5.add(new PointF[]{new PointF(x20of27, y10of27), new PointF(right, y10of27), new PointF(right, y17of27), new PointF(x20of27, y17of27)});
        float x8of27 = 0.2962963f * w;
        float y22of27 = 0.8148148f * h;
        // The fourth band is cut at 8/27 and at the shared x16of27.
        paths5.add(new PointF[]{new PointF(left, y17of27), new PointF(x8of27, y17of27), new PointF(x8of27, y22of27), new PointF(left, y22of27)});
        paths5.add(new PointF[]{new PointF(x8of27, y17of27), new PointF(x16of27, y17of27), new PointF(x16of27, y22of27), new PointF(x8of27, y22of27)});
        paths5.add(new PointF[]{new PointF(x16of27, y17of27), new PointF(right, y17of27), new PointF(right, y22of27), new PointF(x16of27, y22of27)});
        // The bottom band repeats the top band's cuts, so the two outer bands match while the
        // inner three differ.
        paths5.add(new PointF[]{new PointF(left, y22of27), new PointF(x10of27, y22of27), new PointF(x10of27, bottom), new PointF(left, bottom)});
        paths5.add(new PointF[]{new PointF(x10of27, y22of27), new PointF(x19of27, y22of27), new PointF(x19of27, bottom), new PointF(x10of27, bottom)});
        paths5.add(new PointF[]{new PointF(x19of27, y22of27), new PointF(right, y22of27), new PointF(right, bottom), new PointF(x19of27, bottom)});
        // The list returned here receives layout #6; paths5 is not used after this call.
        ArrayList<PointF[]> paths6 = DrawHelper.nextLayout(paths5, cells);

        // #6
        paths6.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of4), new PointF(left, y1of4)});
        // Layout #6 has three columns of widths 1/2, 1/4 and 1/4. The left column is cut at every
        // quarter of the height into four cells. The middle column is cut into six cells at 1/8,
        // 1/4, 1/2, 3/4 and 7/8. The right column is cut into five cells at 1/4, 1/2, 5/8 and 3/4.
        paths6.add(new PointF[]{new PointF(left, y1of4), new PointF(xHalf, y1of4), new PointF(xHalf, yHalf), new PointF(left, yHalf)});
        paths6.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4), new PointF(left, y3of4)});
        paths6.add(new PointF[]{new PointF(left, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, bottom), new PointF(left, bottom)});
        float y1of8 = 0.125f * h;
        // With height 800, y1of8 is 100 and y7of8 is 700, so the middle column's top and bottom
        // cells are 100 tall against 200 in the left column.
        paths6.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y1of8), new PointF(xHalf, y1of8)});
        paths6.add(new PointF[]{new PointF(xHalf, y1of8), new PointF(x3of4, y1of8), new PointF(x3of4, y1of4), new PointF(xHalf, y1of4)});
        paths6.add(new PointF[]{new PointF(xHalf, y1of4), new PointF(x3of4, y1of4), new PointF(x3of4, yHalf), new PointF(xHalf, yHalf)});
        paths6.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(x3of4, yHalf), new PointF(x3of4, y3of4), new PointF(xHalf, y3of4)});
        float y7of8 = 0.875f * h;
        paths6.add(new PointF[]{new PointF(xHalf, y3of4), new PointF(x3of4, y3of4), new PointF(x3of4, y7of8), new PointF(xHalf, y7of8)});
        paths6.add(new PointF[]{new PointF(xHalf, y7of8), new PointF(x3of4, y7of8), new PointF(x3of4, bottom), new PointF(xHalf, bottom)});
        paths6.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y1of4), new PointF(x3of4, y1of4)});
        paths6.add(new PointF[]{new PointF(x3of4, y1of4), new PointF(right, y1of4), new PointF(right, yHalf), new PointF(x3of4, yHalf)});
        float y5of8 = 0.625f * h;
        // y5of8 splits only the right column's third quarter, into two cells 1/8 tall each.
        paths6.add(new PointF[]{new PointF(x3of4, yHalf), new PointF(right, yHalf), new PointF(right, y5of8), new PointF(x3of4, y5of8)});
        paths6.add(new PointF[]{new PointF(x3of4, y5of8), new PointF(right, y5of8), new PointF(right, y3of4), new PointF(x3of4, y3of4)});
        paths6.add(new PointF[]{new PointF(x3of4, y3of4), new PointF(right, y3of4), new PointF(right, bottom), new PointF(x3of4, bottom)});
        ArrayList<PointF[]> paths7 = DrawHelper.nextLayout(paths6, cells);

        // #7
        paths7.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of4), new PointF(left, y1of4)});
        // Layout #7 keeps the left column of #6. The middle column is cut into five cells at 3/16,
        // 6/16, 9/16 and 3/4. The right column is cut into six cells at 3/16, 5/16, 1/2, 11/16 and
        // 13/16, so the two narrow columns swap cell counts compared with #6.
        paths7.add(new PointF[]{new PointF(left, y1of4), new PointF(xHalf, y1of4), new PointF(xHalf, yHalf), new PointF(left, yHalf)});
        paths7.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4), new PointF(left, y3of4)});
        paths7.add(new PointF[]{new PointF(left, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, bottom), new PointF(left, bottom)});
        // With height 1600, y3of16 is 300, y6of16 600 and y9of16 900, so the middle column's first
        // three cells are each 300 tall and the fourth runs from 900 to 1200.
        float y3of16 = 0.1875f * h;
        paths7.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y3of16), new PointF(xHalf, y3of16)});
        float y6of16 = 0.375f * h;
        paths7.add(new PointF[]{new PointF(xHalf, y3of16), new PointF(x3of4, y3of16), new PointF(x3of4, y6of16), new PointF(xHalf, y6of16)});
        float y9of16 = 0.5625f * h;
        paths7.add(new PointF[]{new PointF(xHalf, y6of16), new PointF(x3of4, y6of16), new PointF(x3of4, y9of16), new PointF(xHalf, y9of16)});
        paths7.add(new PointF[]{new PointF(xHalf, y9of16), new PointF(x3of4, y9of16), new PointF(x3of4, y3of4), new PointF(xHalf, y3of4)});
        paths7.add(new PointF[]{new PointF(xHalf, y3of4), new PointF(x3of4, y3of4), new PointF(x3of4, bottom), new PointF(xHalf, bottom)});
        // The right column's first cut at y3of16 lines up with the middle column's, while its next
        // cuts at 5/16 and 1/2 do not.
        paths7.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y3of16), new PointF(x3of4, y3of16)});
        float y5of16 = 0.3125f * h;
        paths7.add(new PointF[]{new PointF(x3of4, y3of16), new PointF(right, y3of16), new PointF(right, y5of16), new PointF(x3of4, y5of16)});
        paths7.add(new PointF[]{new PointF(x3of4, y5of16), new PointF(right, y5of16), new PointF(right, yHalf), new PointF(x3of4, yHalf)});
        float y11of16 = 0.6875f * h;
        paths7.add(new PointF[]{new PointF(x3of4, yHalf), new PointF(right, yHalf), new PointF(right, y11of16), new PointF(x3of4, y11of16)});
        float y13of16 = 0.8125f * h;
        paths7.add(new PointF[]{new PointF(x3of4, y11of16), new PointF(right, y11of16), new PointF(right, y13of16), new PointF(x3of4, y13of16)});
        paths7.add(new PointF[]{new PointF(x3of4, y13of16), new PointF(right, y13of16), new PointF(right, bottom), new PointF(x3of4, bottom)});
        ArrayList<PointF[]> paths8 = DrawHelper.nextLayout(paths7, cells);

        // #8
        paths8.add(new PointF[]{new PointF(left, top), new PointF(x1of6, top), new PointF(x1of6, yHalf), new PointF(left, yHalf)});
        // Layout #8 uses the sixths of the width plus xHalf. In the top half, the columns from 1/6
        // to 2/6 and from 4/6 to 5/6 are cut at a quarter of the height, and the other four
        // columns stay whole. In the bottom half only the column from 2/6 to 1/2 is cut, at three
        // quarters. That gives eight cells above yHalf and seven below.
        paths8.add(new PointF[]{new PointF(x1of6, top), new PointF(x2of6, top), new PointF(x2of6, y1of4), new PointF(x1of6, y1of4)});
        paths8.add(new PointF[]{new PointF(x1of6, y1of4), new PointF(x2of6, y1of4), new PointF(x2of6, yHalf), new PointF(x1of6, yHalf)});
        paths8.add(new PointF[]{new PointF(x2of6, top), new PointF(xHalf, top), new PointF(xHalf, yHalf), new PointF(x2of6, yHalf)});
        paths8.add(new PointF[]{new PointF(xHalf, top), new PointF(x4of6, top), new PointF(x4of6, yHalf), new PointF(xHalf, yHalf)});
        paths8.add(new PointF[]{new PointF(x4of6, top), new PointF(x5of6, top), new PointF(x5of6, y1of4), new PointF(x4of6, y1of4)});
        paths8.add(new PointF[]{new PointF(x4of6, y1of4), new PointF(x5of6, y1of4), new PointF(x5of6, yHalf), new PointF(x4of6, yHalf)});
        paths8.add(new PointF[]{new PointF(x5of6, top), new PointF(right, top), new PointF(right, yHalf), new PointF(x5of6, yHalf)});
        // The bottom half uses the same six column edges, so every vertical seam runs straight
        // through yHalf.
        paths8.add(new PointF[]{new PointF(left, yHalf), new PointF(x1of6, yHalf), new PointF(x1of6, bottom), new PointF(left, bottom)});
        paths8.add(new PointF[]{new PointF(x1of6, yHalf), new PointF(x2of6, yHalf), new PointF(x2of6, bottom), new PointF(x1of6, bottom)});
        paths8.add(new PointF[]{new PointF(x2of6, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y3of4), new PointF(x2of6, y3of4)});
        paths8.add(new PointF[]{new PointF(x2of6, y3of4), new PointF(xHalf, y3of4), new PointF(xHalf, bottom), new PointF(x2of6, bottom)});
        paths8.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(x4of6, yHalf), new PointF(x4of6, bottom), new PointF(xHalf, bottom)});
        paths8.add(new PointF[]{new PointF(x4of6, yHalf), new PointF(x5of6, yHalf), new PointF(x5of6, bottom), new PointF(x4of6, bottom)});
        paths8.add(new PointF[]{new PointF(x5of6, yHalf), new PointF(right, yHalf), new PointF(right, bottom), new PointF(x5of6, bottom)});
        ArrayList<PointF[]> paths9 = DrawHelper.nextLayout(paths8, cells);

        // #9
        float x3of13 = 0.23076923f * w;
        // Layout #9 works in thirteenths and puts a frame 3/13 thick around a centre block from
        // 3/13 to 10/13. The top edge between the corners is one long cell, each side is one tall
        // cell, and the bottom edge is split at x6of13. The centre holds six cells in three rows,
        // cut at x7of13, x6of13 and x7of13.
        float y3of13 = 0.23076923f * h;
        // With a 1300 by 1300 canvas, this corner cell spans about 0 to 300 on both axes, and
        // x10of13 sits at about 1000.
        paths9.add(new PointF[]{new PointF(left, top), new PointF(x3of13, top), new PointF(x3of13, y3of13), new PointF(left, y3of13)});
        float x10of13 = 0.7692308f * w;
        paths9.add(new PointF[]{new PointF(x3of13, top), new PointF(x10of13, top), new PointF(x10of13, y3of13), new PointF(x3of13, y3of13)});
        paths9.add(new PointF[]{new PointF(x10of13, top), new PointF(right, top), new PointF(right, y3of13), new PointF(x10of13, y3of13)});
        float y10of13 = 0.7692308f * h;
        paths9.add(new PointF[]{new PointF(left, y3of13), new PointF(x3of13, y3of13), new PointF(x3of13, y10of13), new PointF(left, y10of13)});
        paths9.add(new PointF[]{new PointF(left, y10of13), new PointF(x3of13, y10of13), new PointF(x3of13, bottom), new PointF(left, bottom)});
        paths9.add(new PointF[]{new PointF(x10of13, y3of13), new PointF(right, y3of13), new PointF(right, y10of13), new PointF(x10of13, y10of13)});
        paths9.add(new PointF[]{new PointF(x10of13, y10of13), new PointF(right, y10of13), new PointF(right, bottom), new PointF(x10of13, bottom)});
        float x6of13 = 0.46153846f * w;
        // The bottom edge is split at x6of13, the same cut as the centre row between y6of13 and
        // y8of13.
        paths9.add(new PointF[]{new PointF(x3of13, y10of13), new PointF(x6of13, y10of13), new PointF(x6of13, bottom), new PointF(x3of13, bottom)});
        paths9.add(new PointF[]{new PointF(x6of13, y10of13), new PointF(x10of13, y10of13), new PointF(x10of13, bottom), new PointF(x6of13, bottom)});
        float y8of13 = 0.61538464f * h;
        float x7of13 = w * 0.53846157f;
        // Centre cells are added from the lowest row upwards, and the middle row's right cell
        // comes before its left one, so list order in this layout does not follow reading order.
        paths9.add(new PointF[]{new PointF(x3of13, y8of13), new PointF(x7of13, y8of13), new PointF(x7of13, y10of13), new PointF(x3of13, y10of13)});
        paths9.add(new PointF[]{new PointF(x7of13, y8of13), new PointF(x10of13, y8of13), new PointF(x10of13, y10of13), new PointF(x7of13, y10of13)});
        float y6of13 = 0.46153846f * h;
        paths9.add(new PointF[]{new PointF(x6of13, y6of13), new PointF(x10of13, y6of13), new PointF(x10of13, y8of13), new PointF(x6of13, y8of13)});
        paths9.add(new PointF[]{new PointF(x3of13, y6of13), new PointF(x6of13, y6of13), new PointF(x6of13, y8of13), new PointF(x3of13, y8of13)});
        paths9.add(new PointF[]{new PointF(x3of13, y3of13), new PointF(x7of13, y3of13), new PointF(x7of13, y6of13), new PointF(x3of13, y6of13)});
        paths9.add(new PointF[]{new PointF(x7of13, y3of13), new PointF(x10of13, y3of13), new PointF(x10of13, y6of13), new PointF(x7of13, y6of13)});
        // This is the last nextLayout call, and the list it returns receives layout #10.
        List<PointF[]> paths10 = DrawHelper.nextLayout(paths9, cells);

        // #10
        paths10.add(new PointF[]{new PointF(left, top), new PointF(xHalf, top), new PointF(xHalf, y1of6), new PointF(left, y1of6)});
        paths10.add(new PointF[]{new PointF(left, y1of6), new PointF(xHalf, y1of6), new PointF(xHalf, y2of6), new PointF(left, y2of6)});
        paths10.add(new PointF[]{new PointF(left, y2of6), new PointF(xQuarter, y2of6), new PointF(xQuarter, yHalf), new PointF(left, yHalf)});
        paths10.add(new PointF[]{new PointF(xQuarter, y2of6), new PointF(xHalf, y2of6), new PointF(xHalf, yHalf), new PointF(xQuarter, yHalf)});
        paths10.add(new PointF[]{new PointF(left, yHalf), new PointF(xHalf, yHalf), new PointF(xHalf, y4of6), new PointF(left, y4of6)});
        paths10.add(new PointF[]{new PointF(left, y4of6), new PointF(xHalf, y4of6), new PointF(xHalf, y5of6), new PointF(left, y5of6)});
        paths10.add(new PointF[]{new PointF(left, y5of6), new PointF(xHalf, y5of6), new PointF(xHalf, bottom), new PointF(left, bottom)});
        paths10.add(new PointF[]{new PointF(xHalf, top), new PointF(x3of4, top), new PointF(x3of4, y1of6), new PointF(xHalf, y1of6)});
        paths10.add(new PointF[]{new PointF(x3of4, top), new PointF(right, top), new PointF(right, y1of6), new PointF(x3of4, y1of6)});
        paths10.add(new PointF[]{new PointF(xHalf, y1of6), new PointF(right, y1of6), new PointF(right, y2of6), new PointF(xHalf, y2of6)});
        paths10.add(new PointF[]{new PointF(xHalf, y2of6), new PointF(right, y2of6), new PointF(right, yHalf), new PointF(xHalf, yHalf)});
        paths10.add(new PointF[]{new PointF(xHalf, yHalf), new PointF(right, yHalf), new PointF(right, y4of6), new PointF(xHalf, y4of6)});
        paths10.add(new PointF[]{new PointF(xHalf, y4of6), new PointF(right, y4of6), new PointF(right, y5of6), new PointF(xHalf, y5of6)});
        paths10.add(new PointF[]{new PointF(xHalf, y5of6), new PointF(x3of4, y5of6), new PointF(x3of4, bottom), new PointF(xHalf, bottom)});
        paths10.add(new PointF[]{new PointF(x3of4, y5of6), new PointF(right, y5of6), new PointF(right, bottom), new PointF(x3of4, bottom)});
        // The final list is wrapped in a CollageSection and added to cells directly, with no
        // further nextLayout call and so no further list.
        cells.add(new CollageSection(paths10));
    }
}
