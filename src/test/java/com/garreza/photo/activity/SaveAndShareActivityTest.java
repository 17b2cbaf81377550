/*
 * Robolectric tests for SaveAndShareActivity, the screen shown after a picture is saved. Each test
 * calls open(), which writes a blue 300×200 JPEG into the external cache and starts the activity
 * with that path and an optional fromAct value. The tests then call the activity's handlers
 * directly, or click its views, and read the result from Robolectric shadows: started intents,
 * dialogs, toasts and the static ShadowWallpaperHost.lastBitmap. installed() registers a fake
 * package so that a share handler can be checked once before and once after its target app exists.
 * Background work is awaited by sleeping in real time while idling the main looper.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.garreza.photo.widgets.imageview.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import beautyroom.heart.crown.editor.R;
import hostfix.ShadowWallpaperHost;

/** The screen a saved picture opens on: preview, share, wallpaper, edit more, home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveAndShareActivityTest {

    /**
     * Builds and resumes a fresh activity for each call. The 300×200 size is checked again later,
     * as the preview drawable's width and as the wallpaper bitmap's width.
     */
    private static SaveAndShareActivity open(int fromAct) throws Exception {
        // FileProvider keeps the folders of the first app that asked in a static cache, and every
        // Robolectric test gets folders of its own: start from an empty cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it needs setAccessible and is read with a null
        // receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The file has the same name on every call, so each call overwrites the picture from the
        // previous one.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShareActivity.class);
        intent.putExtra("KEY_CHOOSE", saved.getAbsolutePath());
        // When fromAct is 0 the extra is left out, so the activity falls back to its own default.
        // The tests pass 0 and 1.
        if (fromAct != 0) {
            intent.putExtra("fromAct", fromAct);
        }
        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();
        // Runs the messages that were posted while setup() created, started and resumed the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Registers a minimal PackageInfo with the shadow package manager, so that lookups of this
     * package name now find an installed app.
     */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsTheSavedPictureAndAZoomablePreview() throws Exception {
        SaveAndShareActivity activity = open(0);
        // Picasso loads on its own threads and batches on a delayed message: let the clock run.
        for (int i = 0; i < 100 && activity.imageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(activity.imageView.getDrawable());

        activity.imageView.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        TouchImageView zoomable = preview.findViewById(R.id.imvPreviewer);
        // 300 is the width of the bitmap written by open(), so the previewer holds the saved
        // picture itself.
        assertEquals(300, zoomable.getDrawable().getIntrinsicWidth());
        // 720×1280 is the 360×640 dp screen from @Config at xhdpi's density of 2.
        zoomable.layout(0, 0, 720, 1280);
        // Sets the zoom to the fitted state before the pinch, so the zoom measured afterwards
        // starts from that baseline.
        zoomable.fitToView();
        long t = SystemClock.uptimeMillis();
        // PointerProperties ids default to 0, so the second finger gets id 1 to keep the two
        // pointers apart.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] near = {coords(300, 600), coords(420, 600)};
        zoomable.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, near, 0, 0, 1, 1, 0, 0, 0, 0));
        // The second pointer goes down at index 1, which is shifted into the action's index bits,
        // and the pointer count becomes 2.
        zoomable.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, near, 0, 0, 1, 1, 0, 0, 0, 0));
        // Each step moves both fingers 30 px outward. The span between them grows from 120 px to
        // 720 px, six times its start, which should carry the zoom past 1.5.
        for (int step = 1; step <= 10; step++) {
            MotionEvent.PointerCoords[] at = {coords(300 - 30 * step, 600), coords(420 + 30 * step, 600)};
            zoomable.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(zoomable.getZoom() > 1.5f);
        preview.findViewById(R.id.imvClose).performClick();
        assertTrue(!preview.isShowing());
    }

    /**
     * Gives each pointer a pressure and size of 1, so the events look like real finger contacts.
     */
    private static MotionEvent.PointerCoords coords(float x, float y) {
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        c.pressure = 1;
        c.size = 1;
        return c;
    }

    @Test
    public void sharesThroughTheChooserAndToNamedAppsWithAProviderUri() throws Exception {
        SaveAndShareActivity activity = open(0);
        // The handlers are called with a null view instead of through button clicks.
        activity.onShare(null);
        // getNextStartedActivity removes the intent from the queue, so each later call sees only
        // the intents started after it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("beautyroom.heart.crown.editor.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Each pair is a package name and a text that must appear in EXTRA_TEXT. A null text means
        // the text is not checked.
        String[][] apps = {{"com.facebook.katana", null}, {"com.facebook.orca", null}, {"com.instagram.android", "#photoeditor"},
                {"com.whatsapp", "Photo Editor"}, {"com.snapchat.android", "Photo Editor"}};
        Runnable[] taps = {() -> activity.onFacebook(null), () -> activity.onMessenger(null), () -> activity.onInstagram(null),
                () -> activity.onWhatsapp(null), () -> activity.onSnapchat(null)};
        // For each app, the tap must start nothing before the package is installed. After
        // installing it, the same tap must start an intent aimed at that package that carries a
        // provider Uri.
        for (int i = 0; i < apps.length; i++) {
            taps[i].run();
            assertNull(shadowOf(activity).getNextStartedActivity());
            installed(apps[i][0]);
            taps[i].run();
            Intent shared = shadowOf(activity).getNextStartedActivity();
            assertEquals(apps[i][0], shared.getPackage());
            assertEquals("beautyroom.heart.crown.editor.provider", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
            if (apps[i][1] != null) {
                assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(apps[i][1]));
            }
        }
        // The last handler shows a toast instead of starting nothing when its app is missing.
        activity.onTwitter(null);
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
        installed("com.twitter.android");
        activity.onTwitter(null);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setsTheWallpaperAfterConfirming() throws Exception {
        SaveAndShareActivity activity = open(0);
        // The field is static and outlives each test, so it is reset here to stop an earlier
        // test's bitmap from passing the checks below.
        ShadowWallpaperHost.lastBitmap = null;
        activity.onSetWallpaper(null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNull(ShadowWallpaperHost.lastBitmap);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 200 × 20 ms, about 4 s of real time, for the background task to hand over a
        // bitmap.
        for (int i = 0; i < 200 && ShadowWallpaperHost.lastBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle pass, so the success toast that is posted after the bitmap is set gets
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, ShadowWallpaperHost.lastBitmap.getWidth());
        assertEquals(activity.getString(R.string.photo_has_been_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editMoreGoesBackToTheHomeScreenAndHomeClearsTheStack() throws Exception {
        // With fromAct 1, Edit More starts MainActivity with the editMore flag and the same
        // imagePath, and finishes this screen.
        SaveAndShareActivity fromHome = open(1);
        fromHome.onEditMore(null);
        Intent editMore = shadowOf(fromHome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editMore.getComponent().getClassName());
        assertTrue(editMore.getBooleanExtra("editMore", false));
        assertEquals(fromHome.imagePath, editMore.getStringExtra("imagePath"));
        assertTrue(fromHome.isFinishing());

        // Without fromAct, Edit More only finishes this screen and starts nothing.
        SaveAndShareActivity fromEditor = open(0);
        fromEditor.onEditMore(null);
        assertNull(shadowOf(fromEditor).getNextStartedActivity());
        assertTrue(fromEditor.isFinishing());

        SaveAndShareActivity home = open(0);
        // clickMenuItem returns true only when the activity handled the menu item.
        assertTrue(shadowOf(home).clickMenuItem(R.id.save_home));
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the system remove the activities above an existing
        // MainActivity instead of stacking a new one.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }
}
