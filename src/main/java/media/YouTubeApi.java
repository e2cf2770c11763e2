/*
 * Retrofit videos request for contentDetails, sending video id and key as query parameters,
 * relative to the client's base URL.
 */
package media;

import com.mivevex.coolsleepingsounds99.models.YouTubeDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YouTubeApi {
    @GET("v3/videos?part=contentDetails")
    Call<YouTubeDetails> getVideoDetails(
            @Query("id") String id,
            @Query("key") String key
    );
}
