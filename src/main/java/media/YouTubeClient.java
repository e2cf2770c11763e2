/*
 * Builds one Retrofit instance on first use, with a default OkHttp client and Gson conversion, and
 * returns that same instance on every later call.
 */
package media;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class YouTubeClient {
    private static Retrofit client = null;

    public static Retrofit getClient() {
        // The base URL is read only when this is built, so later Remote Config changes do not
        // reach it.
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();

            Retrofit.Builder builder = new Retrofit.Builder();
            // Requests are resolved against this base URL, a remote setting.
            builder.baseUrl(RemoteConfigHelper.getString("YOUTUBE_API_URL"));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(okHttpClient);
            client = builder.build();
        }
        return client;
    }
}
