/*
 * Exercises shared helpers under Robolectric: a background task's result delivery and
 * cancellation, copying a picked content URI to a file, a scaled decode, the encrypted premium
 * flag in preferences, and the confirm dialog. Background work reports on the main looper, so
 * tests that wait for it go through waitFor, which drives that looper. setUp points AppPrefs at
 * its own preferences file before each test, and the premium test reads that file back directly.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.collage.editor.AppPrefs;
import app.collage.editor.DialogUtils;
import app.imageutil.ImageUtils;
import app.imaging.picker.ImagePicker;
import app.task.ParallelAsyncTask;
import beautyroom.heart.crown.editor.R;

/** The rules the screens rest on in the shared helpers: tasks, photo picking, the premium flag, the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Later tests read "test_prefs" straight from SharedPreferences, so this name must match
        // theirs.
        AppPrefs.prefsName = "test_prefs";
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, so roughly five seconds
        // plus the idle time before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The last check turns a timeout into a failure with a message instead of a silent pass.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static class RecordingTask extends ParallelAsyncTask<String, Void, String> {
        /**
         * The two latches let a test hold doInBackground in the middle: started says it is
         * running, release lets it return.
         */
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        final List<String> delivered = new ArrayList<>();
        volatile boolean finished;

        @Override
        public String doInBackground(String... params) {
            started.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the task still returns its result.
                Thread.currentThread().interrupt();
            }
            return params[0] + " done";
        }

        @Override
        public void onPostExecute(String result) {
            delivered.add(result);
        }

        @Override
        public void onCancelledResult(String result) {
            // Used only as the signal that a cancelled task has finished and sent its result down
            // the cancelled path.
            finished = true;
        }
    }

    @Test
    public void parallelTaskDeliversItsResultAndNothingAfterCancel() throws Exception {
        RecordingTask task = new RecordingTask();
        // Released before execute, so the first task runs straight through to its result.
        task.release.countDown();
        task.execute("photo");
        waitFor(() -> !task.delivered.isEmpty());
        assertEquals(List.of("photo done"), task.delivered);

        RecordingTask cancelled = new RecordingTask();
        cancelled.executeOnExecutor(ParallelAsyncTask.THREAD_POOL_EXECUTOR, "photo");
        // Waiting for started makes the cancel hit a running task rather than a queued one.
        cancelled.started.await();
        // false does not interrupt the worker, so it keeps waiting until release is counted down
        // on the next line.
        cancelled.cancel(false);
        cancelled.release.countDown();
        waitFor(() -> cancelled.finished);
        // The finished result went to onCancelledResult only; onPostExecute never saw it.
        assertTrue(cancelled.delivered.isEmpty());
    }

    @Test
    public void pickerHandsItsListenerAReadableCopyOfAContentUri() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves these 40 by 30 PNG bytes for the content URI, as a media
        // provider would.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        List<String> events = new ArrayList<>();
        ImagePicker picker = new ImagePicker(app);
        picker.setListener(new ImagePicker.ImagePickerListener() {
            @Override
            public void onPicked() {
                events.add("picked");
            }

            @Override
            public void onShowLoading() {
                events.add("show");
            }

            @Override
            public void onDismissLoading() {
                events.add("dismiss");
            }
        });
        picker.handleResult(new Intent().setData(uri), 0);
        waitFor(() -> events.contains("picked"));

        // The order shows that loading is shown and dismissed before the listener hears the pick.
        assertEquals(List.of("show", "dismiss", "picked"), events);
        assertTrue(new File(picker.selectedPath).isFile());
        // The copy made from the URI is both the selected and the output path.
        assertEquals(picker.selectedPath, picker.outputPath);
        Bitmap copy = BitmapFactory.decodeFile(picker.selectedPath);
        assertEquals(40, copy.getWidth());
        // The copy keeps the full 40 by 30 size of the source.
        assertEquals(30, copy.getHeight());
    }

    /** Opening a saved photo for editing (mutable, no rotation) gives back the whole picture. */
    @Test
    public void scaledDecodeOfAPlainPhotoForEditingKeepsThePicture() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File file = new File(app.getFilesDir(), "plain.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap decoded = ImageUtils.decodeScaledFile(file.getPath(), 100, true);
        assertNotNull(decoded);
        assertEquals(40, decoded.getWidth());
        // The 40 by 30 picture comes back unshrunk and uncropped.
        assertEquals(30, decoded.getHeight());
    }

    @Test
    public void premiumFlagRoundTripsEncryptedAndReadsUnpaidOtherwise() {
        // With nothing stored under the key, the flag reads false.
        assertFalse("unset reads unpaid", AppPrefs.readDeviceFlag(app));

        AppPrefs.saveDeviceFlag(app, true);
        assertTrue(AppPrefs.readDeviceFlag(app));
        String stored = app.getSharedPreferences("test_prefs", 0).getString("DeviceId", null);
        // The raw stored text must not give the flag away as a plain "true".
        assertFalse("stored encrypted", stored.contains("true"));

        AppPrefs.clearDeviceId(app);
        assertFalse(AppPrefs.readDeviceFlag(app));

        // A value encrypted under another key (as by another install) does not decrypt: the flag
        // reads unpaid.
        AppPrefs.putPrefString(app, "DeviceId", "q7Vd0mXz3LkP9sYtR2nWc8bHfJ4eUaGi1oQyT6vNxE5rKjMd");
        assertFalse(AppPrefs.readDeviceFlag(app));
        // The helper answers null for this value rather than throwing, which is why the flag reads
        // false.
        assertNull(common.crypto.CryptoHelper.getInstance().decrypt(app, "q7Vd0mXz3LkP9sYtR2nWc8bHfJ4eUaGi1oQyT6vNxE5rKjMd"));
    }

    @Test
    public void confirmDialogShowsTheMessageAndRunsTheActionOnItsButton() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<String> clicks = new ArrayList<>();
        DialogUtils.showDialog(activity, null, "Discard the changes?", "Discard", true, true,
                (DialogInterface dialog, int which) -> clicks.add("discard"));

        // The cast holds only while DialogUtils builds an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard the changes?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Discard", positive.getText().toString());
        positive.performClick();
        // The dialog hands button clicks to its listener through a Handler message, so the looper
        // must run before the click shows up in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("discard"), clicks);
    }
}
