/*
 * Waits for a MediaPlayer to finish preparing, then detaches itself and reports success through a
 * CompletionAction.
 */
package app.playback;

import android.media.MediaPlayer;

import app.async.CompletionAction;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer mediaPlayer;
    public final CompletionAction completion;

    public PlayerPreparedListener(MediaPlayer mediaPlayer, CompletionAction completion) {
        this.mediaPlayer = mediaPlayer;
        this.completion = completion;
    }

    @Override
    public final void onPrepared(MediaPlayer ignored) {
        // Clearing the listener first means a later prepare of the same player cannot complete
        // this action again.
        mediaPlayer.setOnPreparedListener(null);
        completion.complete(true);
    }
}
