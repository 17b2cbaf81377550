/*
 * Writes bitmaps to PNG files on external storage and reads bitmaps back off the UI thread.
 * saveBitmap names each file by the current time in milliseconds and returns its path, or null on
 * an IOException. loadBitmapAsync starts a plain thread that runs LoadBitmapTask. That task
 * decodes a file under the app's internal files directory into a mutable bitmap. It posts one
 * callback to the UI thread through runOnUiThread, carrying the bitmap, or null when the data
 * cannot be decoded or the file is missing.
 */
package app.collage.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
   
    public static String saveBitmap(Bitmap bitmap, String directory) {
        // The directory is concatenated as is, so it needs leading and trailing separators; for
        // example a root of /storage/x, a directory of /Collage/ and a time of 12345 give
        // /storage/x/Collage/12345.png.
        String path = Environment.getExternalStorageDirectory().toString() + directory + System.currentTimeMillis() + ".png";
        // Creates any missing parent folders so the output stream can be opened.
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still runs before this null is returned, so an opened stream is
            // flushed and closed.
            return null;
        } finally {
            if (out != null) {
                // Flush and close sit in separate try blocks, so a failed flush does not stop the
                // close.
                try {
                    out.flush();
                } catch(IOException ex) {
                    ex.printStackTrace();
                }
                try {
                    out.close();
                } catch(IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return path;
    }
    
    /**
     * position and selectedTab play no part in loading; they are passed back unchanged so the
     * caller can match each result to its request.
     */
    public static void loadBitmapAsync(int position, int selectedTab, String bitmapPath, final BitmapSaver.BitmapLoadCallback callback, Activity activity) {
        new Thread(new LoadBitmapTask(callback, position, selectedTab, activity, bitmapPath)).start();
    }
    
    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap, int position, int selectedTab);
    }
    
    public static final class LoadBitmapTask implements Runnable {
            
        public final BitmapSaver.BitmapLoadCallback callback;
        public final int position;
        public final int selectedTab; 
        public final Activity activity;
        public final String bitmapPath;
        
        public LoadBitmapTask(BitmapSaver.BitmapLoadCallback callback, int position, int selectedTab, Activity activity, String pRPath) {
            this.callback = callback;
            this.position = position;
            this.selectedTab = selectedTab;
            this.activity = activity;
            this.bitmapPath = pRPath;
        }
        
        public void run() {
            try {
                // bitmapPath is resolved relative to the app's internal files directory.
                File f = new File(activity.getFilesDir(), bitmapPath);
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                // Asks the decoder for a mutable bitmap so callers can draw on it directly.
                options.inMutable = true;
                FileInputStream in = new FileInputStream(f);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    try {
                        // The stream is closed whether or not decoding throws.
                        in.close();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
                
                // decodeStream returns null for data it cannot decode, and that is reported as a
                // null bitmap.
                if (bitmap == null) {
                    activity.runOnUiThread(new LoadBitmapTask.DecodeFailNotifier());
                    return;
                }
                
                // Fallback for when the decoder returned an immutable bitmap: it copies the bitmap
                // as ARGB_8888 and recycles the original to free its pixels.
                if (!bitmap.isMutable()) {
                    Bitmap mutableCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.recycle();
                    bitmap = mutableCopy;
                }
                activity.runOnUiThread(new LoadBitmapTask.BitmapDelivery(bitmap));
                
            } catch (FileNotFoundException e) {
                activity.runOnUiThread(new LoadBitmapTask.FileNotFoundNotifier());
                e.printStackTrace();
            }
        }
        
        /**
         * Inner class, so run reads the enclosing task's callback, position and selectedTab.
         */
        public class BitmapDelivery implements Runnable {
            
            public final Bitmap bitmap;
            
            public BitmapDelivery(Bitmap bitmap) {
                this.bitmap = bitmap;
            }
            
            public void run() {
                callback.onBitmapLoaded(bitmap, position, selectedTab);
            }
        }
        
        /**
         * Posts null exactly as FileNotFoundNotifier does, so the callback cannot tell a decode
         * failure from a missing file.
         */
        public class DecodeFailNotifier implements Runnable {
            
            public void run() {
                callback.onBitmapLoaded(null, position, selectedTab);
            }
        }
        
        public class FileNotFoundNotifier implements Runnable {
            
            public void run() {
                callback.onBitmapLoaded(null, position, selectedTab);
            }
        }
    }
}
