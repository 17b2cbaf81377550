/*
 * Receives the pattern archive download started by ImageDownloader; the folder given to the super
 * constructor is where the response is written. On success it unpacks the file in its own folder
 * through ExtractTask, sharing the cancel flag and reporting through UnzipListener. On failure it
 * notifies the listener, shows a toast and closes the dialog. Progress updates drive the dialog's
 * percent and size text.
 */
package app.collage.editor;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import beautyroom.heart.crown.editor.R;

import app.imageutil.ImageUtils;
import app.imaging.DownloadDialog;
import app.zip.extract.ExtractTask;
import app.zip.extract.FilePaths;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadProgressHandler extends FileAsyncHttpResponseHandler {
    public final DownloadDialog dialog;
    /**
     * Same flag the dialog's cancel button sets; passed to ExtractTask and read by UnzipListener
     * to tell a cancel from an error.
     */
    public final AtomicBoolean cancelled;
    /**
     * The saveFile that UnzipListener deletes after a cancelled extraction.
     */
    public final File targetFile;
    public final Context context;
    public final String baseName;
    public final ImageDownloader.DownloadListener listener;

    public DownloadProgressHandler(ImageDownloader downloader, File targetPathFolder, DownloadDialog dialog, AtomicBoolean cancelled, ImageDownloader.DownloadListener listener, File saveFile, Context downloadContext, String baseName) {
        super(targetPathFolder);
        this.dialog = dialog;
        this.cancelled = cancelled;
        this.listener = listener;
        this.targetFile = saveFile;
        this.context = downloadContext;
        this.baseName = baseName;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File response) {
        String filePath = response.getAbsolutePath();
        // Keeps the trailing separator, so "/data/x/file" gives "/data/x/".
        String path = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);
        ExtractTask task = new ExtractTask();
        task.setCancelFlag(cancelled);
        task.setCallback(new UnzipListener(this, path));
        // The last argument is the identification id with ".io", the same name ImageDownloader
        // used to resolve the target.
        task.execute(new String(FilePaths.encodedKey), path, baseName + ".io");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File saveFile) {
        if (listener != null) {
            listener.onFailed();
        }
        if (context != null) {
            Toast.makeText(context, R.string.download_failure, Toast.LENGTH_SHORT).show();
        }
        // An IllegalArgumentException from dismissal is ignored so it cannot escape the failure
        // callback.
        try {
            dialog.dismissIfShowing();
        } catch (IllegalArgumentException ignore) {

        }
    }

    @Override
    public void onProgress(long written, long totalSize) {
        // Percent is skipped when the total is unknown (zero or less); 512 of 2048 bytes gives 25.
        if (totalSize > 0) {
            dialog.setProgress((int) (100.0F * written / (float) totalSize));
        }
        String memory = ImageUtils.formatMemoryUsage(written, totalSize);
        dialog.setProgressNumberFormat(memory);
    }
}
