/*
 * Responds to system audio-focus changes by pausing, resuming or changing the volume of one
 * AbstractAudioPlayer, and notifies its playback callback after each pause or resume. The player's
 * pausedByFocusLoss flag links a transient loss to the later gain, so playback restarts only if it
 * was playing when focus was briefly lost.
 */
package app.playback;

import android.media.AudioManager;

import app.player.Playback.PlaybackCallback;
import app.stats.AppSettings;

public final class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AbstractAudioPlayer player;

    public PlayerAudioFocusListener(AbstractAudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        PlaybackCallback cb = null;
        // Duck case: the volume drops to 0.2 and is set back to 1.0 on the next gain.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        if (!player.isPlaying() && player.pausedByFocusLoss) {
                            player.start();
                            cb = player.getCallback();
                            if (cb != null) {
                                cb.onPlayStateChanged();
                            }
                            player.pausedByFocusLoss = false;
                        }
                        player.setVolume(1.0f);
                    }
                } else {
                    // A permanent loss pauses only when the manage_audio_focus preference is
                    // false, which is also its value when unset. The resume flag is left
                    // unchanged.
                    if (!AppSettings.preferences.getBoolean("manage_audio_focus", false)) {
                        player.pause();
                        cb = player.getCallback();
                        if (cb != null) {
                            cb.onPlayStateChanged();
                        }
                    }
                }
            } else {
                boolean playing = player.isPlaying();
                player.pause();
                cb = player.getCallback();
                if (cb != null) {
                    cb.onPlayStateChanged();
                }

                // Records whether playback was active before this pause. For example, a transient
                // loss while already paused stores false, so the next gain does not start
                // playback.
                player.pausedByFocusLoss = playing;
            }
        } else {
            player.setVolume(0.2f);
        }
    }
}
