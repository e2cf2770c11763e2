/*
 * A Retrofit callback tied to one row index of MainActivity's video list: it walks the response to
 * the first item's duration and hands the parsed milliseconds to onVideoDuration.
 */
package com.mivevex.coolsleepingsounds99.activities;

import com.mivevex.coolsleepingsounds99.models.YouTubeDetails;

import java.time.Duration;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a video's duration into its row once the YouTube API answers; a failed call leaves the
 * row without one.
 */
class VideoDurationCallback implements Callback<YouTubeDetails> {

    final MainActivity activity;
    /**
     * The list position the request was made for, not a video id.
     */
    final int index;

    VideoDurationCallback(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(Call<YouTubeDetails> call, Response<YouTubeDetails> response) {
        YouTubeDetails details = response.body();
        if (!response.isSuccessful() || details == null) {
            return;
        }
        List<YouTubeDetails.Item> items = details.getItems();
        // Only the first item is read; an empty list or missing contentDetails ends the call.
        if (items == null || items.isEmpty() || items.get(0).getContentDetails() == null) {
            return;
        }
        String duration = items.get(0).getContentDetails().getDuration();
        if (duration != null) {
            // ISO-8601, for example PT1H2M5S
            long ms = Duration.parse(duration).toMillis();
            // For PT1H2M5S, ms is 3725000 and the row shows 1:02:05.
            activity.runOnUiThread(() -> activity.onVideoDuration(index, ms));
        }
    }

    @Override
    public void onFailure(Call<YouTubeDetails> call, Throwable t) {

    }
}
