/*
 * Player callbacks for preparation, progress, buffering percent, errors and completion.
 */
package listeners;

public interface PlayerListener {
    void onPrepared();

    void onProgress(int percent, long currentPos, long maxDuration);

    boolean onPlayerError(int what, int extra);

    void onBuffering(int percent);

    void onCompletion();
}
