package media;

import com.mivevex.coolsleepingsounds99.models.YouTubeDetails;

import e.b.p;

/**
 * The YouTube video-details request, which asks only for the contentDetails part.
 */
public interface YouTubeApi {
    @e.b.d_2("v3/videos?part=contentDetails")
    e.b_2<YouTubeDetails> getVideoDetails(
            @p("id") String id,
            @p("key") String key
    );
}
