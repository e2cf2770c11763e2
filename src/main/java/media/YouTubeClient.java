package media;

import e.r;

import okhttp3.OkHttpClient;

public class YouTubeClient {
    private static r client = null;

    /**
     * The client is built lazily and then shared; it is not synchronized, so two threads calling
     * at first use could each build one.
     */
    public static r getClient() {
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();

            r.a_2 builder = new r.a_2();
            // Requests are resolved against this base URL.
            builder.a("https://www.googleapis.com/youtube/");
            builder.a(e.a.a.a_2.a());
            builder.a(okHttpClient);
            client = builder.a();
        }
        return client;
    }
}
