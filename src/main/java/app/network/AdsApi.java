/*
 * Retrofit service with one GET whose relative path the caller supplies, parsed into AdsResponse.
 */
package app.network;

import app.model2.AdsResponse;
import retrofit2.http.GET;
import retrofit2.Call;
import retrofit2.http.Path;

public interface AdsApi {
   @GET("{link}")
    Call<AdsResponse> fetchAds(@Path("link") String link);

}
