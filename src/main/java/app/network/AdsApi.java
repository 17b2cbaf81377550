package app.network;

import app.model2.AdsResponse;
import l.y.d_2;
import retrofit2.Call;
import retrofit2.http.Path;

public interface AdsApi {
   @d_2("{link}")
    Call<AdsResponse> fetchAds(@Path("link") String link);

}
