/*
 * Takes the result of a photo pick (the Intent the gallery or file chooser returns), copies the
 * picked image to a local file off the UI thread, and hands the file's path to its listener.
 * The screens send the pick intent themselves and pass the result to handleResult.
 */
package app.imaging.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.imageutil.FilePathResolver;
import app.task.ParallelAsyncTask;

public class ImagePicker {
    public final Context context;
    public ImagePickerListener listener;
    /** The local path of the last picked image; the same path under each name the screens read. */
    public String selectedPath;
    public String imagePath;
    public String outputPath;
    public String background;

    /**
     * onImagePicked, the loading-started and the loading-finished calls are the ones the picker
     * makes; each of them defaults to the other name a screen may implement.
     */
    public interface ImagePickerListener {
        default void onImagePicked() {
            onPicked();
        }

        default void onPicked() {
        }

        default void onShowLoading() {
            onLoadingShow();
        }

        default void onLoadingShow() {
            onLoadingStarted();
        }

        default void onLoadingStarted() {
            onProcessStart();
        }

        default void onProcessStart() {
        }

        default void onDismissLoading() {
            onHideLoading();
        }

        default void onHideLoading() {
            onLoadingHide();
        }

        default void onLoadingHide() {
            onLoadingFinished();
        }

        default void onLoadingFinished() {
            onProcessEnd();
        }

        default void onProcessEnd() {
        }
    }

    public ImagePicker(Context context) {
        this.context = context;
    }

    public void setListener(ImagePickerListener listener) {
        this.listener = listener;
    }

    public void setPickerListener(ImagePickerListener listener) {
        setListener(listener);
    }

    /** Copies the picked image (data.getData()) and then calls onImagePicked with the paths set. */
    public void handleResult(Intent data, int requestCode) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        new CopyTask().execute(uri);
    }

    public void handleActivityResult(Intent data, int requestCode) {
        handleResult(data, requestCode);
    }

    public class CopyTask extends ParallelAsyncTask<Uri, Void, String> {
        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onShowLoading();
            }
        }

        @Override
        public String doInBackground(Uri... uris) {
            return FilePathResolver.getRealPath(context, uris[0]);
        }

        @Override
        public void onPostExecute(String path) {
            if (listener != null) {
                listener.onDismissLoading();
            }
            if (path == null) {
                return;
            }
            selectedPath = path;
            imagePath = path;
            outputPath = path;
            background = path;
            if (listener != null) {
                listener.onImagePicked();
            }
        }
    }
}
