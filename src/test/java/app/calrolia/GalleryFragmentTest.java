/*
 * Drives the collage photo picker against a content provider registered under the MediaStore
 * authority, which always returns the same four photos. Setup adds the picker to a plain activity,
 * attaches a listener that counts closes and records each chosen set, then shows it with camera
 * and ads off and pushes its back stack entry. Taps go through the grid's item-click path and then
 * run the main looper, so the adapter's new contents or states are in place before the next check.
 * One test goes from albums into a single album, chooses photos and sends them to each of the
 * three layouts. The other checks that multi-select counts repeats and limits the scrapbook.
 */
package app.calrolia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model2.StickerItem;
import beautyroom.heart.crown.editor.R;

/** The collage's photo picker on a MediaStore of our own: albums, then photos, then the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    /** Four photos: ids 1-3 in Camera (orientations 0, 90, 180), id 4 in Screenshots. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and every row carries
            // three values (id, album name, orientation). The query must therefore ask for exactly
            // three columns in that order, or addRow fails. The uri, selection and sort order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Camera", 0});
            cursor.addRow(new Object[]{2L, "Camera", 90});
            cursor.addRow(new Object[]{3L, "Camera", 180});
            cursor.addRow(new Object[]{4L, "Screenshots", 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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

    private GalleryFragment gallery;
    private final List<Object[]> chosen = new ArrayList<>();
    private int closed;

    @Before
    public void openPicker() {
        // Registering under MediaStore.AUTHORITY sends the picker's MediaStore queries to this
        // provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as FragmentHelper.showGalleryFragment adds it and MainActivity.openGalleryFragment sets it up
        gallery = new GalleryFragment();
        // commitNow creates the picker's view at once, so the calls below find its grid and
        // buttons.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery, "GalleryFragmentTag").commitNow();
        gallery.setListener(new GalleryFragment.GalleryListener() {
            @Override
            public void onClose() {
                closed++;
            }

            @Override
            public void onPhotosSelected(long[] ids, int[] orientations, boolean isScrapBook, boolean isShape) {
                chosen.add(new Object[]{ids, orientations, isScrapBook, isShape});
            }
        });
        gallery.setAllowCamera(false);
        gallery.setMultiSelect(false);
        gallery.setShowAds(false);
        gallery.show();
        gallery.addToBackStack(GalleryFragment.BACK_STACK_TAG);
    }

    private void tapItem(int position) {
        GridView grid = gallery.gridView;
        // The click goes through the grid's item-click listener with a null view, using the
        // position as the id.
        grid.performItemClick(null, position, position);
        // Running queued main-looper work lets the picker finish reloading or refreshing the grid
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StickerItem item(int position) {
        return (StickerItem) gallery.gridView.getAdapter().getItem(position);
    }

    @Test
    public void photosOfAnAlbumAreChosenForACollageScrapbookOrShape() {
        // The top level shows three entries. Position 1 is the "Camera" album, of type 3, and
        // position 0 has type 4.
        assertEquals(3, gallery.gridView.getAdapter().getCount());
        assertEquals("Camera", item(1).getName());
        assertEquals(3, item(1).getType());
        assertEquals(4, item(0).getType());
        // The collage button stays disabled while nothing is chosen.
        assertFalse(gallery.getView().findViewById(R.id.gallery_collage).isEnabled());

        // Opening Camera replaces the grid with its three photos, whose entries carry no name.
        tapItem(1);
        assertEquals(3, gallery.gridView.getAdapter().getCount());
        assertEquals("", item(0).getName());
        tapItem(2);
        // Taps on 2 and then 0 choose ids 3 and 1. Tapping 1 twice chooses id 2 and then drops it,
        // since single-select toggles.
        tapItem(0);
        tapItem(1);
        tapItem(1);
        assertEquals(1, item(2).getState());
        assertEquals(0, item(1).getState());
        assertEquals("2 selected", gallery.selectedCountText.getText().toString());

        gallery.getView().findViewById(R.id.gallery_collage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the choice takes the picker's back stack entry off: the home screen's back isn't spent on it
        assertEquals(0, gallery.requireFragmentManager().getBackStackEntryCount());
        gallery.getView().findViewById(R.id.gallery_scrapbook).performClick();
        gallery.getView().findViewById(R.id.gallery_shape).performClick();
        assertEquals(3, chosen.size());
        // The ids and orientations come in tap order: photo 3 (180) first, then photo 1 (0).
        assertArrayEquals(new long[]{3, 1}, (long[]) chosen.get(0)[0]);
        assertArrayEquals(new int[]{180, 0}, (int[]) chosen.get(0)[1]);
        // The collage choice sends isScrapBook false; scrapbook sends it true, and shape sends
        // isShape true.
        assertEquals(false, chosen.get(0)[2]);
        assertEquals(true, chosen.get(1)[2]);
        assertEquals(true, chosen.get(2)[3]);

        // The first close leaves the open album (openAlbum becomes -1) without telling the
        // listener. Only the second close reports onClose.
        gallery.closeFragment();
        assertEquals(-1, gallery.openAlbum);
        assertEquals(0, closed);
        gallery.closeFragment();
        assertEquals(1, closed);
    }

    @Test
    public void multiSelectTakesAPhotoTwiceAndTheScrapbookAtMostNine() {
        // With multi-select, a tapped photo is added again instead of toggled off.
        gallery.setMultiSelect(true);
        // The first tap opens the entry at position 0, whose list holds at least four photos.
        tapItem(0);
        for (int i = 0; i < 5; i++) {
            tapItem(0);
            tapItem(3);
        }
        // Five taps on a photo give it state 5, and the ten taps give ten selections, repeats
        // included.
        assertEquals(5, item(0).getState());
        assertEquals(10, gallery.selectedIds.size());
        assertTrue(gallery.getView().findViewById(R.id.gallery_collage).isEnabled());
        // Ten selections exceed the scrapbook's limit of nine, so only its button is disabled;
        // collage stays enabled and shape stays visible.
        assertFalse(gallery.getView().findViewById(R.id.gallery_scrapbook).isEnabled());
        assertEquals(View.VISIBLE, gallery.getView().findViewById(R.id.gallery_shape).getVisibility());
    }
}
