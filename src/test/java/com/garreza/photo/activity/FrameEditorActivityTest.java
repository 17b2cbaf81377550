/*
 * Robolectric tests that drive FrameEditorActivity through its own buttons, lists, touch handling
 * and results, then check the bitmaps, views and fragments that remain. Each test first builds the
 * activity from an intent, using launch, which runs its whole start-up. It then acts, and drains
 * the main looper with idle before asserting, because clicks and fragment changes only take effect
 * once posted work has run. Work done on other threads is awaited with settle, which polls a
 * condition while draining the looper. Touches are built as raw MotionEvents, and sticker-local
 * points are turned into screen points through the sticker's matrix, so gestures land on its
 * handles.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.calrolia.BlurEraserFragment;
import app.calrolia.BrushFragment;
import app.calrolia.EchoFragment;
import app.calrolia.EffectFragment;
import app.calrolia.FrameFragment;
import app.calrolia.GlitchFragment;
import app.calrolia.LocalMaterialFragment;
import app.calrolia.MotionFragment;
import app.calrolia.PipFragment;
import app.calrolia.StickerFragment;
import app.calrolia.TextStickerFragment;
import app.imageutil.ScreenMetrics;
import app.sticker.view.StickerView;
import app.text.DecorateViewManager;
import app.text.FrameData;
import beautyroom.heart.crown.editor.R;

/**
 * The frame editor's jobs, each through the real activity started with the intent the home screen
 * sends (a photo of the test's own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameEditorActivityTest {
    /**
     * The saved picture is compared pixel by pixel against this exact opaque ARGB value, so only
     * pixels drawn in exactly this colour are counted; edge pixels blended with the photo do not
     * match.
     */
    private static final int STICKER_PINK = 0xFFEC407A;

    /** An 800x600 photo, red on the left half and blue on the right. */
    private static File photo() throws Exception {
        // Every pixel is set one at a time, so column 399 is red and column 400 is blue; the
        // filter test reads (10, 10), which is in the red half.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 600; y++) {
                bitmap.setPixel(x, y, x < 400 ? Color.RED : Color.BLUE);
            }
        }
        // Every call writes the same cache file again, so a test that calls this twice gets the
        // same path with freshly written content.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded photo keeps exactly
            // these colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** As MainActivity.startFrameEditor builds it. */
    static FrameEditorActivity start() throws Exception {
        // The photo comes out as 800x600, which is where the sizes asserted later start: 600x800
        // after a rotation and 600x600 after a 1:1 crop.
        return launch(homeIntent());
    }

    private static Intent homeIntent() throws Exception {
        // The extra keys and values are the ones the activity reads at start-up; the cut-out start
        // further down uses a different frame type and adds a "fromFrame" value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class);
        intent.putExtra("selectedImagePath", photo().getAbsolutePath());
        intent.putExtra("MAX_SIZE", 1500);
        intent.putExtra("orientationImage", 0);
        intent.putExtra("selectedSticker", "_default_overlay");
        intent.putExtra("shop", false);
        intent.putExtra("selectedFrameType", -2);
        return intent;
    }

    /** As CutActivity sends its cut-out (kept in the private file tmp191119) to the editor. */
    private static FrameEditorActivity startFromCut() throws Exception {
        // The cut-out is a plain 120x120 green square, and it must be on disk before launch,
        // because the activity reads it while it starts.
        Bitmap cut = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.GREEN);
        // Mode 0 is Context.MODE_PRIVATE, so the file goes into the app's own files directory
        // under the name the activity opens.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("tmp191119", 0)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditorActivity.class);
        intent.putExtra("selectedImagePath", photo().getAbsolutePath());
        intent.putExtra("MAX_SIZE", 1500);
        intent.putExtra("selectedFrameRes", 0);
        intent.putExtra("selectedFrameType", 0);
        intent.putExtra("fromFrame", -3);
        intent.putExtra("hideBlur", true);
        intent.putExtra("hideEffect", true);
        intent.putExtra("hideGlitch", true);
        intent.putExtra("shop", false);
        return launch(intent);
    }

    private static FrameEditorActivity launch(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // following idle() then runs whatever those callbacks posted.
        FrameEditorActivity activity = Robolectric.buildActivity(FrameEditorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks already queued on the paused main looper, which is how clicks, fragment
        // transactions and posted runnables take effect in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (threads, async tasks) finish and run what it posts to the main thread. */
    static void settle(BooleanSupplier done) throws Exception {
        // The condition is checked before any sleep, so work that is already done costs nothing.
        // Otherwise there are up to 500 rounds of 20 ms, about 10 seconds, and each round drains
        // the main looper so that results posted back from other threads can land.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            Thread.sleep(20);
            idle();
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    static void click(FrameEditorActivity activity, int id) {
        // performClick returns true only when a click listener is attached, so this also asserts
        // that the button is wired before its effects are checked.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    static Fragment fragment(FrameEditorActivity activity, String tag) {
        // Returns null once the fragment has been removed, which is how the tests confirm that a
        // tool closed after save.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static View item(RecyclerView list, int position, int viewId) {
        // A spec of 0 is UNSPECIFIED with no size. The explicit 2000x1000 layout then gives the
        // list room to create holders; a position that was not laid out would give a null holder
        // and fail here.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 1000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A viewId of 0 asks for the whole row rather than a child view inside it.
        return viewId == 0 ? item : item.findViewById(viewId);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and meta state is 0; the events are not recycled
        // after use.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger on the middle of the view (scrolled into sight), dispatched from the window as the screen does. */
    private static void tapOn(FrameEditorActivity activity, View view) {
        View window = activity.getWindow().getDecorView();
        // 720x1280 pixels is the configured 360dp by 640dp screen at xhdpi's 2x density. Measuring
        // and laying out the decor view is needed so that window locations are real.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        // With immediate set to true, any scrolling parent brings the view into sight before its
        // position is read, so the touch hits it rather than whatever sits at its old spot.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Down and up both go to the view's centre in window coordinates, through the decor view,
        // so the hit testing of every parent takes part as it would on a device.
        touch(window, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        touch(window, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        idle();
    }

    /** Screen position of a point in the sticker's own pixels. */
    private static float[] onScreen(StickerView sticker, float x, float y) {
        float[] point = {x, y};
        // For example, (0, 0) maps to where the sticker's top-left corner sits on screen, taking
        // in every move, scale, rotation and flip applied so far.
        sticker.getStickerData().getMatrix().mapPoints(point);
        return point;
    }

    /** Draws the view once, as the screen does after each change (a canvas large enough for its handles). */
    private static void render(View view) {
        // A fresh 1500x2000 canvas each time; only the drawing pass matters, not the pixels.
        view.draw(new Canvas(Bitmap.createBitmap(1500, 2000, Bitmap.Config.ARGB_8888)));
    }

    private static void drag(View view, float[] from, float[] to) {
        touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        for (int i = 1; i <= 4; i++) {
            // The path is split into four equal steps. From (100, 300) to (300, 400), the moves
            // land at (150, 325), (200, 350), (250, 375) and (300, 400), with a draw after each
            // one, as between frames on screen.
            touch(view, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 4, from[1] + (to[1] - from[1]) * i / 4);
            render(view);
        }
        touch(view, MotionEvent.ACTION_UP, to[0], to[1]);
        render(view);
    }

    /** Taps the first sticker of the sticker page's first pack, as the user does. */
    private static StickerView addSticker(FrameEditorActivity activity) throws Exception {
        StickerFragment stickers = (StickerFragment) fragment(activity, "ShopFragmentTab");
        // The pager adapter is filled by background loading, so the test waits until it exists and
        // has at least one pack.
        settle(() -> stickers.pagerAdapter != null && stickers.pagerAdapter.getCount() > 0);
        LocalMaterialFragment pack = (LocalMaterialFragment) stickers.pagerAdapter.getItem(0);
        settle(() -> pack.materialList != null);
        // Clicking row 0 of the first pack adds one sticker; the assertion below fails if a
        // leftover or duplicate child view appeared.
        item(pack.materialList, 0, 0).performClick();
        idle();
        assertEquals(1, activity.stickerContainer.getChildCount());
        return (StickerView) activity.stickerContainer.getChildAt(0);
    }

    @Test
    public void appliesAFrameToThePhoto() throws Exception {
        // the screen size the home screen measures when the app starts
        ScreenMetrics.initMetrics(Robolectric.buildActivity(Activity.class).setup().get());
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_frame_overlay);
        FrameFragment frames = (FrameFragment) fragment(activity, "frameImageFragment");
        // The frame catalog the tool loads must list exactly these two names, in this order.
        assertEquals("[classic, heart]", frames.frameNames.toString());
        item(frames.recyclerView, 0, R.id.imvCover).performClick();
        idle();
        // Picking the first cover fills the preview list with two entries.
        assertEquals(2, frames.previewItems.size());
        frames.selectPosition(0);
        // Selecting a preview finishes off the main thread; selectedIndex leaves -1 only once the
        // frame has been applied.
        settle(() -> frames.selectedIndex != -1);
        // the landscape photo is centred on the frame area
        RectF shown = new RectF(0, 0, frames.baseBitmap.getWidth(), frames.baseBitmap.getHeight());
        frames.matrix.mapRect(shown);
        // The base bitmap's bounds are mapped through the frame matrix, and their centre must fall
        // within 1 px of the centre of the frame's image area.
        assertEquals(frames.frameView.imageBounds.centerX(), shown.centerX(), 1f);
        assertEquals(frames.frameView.imageBounds.centerY(), shown.centerY(), 1f);
        frames.doneButton.performClick();
        idle();
        assertNotSame(photo, activity.sourceBitmap);
        // The framed result must have a 3:4 width to height ratio, 0.75 within 0.01, whatever the
        // 4:3 photo's size was.
        assertEquals(3f / 4f, (float) activity.sourceBitmap.getWidth() / activity.sourceBitmap.getHeight(), 0.01f);
        assertNull(fragment(activity, "frameImageFragment"));
    }

    @Test
    public void picturesInPicture() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_pip);
        PipFragment pip = (PipFragment) fragment(activity, "pip_fragment");
        // pipView is created once the tool's loading finishes, so the test waits for it before
        // reading its matrix.
        settle(() -> pip.pipView != null);
        // the frame is fitted into the screen's width, centred
        Bitmap frame = pip.containerBitmaps.get(pip.moduleAdapter.getSelectedPosition());
        RectF shown = new RectF(0, 0, frame.getWidth(), frame.getHeight());
        pip.pipView.transformMatrix.mapRect(shown);
        assertEquals(pip.canvasWidth / 2f, shown.centerX(), 0.5f);
        assertTrue(shown.right <= pip.canvasWidth + 0.5f);
        assertEquals(pip.canvasHeight, pip.getView().findViewById(R.id.layoutContent).getHeight());
        // the foreground tab's photo icon picks a photo
        pip.tabLayout.getTabAt(1).select();
        idle();
        tapOn(activity, pip.getView().findViewById(R.id.camera_foreground));
        // The tap must start a GET_CONTENT request for a result; the queued request is read and
        // checked without being answered.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        pip.saveButton.performClick();
        idle();
        // Saving replaces the activity's photo with a 240x320 result and removes the tool.
        assertEquals(240, activity.sourceBitmap.getWidth());
        assertEquals(320, activity.sourceBitmap.getHeight());
        assertNull(fragment(activity, "pip_fragment"));
    }

    @Test
    public void appliesAFilterFromTheAdjustPanel() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_adj);
        assertTrue(activity.actionPanel.isVisible());
        RecyclerView filters = activity.actionPanel.getView().findViewById(R.id.beauty_RecyclerView);
        // The filter list fills its adapter asynchronously, so rows can only be reached after the
        // wait.
        settle(() -> filters.getAdapter() != null);
        click(activity, R.id.button_beauty_filter);
        assertTrue(activity.actionPanel.isApplyingChanges());
        // the third filter (Mono) turns the photo grey
        item(filters, 3, R.id.thumbnaill).performClick();
        idle();
        // Until OK is pressed, originalBitmap stays null; the filter is only previewed.
        assertNull(activity.originalBitmap);
        click(activity, R.id.button_lib_ok);
        int pixel = activity.originalBitmap.getPixel(10, 10);
        // Pixel (10, 10) was pure red; after a grey filter, its red and blue channels must be
        // equal.
        assertEquals(Color.red(pixel), Color.blue(pixel));
        // After OK the activity must have selectedLayerIndex set to 2 and the panel hidden.
        assertEquals(2, activity.selectedLayerIndex);
        assertTrue(activity.actionPanel.isHidden());
    }

    @Test
    public void recreatedEditorKeepsItsTextAndTheAdjustPanelStillApplies() throws Exception {
        // The controller is kept, rather than only the activity, so that the same activity can be
        // recreated later in the test.
        ActivityController<FrameEditorActivity> controller = Robolectric.buildActivity(FrameEditorActivity.class, homeIntent()).setup();
        idle();
        click(controller.get(), R.id.button_pip_text);
        TextStickerFragment text = (TextStickerFragment) fragment(controller.get(), FrameData.FRAGMENT_TAG);
        text.textEditText.setText("Hello");
        text.okIcon.performClick();
        idle();
        // as on a turn of the device: the panels come back from the saved state
        controller.recreate();
        FrameEditorActivity activity = controller.get();
        idle();
        assertEquals("Hello", ((DecorateViewManager) activity.stickerContainer.getChildAt(0)).getTextData().text);
        // The restored panel and its listener are set up after recreation, so the test waits for
        // both before opening the panel.
        settle(() -> activity.actionPanel != null && activity.actionPanel.fullEffectListener != null);
        click(activity, R.id.button_pip_adj);
        RecyclerView filters = activity.actionPanel.getView().findViewById(R.id.beauty_RecyclerView);
        settle(() -> filters.getAdapter() != null);
        click(activity, R.id.button_beauty_filter);
        item(filters, 2, R.id.thumbnaill).performClick();
        idle();
        click(activity, R.id.button_lib_ok);
        // A non-null originalBitmap shows that OK on the recreated panel still produced a result.
        assertNotNull(activity.originalBitmap);
    }

    @Test
    public void blurEffectReplacesThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_blur_effect);
        EffectFragment effect = (EffectFragment) fragment(activity, "effect_fragment");
        // Tapping the motion preview must reveal the motion options before saving.
        effect.motionPreview.performClick();
        assertEquals(View.VISIBLE, effect.motionOptions.getVisibility());
        effect.saveButton.performClick();
        idle();
        // Saving must replace the photo with a different bitmap object; only object identity is
        // compared, not pixels.
        assertNotSame(photo, activity.sourceBitmap);
        assertNull(fragment(activity, "effect_fragment"));
    }

    @Test
    public void overlayPatternsBlendOverThePhotoAndNoneTakesThemOff() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_overlay);
        // The overlay button must bring the flipper to child index 8.
        assertEquals(8, activity.flipper.getDisplayedChild());
        RecyclerView patterns = activity.findViewById(R.id.rcv_overlay_list);
        View transparency = activity.findViewById(R.id.ll_editor_overlay_transparent);
        item(patterns, 1, R.id.imv_item_sticker_frame).performClick();
        // Blending a pattern finishes off the main thread, so the test waits until originalBitmap
        // is set.
        settle(() -> activity.originalBitmap != null);
        assertEquals(View.VISIBLE, transparency.getVisibility());
        // The blended result has the same width as the photo it covers, and the transparency
        // control is only shown while a pattern is on.
        assertEquals(activity.sourceBitmap.getWidth(), activity.originalBitmap.getWidth());
        // Row 0 clears the overlay: originalBitmap goes back to null and the transparency control
        // is hidden again.
        item(patterns, 0, R.id.imv_item_sticker_frame).performClick();
        idle();
        assertNull(activity.originalBitmap);
        assertEquals(View.GONE, transparency.getVisibility());
    }

    @Test
    public void watermarkIsShownHiddenAndChosen() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_watermark);
        // The watermark button must show flipper child 6, with the watermark visible by default.
        assertEquals(6, activity.flipper.getDisplayedChild());
        assertFalse(activity.watermarkView.isHidden());
        // The none mark is tapped through the window rather than clicked, so that touch routing to
        // it is tested too.
        tapOn(activity, activity.findViewById(R.id.imvNone));
        assertTrue(activity.watermarkView.isHidden());
        RecyclerView list = activity.findViewById(R.id.recyclerView_Watermark);
        item(list, 0, R.id.imv_item_sticker_frame).performClick();
        idle();
        assertFalse(activity.watermarkView.isHidden());
    }

    @Test
    public void backgroundReplacesThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip);
        assertEquals(1, activity.flipper.getDisplayedChild());
        // Before a cover is chosen, the adjust list holds a single item; choosing the first cover
        // raises it to two.
        assertEquals(1, activity.adjustController.getItemCount());
        item(activity.patternRecycler, 0, R.id.imvCover).performClick();
        idle();
        assertEquals(2, activity.adjustController.getItemCount());
        Bitmap photo = activity.sourceBitmap;
        item(activity.patternRecycler, 1, R.id.imvCover).performClick();
        // The replacement is made off the main thread, so the test waits for the reference to
        // change.
        settle(() -> activity.sourceBitmap != photo);
        assertEquals(240, activity.sourceBitmap.getWidth());
        // The test expects exactly this opaque colour at (10, 10) of the 240-pixel-wide result.
        assertEquals(0xFF29B6F6, activity.sourceBitmap.getPixel(10, 10));
    }

    @Test
    public void rotatesAndFlipsThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_layout);
        click(activity, R.id.button_straighten_rotate_left);
        // A quarter turn swaps the dimensions: the 800x600 photo becomes 600x800.
        assertEquals(600, activity.sourceBitmap.getWidth());
        assertEquals(800, activity.sourceBitmap.getHeight());
        Bitmap rotated = activity.sourceBitmap;
        click(activity, R.id.button_straighten_flip_horizontal);
        assertNotSame(rotated, activity.sourceBitmap);
        float[] values = new float[9];
        // The shadow records the matrix that the new bitmap was created with.
        shadowOf(activity.sourceBitmap).getCreatedFromMatrix().getValues(values);
        // Exactly one negative scale factor means the image is mirrored. A plain horizontal flip
        // of (-1, 1) gives -1, while no flip, or a flip on both axes, gives a positive product.
        assertTrue(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_Y] < 0);
    }

    @Test
    public void stickerFromTheCatalogAndItsOpacity() throws Exception {
        // the panel height the home screen's ScreenMetrics.initMetrics leaves on this phone
        ScreenMetrics.screenHeight = 1280;
        FrameEditorActivity activity = start();
        // the sticker panel stands whole above the footer: its pack row switches packs
        StickerFragment stickers = (StickerFragment) fragment(activity, "ShopFragmentTab");
        // At least two packs are needed, because the next step switches to the second one.
        settle(() -> stickers.pagerAdapter != null && stickers.pagerAdapter.getCount() > 1);
        // The pack row item is tapped through the window, so that only a panel actually on screen
        // above the footer can receive it.
        tapOn(activity, item(stickers.recyclerView, 1, 0));
        assertEquals(1, stickers.viewPager.getCurrentItem());
        StickerView sticker = addSticker(activity);
        // The new sticker becomes the current one, and its option bar appears.
        assertSame(sticker, activity.currentSticker);
        assertEquals(View.VISIBLE, activity.stickerOptionsBar.getVisibility());
        click(activity, R.id.btn_sticker_transparent);
        assertEquals(View.VISIBLE, activity.alphaPanel.getVisibility());
        activity.opacitySeekBar.setProgress(100);
        // The test expects the seek bar's progress to be used as the sticker paint's alpha as it
        // is: 100 gives an alpha of 100.
        assertEquals(100, sticker.drawPaint.getAlpha());
        click(activity, R.id.btn_transparent_sticker_done);
        assertEquals(View.GONE, activity.alphaPanel.getVisibility());
    }

    @Test
    public void stickerIsMovedScaledRotatedAndFlipped() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        // The sticker is drawn once before its border is read, as the screen would have done after
        // adding it.
        render(sticker);
        float[] centre = onScreen(sticker, sticker.borderRect.centerX(), sticker.borderRect.centerY());
        drag(sticker, centre, new float[]{centre[0] + 40, centre[1] + 60});
        float[] moved = onScreen(sticker, sticker.borderRect.centerX(), sticker.borderRect.centerY());
        // Dragging from the centre by (40, 60) moves the sticker's centre by the same amount,
        // within 1 px.
        assertEquals(centre[0] + 40, moved[0], 1f);
        assertEquals(centre[1] + 60, moved[1], 1f);

        // the bottom-right handle turns and scales the sticker about its centre
        float scale = sticker.getScale();
        float[] corner = onScreen(sticker, sticker.borderRect.right, sticker.borderRect.bottom);
        // The target lies on the line from the centre through the corner, 1.5 times as far out, so
        // the sticker scales by 1.5 with no turn. The assertion allows 10% of the starting scale.
        drag(sticker, corner, new float[]{moved[0] + (corner[0] - moved[0]) * 1.5f, moved[1] + (corner[1] - moved[1]) * 1.5f});
        assertEquals(scale * 1.5f, sticker.getScale(), scale * 0.1f);
        // The centre's x position must hold within 2 px while scaling, which shows the scale is
        // taken about the centre.
        assertEquals(moved[0], onScreen(sticker, sticker.borderRect.centerX(), sticker.borderRect.centerY())[0], 2f);
        float[] start = onScreen(sticker, sticker.borderRect.right, sticker.borderRect.bottom);
        // The vector from the centre to the corner, (dx, dy), is moved to (-dy, dx): the same
        // length, a quarter turn. The rotation read back from the matrix must then differ from 0
        // by more than 0.5.
        drag(sticker, start, new float[]{moved[0] - (start[1] - moved[1]), moved[1] + (start[0] - moved[0])});
        assertNotEquals(0f, sticker.getRotation(sticker.getStickerData().getMatrix()), 0.5f);

        // the bottom-left handle mirrors the picture
        Bitmap unflipped = sticker.sourceBitmap;
        float[] flipHandle = onScreen(sticker, sticker.borderRect.left, sticker.borderRect.bottom);
        touch(sticker, MotionEvent.ACTION_DOWN, flipHandle[0], flipHandle[1]);
        touch(sticker, MotionEvent.ACTION_UP, flipHandle[0], flipHandle[1]);
        // A tap on the bottom-left handle without moving replaces the sticker's source bitmap with
        // a new object.
        assertNotSame(unflipped, sticker.sourceBitmap);
    }

    @Test
    public void stickerBlur() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        // A copy of the sticker's current pixels, kept to compare against after the blur.
        Bitmap plain = sticker.getSavedStickerBitmap();
        click(activity, R.id.btn_sticker_blur);
        assertEquals(View.VISIBLE, activity.blurLayout.getVisibility());
        activity.blurSeekBar.setProgress(40);
        // The test expects a progress of 40 to be stored as a blur of 10.
        assertEquals(10, sticker.getBlurSticker());
        // sameAs compares pixels, so the blur must change the sticker's saved bitmap.
        assertFalse(plain.sameAs(sticker.getSavedStickerBitmap()));
        click(activity, R.id.btn_blur_sticker_done);
        assertEquals(View.GONE, activity.blurLayout.getVisibility());
    }

    @Test
    public void stickerColourFromTheListAndThePicker() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        Bitmap plain = sticker.getSavedStickerBitmap();
        tapOn(activity, activity.findViewById(R.id.btn_frame_hair_color));
        assertEquals(View.VISIBLE, activity.blendPanel.getVisibility());
        RecyclerView colours = activity.findViewById(R.id.rcv_frame_hair_color);
        // Colour row 2 tints the sticker, so its saved pixels must differ from the untinted copy.
        item(colours, 2, R.id.colorPlace).performClick();
        assertFalse(plain.sameAs(sticker.getSavedStickerBitmap()));
        // a tap on the first cell (the picker, over the "none" mark) opens the colour picker
        View first = item(colours, 0, 0);
        // The touch lands at one third of the first cell's width and height, where the picker sits
        // over the none mark, and it must open the picker dialog.
        touch(first, MotionEvent.ACTION_DOWN, first.getWidth() / 3f, first.getHeight() / 3f);
        touch(first, MotionEvent.ACTION_UP, first.getWidth() / 3f, first.getHeight() / 3f);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(activity, R.id.btn_frame_hair_color_none);
        // Choosing none must restore the sticker's pixels exactly as they were before the tint.
        assertTrue(plain.sameAs(sticker.getSavedStickerBitmap()));
    }

    private static void erase(View eraser) {
        // One stroke from (50, 50) to (80, 80), followed by a full draw, so that the view commits
        // the stroke as it would on screen.
        touch(eraser, MotionEvent.ACTION_DOWN, 50, 50);
        touch(eraser, MotionEvent.ACTION_MOVE, 80, 80);
        touch(eraser, MotionEvent.ACTION_UP, 80, 80);
        eraser.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void stickerEraserWithUndo() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        Bitmap before = sticker.getSavedStickerBitmap();
        click(activity, R.id.btn_sticker_eraser);
        assertEquals(View.VISIBLE, activity.blendToolContainer.getVisibility());
        View undo = activity.findViewById(R.id.btn_eraser_undo);
        // With no stroke made yet, there is nothing to undo.
        assertFalse(undo.isEnabled());
        // The eraser size is set up asynchronously, and a stroke made before it is above 0 would
        // have no effect.
        settle(() -> activity.eraserView.getSizeEraser() > 0);
        erase(activity.eraserView);
        assertTrue(undo.isEnabled());
        click(activity, R.id.btn_eraser_undo);
        // After one stroke and one undo, the undo button is disabled and the redo button is
        // enabled.
        assertFalse(undo.isEnabled());
        View redo = activity.findViewById(R.id.btn_eraser_redo);
        assertTrue(redo.isEnabled());
        // a new stroke after an undo leaves nothing to redo; undo then redo gives that stroke back
        erase(activity.eraserView);
        // A fresh stroke after an undo clears the redo history.
        assertFalse(redo.isEnabled());
        Bitmap erased = activity.eraserView.getSourceBitmap();
        click(activity, R.id.btn_eraser_undo);
        click(activity, R.id.btn_eraser_redo);
        // Redo must hand back the very same bitmap object that the stroke produced, not a redrawn
        // copy.
        assertSame(erased, activity.eraserView.getSourceBitmap());
        click(activity, R.id.btn_eraser_undo);
        tapOn(activity, activity.findViewById(R.id.btn_redraw_cut));
        // Tapping the redraw button must leave the eraser mode button selected.
        assertTrue(activity.eraserModeButton.isSelected());
        click(activity, R.id.btn_eraser_sticker_done);
        // Done removes the eraser view altogether, so eraserView is null and the tool container is
        // hidden.
        assertNull(activity.eraserView);
        assertEquals(View.GONE, activity.blendToolContainer.getVisibility());
        // Only the width is compared: erasing keeps the sticker's size.
        assertEquals(before.getWidth(), sticker.getSavedStickerBitmap().getWidth());
        // with the eraser closed, a tap beside the sticker ends its editing and brings the footer back
        render(sticker);
        // (5, 5) lies outside the sticker, so the press ends its editing and hides the sticker
        // options.
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertEquals(View.GONE, activity.stickerOptionsBar.getVisibility());
    }

    @Test
    public void stickerSkew() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        click(activity, R.id.btn_sticker_skew);
        // The skew tool works on activeSticker while the original sticker's bitmap alpha is 0, so
        // only one picture shows at a time.
        assertNotNull(activity.activeSticker);
        assertEquals(View.VISIBLE, activity.colorPanel.getVisibility());
        assertEquals(0, sticker.getBitmapAlpha());
        // the top-left corner dragged to (-20, 10) in the sticker's own pixels
        render(activity.activeSticker);
        // Both ends are given in the sticker's own pixels and mapped to the screen, so the corner
        // is expected at (-20, 10) in those pixels afterwards.
        drag(activity.activeSticker, onScreen(sticker, 0, 0), onScreen(sticker, -20, 10));
        float[] corners = sticker.getDst2();
        // The first two values of getDst2 are the top-left corner's x and y, each checked within 2
        // px.
        assertEquals(-20f, corners[0], 2f);
        assertEquals(10f, corners[1], 2f);
        click(activity, R.id.apply_skew);
        assertNull(activity.activeSticker);
        // Applying the skew removes activeSticker and makes the original sticker fully opaque
        // again at 255.
        assertEquals(255, sticker.getBitmapAlpha());
    }

    @Test
    public void stickerMotionBlur() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        Bitmap plain = sticker.getSavedStickerBitmap();
        click(activity, R.id.btn_sticker_motion_blur);
        activity.motionBlurDistanceSeekBar.setProgress(30);
        activity.motionBlurAngleSeekBar.setProgress(25);
        // A setProgress call only reaches onProgressChanged, so the stop-tracking callback is
        // called by hand to run the work that follows a finished drag.
        activity.seekBarListener.onStopTrackingTouch(activity.motionBlurAngleSeekBar);
        assertEquals(30f, sticker.getMotionBlurDistance(), 0.01f);
        // The test expects distance progress 30 to give a distance of 30, and angle progress 25 to
        // give 90 degrees.
        assertEquals(90f, sticker.getMotionBlurAngle(), 0.01f);
        assertFalse(plain.sameAs(sticker.getSavedStickerBitmap()));
        click(activity, R.id.btn_motion_blur_sticker_done);
        assertEquals(View.GONE, activity.motionBlurLayout.getVisibility());
        click(activity, R.id.btn_sticker_motion_blur);
        // When the tool is reopened, the angle bar shows the stored progress of 25 again.
        assertEquals(25, activity.motionBlurAngleSeekBar.getProgress());
    }

    @Test
    public void stickerFocalZoom() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        Bitmap plain = sticker.getSavedStickerBitmap();
        click(activity, R.id.btn_sticker_focal_zoom);
        activity.focalZoomVerticalSeekBar.setProgress(20);
        activity.focalZoomHorizontalSeekBar.setProgress(60);
        // As with motion blur, the stop-tracking callback is called directly, to run the work that
        // a setProgress call does not.
        activity.seekBarListener.onStopTrackingTouch(activity.focalZoomHorizontalSeekBar);
        // Both focal zoom progress values are stored on the sticker as they are: 60 horizontal and
        // 20 vertical.
        assertEquals(60, sticker.getFocalZoomHorizontal());
        assertEquals(20, sticker.getFocalZoomVertical());
        assertFalse(plain.sameAs(sticker.getSavedStickerBitmap()));
        click(activity, R.id.btn_focal_zoom_sticker_done);
        assertEquals(View.GONE, activity.focalZoomLayout.getVisibility());
        click(activity, R.id.btn_sticker_focal_zoom);
        assertEquals(20, activity.focalZoomVerticalSeekBar.getProgress());
    }

    @Test
    public void stickerCopy() throws Exception {
        FrameEditorActivity activity = start();
        StickerView sticker = addSticker(activity);
        render(sticker);
        // The copy handle sits at the top-right corner of the sticker's border.
        float[] copyHandle = onScreen(sticker, sticker.borderRect.right, sticker.borderRect.top);
        touch(sticker, MotionEvent.ACTION_DOWN, copyHandle[0], copyHandle[1]);
        touch(sticker, MotionEvent.ACTION_UP, copyHandle[0], copyHandle[1]);
        idle();
        assertEquals(2, activity.stickerContainer.getChildCount());
        // the copy stands 100 px to the right of its source
        float[] copied = onScreen((StickerView) activity.stickerContainer.getChildAt(1), 0, 0);
        // The copy's top-left corner must be exactly 100 px to the right of the source's, within
        // 0.5 px.
        assertEquals(onScreen(sticker, 0, 0)[0] + 100, copied[0], 0.5f);
    }

    @Test
    public void textGoesOnThePicture() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_text);
        // Back while the text tool is open closes it without adding anything, so no child is left
        // in the sticker container.
        activity.onBackPressed();
        idle();
        assertNull(fragment(activity, FrameData.FRAGMENT_TAG));
        assertEquals(0, activity.stickerContainer.getChildCount());
        click(activity, R.id.button_pip_text);
        TextStickerFragment text = (TextStickerFragment) fragment(activity, FrameData.FRAGMENT_TAG);
        text.textEditText.setText("Hello");
        text.okIcon.performClick();
        idle();
        // OK with text typed adds a text view whose data holds that text.
        assertEquals("Hello", ((DecorateViewManager) activity.stickerContainer.getChildAt(0)).getTextData().text);
    }

    @Test
    public void cropCutsThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_crop);
        View crop = fragment(activity, "crop_fragment").getView();
        // the 1:1 frame, then OK
        crop.findViewById(R.id.button2).performClick();
        crop.findViewById(R.id.button_ok).performClick();
        idle();
        assertEquals(600, activity.sourceBitmap.getWidth());
        assertEquals(600, activity.sourceBitmap.getHeight());
        assertNull(fragment(activity, "crop_fragment"));
    }

    @Test
    public void blurEraserReplacesThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_blur);
        BlurEraserFragment blur = (BlurEraserFragment) fragment(activity, "blur_fragment");
        // The blur button opens the shared eraser tool in "blur" mode; the colour button below
        // opens the same tag in "colorSplash" mode.
        assertEquals("blur", blur.mode);
        blur.saveButton.performClick();
        idle();
        assertNotSame(photo, activity.sourceBitmap);
        assertNull(fragment(activity, "blur_fragment"));
    }

    @Test
    public void colourSplashOpensTheSplashEraser() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_color);
        BlurEraserFragment splash = (BlurEraserFragment) fragment(activity, "blur_fragment");
        assertEquals("colorSplash", splash.mode);
        splash.saveButton.performClick();
        idle();
        assertNotSame(photo, activity.sourceBitmap);
    }

    @Test
    public void brushPaintsOnThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_brush);
        BrushFragment brush = (BrushFragment) fragment(activity, "brushFragment");
        // The stroke runs from (100, 300) to (300, 400) in the brush view's own coordinates.
        drag(brush.brushView, new float[]{100, 300}, new float[]{300, 400});
        brush.saveButton.performClick();
        idle();
        assertNotSame(photo, activity.sourceBitmap);
        // The brush view's bitmap object itself becomes the activity's photo.
        assertSame(brush.brushView.getSourceBitmap(), activity.sourceBitmap);
        assertNull(fragment(activity, "brushFragment"));
    }

    @Test
    public void motionCutsALassoFromThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_motion);
        MotionFragment motion = (MotionFragment) fragment(activity, "motion_fragment");
        View lasso = MotionFragment.getDrawView(motion);
        // The path zigzags: i = 1 goes to (110, 165) and i = 2 to (120, 110), so the lasso
        // encloses an area before release at (300, 300).
        touch(lasso, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 20; i++) {
            touch(lasso, MotionEvent.ACTION_MOVE, 100 + i * 10, 100 + (i % 2) * 60 + i * 5);
        }
        touch(lasso, MotionEvent.ACTION_UP, 300, 300);
        click(activity, R.id.button_apply_action);
        assertNotSame(photo, activity.sourceBitmap);
        assertNull(fragment(activity, "motion_fragment"));
    }

    @Test
    public void glitchReplacesThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_glitch);
        GlitchFragment glitch = (GlitchFragment) fragment(activity, "glitch_fragment");
        glitch.saveButton.performClick();
        // The glitch result is produced off the main thread, so the test waits until the photo has
        // changed and the fragment is gone.
        settle(() -> activity.sourceBitmap != photo && fragment(activity, "glitch_fragment") == null);
    }

    @Test
    public void echoOfTheCutOutReplacesIt() throws Exception {
        FrameEditorActivity activity = startFromCut();
        // A launch that comes back from the cut tool starts with the cut-out already placed as one
        // sticker.
        assertEquals(1, activity.stickerContainer.getChildCount());
        View cutOut = activity.stickerContainer.getChildAt(0);
        click(activity, R.id.btn_sticker_echo);
        EchoFragment echo = (EchoFragment) fragment(activity, "echoFragment");
        // a second press keeps the open echo tool
        click(activity, R.id.btn_sticker_echo);
        // The second press must not replace or re-add the echo fragment.
        assertSame(echo, fragment(activity, "echoFragment"));
        // The echo view renders through matrix draws, which Robolectric's default graphics do not
        // rasterize: its result is handed on as the fragment's save does.
        echo.resultCallback.applyBitmap(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        assertEquals(1, activity.stickerContainer.getChildCount());
        // The echo result takes the cut-out's place: there is still one child, but it is a new
        // view, and it is locked.
        assertNotSame(cutOut, activity.stickerContainer.getChildAt(0));
        assertTrue(((StickerView) activity.stickerContainer.getChildAt(0)).isLocked());
    }

    @Test
    public void cutOutThroughCutActivityBecomesASticker() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_pip_cut);
        // The cut button opens a chooser for a picture, started for a result.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(photo()));
        // Request code 9 with RESULT_OK (-1), carrying a file URI, which the activity handles as
        // the picture chosen for cutting.
        activity.onActivityResult(9, -1, picked);
        Intent[] cut = new Intent[1];
        // The activity starts the cut screen asynchronously. Each poll reads, and removes, the
        // next request from the queue, and the loop stops at the first non-null one.
        settle(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            cut[0] = next == null ? null : next.intent;
            return cut[0] != null;
        });
        assertEquals(CutActivity.class.getName(), cut[0].getComponent().getClassName());
        // The cut screen must be told where it was started from, with "from" set to -2.
        assertEquals(-2, cut[0].getIntExtra("from", 0));
        Bitmap piece = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The cut screen's output is written to the private file the editor reads before the
        // result is delivered.
        try (FileOutputStream out = activity.openFileOutput("tmp191119", 0)) {
            piece.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 10 with RESULT_OK and no data; the editor reads the cut-out from the file
        // and adds it as one sticker.
        activity.onActivityResult(10, -1, null);
        idle();
        assertEquals(1, activity.stickerContainer.getChildCount());
    }

    /** Saves with the storage permission granted and returns the picture Save & Share opens on. */
    private static File save(FrameEditorActivity activity) throws Exception {
        // Granting the permission first keeps the save from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        click(activity, R.id.button_save_pip_image);
        Intent[] next = new Intent[1];
        // The save finishes off the main thread; the loop polls and removes each started activity
        // until one appears.
        settle(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SaveAndShareActivity.class.getName(), next[0].getComponent().getClassName());
        return new File(next[0].getStringExtra("KEY_CHOOSE"));
    }

    @Test
    public void saveWritesThePictureAndOpensSaveAndShare() throws Exception {
        FrameEditorActivity activity = start();
        File picture = save(activity);
        // The picture is written into a folder named PhotoEditor and saved at a width of 1280 px.
        assertTrue(picture.getParent().endsWith("PhotoEditor"));
        assertEquals(1280, BitmapFactory.decodeFile(picture.getAbsolutePath()).getWidth());
        // Opening Save & Share leaves the editor open behind it.
        assertFalse(activity.isFinishing());
    }

    /** Saving when the picture can't be written leaves the user in the editor, without Save & Share. */
    @Test
    public void aSaveThatCannotWriteStaysInTheEditor() throws Exception {
        FrameEditorActivity activity = start();
        // the app makes its picture folder at start-up; a plain file takes its place
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
        // The folder is created asynchronously at start-up, so the test waits for it before
        // swapping it for a plain file with the same name.
        settle(folder::isDirectory);
        assertTrue(folder.delete() && folder.createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        click(activity, R.id.button_save_pip_image);
        // The save is over once its progress dialog is hidden; only then is it checked that
        // nothing was started.
        settle(() -> !activity.progressDialog.progressDialog.isShowing());
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveDrawsStickersAndTextIntoThePicture() throws Exception {
        FrameEditorActivity activity = start();
        addSticker(activity);
        click(activity, R.id.button_pip_text);
        TextStickerFragment text = (TextStickerFragment) fragment(activity, FrameData.FRAGMENT_TAG);
        text.textEditText.setText("Hello");
        text.okIcon.performClick();
        idle();
        // One catalog sticker and one text view must both be present before saving.
        assertEquals(2, activity.stickerContainer.getChildCount());
        Bitmap saved = BitmapFactory.decodeFile(save(activity).getAbsolutePath());
        int pink = 0;
        // Every second pixel in each direction is sampled, about a quarter of the picture; more
        // than 100 exact matches show that the sticker was drawn into the saved file.
        for (int x = 0; x < saved.getWidth(); x += 2) {
            for (int y = 0; y < saved.getHeight(); y += 2) {
                if (saved.getPixel(x, y) == STICKER_PINK) {
                    pink++;
                }
            }
        }
        assertTrue(pink > 100);
    }

    @Test
    public void stickerModeDoneFlattensTheStickersIntoThePhoto() throws Exception {
        FrameEditorActivity activity = start();
        Bitmap photo = activity.sourceBitmap;
        click(activity, R.id.button_pip_sticker);
        // Two presses of the sticker button leave the editor in pip mode, which changes what the
        // save button does.
        click(activity, R.id.button_pip_sticker);
        assertTrue(activity.isPipMode);
        addSticker(activity);
        click(activity, R.id.button_save_pip_image);
        // In pip mode, save flattens the stickers into a new photo off the main thread, so the
        // test waits for the reference to change.
        settle(() -> activity.sourceBitmap != photo);
        assertEquals(0, activity.stickerContainer.getChildCount());
        assertFalse(activity.isPipMode);
        // The stickers are removed, pip mode ends, and no Save & Share screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelAsksBeforeDiscarding() throws Exception {
        FrameEditorActivity activity = start();
        click(activity, R.id.button_cancel_pip_image);
        // Cancel shows a confirmation dialog first; the activity keeps running until its positive
        // button is pressed.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(activity.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheOpenPageBeforeAskingToDiscard() throws Exception {
        FrameEditorActivity activity = start();
        // The editor opens on flipper child 3; a first back press moves it to child 9 without a
        // dialog.
        assertEquals(3, activity.flipper.getDisplayedChild());
        activity.onBackPressed();
        idle();
        assertEquals(9, activity.flipper.getDisplayedChild());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        idle();
        // Only the second back press asks, and the activity is still running while the dialog
        // shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
