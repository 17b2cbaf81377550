/*
 * Starts an asynchronous ads request through the shared Retrofit client.
 */
package app.network;

import app.model2.AdsResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class AdsRequestHelper {

    public static void requestAds(Callback<AdsResponse> callback, String url){
        Retrofit retrofit = RetrofitClient.getRetrofit();
        // Without a usable base URL no request is made and the callback never fires.
        if(retrofit != null){
            AdsApi api = retrofit.create(AdsApi.class);
            Call<AdsResponse> call = api.fetchAds(url);
            call.enqueue(callback);
        }
    }
}
