package com.mivevex.coolsleepingsounds99.models;

import java.util.List;

/**
 * The YouTube video-details response, as far as the app reads it: items[].contentDetails.duration.
 */
public class YouTubeDetails {
    /**
     * May be null or empty; callers check both.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        /**
         * May be null; checked before its duration is read.
         */
        private ContentDetails contentDetails;

        public ContentDetails getContentDetails() {
            return contentDetails;
        }
    }

    public static class ContentDetails {
        // ISO-8601, for example PT1H2M5S
        private String duration;

        public String getDuration() {
            return duration;
        }
    }
}
