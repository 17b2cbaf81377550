package app.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A sticker added to an editor's sticker container, edited the way the editor's handles and tools edit it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerEditTest {
    private FragmentActivity activity;
    private FrameLayout container;
    private StickerView sticker;
    private final List<String> events = new ArrayList<>();

    /** A 100x100 sticker of our own: an opaque red square on a transparent ground, its right half blue. */
    static Bitmap stickerPicture() {
        int[] pixels = new int[100 * 100];
        for (int y = 20; y < 80; y++) {
            for (int x = 20; x < 80; x++) {
                pixels[y * 100 + x] = x < 50 ? Color.RED : Color.BLUE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 100, 0, 0, 100, 100);
        return bitmap;
    }

    @Before
    public void addSticker() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // as the frame editor adds a picked sticker
        sticker = new StickerView(activity, stickerPicture(), null, icon, icon, 7, null);
        sticker.setTextAndStickerSelectedListner(StickerHelper.createViewListener(container));
        sticker.setStickerViewEditModeListener(new StickerView.EditModeListener() {
            @Override
            public void onStickerCopied(Bitmap bitmap, Matrix matrix) {
                events.add("copied");
            }

            @Override
            public void onStickerDeselected(StickerView stickerView) {
                events.add("deselected");
            }

            @Override
            public void onStickerSelected(StickerView stickerView) {
                events.add("selected");
            }
        });
        container.addView(sticker);
        render();
    }

    private void render() {
        sticker.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    /** Screen position of a point in the sticker's own coordinates. */
    private float[] onScreen(float x, float y) {
        float[] point = {x, y};
        sticker.getStickerData().getMatrix().mapPoints(point);
        return point;
    }

    private void touch(View view, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(View view, float[] from, float[] to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4});
            render();
        }
        touch(view, MotionEvent.ACTION_UP, to);
        render();
    }

    private void tapCentre() {
        float[] centre = onScreen(50, 50);
        touch(sticker, MotionEvent.ACTION_DOWN, centre);
        touch(sticker, MotionEvent.ACTION_UP, centre);
        render();
    }

    @Test
    public void stickerIsMovedScaledRotatedAndFlipped() {
        tapCentre();
        assertTrue(sticker.getViewSelected());
        assertTrue(events.contains("selected"));

        float[] before = onScreen(50, 50);
        drag(sticker, before, new float[]{before[0] + 40, before[1] + 60});
        float[] moved = onScreen(50, 50);
        assertEquals(before[0] + 40, moved[0], 1f);
        assertEquals(before[1] + 60, moved[1], 1f);

        // the bottom-right handle turns and scales the sticker about its centre
        float scale = sticker.getScale();
        float[] corner = onScreen(sticker.borderRect.right, sticker.borderRect.bottom);
        float[] centre = onScreen(50, 50);
        drag(sticker, corner, new float[]{centre[0] + (corner[0] - centre[0]) * 1.5f, centre[1] + (corner[1] - centre[1]) * 1.5f});
        assertEquals(scale * 1.5f, sticker.getScale(), scale * 0.1f);
        float[] centreAfter = onScreen(50, 50);
        assertEquals(centre[0], centreAfter[0], 2f);
        float[] start = onScreen(sticker.borderRect.right, sticker.borderRect.bottom);
        drag(sticker, start, new float[]{centre[0] - (start[1] - centre[1]), centre[1] + (start[0] - centre[0])});
        assertNotEquals(0f, sticker.getRotation(sticker.getStickerData().getMatrix()), 0.5f);

        // the bottom-left handle mirrors the picture
        Bitmap unflipped = sticker.sourceBitmap;
        float[] flipHandle = onScreen(sticker.borderRect.left, sticker.borderRect.bottom);
        touch(sticker, MotionEvent.ACTION_DOWN, flipHandle);
        touch(sticker, MotionEvent.ACTION_UP, flipHandle);
        assertNotSame(unflipped, sticker.sourceBitmap);
    }

    @Test
    public void stickerIsSkewedByDraggingACorner() {
        tapCentre();
        // as the frame editor opens the skew tool on the selected sticker
        QuadTransformView skew = new QuadTransformView(activity, sticker, sticker.getSavedStickerBitmap());
        container.addView(skew);
        skew.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        float[] topLeft = onScreen(0, 0);
        float[] target = onScreen(-20, 10);
        drag(skew, topLeft, target);
        float[] dst = sticker.getDst2();
        assertEquals(-20f, dst[0], 2f);
        assertEquals(10f, dst[1], 2f);
        assertEquals(100f, dst[2], 0.01f);
        assertSame(skew.resultBitmap, skew.getSourceBitmap());
    }

    @Test
    public void stickerTransparencyBlurMotionBlurAndFocalZoomChangeItsPixels() {
        Bitmap plain = sticker.getSavedStickerBitmap();
        assertSame(sticker.sourceBitmap, plain);

        sticker.setBitmapAlpha(100);
        assertEquals(100, sticker.drawPaint.getAlpha());

        sticker.setBlurSticker(6);
        Bitmap blurred = sticker.getSavedStickerBitmap();
        // the square's edge is soft: a pixel outside it takes some colour, one inside loses some
        assertTrue(Color.alpha(blurred.getPixel(18, 50)) > 0);
        assertTrue(Color.alpha(blurred.getPixel(21, 50)) < 255);
        assertEquals(Color.RED, blurred.getPixel(35, 50));

        sticker.setBlurSticker(0);
        sticker.setMotionBlur(20f, 0f);
        Bitmap motion = sticker.getSavedStickerBitmap();
        // horizontal smear: red and blue mix across the vertical border, the top edge stays sharp
        int mixed = motion.getPixel(50, 50);
        assertTrue(Color.red(mixed) > 0 && Color.blue(mixed) > 0);
        assertEquals(0, Color.alpha(motion.getPixel(35, 15)));

        sticker.setFocalZoom(80, 80);
        Bitmap zoomed = sticker.getSavedStickerBitmap();
        assertEquals(0f, sticker.getMotionBlurDistance(), 0f);
        // copies zoomed about the centre push the square's corner outwards
        assertTrue(Color.alpha(zoomed.getPixel(17, 17)) > 0);
        assertEquals(Color.alpha(plain.getPixel(50, 50)), Color.alpha(zoomed.getPixel(50, 50)));
    }
    @Test
    public void stickerIsErasedWithUndoAndRedo() {
        tapCentre();
        // as the frame editor opens its sticker eraser over the selected sticker
        EraserView eraser = new EraserView(activity, sticker);
        eraser.setBitmapAlpha(sticker.getBitmapAlpha());
        List<String> state = new ArrayList<>();
        eraser.setUndoRedoStageChangeListener(new EraserView.UndoRedoListener() {
            @Override
            public void onUndoUnavailable() {
                state.add("no undo");
            }

            @Override
            public void onRedoAvailable() {
                state.add("redo");
            }

            @Override
            public void onRedoUnavailable() {
                state.add("no redo");
            }

            @Override
            public void onUndoAvailable() {
                state.add("undo");
            }
        });
        container.addView(eraser);
        eraser.setSizeEraser(20);
        Canvas screen = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        eraser.draw(screen);
        Bitmap original = eraser.getSourceBitmap();

        float[] from = onScreen(20, 50);
        float[] to = onScreen(80, 50);
        touch(eraser, MotionEvent.ACTION_DOWN, from);
        touch(eraser, MotionEvent.ACTION_MOVE, to);
        eraser.draw(screen);
        touch(eraser, MotionEvent.ACTION_UP, to);
        eraser.draw(screen);
        assertEquals("undo", state.get(state.size() - 1));
        assertEquals(2, eraser.undoStack.size());
        Bitmap erased = eraser.getSourceBitmap();
        assertNotSame(original, erased);

        state.clear();
        eraser.undo();
        assertEquals(java.util.Arrays.asList("no undo", "redo"), state);
        assertSame(original, eraser.getSourceBitmap());
        state.clear();
        eraser.redo();
        assertEquals(java.util.Arrays.asList("undo", "no redo"), state);
        assertEquals(2, eraser.undoStack.size());

        // done: the sticker takes the erased picture, as the editor hands it back
        sticker.setBitmapSticker(eraser.getSourceBitmap());
        assertEquals(100, sticker.sourceBitmap.getWidth());
    }
}
