/*
 * Opens the crop screen on a 600x400 blank bitmap inside a plain activity and checks the
 * rectangles it reports through its callback. Each aspect button is pressed and confirmed in turn,
 * and the reported width-to-height ratio is compared with the expected one. Then a free-mode drag
 * of the top-left handle is checked in image pixels against the previous rectangle, and cancel is
 * checked to report null. Every callback result is appended to one list, so each check reads the
 * newest entry.
 */
package app.calrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import beautyroom.heart.crown.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Crop: each aspect mode and a corner drag give the crop rectangle in image pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropFragmentTest {

    /**
     * Builds a single-pointer event at view coordinates (x, y) with no meta state, delivers it
     * through the normal dispatch path and returns it to the event pool afterwards.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void cropFragmentReturnsTheRectangleOfEachAspectMode() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<int[]> crops = new ArrayList<>();
        CropFragment crop = new CropFragment();
        // A 600x400 source makes the full-image ratio 1.5, which is the first expected ratio.
        crop.setBitmap(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        crop.setCallback(new CropFragment.CropCallback() {
            @Override
            public void onCropped(int left, int top, int right, int bottom) {
                // Confirmed crops arrive as image-pixel corners; a cancel adds null instead, so
                // the last entry always reflects the latest outcome.
                crops.add(new int[]{left, top, right, bottom});
            }

            @Override
            public void onCancelled() {
                crops.add(null);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, crop).commitNow();

        // Button i and ratios[i] belong together: the loop presses the mode button, then OK, and
        // compares the reported shape with that ratio.
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11};
        float[] ratios = {600 / 400f, 1, 2, 0.5f, 1.5f, 2 / 3f, 4 / 3f, 0.75f, 0.8f, 5 / 7f, 16 / 9f};
        for (int mode = 0; mode < buttons.length; mode++) {
            host.findViewById(buttons[mode]).performClick();
            host.findViewById(R.id.button_ok).performClick();
            // The newest entry is the rectangle that the OK press just reported.
            int[] r = crops.get(crops.size() - 1);
            // For the first mode, a full 600x400 crop gives (600 - 0) / (400 - 0) = 1.5.
            float ratio = (r[2] - r[0]) / (float) (r[3] - r[1]);
            // The 0.03 tolerance absorbs rounding of the corners to whole pixels. For example,
            // 16:9 inside 600x400 is about 600x337.5, and rounding to 338 gives 1.775 against
            // 1.778.
            assertEquals("mode " + mode, ratios[mode], ratio, 0.03f);
            // Whatever the ratio, the rectangle must stay inside the 600x400 image.
            assertTrue(r[0] >= 0 && r[1] >= 0 && r[2] <= 600 && r[3] <= 400);
        }

        // free mode: dragging the top-left corner inwards crops from that corner
        host.findViewById(R.id.button1).performClick();
        // The rectangle reported last is the reference that the drag is measured against.
        int[] before = crops.get(crops.size() - 1);
        View view = crop.cropView;
        // The drag starts exactly on the on-screen top-left handle, so the view takes it as that
        // handle and not as a move of the whole box.
        float x = crop.cropView.topLeft.x, y = crop.cropView.topLeft.y;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 60, y + 40);
        touch(view, MotionEvent.ACTION_UP, x + 60, y + 40);
        host.findViewById(R.id.button_apply_action).performClick();
        int[] r = crops.get(crops.size() - 1);
        // The drag is in screen pixels, and dividing by the view's scale converts it to image
        // pixels. If scale were 0.5, a 60-pixel drag would move the left edge 120 image pixels.
        // The tolerance of 2 covers rounding.
        assertEquals(before[0] + 60 / crop.cropView.scale, r[0], 2);
        assertEquals(before[1] + 40 / crop.cropView.scale, r[1], 2);
        // Only the top-left corner was dragged, so the right and bottom edges must come back
        // unchanged.
        assertEquals(before[2], r[2]);
        assertEquals(before[3], r[3]);

        host.findViewById(R.id.button_cancel_action).performClick();
        // Cancelling goes through onCancelled, which the callback records as null.
        assertEquals(null, crops.get(crops.size() - 1));
    }
}
