/*
 * Builds a sticker pack tree under the app's files directory, attaches StickerFragment to a bare
 * FragmentActivity, and checks both the fragment's adapters and which of those files are left on
 * disk afterwards.
 */
package app.calrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The sticker panel lists the downloaded packs that hold images, then the bundled default packs, and drops the
 * downloaded ones that hold none.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    @Test
    public void listsDownloadedPacksWithImagesAndDropsEmptyOnes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both packs sit under files/s, and each holds a marker file named after its folder with
        // ".io"; only "hearts" also holds a PNG, while "broken" holds a text file instead.
        File hearts = new File(app.getFilesDir(), "s/hearts");
        File broken = new File(app.getFilesDir(), "s/broken");
        assertTrue(hearts.mkdirs() && broken.mkdirs());
        assertTrue(new File(hearts, "hearts.io").createNewFile() && new File(hearts, "1.png").createNewFile());
        assertTrue(new File(broken, "broken.io").createNewFile() && new File(broken, "notes.txt").createNewFile());
        // A loose file directly in files/s, beside the pack folders; the last assertion expects it
        // to be deleted too.
        assertTrue(new File(app.getFilesDir(), "s/broken.dat").createNewFile());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StickerFragment stickers = StickerFragment.newInstance(null, true);
        // commitNow runs the fragment through its lifecycle before returning, so the adapters are
        // filled when the assertions read them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickers).commitNow();

        // Two pages, with the downloaded "hearts" pack first; the image-less pack gets no page.
        assertEquals(2, stickers.pagerAdapter.getCount());
        assertEquals("hearts", stickers.pagerAdapter.getPageTitle(0));
        assertEquals(2, stickers.stickerAdapter.getItemCount());
        assertTrue(new File(hearts, "1.png").isFile());
        // The pack without an image is deleted from disk, while the one with an image keeps its
        // file.
        assertFalse(broken.exists());
        assertFalse(new File(app.getFilesDir(), "s/broken.dat").exists());
    }
}
