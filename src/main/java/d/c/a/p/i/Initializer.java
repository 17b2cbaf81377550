package d.c.a.p.i;

import android.content.Context;

import common.crypto.CryptoHelper;

/** Start-up set-up on the main thread: loads (or makes, on first start) the key the app's encrypted preferences use. */
public class Initializer {
    public static void init(Context context) {
        CryptoHelper.init(context);
    }
}
