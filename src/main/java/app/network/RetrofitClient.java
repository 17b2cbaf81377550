/*
 * Lazily builds one shared Retrofit client for the base URL given to setBaseUrl, using OkHttp with
 * a ten-second connect timeout, no retry on connection failure and Gson conversion. getRetrofit
 * returns null until a non-empty base URL is set.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * cấu hình retrofit
 */
public class RetrofitClient {

    private static String baseUrl;

    public static Retrofit getRetrofit() {
        // Built only once; afterwards the cached instance is returned and later setBaseUrl calls
        // do not change it.
        if (retrofit == null && baseUrl != null &&
                !baseUrl.equals("")) {
            OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
            httpClient.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            httpClient.retryOnConnectionFailure(false);
            OkHttpClient client =
                    httpClient.build();
            Retrofit.Builder builder =
                    new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);
            retrofit =
                    builder.build();

        }
        return retrofit;
    }

    private static Retrofit retrofit;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
