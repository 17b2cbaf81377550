package app.collage.editor;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import beautyroom.heart.crown.editor.R;

/** Start-up work that may take a while, run off the main thread: makes the folder the editors save their pictures into. */
public class BackgroundInitializer {
    public static void run(Context context) {
        new File(Environment.getExternalStorageDirectory().toString() + context.getString(R.string.directory)).mkdirs();
    }
}
