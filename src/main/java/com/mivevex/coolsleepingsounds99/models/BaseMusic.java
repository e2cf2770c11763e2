package com.mivevex.coolsleepingsounds99.models;

/**
 * One entry of a bundled list: its file path (a stream URL or a video id), its name and its total
 * duration as text.
 */
public class BaseMusic {
    /**
     * A stream URL for music entries, a YouTube video id for video entries.
     */
    private String filePath;
    private String name;
    /**
     * Holds formatted text such as "3:05", not a count of milliseconds.
     */
    private String totalMsec;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalMsec() {
        return totalMsec;
    }

    public void setTotalMsec(String totalMsec) {
        this.totalMsec = totalMsec;
    }
}
