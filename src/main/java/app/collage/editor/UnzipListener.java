/*
 * Reports the outcome of the archive extraction started by DownloadProgressHandler, using that
 * handler's listener, dialog, cancel flag and target file. A null file list counts as a failure. A
 * failure while the cancel flag is set deletes the download and reports cancellation instead of an
 * error. The dialog is closed in each case.
 */
package app.collage.editor;

import android.widget.Toast;

import beautyroom.heart.crown.editor.R;

import app.imageutil.ImageUtils;
import app.zip.extract.ExtractTask;

import java.util.List;

public class UnzipListener implements ExtractTask.ExtractCallback {
    public final DownloadProgressHandler handler;
    public final String path;

    public UnzipListener(DownloadProgressHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public void onSuccess(List<String> list) {
        if (handler.listener != null) {
            if (list == null) {
                handler.listener.onFailed();
            } else {
                handler.listener.onDownloaded(list);
            }
        }
        try {
            handler.dialog.dismissIfShowing();
        } catch (IllegalArgumentException ignore) {
        }
    }

    @Override
    public void onFailure() {
        // Only the shared flag set by the dialog's cancel button tells a cancel apart from an
        // error.
        if (handler.cancelled.get()) {
            ImageUtils.deleteFileThenPath(handler.targetFile, path);
            if (handler.listener != null) {
                handler.listener.onCancelled();
            }
        } else {
            if (handler.listener != null) {
                handler.listener.onFailed();
            }
            if (handler.context != null) {
                Toast.makeText(handler.context, R.string.download_failure, Toast.LENGTH_SHORT).show();
            }
        }
        try {
            handler.dialog.dismissIfShowing();
        } catch (IllegalArgumentException ignore) {

        }
    }
}
