/*
 * Builds one fixed layout made of 71 CollageSection objects, section0 to section70. Each section
 * holds the same rectangle covering the full width and height, and each is left with enabled set
 * to false. The size arguments become four corner coordinates once. section0 wraps that rectangle
 * in a fresh list, and each later section is built from the list that DrawHelper.addBlock returns
 * when given the shared cells list and the section made just before it. Every later section also
 * gets one DrawHelper.addCell call on its own cells, and only section70 is put into cells by this
 * constructor directly.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer's whole shape is fixed by its single constructor. The class declares no fields or
 * methods of its own, so everything else it offers comes from CollageLayout.
 */
public class GridLayer extends CollageLayout {
    /**
     * Width and height serve only as scale factors for the corner coordinates and are not checked.
     * Zero for both collapses every corner to (0, 0), and a negative width puts x2 left of x1.
     * Every call makes the same 70 addBlock and 70 addCell calls whatever the size.
     */
    public GridLayer(int width, int height) {
        // The superclass constructor runs first, so any value it leaves in cells is overwritten by
        // the next line.
        super();
        // cells is not declared in this class, so it is an inherited field. It is given a fresh
        // empty list before the first addBlock call receives it, and that same list object goes to
        // all 70 addBlock calls and finally receives section70.
        cells = new ArrayList<>();

        // The four coordinates are computed once and reused by all 71 rectangles, so every section
        // gets the same outline. In all, this constructor creates 71 arrays of four new PointF
        // objects, 284 points.
        float x1, y1, x2, y2;
        // Factor 0.0F pins the left and top edges at 0 for any finite size. With width 1080 and
        // height 1920 the values become x1 = 0, y1 = 0, x2 = 1080, y2 = 1920.
        x1 = width * 0.0F;
        y1 = 0.0F * height;
        // Factor 1.0F puts the right and bottom edges at the full size. The int is widened to
        // float, which is exact up to 16,777,216 and rounds beyond that.
        x2 = width * 1.0F;
        y2 = height * 1.0F;

        // layer0
        List<PointF[]> list0 = new ArrayList<>();
        // Corners run (x1, y1), (x1, y2), (x2, y2), (x2, y1). In Android's screen coordinates,
        // where y grows downward, that is top-left, bottom-left, bottom-right, top-right. For the
        // 1080 by 1920 example the array holds (0, 0), (0, 1920), (1080, 1920), (1080, 0).
        list0.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        // section0 is the only section built from a list made here rather than one returned by
        // addBlock. It is also the only one with no addCell call, so it is where the chain starts.
        CollageSection section0 = new CollageSection(list0);
        // Every section this constructor creates, section0 and section70 included, has enabled set
        // to false straight after it is built.
        section0.enabled = false;

        // layer1
        List<PointF[]> list1 = DrawHelper.addBlock(cells, section0);
        // The list returned by addBlock is appended to rather than replaced, so the full-area
        // rectangle lands after any entries addBlock already put in it.
        list1.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        // The section is constructed only after the rectangle is in its list, so the
        // CollageSection constructor receives the finished list.
        CollageSection section1 = new CollageSection(list1);
        section1.enabled = false;
        // The first addCell argument is 0 in every call. The second runs 3, 7, 2, 4, 6, 10, 9, 0,
        // 8, 1, 5 for sections 1 to 11, covering 0 to 10 in shuffled order. From section12 on it
        // is the section number minus one, so across sections 1 to 70 each value from 0 to 69 is
        // used exactly once.
        DrawHelper.addCell(0,3, section1.cells);

        // layer2
        List<PointF[]> list2 = DrawHelper.addBlock(cells, section1);
        // The addBlock call just above receives section1 only after its addCell call has run.
        // Keeping each addCell before the next addBlock means addBlock always sees a section after
        // its addCell call.
        list2.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section2 = new CollageSection(list2);
        section2.enabled = false;
        // addCell works on the section's own cells field. That is a separate field from the
        // layout-level cells passed to addBlock, even though they share a name.
        DrawHelper.addCell(0,7, section2.cells);

        // layer3
        List<PointF[]> list3 = DrawHelper.addBlock(cells, section2);
        // New PointF objects are made in every block, so no point is shared between sections, and
        // changing a corner in one section's array leaves the others in place.
        list3.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section3 = new CollageSection(list3);
        section3.enabled = false;
        DrawHelper.addCell(0,2, section3.cells);

        // layer4
        List<PointF[]> list4 = DrawHelper.addBlock(cells, section3);
        list4.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section4 = new CollageSection(list4);
        section4.enabled = false;
        DrawHelper.addCell(0,4, section4.cells);

        // layer5
        List<PointF[]> list5 = DrawHelper.addBlock(cells, section4);
        // From layer1 to layer70 each block repeats the same five steps. The blocks differ only in
        // the section handed to addBlock and the addCell value, so a block inserted in the middle
        // has to take the section before it and be taken by the block after it.
        list5.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section5 = new CollageSection(list5);
        section5.enabled = false;
        DrawHelper.addCell(0,6, section5.cells);

        // layer6
        List<PointF[]> list6 = DrawHelper.addBlock(cells, section5);
        list6.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section6 = new CollageSection(list6);
        section6.enabled = false;
        DrawHelper.addCell(0,10, section6.cells);

        // layer7
        List<PointF[]> list7 = DrawHelper.addBlock(cells, section6);
        list7.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section7 = new CollageSection(list7);
        section7.enabled = false;
        DrawHelper.addCell(0,9, section7.cells);

        // layer8
        List<PointF[]> list8 = DrawHelper.addBlock(cells, section7);
        list8.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section8 = new CollageSection(list8);
        section8.enabled = false;
        // Value 0 arrives only at section8, so within the first eleven layers the addCell value
        // cannot be read off the section number.
        DrawHelper.addCell(0,0, section8.cells);

        // layer9
        List<PointF[]> list9 = DrawHelper.addBlock(cells, section8);
        list9.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section9 = new CollageSection(list9);
        section9.enabled = false;
        DrawHelper.addCell(0,8, section9.cells);

        // layer10
        List<PointF[]> list10 = DrawHelper.addBlock(cells, section9);
        list10.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section10 = new CollageSection(list10);
        section10.enabled = false;
        DrawHelper.addCell(0,1, section10.cells);

        // layer11
        List<PointF[]> list11 = DrawHelper.addBlock(cells, section10);
        list11.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section11 = new CollageSection(list11);
        section11.enabled = false;
        // section11 takes 5, the last unused value from 0 to 10, which closes the shuffled run.
        DrawHelper.addCell(0,5, section11.cells);

        // layer12
        List<PointF[]> list12 = DrawHelper.addBlock(cells, section11);
        list12.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section12 = new CollageSection(list12);
        section12.enabled = false;
        // section12 takes 11 and starts the regular run in which each value is the section number
        // minus one, for example 39 for section40 and 69 for section70.
        DrawHelper.addCell(0,11, section12.cells);

        // layer13
        List<PointF[]> list13 = DrawHelper.addBlock(cells, section12);
        list13.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section13 = new CollageSection(list13);
        section13.enabled = false;
        DrawHelper.addCell(0,12, section13.cells);

        // layer14
        List<PointF[]> list14 = DrawHelper.addBlock(cells, section13);
        list14.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section14 = new CollageSection(list14);
        section14.enabled = false;
        DrawHelper.addCell(0,13, section14.cells);

        // layer15
        List<PointF[]> list15 = DrawHelper.addBlock(cells, section14);
        list15.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section15 = new CollageSection(list15);
        section15.enabled = false;
        DrawHelper.addCell(0,14, section15.cells);

        // layer16
        List<PointF[]> list16 = DrawHelper.addBlock(cells, section15);
        list16.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section16 = new CollageSection(list16);
        section16.enabled = false;
        DrawHelper.addCell(0,15, section16.cells);

        // layer17
        List<PointF[]> list17 = DrawHelper.addBlock(cells, section16);
        list17.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section17 = new CollageSection(list17);
        section17.enabled = false;
        DrawHelper.addCell(0,16, section17.cells);

        // layer18
        List<PointF[]> list18 = DrawHelper.addBlock(cells, section17);
        list18.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section18 = new CollageSection(list18);
        section18.enabled = false;
        DrawHelper.addCell(0,17, section18.cells);

        // layer19
        List<PointF[]> list19 = DrawHelper.addBlock(cells, section18);
        list19.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section19 = new CollageSection(list19);
        section19.enabled = false;
        DrawHelper.addCell(0,18, section19.cells);

        // layer20
        List<PointF[]> list20 = DrawHelper.addBlock(cells, section19);
        list20.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section20 = new CollageSection(list20);
        section20.enabled = false;
        // Each sectionN variable is read only inside its own block and by the next block's
        // addBlock call. After that the constructor makes no further use of it, except section70,
        // which is added to cells at the end.
        DrawHelper.addCell(0,19, section20.cells);

        // layer21
        List<PointF[]> list21 = DrawHelper.addBlock(cells, section20);
        list21.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section21 = new CollageSection(list21);
        section21.enabled = false;
        DrawHelper.addCell(0,20, section21.cells);

        // layer22
        List<PointF[]> list22 = DrawHelper.addBlock(cells, section21);
        list22.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section22 = new CollageSection(list22);
        section22.enabled = false;
        DrawHelper.addCell(0,21, section22.cells);

        // layer23
        List<PointF[]> list23 = DrawHelper.addBlock(cells, section22);
        list23.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section23 = new CollageSection(list23);
        section23.enabled = false;
        DrawHelper.addCell(0,22, section23.cells);

        // layer24
        List<PointF[]> list24 = DrawHelper.addBlock(cells, section23);
        list24.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section24 = new CollageSection(list24);
        section24.enabled = false;
        DrawHelper.addCell(0,23, section24.cells);

        // layer25
        List<PointF[]> list25 = DrawHelper.addBlock(cells, section24);
        list25.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section25 = new CollageSection(list25);
        section25.enabled = false;
        DrawHelper.addCell(0,24, section25.cells);

        // layer26
        List<PointF[]> list26 = DrawHelper.addBlock(cells, section25);
        list26.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section26 = new CollageSection(list26);
        section26.enabled = false;
        DrawHelper.addCell(0,25, section26.cells);

        // layer27
        List<PointF[]> list27 = DrawHelper.addBlock(cells, section26);
        list27.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section27 = new CollageSection(list27);
        section27.enabled = false;
        DrawHelper.addCell(0,26, section27.cells);

        // layer28
        List<PointF[]> list28 = DrawHelper.addBlock(cells, section27);
        list28.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section28 = new CollageSection(list28);
        section28.enabled = false;
        DrawHelper.addCell(0,27, section28.cells);

        // layer29
        List<PointF[]> list29 = DrawHelper.addBlock(cells, section28);
        list29.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section29 = new CollageSection(list29);
        section29.enabled = false;
        DrawHelper.addCell(0,28, section29.cells);

        // layer30
        List<PointF[]> list30 = DrawHelper.addBlock(cells, section29);
        list30.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section30 = new CollageSection(list30);
        section30.enabled = false;
        DrawHelper.addCell(0,29, section30.cells);

        // layer31
        List<PointF[]> list31 = DrawHelper.addBlock(cells, section30);
        list31.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section31 = new CollageSection(list31);
        section31.enabled = false;
        // The number in each layer comment matches the variable suffix and the count of addBlock
        // calls made so far, so layer31 is the block holding the thirty-first addBlock call.
        DrawHelper.addCell(0,30, section31.cells);

        // layer32
        List<PointF[]> list32 = DrawHelper.addBlock(cells, section31);
        list32.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section32 = new CollageSection(list32);
        section32.enabled = false;
        DrawHelper.addCell(0,31, section32.cells);

        // layer33
        List<PointF[]> list33 = DrawHelper.addBlock(cells, section32);
        list33.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section33 = new CollageSection(list33);
        section33.enabled = false;
        DrawHelper.addCell(0,32, section33.cells);

        // layer34
        List<PointF[]> list34 = DrawHelper.addBlock(cells, section33);
        list34.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section34 = new CollageSection(list34);
        section34.enabled = false;
        DrawHelper.addCell(0,33, section34.cells);

        // layer35
        List<PointF[]> list35 = DrawHelper.addBlock(cells, section34);
        list35.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section35 = new CollageSection(list35);
        section35.enabled = false;
        DrawHelper.addCell(0,34, section35.cells);

        // layer36
        List<PointF[]> list36 = DrawHelper.addBlock(cells, section35);
        list36.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section36 = new CollageSection(list36);
        section36.enabled = false;
        DrawHelper.addCell(0,35, section36.cells);

        // layer37
        List<PointF[]> list37 = DrawHelper.addBlock(cells, section36);
        list37.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section37 = new CollageSection(list37);
        section37.enabled = false;
        DrawHelper.addCell(0,36, section37.cells);

        // layer38
        List<PointF[]> list38 = DrawHelper.addBlock(cells, section37);
        list38.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section38 = new CollageSection(list38);
        section38.enabled = false;
        DrawHelper.addCell(0,37, section38.cells);

        // layer39
        List<PointF[]> list39 = DrawHelper.addBlock(cells, section38);
        list39.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section39 = new CollageSection(list39);
        section39.enabled = false;
        // Each entry in a section's list is a four-point array. Every list built here gains
        // exactly one array of its own, the full rectangle, which is the last entry at the moment
        // the section is built.
        DrawHelper.addCell(0,38, section39.cells);

        // layer40
        List<PointF[]> list40 = DrawHelper.addBlock(cells, section39);
        list40.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section40 = new CollageSection(list40);
        section40.enabled = false;
        DrawHelper.addCell(0,39, section40.cells);

        // layer41
        List<PointF[]> list41 = DrawHelper.addBlock(cells, section40);
        list41.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section41 = new CollageSection(list41);
        section41.enabled = false;
        DrawHelper.addCell(0,40, section41.cells);

        // layer42
        List<PointF[]> list42 = DrawHelper.addBlock(cells, section41);
        list42.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section42 = new CollageSection(list42);
        section42.enabled = false;
        DrawHelper.addCell(0,41, section42.cells);

        // layer43
        List<PointF[]> list43 = DrawHelper.addBlock(cells, section42);
        list43.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section43 = new CollageSection(list43);
        section43.enabled = false;
        DrawHelper.addCell(0,42, section43.cells);

        // layer44
        List<PointF[]> list44 = DrawHelper.addBlock(cells, section43);
        list44.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section44 = new CollageSection(list44);
        section44.enabled = false;
        DrawHelper.addCell(0,43, section44.cells);

        // layer45
        List<PointF[]> list45 = DrawHelper.addBlock(cells, section44);
        list45.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section45 = new CollageSection(list45);
        section45.enabled = false;
        DrawHelper.addCell(0,44, section45.cells);

        // layer46
        List<PointF[]> list46 = DrawHelper.addBlock(cells, section45);
        list46.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section46 = new CollageSection(list46);
        section46.enabled = false;
        DrawHelper.addCell(0,45, section46.cells);

        // layer47
        List<PointF[]> list47 = DrawHelper.addBlock(cells, section46);
        list47.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section47 = new CollageSection(list47);
        section47.enabled = false;
        DrawHelper.addCell(0,46, section47.cells);

        // layer48
        List<PointF[]> list48 = DrawHelper.addBlock(cells, section47);
        list48.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section48 = new CollageSection(list48);
        section48.enabled = false;
        DrawHelper.addCell(0,47, section48.cells);

        // layer49
        List<PointF[]> list49 = DrawHelper.addBlock(cells, section48);
        list49.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section49 = new CollageSection(list49);
        section49.enabled = false;
        DrawHelper.addCell(0,48, section49.cells);

        // layer50
        List<PointF[]> list50 = DrawHelper.addBlock(cells, section49);
        list50.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section50 = new CollageSection(list50);
        section50.enabled = false;
        DrawHelper.addCell(0,49, section50.cells);

        // layer51
        List<PointF[]> list51 = DrawHelper.addBlock(cells, section50);
        list51.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section51 = new CollageSection(list51);
        section51.enabled = false;
        DrawHelper.addCell(0,50, section51.cells);

        // layer52
        List<PointF[]> list52 = DrawHelper.addBlock(cells, section51);
        list52.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section52 = new CollageSection(list52);
        section52.enabled = false;
        DrawHelper.addCell(0,51, section52.cells);

        // layer53
        List<PointF[]> list53 = DrawHelper.addBlock(cells, section52);
        list53.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section53 = new CollageSection(list53);
        section53.enabled = false;
        // The argument list is split over two lines, but the call matches the other blocks: first
        // argument 0, second 52, one less than the section number.
        DrawHelper.addCell(0,52
                , section53.cells);

        // layer54
        List<PointF[]> list54 = DrawHelper.addBlock(cells, section53);
        list54.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section54 = new CollageSection(list54);
        section54.enabled = false;
        DrawHelper.addCell(0,53, section54.cells);

        // layer55
        List<PointF[]> list55 = DrawHelper.addBlock(cells, section54);
        list55.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section55 = new CollageSection(list55);
        section55.enabled = false;
        DrawHelper.addCell(0,54, section55.cells);

        // layer56
        List<PointF[]> list56 = DrawHelper.addBlock(cells, section55);
        list56.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section56 = new CollageSection(list56);
        section56.enabled = false;
        DrawHelper.addCell(0,55, section56.cells);

        // layer57
        List<PointF[]> list57 = DrawHelper.addBlock(cells, section56);
        list57.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section57 = new CollageSection(list57);
        section57.enabled = false;
        DrawHelper.addCell(0,56, section57.cells);

        // layer58
        List<PointF[]> list58 = DrawHelper.addBlock(cells, section57);
        list58.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section58 = new CollageSection(list58);
        section58.enabled = false;
        DrawHelper.addCell(0,57, section58.cells);

        // layer59
        List<PointF[]> list59 = DrawHelper.addBlock(cells, section58);
        list59.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section59 = new CollageSection(list59);
        section59.enabled = false;
        DrawHelper.addCell(0,58, section59.cells);

        // layer60
        List<PointF[]> list60 = DrawHelper.addBlock(cells, section59);
        list60.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section60 = new CollageSection(list60);
        section60.enabled = false;
        // If any addBlock or addCell call throws, construction stops at that point and no
        // GridLayer is returned, so a caller never receives a partly built layer.
        DrawHelper.addCell(0,59, section60.cells);

        // layer61
        List<PointF[]> list61 = DrawHelper.addBlock(cells, section60);
        list61.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section61 = new CollageSection(list61);
        section61.enabled = false;
        DrawHelper.addCell(0,60, section61.cells);

        // layer62
        List<PointF[]> list62 = DrawHelper.addBlock(cells, section61);
        list62.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section62 = new CollageSection(list62);
        section62.enabled = false;
        DrawHelper.addCell(0,61, section62.cells);

        // layer63
        List<PointF[]> list63 = DrawHelper.addBlock(cells, section62);
        list63.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section63 = new CollageSection(list63);
        section63.enabled = false;
        DrawHelper.addCell(0,62, section63.cells);

        // layer64
        List<PointF[]> list64 = DrawHelper.addBlock(cells, section63);
        list64.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section64 = new CollageSection(list64);
        section64.enabled = false;
        DrawHelper.addCell(0,63, section64.cells);

        // layer65
        List<PointF[]> list65 = DrawHelper.addBlock(cells, section64);
        list65.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section65 = new CollageSection(list65);
        section65.enabled = false;
        DrawHelper.addCell(0,64, section65.cells);

        // layer66
        List<PointF[]> list66 = DrawHelper.addBlock(cells, section65);
        list66.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section66 = new CollageSection(list66);
        section66.enabled = false;
        DrawHelper.addCell(0,65, section66.cells);

        // layer67
        List<PointF[]> list67 = DrawHelper.addBlock(cells, section66);
        list67.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section67 = new CollageSection(list67);
        section67.enabled = false;
        DrawHelper.addCell(0,66, section67.cells);

        // layer68
        List<PointF[]> list68 = DrawHelper.addBlock(cells, section67);
        list68.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section68 = new CollageSection(list68);
        section68.enabled = false;
        DrawHelper.addCell(0,67, section68.cells);

        // layer69
        List<PointF[]> list69 = DrawHelper.addBlock(cells, section68);
        list69.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section69 = new CollageSection(list69);
        section69.enabled = false;
        DrawHelper.addCell(0,68, section69.cells);

        // layer70
        List<PointF[]> list70 = DrawHelper.addBlock(cells, section69);
        list70.add(new PointF[]{new PointF(x1, y1), new PointF(x1, y2), new PointF(x2, y2), new PointF(x2, y1)});
        CollageSection section70 = new CollageSection(list70);
        section70.enabled = false;
        // section70 gets the highest value, 69. It is the only section from 1 to 70 never passed
        // to addBlock, and it reaches cells through the add below instead.
        DrawHelper.addCell(0,69, section70.cells);

        // Added last, after all 70 addBlock calls have run, so it comes after any entries those
        // calls left in cells. Nothing is added to cells after it.
        cells.add(section70);
    }
}
