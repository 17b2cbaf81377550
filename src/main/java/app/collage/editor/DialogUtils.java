/*
 * Builds and shows an AlertDialog with an optional title, a message, a positive button and, on
 * request, a negative button. The two showDialog overloads have the same body and differ only in
 * taking an Activity or a Context; showConfirmDialog forwards to the Context one. The listener
 * passed in as negativeListener is attached to the positive button. The optional negative button
 * uses a string resource and a listener that does nothing.
 */
package app.collage.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import beautyroom.heart.crown.editor.R;

public class DialogUtils {

    /**
     * An Activity argument selects this overload, because Activity is the more specific parameter
     * type.
     */
    public static void showDialog(Activity activity, String title, String message,
                                  String buttonLabel,
                                  boolean cancelable, boolean showNegative,
                                  DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A null or empty title is left unset, so the dialog shows no title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(buttonLabel, negativeListener);
        if (showNegative) {
            builder.setNegativeButton(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
                // The body is empty; the dialog still closes, because AlertDialog buttons dismiss
                // it after their listener runs.
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }


        builder.show();
    }

    /**
     * Chosen when the argument's static type is only Context; the context must be able to host a
     * dialog window.
     */
    public static void showDialog(Context context, String title, String message,
                                  String buttonLabel,
                                  boolean cancelable, boolean showNegative,
                                  DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(buttonLabel, negativeListener);
        if (showNegative) {
            builder.setNegativeButton(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }


        builder.show();
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         String buttonLabel, boolean cancelable, boolean showNegative,
                                         DialogInterface.OnClickListener listener) {
        // Always resolves to the Context overload, even when an Activity is passed, because the
        // parameter is typed as Context.
        showDialog(context, title, message, buttonLabel, cancelable, showNegative, listener);
    }
}
