/*
 * Checks collage templates by their geometry and by how they draw. CollageLayout.create is run for
 * every photo count from 1 to 15 and createTemplate for 1 to 9, in a 720x720 and a 600x900 frame;
 * each section's polygons must cover the photos, be distinct arrays, have three or more points and
 * stay inside the frame. Shape cells are drawn on a Robolectric canvas whose recorded path paints
 * show erasing through TextEffect.clearMode and strokes in the colour and width held in
 * TextEffect's static fields. Those statics are shared between tests and reset after each one.
 */
package collage.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import app.drawing.base.TextEffect;
import app.path.model.CropOverlay;

import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * TextEffect.strength and state are static, so a value set by one test would otherwise be seen
     * by the next; after each test they return to 0 and white.
     */
    @After
    public void resetBorder() {
        TextEffect.strength = 0;
        TextEffect.state = Color.WHITE;
    }

    /** Every photo count the picker offers (1..15) and the free layouts (1..9), in a square and a tall frame. */
    @Test
    public void everyTemplateFitsItsFrameHoldsEachPhotoAndUsesRegisteredShapes() {
        // Each pair is width then height: a square frame and one taller than it is wide.
        for (int[] frame : new int[][]{{720, 720}, {600, 900}}) {
            int w = frame[0], h = frame[1];
            for (int n = 1; n <= 15; n++) {
                CollageLayout layout = CollageLayout.create(context, n, w, h, false);
                assertFalse("templates for " + n, layout.cells.isEmpty());
                // the picker shows cellIdTable[n - 1] and opens the template at the tapped position
                assertTrue("thumbnails for " + n, CollageLayout.cellIdTable[n - 1].length <= layout.cells.size());
                for (CollageSection section : layout.cells) {
                    assertFits(section, n, w, h);
                    for (GridPosition position : section.cells) {
                        // A position's row selects a polygon of its section and its col selects an
                        // entry of TextEffect.effects, so both must be in range and the shape
                        // registered.
                        assertTrue(position.row >= 0 && position.row < section.polygons.size());
                        assertNotNull("shape " + position.col, TextEffect.effects[position.col]);
                    }
                }
            }
            for (int n = 1; n <= 9; n++) {
                CollageLayout free = CollageLayout.createTemplate(n, w, h);
                // A free layout is a single section holding all of the photo cells.
                assertEquals(1, free.cells.size());
                assertFits(free.cells.get(0), n, w, h);
            }
        }
    }

    private static void assertFits(CollageSection section, int photos, int w, int h) {
        // At least one polygon per photo; more are allowed.
        assertTrue("a cell for each of " + photos + " photos", section.polygons.size() >= photos);
        // HashSet compares PointF arrays by identity, so this checks that no polygon array is
        // listed twice, not that the coordinates differ.
        assertEquals("each cell its own polygon", section.polygons.size(), new HashSet<>(section.polygons).size());
        for (PointF[] polygon : section.polygons) {
            assertTrue(polygon.length >= 3);
            for (PointF p : polygon) {
                // Half a pixel of slack on each side lets rounding pass: in a 720-wide frame x =
                // 720.4 is accepted and x = 720.6 fails.
                assertTrue(p + " in " + w + "x" + h, p.x >= -0.5f && p.y >= -0.5f && p.x <= w + 0.5f && p.y <= h + 0.5f);
            }
        }
    }

    /** A shape cell (CropOverlay of shape type 5) masks its photo with the registered shape and draws its border. */
    @Test
    public void aShapeCellMasksItsPhotoWithTheShapeAndDrawsTheBorder() {
        int size = 400;
        // Section 1 of the one-photo templates; its first position supplies the polygon row and
        // the shape id for the cell.
        CollageSection section = CollageLayout.create(context, 1, size, size, false).cells.get(1);
        GridPosition position = section.cells.get(0);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        CropOverlay cell = new CropOverlay(section.polygons.get(position.row), photo, null, 0, 0, false,
                position.row, false, null, null, size, section.isBorder(), position.col, size, size, false);

        // Set before drawing, they are the border width and colour that the stroke count below
        // looks for.
        TextEffect.strength = 6;
        TextEffect.state = Color.RED;
        Canvas canvas = new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // drawImageAndShadow is given the count returned by canvas.save(); the canvas ending at
        // the count from before that save shows it undoes that save as well as its own.
        int start = canvas.getSaveCount();
        cell.drawImageAndShadow(canvas, size, size, canvas.save(), true, false, true);

        assertEquals(start, canvas.getSaveCount());
        // enabled is off again after drawing.
        assertFalse(TextEffect.enabled);
        int paths = drawn.getPathPaintHistoryCount(), clears = 0, borders = 0;
        for (int i = 0; i < paths; i++) {
            Paint paint = drawn.getDrawnPathPaint(i);
            if (paint.getXfermode() == TextEffect.clearMode) clears++;
            if (paint.getStyle() == Paint.Style.STROKE && paint.getColor() == Color.RED && paint.getStrokeWidth() == 6) borders++;
        }
        // Some but not all path draws use the clear mode: the mask erases and the other paths
        // fill.
        assertTrue("the mask erases the shape's place and then fills it", clears > 0 && clears < paths);
        assertTrue("the border takes the picked colour and width", borders > 0);
    }

    /** Each registered shape erases on the mask pass, only strokes in the border colour on the outline pass, and leaves the canvas state as it found it. */
    @Test
    public void everyShapeDrawsAndRestoresTheCanvas() {
        // Null entries are skipped, so the ids in the table can have gaps.
        for (int id = 0; id < TextEffect.effects.length; id++) {
            TextEffect effect = TextEffect.effects[id];
            if (effect == null) continue;
            Canvas canvas = new Canvas(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
            ShadowLegacyCanvas drawn = Shadow.extract(canvas);
            int start = canvas.getSaveCount();
            // The mask pass, with true as its last argument; it must record at least one path
            // drawn with clearMode.
            effect.draw(canvas, 100, 80, 10, 5, true);
            boolean erases = false;
            for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
                erases |= drawn.getDrawnPathPaint(i).getXfermode() == TextEffect.clearMode;
            }
            assertTrue("shape " + id, erases);
            TextEffect.state = Color.RED;
            TextEffect.strength = 3;
            // The history length before the outline pass, so the loop below checks only the paints
            // that drawBase adds.
            int fills = drawn.getPathPaintHistoryCount();
            effect.drawBase(canvas, 100, 80, 10, 5, false);
            for (int i = fills; i < drawn.getPathPaintHistoryCount(); i++) {
                Paint outline = drawn.getDrawnPathPaint(i);
                // Empty paths may carry any paint; each non-empty one must be a red stroke.
                assertTrue("shape " + id + " outlines only", drawn.getDrawnPath(i).isEmpty()
                        || outline.getStyle() == Paint.Style.STROKE && outline.getColor() == Color.RED);
            }
            assertEquals("shape " + id, start, canvas.getSaveCount());
            assertFalse(TextEffect.enabled);
            assertTrue("shape " + id, drawn.getPathPaintHistoryCount() > 0);
        }
    }
}
