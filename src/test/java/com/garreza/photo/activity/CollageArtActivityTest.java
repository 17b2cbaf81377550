/*
 * Drives CollageArtActivity end to end under Robolectric on a 360x640 dp xhdpi screen. A content
 * provider registered under MediaStore's authority serves PNG files the test writes, so the
 * activity loads photos by the ids in its extras, and open waits until the collage view exists.
 * Helpers send clicks, taps and raw touches and then run due main-thread work; tapCell finds a
 * point inside a cell that no later cell covers. Media.files, TextEffect's fields and sPreviewMode
 * are static, so state set by one test is seen by later ones.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.calrolia.CropFragment;
import app.calrolia.LocalMaterialFragment;
import app.calrolia.TextStickerFragment;
import app.drawing.base.TextEffect;
import app.imageutil.ScreenMetrics;
import app.sticker.view.StickerView;
import app.text.DecorateViewManager;
import app.text.FrameData;
import app.path.model.CropOverlay;
import app.path.model.PathSegment;
import beautyroom.heart.crown.editor.R;

/**
 * The collage screen, started with the extras the home screen's photo picker sends (photo ids of
 * the MediaStore, their orientations, and the scrapbook and shape flags), on photos of our own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = TranslatedPath.class)
public class CollageArtActivityTest {

    /** The device's MediaStore for the test: our own photo files by id. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; photos fills this map,
         * and query and openFile read it.
         */
        static final Map<Long, File> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order: every stored file is one row with
         * bucket "Camera" and orientation 0, in the map's iteration order rather than sorted by
         * id.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION});
            for (Map.Entry<Long, File> entry : files.entrySet()) {
                cursor.addRow(new Object[]{entry.getKey(), "Camera", 0});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id is the URI's last path segment, as ContentUris appends it; the file opens
            // read-only.
            return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG.
            return "image/png";
        }

        /**
         * The provider takes no writes: insert returns null, and delete and update change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture file of our own: a coloured rectangle. */
    static File picture(int colour) throws Exception {
        // 300x200, wider than high, so a square crop visibly changes the shape.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(colour);
        // Each call writes a new temp file.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts n photos of our own into the MediaStore and returns their ids. */
    static long[] photos(int n) throws Exception {
        // Registering under MediaStore.AUTHORITY routes the activity's MediaStore queries and file
        // opens here; the static map is cleared because files from an earlier call would otherwise
        // still be served.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Media.files.clear();
        long[] ids = new long[n];
        for (int i = 0; i < n; i++) {
            // Ids start at 100 and the red channel steps by 60 so the photos differ: for three
            // photos rgb(0,120,200), rgb(60,120,200) and rgb(120,120,200).
            ids[i] = 100 + i;
            Media.files.put(ids[i], picture(Color.rgb(60 * i, 120, 200)));
        }
        return ids;
    }

    /** Runs what is due on the main thread, with a frame's time for layout passes. */
    static void idle() {
        // Advances Robolectric's clock by 20 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of a 10 ms real sleep and a 20 ms idle, about 4 s of wall time and 8 s
        // of Robolectric time; the sleeps give work on other threads time to finish, and idle runs
        // what it posts to the main thread.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** The collage screen opened as the photo picker opens it, its photos loaded. */
    static CollageArtActivity open(int count, boolean scrapBook, boolean shape) throws Exception {
        // the home screen measures the panels when the app starts
        ScreenMetrics.initMetrics(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageArtActivity.class);
        // The extras as the picker sends them: the MediaStore ids as a long array and one
        // orientation per photo, all 0 here.
        intent.putExtra("photo_id_list", photos(count));
        intent.putExtra("photo_orientation_list", new int[count]);
        intent.putExtra("is_scrap_book", scrapBook);
        intent.putExtra("is_shape", shape);
        // setup runs create, start and resume; the collage view exists only once the photos have
        // loaded, hence the wait, and a last idle lets it lay out.
        CollageArtActivity activity = Robolectric.buildActivity(CollageArtActivity.class, intent).setup().get();
        waitFor(() -> activity.collageView != null);
        idle();
        return activity;
    }

    static void click(CollageArtActivity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns true only if a click listener ran, so a button without one fails
        // here.
        assertTrue(view.performClick());
        idle();
    }

    /** Taps the item at position once the list has laid it out. */
    static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // A holder exists only for laid-out items, so the list is scrolled there first and polled
        // until layout has happened.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap, then a pause longer than a double tap's, so the next touch is a gesture of its own. */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // 500 ms of Robolectric time pass before the next touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static CropOverlay cell(CollageArtActivity activity, int index) {
        // borderWidth holds the index of the layout now shown (choosing layout 2 sets it to 2
        // below), so this is the cell at index in the displayed template.
        return activity.collageView.cellGroups.get(activity.collageView.borderWidth).nodes[index];
    }

    /** Taps a point of the cell that no cell drawn above it covers. */
    static void tapCell(CollageArtActivity activity, int index) {
        CropOverlay[] cells = activity.collageView.cellGroups.get(activity.collageView.borderWidth).nodes;
        Rect bounds = cells[index].cropRegion.getBounds();
        // Scans an 8 px grid that starts 4 px inside the cell's bounding box.
        for (int y = bounds.top + 4; y < bounds.bottom; y += 8) {
            for (int x = bounds.left + 4; x < bounds.right; x += 8) {
                // A point is usable only if it lies in this cell's region and in no later cell's,
                // since later cells are drawn above earlier ones.
                boolean covered = !cells[index].cropRegion.contains(x, y);
                for (int above = index + 1; above < cells.length; above++) {
                    covered |= cells[above].cropRegion.contains(x, y);
                }
                if (!covered) {
                    tap(activity.collageView, x, y);
                    return;
                }
            }
        }
        // Reached only when every grid point is outside the cell or under a later one.
        throw new AssertionError("cell " + index + " is covered");
    }

    /** A tap where the view stands on the screen: it reaches the view only if nothing drawn above covers it. */
    static void tapOnScreen(CollageArtActivity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre in window coordinates goes to the decor view, so whatever is drawn
        // above the view at that point gets the tap first.
        tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    static void clickDialogButton(int which) {
        // The latest dialog must be an AppCompat AlertDialog; the button is pressed and posted
        // work run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(which).performClick();
        idle();
    }

    static float[] values(Matrix matrix) {
        // The nine values of the 3x3 matrix, read by index such as Matrix.MTRANS_X.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void choosingALayoutShowsItsTemplate() throws Exception {
        CollageArtActivity activity = open(3, false, false);
        // A fresh screen shows flipper child 0, the layouts.
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        RecyclerView layouts = activity.findViewById(R.id.recyclerView_grid);
        // The layout list offers one entry per thumbnail in cellIdTable for three photos, at index
        // count - 1.
        assertEquals(collage.layout.CollageLayout.cellIdTable[2].length, layouts.getAdapter().getItemCount());
        clickItem(layouts, 2);
        // The chosen list position becomes the shown group index, and that template holds one cell
        // per photo.
        assertEquals(2, activity.collageView.borderWidth);
        assertEquals(3, activity.collageView.cellGroups.get(2).nodes.length);
    }

    @Test
    public void layoutCountsFollowThePhotoNumber() throws Exception {
        for (int count = 2; count <= 4; count++) {
            CollageArtActivity activity = open(count, false, false);
            // One cell group is built for each offered template.
            assertEquals(collage.layout.CollageLayout.cellIdTable[count - 1].length, activity.collageView.cellGroups.size());
            // Group 0 holds one cell per photo.
            assertEquals(count, cell(activity, 0) == null ? 0 : activity.collageView.cellGroups.get(0).nodes.length);
            assertEquals(collage.layout.CollageLayout.cellIdTable[count - 1].length,
                    ((RecyclerView) activity.findViewById(R.id.recyclerView_grid)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aSelectedCellIsRotatedFlippedZoomedAndMoved() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        tapCell(activity, 0);
        // The tapped cell becomes active and the context menu opens.
        assertEquals(0, activity.collageView.activeCell2);
        assertEquals(View.VISIBLE, activity.contextMenu.getVisibility());
        CropOverlay cell = cell(activity, 0);

        // A copy, since the cell's own matrix changes with each action.
        Matrix before = new Matrix(cell.imageMatrix);
        click(activity, R.id.button_collage_context_rotate_right);
        // The rotation angle differs by 90 degrees, within half a degree.
        assertEquals(90f, Math.abs(activity.collageView.getMatrixRotation(cell.imageMatrix) - activity.collageView.getMatrixRotation(before)), 0.5f);

        before.set(cell.imageMatrix);
        click(activity, R.id.button_collage_context_flip_horizontal);
        assertNotEquals(before, cell.imageMatrix);

        float scale = cell.getScale();
        click(activity, R.id.button_collage_context_zoom_in);
        assertTrue(cell.getScale() > scale);

        // MTRANS_X of the cell's image matrix; moving left lowers it.
        float x = values(cell.imageMatrix)[Matrix.MTRANS_X];
        click(activity, R.id.button_collage_context_move_left);
        assertTrue(values(cell.imageMatrix)[Matrix.MTRANS_X] < x);

        // Tapping the active cell again clears the selection to -1.
        tapCell(activity, 0);
        assertEquals(-1, activity.collageView.activeCell2);
    }

    @Test
    public void theFooterLeavesTheCollageInSightAndCellsTakeTaps() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        View window = activity.getWindow().getDecorView();
        // 720x1280 px is the 360x640 dp screen at xhdpi's factor of 2.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        int[] collageAt = new int[2];
        activity.collageView.getLocationInWindow(collageAt);
        int[] footerAt = new int[2];
        activity.findViewById(R.id.collage_footer_container).getLocationInWindow(footerAt);
        // The collage's drawn bottom: its top in the window plus originY plus the vertical scale
        // times canvasWidth; the footer's top must not lie above it, give or take half a pixel.
        float collageBottom = collageAt[1] + activity.collageView.originY + activity.collageView.computeScale().y * activity.canvasWidth;
        assertTrue(footerAt[1] + " < " + collageBottom, footerAt[1] >= collageBottom - 0.5f);
        // a finger on the centre of the lower cell, through the window, selects that cell
        int lower = cell(activity, 1).cropRegion.getBounds().centerY() > cell(activity, 0).cropRegion.getBounds().centerY() ? 1 : 0;
        Rect bounds = cell(activity, lower).cropRegion.getBounds();
        // Cell bounds are in collage view coordinates, so the view's offset in the window is
        // added.
        tap(window, collageAt[0] + bounds.centerX(), collageAt[1] + bounds.centerY());
        assertEquals(lower, activity.collageView.activeCell2);
    }

    @Test
    public void twoPhotosSwapAndAThirdIsPickedByTap() throws Exception {
        CollageArtActivity activity = open(3, false, false);
        // The images are read before the swap so they can be compared after it.
        Bitmap first = cell(activity, 0).getImage();
        Bitmap second = cell(activity, 1).getImage();
        tapCell(activity, 0);
        click(activity, R.id.button_collage_context_swap);
        // Swap mode dims the screen; the next cell tapped takes the active cell's photo and gives
        // up its own, and swap mode ends.
        assertEquals(View.VISIBLE, activity.dimView.getVisibility());
        tapCell(activity, 1);
        assertEquals(second, cell(activity, 0).getImage());
        assertEquals(first, cell(activity, 1).getImage());
        assertFalse(activity.dimViewShown);
    }

    @Test
    public void aPhotoIsDeletedButNotTheLastOne() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        tapCell(activity, 1);
        click(activity, R.id.button_collage_context_delete);
        // The delete asks first; the positive button confirms.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The collage falls back to one photo: one cell, one bitmap, and the tool list shows the
        // one-photo thumbnails.
        assertEquals(1, activity.collageView.cellGroups.get(0).nodes.length);
        assertEquals(1, activity.bitmaps.length);
        assertEquals(collage.layout.CollageLayout.cellIdTable[0], activity.toolAdapter.icons);

        tapCell(activity, 0);
        click(activity, R.id.button_collage_context_delete);
        // The last photo cannot be deleted: a toast appears instead of the dialog and the cell
        // stays.
        assertEquals(activity.getString(R.string.collage_lib_delete_last_image_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.collageView.cellGroups.get(0).nodes.length);
    }

    /** The middle of three photos is deleted: the other two photos keep their own settings. */
    @Test
    public void aDeletedPhotoTakesOnlyItsOwnSettingsAlong() throws Exception {
        CollageArtActivity activity = open(3, false, false);
        // A copy of the per-photo items, taken before deleting.
        Object[] items = activity.cellItems.clone();
        tapCell(activity, 1);
        click(activity, R.id.button_collage_context_delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.bitmaps.length);
        // Only the middle item is removed and the others keep their order; assertArrayEquals
        // compares element by element.
        assertArrayEquals(new Object[] {items[0], items[2]}, activity.cellItems);
    }

    @Test
    public void aBorderBetweenCellsIsDragged() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        CollageArtActivity.CollageView view = activity.collageView;
        // The path group of the shown layout, expected to be closed.
        app.path.model.PathGroup group = view.cellList.get(view.borderWidth);
        assertTrue(group.closed);
        PathSegment segment = null;
        // The loop keeps the last segment found without a corner.
        for (PathSegment candidate : group.segments) {
            if (!candidate.hasCorner) {
                segment = candidate;
            }
        }
        assertNotNull(segment);
        // The midpoint is in layout coordinates: adding the origin and mapping through cellMatrix
        // gives the view point where the finger goes down.
        float[] point = {segment.midpoint.x + view.originX, segment.midpoint.y + view.originY};
        view.cellMatrix.mapPoints(point);
        float rightEdge = cell(activity, 0).cropRegion.getBounds().right;
        float leftEdge = cell(activity, 1).cropRegion.getBounds().left;
        touch(view, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(view, MotionEvent.ACTION_MOVE, point[0] + 60, point[1]);
        touch(view, MotionEvent.ACTION_UP, point[0] + 60, point[1]);
        idle();
        // Dragging 60 px right moves the shared border: cell 0's right edge and cell 1's left edge
        // both move right.
        assertTrue(cell(activity, 0).cropRegion.getBounds().right > rightEdge);
        assertTrue(cell(activity, 1).cropRegion.getBounds().left > leftEdge);
    }

    @Test
    public void aCellIsCroppedOnTheCropScreen() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        tapCell(activity, 0);
        // Crop opens CropFragment under the tag "crop_fragment".
        click(activity, R.id.button_collage_context_crop);
        CropFragment crop = (CropFragment) activity.getSupportFragmentManager().findFragmentByTag("crop_fragment");
        assertTrue(crop.isVisible());
        // button2, then apply; the result is square, so the 300x200 photo has been cut.
        crop.getView().findViewById(R.id.button2).performClick();
        crop.getView().findViewById(R.id.button_apply_action).performClick();
        idle();
        Bitmap cropped = cell(activity, 0).getImage();
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The cropped bitmap replaces the photo in bitmaps and in the other templates too, here
        // group 1's first cell, and the crop fragment is removed.
        assertEquals(cropped, activity.bitmaps[0]);
        assertEquals(cropped, activity.collageView.cellGroups.get(1).nodes[0].getImage());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("crop_fragment"));
    }

    @Test
    public void aStickerIsAddedAndErasedFadedAndBlurred() throws Exception {
        // A downloaded pack laid out as the sticker panel expects: a folder under files/s with its
        // ".io" marker and one PNG, the red picture moved in as 1.png.
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s/hearts");
        assertTrue(pack.mkdirs());
        assertTrue(new File(pack, "hearts.io").createNewFile());
        assertTrue(picture(Color.RED).renameTo(new File(pack, "1.png")));
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_mirror_sticker);
        // Flipper child 1 holds the sticker panel; its first pager page lists the downloaded pack.
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
        LocalMaterialFragment page = (LocalMaterialFragment) activity.selectionState.pagerAdapter.getItem(0);
        clickItem(page.materialList, 0);
        // Tapping the first sticker adds one StickerView, selects it and opens its tool panel.
        assertEquals(1, activity.stickerContainer.getChildCount());
        StickerView sticker = (StickerView) activity.stickerContainer.getChildAt(0);
        assertEquals(sticker, activity.selectedView);
        assertEquals(View.VISIBLE, activity.colorPanelFrame.getVisibility());

        // A tap through the window, so it fails if anything covers the button.
        tapOnScreen(activity, R.id.btn_sticker_transparent);
        assertTrue(activity.transparentLayout.isShown());
        // Transparency bar 100 sets the sticker's bitmap alpha to 100.
        activity.alphaSeekBar2.setProgress(100);
        assertEquals(100, sticker.getBitmapAlpha());
        click(activity, R.id.btn_transparent_sticker_done);

        click(activity, R.id.btn_sticker_blur);
        activity.blurSeekBar.setProgress(40);
        // A blur bar value of 40 gives a sticker blur of 10.
        assertEquals(10, sticker.getBlurSticker());
        click(activity, R.id.btn_blur_sticker_done);

        // focal zoom and motion blur: a panel opened again shows what its bars set
        click(activity, R.id.btn_sticker_focal_zoom);
        SeekBar vertical = activity.findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        vertical.setProgress(80);
        // setProgress reports only a progress change, never the end of a drag, so the
        // stop-tracking callback is called by hand.
        activity.seekListener.onStopTrackingTouch(vertical);
        assertEquals(80, sticker.getFocalZoomVertical());
        click(activity, R.id.btn_focal_zoom_sticker_done);
        click(activity, R.id.btn_sticker_focal_zoom);
        // Reopened, the panel's bar shows the value set before.
        assertEquals(80, vertical.getProgress());
        click(activity, R.id.btn_focal_zoom_sticker_done);
        click(activity, R.id.btn_sticker_motion_blur);
        SeekBar angle = activity.findViewById(R.id.seekbar_sticker_motion_blur_angle);
        angle.setProgress(100);
        activity.seekListener.onStopTrackingTouch(angle);
        // Angle bar 100 gives 45 degrees.
        assertEquals(45f, sticker.getMotionBlurAngle(), 0.01f);
        click(activity, R.id.btn_motion_blur_sticker_done);
        click(activity, R.id.btn_sticker_motion_blur);
        assertEquals(100, angle.getProgress());
        click(activity, R.id.btn_motion_blur_sticker_done);

        click(activity, R.id.btn_sticker_eraser);
        assertNotNull(activity.eraseView);
        // The eraser view is made for the session and placed as the first child of eraserParent.
        assertEquals(activity.eraseView, activity.eraserParent.getChildAt(0));
        assertEquals(View.VISIBLE, activity.bottomBar2.getVisibility());
        tapOnScreen(activity, R.id.btn_redraw_cut); // the mode icons pass the tap to their mode boxes
        // The mode numbers the two buttons set: 3, then 2.
        assertEquals(3, activity.eraseView.mode);
        tapOnScreen(activity, R.id.btn_eraser_cut);
        assertEquals(2, activity.eraseView.mode);
        // an erase stroke, once drawn in a frame, is undone and redone
        View undo = activity.findViewById(R.id.btn_eraser_undo), redo = activity.findViewById(R.id.btn_eraser_redo);
        // Both start disabled, with nothing erased yet.
        assertFalse(undo.isEnabled() || redo.isEnabled());
        View screen = activity.getWindow().getDecorView(); // the eraser covers the screen, above the stickers
        // A 120 px horizontal stroke at mid-height of the 720x1280 window.
        touch(screen, MotionEvent.ACTION_DOWN, 300, 640);
        touch(screen, MotionEvent.ACTION_MOVE, 420, 640);
        touch(screen, MotionEvent.ACTION_UP, 420, 640);
        activity.eraseView.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // After one stroke and a frame the undo stack holds two entries; undo drops one and redo
        // brings it back, with the buttons enabled to match.
        assertEquals(2, activity.eraseView.undoStack.size());
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        click(activity, R.id.btn_eraser_undo);
        assertEquals(1, activity.eraseView.undoStack.size());
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        click(activity, R.id.btn_eraser_redo);
        assertEquals(2, activity.eraseView.undoStack.size());
        click(activity, R.id.btn_eraser_sticker_done);
        // Done discards the eraser view, empties its parent and brings back the sticker menu.
        assertNull(activity.eraseView);
        assertEquals(0, activity.eraserParent.getChildCount());
        assertEquals(View.VISIBLE, activity.stickerMenuLayout.getVisibility());
    }

    @Test
    public void aTextIsAddedAndFollowsTheCanvas() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_mirror_text);
        // The text button opens TextStickerFragment under FrameData's tag, the same editor flow
        // the text tool's own tests use.
        TextStickerFragment editor = (TextStickerFragment) activity.getSupportFragmentManager().findFragmentByTag(FrameData.FRAGMENT_TAG);
        editor.textEditText.setText("Hello");
        editor.okIcon.performClick();
        idle();
        // The confirmed text is the first child of the sticker container.
        DecorateViewManager text = (DecorateViewManager) activity.stickerContainer.getChildAt(0);
        assertEquals("Hello", text.getTextData().text);
        // a touch on the text records it against the canvas; a later zoom of the cells moves it along
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_UP, 10, 10);
        // A copy of the text's matrix after the touch.
        Matrix placed = new Matrix(text.getData().getMatrix());
        click(activity, R.id.button_collage_custom);
        ((SeekBar) activity.findViewById(R.id.seekbar_size)).setProgress(80);
        // Changing the size bar rescales the collage, and the text's matrix changes with it.
        assertNotEquals(placed, text.getData().getMatrix());
    }

    @Test
    public void ratioAndScreenModeChangeTheCanvasShape() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_collage_ratio);
        // The ratio panel is flipper child 4.
        assertEquals(4, activity.viewFlipper.getDisplayedChild());
        click(activity, R.id.button169);
        // 16:9 sets heightRatio to 9/16 = 0.5625.
        assertEquals(9f / 16f, activity.collageView.heightRatio, 0.001f);
        click(activity, R.id.button916);
        assertEquals(1.25f, activity.collageView.heightRatio, 0.001f);
        // 9:16 sets heightRatio to 1.25 and ratioX to 1.25 / (16/9) = 0.703125.
        assertEquals(1.25f / (16f / 9f), activity.collageView.ratioX, 0.001f);

        CollageArtActivity single = open(1, false, false);
        // The screen mode button is shown for a single photo.
        assertEquals(View.VISIBLE, single.findViewById(R.id.button_collage_screen_mode).getVisibility());
        click(single, R.id.button_collage_screen_mode);
        assertEquals(1, single.collageView.editState);
        // Mode 1 sets fitWidth to the loaded photo's width over height, 1.5 for a 300x200 photo
        // kept at its shape.
        assertEquals((float) single.bitmaps[0].getWidth() / single.bitmaps[0].getHeight(), single.fitWidth, 0.001f);
        click(single, R.id.button_collage_screen_mode);
        assertEquals(2, single.collageView.editState);
        click(single, R.id.button_collage_screen_mode);
        // A third press returns to mode 0 and a fitWidth of 1.
        assertEquals(0, single.collageView.editState);
        assertEquals(1f, single.fitWidth, 0.001f);
    }

    @Test
    public void cornerSpacingSizeAndBorderSliders() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_collage_custom);
        ((SeekBar) activity.findViewById(R.id.seekbar_round)).setProgress(30);
        // Rounding 30 gives a corner radius of 30, and padding 40 gives a dragDistance of 40.
        assertEquals(30f, activity.collageView.pathCornerRadius, 0f);
        ((SeekBar) activity.findViewById(R.id.seekbar_padding)).setProgress(40);
        assertEquals(40f, activity.collageView.dragDistance, 0f);
        ((SeekBar) activity.findViewById(R.id.seekbar_size)).setProgress(60);
        // Size 60 gives a scale of 1 - 60/200 = 0.7.
        assertEquals(1f - 60f / 200f, activity.collageView.currentScale, 0.001f);

        click(activity, R.id.button_collage_border);
        ((SeekBar) activity.findViewById(R.id.seekbar_collage_border)).setProgress(11);
        // Border 11 gives (11 - 1) * 0.4 = 4 times borderScale as TextEffect.strength.
        assertEquals((11 - 1) * activity.borderScale * 0.4f, TextEffect.strength, 0.001f);
        activity.colorPicker.setSelectedColor(activity.colorPicker.getColors()[5]);
        // ColorChangeListener is an inner class of LoadPhotosTask, so a task instance is built
        // only to create the listener; the value it receives becomes TextEffect.state.
        activity.new LoadPhotosTask().new ColorChangeListener().onValue(Color.GREEN);
        assertEquals(Color.GREEN, TextEffect.state);
    }

    @Test
    public void backgroundColourPatternAndGalleryImage() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_collage_background);
        // The background panel is flipper child 2.
        assertEquals(2, activity.viewFlipper.getDisplayedChild());
        RecyclerView groups = activity.findViewById(R.id.recyclerView_pattern);
        RecyclerView list = activity.findViewById(R.id.recyclerView_color);

        clickItem(groups, 1);
        // Picking group 1 opens the bottom bar with its list.
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        clickItem(list, 3);
        // Item 3 sets the background paint to palette colour 3 and mode 0.
        assertEquals(app.path.color.ColorPalettes.hexColors[3], activity.collageView.backgroundPaint2.getColor());
        assertEquals(0, activity.collageView.mode);

        click(activity, R.id.hide_color_container);
        clickItem(groups, 2);
        clickItem(list, 0);
        // After the container is hidden, group 2's first item sets a shader on the background
        // paint instead of a plain colour.
        assertNotNull(activity.collageView.backgroundPaint2.getShader());

        click(activity, R.id.button_collage_pattern_image);
        // The image button starts a chooser for a result; the test answers it with a file URI of a
        // yellow picture.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(picture(Color.YELLOW)));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        // Polled until the background bitmap is set and mode is 1; then the blur panel, child 5,
        // shows.
        waitFor(() -> activity.collageView.layoutBitmap != null && activity.collageView.mode == 1);
        assertEquals(5, activity.viewFlipper.getDisplayedChild());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_collage_blur).getVisibility());
    }

    @Test
    public void blurAndCascadeBackgrounds() throws Exception {
        CollageArtActivity activity = open(1, false, false);
        click(activity, R.id.button_collage_blur);
        // Blur on one photo shows child 5, sets mode 1 and has a background bitmap right after the
        // click.
        assertEquals(5, activity.viewFlipper.getDisplayedChild());
        assertEquals(1, activity.collageView.mode);
        assertNotNull(activity.collageView.layoutBitmap);
        SeekBar blur = activity.findViewById(R.id.seekbar_collage_blur);
        blur.setProgress(80);
        activity.seekListener.onStopTrackingTouch(blur);
        // Bar 80 gives a radius of 20 once tracking stops.
        assertEquals(20, activity.collageView.bitmapProcessor.getBlurRadius());

        click(activity, R.id.button_collage_cascade);
        assertEquals(6, activity.viewFlipper.getDisplayedChild());
        // Cascade shows child 6 and sets mode 2.
        assertEquals(2, activity.collageView.mode);
        ((SeekBar) activity.findViewById(R.id.seekbar_cascade_number)).setProgress(1);
        // A cascade number bar of 1 gives activePhoto 2.
        assertEquals(2, activity.collageView.activePhoto);
    }

    @Test
    public void thePenDrawsStrokesThatUndoAndRedo() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_mirror_pen);
        // The pen panel is child 8; its strokes go to canvasContainer.
        assertEquals(8, activity.viewFlipper.getDisplayedChild());
        android.widget.FrameLayout pad = activity.canvasContainer;
        touch(pad, MotionEvent.ACTION_DOWN, 50, 60);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 160);
        touch(pad, MotionEvent.ACTION_UP, 120, 160);
        touch(pad, MotionEvent.ACTION_DOWN, 200, 60);
        // A down and up without a move still makes a stroke: two views after two strokes.
        touch(pad, MotionEvent.ACTION_UP, 210, 70);
        idle();
        assertEquals(2, activity.drawViews.size());
        assertEquals(2, pad.getChildCount());

        // Left undoes the last stroke by removing its view, and right puts it back.
        click(activity, R.id.btn_pen_left);
        assertEquals(1, pad.getChildCount());
        click(activity, R.id.btn_pen_right);
        assertEquals(2, pad.getChildCount());
        click(activity, R.id.btn_pen_left);
        touch(pad, MotionEvent.ACTION_DOWN, 30, 30);
        touch(pad, MotionEvent.ACTION_UP, 40, 40);
        // A stroke drawn after an undo takes the undone one's place: two strokes, not three.
        assertEquals(2, activity.drawViews.size());
        assertEquals(2, pad.getChildCount());
    }

    @Test
    public void gridLockIsToggledAndAsksBeforeUnlocking() throws Exception {
        // sPreviewMode is static, so it is reset before opening; otherwise an earlier test could
        // leave the grid locked.
        CollageArtActivity.sPreviewMode = false;
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_collage_grid_lock);
        // Locking needs no confirmation and hides the fit button.
        assertTrue(CollageArtActivity.sPreviewMode);
        assertEquals(View.GONE, activity.findViewById(R.id.button_collage_context_fit).getVisibility());
        click(activity, R.id.button_collage_grid_lock);
        // Unlocking asks first: the lock holds until the positive button.
        assertTrue(CollageArtActivity.sPreviewMode);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(CollageArtActivity.sPreviewMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_collage_context_fit).getVisibility());
    }

    @Test
    public void saveWritesTheCollageAndOpensSaveAndShare() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_save_collage_image);
        // Saving ends in SaveAndShareActivity being started for a result, which the test polls
        // for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        // KEY_CHOOSE carries the saved file's path: a non-empty JPEG in PhotoEditor on external
        // storage.
        File saved = new File(share.getStringExtra("KEY_CHOOSE"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "PhotoEditor"), saved.getParentFile());
        assertTrue(saved.getPath().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void cancelAsksToDiscardThenCloses() throws Exception {
        CollageArtActivity activity = open(2, false, false);
        click(activity, R.id.button_cancel_collage_image);
        // Cancel only asks; the activity finishes after the positive button.
        assertFalse(activity.isFinishing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrapbookModeMovesPhotosFreelyWithHandles() throws Exception {
        CollageArtActivity activity = open(3, true, false);
        // Scrapbook mode is free mode: no layout button, and a source bitmap and frame drawable
        // are made.
        assertTrue(activity.isFreeMode);
        assertEquals(View.GONE, activity.findViewById(R.id.button_collage_layout).getVisibility());
        assertNotNull(activity.sourceBitmap);
        assertNotNull(activity.frameDrawable);
        CropOverlay photo = cell(activity, 0);
        float[] center = photo.mapCenter().clone();
        tap(activity.collageView, center[0], center[1]);
        int selected = activity.collageView.activeCell2;
        // Photo 2 is drawn above photo 0's centre, so the tap selects 2.
        assertEquals(2, selected);
        CropOverlay top = cell(activity, 2);
        float x = values(top.imageMatrix)[Matrix.MTRANS_X];
        touch(activity.collageView, MotionEvent.ACTION_DOWN, center[0], center[1]);
        touch(activity.collageView, MotionEvent.ACTION_MOVE, center[0] + 40, center[1]);
        touch(activity.collageView, MotionEvent.ACTION_UP, center[0] + 40, center[1]);
        idle();
        // A 40 px drag moves the top photo's x translation by 40, within half a pixel.
        assertEquals(x + 40, values(top.imageMatrix)[Matrix.MTRANS_X], 0.5f);

        // the bottom-right handle scales the photo, the top-left one deletes it after asking; a
        // frame is drawn first, as the screen does, which places the handles
        activity.collageView.draw(new Canvas(Bitmap.createBitmap(activity.collageView.getWidth(),
                activity.collageView.getHeight(), Bitmap.Config.ARGB_8888)));
        // shadowRect's corners are in the photo's own coordinates; imageMatrix maps them to the
        // view.
        float[] corners = {top.shadowRect.left, top.shadowRect.top, top.shadowRect.right, top.shadowRect.bottom};
        top.imageMatrix.mapPoints(corners);
        float scale = top.getScale();
        touch(activity.collageView, MotionEvent.ACTION_DOWN, corners[2], corners[3]);
        touch(activity.collageView, MotionEvent.ACTION_MOVE, corners[2] + 60, corners[3] + 60);
        touch(activity.collageView, MotionEvent.ACTION_UP, corners[2] + 60, corners[3] + 60);
        idle();
        // Dragging the bottom-right corner outwards by 60 px each way enlarges the photo.
        assertTrue(top.getScale() > scale);
        corners = new float[]{top.shadowRect.left, top.shadowRect.top};
        top.imageMatrix.mapPoints(corners);
        touch(activity.collageView, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        touch(activity.collageView, MotionEvent.ACTION_UP, corners[0], corners[1]);
        idle();
        // A tap on the top-left corner asks, and the positive button removes the photo, leaving
        // two.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.collageView.cellGroups.get(0).nodes.length);
    }

    @Test
    public void shapeModeOpensTheShapes() throws Exception {
        CollageArtActivity activity = open(1, false, true);
        // The shape flag sets flagX and opens flipper child 0; without it a one-photo collage
        // opens child 3.
        assertTrue(activity.flagX);
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
        CollageArtActivity plain = open(1, false, false);
        assertEquals(3, plain.viewFlipper.getDisplayedChild());
    }
}
