/*
 * Runs the unzip off the main thread and reports back on it. doInBackground extracts the entries
 * one by one into the folder and collects their names. onPostExecute then hands that list to the
 * callback, or calls onFailure when the result is null. A cancel flag, which can be shared with
 * other code, stops the loop between entries.
 */
package app.zip.extract;

import android.os.AsyncTask;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unpacks a downloaded material zip into its folder.
 * execute(password, folder path ending with a separator, zip file name in that folder).
 */
public class ExtractTask extends AsyncTask<String, Void, List<String>> {
    public AtomicBoolean cancelFlag = new AtomicBoolean(false);
    public ExtractCallback callback;

    public interface ExtractCallback {
        void onSuccess(List<String> names);

        void onFailure();
    }

    /**
     * Passing in an outside flag lets whoever holds it stop this task, and several tasks can share
     * one switch.
     */
    public void setCancelFlag(AtomicBoolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public void setCallback(ExtractCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(String... args) {
        try {
            ZipFile zipFile = new ZipFile(args[1] + args[2]);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(args[0]);
            }
            List<String> names = new ArrayList<>();
            for (Object header : zipFile.getFileHeaders()) {
                // The flag is checked before each entry. A cancel therefore leaves the files
                // already extracted on disk and returns null, which is reported as a failure, the
                // same as a ZipException.
                if (cancelFlag.get()) {
                    return null;
                }
                zipFile.extractFile((FileHeader) header, args[1]);
                names.add(((FileHeader) header).getFileName());
            }
            return names;
        } catch (ZipException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<String> names) {
        if (callback == null) {
            return;
        }
        if (names == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(names);
        }
    }
}
