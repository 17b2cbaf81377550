/*
 * Tests that both "My works" (GalleryActivity) and ListPhotoActivity with KEY_CHOOSE 3 list the
 * pictures in AppState.photoDir, and that tapping the first row starts SaveAndShareActivity with
 * that picture's path. savePictures() writes three files in the order 1001, 1003, 1002. The
 * expected first row, 1003.jpg, is neither the first nor the last file written, so the check does
 * not rest on write order alone.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.imageutil.AppState;
import app.imageutil.ScreenMetrics;
import beautyroom.heart.crown.editor.R;

/** "My works" (GalleryActivity) and the saved-picture list (ListPhotoActivity, KEY_CHOOSE 3) open a saved picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedPicturesTest {
    private File newest;

    @Before
    public void savePictures() throws Exception {
        // Initialises the screen metrics from a throwaway Activity before the screens under test
        // are built.
        ScreenMetrics.initMetrics(Robolectric.buildActivity(Activity.class).setup().get());
        File dir = new File(AppState.photoDir);
        // The folder can already exist from an earlier test. It is created only when it is
        // missing.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (String name : new String[]{"1001.jpg", "1003.jpg", "1002.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each file gets the same three bytes. The tests only count the rows and open
                // them, and never decode the picture.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
            }
        }
        newest = new File(dir, "1003.jpg");
    }

    /**
     * Checks that there are exactly three rows. Idling before the click lets the RecyclerView lay
     * out its rows so that position 0 has a view holder. Idling after the click runs whatever work
     * the click posted.
     */
    private static void clickFirst(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rcv_data);
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myWorksOpensTheNewestPictureToShare() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        clickFirst(gallery);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        // The picture's path travels as the string extra KEY_CHOOSE, the same key that
        // ListPhotoActivity receives as an int mode.
        assertEquals(newest.getPath(), share.getStringExtra("KEY_CHOOSE"));
        // fromAct 1 is the value that makes Edit More go back to MainActivity, as
        // SaveAndShareActivityTest checks.
        assertEquals(1, share.getIntExtra("fromAct", 0));
        assertTrue(share.getBooleanExtra("IsShow", false));
    }

    @Test
    public void theSavedListOpensAPictureAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPhotoActivity.class);
        // With KEY_CHOOSE 3 the list shows the saved pictures, under the gallery title.
        intent.putExtra("KEY_CHOOSE", 3);
        ListPhotoActivity list = Robolectric.buildActivity(ListPhotoActivity.class, intent).setup().get();
        assertEquals(list.getString(R.string.gallery), ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
        clickFirst(list);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newest.getPath(), share.getStringExtra("KEY_CHOOSE"));
        assertTrue(list.isFinishing());
    }
}
