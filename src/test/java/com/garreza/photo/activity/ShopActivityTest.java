/*
 * Tests ShopActivity against a local material server, which runs as a separate Python process
 * started fresh for each test. A file lock in the system temp folder lets only one test JVM at a
 * time hold the server. A test opens the shop with openShop(), opens a material's PreviewFragment
 * with preview(), and taps download with tapDownload(). The state is read from
 * AppState.photoSelection (getSource() is 1 before a download and 2 after it), from the files
 * under filesDir/<type>/<name>, and from the button labels. waitFor() drives the main looper
 * between checks. The last test reuses FrameEditorActivityTest's static helpers to check the
 * downloaded packs in the editor.
 */
package com.garreza.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.graphics.Bitmap;
import app.calrolia.BuyPremiumDialog;
import app.calrolia.FrameFragment;
import app.calrolia.MaterialDownloadedFragment;
import app.calrolia.PreviewFragment;
import app.calrolia.StickerShopFragment;
import app.collage.editor.FragmentHelper;
import app.imageutil.AppState;
import app.sticker.view.StickerData;
import beautyroom.heart.crown.editor.R;

/**
 * The material shop as ShopActivity hosts it, against the local material server
 * (stubs/material-server, started as README says on the port the app's setting names).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopActivityTest {
    /**
     * Every test JVM on the machine builds this same path, so they all contend for one lock file.
     */
    private static final File LOCK = new File(System.getProperty("java.io.tmpdir"), "photo-editor-material-server.lock");
    private Process server;
    private FileLock lock;
    private Context app;

    @Before
    public void startServer() throws Exception {
        // lock() blocks until no other process holds the lock. The lock is kept until stopServer()
        // releases it.
        lock = new RandomAccessFile(LOCK, "rw").getChannel().lock();
        // Merges stderr into stdout, so the next read gets either the ready line or the script's
        // error.
        server = new ProcessBuilder("python3", "stubs/material-server/server.py").redirectErrorStream(true).start();
        // Blocks until the server prints its first line. The result is null if the process exits
        // without printing anything.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // The line is also the failure message, so a startup error shows in the test report.
        assertTrue(line, line != null && line.startsWith("material server on"));
        app = RuntimeEnvironment.getApplication();
        // photoSelection is filled in asynchronously, so the test waits, up to 15 s, until it is
        // set.
        waitFor(() -> AppState.photoSelection != null);
    }

    @After
    public void stopServer() throws Exception {
        // Does nothing if the test already stopped the server, as the failed-download test does.
        stopProcess();
        // The lock is released before its channel is closed.
        lock.release();
        lock.channel().close();
    }

    /**
     * destroy() is followed by waitFor(), so the process has exited before the next test starts
     * another server. Setting the field to null makes a second call do nothing.
     */
    private void stopProcess() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    /**
     * Each round idles the main looper first, so the callbacks posted by worker threads run before
     * the condition is checked. It then sleeps 20 ms of real time, and fails after 15 s.
     * waitFor(() -> true) therefore comes down to a single idle pass.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The shop fragment is attached asynchronously, so the controller is returned only once it
     * exists.
     */
    private ActivityController<ShopActivity> openShop(int request) throws InterruptedException {
        Intent intent = new Intent(app, ShopActivity.class).putExtra("request", request);
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        waitFor(() -> FragmentHelper.findShopFragment(controller.get()) != null);
        return controller;
    }

    /**
     * A linear search of the loaded materials by image URL. It throws an AssertionError naming the
     * material when there is no match.
     */
    private static StickerData material(String name) {
        for (StickerData item : AppState.photoSelection.getPhotos()) {
            if (name.equals(item.getImageUrl())) {
                return item;
            }
        }
        throw new AssertionError(name);
    }

    /** The shop list's row of a material, laid out. */
    private static View row(RecyclerView list, String name) throws InterruptedException {
        // A width of exactly 720 with an unspecified height measures every row. The layout then
        // uses the full measured height, so every row becomes a child that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.txt_shop_title);
            // contentEquals compares the name against any CharSequence the TextView holds.
            if (title != null && name.contentEquals(title.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private PreviewFragment preview(ShopActivity activity, String name) throws InterruptedException {
        StickerShopFragment shop = FragmentHelper.findShopFragment(activity);
        row(shop.shopList, name).findViewById(R.id.imv_shop_image).performClick();
        // Waits for both the fragment and its view, because the page lookups below need the view
        // hierarchy.
        waitFor(() -> FragmentHelper.findPreviewThumbnailFragment(activity) != null
                && FragmentHelper.findPreviewThumbnailFragment(activity).getView() != null);
        return FragmentHelper.findPreviewThumbnailFragment(activity);
    }

    private static View page(PreviewFragment preview) {
        // Pages are tagged "preview" plus their index, so this finds the page currently shown.
        return preview.viewPager.findViewWithTag("preview" + preview.viewPager.getCurrentItem());
    }

    private static String buttonText(PreviewFragment preview) {
        return ((TextView) page(preview).findViewById(R.id.txt_preview_download)).getText().toString();
    }

    /** Free items wait for a rewarded ad; none comes, so the fifth tap downloads without it. */
    private static void tapDownload(PreviewFragment preview, int times) throws InterruptedException {
        // Each tap is followed by one idle pass, so the click's posted work runs before the next
        // tap.
        for (int i = 0; i < times; i++) {
            page(preview).findViewById(R.id.ll_full_screen_navigation_bar).performClick();
            waitFor(() -> true);
        }
    }

    private File folder(String type, String name) {
        // The type is a folder prefix: the tests use "s", "f" and "bg".
        return new File(app.getFilesDir(), type + "/" + name);
    }

    @Test
    public void browsesTheShopByTopic() throws Exception {
        ShopActivity activity = openShop(0).get();
        StickerShopFragment shop = FragmentHelper.findShopFragment(activity);
        // The server's data gives 4 materials in 3 topics.
        assertEquals(4, shop.shopList.getAdapter().getItemCount());
        assertEquals(3, shop.topicList.getAdapter().getItemCount());

        // The topic's position is looked up by name, so the test does not depend on the order of
        // the topics.
        int frameTopic = shop.downloadedNames.indexOf("frame");
        // Measure specs of 0 are UNSPECIFIED. The layout gives the topic list a size so that its
        // view holders exist.
        shop.topicList.measure(0, 0);
        shop.topicList.layout(0, 0, 720, 100);
        shop.topicList.findViewHolderForAdapterPosition(frameTopic).itemView.performClick();
        waitFor(() -> true);
        // The frame topic holds a single material, "classic".
        assertEquals(1, shop.shopList.getAdapter().getItemCount());
        row(shop.shopList, "classic");

        // a request for backgrounds opens the shop on that topic
        StickerShopFragment backgrounds = FragmentHelper.findShopFragment(openShop(2313).get());
        assertEquals(1, backgrounds.shopList.getAdapter().getItemCount());
        row(backgrounds.shopList, "plain");
    }

    @Test
    public void previewsAMaterialAndDownloadsAFreeOne() throws Exception {
        ShopActivity activity = openShop(0).get();
        PreviewFragment preview = preview(activity, "hearts");
        assertEquals("hearts", ((TextView) page(preview).findViewById(R.id.txt_preview_sticker_title)).getText().toString());
        // A free material's button offers a video before the download.
        assertEquals(app.getString(R.string.download_watch_video), buttonText(preview));
        RecyclerView demos = page(preview).findViewById(R.id.rcv_preview_sticker_thumb);
        // The preview's thumbnail list fills to three items asynchronously.
        waitFor(() -> demos.getAdapter().getItemCount() == 3);

        tapDownload(preview, 4);
        // Four taps are not enough: nothing has been written yet.
        assertFalse(folder("s", "hearts/1.png").exists());
        tapDownload(preview, 1);
        // The download finishes in the background, and getSource() then changes from 1 to 2.
        waitFor(() -> material("hearts").getSource() == 2);

        assertTrue(folder("s", "hearts/1.png").isFile());
        assertTrue(folder("s", "hearts/3.png").isFile());
        // Along with the pictures in s/hearts, a file named hearts.dat is written beside the
        // folder.
        assertTrue(new File(app.getFilesDir(), "s/hearts.dat").isFile());
        assertEquals("USE", buttonText(preview));
        assertTrue(activity.downloadCompleted);

        preview.showPremiumDialog(); // closes the preview
        waitFor(() -> FragmentHelper.findPreviewThumbnailFragment(activity) == null);
        View hearts = row(FragmentHelper.findShopFragment(activity).shopList, "hearts");
        assertEquals("Use", ((TextView) hearts.findViewById(R.id.txtTypeShop)).getText().toString());
    }

    @Test
    public void premiumMaterialAsksToBuyAndStaysLocked() throws Exception {
        ShopActivity activity = openShop(0).get();
        PreviewFragment preview = preview(activity, "stars");
        // A premium material shows the upgrade label instead of the video offer.
        assertEquals(app.getString(R.string.upgrade_premium), buttonText(preview));

        tapDownload(preview, 1);
        BuyPremiumDialog dialog = FragmentHelper.findBuyPremiumDialog(activity);
        assertNotNull(dialog);
        // Tapping the monthly option completes no purchase in this environment. Cancel then closes
        // the dialog.
        dialog.getView().findViewById(R.id.btn_buy_premium_dialog_monthly).performClick();
        waitFor(() -> true);
        dialog.getView().findViewById(R.id.btn_buy_premium_dialog_cancel).performClick();
        waitFor(() -> FragmentHelper.findBuyPremiumDialog(activity) == null);

        // Unlike a free material, five taps still only bring up the purchase dialog, and nothing
        // is downloaded.
        tapDownload(preview, 5);
        assertNotNull(FragmentHelper.findBuyPremiumDialog(activity));
        assertEquals(1, material("stars").getSource());
        assertFalse(folder("s", "stars/1.png").exists());
        assertEquals(app.getString(R.string.upgrade_premium), buttonText(preview));
    }

    @Test
    public void listsUsesAndDeletesDownloadedMaterials() throws Exception {
        ActivityController<ShopActivity> controller = openShop(0);
        ShopActivity activity = controller.get();
        // Five taps download "classic", the frame material.
        tapDownload(preview(activity, "classic"), 5);
        waitFor(() -> material("classic").getSource() == 2);
        FragmentHelper.findPreviewThumbnailFragment(activity).showPremiumDialog();
        waitFor(() -> FragmentHelper.findPreviewThumbnailFragment(activity) == null);

        // The shop's download button opens the list of downloaded materials.
        FragmentHelper.findShopFragment(activity).downloadButton.performClick();
        waitFor(() -> FragmentHelper.findMaterialDownloadedFragment(activity) != null);
        MaterialDownloadedFragment downloaded = FragmentHelper.findMaterialDownloadedFragment(activity);
        RecyclerView list = downloaded.downloadedRecycler;
        // a topic, then a search typed and cleared: the topic's materials show again
        downloaded.topicRecycler.measure(0, 0);
        downloaded.topicRecycler.layout(0, 0, 720, 100);
        View frameTopic = downloaded.topicRecycler.findViewHolderForAdapterPosition(
                FragmentHelper.findShopFragment(activity).downloadedNames.indexOf("frame")).itemView;
        frameTopic.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        EditText search = downloaded.getView().findViewById(R.id.edt_sticker_shop_search);
        // "hea" matches none of the downloaded materials, since only "classic" is downloaded, so
        // the list empties.
        search.setText("hea");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        search.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list must still hold one row after the topic is tapped a second time.
        frameTopic.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("classic", ((TextView) item.findViewById(R.id.tvMaterial)).getText().toString());

        List<String> removed = new ArrayList<>();
        // Collects the material name from each remove broadcast, so the test can check that
        // exactly one removal was announced.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                removed.add(intent.getStringExtra("packageNameSticker"));
            }
        }, new IntentFilter("remove-material-broadcastintent"));
        item.findViewById(R.id.buttonRemove).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(List.of("classic"), removed);
        // The removal deletes the folder, puts the source back to 1, empties the list and shows
        // the no-data layout.
        assertFalse(folder("f", "classic").exists());
        assertEquals(1, material("classic").getSource());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloaded.noDataLayout.getVisibility());

        // download again, then use it from the list: the shop returns it to its caller
        downloaded.removeSelf();
        waitFor(() -> FragmentHelper.findMaterialDownloadedFragment(activity) == null);
        tapDownload(preview(activity, "classic"), 5);
        waitFor(() -> material("classic").getSource() == 2);
        // This time the downloaded list is opened by calling the method directly instead of
        // through the button.
        FragmentHelper.findShopFragment(activity).openDownloadFragment();
        waitFor(() -> FragmentHelper.findMaterialDownloadedFragment(activity) != null
                && FragmentHelper.findMaterialDownloadedFragment(activity).getView() != null);
        RecyclerView again = FragmentHelper.findMaterialDownloadedFragment(activity).downloadedRecycler;
        again.measure(0, 0);
        again.layout(0, 0, 720, 1000);
        again.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a downloaded row finishes the shop with a result, so the test waits for
        // isFinishing().
        waitFor(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("classic", result.getStringExtra("is_use_sticker"));
        // The result names the material and its topic.
        assertEquals("frame", result.getStringExtra("is_type"));
    }

    @Test
    public void failedDownloadTellsTheUserAndLeavesTheMaterialDownloadable() throws Exception {
        ShopActivity activity = openShop(0).get();
        PreviewFragment preview = preview(activity, "plain");
        // The server is killed after the preview has loaded, so the download that the fifth tap
        // starts cannot connect.
        stopProcess();
        tapDownload(preview, 5);
        waitFor(() -> app.getString(R.string.download_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, material("plain").getSource());
        assertFalse(folder("bg", "plain/1.png").exists());
        // assertNull passes only if no dialog is left showing. The string is there so that a
        // failure explains itself.
        assertNull(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? "dialog still showing" : null);
    }

    @Test
    public void downloadedFramesAndBackgroundsAreListedInTheEditor() throws Exception {
        ShopActivity activity = openShop(0).get();
        tapDownload(preview(activity, "classic"), 5);
        waitFor(() -> material("classic").getSource() == 2);
        FragmentHelper.findPreviewThumbnailFragment(activity).showPremiumDialog();
        waitFor(() -> FragmentHelper.findPreviewThumbnailFragment(activity) == null);
        tapDownload(preview(activity, "plain"), 5);
        waitFor(() -> material("plain").getSource() == 2);

        // the editor's frame page lists the downloaded pack after the bundled ones, and its frame applies
        FrameEditorActivity editor = FrameEditorActivityTest.start();
        FrameEditorActivityTest.click(editor, R.id.button_frame_overlay);
        FrameFragment frames = (FrameFragment) FrameEditorActivityTest.fragment(editor, "frameImageFragment");
        // "classic" appears twice: a bundled one at index 0 and the downloaded pack at index 2.
        assertEquals("[classic, heart, classic]", frames.frameNames.toString());
        // Tapping position 2 opens the downloaded pack's frames.
        FrameEditorActivityTest.item(frames.recyclerView, 2, R.id.imvCover).performClick();
        FrameEditorActivityTest.idle();
        // The frames shown now come from the f/classic folder.
        assertEquals(folder("f", "classic").getPath(), new File(frames.previewItems.get(0).getName()).getParent());
        frames.selectPosition(0);
        FrameEditorActivityTest.settle(() -> frames.selectedIndex != -1);
        Bitmap photo = editor.sourceBitmap;
        frames.doneButton.performClick();
        FrameEditorActivityTest.idle();
        // Done replaces sourceBitmap with a new bitmap, which shows that the frame was applied.
        assertNotSame(photo, editor.sourceBitmap);

        // the background page lists the downloaded background pack, and its backgrounds
        FrameEditorActivityTest.click(editor, R.id.button_pip);
        // The background page starts with two items, and the count is the same after the
        // downloaded pack is tapped.
        assertEquals(2, editor.adjustController.getItemCount());
        FrameEditorActivityTest.item(editor.patternRecycler, 1, R.id.imvCover).performClick();
        FrameEditorActivityTest.idle();
        assertEquals(2, editor.adjustController.getItemCount());
        // After the tap, the items come from the bg/plain folder.
        assertEquals(folder("bg", "plain").getPath(), new File(editor.adjustController.items.get(0).getName()).getParent());
    }
}
