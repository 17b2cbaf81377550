/*
 * Builds a fixed catalogue of collage templates for a previewW × previewH frame, all computed once
 * in the constructor. Each template is four polygons of three to six vertices that divide the
 * frame. The polygons are collected one by one in the working list sections. When a set of four is
 * done, it goes to the inherited cells list in one of two ways: as is through
 * DrawHelper.addSegmentToList, or wrapped in a CollageSection flagged enabled = false, optionally
 * given addCell entries, and passed to DrawHelper.addBlock. Each call returns the list the next
 * set is built in. The last set is wrapped and added to cells directly.
 */
package app.shapes;

import android.graphics.PointF;

import app.drawing.util.DrawHelper;
import collage.layout.CollageLayout;
import collage.layout.CollageSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields or methods of its own. All of its output lands in the inherited cells list
 * through the constructor's calls.
 */
public class PolygonLayout extends CollageLayout {
    /**
     * Every coordinate is a fixed fraction of previewW or previewH, so the polygons are in
     * absolute units for this one preview size; a different size needs a new instance. Nothing
     * checks the arguments. With previewW = 0 every x becomes 0 and all polygons collapse onto the
     * left edge, and negative sizes mirror the shapes.
     */
    public PolygonLayout(int previewW, int previewH) {
        // cells is replaced by a fresh empty list before the first helper receives it, so each
        // construction starts from nothing rather than appending to earlier content.
        cells = new ArrayList<>();
        new ArrayList<>();

        // Coordinates are float fractions of these values and are never rounded to whole units;
        // for example 0.579 × 400 gives 231.6.
        float w = previewW;
        float h = previewH;

        // Each group of polygons below becomes one layout entry in cells.
        List<PointF[]> sections = new ArrayList<>();

        // left and top always evaluate to zero (a size times 0.0f), so the frame spans x from 0 to
        // previewW and y from 0 to bot = previewH. centerX and centerY are exact halves, for
        // example 200 and 300 for a 400 × 600 preview.
        float right = w;
        float bot = h;
        float left = w * 0.0f;
        float top = h * 0.0f;
        float centerX = w * 0.5f;
        float centerY = h * 0.5f;

        // poly is pointed at a brand-new array before each add, so every entry in sections keeps
        // its own points. Writing into poly's elements instead of reassigning it would change the
        // polygon already stored in the list.
        PointF[] poly;

        // Plain 2 × 2 grid: quarters split at centerX and centerY, added top-left, bottom-left,
        // top-right, bottom-right. The starting vertex and direction differ from polygon to
        // polygon, so when editing a shape, match corners by coordinate, not by array index.
        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(centerX, centerY),
                new PointF(centerX, top),
                new PointF(left, top)};
        // Each add appends to the current group, and the group ends at the next DrawHelper call. A
        // polygon added after that call joins the following group instead.
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, top),
                new PointF(centerX, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, bot)};
        sections.add(poly);

        // The returned list, not the one passed in, becomes sections, so the next group is always
        // built in whatever list this call hands back. Without the assignment, the next polygons
        // would be added to the very list just given to cells.
        sections = DrawHelper.addSegmentToList(sections, cells);

        // Four axis-aligned rectangles whose cut lines don't line up and which overlap. Top-left
        // spans x 0 to 0.579w and y 0 to 0.567h, while top-right starts at x 0.478w, so for w =
        // 400 both cover x 191.2 to 231.6. The bottom pieces start at 0.493h and 0.426h, above the
        // top pieces' lower edges of 0.567h and 0.528h, so the rows overlap too.
        poly = new PointF[] {
                new PointF(left, h * 0.567f),
                new PointF(w * 0.579f, h * 0.567f),
                new PointF(w * 0.579f, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.647f, bot),
                new PointF(w * 0.647f, h * 0.493f),
                new PointF(left, h * 0.493f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.478f, h * 0.528f),
                new PointF(right, h * 0.528f),
                new PointF(right, top),
                new PointF(w * 0.478f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.443f, bot),
                new PointF(w * 0.443f, h * 0.426f),
                new PointF(right, h * 0.426f),
                new PointF(right, bot)};
        sections.add(poly);

        // Unlike the addSegmentToList groups, this one is wrapped in a CollageSection built from
        // the current sections list and flagged enabled = false before it is handed over.
        CollageSection section = new CollageSection(sections);
        section.enabled = false;
        // Four addCell calls into section.cells, one for each of the four polygons. The first
        // argument steps 0 to 3 and the second value is passed exactly as written. The entries are
        // added before addBlock receives the section, so they are in place by the time it does.
        DrawHelper.addCell(0, 90, section.cells);
        DrawHelper.addCell(1, 91, section.cells);
        DrawHelper.addCell(2, 92, section.cells);
        DrawHelper.addCell(3, 93, section.cells);

        // addBlock takes cells first and the wrapped section second, the reverse of
        // addSegmentToList's argument order. As with that call, its return value becomes the list
        // for the next group.
        sections = DrawHelper.addBlock(cells, section);

        // Same quadrant geometry as the first group. It differs only in being wrapped, disabled
        // and given the addCell values 86 to 89.
        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(centerX, centerY),
                new PointF(centerX, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, top),
                new PointF(centerX, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, bot)};
        sections.add(poly);

        // Reassigning section only rebinds the local variable. The previous CollageSection was
        // already passed to addBlock and is not touched by the steps that follow.
        section = new CollageSection(sections);
        section.enabled = false;
        DrawHelper.addCell(0, 86, section.cells);
        DrawHelper.addCell(1, 87, section.cells);
        DrawHelper.addCell(2, 88, section.cells);
        DrawHelper.addCell(3, 89, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Four equal rectangles, each 0.575 of the width and height, anchored at the four corners.
        // Neighbours overlap by 0.575 − 0.425 = 0.15 of the span, which is 60 on a 400-wide
        // preview, and all four cover the central square from 0.425 to 0.575 on both axes.
        poly = new PointF[] {
                new PointF(left, h * 0.575f),
                new PointF(w * 0.575f, h * 0.575f),
                new PointF(w * 0.575f, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.575f, bot),
                new PointF(w * 0.575f, h * 0.425f),
                new PointF(left, h * 0.425f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.425f, h * 0.575f),
                new PointF(right, h * 0.575f),
                new PointF(right, top),
                new PointF(w * 0.425f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.425f, bot),
                new PointF(w * 0.425f, h * 0.425f),
                new PointF(right, h * 0.425f),
                new PointF(right, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        // The second values are not ascending (74, 72, 73, 71). Each is bound to its first
        // argument within the same call, so keep each pair together when editing.
        DrawHelper.addCell(0, 74, section.cells);
        DrawHelper.addCell(1, 72, section.cells);
        DrawHelper.addCell(2, 73, section.cells);
        DrawHelper.addCell(3, 71, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Four hexagons meeting at the centre, split by four bent lines that each run from an edge
        // midpoint through a kink point to (centerX, centerY). For example, the top divider runs
        // (centerX, 0) → (0.4w, 0.26h) → centre, and both the first and second hexagons list that
        // same path. The kink points are one offset turned by quarter turns: (−0.1, −0.24), (0.24,
        // −0.1), (0.1, 0.24), (−0.24, 0.1) in units of w and h from the centre. A kink point
        // therefore has to be moved in both polygons that share it.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(centerX, top),
                new PointF(w * 0.4f, h * 0.26f),
                new PointF(centerX, centerY),
                new PointF(w * 0.26f, h * 0.6f),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, top),
                new PointF(right, top),
                new PointF(right, centerY),
                new PointF(w * 0.74f, h * 0.4f),
                new PointF(centerX, centerY),
                new PointF(w * 0.4f, h * 0.26f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(w * 0.74f, h * 0.4f),
                new PointF(right, centerY),
                new PointF(right, bot),
                new PointF(centerX, bot),
                new PointF(w * 0.6f, h * 0.74f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(w * 0.26f, h * 0.6f),
                new PointF(centerX, centerY),
                new PointF(w * 0.6f, h * 0.74f),
                new PointF(centerX, bot),
                new PointF(left, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        // This is the only group that sets border = true. It is also wrapped and disabled without
        // any addCell entries.
        section.border = true;
        sections = DrawHelper.addBlock(cells, section);

        // Two small corner rectangles plus two pentagons that share the diagonal edge from
        // (0.425w, 0.575h) to (0.575w, 0.425h). The corner rectangles end at 0.415w and 0.625h, or
        // start at 0.585w and end at 0.375h, so they stand apart from the pentagons by 0.01w
        // horizontally and 0.05h vertically.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.625f),
                new PointF(w * 0.415f, h * 0.625f),
                new PointF(w * 0.415f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(w * 0.585f, top),
                new PointF(w * 0.585f, h * 0.375f),
                new PointF(right, h * 0.375f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, top),
                new PointF(left, h * 0.575f),
                new PointF(w * 0.425f, h * 0.575f),
                new PointF(w * 0.575f, h * 0.425f),
                new PointF(w * 0.575f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.425f),
                new PointF(w * 0.575f, h * 0.425f),
                new PointF(w * 0.425f, h * 0.575f),
                new PointF(w * 0.425f, bot),
                new PointF(right, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        // The values pair up as 0, 0, 1, 1: the first two polygons share one second value and the
        // last two share another.
        DrawHelper.addCell(0, 0, section.cells);
        DrawHelper.addCell(1, 0, section.cells);
        DrawHelper.addCell(2, 1, section.cells);
        DrawHelper.addCell(3, 1, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Mirror arrangement of the previous group, with small rectangles in the top-left and
        // bottom-right corners. The two pentagons have parallel slanted edges, (0.4w, 0.45h) →
        // (0.6w, 0.6h) below and (0.4w, 0.4h) → (0.6w, 0.55h) above, which both rise 0.15h over
        // 0.2w and sit 0.05h apart.
        poly = new PointF[] {
                new PointF(left, h * 0.35f),
                new PointF(left, top),
                new PointF(w * 0.375f, top),
                new PointF(w * 0.375f, h * 0.35f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, bot),
                new PointF(w * 0.625f, bot),
                new PointF(w * 0.625f, h * 0.65f),
                new PointF(right, h * 0.65f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.45f),
                new PointF(w * 0.4f, h * 0.45f),
                new PointF(w * 0.6f, h * 0.6f),
                new PointF(w * 0.6f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(right, h * 0.55f),
                new PointF(w * 0.6f, h * 0.55f),
                new PointF(w * 0.4f, h * 0.4f),
                new PointF(w * 0.4f, top)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        // All four entries get the same second value, 0. The same geometry is repeated two groups
        // below with 1 instead.
        DrawHelper.addCell(0, 0, section.cells);
        DrawHelper.addCell(1, 0, section.cells);
        DrawHelper.addCell(2, 0, section.cells);
        DrawHelper.addCell(3, 0, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Same idea with other cut points. The top-left pentagon's slant runs from (0.375w,
        // 0.541h) to (0.625w, 0.375h) and the bottom-right one's from (0.375w, 0.625h) to (0.625w,
        // 0.459h). Both change by 0.166h over 0.25w, so they stay parallel. The corner rectangles
        // end at 0.675h and 0.325h.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.675f),
                new PointF(w * 0.375f, h * 0.675f),
                new PointF(w * 0.375f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(w * 0.625f, top),
                new PointF(w * 0.625f, h * 0.325f),
                new PointF(right, h * 0.325f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, top),
                new PointF(left, h * 0.541f),
                new PointF(w * 0.375f, h * 0.541f),
                new PointF(w * 0.625f, h * 0.375f),
                new PointF(w * 0.625f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.459f),
                new PointF(w * 0.625f, h * 0.459f),
                new PointF(w * 0.375f, h * 0.625f),
                new PointF(w * 0.375f, bot),
                new PointF(right, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        DrawHelper.addCell(0, 9, section.cells);
        DrawHelper.addCell(1, 9, section.cells);
        DrawHelper.addCell(2, 9, section.cells);
        DrawHelper.addCell(3, 9, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Same geometry as two groups up; only the addCell value (1 instead of 0) differs.
        poly = new PointF[] {
                new PointF(left, h * 0.35f),
                new PointF(left, top),
                new PointF(w * 0.375f, top),
                new PointF(w * 0.375f, h * 0.35f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, bot),
                new PointF(w * 0.625f, bot),
                new PointF(w * 0.625f, h * 0.65f),
                new PointF(right, h * 0.65f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.45f),
                new PointF(w * 0.4f, h * 0.45f),
                new PointF(w * 0.6f, h * 0.6f),
                new PointF(w * 0.6f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(right, h * 0.55f),
                new PointF(w * 0.6f, h * 0.55f),
                new PointF(w * 0.4f, h * 0.4f),
                new PointF(w * 0.4f, top)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        DrawHelper.addCell(0, 1, section.cells);
        DrawHelper.addCell(1, 1, section.cells);
        DrawHelper.addCell(2, 1, section.cells);
        DrawHelper.addCell(3, 1, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Three wrapped copies of the quadrant grid follow in a row, told apart only by their
        // addCell values 0, 1 and 9. Any change to the geometry has to be made in each copy for
        // them to stay alike.
        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(centerX, centerY),
                new PointF(centerX, top),
                new PointF(left, top)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(left, centerY)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, top),
                new PointF(centerX, top)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, bot)
        };
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        DrawHelper.addCell(0, 0, section.cells);
        DrawHelper.addCell(1, 0, section.cells);
        DrawHelper.addCell(2, 0, section.cells);
        DrawHelper.addCell(3, 0, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(centerX, centerY),
                new PointF(centerX, top),
                new PointF(left, top)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(left, centerY)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, top),
                new PointF(centerX, top)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, bot)
        };
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        DrawHelper.addCell(0, 1, section.cells);
        DrawHelper.addCell(1, 1, section.cells);
        DrawHelper.addCell(2, 1, section.cells);
        DrawHelper.addCell(3, 1, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(centerX, centerY),
                new PointF(centerX, top),
                new PointF(left, top)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(left, centerY)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, top),
                new PointF(centerX, top)
        };
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, bot)
        };
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;
        DrawHelper.addCell(0, 9, section.cells);
        DrawHelper.addCell(1, 9, section.cells);
        DrawHelper.addCell(2, 9, section.cells);
        DrawHelper.addCell(3, 9, section.cells);

        sections = DrawHelper.addBlock(cells, section);

        // Four vertical strips of equal width, split at 0.25w, centerX and 0.75w and running the
        // full height. Each strip's vertex list starts at its bottom-left corner.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.25f, bot),
                new PointF(w * 0.25f, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.25f, bot),
                new PointF(centerX, bot),
                new PointF(centerX, top),
                new PointF(w * 0.25f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(w * 0.75f, bot),
                new PointF(w * 0.75f, top),
                new PointF(centerX, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.75f, bot),
                new PointF(right, bot),
                new PointF(right, top),
                new PointF(w * 0.75f, top)};
        sections.add(poly);

        // This group, and the unwrapped ones after it, go to cells with no enabled flag and no
        // addCell entries.
        sections = DrawHelper.addSegmentToList(sections, cells);

        // Pinwheel of four quadrilaterals meeting at the centre. Each divider runs from the centre
        // to a point a third of the way along an edge: (0, h/3), (w/3, h), (w, 2h/3) and (2w/3,
        // 0). The literal 0 in the first vertex has the same value as left.
        poly = new PointF[] {
                new PointF(0, bot),
                new PointF(left, h * 0.3333333f),
                new PointF(centerX, centerY),
                new PointF(w * 0.3333333f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.3333333f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.6666667f),
                new PointF(centerX, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(w * 0.6666667f, top),
                new PointF(left, top),
                new PointF(left, h * 0.3333333f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, top),
                new PointF(right, top),
                new PointF(right, 0.66667f * h),
                new PointF(centerX, centerY)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Two inner points just off the centre, (0.5111w, 0.5333h) and (0.4889w, 0.4667h), nearly
        // mirror each other through it; for 400 × 600 they are (204.4, 320) and (195.6, 280). The
        // left pair of polygons meets along (0, 2h/3) → first point, and the right pair along
        // second point → (w, h/3). The vertices (w/3, 0) and (2w/3, h) are shared across the two
        // halves.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.6666667f),
                new PointF(w * 0.51110834f, h * 0.53333336f),
                new PointF(w * 0.6666667f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.51110834f, h * 0.53333336f),
                new PointF(w * 0.33333334f, top),
                new PointF(left, top),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.33333334f),
                new PointF(w * 0.4888892f, h * 0.46666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(w * 0.33333334f, top),
                new PointF(w * 0.4888892f, h * 0.46666667f),
                new PointF(right, h * 0.33333334f)};
        sections.add(poly);

        // From here on, wrapped groups get no addCell entries. They are only flagged enabled =
        // false before addBlock.
        section = new CollageSection(sections);
        section.enabled = false;

        sections = DrawHelper.addBlock(cells, section);

        // A slanted line from (w/3, 0) to (2w/3, h) bounds the left piece. Along it x = w/3 +
        // (w/3)(y/h), so at y = h/3 it is 4w/9 ≈ 0.4444w and at y = 2h/3 it is 5w/9 ≈ 0.5556w.
        // Those two values are the inner corners of the three stacked pieces on the right, which
        // keeps those pieces flush with the slant. Moving either end of the slant means
        // recomputing both values.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, top),
                new PointF(w * 0.33333334f, top),
                new PointF(w * 0.6666667f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.6666667f),
                new PointF(w * 0.5555558f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.6666667f),
                new PointF(right, h * 0.33333334f),
                new PointF(w * 0.44444168f, h * 0.33333334f),
                new PointF(w * 0.5555558f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(w * 0.33333334f, top),
                new PointF(w * 0.44444168f, h * 0.33333334f),
                new PointF(right, h * 0.33333334f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Corner-rectangle pattern with no spacing. The bottom-left rectangle's top at 0.625h
        // meets the top-left pentagon's base, and its right side at 0.375w meets the other
        // pentagon. The pentagons share the diagonal from (0.375w, 0.625h) to (0.625w, 0.375h), so
        // the four pieces tile the frame exactly.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.625f),
                new PointF(w * 0.375f, h * 0.625f),
                new PointF(w * 0.375f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(w * 0.625f, top),
                new PointF(w * 0.625f, h * 0.375f),
                new PointF(right, h * 0.375f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, top),
                new PointF(left, h * 0.625f),
                new PointF(w * 0.375f, h * 0.625f),
                new PointF(w * 0.625f, h * 0.375f),
                new PointF(w * 0.625f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.375f),
                new PointF(w * 0.625f, h * 0.375f),
                new PointF(w * 0.375f, h * 0.625f),
                new PointF(w * 0.375f, bot),
                new PointF(right, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;

        sections = DrawHelper.addBlock(cells, section);

        // Left-right mirror of the previous group: rectangles in the top-left and bottom-right
        // corners, and pentagons sharing the other diagonal, from (0.375w, 0.375h) to (0.625w,
        // 0.625h).
        poly = new PointF[] {
                new PointF(left, h * 0.375f),
                new PointF(left, top),
                new PointF(w * 0.375f, top),
                new PointF(w * 0.375f, h * 0.375f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, bot),
                new PointF(w * 0.625f, bot),
                new PointF(w * 0.625f, h * 0.625f),
                new PointF(right, h * 0.625f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.375f),
                new PointF(w * 0.375f, h * 0.375f),
                new PointF(w * 0.625f, h * 0.625f),
                new PointF(w * 0.625f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(right, h * 0.625f),
                new PointF(w * 0.625f, h * 0.625f),
                new PointF(w * 0.375f, h * 0.375f),
                new PointF(w * 0.375f, top)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;

        sections = DrawHelper.addBlock(cells, section);

        // 2 × 2 grid whose columns split at different heights: the left column at h/3 and the
        // right at 2h/3. The only full-length cut is x = centerX; for h = 600 the two row cuts are
        // at 200 and 400.
        poly = new PointF[] {
                new PointF(left, h * 0.33333334f),
                new PointF(centerX, h * 0.33333334f),
                new PointF(centerX, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(centerX, bot),
                new PointF(centerX, h * 0.33333334f),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.6666667f),
                new PointF(centerX, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.6666667f),
                new PointF(right, top),
                new PointF(centerX, top),
                new PointF(centerX, h * 0.6666667f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // The top row splits at 0.4167w (5/12) and the bottom row at 0.5417w (13/24), with one
        // horizontal cut at 0.4583h (11/24). On a 480 × 480 preview these are 200, 260 and 220.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.5416667f, bot),
                new PointF(w * 0.5416667f, h * 0.45833334f),
                new PointF(left, h * 0.45833334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.5416667f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.45833334f),
                new PointF(w * 0.5416667f, h * 0.45833334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.45833334f),
                new PointF(left, top),
                new PointF(w * 0.41666666f, top),
                new PointF(w * 0.41666666f, h * 0.45833334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.45833334f),
                new PointF(right, top),
                new PointF(w * 0.41666666f, top),
                new PointF(w * 0.41666666f, h * 0.45833334f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // One full-width band across the top down to 0.5833h, with three equal thirds below it.
        // For h = 600 the cut is at 350.
        poly = new PointF[] {
                new PointF(left, h * 0.5833333f),
                new PointF(left, top),
                new PointF(right, top),
                new PointF(right, h * 0.5833333f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.5833333f),
                new PointF(w * 0.33333334f, h * 0.5833333f),
                new PointF(w * 0.33333334f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.33333334f, bot),
                new PointF(w * 0.6666667f, bot),
                new PointF(w * 0.6666667f, h * 0.5833333f),
                new PointF(w * 0.33333334f, h * 0.5833333f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.5833333f),
                new PointF(w * 0.6666667f, h * 0.5833333f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // The previous layout flipped vertically: three equal columns on top down to 0.4167h, and
        // one full-width band below.
        poly = new PointF[] {
                new PointF(left, h * 0.41666666f),
                new PointF(w * 0.33333334f, h * 0.41666666f),
                new PointF(w * 0.33333334f, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.33333334f, h * 0.41666666f),
                new PointF(w * 0.6666667f, h * 0.41666666f),
                new PointF(w * 0.6666667f, top),
                new PointF(w * 0.33333334f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, h * 0.41666666f),
                new PointF(right, h * 0.41666666f),
                new PointF(right, top),
                new PointF(w * 0.6666667f, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.41666666f),
                new PointF(right, h * 0.41666666f),
                new PointF(right, bot)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Full-height left column out to 0.5833w; the right column is stacked in thirds, cut at
        // h/3 and 2h/3.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.5833333f, bot),
                new PointF(w * 0.5833333f, top),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.33333334f),
                new PointF(right, top),
                new PointF(w * 0.5833333f, top),
                new PointF(w * 0.5833333f, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.33333334f),
                new PointF(w * 0.5833333f, h * 0.33333334f),
                new PointF(w * 0.5833333f, h * 0.6666667f),
                new PointF(right, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.5833333f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.6666667f),
                new PointF(w * 0.5833333f, h * 0.6666667f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Opposite of the previous group: a full-height right column from 0.4167w, and the left
        // column stacked in thirds, listed bottom to top after the large piece.
        poly = new PointF[] {
                new PointF(w * 0.41666666f, top),
                new PointF(w * 0.41666666f, bot),
                new PointF(right, bot),
                new PointF(right, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.41666666f, bot),
                new PointF(w * 0.41666666f, h * 0.6666667f),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.41666666f, h * 0.6666667f),
                new PointF(w * 0.41666666f, h * 0.33333334f),
                new PointF(left, h * 0.33333334f),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.41666666f, h * 0.33333334f),
                new PointF(w * 0.41666666f, top),
                new PointF(left, top),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Uneven 2 × 2 grid with full-length cuts at x = 2w/3 and y = h/3, giving a wide short
        // piece, a wide tall piece, and two narrow pieces on the right.
        poly = new PointF[] {
                new PointF(w * 0.6666667f, h * 0.33333334f),
                new PointF(w * 0.6666667f, top),
                new PointF(left, top),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.6666667f, bot),
                new PointF(w * 0.6666667f, h * 0.33333334f),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.33333334f),
                new PointF(w * 0.6666667f, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, top),
                new PointF(right, top),
                new PointF(right, h * 0.33333334f),
                new PointF(w * 0.6666667f, h * 0.33333334f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Uneven grid the other way round, cut at x = w/3 and y = 2h/3, so the large piece sits
        // top-right.
        poly = new PointF[] {
                new PointF(w * 0.33333334f, h * 0.6666667f),
                new PointF(w * 0.33333334f, top),
                new PointF(left, top),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.33333334f, bot),
                new PointF(w * 0.33333334f, h * 0.6666667f),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.33333334f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.6666667f),
                new PointF(w * 0.33333334f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.33333334f, top),
                new PointF(right, top),
                new PointF(right, h * 0.6666667f),
                new PointF(w * 0.33333334f, h * 0.6666667f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Full-width band on top down to h/3. Below it are a block 2w/3 wide on the left and the
        // right third, split at 2h/3.
        poly = new PointF[] {
                new PointF(left, h * 0.33333334f),
                new PointF(left, top),
                new PointF(right, top),
                new PointF(right, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(w * 0.6666667f, bot),
                new PointF(w * 0.6666667f, h * 0.33333334f),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, bot),
                new PointF(right, bot),
                new PointF(right, h * 0.6666667f),
                new PointF(w * 0.6666667f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, h * 0.6666667f),
                new PointF(w * 0.6666667f, h * 0.33333334f),
                new PointF(right, h * 0.33333334f),
                new PointF(right, h * 0.6666667f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Half-turn image of the previous group: a full-width band at the bottom from 2h/3, a
        // block 2w/3 wide on the right, and the left third split at h/3.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.6666667f),
                new PointF(right, h * 0.6666667f),
                new PointF(right, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.6666667f),
                new PointF(right, top),
                new PointF(w * 0.33333334f, top),
                new PointF(w * 0.33333334f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.6666667f),
                new PointF(w * 0.33333334f, h * 0.6666667f),
                new PointF(w * 0.33333334f, h * 0.33333334f),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.33333334f, top),
                new PointF(w * 0.33333334f, h * 0.33333334f),
                new PointF(left, h * 0.33333334f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Full-width bands for the top and bottom quarters, with the middle half split at centerX.
        // The bottom band is listed first.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, h * 0.75f),
                new PointF(right, h * 0.75f),
                new PointF(right, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.25f),
                new PointF(left, top),
                new PointF(right, top),
                new PointF(right, h * 0.25f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.75f),
                new PointF(left, h * 0.25f),
                new PointF(centerX, h * 0.25f),
                new PointF(centerX, h * 0.75f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, h * 0.75f),
                new PointF(centerX, h * 0.25f),
                new PointF(right, h * 0.25f),
                new PointF(right, h * 0.75f)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Four triangles sharing the centre as apex, each standing on one edge of the frame: top,
        // right, bottom, left.
        poly = new PointF[] {
                new PointF(right, top),
                new PointF(centerX, centerY),
                new PointF(left, top)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, top),
                new PointF(right, bot),
                new PointF(centerX, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, bot),
                new PointF(left, bot),
                new PointF(centerX, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, top),
                new PointF(centerX, centerY)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;

        // Unlike most nearby groups, the triangle group is wrapped and disabled rather than passed
        // through addSegmentToList.
        sections = DrawHelper.addBlock(cells, section);

        // Four stripes parallel to the diagonal from (0, 0) to (w, h). The cut from (0, centerY)
        // to (centerX, h) and the one from (centerX, 0) to (w, centerY) both run h/2 over w/2, the
        // same slope as that diagonal, which the two middle pieces share. Corner triangles sit
        // bottom-left and top-right.
        poly = new PointF[] {
                new PointF(left, bot),
                new PointF(left, centerY),
                new PointF(centerX, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(left, top),
                new PointF(right, bot),
                new PointF(centerX, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, top),
                new PointF(centerX, top),
                new PointF(right, centerY),
                new PointF(right, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, top),
                new PointF(right, top),
                new PointF(right, centerY)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;

        sections = DrawHelper.addBlock(cells, section);

        // Two pentagons and two quadrilaterals around a central cut from (2w/3, h/3) to (w/3,
        // 2h/3). That cut passes through the centre and is shared by the first and third polygons.
        // The side cuts meet the top edge at 5w/12 and the bottom edge at 7w/12.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.41666666f, top),
                new PointF(w * 0.6666667f, h * 0.33333334f),
                new PointF(w * 0.33333334f, h * 0.6666667f),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.41666666f, top),
                new PointF(right, top),
                new PointF(right, h * 0.33333334f),
                new PointF(w * 0.6666667f, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, h * 0.33333334f),
                new PointF(right, h * 0.33333334f),
                new PointF(right, bot),
                new PointF(w * 0.5833333f, bot),
                new PointF(w * 0.33333334f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.6666667f),
                new PointF(w * 0.33333334f, h * 0.6666667f),
                new PointF(w * 0.5833333f, bot),
                new PointF(left, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;

        sections = DrawHelper.addBlock(cells, section);

        // The main diagonal from (0, 0) to (w, h) splits the frame. The upper-right half is cut
        // again from (2w/3, 0) to (w/3, h/3), and the lower-left half from (w/3, h) to (2w/3,
        // 2h/3), leaving a corner triangle and a larger quadrilateral on each side. The two halves
        // are half-turn images of each other; for example, the first triangle maps onto the third.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.6666667f, top),
                new PointF(w * 0.33333334f, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, top),
                new PointF(right, top),
                new PointF(right, bot),
                new PointF(w * 0.33333334f, h * 0.33333334f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, bot),
                new PointF(w * 0.33333334f, bot),
                new PointF(w * 0.6666667f, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.6666667f, h * 0.6666667f),
                new PointF(w * 0.33333334f, bot),
                new PointF(left, bot)};
        sections.add(poly);

        section = new CollageSection(sections);
        section.enabled = false;

        sections = DrawHelper.addBlock(cells, section);

        // A horizontal cut at centerY and a straight slanted cut from (5w/12, 0) through the
        // centre to (7w/12, h). Each half of the slant moves h/2 down and w/12 across, so the
        // three points are collinear. On a 480-wide preview the slant crosses the top at 200 and
        // the bottom at 280.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.41666666f, top),
                new PointF(centerX, centerY),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(w * 0.5833333f, bot),
                new PointF(left, bot),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.41666666f, top),
                new PointF(right, top),
                new PointF(right, centerY),
                new PointF(centerX, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(centerX, centerY),
                new PointF(right, centerY),
                new PointF(right, bot),
                new PointF(w * 0.5833333f, bot)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Two cuts cross at the centre. One is the slant from (5w/12, 0) to (7w/12, h) used above.
        // The other runs from (0, 7h/12) through the centre to (w, h/3) and bends there, because
        // its halves drop h/12 and h/6.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.41666666f, top),
                new PointF(centerX, centerY),
                new PointF(left, h * 0.5833333f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.41666666f, top),
                new PointF(right, top),
                new PointF(right, h * 0.33333334f),
                new PointF(centerX, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(right, h * 0.33333334f),
                new PointF(right, bot),
                new PointF(w * 0.5833333f, bot),
                new PointF(centerX, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.5833333f),
                new PointF(centerX, centerY),
                new PointF(w * 0.5833333f, bot),
                new PointF(left, bot)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Four tilted horizontal bands. The cuts meet the left edge at h/6, h/2 and 2h/3 and the
        // right edge at h/4, 5h/12 and 5h/6. For h = 600 that is 100, 300, 400 on the left and
        // 150, 250, 500 on the right, so the second band narrows from 200 to 100 while the third
        // widens from 100 to 250.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(right, top),
                new PointF(right, h * 0.25f),
                new PointF(left, 0.16666667f * h)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, 0.16666667f * h),
                new PointF(right, h * 0.25f),
                new PointF(right, h * 0.41666666f),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(right, h * 0.41666666f),
                new PointF(right, h * 0.8333333f),
                new PointF(left, h * 0.6666667f)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, h * 0.6666667f),
                new PointF(right, h * 0.8333333f),
                new PointF(right, bot),
                new PointF(left, bot)};
        sections.add(poly);

        sections = DrawHelper.addSegmentToList(sections, cells);

        // Top and bottom halves, each cut by a parallel slant: from (2w/3, 0) to (w/3, centerY)
        // above, and from (2w/3, centerY) to (w/3, h) below.
        poly = new PointF[] {
                new PointF(left, top),
                new PointF(w * 0.6666667f, top),
                new PointF(w * 0.33333334f, centerY),
                new PointF(left, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, top),
                new PointF(right, top),
                new PointF(right, centerY),
                new PointF(w * 0.33333334f, centerY)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(w * 0.6666667f, centerY),
                new PointF(right, centerY),
                new PointF(right, bot),
                new PointF(w * 0.33333334f, bot)};
        sections.add(poly);

        poly = new PointF[] {
                new PointF(left, centerY),
                new PointF(w * 0.6666667f, centerY),
                new PointF(w * 0.33333334f, bot),
                new PointF(left, bot)};
        sections.add(poly);

        // The final group is wrapped and added to cells directly, skipping both DrawHelper calls
        // and leaving enabled at whatever CollageSection's constructor sets. Nothing is added to
        // sections afterwards, so no returned list is needed.
        cells.add(new CollageSection(sections));
    }
}
