/*
 * Start and failure callbacks for MusicPlayer; the boolean from onFailure is ignored there.
 */
package listeners;

public interface PlaybackListener {
    void onStart();

    boolean onFailure(int what, int extra);
}
