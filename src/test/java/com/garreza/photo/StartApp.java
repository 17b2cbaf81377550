/*
 * Launches the app under Robolectric from a plain main method and prints what its first screen
 * shows. main holds an exclusive lock on a temp-directory file for the whole run, so runs on one
 * machine follow each other; inside it the material server is started with python3 only when
 * nothing answers on its port, and is stopped afterwards only if this run started it. JUnitCore
 * then runs start on this class or on WithPicture, whose native graphics mode lets start draw the
 * decor view into a PNG. start opens the manifest's launcher activity, waits in settle until the
 * view description stops changing, and prints it.
 */
package com.garreza.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.channels.FileLock;
import java.time.Duration;

/**
 * Runs the app as its user starts it, with Robolectric as the device (README, "Start the app"): the local material
 * server (stubs/material-server) is started, the app is launched from the manifest's launcher intent, and once the
 * screen settles the visible views are printed with their texts. With -Dstart.png=FILE the screen is also written
 * as a PNG, when this machine's Robolectric has native graphics. Not a test: surefire's includes don't match it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The port the server is expected on; portAnswers probes it on 127.0.0.1.
     */
    private static final int SERVER_PORT = 8731;
    /**
     * One lock file in the temp directory, shared by every run on the machine.
     */
    private static final File LOCK = new File(System.getProperty("java.io.tmpdir"), "photo-editor-material-server.lock");

    /** The same start with native graphics, so that the screen can be drawn into a picture. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPicture extends StartApp {
    }

    public static void main(String[] args) throws Exception {
        String png = System.getProperty("start.png");
        // An empty property counts as no picture.
        boolean picture = png != null && !png.isEmpty();
        // Without the native runtime library for this OS and architecture, the run goes on without
        // the picture.
        if (picture && !hasNativeGraphics()) {
            System.out.println("No PNG: Robolectric has no native graphics for " + System.getProperty("os.name") + "/"
                    + System.getProperty("os.arch") + " here.");
            picture = false;
        }
        Process server = null;
        // The lock is held until the process exits below, across the server start and the whole
        // app run.
        try (FileLock lock = new RandomAccessFile(LOCK, "rw").getChannel().lock()) {
            // A server that already answers is reused; server then stays null, so it is not
            // stopped at the end.
            if (!portAnswers()) {
                server = new ProcessBuilder("python3", "stubs/material-server/server.py").redirectErrorStream(true).start();
                // readLine blocks until the server prints its first line, which is echoed, so the
                // app starts only after the server has produced output; error output is merged in,
                // so that line may also be an error.
                System.out.println(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
            }
            // runClasses honours the class's RunWith runner and Config, and for WithPicture also
            // its GraphicsMode.
            Result result = JUnitCore.runClasses(picture ? WithPicture.class : StartApp.class);
            result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
            // destroy then waitFor, so the child process has ended before the exit below.
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
            // Robolectric leaves its main thread running: end here.
            System.exit(result.wasSuccessful() ? 0 : 1);
        }
    }

    /**
     * A completed connect means something listens on the port; any failure, such as a refused
     * connection, reads as false. The socket is closed at once.
     */
    private static boolean portAnswers() {
        try (Socket socket = new Socket("127.0.0.1", SERVER_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks for Robolectric's native runtime on the classpath; for example Linux on amd64 gives
     * /native/linux/x86_64/librobolectric-nativeruntime.so and macOS on arm64
     * /native/mac/aarch64/librobolectric-nativeruntime.dylib. Any OS name without "mac" or "win"
     * is treated as Linux.
     */
    private static boolean hasNativeGraphics() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch = System.getProperty("os.arch").toLowerCase();
        arch = arch.equals("amd64") ? "x86_64" : arch.equals("arm64") ? "aarch64" : arch;
        String dir = os.contains("mac") ? "mac" : os.contains("win") ? "windows" : "linux";
        String library = dir.equals("windows") ? "robolectric-nativeruntime.dll"
                : dir.equals("mac") ? "librobolectric-nativeruntime.dylib" : "librobolectric-nativeruntime.so";
        return StartApp.class.getResource("/native/" + dir + "/" + arch + "/" + library) != null;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the activity marked as launcher in the app's manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the intent's component is loaded and narrowed to Activity, so
        // Robolectric can build it with that intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume before the screen is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        String screen = settle(activity);
        System.out.println("Started " + app.getClass().getName() + ", launcher activity " + launcher.getName());
        System.out.println(screen);
        String png = System.getProperty("start.png");
        // Only the WithPicture run draws; main picks it only when start.png is non-empty and
        // native graphics exist.
        if (getClass() == WithPicture.class) {
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + new File(png).getAbsolutePath());
        }
    }

    /** Lets the app work (main looper and clock along with real time) until the screen stays the same for 2 s. */
    private static String settle(Activity activity) throws InterruptedException {
        // Starting from an empty description, the first non-empty one counts as a change.
        String last = "";
        long stableSince = System.currentTimeMillis();
        // A hard limit of 20 s of real time, whether or not the screen has settled.
        long end = stableSince + 20000;
        while (System.currentTimeMillis() < end) {
            // Each round advances Robolectric's clock by 50 ms and runs due tasks, then sleeps 50
            // ms of real time, so the app's clock roughly keeps pace with the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            String now = describe(activity);
            // Any change restarts the 2 s wait: a screen that last changes at 1.3 s is returned
            // after about 3.3 s.
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 2000) {
                break;
            }
        }
        // The last description seen, even when the time limit ended the loop before the screen
        // settled.
        return last;
    }

    private static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        // The decor view at depth 0, then the latest dialog one level in if it is still showing,
        // then the latest toast's text.
        describe(activity.getWindow().getDecorView(), 0, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            describe(dialog.getWindow().getDecorView(), 1, out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** Each shown view with an id, a text or a click listener, indented by depth; layout-only and empty groups are passed over. */
    private static void describe(View view, int depth, StringBuilder out) {
        // A hidden view, one with no part on screen, or a group with no children and no click
        // listener is dropped along with its subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())
                || view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0 && !view.hasOnClickListeners()) {
            return;
        }
        String id = "";
        // The resource entry name when the id is a resource; ids without one, such as generated
        // ids, print as their number.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Leaf views are always listed; a group is listed only when it has an id, a text or a
        // click listener.
        boolean shown = !id.isEmpty() || !text.isEmpty() || view.hasOnClickListeners() || !(view instanceof ViewGroup);
        if (shown) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(id);
            if (!text.isEmpty()) {
                out.append(" \"").append(text).append('"');
            }
            if (view.hasOnClickListeners()) {
                out.append(" (tap)");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children of an unlisted group stay at its depth, so indentation follows listed
                // ancestors only.
                describe(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }
}
