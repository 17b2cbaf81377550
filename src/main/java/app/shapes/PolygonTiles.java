/*
 * Builds a fixed catalogue of collage templates for a canvas w pixels wide and h pixels tall, and
 * does all of its work in the constructor. Each template is a group of polygons, and each polygon
 * is an array of PointF vertices computed as a fraction of w and h, so the same shapes scale to
 * any canvas size. Polygons are appended to one working list. When a group is complete, it is
 * either wrapped in a CollageSection and handed to DrawHelper.addBlock together with cells, or
 * passed unwrapped to DrawHelper.addSegmentToList. The wrapped sections are configured with
 * enabled set to false and, for some of them, cell values or a selection. Both helpers return the
 * list that the next group is built in, and the inherited cells list collects the groups in the
 * order they appear here.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own. Its only job is to fill the inherited cells list, which it
 * does once, when it is constructed.
 */
public class PolygonTiles extends CollageLayout {
    /**
     * w and h are not checked. Every coordinate is an int times a float constant, which gives a
     * float. For example, with w = 1080 the point w * 0.5f lands at x = 540.0. With w or h at
     * zero, every vertex collapses onto that axis. Negative sizes mirror the shapes.
     */
    public PolygonTiles(int w, int h) {
        // Replaces the inherited list before anything is added, so cells holds only the groups
        // built below. This must come before the first addBlock call, because that call receives
        // cells as an argument.
        cells = new ArrayList<>();
        new ArrayList<>();
        // The working list of polygons for the group being built. After each group it is
        // reassigned to whatever the helper returns, so polygons added after a reassignment go
        // into the returned list, not into the list just handed over.
        List<PointF[]> section;
        {
            // Only the first group starts in a list created here. Every later group is appended to
            // the list returned by the preceding addBlock or addSegmentToList call.
            section = new ArrayList<>();
            // Top half of the canvas. Vertices run top-left, bottom-left, bottom-right, top-right.
            // With w = 800 and h = 600 they are (0,0), (0,300), (800,300), (800,0).
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            // Bottom half. It shares the y = 0.5h edge with the previous polygon, so the two tile
            // the canvas with no gap.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            // Inset rectangle from 0.2 to 0.8 on both axes. With w = 800 and h = 600 it spans x
            // 160 to 640 and y 120 to 480. It straddles the seam between the halves, so it lies
            // over both of them rather than tiling with them.
            section.add(new PointF[]{
                    new PointF(w * (0.2f), h * 0.2f),
                    new PointF(w * (0.2f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.2f)});
            // The section is created only after all three polygons are in the list. The first
            // argument of the DrawHelper calls below ranges over 0 to 2, the same range as the
            // positions of the three polygons in add order.
            CollageSection sec0 = new CollageSection(section);
            // Every group wrapped in a CollageSection in this constructor gets enabled set to
            // false, except the final one added directly to cells at the end.
            sec0.enabled = false;
            // Unlike groups that call putCellValue once per index, this group writes a single
            // entry for index 2 with value 0 and also passes the section and the index 2 again.
            DrawHelper.putCellValueAndSelect(2, 0, sec0.cells, sec0, 2);
            // The section must be fully configured before this call, because after it the variable
            // section points at the returned list, and sec0 is not touched again.
            section = DrawHelper.addBlock(cells, sec0);
            // First polygon of this group: a full-width band from y = 0 down to 0.41601562h, with
            // h = 1024 giving a lower edge at about 426. Its vertices start at the lower-left
            // corner, unlike the previous group, which starts at the top-left.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.41601562f),
                    new PointF(w * (1.0f), h * 0.41601562f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            // Middle band from 0.25h to 0.768h. It overlaps the band above between 0.25h and about
            // 0.416h, and the band below between 0.6h and 0.768h, so the three bands overlap
            // rather than tile.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.768f),
                    new PointF(w * (0.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.768f)});
            // Bottom band from 0.6h to the bottom edge. Its vertices start at the bottom-left and
            // go up, then across.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.6f),
                    new PointF(w * (1.0f), h * 0.6f),
                    new PointF(w * (1.0f), h * 1.0f)});
            CollageSection sec1 = new CollageSection(section);
            sec1.enabled = false;
            // Indices 0, 1 and 2 receive 105, 106 and 107 in turn. No selection call is made for
            // this group, in contrast to sec0.
            DrawHelper.putCellValue(0, 105, sec1.cells);
            DrawHelper.putCellValue(1, 106, sec1.cells);
            DrawHelper.putCellValue(2, 107, sec1.cells);
            section = DrawHelper.addBlock(cells, sec1);
            // Left column from x = 0 to 0.6972656w. The right column that follows starts at
            // 0.31345314w, so the two overlap across the middle strip: with w = 1000, that strip
            // runs from about 313 to 697.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.6972656f), h * 0.0f),
                    new PointF(w * (0.6972656f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.31345314f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.31345314f), h * 1.0f)});
            // Inset rectangle from 0.142w to 0.84w and from 0.182h to 0.805h. Its margins are not
            // symmetric, so it sits slightly off centre.
            section.add(new PointF[]{
                    new PointF(w * (0.142f), h * 0.182f),
                    new PointF(w * (0.84f), h * 0.182f),
                    new PointF(w * (0.84f), h * 0.805f),
                    new PointF(w * (0.142f), h * 0.805f)});
            CollageSection sec2 = new CollageSection(section);
            sec2.enabled = false;
            // The values are not in index order: index 0 gets 75, index 1 gets 77, and index 2
            // gets 76 through the selecting helper below.
            DrawHelper.putCellValue(0, 75, sec2.cells);
            DrawHelper.putCellValue(1, 77, sec2.cells);
            DrawHelper.putCellValueAndSelect(2, 76, sec2.cells, sec2, 2);
            section = DrawHelper.addBlock(cells, sec2);
            // Left and right halves split at x = 0.5w. They tile the canvas like the top and
            // bottom halves of sec0, but side by side.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f)});
            // A rhombus centred on the canvas centre, with vertices at the midpoints 0.25 and 0.75
            // along each axis. With w = 800 and h = 600 these are (200,300), (400,450), (600,300)
            // and (400,150). It overlaps both halves across their shared edge.
            section.add(new PointF[]{
                    new PointF(w * (0.25f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.75f),
                    new PointF(w * (0.75f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.25f)});
            CollageSection sec3 = new CollageSection(section);
            sec3.enabled = false;
            // The selection is set directly on the section, and no cell values are written for
            // this group.
            sec3.setSelected(2);
            section = DrawHelper.addBlock(cells, sec3);
            // Left half. The right half is split at 0.5h into the quarters that follow.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            PointF[] lowerRight = new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)};
            section.add(lowerRight);
            CollageSection sec4 = new CollageSection(section);
            sec4.enabled = false;
            // Values 99, 100 and 101 go to indices 0, 1 and 2. The values written for sec5 below
            // continue at 102 to 104.
            DrawHelper.putCellValue(0, 99, sec4.cells);
            DrawHelper.putCellValue(1, 100, sec4.cells);
            DrawHelper.putCellValue(2, 101, sec4.cells);
            section = DrawHelper.addBlock(cells, sec4);
            // Top band from 0 to 0.65h. The two bottom quarters start at 0.5h, so with h = 600 the
            // band overlaps them between y 300 and 390.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.65f),
                    new PointF(w * (1.0f), h * 0.65f),
                    new PointF(w * (1.0f), h * 0.0f)});
            // Bottom-left quarter, from (0, 0.5h) to (0.5w, h). It shares the x = 0.5w edge with
            // the bottom-right quarter that follows.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            CollageSection sec5 = new CollageSection(section);
            sec5.enabled = false;
            DrawHelper.putCellValue(0, 102, sec5.cells);
            DrawHelper.putCellValue(1, 103, sec5.cells);
            DrawHelper.putCellValue(2, 104, sec5.cells);
            section = DrawHelper.addBlock(cells, sec5);
            // This group has the same geometry as sec10 further down: two side-by-side halves and
            // the inset rectangle from 0.2 to 0.8. The two differ only in the value passed with
            // index 2, which is 9 here and 1 there.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.2f), h * 0.2f),
                    new PointF(w * (0.2f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.2f)});
            CollageSection sec6 = new CollageSection(section);
            sec6.enabled = false;
            DrawHelper.putCellValueAndSelect(2, 9, sec6.cells, sec6, 2);
            section = DrawHelper.addBlock(cells, sec6);
            // Same three polygons as sec0: top half, bottom half and the 0.2-to-0.8 inset. It
            // differs from sec0 only in writing value 1 instead of 0.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.2f), h * 0.2f),
                    new PointF(w * (0.2f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.2f)});
            CollageSection sec6_2 = new CollageSection(section);
            sec6_2.enabled = false;
            DrawHelper.putCellValueAndSelect(2, 1, sec6_2.cells, sec6_2, 2);
            section = DrawHelper.addBlock(cells, sec6_2);
            // Left column, 0.58w wide, split at 0.5h into two cells. The rectangle that follows
            // spans x from 0.42w to w and y from 0.25h to 0.75h, so it overlaps the column by a
            // 0.16w strip. With w = 1000, that strip runs from 420 to 580.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.58f), h * 0.5f),
                    new PointF(w * (0.58f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.58f), h * 1.0f),
                    new PointF(w * (0.58f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.42f), h * 0.25f),
                    new PointF(w * (0.42f), h * 0.75f),
                    new PointF(w * (1.0f), h * 0.75f),
                    new PointF(w * (1.0f), h * 0.25f)});
            CollageSection sec7 = new CollageSection(section);
            sec7.enabled = false;
            // All three indices receive the same value, 9, so the cell values are not unique
            // within a section.
            DrawHelper.putCellValue(0, 9, sec7.cells);
            DrawHelper.putCellValue(1, 9, sec7.cells);
            DrawHelper.putCellValue(2, 9, sec7.cells);
            section = DrawHelper.addBlock(cells, sec7);
            // Mirror of sec7 with different widths. The column on the right starts at 0.46w and is
            // split at 0.5h. The left rectangle reaches 0.54w, giving a 0.08w overlap.
            section.add(new PointF[]{
                    new PointF(w * (0.46f), h * 0.0f),
                    new PointF(w * (0.46f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            // Lower-right cell. Its vertices start at the right edge and run counter to the
            // previous polygon's order, but it covers the rectangle from (0.46w, 0.5h) to (w, h).
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.46f), h * 1.0f),
                    new PointF(w * (0.46f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.25f),
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (0.54f), h * 0.75f),
                    new PointF(w * (0.54f), h * 0.25f)});
            CollageSection sec8 = new CollageSection(section);
            sec8.enabled = false;
            // All three indices are given value 0.
            DrawHelper.putCellValue(0, 0, sec8.cells);
            DrawHelper.putCellValue(1, 0, sec8.cells);
            DrawHelper.putCellValue(2, 0, sec8.cells);
            section = DrawHelper.addBlock(cells, sec8);
            // Top-left box with a 0.02 margin from the top and left edges. The top-right box that
            // follows starts at 0.52w, leaving a 0.02w gap between the two. With w = 1000, that
            // gap runs from 500 to 520.
            section.add(new PointF[]{
                    new PointF(w * (0.02f), h * 0.02f),
                    new PointF(w * (0.02f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.02f)});
            section.add(new PointF[]{
                    new PointF(w * (0.52f), h * 0.02f),
                    new PointF(w * (1.0f), h * 0.02f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.52f), h * 0.5f)});
            // Bottom band from 0.48h to 0.98h. It starts 0.02h above the lower edge of the two top
            // boxes, at 0.5h, so it overlaps them in that strip. It also stops 0.02h short of the
            // bottom edge.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.48f),
                    new PointF(w * (1.0f), h * 0.48f),
                    new PointF(w * (1.0f), h * 0.98f),
                    new PointF(w * (0.0f), h * 0.98f)});
            CollageSection sec9 = new CollageSection(section);
            sec9.enabled = false;
            // All three indices are given value 1.
            DrawHelper.putCellValue(0, 1, sec9.cells);
            DrawHelper.putCellValue(1, 1, sec9.cells);
            DrawHelper.putCellValue(2, 1, sec9.cells);
            section = DrawHelper.addBlock(cells, sec9);
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.2f), h * 0.2f),
                    new PointF(w * (0.2f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.8f),
                    new PointF(w * (0.8f), h * 0.2f)});
            CollageSection sec10 = new CollageSection(section);
            sec10.enabled = false;
            DrawHelper.putCellValueAndSelect(2, 1, sec10.cells, sec10, 2);
            section = DrawHelper.addBlock(cells, sec10);
            // Three vertical thirds, listed middle first, then left, then right. The constants
            // 0.33333334f and 0.6666667f are the float values nearest to 1/3 and 2/3. With w = 900
            // they give about 300 and 600. Because neighbouring thirds use the same constant for
            // their shared edge, the edges coincide exactly.
            section.add(new PointF[]{
                    new PointF(w * (0.33333334f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.6666667f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 0.0f)});
            // This group is passed unwrapped, with no CollageSection, no enabled flag and no cell
            // values. The argument order, list first and then cells, is the reverse of addBlock.
            // The returned list becomes the working list.
            section = DrawHelper.addSegmentToList(section, cells);
            // Right half, then the left half split at 2/3 of the height into a lower cell from
            // 0.6667h to h and an upper cell from 0 to 0.6667h.
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.6666667f),
                    new PointF(w * (0.0f), h * 0.6666667f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.6666667f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.6666667f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Top and bottom halves with an inset rectangle from 0.2w to 0.8w and from 0.25h to
            // 0.75h. It is taller than the 0.2-to-0.8 inset used by sec0 only at the margins: with
            // h = 600, it spans y 150 to 450 instead of 120 to 480.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.2f), h * 0.25f),
                    new PointF(w * (0.2f), h * 0.75f),
                    new PointF(w * (0.8f), h * 0.75f),
                    new PointF(w * (0.8f), h * 0.25f)});
            CollageSection sec11 = new CollageSection(section);
            sec11.enabled = false;
            // Selection is set directly with no cell values, the same pattern as sec3 and sec12.
            sec11.setSelected(2);
            section = DrawHelper.addBlock(cells, sec11);
            // Right third, from 0.6667w to w. The left two thirds are split at 0.5h into a bottom
            // cell and a top cell.
            section.add(new PointF[]{
                    new PointF(w * (0.6666667f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.6666667f), h * 1.0f),
                    new PointF(w * (0.6666667f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 0.5f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Left half, then the right half split at 0.5h into upper and lower quarters.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Left and right halves with the same 0.2w-to-0.8w, 0.25h-to-0.75h inset as sec11.
            // sec11 splits top and bottom instead, so the two groups differ only in the direction
            // of the split.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.2f), h * 0.25f),
                    new PointF(w * (0.2f), h * 0.75f),
                    new PointF(w * (0.8f), h * 0.75f),
                    new PointF(w * (0.8f), h * 0.25f)});
            CollageSection sec12 = new CollageSection(section);
            sec12.enabled = false;
            sec12.setSelected(2);
            section = DrawHelper.addBlock(cells, sec12);
            // Left third, then the right two thirds split at 0.5h into a top cell and a bottom
            // cell.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.33333334f), h * 0.0f),
                    new PointF(w * (0.33333334f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.33333334f), h * 0.5f),
                    new PointF(w * (0.33333334f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // The mirror image of the previous group: left two thirds, then the right third split
            // at 0.5h.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.6666667f), h * 1.0f),
                    new PointF(w * (0.6666667f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.6666667f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.6666667f), h * 0.5f),
                    new PointF(w * (0.6666667f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Three horizontal thirds from top to bottom. Each band uses the same 0.33333334f or
            // 0.6666667f constant as its neighbour, so with h = 600 the seams fall at about 200
            // and 400.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.6666667f),
                    new PointF(w * (0.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 0.6666667f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.6666667f),
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Top third as one band, then the remaining two thirds split at 0.5w into a left cell
            // and a right cell.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.33333334f),
                    new PointF(w * (0.0f), h * 0.33333334f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (0.5f), h * 0.33333334f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Bottom half as one band, then the top half split at 0.5w into two quarters.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Three bands with heights of 0.25h, 0.5h and 0.25h. With h = 800, the seams are at y
            // 200 and 600.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (0.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.75f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (1.0f), h * 0.75f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Bottom third as one band, then the top two thirds split at 0.5w into a left cell and
            // a right cell.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (0.0f), h * 0.6666667f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.6666667f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.6666667f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (0.5f), h * 0.6666667f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Bottom two thirds as one band, then the top third split at 0.5w into a left cell and
            // a right cell.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (0.0f), h * 0.33333334f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.33333334f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.33333334f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (0.5f), h * 0.33333334f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Shapes cut along lines from the canvas centre (0.5w, 0.5h) to the bottom corners and
            // the top midpoint. The left piece is a quadrilateral running from the top-left corner
            // to the centre and down to the bottom-left corner. The triangle that follows fills
            // the V between the two bottom corners.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f)});
            // A triangle with only three vertices. From here on, the polygon arrays vary in length
            // from 3 to 6, so code that reads them must not assume four points.
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            CollageSection sec13 = new CollageSection(section);
            // This group and every wrapped group after it up to sec34 set only enabled = false.
            // They write no cell values and make no selection.
            sec13.enabled = false;
            section = DrawHelper.addBlock(cells, sec13);
            // A triangle with its base on the top edge and its apex at the canvas centre. The two
            // quadrilaterals that follow fill the right and left sides down to the bottom edge,
            // meeting along x = 0.5w below the centre.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec14 = new CollageSection(section);
            sec14.enabled = false;
            section = DrawHelper.addBlock(cells, sec14);
            // A top piece that runs from the top edge to a slanted edge from (0, 0.5h) through the
            // centre to (w, 0). The right triangle below fills the wedge between that slant and
            // the right edge.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec15 = new CollageSection(section);
            sec15.enabled = false;
            section = DrawHelper.addBlock(cells, sec15);
            // A triangle on the left edge with its apex at the centre. The two quadrilaterals that
            // follow take the top and bottom, split at 0.5h on the right side.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f)});
            CollageSection sec16 = new CollageSection(section);
            sec16.enabled = false;
            section = DrawHelper.addBlock(cells, sec16);
            // The top and left triangles both meet at the centre. The third triangle covers the
            // half of the canvas below the diagonal from (w, 0) to (0, h), which completes the
            // tiling.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec17 = new CollageSection(section);
            sec17.enabled = false;
            section = DrawHelper.addBlock(cells, sec17);
            // The top and right triangles meet at the centre. The third covers everything below
            // the diagonal from (0, 0) to (w, h).
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec18 = new CollageSection(section);
            sec18.enabled = false;
            section = DrawHelper.addBlock(cells, sec18);
            // Triangles from the centre to the bottom edge and to the right edge. The third covers
            // the upper-left half above the diagonal from (0, h) to (w, 0).
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f)});
            CollageSection sec19 = new CollageSection(section);
            sec19.enabled = false;
            section = DrawHelper.addBlock(cells, sec19);
            // The upper-right half, above the main diagonal, is one triangle. The lower-left half
            // is split through the centre into a left triangle and a bottom triangle.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec20 = new CollageSection(section);
            sec20.enabled = false;
            section = DrawHelper.addBlock(cells, sec20);
            // Three pieces that all touch the centre: an upper-left quadrilateral, a lower
            // quadrilateral spanning the full width, and the top-right quarter.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f)});
            CollageSection sec21 = new CollageSection(section);
            sec21.enabled = false;
            section = DrawHelper.addBlock(cells, sec21);
            // Top-left quarter, then a right piece from the top edge down to the bottom-right
            // corner. The bottom piece fills the rest below the line from the centre to (w, h).
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec22 = new CollageSection(section);
            sec22.enabled = false;
            section = DrawHelper.addBlock(cells, sec22);
            // Bottom-left quarter, a top piece whose lower edge runs from (0, 0.5h) through the
            // centre to (w, 0), and a right piece closing down to (0.5w, h).
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f)});
            CollageSection sec23 = new CollageSection(section);
            sec23.enabled = false;
            section = DrawHelper.addBlock(cells, sec23);
            // Bottom-right quarter, a top piece bounded below by the segment from (0, 0) to the
            // centre, and the left piece beneath that segment.
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec24 = new CollageSection(section);
            sec24.enabled = false;
            section = DrawHelper.addBlock(cells, sec24);
            // Two slanted cuts from (w, 0) to (0, 0.5h) and from (w, 0.5h) to (0, h). The middle
            // piece is a parallelogram whose vertical edges are each 0.5h tall.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec25 = new CollageSection(section);
            sec25.enabled = false;
            section = DrawHelper.addBlock(cells, sec25);
            // Cuts from (0, 0) to (w, 0.5h) and from (0, 0.5h) to (w, h). This mirrors the
            // previous group left to right.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec26 = new CollageSection(section);
            sec26.enabled = false;
            section = DrawHelper.addBlock(cells, sec26);
            // Vertical counterpart of sec25: cuts from (0.5w, 0) to (0, h) and from (w, 0) to
            // (0.5w, h). The middle piece is a parallelogram 0.5w wide at every height.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f)});
            CollageSection sec27 = new CollageSection(section);
            sec27.enabled = false;
            section = DrawHelper.addBlock(cells, sec27);
            // Cuts from (0, 0) to (0.5w, h) and from (0.5w, 0) to (w, h). This mirrors the
            // previous group.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f)});
            CollageSection sec28 = new CollageSection(section);
            sec28.enabled = false;
            section = DrawHelper.addBlock(cells, sec28);
            // A downward-pointing triangle with its apex at (0.5w, h), flanked by a right triangle
            // and a left triangle that share its slanted sides.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec29 = new CollageSection(section);
            sec29.enabled = false;
            section = DrawHelper.addBlock(cells, sec29);
            // An upward-pointing triangle with its apex at (0.5w, 0), flanked by triangles in the
            // top corners.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec30 = new CollageSection(section);
            sec30.enabled = false;
            section = DrawHelper.addBlock(cells, sec30);
            // A corner triangle at the top-left with legs of 0.5w and 0.5h. The next polygon is a
            // bottom-right corner triangle from (w, 0.5833333h) to (0.5w, h).
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.5833333f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f)});
            // A hexagon that fills the rest of the canvas. Its vertices include the end points of
            // both corner triangles' slanted edges, so it shares those edges exactly and the three
            // shapes tile the canvas.
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.5833333f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.5f)});
            CollageSection sec31 = new CollageSection(section);
            sec31.enabled = false;
            section = DrawHelper.addBlock(cells, sec31);
            // A top piece whose lower edge runs from (w, 0.3333h) to (0, 0.6667h). On that line y
            // = 0.6667 − 0.3333x, so x = 0.5 gives y = 0.5. The point (0.5w, 0.5h) used by the two
            // lower pieces therefore lies exactly on this edge.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (0.0f), h * 0.6666667f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.6666667f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.6666667f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (1.0f), h * 0.33333334f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.6666667f), h * 1.0f)});
            CollageSection sec32 = new CollageSection(section);
            sec32.enabled = false;
            section = DrawHelper.addBlock(cells, sec32);
            // Three pieces meeting at the interior point (0.5833333w, 0.5833333h). The top-left
            // and top-right pieces split the top edge at 0.41666666w.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.41666666f), h * 0.0f),
                    new PointF(w * (0.5833333f), h * 0.5833333f),
                    new PointF(w * (0.0f), h * 0.75f)});
            section.add(new PointF[]{
                    new PointF(w * (0.41666666f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (0.5833333f), h * 0.5833333f)});
            // A pentagon that closes the bottom of the canvas. It reuses the shared interior point
            // and the edge points (w, 0.6667h) and (0, 0.75h) from its neighbours.
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (0.5833333f), h * 0.5833333f)});
            CollageSection sec33 = new CollageSection(section);
            sec33.enabled = false;
            section = DrawHelper.addBlock(cells, sec33);
            // Three slanted bands, with boundaries from (0, 0.41666666h) to (w, 0.25h) and from
            // (0, 0.75h) to (w, 0.5833333h). The middle band is a third of the height on both
            // sides: 0.75 − 0.4167 = 0.3333 on the left and 0.5833 − 0.25 = 0.3333 on the right.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.25f),
                    new PointF(w * (0.0f), h * 0.41666666f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.41666666f),
                    new PointF(w * (1.0f), h * 0.25f),
                    new PointF(w * (1.0f), h * 0.5833333f),
                    new PointF(w * (0.0f), h * 0.75f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (1.0f), h * 0.5833333f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Right half, then the left half split at 0.5h into bottom and top cells.
            section.add(new PointF[]{
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.5f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Slanted bands with boundaries from (0, 0.25h) to (w, 0.41666666h) and from (0,
            // 0.75h) to (w, 0.6666667h). The two seams slope in opposite directions, so the middle
            // band is 0.5h tall on the left and 0.25h on the right.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.25f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.41666666f)});
            section.add(new PointF[]{
                    new PointF(w * (1.0f), h * 0.41666666f),
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (0.0f), h * 0.25f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.75f),
                    new PointF(w * (1.0f), h * 0.6666667f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Three slanted columns with seams from (0.25w, 0) to (0.41666666w, h) and from
            // (0.5833333w, 0) to (0.75w, h). Both seams shift right by 0.1667w from top to bottom,
            // so the middle column is a third of the width at every height.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.25f), h * 0.0f),
                    new PointF(w * (0.41666666f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.25f), h * 0.0f),
                    new PointF(w * (0.5833333f), h * 0.0f),
                    new PointF(w * (0.75f), h * 1.0f),
                    new PointF(w * (0.41666666f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.5833333f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.75f), h * 1.0f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Like the previous group, except that the second seam runs from (0.75w, 0) to
            // (0.6666667w, h). The middle column is therefore 0.5w wide at the top and 0.25w at
            // the bottom.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.25f), h * 0.0f),
                    new PointF(w * (0.41666666f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.25f), h * 0.0f),
                    new PointF(w * (0.75f), h * 0.0f),
                    new PointF(w * (0.6666667f), h * 1.0f),
                    new PointF(w * (0.41666666f), h * 1.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.75f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.6666667f), h * 1.0f)});
            section = DrawHelper.addSegmentToList(section, cells);
            // Three pieces meeting at the centre, with cuts from there to (0.8333333w, 0),
            // (0.8333333w, h) and (0, 0.5h). The right piece is a pentagon whose fifth vertex is
            // that centre point.
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.8333333f), h * 0.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.8333333f), h * 0.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (0.8333333f), h * 1.0f),
                    new PointF(w * (0.5f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.5f), h * 0.5f),
                    new PointF(w * (0.8333333f), h * 1.0f),
                    new PointF(w * (0.0f), h * 1.0f)});
            CollageSection sec34 = new CollageSection(section);
            sec34.enabled = false;
            section = DrawHelper.addBlock(cells, sec34);
            // Right two thirds, then the left third split at 0.5h into a bottom cell and a top
            // cell.
            section.add(new PointF[]{
                    new PointF(w * (0.33333334f), h * 1.0f),
                    new PointF(w * (1.0f), h * 1.0f),
                    new PointF(w * (1.0f), h * 0.0f),
                    new PointF(w * (0.33333334f), h * 0.0f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 1.0f),
                    new PointF(w * (0.33333334f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.5f)});
            section.add(new PointF[]{
                    new PointF(w * (0.0f), h * 0.5f),
                    new PointF(w * (0.0f), h * 0.0f),
                    new PointF(w * (0.33333334f), h * 0.0f),
                    new PointF(w * (0.33333334f), h * 0.5f)});
            // The final group is wrapped and added to cells directly, with no helper call, because
            // no further working list is needed. It gets no enabled assignment, cell values or
            // selection, so it keeps whatever state the CollageSection constructor gives it.
            this.cells.add(new CollageSection(section));
        }

    }
}
