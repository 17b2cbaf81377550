/*
 * Opens each effect screen on a four-coloured 400x600 picture, inside a host that offers one
 * fragment container, wired up the way its editor opens it. The test then drives it with taps,
 * seek bars and synthetic finger strokes, and checks the state that the screen and its drawing
 * view expose. Every callback result (bitmaps, finished flags, "closed") goes into one ordered
 * list. Later assertions index that list, so the order of saves and closes in each test matters.
 * Layout and drawing run only when frame() is called, so steps that need laid-out rows or drawn
 * strokes call it first.
 */
package app.calrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.view.StickerHelper;
import app.sticker.view.StickerView;
import beautyroom.heart.crown.editor.R;

import com.garreza.photo.activity.CutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
        /**
         * Sets the app theme before super.onCreate, so the fragments' views are inflated with the
         * app's styles and attributes.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // Gives the container the id that the effect fragments are added to by add().
            container.setId(R.id.motion_fragment_container);
            setContentView(container);
        }
    }

    private Host host;
    /**
     * Holds, in call order, every value that a callback hands back: result bitmaps, booleans from
     * finish/close callbacks and the string "closed".
     */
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
                // Pixels are stored row by row at y * width + x, and the quarter is picked by
                // comparing against 200 and 300. For example (x=250, y=100) is GREEN and (x=50,
                // y=450) is BLUE.
                pixels[y * width + x] = y < height / 2 ? (x < width / 2 ? Color.RED : Color.GREEN) : (x < width / 2 ? Color.BLUE : Color.YELLOW);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private void add(Fragment fragment, String tag) {
        // The commit is not immediate, so idle() runs the queued transaction and the fragment's
        // view exists when add() returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container, fragment, tag).commitAllowingStateLoss();
        idle();
    }

    private void idle() {
        // Runs every task queued on the paused main looper, including posted UI work and fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out and draws one frame, as the device does after each change. */
    private void frame() {
        idle();
        View root = host.getWindow().getDecorView();
        // Drawing the whole decor view into a bitmap of its own size runs each view's onDraw, as a
        // real frame would.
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
            // Each move goes 50 right and 10 down. From (60, 60) it visits (110, 70), (160, 80)
            // and (210, 90), and the finger lifts at that last point.
            touch(view, MotionEvent.ACTION_MOVE, x + 50 * i, y + 10 * i);
            // Drawing between moves lets views that turn touch points into paint on draw record
            // each segment.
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
            // A pixel counts as painted when its alpha is above zero, so the count starts at 0 on
            // a transparent overlay.
            painted += Color.alpha(pixel) > 0 ? 1 : 0;
        }
        return painted;
    }

    private static File save(Bitmap result) throws Exception {
        File file = File.createTempFile("effect", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the result as PNG must succeed and produce a file, which shows the bitmap is
            // usable as a saved picture.
            assertTrue(result.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    private void click(RecyclerView list, int position) {
        // Rows have view holders only after a layout pass; without the frame,
        // findViewHolderForAdapterPosition would return null for the row.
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
        // Position 1 selects the second folder's stamps, which become brushMode 1.
        brushes.brushList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imv_item_sticker_frame).performClick();
        assertEquals(1, brushes.brushAdapter.selectedPosition);
        assertEquals(1, brushes.brushView.brushMode);
        // The paint layer is empty before any stroke, so the count after the stroke shows the
        // stroke alone put paint down.
        assertEquals(0, paintedPixels(brushes.brushView.paintBitmap));
        stroke(brushes.brushView, 60, 60);
        assertTrue(paintedPixels(brushes.brushView.paintBitmap) > 0);

        // tab 1: the eraser and its own size bar
        brushes.tabLayout.getTabAt(1).select();
        assertTrue(brushes.brushView.eraserMode);
        assertEquals(View.VISIBLE, brushes.eraserLayout.getVisibility());
        brushes.eraserSizeSeekBar.setProgress(30);
        assertEquals(30f, brushes.brushView.getStrokeWidth(), 0f);
        // The eraser size is written to preferences as well as applied to the view, and
        // loadSizePref reads it back.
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
            // Position 0 in the colour list is the picker, so list position p holds list_colors[p
            // - 1]. Clicking position 2 on tab 2 therefore selects list_colors[1].
            assertEquals(Color.parseColor(host.getResources().getStringArray(R.array.list_colors)[tab - 1]), brushes.brushView.brushColor);
            // Each tab draws on its own row: y is 180, 220 and 260 for tabs 2, 3 and 4.
            stroke(brushes.brushView, 60, 100 + 40 * tab);
        }

        // the list's first entry opens the colour picker; its OK button sets the brush colour
        frame();
        brushes.brushList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPicker).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picker is confirmed without any change, and the colour it hands back is white.
        assertEquals(Color.WHITE, brushes.brushView.brushColor);

        host.findViewById(R.id.btnSave_brush).performClick();
        Bitmap result = (Bitmap) results.get(0);
        // Save hands back the brush view's own source bitmap object, not a separate copy, and at
        // the source's width.
        assertSame(brushes.brushView.getSourceBitmap(), result);
        assertEquals(brushes.sourceBitmap.getWidth(), result.getWidth());
        assertTrue(save(result).length() > 0);
        host.findViewById(R.id.btnBack_brush).performClick();
        // The close callback comes after the save, so it is the second recorded result.
        assertEquals("closed", results.get(1));
    }
    /**
     * The blur/eraser and echo callbacks record a delivered bitmap or the finished flag in the
     * shared results list.
     */
    private BlurEraserFragment.EditorCallback editorCallback() {
        return new BlurEraserFragment.EditorCallback() {
            @Override
            public void applyBitmap(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void setFinished(boolean finished) {
                results.add(finished);
            }
        };
    }

    /**
     * The motion and glitch callbacks record the ready bitmap, or the completed flag on finishing,
     * in the same list.
     */
    private MotionFragment.CropCallback cropCallback() {
        return new MotionFragment.CropCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onFinished(boolean completed) {
                results.add(completed);
            }
        };
    }

    /** BlurEraserFragment opened as EditorController.showBlurFragment and the frame editor open it. */
    private BlurEraserFragment openBlurEraser(String mode) {
        BlurEraserFragment fragment = BlurEraserFragment.newInstance(mode);
        fragment.setListener(editorCallback());
        fragment.setOriginalBitmap(picture());
        add(fragment, "blur_fragment");
        frame();
        return fragment;
    }

    @Test
    public void colourSplashBrushesColourBackWithUndoRedoAndSaves() throws Exception {
        BlurEraserFragment splash = openBlurEraser("colorSplash");
        // The "colorSplash" mode gives a single tab, hides the option row and leaves blur off.
        assertEquals("Color Splash", splash.headerText.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.optionLayout).getVisibility());
        assertEquals(1, splash.tabLayout.getTabCount());
        assertFalse(splash.editorView.blurEnabled);
        View undo = host.findViewById(R.id.btn_eraser_undo_cut);
        View redo = host.findViewById(R.id.btn_eraser_redo_cut);
        assertFalse(undo.isEnabled());

        // the brush panel starts in eraser mode: a stroke paints the colour back and can be undone and redone
        stroke(splash.editorView, 100, 300);
        // One stroke leaves two history entries, the state before it and the state after it, with
        // the index on the second. Undo moves the index to 0 and redo moves it back to 1.
        assertEquals(2, splash.editorView.undoHistory.size());
        assertTrue(undo.isEnabled());
        undo.performClick();
        frame();
        assertEquals(0, splash.editorView.undoIndex);
        assertTrue(redo.isEnabled());
        redo.performClick();
        frame();
        assertEquals(1, splash.editorView.undoIndex);

        host.findViewById(R.id.btnSave).performClick();
        Bitmap result = (Bitmap) results.get(0);
        assertEquals(splash.originalBitmap.getWidth(), result.getWidth());
        // Both checks together show that originalBitmap is fitted to the screen width, not the
        // 400-pixel picture. That width is 360dp at xhdpi, or 720 pixels.
        assertEquals(host.getWindowManager().getDefaultDisplay().getWidth(), result.getWidth());
        assertTrue(save(result).length() > 0);
        host.findViewById(R.id.btnBack).performClick();
        // Back reports setFinished(false) after the earlier applyBitmap, so it is the second
        // entry.
        assertEquals(false, results.get(1));
    }

    /** Brushing the colour splash past its 15-step history still lets undo step back and redo step forward. */
    @Test
    public void colourSplashUndoAndRedoWorkPastTheHistoryCap() {
        BlurEraserFragment splash = openBlurEraser("colorSplash");
        assertEquals(1, splash.editorView.getMode());
        // one draw per stroke: Robolectric's canvas doubles a drawn bitmap's description on every draw
        for (int i = 0; i < 15; i++) {
            touch(splash.editorView, MotionEvent.ACTION_DOWN, 100, 100 + 20 * i);
            touch(splash.editorView, MotionEvent.ACTION_MOVE, 200, 120 + 20 * i);
            touch(splash.editorView, MotionEvent.ACTION_UP, 250, 130 + 20 * i);
            splash.editorView.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        // After 15 strokes the history holds 14 entries, and the index sits on the last one (size
        // - 1).
        assertEquals(14, splash.editorView.undoHistory.size());
        assertEquals(13, splash.editorView.undoIndex);
        host.findViewById(R.id.btn_eraser_undo_cut).performClick();
        frame();
        // A single undo moves one step back from the last entry, and redo is then available to
        // return to it.
        assertEquals(12, splash.editorView.undoIndex);
        View redo = host.findViewById(R.id.btn_eraser_redo_cut);
        assertTrue(redo.isEnabled());
        redo.performClick();
        frame();
        assertEquals(13, splash.editorView.undoIndex);
    }

    @Test
    public void blurBackgroundTogglesBrushesAndApplies() {
        BlurEraserFragment blur = openBlurEraser("blur");
        // "blur" mode adds a second tab for the blur radius and turns blur on in the editor view.
        assertEquals(2, blur.tabLayout.getTabCount());
        assertTrue(blur.editorView.blurEnabled);

        // the blur tab sets the blur radius of the background
        blur.tabLayout.getTabAt(1).select();
        frame();
        SeekBar radius = host.findViewById(R.id.seekbar_blur_cut);
        radius.setProgress(20);
        frame();
        blur.tabLayout.getTabAt(0).select();
        frame();

        // the toggle swaps which side is blurred and tells the brush panel
        List<Intent> toggles = new ArrayList<>();
        // Listens on the app's local broadcast channel for the action that the toggle sends to the
        // brush panel.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                toggles.add(intent);
            }
        }, new android.content.IntentFilter("toggle-broadcastintent"));
        host.findViewById(R.id.btn_toggle).performClick();
        idle();
        // The first press switches the view to mode 2 and broadcasts isToggle true. Each default
        // passed to getBooleanExtra is the opposite of the expected value, so a missing extra
        // fails the check.
        assertEquals(2, blur.editorView.getMode());
        assertTrue(toggles.get(0).getBooleanExtra("isToggle", false));
        host.findViewById(R.id.btn_toggle).performClick();
        idle();
        assertEquals(1, blur.editorView.getMode());
        assertFalse(toggles.get(1).getBooleanExtra("isToggle", true));

        stroke(blur.editorView, 100, 300);
        host.findViewById(R.id.btnSave).performClick();
        Bitmap result = (Bitmap) results.get(0);
        // The applied result has the height of originalBitmap, the fitted picture the editor works
        // on.
        assertEquals(blur.originalBitmap.getHeight(), result.getHeight());
    }

    /** Draws a closed lasso of 16 points around (cx, cy) on the motion screen's drawing view. */
    private void lasso(View view, float cx, float cy) {
        for (int i = 0; i <= 16; i++) {
            // i runs from 0 to 16 inclusive, so point 16 repeats point 0 and closes the loop. On
            // an 80-pixel radius, i = 4 gives angle π/2, at (cx, cy + 80).
            double angle = Math.PI * 2 * i / 16;
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, (float) (cx + 80 * Math.cos(angle)), (float) (cy + 80 * Math.sin(angle)));
        }
        // The finger lifts inside the circle, so the lift adds no new edge to the outline.
        touch(view, MotionEvent.ACTION_UP, cx + 60, cy + 10);
        frame();
    }

    @Test
    public void motionLassoesASubjectCopiesItAndApplies() throws Exception {
        // as EditorController.showMotionFragment opens it from the home screen
        MotionFragment motion = MotionFragment.newInstance();
        motion.setListener(cropCallback());
        motion.setBitmap(picture());
        motion.setMode(123);
        add(motion, "motion_fragment");
        frame();
        // Opening the screen prompts with the draw toast, and the footer stays hidden until a
        // lasso exists.
        assertEquals(host.getString(R.string.toast_draw), ShadowToast.getTextOfLatestToast());
        View footer = host.findViewById(R.id.footer);
        assertEquals(View.INVISIBLE, footer.getVisibility());

        // apply before a lasso only asks for one
        host.findViewById(R.id.button_apply_action).performClick();
        // Without a lasso, apply delivers nothing to the callback.
        assertTrue(results.isEmpty());

        lasso(motion.drawView, 200, 200);
        assertTrue(motion.drawView.isCropped());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnEraser).getVisibility());
        // Seek bar progress 3 sets both the shown count and the number of copies the drawing view
        // makes.
        motion.seekBar.setProgress(3);
        assertEquals("3", ((TextView) host.findViewById(R.id.tvCount)).getText().toString());
        assertEquals(3, motion.drawView.imageCount);

        // the eraser opens the cut screen on the lassoed part; its result replaces the copies' picture
        host.findViewById(R.id.btnEraser).performClick();
        // The eraser starts the cut screen for a result and writes the lassoed part to a private
        // file before starting it.
        Intent cut = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(999, cut.getIntExtra("from", 0));
        assertTrue(host.getFileStreamPath("tmp191119").exists());
        // Feeding back RESULT_OK runs the fragment's result handling, after which the drawing view
        // holds a cropped bitmap.
        shadowOf(host).receiveResult(cut, Activity.RESULT_OK, new Intent().putExtra("bitmap", ""));
        assertNotNull(motion.drawView.getCroppedBitmap());

        host.findViewById(R.id.button_apply_action).performClick();
        Bitmap result = (Bitmap) results.get(0);
        // The applied picture keeps the source's width.
        assertEquals(motion.sourceBitmap.getWidth(), result.getWidth());
        assertTrue(save(result).length() > 0);

        // reset drops the lasso; cancel leaves without a result
        host.findViewById(R.id.btnReset).performClick();
        assertFalse(motion.drawView.isCropped());
        assertEquals(View.INVISIBLE, footer.getVisibility());
        host.findViewById(R.id.button_cancel_action).performClick();
        // Cancel reports onFinished(false), recorded after the applied bitmap.
        assertEquals(false, results.get(1));
    }

    @Test
    public void echoRepeatsAStickerCyclesModesAndApplies() {
        FrameLayout stickers = new FrameLayout(host);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The sticker carries a 100x150 copy of the test picture, and the listener is attached to
        // the layout it sits in.
        StickerView sticker = new StickerView(host, Bitmap.createScaledBitmap(picture(), 100, 150, false), null, icon, icon, 7, null);
        sticker.setTextAndStickerSelectedListner(StickerHelper.createViewListener(stickers));
        stickers.addView(sticker);
        // as the frame editor opens echo on the selected sticker
        EchoFragment echo = new EchoFragment();
        echo.setSource(sticker.getSavedStickerBitmap(), new android.graphics.Matrix(), sticker);
        echo.setResultCallback(editorCallback());
        add(echo, "echoFragment");
        assertNotNull(echo.echoView);
        // The echo view starts in mode 21. Each press of button1 moves to the next mode and shows
        // a "mode : n" toast, giving 1 and then 2.
        assertEquals(21, echo.echoView.getMode());

        host.findViewById(R.id.button1).performClick();
        assertEquals(1, echo.echoView.getMode());
        assertEquals("mode : 1", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.button1).performClick();
        assertEquals(2, echo.echoView.getMode());

        // (the copies are drawn 100 ms later through matrices, which Robolectric's default canvas does not
        // rasterise: on this host the drawing stays empty, so the test stops before that pass)
        host.findViewById(R.id.btnSave).performClick();
        // Save hands back the echo view's own bitmap object.
        assertSame(echo.echoView.getBitmap(), results.get(0));
        host.findViewById(R.id.btnBack).performClick();
        assertEquals(false, results.get(1));
    }

    @Test
    public void eachGlitchEffectRendersAndSaves() throws Exception {
        // as the frame editor opens its glitch tool
        GlitchFragment glitch = new GlitchFragment();
        Bitmap source = picture();
        glitch.setBitmap(source);
        glitch.setCallback(cropCallback());
        add(glitch, "glitch_fragment");
        frame();
        // The list shows 16 filters, one per entry in modes below.
        assertEquals(16, glitch.filterAdapter.getItemCount());

        // modes[i] is the glitch view mode that list position i selects, so mode numbers are not
        // contiguous: 7, 8, 12 and 15 are absent.
        int[] modes = {0, 1, 2, 3, 4, 5, 6, 9, 10, 11, 13, 14, 16, 17, 18, 19};
        for (int i = 0; i < modes.length; i++) {
            // Scrolling first makes the row's holder exist before click() looks it up.
            glitch.filterList.scrollToPosition(i);
            click(glitch.filterList, i);
            frame();
            assertEquals(GlitchFragment.VISIBLE_FILTER_NAMES[i], modes[i], glitch.glitchView.mode);
            // Only the filter at position 4 hides the strength bar.
            assertEquals(i == 4 ? View.GONE : View.VISIBLE, glitch.seekBar.getVisibility());
            // the swirl starts at its own strength, the others at the fragment's
            assertEquals(i == 5 ? 52 : 15, glitch.seekBar.getProgress());
            host.findViewById(R.id.btnSave_glitch).performClick();
            Bitmap result = (Bitmap) results.get(results.size() - 1);
            // Every filter saves a picture of the source's exact size, and the filter name in the
            // message identifies a failing one.
            assertEquals(GlitchFragment.VISIBLE_FILTER_NAMES[i], source.getWidth(), result.getWidth());
            assertEquals(source.getHeight(), result.getHeight());
        }
        assertTrue(save((Bitmap) results.get(0)).length() > 0);

        // "none" shows the picture as it is
        host.findViewById(R.id.imvNone).performClick();
        frame();
        host.findViewById(R.id.btnSave_glitch).performClick();
        // With "none", save hands back the source bitmap object itself.
        assertSame(source, results.get(results.size() - 1));
        host.findViewById(R.id.btnBack_glitch).performClick();
        // Back reports onFinished(false) as the newest entry.
        assertEquals(false, results.get(results.size() - 1));
    }

    /** Glitch's slices on a short picture (400x240) at the starting odd strength draw and save a picture of its height. */
    @Test
    public void glitchSlicesOnAShortPictureDrawAndSave() {
        GlitchFragment glitch = new GlitchFragment();
        glitch.setBitmap(Bitmap.createScaledBitmap(picture(), 400, 240, false));
        glitch.setCallback(cropCallback());
        add(glitch, "glitch_fragment");
        // The slice filter is found by its shown name instead of a fixed position.
        int slices = java.util.Arrays.asList(GlitchFragment.VISIBLE_FILTER_NAMES).indexOf("Glitch");
        glitch.filterList.scrollToPosition(slices);
        click(glitch.filterList, slices);
        assertEquals(13, glitch.glitchView.mode);
        // The strength starts odd, which is the case this short picture exercises.
        assertEquals(1, glitch.seekBar.getProgress() % 2);
        frame();
        host.findViewById(R.id.btnSave_glitch).performClick();
        // The saved slices keep the 240-pixel height of the short picture.
        assertEquals(240, ((Bitmap) results.get(0)).getHeight());
    }
}
