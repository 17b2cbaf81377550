/*
 * Robolectric tests drive CutActivity through synthetic touches, seek bars, tabs and button
 * clicks, then inspect the started intents, result codes and image files it leaves behind. Each
 * case opens the screen with an intent built by caller, draws a square lasso mapped through the
 * static CutActivity.imageMatrix, and presses save. waitForNext polls the main looper until the
 * activity finishes or starts another screen. The eraser and blur tests also read fields of
 * EraserView and CropView directly, so those fields must stay reachable from this package.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import beautyroom.heart.crown.editor.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.sticker.listener.CropView;
import app.sticker.listener.EraserView;

/** Cut-out: the lasso cut saved where each caller expects it, the eraser with undo/redo, the edge blur. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CutActivityTest {

    /**
     * A uniform opaque bitmap, so any cut or erase shows up against a single known colour.
     */
    static Bitmap photo(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        return bitmap;
    }

    /**
     * Both down time and event time are now, with no meta state; dispatchTouchEvent sends the
     * event through the view's normal touch path, and the event is recycled because obtain takes
     * it from a shared pool.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Writes a 400x300 photo with a red 100x100 square at x 150..249, y 100..199; an existing file
     * is overwritten, which is how the tests reset tmp191119 between cases.
     */
    static File writePhoto(File file) throws Exception {
        Bitmap bitmap = photo(400, 300);
        for (int y = 100; y < 200; y++) {
            for (int x = 150; x < 250; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The screen draws the view, as a frame would after each change. */
    static void frame(View view) {
        // Idling runs the posted main-thread tasks before drawing; the view must already be laid
        // out, because createBitmap throws on a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static View canvasView(CutActivity cut) {
        // The canvas is re-read on each call because switching tools replaces the first child of
        // R.id.linear with a different view.
        View view = ((ViewGroup) cut.findViewById(R.id.linear)).getChildAt(0);
        frame(view);
        return view;
    }

    /**
     * One stroke is down, a midpoint move, an end move and up, then a redraw; for example
     * (300,300) to (420,340) moves through (360,320).
     */
    static void stroke(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        frame(view);
    }

    /** Opens the cut screen as a caller does and draws a lasso round the subject (a 200x200 box on the canvas). */
    static CutActivity openAndLasso(Intent intent) {
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        View view = canvasView(cut);
        // The corners are in image coordinates, 260..460 by 170..370, so 200 wide and 200 tall;
        // mapPoints turns them into screen positions, and this 200 is the width the saved cuts are
        // checked against.
        float[] box = {260, 170, 460, 370};
        CutActivity.imageMatrix.mapPoints(box);
        touch(view, MotionEvent.ACTION_DOWN, box[0], box[1]);
        touch(view, MotionEvent.ACTION_MOVE, box[2], box[1]);
        touch(view, MotionEvent.ACTION_MOVE, box[2], box[3]);
        touch(view, MotionEvent.ACTION_MOVE, box[0], box[3]);
        // Lifting at the first corner closes the lasso into a square.
        touch(view, MotionEvent.ACTION_UP, box[0], box[1]);
        // Draws one more frame so the closed lasso is rendered before save is pressed.
        canvasView(cut);
        return cut;
    }

    static void save(CutActivity cut) throws InterruptedException {
        cut.findViewById(R.id.btnSave).performClick();
        waitForNext(cut);
    }

    static void waitForNext(CutActivity cut) throws InterruptedException {
        // Polls at most 250 times at 20 ms, about five seconds, without failing on timeout; peek
        // leaves the started intent in place for the later getNextStartedActivity.
        for (int i = 0; i < 250 && !cut.isFinishing() && shadowOf(cut).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Intent caller(int from, File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutActivity.class);
        // For 0 the extra is left out entirely, which is how the home-screen case is opened.
        if (from != 0) {
            intent.putExtra("from", from);
        }
        if (photo != null) {
            // With no photo, no path is passed; the cases that do this first write tmp191119
            // themselves.
            intent.putExtra("path", photo.getAbsolutePath()).putExtra("orientationImage", 0);
        }
        return intent;
    }

    static Bitmap decode(String path) {
        // The path is the failure message, so a missing file names itself.
        assertTrue(path, new File(path).isFile());
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void lassoCutIsSavedWhereEachCallerExpectsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File picked = writePhoto(new File(app.getCacheDir(), "picked.png"));
        // tmp191119 sits in the app's private files directory, the same place every save below is
        // checked.
        File tmp = app.getFileStreamPath("tmp191119");

        // home "cut to share": a PNG in the output folder (the app's start makes it), then the share screen
        new File(Environment.getExternalStorageDirectory(), "PhotoEditor").mkdirs();
        CutActivity cut = openAndLasso(caller(0, picked));
        save(cut);
        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        String shared = next.getStringExtra("KEY_CHOOSE");
        assertTrue(shared.startsWith(Environment.getExternalStorageDirectory() + "/PhotoEditor/"));
        // A width of 200 equals the lasso box width, so the cut is cropped to the lasso bounds.
        assertEquals(200, decode(shared).getWidth());
        assertTrue(cut.isFinishing());

        // home cut-edit of a shop background: tmp191119, then the frame editor
        cut = openAndLasso(caller(-3, picked).putExtra("shop", true).putExtra("typeItem", "background").putExtra("package", "sea"));
        save(cut);
        next = shadowOf(cut).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), next.getComponent().getClassName());
        // The from value -3 is passed on to the frame editor as fromFrame.
        assertEquals(-3, next.getIntExtra("fromFrame", 0));
        assertEquals("sea", next.getStringExtra("package"));
        assertTrue(decode(tmp.getPath()).getWidth() > 0);
        assertTrue(cut.isFinishing());

        // frame editor's cut button: tmp191119 and RESULT_OK
        tmp.delete();
        cut = openAndLasso(caller(-2, picked));
        save(cut);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        assertEquals(200, decode(tmp.getPath()).getWidth());

        // home cut after the crop step: the cropped image is tmp191119, the cut goes back there and is shared
        writePhoto(tmp);
        cut = openAndLasso(caller(-5, null));
        save(cut);
        next = shadowOf(cut).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), next.getComponent().getClassName());
        // For this caller the shared path is tmp191119 itself, not a new PNG.
        assertEquals(tmp.getPath(), next.getStringExtra("KEY_CHOOSE"));
        assertEquals(200, decode(tmp.getPath()).getWidth());

        // home cut photo after the crop step: a PNG in the output folder, then a background is picked for the frame editor
        writePhoto(tmp);
        cut = openAndLasso(caller(-4, null));
        save(cut);
        // The gallery is opened for a result with request code 999, and the activity stays open
        // waiting for it.
        ShadowActivity.IntentForResult gallery = shadowOf(cut).getNextStartedActivityForResult();
        assertEquals(999, gallery.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(cut).getNextStartedActivity().getAction());
        assertFalse(cut.isFinishing());
        // savedPath is read before the result arrives so the frame editor intent can be compared
        // with it.
        String cutPng = cut.savedPath;
        assertEquals(200, decode(cutPng).getWidth());
        File background = writePhoto(new File(app.getCacheDir(), "background.png"));
        // Delivers the picked background as if the gallery had returned it with RESULT_OK.
        shadowOf(cut).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(background)));
        waitForNext(cut);
        next = shadowOf(cut).getNextStartedActivity();
        assertEquals(FrameEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cutPng, next.getStringExtra("selectedImagePath"));
        assertEquals(background.getPath(), next.getStringExtra("background"));
        assertEquals(-2, next.getIntExtra("fromFrame", 0));
        // Opening the frame editor with the forwarded intent checks that both images load and
        // exactly one child is added to stickerContainer.
        FrameEditorActivity editor = Robolectric.buildActivity(FrameEditorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(375, editor.sourceBitmap.getHeight());
        assertEquals(1, editor.stickerContainer.getChildCount());

        // motion effect's eraser: its lasso crop in tmp191119 and the lasso points; opens on the eraser, returns the cut
        writePhoto(tmp);
        ArrayList<Point> points = new ArrayList<>();
        // The lasso points form a closed rectangle 100..300 by 80..230, that is 200x150, and
        // boundLeft and boundTop are its top-left corner; the saved size below is checked against
        // this rectangle.
        for (int[] p : new int[][]{{100, 80}, {300, 80}, {300, 230}, {100, 230}, {100, 80}}) {
            points.add(new Point(p[0], p[1]));
        }
        cut = Robolectric.buildActivity(CutActivity.class, caller(999, null).putParcelableArrayListExtra("points", points)
                .putExtra("boundLeft", 100).putExtra("boundTop", 80)).setup().get();
        // Without any touch from the test, this caller lands on the eraser.
        View eraser = canvasView(cut);
        assertTrue(eraser instanceof EraserView);
        stroke(eraser, 300, 400, 420, 440);
        save(cut);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The erase stroke leaves the 200x150 size unchanged.
        assertEquals(200, decode(tmp.getPath()).getWidth());
        assertEquals(150, decode(tmp.getPath()).getHeight());
    }

    @Test
    public void eraserErasesAndRedrawsWithUndoRedo() throws Exception {
        File picked = writePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        CutActivity cut = openAndLasso(caller(0, picked));
        EraserView eraser = (EraserView) canvasView(cut);
        View undo = cut.findViewById(R.id.btn_eraser_undo_cut);
        View redo = cut.findViewById(R.id.btn_eraser_redo_cut);
        // Both history buttons start disabled, before any stroke exists.
        assertFalse(undo.isEnabled() || redo.isEnabled());

        // size and hardness reach the brush; the size preview shows on the canvas while it is dragged
        ((SeekBar) cut.findViewById(R.id.seekbar_size_cut)).setProgress(30);
        // Seek bar progress reaches the brush size one to one, 30 giving 30.
        assertEquals(30f, eraser.getSize(), 0f);
        // While size is dragged, the copedImage preview is attached under R.id.linear, over the
        // canvas.
        assertEquals(cut.findViewById(R.id.linear), cut.findViewById(R.id.copedImage).getParent());
        ((SeekBar) cut.findViewById(R.id.seekbar_hardness_cut)).setProgress(70);
        // Hardness progress 70 becomes a blur radius of 70.
        assertEquals(70f, eraser.getBlurRadius(), 0f);

        // an erase stroke lands in image coordinates
        float[] from = {300, 300}, to = {420, 340};
        // The stroke is given in image coordinates and mapped to the screen, so the stored path
        // must come back in image coordinates.
        CutActivity.imageMatrix.mapPoints(from);
        CutActivity.imageMatrix.mapPoints(to);
        stroke(eraser, from[0], from[1], to[0], to[1]);
        RectF bounds = new RectF();
        eraser.strokePaths.get(0).computeBounds(bounds, true);
        // Exact bounds 300..420 by 300..340 show the path is kept in image space, not screen
        // space.
        assertEquals(new RectF(300, 300, 420, 340), bounds);
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        undo.performClick();
        frame(eraser);
        assertEquals(0, eraser.strokePaths.size());
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        redo.performClick();
        frame(eraser);
        assertEquals(1, eraser.strokePaths.size());
        assertTrue(undo.isEnabled() && !redo.isEnabled());

        // redraw brings parts back, with its own undo/redo; an undone erase can't be redone there
        undo.performClick();
        frame(eraser);
        cut.findViewById(R.id.btn_redraw_cut).performClick();
        assertTrue(eraser.restoreMode);
        frame(eraser);
        assertFalse(redo.isEnabled());
        stroke(eraser, from[0], from[1], to[0], to[1]);
        // Redraw strokes go into restoreStrokePaths, separate from the erase history.
        assertEquals(1, eraser.restoreStrokePaths.size());
        undo.performClick();
        frame(eraser);
        assertEquals(0, eraser.restoreStrokePaths.size());
        redo.performClick();
        frame(eraser);
        assertEquals(1, eraser.restoreStrokePaths.size());

        // zoom: a drag pans the picture, and the eraser comes back on the moved picture
        cut.findViewById(R.id.btn_zoom_cut).performClick();
        // Zoom replaces the canvas with a CropView that pans the picture.
        View pan = canvasView(cut);
        assertTrue(pan instanceof CropView);
        // The image origin is mapped before and after the drag; a 40,20 drag moving it by exactly
        // 40,20 shows a pure pan with no scaling.
        float[] origin = {0, 0};
        CutActivity.imageMatrix.mapPoints(origin);
        touch(pan, MotionEvent.ACTION_DOWN, 300, 300);
        touch(pan, MotionEvent.ACTION_MOVE, 340, 320);
        touch(pan, MotionEvent.ACTION_UP, 340, 320);
        float[] moved = {0, 0};
        CutActivity.imageMatrix.mapPoints(moved);
        assertEquals(origin[0] + 40, moved[0], 0.01f);
        assertEquals(origin[1] + 20, moved[1], 0.01f);
        cut.findViewById(R.id.btn_eraser_cut).performClick();
        // The same EraserView instance returns, so its stroke lists survive the zoom.
        assertEquals(eraser, canvasView(cut));
    }

    @Test
    public void blurEdgeFeathersTheCut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File picked = writePhoto(new File(app.getCacheDir(), "picked.png"));
        CutActivity cut = openAndLasso(caller(-2, picked));
        ((TabLayout) cut.findViewById(R.id.tablayout_cut)).getTabAt(1).select();
        CropView edge = (CropView) canvasView(cut);
        assertTrue(edge.blurMode);
        ((SeekBar) cut.findViewById(R.id.seekbar_blur_cut)).setProgress(40);
        // Blur progress 40 becomes a 40 px stroke width, drawn with a BlurMaskFilter.
        assertEquals(40f, edge.paint.getStrokeWidth(), 0f);
        assertTrue(edge.paint.getMaskFilter() instanceof BlurMaskFilter);
        save(cut);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The feathered cut still has the 200 width of the lasso box.
        assertEquals(200, decode(app.getFileStreamPath("tmp191119").getPath()).getWidth());
    }
}
