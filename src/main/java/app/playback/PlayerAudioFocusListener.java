package app.playback;

import android.media.AudioManager;

import app.player.Playback.PlaybackCallback;
import app.stats.AppSettings;

public final class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AbstractAudioPlayer player;

    public PlayerAudioFocusListener(AbstractAudioPlayer player) {
        this.player = player;
    }

    // -3: transient loss, may duck; -2: transient loss; -1: loss; 1: gain
    @Override
    public final void onAudioFocusChange(int n) {
        AbstractAudioPlayer player = this.player;
        PlaybackCallback cb = null;
        if (n != -3) {
            if (n != -2) {
                if (n != -1) {
                    if (n == 1) {
                        // Resumes only if an earlier transient loss paused active playback, never
                        // after a user pause.
                        if (!player.isPlaying() && player.pausedByFocusLoss) {
                            player.start();
                            cb = player.getCallback();
                            if (cb != null) {
                                cb.onPlayStateChanged();
                            }
                            player.pausedByFocusLoss = false;
                        }
                        // Restores full volume after ducking.
                        player.setVolume(1.0f);
                    }
                } else {
                    // On permanent loss this pauses when the preference is off (the default).
                    // pausedByFocusLoss is left unset, so a later gain will not resume.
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

                // Records whether it was playing, so a later gain resumes only what this loss
                // stopped.
                player.pausedByFocusLoss = playing;
            }
        } else {
            // Ducks to 20% volume instead of pausing.
            player.setVolume(0.2f);
        }
    }
}
