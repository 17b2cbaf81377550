/*
 * Drives the launcher's MainActivity under Robolectric with one test per home-screen job. Each
 * test launches the activity, taps a control found by its visible label, and answers the system
 * chooser with a JPEG served through the shadow content resolver. It then checks the extras of the
 * next screen the home screen starts. Tests that need the material catalogue start a local Python
 * server process. setUp takes a cross-process file lock and resets the static AppState fields;
 * tearDown cancels client requests, ends the server and only then releases the lock. waitFor pumps
 * the main looper in real time while background work completes.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.calrolia.BlurEraserFragment;
import app.calrolia.GalleryFragment;
import app.calrolia.MotionFragment;
import app.calrolia.PreviewFragment;
import app.collage.editor.FragmentHelper;
import app.imageutil.AppState;
import app.sticker.view.StickerData;
import app.zip.extract.ClientHolder;
import beautyroom.heart.crown.editor.R;

/** The home screen's jobs, each started from the launcher's MainActivity with photos of our own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * The lock file sits in the system temp directory, so every JVM on the machine locks the same
     * path. Test runs in separate processes therefore take turns, and only one of them has a
     * catalogue server up at any moment.
     */
    private static final File LOCK = new File(System.getProperty("java.io.tmpdir"), "photo-editor-material-server.lock");
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    /**
     * Stays null in tests that never call startServer, which is why tearDown checks it before
     * destroying.
     */
    private Process server;
    private FileLock lock;
    /**
     * JUnit makes a fresh instance for each test, so this counter restarts at 0. The first photo()
     * call gives photo1.jpg and the URI ending in /1, the second photo2.jpg and /2, and so on.
     */
    private int photos;

    @Before
    public void setUp() throws Exception {
        // every test holds the server lock: no other process's server answers the catalogue request the app sends at start
        lock = new RandomAccessFile(LOCK, "rw").getChannel().lock();
        app = RuntimeEnvironment.getApplication();
        // The AppState fields are static and outlive a test within the same JVM. Resetting them
        // here gives each test update status 0 with no catalogue selection or editor config; tests
        // that need another status set it after this.
        AppState.updateStatus = 0;
        AppState.photoSelection = null;
        AppState.editorConfig = null;
    }

    @After
    public void tearDown() throws Exception {
        ClientHolder.client.cancelAllRequests(true); // a request still running would answer into the next test's start
        // The server is destroyed and awaited before the lock below is released. That way its
        // process has ended before another process can take the lock and start its own server.
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
        if (lock != null) {
            lock.release();
            lock.channel().close();
        }
    }

    private void startServer() throws Exception {
        // The script path is relative to the working directory. Merging stderr into stdout means
        // the first line read is whatever the process prints first, errors included.
        server = new ProcessBuilder("python3", "stubs/material-server/server.py").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // readLine blocks until the server prints, so this assertion also waits for it to be
        // ready. If startup fails, the printed line becomes the failure message.
        assertTrue(line, line != null && line.startsWith("material server on"));
    }

    /** Starts the app's launcher activity as the launcher does. */
    private MainActivity launch() {
        // The launch intent comes from the package manager, so this assertion checks that the
        // manifest's launcher entry is MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume and makes it visible.
        // controller is kept for the newIntent call in the share-screen test.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        home = controller.get();
        return home;
    }

    private MainActivity launchWithStorage() {
        // Granting both storage permissions before launch lets the job tests skip the app's
        // permission flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return launch();
    }

    /**
     * Each round idles the main looper by 20 ms of simulated time and then sleeps 20 ms of real
     * time, so background threads such as a server reply can post their results. The deadline is
     * 15000 ms of wall-clock time; a final idle runs whatever the last round posted.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo of our own, as a JPEG file. */
    private File photoFile(String name) throws Exception {
        // The photo is 320 by 240 pixels: a blue fill with a yellow circle of radius 80 centred at
        // (160, 120).
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        new Canvas(bitmap).drawCircle(160, 120, 80, paint);
        // Files go in the app's cache directory, and a repeated name overwrites the earlier file.
        File file = new File(app.getCacheDir(), name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A photo of our own, as the media provider hands it to a picker's caller. */
    private Uri photo() throws Exception {
        // The pre-increment means the file name and the URI id share the same number for each
        // call.
        File file = photoFile("photo" + (++photos));
        Uri uri = Uri.parse("content://media/external/images/media/" + photos);
        // The supplier opens a new FileInputStream on every call, so the app can read the same URI
        // more than once. The checked exception is wrapped because the supplier cannot throw it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return uri;
    }

    /** Answers the image chooser the home screen opened, as the system picker does when a photo is chosen. */
    private void pick(Uri photo) throws InterruptedException {
        // This takes the recorded start off the queue, so a later next() does not see the chooser
        // again.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Delivers RESULT_OK with the photo URI as data to the home screen's result handler for
        // the chooser's request.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // A job continues in one of two ways: it starts another activity or it adds a fragment.
        // peek leaves a started activity queued for next() to take.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null || !home.getSupportFragmentManager().getFragments().isEmpty());
    }

    /**
     * Waits for a start, then consumes it and checks its target class. It returns the whole record
     * so callers can read both the intent and the request code.
     */
    private ShadowActivity.IntentForResult next(Class<?> screen) throws InterruptedException {
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Taps the home screen's control that shows this label, as a finger would (the label or its tile). */
    private void tap(int label) {
        // The label is looked up from its string resource and matched against the text shown
        // anywhere in the window.
        View view = find(home.getWindow().getDecorView(), home.getString(label));
        assertNotNull(home.getString(label), view);
        // Climbs from the matching text to the nearest ancestor with a click listener, so a tile
        // whose label is a plain child still gets clicked.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, or null. contentEquals compares characters, so styled text matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The path must be non-null and name a regular, non-empty file, so a path to a missing or
     * empty output fails.
     */
    private static boolean readable(String path) {
        return path != null && new File(path).isFile() && new File(path).length() > 0;
    }

    /**
     * Takes one shop item from catalogue to editor: the loading list gives way to three rows, a
     * frame is previewed and downloaded and then used, and a stored background is routed to the
     * cut editor. A removal broadcast returns the frame to its free state.
     */
    @Test
    public void startReachesTheHomeListOnceTheCatalogueArrives() throws Exception {
        startServer();
        File plain = new File(app.getFilesDir(), "bg/plain"); // a background downloaded in an earlier session
        // mkdirs returns false if the folder already exists, so the assertion also requires it to
        // be new.
        assertTrue(plain.mkdirs() && new File(plain, "1.png").createNewFile());
        // This is set after setUp's reset. With -1 the test expects the loading list to show at
        // launch until the catalogue reply arrives.
        AppState.updateStatus = -1;
        launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_home_loading_list).getVisibility());
        // Both the list adapter and the native ad are filled only once the server's reply has been
        // handled.
        waitFor(() -> home.adapter != null && home.nativeAd != null);
        assertEquals(View.GONE, home.findViewById(R.id.rlt_home_loading_list).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnMore).getVisibility());
        // one material of each kind: sticker, frame, background
        assertEquals(3, home.adapter.getItemCount());
        assertEquals("Placeholder app", home.nativeAd.getAppName());

        // tap a frame: preview, download, then use it in the frame editor
        RecyclerView list = home.findViewById(R.id.rcv_shop_free_list_home);
        row(list, "classic").findViewById(R.id.imv_shop_image).performClick();
        waitFor(() -> FragmentHelper.findPreviewThumbnailFragment(home) != null
                && FragmentHelper.findPreviewThumbnailFragment(home).getView() != null);
        PreviewFragment preview = FragmentHelper.findPreviewThumbnailFragment(home);
        for (int i = 0; i < 5; i++) { // no rewarded ad comes: the fifth tap downloads without it
            preview.viewPager.findViewWithTag("preview" + preview.viewPager.getCurrentItem())
                    .findViewById(R.id.ll_full_screen_navigation_bar).performClick();
            // The condition holds at once, so this only idles the main looper once between taps.
            waitFor(() -> true);
        }
        // Waits until the catalogue entry for classic reports source 2, the state this test pairs
        // with the downloaded f/classic folder checked next.
        waitFor(() -> material("classic").getSource() == 2);
        assertTrue(new File(app.getFilesDir(), "f/classic").isDirectory());
        home.onBackPressed();
        waitFor(() -> FragmentHelper.findPreviewThumbnailFragment(home) == null);
        assertEquals("Use", ((TextView) row(list, "classic").findViewById(R.id.txtTypeShop)).getText().toString());

        // Only write permission is granted here; tapping a downloaded frame is expected to go
        // straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, "classic").findViewById(R.id.imv_shop_image).performClick();
        pick(photo());
        Intent editor = next(FrameEditorActivity.class).intent;
        assertTrue(editor.getBooleanExtra("shop", false));
        assertEquals("frame", editor.getStringExtra("typeItem"));
        assertEquals("classic", editor.getStringExtra("package"));

        // a downloaded background goes to the cut editor, which puts the cut-out on it
        row(list, "plain").findViewById(R.id.imv_shop_image).performClick();
        pick(photo());
        Intent cut = next(CutActivity.class).intent;
        // The frame route carries shop, typeItem and package extras. The background route also
        // carries from -3, the same value the Cut edit job sends.
        assertEquals(-3, cut.getIntExtra("from", 0));
        assertEquals("background", cut.getStringExtra("typeItem"));
        assertEquals("plain", cut.getStringExtra("package"));

        // removing the material in the shop's downloaded list offers it again here
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("remove-material-broadcastintent").putExtra("packageNameSticker", "classic"));
        // The label is read again each round because row() lays the list out afresh.
        waitFor(() -> "Free".contentEquals(((TextView) row(list, "classic").findViewById(R.id.txtTypeShop)).getText()));
    }

    /**
     * A linear search of the catalogue selection by image URL. A missing name fails the test with
     * that name as the message.
     */
    private StickerData material(String name) {
        for (StickerData item : AppState.photoSelection.getPhotos()) {
            if (name.equals(item.getImageUrl())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    private static View row(RecyclerView list, String name) {
        // 720 px is the configured 360dp width at xhdpi's factor of 2. The unspecified height lets
        // the rows lay out without a height limit.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Only rows the layout pass has attached as children are searched; no match is an
        // assertion failure naming the row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_shop_title);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void offlineStartShowsTheNoNetworkViewAndReloadsWhenOnline() throws Exception {
        startServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored later, since a null active network
        // is what makes the app see itself as offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppState.updateStatus = -1;
        launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewNoneNetwork).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.viewLoadingGif).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast is what triggers the reload. The test expects a toast first
        // and then the same three-row list as an online start.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "Waiting for data".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> home.adapter != null);
        assertEquals(3, home.adapter.getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.rlt_home_loading_list).getVisibility());
    }

    @Test
    public void updateDialogFollowsTheCatalogueStatus() throws Exception {
        AppState.updateStatus = 1; // an update is offered: once, and it can be declined
        launch();
        // No server is started here; the dialog depends only on the update status set before
        // launch.
        AlertDialog offered = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offered.isShowing());
        // Showing the offered dialog resets the status to 0, so a later start does not offer it
        // again.
        assertEquals(0, AppState.updateStatus);
        offered.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        AppState.updateStatus = 2; // an update is forced: only "update", which opens the store and ends the app
        // A second launch in the same test builds a new activity, replacing controller and home.
        launch();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is opened with the app's own package id, and the activity finishes after the
        // forced update is accepted.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void editorAsksForStorageThenOpensTheFrameEditorWithThePickedPhoto() throws Exception {
        launch();
        // With the rationale flag set, the app is expected to show its own explaining dialog
        // before the system request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        tap(R.string.home_editor);
        AlertDialog education = (AlertDialog) ShadowDialog.getLatestDialog();
        education.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request is recorded with code 6, but the shadow does not answer it. The test grants
        // the permission first, so any permission check in the handler sees it, and then calls the
        // handler itself.
        assertEquals(6, request.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(6, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        pick(photo());
        Intent editor = next(FrameEditorActivity.class).intent;
        assertTrue(readable(editor.getStringExtra("selectedImagePath")));
        assertTrue(editor.getIntExtra("MAX_SIZE", 0) > 0);
        assertEquals("_default_overlay", editor.getStringExtra("selectedSticker"));
        // With no shop item chosen, the editor receives the default overlay name, frame type -2
        // and shop set to false.
        assertEquals(-2, editor.getIntExtra("selectedFrameType", 0));
        assertFalse(editor.getBooleanExtra("shop", true));
        // Building the editor with the intent received checks that those extras are enough for it
        // to start without finishing at once.
        FrameEditorActivity frameEditor = Robolectric.buildActivity(FrameEditorActivity.class, editor).setup().get();
        assertFalse(frameEditor.isFinishing());
    }

    @Test
    public void cameraCapturesIntoTheProviderFileThenOpensTheFrameEditor() throws Exception {
        launchWithStorage();
        tap(R.string.home_camera);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent must name a URI under the app's own provider authority as its output.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        // Writes the JPEG through that URI as a camera app would. The result below carries no
        // data, so the app must read from the URI it handed out.
        try (OutputStream out = app.getContentResolver().openOutputStream(output);
             FileInputStream in = new FileInputStream(photoFile("camera"))) {
            in.transferTo(out);
        }
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = next(FrameEditorActivity.class).intent;
        assertTrue(readable(editor.getStringExtra("selectedImagePath")));
    }

    @Test
    public void moreOpensTheBottomSheetAndBackClosesIt() throws Exception {
        launch();
        tap(R.string.home_more);
        // The sheet is expected to be fully expanded before the dark-theme row counts as shown,
        // and collapsed again after back.
        waitFor(() -> home.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_dark_theme).getVisibility());
        home.onBackPressed();
        waitFor(() -> home.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertEquals(View.GONE, home.findViewById(R.id.rlt_dark_theme).getVisibility());
    }

    @Test
    public void shopOpensTheStickerShopAndBackThenTwiceBackExits() throws Exception {
        launch();
        tap(R.string.home_shop);
        waitFor(() -> FragmentHelper.findShopFragment(home) != null && FragmentHelper.findShopFragment(home).isVisible());
        home.onBackPressed();
        waitFor(() -> FragmentHelper.findShopFragment(home) == null);
        assertFalse(home.isFinishing());

        // With no fragment left, the first back only shows the exit hint toast and the second one
        // finishes the activity.
        home.onBackPressed();
        assertEquals(app.getString(R.string.please_click_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void beautyAndHairColourOpenTheSlimBodyEditor() throws Exception {
        launchWithStorage();
        tap(R.string.home_beauty);
        pick(photo());
        Intent beauty = next(SlimBodyActivity.class).intent;
        assertTrue(readable(beauty.getStringExtra("path")));
        // Both jobs open the same slim-body screen, told apart only by the HairColor extra.
        assertFalse(beauty.getBooleanExtra("HairColor", false));

        tap(R.string.home_hair_color);
        pick(photo());
        Intent hair = next(SlimBodyActivity.class).intent;
        assertTrue(readable(hair.getStringExtra("path")));
        assertTrue(hair.getBooleanExtra("HairColor", false));
    }

    @Test
    public void colourSplashSavesAndOpensTheShareScreen() throws Exception {
        launchWithStorage();
        tap(R.string.home_color_splash);
        pick(photo());
        waitFor(() -> FragmentHelper.findBlurFragment(home) != null && FragmentHelper.findBlurFragment(home).getView() != null);
        BlurEraserFragment splash = FragmentHelper.findBlurFragment(home);
        splash.getView().findViewById(R.id.btnSave).performClick();
        Intent share = next(SaveAndShareActivity.class).intent;
        // The share screen receives the saved file's path under KEY_CHOOSE, and the splash
        // fragment is removed afterwards.
        assertTrue(readable(share.getStringExtra("KEY_CHOOSE")));
        waitFor(() -> FragmentHelper.findBlurFragment(home) == null);
    }

    @Test
    public void motionSavesAndOpensTheShareScreen() throws Exception {
        launchWithStorage();
        tap(R.string.home_motion);
        pick(photo());
        waitFor(() -> FragmentHelper.findMotionFragment(home) != null && FragmentHelper.findMotionFragment(home).getView() != null);
        MotionFragment motion = FragmentHelper.findMotionFragment(home);
        for (int i = 0; i <= 16; i++) { // a lasso round the middle of the photo, lifted before it closes
            // Each step is 2π/20, or 18 degrees, round a circle of radius 60 centred at (150,
            // 100). The last point, i = 16, sits at 288 degrees, 72 degrees short of the start.
            double angle = Math.PI * 2 * i / 20;
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : i == 16 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, (float) (150 + 60 * Math.cos(angle)), (float) (100 + 60 * Math.sin(angle)), 0);
            motion.drawView.dispatchTouchEvent(event);
        }
        // The lasso must have put the draw view into its cropped state before apply can save.
        assertTrue(motion.drawView.isCropped());
        motion.getView().findViewById(R.id.button_apply_action).performClick();
        Intent share = next(SaveAndShareActivity.class).intent;
        assertTrue(readable(share.getStringExtra("KEY_CHOOSE")));
        waitFor(() -> FragmentHelper.findMotionFragment(home) == null);
    }

    @Test
    public void cutJobsOpenTheCutEditorWithTheirSource() throws Exception {
        launchWithStorage();
        tap(R.string.home_cut_to_share);
        pick(photo());
        Intent toShare = next(CutActivity.class).intent;
        assertTrue(readable(toShare.getStringExtra("path")));
        // Cut to share sends only the path, with no from extra, while Cut edit adds from -3.
        assertFalse(toShare.hasExtra("from"));

        tap(R.string.home_cut_edit);
        pick(photo());
        Intent edit = next(CutActivity.class).intent;
        assertEquals(-3, edit.getIntExtra("from", 0));
        assertTrue(readable(edit.getStringExtra("path")));

        // Cut photo and Cut crop the photo first, into the private file CutActivity reads
        int[] labels = {R.string.home_cut_photo, R.string.home_cut};
        int[] froms = {-4, -5};
        for (int i = 0; i < 2; i++) {
            // The temporary file is deleted before each round, so the readability check below
            // proves this round wrote it.
            new File(app.getFilesDir(), "tmp191119").delete();
            tap(labels[i]);
            pick(photo());
            ShadowActivity.IntentForResult crop = next(UCropActivity.class);
            // The crop screen is started for result with the cropping library's own request code.
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
            // Running the crop screen for real and clicking its "Crop" control makes it set a
            // result. That result code and intent are then handed back to the home screen.
            find(cropper.get().getWindow().getDecorView(), "Crop").performClick();
            shadowOf(home).receiveResult(crop.intent, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
            Intent cut = next(CutActivity.class).intent;
            assertEquals(froms[i], cut.getIntExtra("from", 0));
            assertTrue(readable(app.getFileStreamPath("tmp191119").getPath()));
        }
    }

    @Test
    public void collagePicksPhotosInTheGalleryThenOpensTheCollageEditor() throws Exception {
        long[] ids = CollageArtActivityTest.photos(2); // the device's media store holds two photos of our own
        launchWithStorage();
        tap(R.string.home_collage);
        waitFor(() -> FragmentHelper.findGalleryFragment(home) != null && FragmentHelper.findGalleryFragment(home).getView() != null);
        GalleryFragment gallery = FragmentHelper.findGalleryFragment(home);
        // The first album is opened and its first two photos are selected in order. The id list
        // passed to the collage editor must match that order.
        gallery.showAlbum(0);
        gallery.togglePhoto(0);
        gallery.togglePhoto(1);
        gallery.collageButton.performClick();
        Intent collage = next(CollageArtActivity.class).intent;
        assertArrayEquals(ids, collage.getLongArrayExtra("photo_id_list"));
        assertFalse(collage.getBooleanExtra("is_scrap_book", true));
        // The gallery fragment is expected to stay attached but hidden once the collage editor
        // starts.
        waitFor(() -> !FragmentHelper.findGalleryFragment(home).isVisible());
    }

    @Test
    public void myPhotosOpensTheSavedPhotos() throws Exception {
        launchWithStorage();
        tap(R.string.home_my_photos);
        ShadowActivity.IntentForResult gallery = next(GalleryActivity.class);
        // The saved-photos screen is expected to be started for result with request code 204.
        assertEquals(204, gallery.requestCode);
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        launch();
        tap(R.string.home_rate);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void editMoreFromTheShareScreenOpensTheFrameEditor() throws Exception {
        launch();
        // the share screen's intent (FLAG_ACTIVITY_CLEAR_TOP) reaches the running home screen's onNewIntent only as singleTop
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(home.getComponentName(), 0).launchMode);
        File saved = photoFile("saved");
        // newIntent hands the intent to the running activity, just as the share screen's edit-more
        // action would reach it.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("editMore", true).putExtra("imagePath", saved.getPath()));
        Intent editor = next(FrameEditorActivity.class).intent;
        assertEquals(saved.getPath(), editor.getStringExtra("selectedImagePath"));
        // Edit-more uses the same frame type, -2, as the plain editor job, with the saved file as
        // the selected image.
        assertEquals(-2, editor.getIntExtra("selectedFrameType", 0));
    }
}
