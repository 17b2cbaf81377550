package app.collage.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import beautyroom.heart.crown.editor.R;

public class DialogUtils {

    public static void showDialog(Activity activity, String message, String buttonLabel,
                                  String negativeButtonLabel,
                                  boolean cancelable, boolean showNegative,
                                  DialogInterface.OnClickListener negativeListener) {
        b.b.k.b_2.a_2 builder = new b.b.k.b_2.a_2(activity);
        if (!TextUtils.isEmpty(message)) {
            builder.b(message);
        }
        builder.a(negativeButtonLabel);
        builder.a(cancelable);
        builder.b(buttonLabel, negativeListener);
        if (showNegative) {
            builder.a(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }


        builder.c();
    }

    public static void showDialog(Context context, String message, String buttonLabel,
                                  String negativeButtonLabel,
                                  boolean cancelable, boolean showNegative,
                                  DialogInterface.OnClickListener negativeListener) {
        b.b.k.b_2.a_2 builder = new b.b.k.b_2.a_2(context);
        if (!TextUtils.isEmpty(message)) {
            builder.b(message);
        }
        builder.a(negativeButtonLabel);
        builder.a(cancelable);
        builder.b(buttonLabel, negativeListener);
        if (showNegative) {
            builder.a(R.string.negative_dialog_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }


        builder.c();
    }
}
