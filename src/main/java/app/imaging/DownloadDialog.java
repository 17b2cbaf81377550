/*
 * Wraps an Android ProgressDialog that starts at 0 of 100 with a "Downloading..." message and
 * cannot be dismissed by the user, except through a listener passed to setCancelButton. Callers
 * push progress values and a file name while a download runs.
 */
package app.imaging;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DownloadDialog
{
  public ProgressDialog progressDialog;

  public DownloadDialog(Context context)
  {
    this.progressDialog = new ProgressDialog(context);
    this.progressDialog.setMessage("Downloading...");
    // With cancelable off, back presses do not close the dialog, so the cancel button is the only
    // way out for the user.
    this.progressDialog.setCancelable(false);
    this.progressDialog.setProgressStyle(1);
    this.progressDialog.setMax(100);
    this.progressDialog.setProgress(0);
  }

  public void setProgressNumberFormat(String format)
  {
    this.progressDialog.setProgressNumberFormat(format);
  }

  public void dismissIfShowing()
  {
    if (isShowing())
      this.progressDialog.dismiss();
  }

  public void setProgress(int progress)
  {
    this.progressDialog.setProgress(progress);
  }

  public void setCancelButton(DialogInterface.OnClickListener listener)
  {
    this.progressDialog.setButton(-2, "Cancel", listener);
  }

  public void setFileName(String fileName)
  {
    // Replaces the whole message, so repeated calls do not stack names.
    this.progressDialog.setMessage(fileName + ". " + "Downloading...");
  }

  public boolean isShowing()
  {
    return this.progressDialog.isShowing();
  }

  public void show()
  {
    this.progressDialog.show();
  }
}
