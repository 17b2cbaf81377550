package app.calrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import beautyroom.heart.crown.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Each effect fragment opened on a picture of our own the way its caller opens it, used, and its result handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectFragmentsTest {
    /** A plain host with one fragment container, as the editors give each effect. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.motion_fragment_container);
            setContentView(container);
        }
    }

    private Host host;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** A 400x600 picture of our own: four coloured quarters. */
    static Bitmap picture() {
        int width = 400, height = 600;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = y < height / 2 ? (x < width / 2 ? Color.RED : Color.GREEN) : (x < width / 2 ? Color.BLUE : Color.YELLOW);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void add(Fragment fragment, String tag) {
        host.getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container, fragment, tag).commitAllowingStateLoss();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out and draws one frame, as the device does after each change. */
    private void frame() {
        idle();
        View root = host.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger stroke from (x, y) to the right, a frame drawn after each step. */
    private void stroke(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 3; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + 50 * i, y + 10 * i);
            view.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        touch(view, MotionEvent.ACTION_UP, x + 150, y + 30);
        frame();
    }

    private static int paintedPixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int painted = 0;
        for (int pixel : pixels) {
            painted += Color.alpha(pixel) > 0 ? 1 : 0;
        }
        return painted;
    }

    private static File save(Bitmap result) throws Exception {
        File file = File.createTempFile("effect", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(result.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    private void click(RecyclerView list, int position) {
        frame();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void paintWithEachBrushTabAndSave() throws Exception {
        // as the frame editor opens its brush tool
        BrushFragment brushes = BrushFragment.newInstance();
        brushes.setCallback(new BrushFragment.BrushCallback() {
            @Override
            public void onSave(Bitmap result) {
                results.add(result);
            }

            @Override
            public void onClose() {
                results.add("closed");
            }
        });
        brushes.setSourceBitmap(picture());
        add(brushes, "brushFragment");
        frame();

        // tab 0: stamp brushes, one per folder of assets/brushes; the second folder's stamps are opaque squares
        assertEquals(2, brushes.brushAdapter.getItemCount());
        frame();
        brushes.brushList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imv_item_sticker_frame).performClick();
        assertEquals(1, brushes.brushAdapter.selectedPosition);
        assertEquals(1, brushes.brushView.brushMode);
        assertEquals(0, paintedPixels(brushes.brushView.paintBitmap));
        stroke(brushes.brushView, 60, 60);
        assertTrue(paintedPixels(brushes.brushView.paintBitmap) > 0);

        // tab 1: the eraser and its own size bar
        brushes.tabLayout.getTabAt(1).select();
        assertTrue(brushes.brushView.eraserMode);
        assertEquals(View.VISIBLE, brushes.eraserLayout.getVisibility());
        brushes.eraserSizeSeekBar.setProgress(30);
        assertEquals(30f, brushes.brushView.getStrokeWidth(), 0f);
        assertEquals(30, brushes.loadSizePref());
        stroke(brushes.brushView, 60, 200);

        // tabs 2 to 4: line, dot and glow take their colour from the colour list
        int[] modes = {2, 3, 4};
        for (int tab = 2; tab <= 4; tab++) {
            brushes.tabLayout.getTabAt(tab).select();
            assertFalse(brushes.brushView.eraserMode);
            assertEquals(modes[tab - 2], brushes.brushView.brushMode);
            assertSame(brushes.colorAdapter, brushes.brushList.getAdapter());
            click(brushes.brushList, tab);
            assertEquals(Color.parseColor(host.getResources().getStringArray(R.array.list_colors)[tab - 1]), brushes.brushView.brushColor);
            stroke(brushes.brushView, 60, 100 + 40 * tab);
        }

        // the list's first entry opens the colour picker; its OK button sets the brush colour
        frame();
        brushes.brushList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPicker).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, brushes.brushView.brushColor);

        host.findViewById(R.id.btnSave_brush).performClick();
        Bitmap result = (Bitmap) results.get(0);
        assertSame(brushes.brushView.getSourceBitmap(), result);
        assertEquals(brushes.sourceBitmap.getWidth(), result.getWidth());
        assertTrue(save(result).length() > 0);
        host.findViewById(R.id.btnBack_brush).performClick();
        assertEquals("closed", results.get(1));
    }
}
