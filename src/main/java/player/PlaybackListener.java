/*
 * One argument-less callback, so the change itself is not passed along.
 */
package player;

/** Told when the playback state has changed. */
public interface PlaybackListener {
    void onChanged();
}
