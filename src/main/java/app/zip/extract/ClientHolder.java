package app.zip.extract;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/** The one HTTP client of the material shop: catalogue, covers and material zips. */
public class ClientHolder {
    public static final AsyncHttpClient client = new AsyncHttpClient();

    public static void register(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(context, url, params, handler);
    }

    /** Cancels every request that was started with this context. */
    public static void init(Context context) {
        client.cancelRequests(context, true);
    }
}
