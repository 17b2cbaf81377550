/*
 * Robolectric tests that open the slim-body editor on a generated gradient photo and drive it as a
 * user would. Each test first calls launch, which fills the shared photo, controller and activity
 * fields. It then opens a tool with menu, shapes it with drag and seek, and commits with click on
 * the apply button. Results are checked by comparing pixels of activity.currentBitmap with the
 * in-memory photo, and by checking the history ids and files through assertCommitted. The editor
 * loads and saves on other threads, so every wait goes through waitFor, which keeps idling the
 * main looper until the condition holds.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.garreza.photo.widgets.imageview.ScaleImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.imageutil.AppState;
import beautyroom.heart.crown.editor.R;
import lib.editor.core.feature.tools.color.SkinColorTool;

/** The slim-body editor as the home screen opens it: a photo path, its tools, history, save and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlimBodyActivityTest {
    /**
     * At 120 by 160 the gradient stays inside 0..255: red is 2x, reaching 238 at x = 119, and
     * green is y*3/2, reaching 238 at y = 159. Both rise with every step, so a pixel moved by one
     * place always changes a channel.
     */
    private static final int W = 120, H = 160;
    /**
     * Kept so the recreate test can rebuild the same activity, which replaces the activity field.
     */
    private ActivityController<SlimBodyActivity> controller;
    private SlimBodyActivity activity;
    /**
     * The reference for every pixel check. PNG at quality 100 is lossless, so the file the editor
     * loads holds these exact colours.
     */
    private Bitmap photo;

    /** A photo of our own: red grows to the right, green downward, so any moved pixel shows. */
    private SlimBodyActivity launch(boolean hairColor) throws Exception {
        photo = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // For example, pixel (50, 80) is rgb(100, 120, 100).
                photo.setPixel(x, y, Color.rgb(x * 2, y * 3 / 2, 100));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlimBodyActivity.class)
                .putExtra("path", file.getPath()).putExtra("orientationImage", 0).putExtra("HairColor", hairColor);
        // setup() runs create, start and resume, but the picture still loads in the background,
        // hence the wait below.
        controller = Robolectric.buildActivity(SlimBodyActivity.class, intent).setup();
        activity = controller.get();
        // Before the adapter exists and the view has a width, menu clicks would find no view
        // holder and drag could not map points.
        waitFor(() -> activity.menuAdapter != null && activity.scaleImage.getWidth() > 0);
        return activity;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. Each pass sleeps 10 ms so background threads can progress, then
        // runs whatever they posted to the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void menu(int index) {
        // Throws NullPointerException if the item is not laid out, which launch's wait rules out.
        // The checks after the click require the tool to open at once: not busy and top bar
        // hidden.
        activity.menuRecycler.findViewHolderForAdapterPosition(index).itemView.performClick();
        assertFalse(activity.busy);
        assertEquals(View.GONE, activity.topUtils.getVisibility());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click handler posted before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void seek(int progress) {
        ((SeekBar) activity.findViewById(R.id.seekbarTool)).setProgress(progress);
    }

    /** A finger drag over the picture, from (x0, y0) to (x1, y1) in picture pixels. */
    private void drag(float x0, float y0, float x1, float y1) {
        // Every event carries a downTime of time, so the eleven points and the UP form one
        // gesture.
        ScaleImage view = activity.scaleImage;
        long time = SystemClock.uptimeMillis();
        // Eleven points at tenths of the way. drag(50, 80, 80, 80) touches x = 50, 53, ... 80, and
        // equal ends give a tap at one spot.
        for (int i = 0; i <= 10; i++) {
            float[] point = {x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10};
            // Touch events are in view coordinates, so each picture pixel is mapped through the
            // view's matrix first.
            view.matrix.mapPoints(point);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, point[0], point[1], 0));
            if (i == 10) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_UP, point[0], point[1], 0));
            }
        }
    }

    private int current(int x, int y) {
        return activity.currentBitmap.getPixel(x, y);
    }

    /** The step is the current and last in the history, the tool is closed, and the step's file holds the picture. */
    private void assertCommitted(int step) throws InterruptedException {
        // Equal current and last ids mean nothing is left to redo.
        assertEquals(step, activity.currentId);
        assertEquals(step, activity.lastId);
        assertNull(activity.currentTool);
        assertEquals(View.VISIBLE, activity.topUtils.getVisibility());
        assertSame(activity.currentBitmap, activity.scaleImage.bitmap);
        File file = new File(activity.getFilesDir(), "main_" + step + ".png");
        // The file is written in the background. While half written, decoding can give null or
        // throw, so both count as not ready.
        waitFor(() -> {
            try {
                return BitmapFactory.decodeFile(file.getPath()) != null;
            } catch (RuntimeException stillBeingWritten) {
                return false;
            }
        });
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(activity.currentBitmap.getHeight(), saved.getHeight());
        // Samples every seventh row of column 67 (W / 2 + 7) rather than the whole picture.
        // Heights are compared first because the height tool changes them.
        for (int y = 0; y < saved.getHeight(); y += 7) {
            assertEquals(current(W / 2 + 7, y), saved.getPixel(W / 2 + 7, y));
        }
    }

    @Test
    public void refinePushesThePictureAlongTheDrag() throws Exception {
        launch(false);
        menu(0);
        // A rightward drag along row 80 makes x = 72 show content from further left, so its red
        // drops. Row 130 lies outside the brush and must not change.
        drag(50, 80, 80, 80);
        click(R.id.btnToolApply);
        assertCommitted(1);
        assertTrue(Color.red(current(72, 80)) < Color.red(photo.getPixel(72, 80)));
        assertEquals(photo.getPixel(72, 130), current(72, 130));
    }

    @Test
    public void enhanceSwellsTheChosenArea() throws Exception {
        launch(false);
        menu(1);
        // A zero-length drag marks the centre at (60, 100). After the swell the centre keeps its
        // colour, while nearby points show content from nearer the centre: less red at x = 70 and
        // less green at y = 110.
        drag(60, 100, 60, 100);
        seek(100);
        click(R.id.btnToolApply);
        assertCommitted(1);
        assertEquals(photo.getPixel(60, 100), current(60, 100));
        assertTrue(Color.red(current(70, 100)) < Color.red(photo.getPixel(70, 100)));
        assertTrue(Color.green(current(60, 110)) < Color.green(photo.getPixel(60, 110)));
        assertEquals(photo.getPixel(70, 40), current(70, 40));
    }

    @Test
    public void heightStretchesTheBandAndTheHeightGrows() throws Exception {
        launch(false);
        menu(2);
        // At 50 the picture grows by 36 rows, from 160 to 196. Row 60 lies above the stretched
        // band, and the old last row 159 becomes the new last row 195.
        seek(50);
        click(R.id.btnToolApply);
        assertCommitted(1);
        assertEquals(W, activity.currentBitmap.getWidth());
        assertEquals(H + 36, activity.currentBitmap.getHeight());
        assertEquals(photo.getPixel(30, 60), current(30, 60));
        assertEquals(photo.getPixel(30, H - 1), current(30, H + 35));
    }

    @Test
    public void waistSqueezesTheBandTowardItsMiddle() throws Exception {
        launch(false);
        menu(3);
        // At 0 the band narrows toward x = 60. Left of the middle, x = 40 shows content from
        // further left (less red), and x = 80 shows content from further right (more red). Row 20
        // is outside the band.
        seek(0);
        click(R.id.btnToolApply);
        assertCommitted(1);
        assertTrue(Color.red(current(40, 68)) < Color.red(photo.getPixel(40, 68)));
        assertTrue(Color.red(current(80, 68)) > Color.red(photo.getPixel(80, 68)));
        assertEquals(photo.getPixel(40, 20), current(40, 20));
    }

    @Test
    public void hipsWidenTheBandBetweenTheDraggedLines() throws Exception {
        launch(false);
        menu(4);
        // The drag from y 112 to 140 sets the band. Widening makes x = 40 show content from nearer
        // the middle (more red), while rows 70 and 150 outside it stay put.
        drag(60, 112, 60, 140);
        seek(100);
        click(R.id.btnToolApply);
        assertCommitted(1);
        assertTrue(Color.red(current(40, 130)) > Color.red(photo.getPixel(40, 130)));
        assertEquals(photo.getPixel(40, 70), current(40, 70));
        assertEquals(photo.getPixel(40, 150), current(40, 150));
    }

    @Test
    public void skinColourTintsThePaintedAreaKeepingLightAndShade() throws Exception {
        launch(false);
        menu(5);
        // Erasing over unpainted skin leaves the shown picture as the photo. Only the later draw
        // pass along row 50, x 30 to 90, paints.
        click(R.id.btnSkinErase);
        drag(30, 50, 90, 50);
        assertEquals(photo.getPixel(60, 50), activity.scaleImage.bitmap.getPixel(60, 50));
        click(R.id.btnSkinDraw);
        drag(30, 50, 90, 50);
        click(R.id.btnToolApply);
        assertCommitted(1);
        int dark = current(30, 50), light = current(90, 50);
        assertNotEquals(photo.getPixel(30, 50), dark);
        // The photo's blue is a constant 100, so a blue that differs from x = 30 to x = 90 can
        // only come from the tint following the photo's lightness.
        assertTrue(Color.red(dark) < Color.red(light) && Color.blue(dark) < Color.blue(light));
        assertEquals(photo.getPixel(60, 120), current(60, 120));
    }

    @Test
    public void hairColourModeTintsAPaintedAreaAndSaveOpensTheShareScreen() throws Exception {
        // With HairColor true the home menu is hidden, the title changes and the colour tool is
        // already open.
        launch(true);
        assertEquals(View.GONE, activity.findViewById(R.id.containerMenuHome).getVisibility());
        assertEquals("Hair Color", ((TextView) activity.findViewById(R.id.txt_slim_body_title)).getText().toString());
        assertTrue(activity.currentTool instanceof SkinColorTool);
        drag(40, 100, 80, 100);
        // Saving here does not close the tool, yet it still records step 1. The share screen
        // receives the saved file's path in KEY_CHOOSE.
        click(R.id.mShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(1, activity.currentId);
        assertTrue(activity.currentTool instanceof SkinColorTool);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("KEY_CHOOSE"));
        assertNotEquals(photo.getPixel(60, 100), saved.getPixel(60, 100));
        int hair = AppState.hairColors[1];
        // The red-over-blue check on the saved pixel only means something because preset 1 is
        // itself redder than blue.
        assertTrue(Color.red(hair) > Color.blue(hair) && Color.red(saved.getPixel(60, 100)) > Color.blue(saved.getPixel(60, 100)));
        assertEquals(photo.getPixel(60, 20), saved.getPixel(60, 20));
    }

    @Test
    public void undoAndRedoStepThroughTheHistory() throws Exception {
        launch(false);
        menu(1);
        drag(60, 100, 60, 100);
        seek(100);
        click(R.id.btnToolApply);
        assertCommitted(1);
        int first = current(70, 100);
        menu(3);
        seek(0);
        click(R.id.btnToolApply);
        assertCommitted(2);
        int second = current(40, 68);

        // Undo to step 1 is awaited, because it reads main_1.png in the background. Undo to 0 is
        // checked without waiting, so it must finish within the click and the looper idle.
        click(R.id.mUndoButton);
        waitFor(() -> activity.currentId == 1);
        assertEquals(first, current(70, 100));
        assertEquals(photo.getPixel(40, 68), current(40, 68));
        click(R.id.mUndoButton);
        assertEquals(0, activity.currentId);
        assertEquals(photo.getPixel(70, 100), current(70, 100));
        click(R.id.mRedoButton);
        waitFor(() -> activity.currentId == 1);
        click(R.id.mRedoButton);
        waitFor(() -> activity.currentId == 2);
        assertEquals(second, current(40, 68));
        assertSame(activity.currentBitmap, activity.scaleImage.bitmap);

        View before = activity.findViewById(R.id.mBefore);
        // Holding the before button shows originalBitmap, and lifting the finger puts
        // currentBitmap back.
        before.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertSame(activity.originalBitmap, activity.scaleImage.bitmap);
        before.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(activity.currentBitmap, activity.scaleImage.bitmap);
    }

    /** A rotation keeps the edited picture and its history; without its original the editor closes instead of hanging. */
    @Test
    public void aRecreatedEditorRestoresItsEditsOrClosesWithoutItsOriginal() throws Exception {
        launch(false);
        menu(3);
        seek(0);
        click(R.id.btnToolApply);
        assertCommitted(1);
        int edited = current(40, 68);
        File original = new File(activity.getFilesDir(), "original.png");
        // Restoring after a recreate needs original.png, so the test waits until it decodes.
        waitFor(() -> BitmapFactory.decodeFile(original.getPath()) != null);

        // recreate() builds a new activity instance, so the field must be replaced.
        activity = controller.recreate().get();
        waitFor(() -> activity.menuAdapter != null && activity.currentBitmap != null);
        assertEquals(1, activity.currentId);
        assertEquals(edited, current(40, 68));
        assertSame(activity.currentBitmap, activity.scaleImage.bitmap);

        assertTrue(original.delete());
        activity = controller.recreate().get();
        waitFor(activity::isFinishing);
    }

    @Test
    public void backClosesAToolThenAsksBeforeDiscarding() throws Exception {
        launch(false);
        menu(3);
        seek(0);
        // The first back drops the unapplied waist change: the id stays 0 and the pixel stays the
        // photo's.
        activity.onBackPressed();
        assertNull(activity.currentTool);
        assertEquals(0, activity.currentId);
        assertEquals(photo.getPixel(40, 68), current(40, 68));
        assertEquals(View.VISIBLE, activity.topUtils.getVisibility());

        // The second back only opens a dialog. Finishing happens after its positive button is
        // pressed and the looper runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
