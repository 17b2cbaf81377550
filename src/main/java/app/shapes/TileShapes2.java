/*
 * Builds a fixed catalogue of collage templates, scaled to the given width and height, and stores
 * them in the inherited cells list. Every coordinate is a fraction of the width or height
 * multiplied out once at the top, and neighbouring polygons reuse the same coordinates so their
 * shared edges line up. The constructor makes fourteen groups of nine polygons each. Each group is
 * handed over either as an explicit CollageSection through DrawHelper.addBlock(cells, section), as
 * a raw list through DrawHelper.addBlock(polygons, cells), or, for the last group, straight to
 * cells.add. The list each addBlock call returns is the one the next group's polygons are appended
 * to.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * All of its work happens in the constructor. It holds no state of its own beyond the inherited
 * cells field that the constructor fills.
 */
public class TileShapes2 extends CollageLayout {

    /**
     * The width and height are not checked. A zero value collapses every x or every y coordinate
     * to 0, and a negative value mirrors the shapes. The int arguments become floats below, so
     * sizes keep full float precision.
     */
    public TileShapes2(int width, int height) {
        // The constructor assigns a fresh list, so each new instance starts with no cells
        // regardless of anything CollageLayout may have set up.
        cells = new ArrayList<>();


        // polygons and points, coordinates given as fractions of the width and height
        List<PointF[]> polygons = new ArrayList<>();
        // Two of these are aliases, x9 = x6 and x10 = x5, so x10 always means the right edge. The
        // 0.333 and 0.666 ratios are slightly below the exact thirds used later. At a width of
        // 900, x1 is 299.7 while x13 is 300, so the first group's grid lines do not coincide with
        // the thirds grid used by other groups. x2 and x4 sit between grid lines and serve as the
        // tips of the interlocking tabs in the first group.
        float w = width, x0 = w * 0, x1 = w * 0.333f, x2 = w * 0.1665f, x3 = w * 0.666f, x4 = w * 0.4995f, x5 = w * 1f, x6 = w * 0.8325f, x7 = w * 0.416f, x8 = w * 0.584f, x9 = x6, x10 = x5, x11 = w * 0.25f, x12 = w * 0.75f;
        // These give exact thirds, a half, eighths at 0.375 and 0.625, and fifths. At a width of
        // 1000, x18, x19, x20 and x21 come to 200, 400, about 600 and 800. The fifths are used
        // only by the group of narrow columns further down.
        float x13 = w * 0.33333334f, x14 = w * 0.6666667f, x15 = w * 0.5f, x16 = w * 0.375f, x17 = w * 0.625f, x18 = w * 0.2f, x19 = w * 0.4f, x20 = w * 0.59999996f, x21 = w * 0.8f;
        // These irregular ratios are used only by the group built around an eight-sided central
        // polygon. Each value is a vertex position shared between that centre and one or two
        // surrounding cells.
        float x22 = w * 0.27272728f, x23 = w * 0.40413222f, x24 = w * 0.27355373f, x25 = w * 0.72727275f, x26 = w * 0.59173554f, x27 = w * 0.7264463f, x28 = w * 0.7247934f, x29 = w * 0.59586775f, x30 = w * 0.40826446f, x31 = w * 0.27520663f;
        // These are sixths and twelfths used only by the last group. x32 and x34 place the top
        // corners of its slanted middle column at 1/6 and 5/6 of the width, and x33 and x35 place
        // its bottom corners at 5/12 and 7/12.
        float x32 = w * 0.16666667f, x33 = w * 0.41666666f, x34 = w * 0.8333333f, x35 = w * 0.5833333f;
        // As with x10, two are aliases: y9 equals y2 (a quarter of the height) and y10 equals y0
        // (the top edge). Most later groups use y10 for the top and y8 for the bottom.
        float h = height, y0 = h * 0, y1 = h * 0.333f, y2 = h * 0.25f, y3 = h * 0.416f, y4 = h * 0.4995f, y5 = h * 0.666f, y6 = h * 0.75f, y7 = h * 0.584f, y8 = h * 1f, y9 = y2, y10 = y0;
        // These are exact thirds, a half, and 0.375 and 0.625. At a height of 1200 they give 400,
        // 800, 600, 450 and 750.
        float y11 = h * 0.33333334f, y12 = h * 0.6666667f, y13 = h * 0.5f, y14 = h * 0.375f, y15 = h * 0.625f;
        // These are vertical counterparts of the irregular x ratios above, again used only by the
        // group with the eight-sided centre.
        float y16 = h * 0.27520663f, y17 = h * 0.40826446f, y18 = h * 0.27272728f, y19 = h * 0.4090909f, y20 = h * 0.27355373f, y21 = h * 0.72727275f, y22 = h * 0.59173554f, y23 = h * 0.40413222f, y24 = h * 0.7247934f, y25 = h * 0.7264463f, y26 = h * 0.59586775f;

        // The first group is a 3 by 3 jigsaw grid. The lower edge of this top-left cell runs from
        // (x1, y1) up to (x2, y2) and back down to (0, y1), because y2 = 0.25 lies above y1 =
        // 0.333. That cuts a notch into this cell which the cell below fills with a matching peak.
        PointF p00 = new PointF(x0, y0), p01 = new PointF(x1, y0), p02 = new PointF(x1, y1), p03 = new PointF(x2, y2), p04 = new PointF(x0, y1);
        polygons.add(new PointF[]{
                p00, p01, p02, p03, p04
        });
        // The bottom edge of the top-middle cell dips to (x4, y3), so this cell pushes a tab
        // downward into the centre cell.
        PointF p10 = new PointF(x1, y0), p11 = new PointF(x3, y0), p12 = new PointF(x3, y1), p13 = new PointF(x4, y3), p14 = new PointF(x1, y1);
        polygons.add(new PointF[]{
                p10, p11, p12, p13, p14
        });
        PointF p20 = new PointF(x3, y0), p21 = new PointF(x5, y0), p22 = new PointF(x5, y1), p23 = new PointF(x6, y2), p24 = new PointF(x3, y1);
        polygons.add(new PointF[]{
                p20, p21, p22, p23, p24,
        });
        // The left-middle cell has seven vertices. It rises to the (x2, y2) peak that fills the
        // notch above, bulges right to (x7, y4) into the centre, and drops to (x2, y6) to push
        // into the cell below. All of these points repeat coordinates used by its neighbours, so
        // moving one variable moves the shared edge on both sides.
        PointF p30 = new PointF(x0, y1), p31 = new PointF(x2, y2), p32 = new PointF(x1, y1), p33 = new PointF(x7, y4), p34 = new PointF(x1, y5), p35 = new PointF(x2, y6), p36 = new PointF(x0, y5);

        polygons.add(new PointF[]{
                p30, p31, p32, p33, p34, p35, p36
        });
        // The centre cell has eight vertices and is pushed inward on all four sides. At the top,
        // (x4, y3) sits below y1. On the right, x8 = 0.584 is left of x3 = 0.666. At the bottom,
        // y7 = 0.584 is above y5. On the left, x7 = 0.416 is right of x1. Each indentation takes a
        // tab from the cell on that side, so the tabs and notches always come in matched pairs.
        PointF p40 = new PointF(x1, y1), p41 = new PointF(x4, y3), p42 = new PointF(x3, y1), p43 = new PointF(x8, y4), p44 = new PointF(x3, y5), p45 = new PointF(x4, y7), p46 = new PointF(x1, y5), p47 = new PointF(x7, y4);
        polygons.add(new PointF[]{
                p40, p41, p42, p43, p44, p45, p46, p47
        });
        // The right-middle cell mirrors the left-middle one: a peak at (x9, y2), a tab left to
        // (x8, y4), and a tab down to (x9, y6).
        PointF p50 = new PointF(x3, y1), p51 = new PointF(x9, y2), p52 = new PointF(x10, y1), p53 = new PointF(x10, y5), p54 = new PointF(x9, y6), p55 = new PointF(x3, y5), p56 = new PointF(x8, y4);
        polygons.add(new PointF[]{
                p50, p51, p52, p53, p54, p55, p56
        });
        PointF p60 = new PointF(x0, y5), p61 = new PointF(x2, y6), p62 = new PointF(x1, y5), p63 = new PointF(x1, y8), p64 = new PointF(x0, y8);
        polygons.add(new PointF[]{
                p60, p61, p62, p63, p64
        });
        PointF p70 = new PointF(x1, y5), p71 = new PointF(x4, y7), p72 = new PointF(x3, y5), p73 = new PointF(x3, y8), p74 = new PointF(x1, y8);
        polygons.add(new PointF[]{
                p70, p71, p72, p73, p74
        });
        PointF p80 = new PointF(x3, y5), p81 = new PointF(x9, y6), p82 = new PointF(x10, y5), p83 = new PointF(x10, y8), p84 = new PointF(x3, y8);
        polygons.add(new PointF[]{
                p80, p81, p82, p83, p84
        });


        // The nine jigsaw polygons are wrapped in a section explicitly, so flags can be set on it
        // before it is handed over.
        CollageSection section = new CollageSection(polygons);
        section.enabled = false;
        // Only this section sets border. Every later section leaves border at whatever
        // CollageSection starts with.
        section.border = true;
        // The list returned here receives the next group's polygons. Dropping the reassignment
        // would keep appending to the list this section was built from.
        polygons = DrawHelper.addBlock(cells, section);


        // The second group uses a quarter grid: corners and edge strips 0.25 deep around a central
        // square. Each rectangle runs between two of the x values 0, x11, x12 and x10 and two of
        // the y values 0, y2, y6 and y8.
        PointF p010 = new PointF(x0, y2), p011 = new PointF(x0, y0), p012 = new PointF(x11, y0), p013 = new PointF(x11, y2);
        polygons.add(new PointF[]{
                p010, p011, p012, p013
        });
        PointF p020 = new PointF(x11, y2), p021 = new PointF(x12, y2), p022 = new PointF(x12, y0), p023 = new PointF(x11, y0);
        polygons.add(new PointF[]{
                p020, p021, p022, p023
        });
        PointF p030 = new PointF(x12, y0), p031 = new PointF(x10, y0), p032 = new PointF(x10, y2), p033 = new PointF(x12, y2);
        polygons.add(new PointF[]{
                p030, p031, p032, p033
        });
        PointF p040 = new PointF(x0, y6), p041 = new PointF(x0, y2), p042 = new PointF(x11, y2), p043 = new PointF(x11, y6);
        polygons.add(new PointF[]{
                p040, p041, p042, p043
        });
        PointF p050 = new PointF(x0, y8), p051 = new PointF(x0, y6), p052 = new PointF(x11, y6), p053 = new PointF(x11, y8);
        polygons.add(new PointF[]{
                p050, p051, p052, p053
        });
        PointF p060 = new PointF(x11, y6), p061 = new PointF(x12, y6), p062 = new PointF(x12, y8), p063 = new PointF(x11, y8);
        polygons.add(new PointF[]{
                p060, p061, p062, p063
        });
        PointF p070 = new PointF(x12, y6), p071 = new PointF(x10, y6), p072 = new PointF(x10, y8), p073 = new PointF(x12, y8);
        polygons.add(new PointF[]{
                p070, p071, p072, p073
        });
        // The right-middle strip is listed after all the other ring cells, so the ring is not in a
        // clockwise order. Index-based code downstream sees this order.
        PointF p080 = new PointF(x12, y6), p081 = new PointF(x12, y2), p082 = new PointF(x10, y2), p083 = new PointF(x10, y6);
        polygons.add(new PointF[]{
                p080, p081, p082, p083
        });
        // The centre square, 0.25 to 0.75 in both directions, is added last. At 800 by 800 it
        // spans 200 to 600.
        PointF p090 = new PointF(x12, y6), p091 = new PointF(x12, y2), p092 = new PointF(x11, y2), p093 = new PointF(x11, y6);
        polygons.add(new PointF[]{
                p090, p091, p092, p093
        });

        polygons = DrawHelper.addBlock(polygons, cells);

        // The third group is a plain 3 by 3 grid on exact thirds. The row order is top row,
        // middle-left, bottom row, then the right and centre cells of the middle row.
        PointF p100 = new PointF(x0, y11), p101 = new PointF(x0, y10), p102 = new PointF(x13, y10), p103 = new PointF(x13, y11);
        polygons.add(new PointF[]{
                p100, p101, p102, p103
        });
        PointF p110 = new PointF(x13, y11), p111 = new PointF(x14, y11), p112 = new PointF(x14, y10), p113 = new PointF(x13, y10);
        polygons.add(new PointF[]{
                p110, p111, p112, p113
        });
        PointF p120 = new PointF(x14, y10), p121 = new PointF(x10, y10), p122 = new PointF(x10, y11), p123 = new PointF(x14, y11);
        polygons.add(new PointF[]{
                p120, p121, p122, p123
        });
        PointF p130 = new PointF(x0, y12), p131 = new PointF(x0, y11), p132 = new PointF(x13, y11), p133 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p130, p131, p132, p133
        });
        PointF p140 = new PointF(x0, y8), p141 = new PointF(x0, y12), p142 = new PointF(x13, y12), p143 = new PointF(x13, y8);
        polygons.add(new PointF[]{
                p140, p141, p142, p143
        });
        PointF p150 = new PointF(x13, y12), p151 = new PointF(x14, y12), p152 = new PointF(x14, y8), p153 = new PointF(x13, y8);
        polygons.add(new PointF[]{
                p150, p151, p152, p153
        });
        PointF p160 = new PointF(x14, y12), p161 = new PointF(x10, y12), p162 = new PointF(x10, y8), p163 = new PointF(x14, y8);
        polygons.add(new PointF[]{
                p160, p161, p162, p163
        });
        PointF p170 = new PointF(x14, y12), p171 = new PointF(x14, y11), p172 = new PointF(x10, y11), p173 = new PointF(x10, y12);
        polygons.add(new PointF[]{
                p170, p171, p172, p173
        });
        PointF p180 = new PointF(x14, y12), p181 = new PointF(x14, y11), p182 = new PointF(x13, y11), p183 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p180, p181, p182, p183
        });

        polygons = DrawHelper.addBlock(polygons, cells);

        // The fourth group repeats the third group's coordinates vertex for vertex. It differs
        // only in being wrapped in a section with registered cells and a disabled flag below.
        PointF p190 = new PointF(x0, y11), p191 = new PointF(x0, y10), p192 = new PointF(x13, y10), p193 = new PointF(x13, y11);
        polygons.add(new PointF[]{
                p190, p191, p192, p193
        });
        PointF p200 = new PointF(x13, y11), p201 = new PointF(x14, y11), p202 = new PointF(x14, y10), p203 = new PointF(x13, y10);
        polygons.add(new PointF[]{
                p200, p201, p202, p203
        });
        PointF p210 = new PointF(x14, y10), p211 = new PointF(x10, y10), p212 = new PointF(x10, y11), p213 = new PointF(x14, y11);
        polygons.add(new PointF[]{
                p210, p211, p212, p213
        });
        PointF p220 = new PointF(x0, y12), p221 = new PointF(x0, y11), p222 = new PointF(x13, y11), p223 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p220, p221, p222, p223
        });
        PointF p230 = new PointF(x0, y8), p231 = new PointF(x0, y12), p232 = new PointF(x13, y12), p233 = new PointF(x13, y8);
        polygons.add(new PointF[]{
                p230, p231, p232, p233
        });
        PointF p240 = new PointF(x13, y12), p241 = new PointF(x14, y12), p242 = new PointF(x14, y8), p243 = new PointF(x13, y8);
        polygons.add(new PointF[]{
                p240, p241, p242, p243
        });
        PointF p250 = new PointF(x14, y12), p251 = new PointF(x10, y12), p252 = new PointF(x10, y8), p253 = new PointF(x14, y8);
        polygons.add(new PointF[]{
                p250, p251, p252, p253
        });
        PointF p260 = new PointF(x14, y12), p261 = new PointF(x14, y11), p262 = new PointF(x10, y11), p263 = new PointF(x10, y12);
        polygons.add(new PointF[]{
                p260, p261, p262, p263
        });
        PointF p270 = new PointF(x14, y12), p271 = new PointF(x14, y11), p272 = new PointF(x13, y11), p273 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p270, p271, p272, p273
        });


        // Each addCell call passes one index from 0 to 8, matching the positions of the nine
        // polygons just appended in insertion order. The second argument is 0 in every call.
        // Adding or removing a polygon in this group would leave these indices out of step unless
        // the calls change with it.
        section = new CollageSection(polygons);
        DrawHelper.addCell(0, 0, section.cells);
        DrawHelper.addCell(1, 0, section.cells);
        DrawHelper.addCell(2, 0, section.cells);
        DrawHelper.addCell(3, 0, section.cells);
        DrawHelper.addCell(4, 0, section.cells);
        DrawHelper.addCell(5, 0, section.cells);
        DrawHelper.addCell(6, 0, section.cells);
        DrawHelper.addCell(7, 0, section.cells);
        DrawHelper.addCell(8, 0, section.cells);
        section.enabled = false;
        polygons = DrawHelper.addBlock(cells, section);


        // The fifth group has rows split at quarter heights. The first three rows, 0 to 0.25, 0.25
        // to 0.5 and 0.5 to 0.75, are each cut into left and right halves at x15.
        PointF p300 = new PointF(x0, y9), p301 = new PointF(x0, y10), p302 = new PointF(x15, y10), p303 = new PointF(x15, y9);
        polygons.add(new PointF[]{
                p300, p301, p302, p303
        });
        PointF p310 = new PointF(x15, y10), p311 = new PointF(x10, y10), p312 = new PointF(x10, y9), p313 = new PointF(x15, y9);
        polygons.add(new PointF[]{
                p310, p311, p312, p313
        });
        PointF p320 = new PointF(x0, y13), p321 = new PointF(x0, y9), p322 = new PointF(x15, y9), p323 = new PointF(x15, y13);
        polygons.add(new PointF[]{
                p320, p321, p322, p323
        });
        PointF p330 = new PointF(x15, y13), p331 = new PointF(x15, y9), p332 = new PointF(x10, y9), p333 = new PointF(x10, y13);
        polygons.add(new PointF[]{
                p330, p331, p332, p333
        });
        PointF p340 = new PointF(x0, y6), p341 = new PointF(x0, y13), p342 = new PointF(x15, y13), p343 = new PointF(x15, y6);
        polygons.add(new PointF[]{
                p340, p341, p342, p343
        });
        PointF p350 = new PointF(x15, y6), p351 = new PointF(x15, y13), p352 = new PointF(x10, y13), p353 = new PointF(x10, y6);
        polygons.add(new PointF[]{
                p350, p351, p352, p353
        });
        // The bottom row, 0.75 to 1, is cut into thirds instead, giving rows of 2, 2, 2 and 3
        // cells.
        PointF p360 = new PointF(x0, y8), p361 = new PointF(x0, y6), p362 = new PointF(x13, y6), p363 = new PointF(x13, y8);
        polygons.add(new PointF[]{
                p360, p361, p362, p363
        });
        PointF p370 = new PointF(x13, y8), p371 = new PointF(x14, y8), p372 = new PointF(x14, y6), p373 = new PointF(x13, y6);
        polygons.add(new PointF[]{
                p370, p371, p372, p373
        });
        PointF p380 = new PointF(x14, y8), p381 = new PointF(x14, y6), p382 = new PointF(x10, y6), p383 = new PointF(x10, y8);
        polygons.add(new PointF[]{
                p380, p381, p382, p383
        });

        // This hands over the fifth group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        // The sixth group wraps a central square with rectangles of unequal size. The left side is
        // split at 0.375 of the height, the top at 0.625 of the width, the bottom at 0.375 of the
        // width, and the right at 0.625 of the height. The outer cells therefore turn around the
        // centre instead of forming a regular ring.
        PointF p400 = new PointF(x0, y14), p401 = new PointF(x0, y10), p402 = new PointF(x11, y10), p403 = new PointF(x11, y14);
        polygons.add(new PointF[]{
                p400, p401, p402, p403
        });
        PointF p410 = new PointF(x0, y6), p411 = new PointF(x0, y14), p412 = new PointF(x11, y14), p413 = new PointF(x11, y6);
        polygons.add(new PointF[]{
                p410, p411, p412, p413
        });
        PointF p420 = new PointF(x0, y8), p421 = new PointF(x0, y6), p422 = new PointF(x16, y6), p423 = new PointF(x16, y8);
        polygons.add(new PointF[]{
                p420, p421, p422, p423
        });
        PointF p430 = new PointF(x11, y9), p431 = new PointF(x17, y9), p432 = new PointF(x17, y10), p433 = new PointF(x11, y10);
        polygons.add(new PointF[]{
                p430, p431, p432, p433
        });
        PointF p440 = new PointF(x17, y9), p441 = new PointF(x10, y9), p442 = new PointF(x10, y10), p443 = new PointF(x17, y10);
        polygons.add(new PointF[]{
                p440, p441, p442, p443
        });
        PointF p450 = new PointF(x16, y6), p451 = new PointF(x12, y6), p452 = new PointF(x12, y8), p453 = new PointF(x16, y8);
        polygons.add(new PointF[]{
                p450, p451, p452, p453
        });
        // This is the central square of the sixth group, x11 to x12 by y9 to y6, which is 0.25 to
        // 0.75 both ways.
        PointF p460 = new PointF(x11, y6), p461 = new PointF(x11, y9), p462 = new PointF(x12, y9), p463 = new PointF(x12, y6);
        polygons.add(new PointF[]{
                p460, p461, p462, p463
        });
        PointF p470 = new PointF(x10, y9), p471 = new PointF(x12, y9), p472 = new PointF(x12, y15), p473 = new PointF(x10, y15);
        polygons.add(new PointF[]{
                p470, p471, p472, p473
        });
        PointF p480 = new PointF(x12, y8), p481 = new PointF(x10, y8), p482 = new PointF(x10, y15), p483 = new PointF(x12, y15);
        polygons.add(new PointF[]{
                p480, p481, p482, p483
        });

        // This hands over the sixth group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        PointF p500 = new PointF(x0, y8), p501 = new PointF(x0, y11), p502 = new PointF(x11, y11), p503 = new PointF(x11, y8);
        polygons.add(new PointF[]{
                p500, p501, p502, p503
        });
        PointF p510 = new PointF(x0, y11), p511 = new PointF(x0, y10), p512 = new PointF(x13, y10), p513 = new PointF(x13, y11);
        polygons.add(new PointF[]{
                p510, p511, p512, p513
        });
        PointF p520 = new PointF(x13, y11), p521 = new PointF(x10, y11), p522 = new PointF(x10, y10), p523 = new PointF(x13, y10);
        polygons.add(new PointF[]{
                p520, p521, p522, p523
        });
        // The middle and bottom thirds right of the strip are each cut into three columns at x15
        // and x12. At a width of 1000 those columns are 250 to 500, 500 to 750 and 750 to 1000.
        PointF p530 = new PointF(x11, y11), p531 = new PointF(x15, y11), p532 = new PointF(x15, y12), p533 = new PointF(x11, y12);
        polygons.add(new PointF[]{
                p530, p531, p532, p533
        });
        PointF p540 = new PointF(x15, y12), p541 = new PointF(x15, y11), p542 = new PointF(x12, y11), p543 = new PointF(x12, y12);
        polygons.add(new PointF[]{
                p540, p541, p542, p543
        });
        PointF p550 = new PointF(x12, y12), p551 = new PointF(x12, y11), p552 = new PointF(x10, y11), p553 = new PointF(x10, y12);
        polygons.add(new PointF[]{
                p550, p551, p552, p553
        });
        PointF p560 = new PointF(x11, y8), p561 = new PointF(x15, y8), p562 = new PointF(x15, y12), p563 = new PointF(x11, y12);
        polygons.add(new PointF[]{
                p560, p561, p562, p563
        });
        PointF p570 = new PointF(x15, y8), p571 = new PointF(x12, y8), p572 = new PointF(x12, y12), p573 = new PointF(x15, y12);
        polygons.add(new PointF[]{
                p570, p571, p572, p573
        });
        PointF p580 = new PointF(x12, y8), p581 = new PointF(x10, y8), p582 = new PointF(x10, y12), p583 = new PointF(x12, y12);
        polygons.add(new PointF[]{
                p580, p581, p582, p583
        });

        // This hands over the seventh group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        // The eighth group has two rows of three thirds-wide cells over the top half, using
        // quarter-height rows y9 and y13.
        PointF p600 = new PointF(x0, y9), p601 = new PointF(x0, y10), p602 = new PointF(x13, y10), p603 = new PointF(x13, y9);
        polygons.add(new PointF[]{
                p600, p601, p602, p603
        });
        PointF p610 = new PointF(x13, y10), p611 = new PointF(x14, y10), p612 = new PointF(x14, y9), p613 = new PointF(x13, y9);
        polygons.add(new PointF[]{
                p610, p611, p612, p613
        });
        PointF p620 = new PointF(x14, y9), p621 = new PointF(x14, y10), p622 = new PointF(x10, y10), p623 = new PointF(x10, y9);
        polygons.add(new PointF[]{
                p620, p621, p622, p623
        });
        PointF p630 = new PointF(x0, y13), p631 = new PointF(x0, y9), p632 = new PointF(x13, y9), p633 = new PointF(x13, y13);
        polygons.add(new PointF[]{
                p630, p631, p632, p633
        });
        PointF p640 = new PointF(x13, y13), p641 = new PointF(x14, y13), p642 = new PointF(x14, y9), p643 = new PointF(x13, y9);
        polygons.add(new PointF[]{
                p640, p641, p642, p643
        });
        PointF p650 = new PointF(x14, y13), p651 = new PointF(x10, y13), p652 = new PointF(x10, y9), p653 = new PointF(x14, y9);
        polygons.add(new PointF[]{
                p650, p651, p652, p653
        });
        // One wide cell covers the bottom-left two thirds of the width and the whole bottom half.
        // The right third of the bottom half is split at y6 into the two cells that follow.
        PointF p660 = new PointF(x0, y8), p661 = new PointF(x0, y13), p662 = new PointF(x14, y13), p663 = new PointF(x14, y8);
        polygons.add(new PointF[]{
                p660, p661, p662, p663
        });
        PointF p670 = new PointF(x10, y13), p671 = new PointF(x14, y13), p672 = new PointF(x14, y6), p673 = new PointF(x10, y6);
        polygons.add(new PointF[]{
                p670, p671, p672, p673
        });
        PointF p680 = new PointF(x14, y8), p681 = new PointF(x14, y6), p682 = new PointF(x10, y6), p683 = new PointF(x10, y8);
        polygons.add(new PointF[]{
                p680, p681, p682, p683
        });

        // This hands over the eighth group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        // The ninth group is built from fifths. The left column, 0 to x18, spans the full height
        // as one cell, while the other four columns are each split at half height. At 1000 by 800,
        // this first cell is 200 wide by 800 tall, and each split cell is 200 by 400.
        PointF p700 = new PointF(x0, y10), p701 = new PointF(x0, y8), p702 = new PointF(x18, y8), p703 = new PointF(x18, y10);
        polygons.add(new PointF[]{
                p700, p701, p702, p703
        });
        PointF p710 = new PointF(x19, y10), p711 = new PointF(x18, y10), p712 = new PointF(x18, y13), p713 = new PointF(x19, y13);
        polygons.add(new PointF[]{
                p710, p711, p712, p713
        });
        PointF p720 = new PointF(x20, y10), p721 = new PointF(x19, y10), p722 = new PointF(x19, y13), p723 = new PointF(x20, y13);
        polygons.add(new PointF[]{
                p720, p721, p722, p723
        });
        PointF p730 = new PointF(x21, y10), p731 = new PointF(x20, y10), p732 = new PointF(x20, y13), p733 = new PointF(x21, y13);
        polygons.add(new PointF[]{
                p730, p731, p732, p733
        });
        // The rightmost top cell runs from x21 to the right edge, which is the same width as the
        // other fifths because x10 is the full width.
        PointF p740 = new PointF(x21, y10), p741 = new PointF(x10, y10), p742 = new PointF(x10, y13), p743 = new PointF(x21, y13);
        polygons.add(new PointF[]{
                p740, p741, p742, p743
        });
        PointF p750 = new PointF(x18, y8), p751 = new PointF(x19, y8), p752 = new PointF(x19, y13), p753 = new PointF(x18, y13);
        polygons.add(new PointF[]{
                p750, p751, p752, p753
        });
        PointF p760 = new PointF(x19, y8), p761 = new PointF(x20, y8), p762 = new PointF(x20, y13), p763 = new PointF(x19, y13);
        polygons.add(new PointF[]{
                p760, p761, p762, p763
        });
        PointF p770 = new PointF(x20, y8), p771 = new PointF(x21, y8), p772 = new PointF(x21, y13), p773 = new PointF(x20, y13);
        polygons.add(new PointF[]{
                p770, p771, p772, p773
        });
        PointF p780 = new PointF(x21, y8), p781 = new PointF(x10, y8), p782 = new PointF(x10, y13), p783 = new PointF(x21, y13);
        polygons.add(new PointF[]{
                p780, p781, p782, p783
        });

        // This hands over the ninth group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        // The tenth group has three rows on thirds of the height: four quarter-width cells, then
        // two halves, then three thirds.
        PointF p800 = new PointF(x0, y11), p801 = new PointF(x0, y10), p802 = new PointF(x11, y10), p803 = new PointF(x11, y11);
        polygons.add(new PointF[]{
                p800, p801, p802, p803
        });
        PointF p810 = new PointF(x11, y11), p811 = new PointF(x15, y11), p812 = new PointF(x15, y10), p813 = new PointF(x11, y10);
        polygons.add(new PointF[]{
                p810, p811, p812, p813
        });
        PointF p820 = new PointF(x15, y11), p821 = new PointF(x12, y11), p822 = new PointF(x12, y10), p823 = new PointF(x15, y10);
        polygons.add(new PointF[]{
                p820, p821, p822, p823
        });
        PointF p830 = new PointF(x12, y11), p831 = new PointF(x10, y11), p832 = new PointF(x10, y10), p833 = new PointF(x12, y10);
        polygons.add(new PointF[]{
                p830, p831, p832, p833
        });
        PointF p840 = new PointF(x0, y12), p841 = new PointF(x0, y11), p842 = new PointF(x15, y11), p843 = new PointF(x15, y12);
        polygons.add(new PointF[]{
                p840, p841, p842, p843
        });
        PointF p850 = new PointF(x15, y12), p851 = new PointF(x10, y12), p852 = new PointF(x10, y11), p853 = new PointF(x15, y11);
        polygons.add(new PointF[]{
                p850, p851, p852, p853
        });
        PointF p860 = new PointF(x0, y8), p861 = new PointF(x0, y12), p862 = new PointF(x13, y12), p863 = new PointF(x13, y8);
        polygons.add(new PointF[]{
                p860, p861, p862, p863
        });
        PointF p870 = new PointF(x13, y8), p871 = new PointF(x14, y8), p872 = new PointF(x14, y12), p873 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p870, p871, p872, p873
        });
        PointF p880 = new PointF(x14, y8), p881 = new PointF(x10, y8), p882 = new PointF(x10, y12), p883 = new PointF(x14, y12);
        polygons.add(new PointF[]{
                p880, p881, p882, p883
        });

        // This hands over the tenth group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        // The eleventh group uses the same thirds rows in a different order: four quarters, then
        // three thirds, then two halves.
        PointF p900 = new PointF(x0, y11), p901 = new PointF(x0, y10), p902 = new PointF(x11, y10), p903 = new PointF(x11, y11);
        polygons.add(new PointF[]{
                p900, p901, p902, p903
        });
        PointF p910 = new PointF(x11, y11), p911 = new PointF(x15, y11), p912 = new PointF(x15, y10), p913 = new PointF(x11, y10);
        polygons.add(new PointF[]{
                p910, p911, p912, p913
        });
        PointF p920 = new PointF(x15, y11), p921 = new PointF(x12, y11), p922 = new PointF(x12, y10), p923 = new PointF(x15, y10);
        polygons.add(new PointF[]{
                p920, p921, p922, p923
        });
        PointF p930 = new PointF(x12, y11), p931 = new PointF(x10, y11), p932 = new PointF(x10, y10), p933 = new PointF(x12, y10);
        polygons.add(new PointF[]{
                p930, p931, p932, p933
        });
        PointF p940 = new PointF(x0, y12), p941 = new PointF(x0, y11), p942 = new PointF(x13, y11), p943 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p940, p941, p942, p943
        });
        PointF p950 = new PointF(x13, y12), p951 = new PointF(x14, y12), p952 = new PointF(x14, y11), p953 = new PointF(x13, y11);
        polygons.add(new PointF[]{
                p950, p951, p952, p953
        });
        PointF p960 = new PointF(x14, y12), p961 = new PointF(x10, y12), p962 = new PointF(x10, y11), p963 = new PointF(x14, y11);
        polygons.add(new PointF[]{
                p960, p961, p962, p963
        });
        PointF p970 = new PointF(x0, y8), p971 = new PointF(x0, y12), p972 = new PointF(x15, y12), p973 = new PointF(x15, y8);
        polygons.add(new PointF[]{
                p970, p971, p972, p973
        });
        PointF p980 = new PointF(x15, y8), p981 = new PointF(x10, y8), p982 = new PointF(x10, y12), p983 = new PointF(x15, y12);
        polygons.add(new PointF[]{
                p980, p981, p982, p983
        });

        // This hands over the eleventh group and takes the list for the next one.
        polygons = DrawHelper.addBlock(polygons, cells);

        // The twelfth group puts the central thirds square first and surrounds it with eight
        // four-sided cells. Their slanted edges join each canvas corner to the nearest corner of
        // the square.
        PointF p1000 = new PointF(x13, y11), p1001 = new PointF(x14, y11), p1002 = new PointF(x14, y12), p1003 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p1000, p1001, p1002, p1003
        });
        // This is the top-left cell of the ring. At 600 by 600 its corners are (0, 0), (300, 0),
        // (300, 200) and (200, 200), so its left side is the diagonal from the canvas corner to
        // the square's corner.
        PointF p1010 = new PointF(x0, y10), p1011 = new PointF(x15, y10), p1012 = new PointF(x15, y11), p1013 = new PointF(x13, y11);
        polygons.add(new PointF[]{
                p1010, p1011, p1012, p1013
        });
        PointF p1020 = new PointF(x15, y10), p1021 = new PointF(x10, y10), p1022 = new PointF(x14, y11), p1023 = new PointF(x15, y11);
        polygons.add(new PointF[]{
                p1020, p1021, p1022, p1023
        });
        PointF p1030 = new PointF(x10, y10), p1031 = new PointF(x10, y13), p1032 = new PointF(x14, y13), p1033 = new PointF(x14, y11);
        polygons.add(new PointF[]{
                p1030, p1031, p1032, p1033
        });
        // The right-lower cell keeps the same pattern: its diagonal runs from the bottom-right
        // canvas corner (x10, y8) to the square corner (x14, y12).
        PointF p1040 = new PointF(x14, y13), p1041 = new PointF(x10, y13), p1042 = new PointF(x10, y8), p1043 = new PointF(x14, y12);
        polygons.add(new PointF[]{
                p1040, p1041, p1042, p1043
        });
        PointF p1050 = new PointF(x14, y12), p1051 = new PointF(x10, y8), p1052 = new PointF(x15, y8), p1053 = new PointF(x15, y12);
        polygons.add(new PointF[]{
                p1050, p1051, p1052, p1053
        });
        PointF p1060 = new PointF(x15, y12), p1061 = new PointF(x15, y8), p1062 = new PointF(x0, y8), p1063 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p1060, p1061, p1062, p1063
        });
        PointF p1070 = new PointF(x0, y8), p1071 = new PointF(x0, y13), p1072 = new PointF(x13, y13), p1073 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p1070, p1071, p1072, p1073
        });
        PointF p1080 = new PointF(x0, y13), p1081 = new PointF(x0, y10), p1082 = new PointF(x13, y11), p1083 = new PointF(x13, y13);
        polygons.add(new PointF[]{
                p1080, p1081, p1082, p1083
        });

        // Like the first group, this one is wrapped in a section that is disabled before being
        // handed over. No cells are registered and border is not set.
        section = new CollageSection(polygons);
        section.enabled = false;
        polygons = DrawHelper.addBlock(cells, section);

        // The thirteenth group is a ring of eight cells around an eight-sided centre: pentagons at
        // the corners and four-sided cells along the edges. Each inner vertex uses the irregular
        // x22 to x31 and y16 to y26 values.
        PointF p1100 = new PointF(x0, y10), p1101 = new PointF(x22, y10), p1102 = new PointF(x23, y16), p1103 = new PointF(x24, y17), p1104 = new PointF(x0, y18);
        polygons.add(new PointF[]{
                p1100, p1101, p1102, p1103, p1104
        });
        PointF p1110 = new PointF(x22, y10), p1111 = new PointF(x25, y10), p1112 = new PointF(x26, y20), p1113 = new PointF(x23, y16);
        polygons.add(new PointF[]{
                p1110, p1111, p1112, p1113
        });
        PointF p1120 = new PointF(x25, y10), p1121 = new PointF(x10, y10), p1122 = new PointF(x10, y18), p1123 = new PointF(x25, y19), p1124 = new PointF(x26, y20);
        polygons.add(new PointF[]{
                p1120, p1121, p1122, p1123, p1124
        });
        // The right-edge cell spans y18 to y21 on the canvas edge. Its inner side is bounded by
        // two vertices of the centre polygon.
        PointF p1130 = new PointF(x10, y18), p1131 = new PointF(x10, y21), p1132 = new PointF(x27, y22), p1133 = new PointF(x28, y23);
        polygons.add(new PointF[]{
                p1130, p1131, p1132, p1133
        });
        PointF p1140 = new PointF(x27, y22), p1141 = new PointF(x10, y21), p1142 = new PointF(x10, y8), p1143 = new PointF(x25, y8), p1144 = new PointF(x29, y24);
        polygons.add(new PointF[]{
                p1140, p1141, p1142, p1143, p1144
        });
        PointF p1150 = new PointF(x29, y24), p1151 = new PointF(x25, y8), p1152 = new PointF(x22, y8), p1153 = new PointF(x30, y25);
        polygons.add(new PointF[]{
                p1150, p1151, p1152, p1153
        });
        PointF p1160 = new PointF(x30, y25), p1161 = new PointF(x22, y8), p1162 = new PointF(x0, y8), p1163 = new PointF(x0, y21), p1164 = new PointF(x31, y26);
        polygons.add(new PointF[]{
                p1160, p1161, p1162, p1163, p1164
        });
        PointF p1170 = new PointF(x0, y18), p1171 = new PointF(x24, y17), p1172 = new PointF(x31, y26), p1173 = new PointF(x0, y21);
        polygons.add(new PointF[]{
                p1170, p1171, p1172, p1173
        });
        // The centre's eight vertices are exactly the inner corners of the ring cells, listed in
        // the same order the ring goes round. Changing any of x23 to x31 or y16 to y26 moves both
        // the centre and the neighbouring ring cells together.
        PointF p1180 = new PointF(x24, y17), p1181 = new PointF(x23, y16), p1182 = new PointF(x26, y20), p1183 = new PointF(x28, y23), p1184 = new PointF(x27, y22), p1185 = new PointF(x29, y24), p1186 = new PointF(x30, y25), p1187 = new PointF(x31, y26);
        polygons.add(new PointF[]{
                p1180, p1181, p1182, p1183, p1184, p1185, p1186, p1187
        });

        section = new CollageSection(polygons);
        section.enabled = false;
        polygons = DrawHelper.addBlock(cells, section);

        // The fourteenth group has a left and a right column of three slanted cells around a
        // middle column that narrows toward the bottom. Its dividing lines are straight: the left
        // one steps 1/12 of the width inward per third of the height. At a width of 1200 it passes
        // through x values 200, 300, 400 and 500.
        PointF p1200 = new PointF(x0, y10), p1201 = new PointF(x32, y10), p1202 = new PointF(x11, y11), p1203 = new PointF(x0, y11);
        polygons.add(new PointF[]{
                p1200, p1201, p1202, p1203
        });
        PointF p1210 = new PointF(x0, y11), p1211 = new PointF(x11, y11), p1212 = new PointF(x13, y12), p1213 = new PointF(x0, y12);
        polygons.add(new PointF[]{
                p1210, p1211, p1212, p1213
        });
        PointF p1220 = new PointF(x0, y12), p1221 = new PointF(x13, y12), p1222 = new PointF(x33, y8), p1223 = new PointF(x0, y8);
        polygons.add(new PointF[]{
                p1220, p1221, p1222, p1223
        });
        // The right column mirrors the left. Its boundary runs from 5/6 at the top through 0.75
        // and 2/3 to 7/12 at the bottom.
        PointF p1230 = new PointF(x34, y10), p1231 = new PointF(x10, y10), p1232 = new PointF(x10, y11), p1233 = new PointF(x12, y11);
        polygons.add(new PointF[]{
                p1230, p1231, p1232, p1233
        });
        PointF p1240 = new PointF(x10, y11), p1241 = new PointF(x10, y12), p1242 = new PointF(x14, y12), p1243 = new PointF(x12, y11);
        polygons.add(new PointF[]{
                p1240, p1241, p1242, p1243
        });
        PointF p1250 = new PointF(x10, y12), p1251 = new PointF(x10, y8), p1252 = new PointF(x35, y8), p1253 = new PointF(x14, y12);
        polygons.add(new PointF[]{
                p1250, p1251, p1252, p1253
        });
        // The three middle cells fill the space between the two slanted lines. Across the row
        // boundaries they are 2/3, 1/2, 1/3 and 1/6 of the width wide. At 1200 that is 800 at the
        // top edge, 600, 400 and 200 at the bottom.
        PointF p1260 = new PointF(x34, y10), p1261 = new PointF(x12, y11), p1262 = new PointF(x11, y11), p1263 = new PointF(x32, y10);
        polygons.add(new PointF[]{
                p1260, p1261, p1262, p1263
        });
        PointF p1270 = new PointF(x12, y11), p1271 = new PointF(x14, y12), p1272 = new PointF(x13, y12), p1273 = new PointF(x11, y11);
        polygons.add(new PointF[]{
                p1270, p1271, p1272, p1273
        });
        PointF p1280 = new PointF(x14, y12), p1281 = new PointF(x35, y8), p1282 = new PointF(x33, y8), p1283 = new PointF(x13, y12);
        polygons.add(new PointF[]{
                p1280, p1281, p1282, p1283
        });
        // The last group is added directly, not through DrawHelper, and no flags are set on it, so
        // it keeps CollageSection's starting values. Nothing follows, so no further list is
        // needed.
        cells.add(new CollageSection(polygons));
    }


}
