/*
 * The "please wait" dialog screens show while they work: an indeterminate spinner the user
 * cannot dismiss.
 */
package app.imageutil;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    public ProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the back key and outside taps cannot close it; only dismiss() does.
        progressDialog.setCancelable(false);
    }

    public void show() {
        // Checking isShowing first makes repeated calls harmless: a second show while visible does
        // nothing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismiss() {
        // Dismissing only while showing lets callers call dismiss more than once, or before any
        // show.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        show();
    }

    public void hideProgress() {
        dismiss();
    }
}
