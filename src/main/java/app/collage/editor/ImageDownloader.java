/*
 * Starts a pattern archive download. It checks the base folder, resolves the target for
 * identificationId plus ".io", opens a DownloadDialog whose cancel button sets a shared flag, and
 * registers two requests through ClientHolder. The urlKey request writes into saveFile with empty
 * handlers. The urlFile request goes to DownloadProgressHandler, which extracts the archive and
 * reports to DownloadListener. A missing base folder or target folder is reported to onFailed
 * before any request is made.
 */
package app.collage.editor;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.imageutil.ImageUtils;
import app.imaging.DownloadDialog;
import app.zip.extract.ClientHolder;
import app.zip.extract.FilePaths;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageDownloader {
    public Context context;

    public ImageDownloader(Context context){
        this.context = context;
    }

    public void downloadFile(final Context downloadContext, String urlKey, String urlFile, final String name, final String identificationId, final DownloadListener listener, String basePath) {
        // A null or empty basePath fails at once, before any dialog is shown.
        if(ImageUtils.isNullOrEmpty(basePath)){
            if(listener != null){
                listener.onFailed();
            }
            return;
        }
        File targetPathFolder = ImageUtils.resolveFileIn(identificationId + ".io", context, basePath + identificationId, "");
        final AtomicBoolean cancelled = new AtomicBoolean(false);

        // Proceeds only when the resolved file's parent folder exists as a directory.
        if (targetPathFolder != null && targetPathFolder.getParentFile().isDirectory()) {
            //tạo folder chứa file tải về
            File saveFile = ImageUtils.resolveFileIn(FilePaths.withDatSuffix(identificationId), downloadContext, basePath, "");
            final DownloadDialog dialog = new DownloadDialog(downloadContext);
            dialog.setFileName(name);
            dialog.setProgress(0);
            // ClientHolder.init runs only on the first press; the flag is set after it, so later
            // presses only notify onCancelled again.
            dialog.setCancelButton((dialog1, which) -> {
                if (!cancelled.get()) {
                    ClientHolder.init(downloadContext);
                }
                cancelled.set(true);
                if (listener != null) {
                    listener.onCancelled();
                }
            });
            dialog.show();
            //lay dang du lieu key
            ClientHolder.register(downloadContext,urlKey, null, new FileAsyncHttpResponseHandler(saveFile) {
                @Override
                public void onSuccess(int i, Header[] headers, File file) {
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                }

            });
            //tai ve va luu file
            ClientHolder.register(downloadContext,urlFile, null, new DownloadProgressHandler(this, targetPathFolder, dialog, cancelled, listener, saveFile, downloadContext, identificationId));
        } else if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * onDownloaded gets the file list produced by ExtractTask; onCancelled may also come from
     * UnzipListener after a cancelled extraction.
     */
    public interface DownloadListener {
        void onDownloaded(List<String> files);

        void onFailed();

        void onCancelled();
    }
}
