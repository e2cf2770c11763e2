package com.mivevex.coolsleepingsounds99.models;

/**
 * A list row: an entry with its playing flag.
 */
public class Music extends BaseMusic {
    /**
     * False for every new row; nothing here keeps other rows from being flagged too.
     */
    private boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
