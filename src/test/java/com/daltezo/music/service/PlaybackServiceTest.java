/*
 * Drives a MusicService created through a ServiceController and reads the results from
 * Robolectric's shadows. The tests cover audio focus requests and their listener, the
 * noisy-headphones receiver, volume fades over a paused choreographer, broadcasts and the media
 * session queue, and the toasts for empty or unplayable queues. The controller is kept, so tests
 * can deliver start commands and destroy the service. mediaPlayer always holds the latest player,
 * because the service may create a new one for each track. Most steps idle the main looper,
 * because the service posts its work there.
 */
package com.daltezo.music.service;

import static com.daltezo.music.service.PlaybackControlsTest.song;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import app.stats.AppSettings;
import com.daltezo.music.R;
import com.daltezo.music.model.Song;
import com.daltezo.music.util.MusicUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Audio focus and headphones, fades, and the notices MusicService gives. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    private Application app;
    private ShadowAudioManager audio;
    private ServiceController<MusicService> controller;
    private MusicService service;
    private MediaPlayer mediaPlayer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow records every focus request and abandon made through the real AudioManager;
        // focusChange reads the listener back from it.
        audio = shadowOf(app.getSystemService(AudioManager.class));
        // The service may replace its player, so volume checks always read the one created last.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
    }

    /**
     * Opens the queue at index 0 with playback started, then idles so the track prepares and
     * begins playing before any assertion.
     */
    private void play(Song... songs) {
        service.openQueue(Arrays.asList(songs), 0, true);
        ShadowLooper.idleMainLooper();
    }

    private void focusChange(int change) {
        // Calls the service's focus listener directly, as the system would after another app takes
        // or returns focus; it needs a prior play that made a request, or getLastAudioFocusRequest
        // is null.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(change);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Actions of every broadcast sent since the start or the last clearBroadcastIntents, in order,
     * so a test can check for one action or compare the whole list.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void playingTakesFocusAndHeadphonesUnpluggedPause() {
        play(song(1));
        assertTrue(service.isPlaying());
        assertNotNull(audio.getLastAudioFocusRequest());
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The noisy receiver is registered while playing; the last assertion shows it is gone once
        // the service is destroyed.
        assertTrue(shadowOf(app).hasReceiverForIntent(noisy));

        app.sendBroadcast(noisy);
        ShadowLooper.idleMainLooper();
        // The receiver does not pause the player itself; it starts the service with a pause
        // action, which the test must deliver with startCommand before playback stops.
        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals("com.daltezo.music.pause", pause.getAction());
        controller.withIntent(pause).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(service.isPlaying());

        controller.destroy();
        // Destroying the service abandons the same request it made when playback started.
        assertEquals(audio.getLastAudioFocusRequest().audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
        assertFalse(shadowOf(app).hasReceiverForIntent(noisy));
    }

    @Test
    public void focusChangesDuckPauseAndResumeByTheirRules() {
        play(song(1));
        // Ducking lowers the volume to 0.2 and keeps playing; the gain afterwards restores it to
        // 1.
        focusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.2f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        assertTrue(service.isPlaying());
        focusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);

        // A transient loss pauses, and the gain after it resumes.
        focusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        focusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());

        // After a user pause, neither a transient loss nor the gain resumes.
        service.pause();
        focusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.isPlaying());

        // A permanent loss pauses unless manage_audio_focus is on.
        service.play();
        // With the setting on, a permanent loss leaves playback running; it is switched off again
        // before the second loss, which pauses.
        AppSettings.INSTANCE.setAudioFocusManaged(true);
        focusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(service.isPlaying());
        AppSettings.INSTANCE.setAudioFocusManaged(false);
        focusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());

        // Denied focus only shows a toast; playback goes ahead.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        service.play();
        assertTrue(service.isPlaying());
        assertEquals(app.getString(R.string.audio_focus_denied), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the paused choreographer's frames over ms milliseconds, one each 20 ms. */
    private static void frames(int ms) {
        // The loop runs once per started 20 ms, so frames(20) advances one step and frames(200)
        // advances ten; a value that is not a multiple of 20 rounds up.
        for (int t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper(20, MILLISECONDS);
        }
    }

    @Test
    public void playAndPauseFadeOverTheSavedDuration() {
        AppSettings.INSTANCE.setAudioFadeDuration(400);
        // With the choreographer paused, animation frames run only as idleMainLooper advances the
        // clock, so the volume can be read at exact times.
        ShadowChoreographer.setPaused(true);
        // Opened without playing, so that play() below starts the fade from silence.
        service.openQueue(Collections.singletonList(song(1)), 0, false);
        ShadowLooper.idleMainLooper();
        service.play();
        frames(20);
        assertTrue(service.isPlaying());
        // At the first frame the fade has just begun, so the volume is still 0.
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0f);
        frames(200);
        // About 200 ms into the 400 ms fade the volume is near 0.5, within 0.1 for the frame that
        // started it.
        assertEquals(0.5f, shadowOf(mediaPlayer).getLeftVolume(), 0.1f);
        frames(300);
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0f);

        // Pausing fades down over the same 400 ms. After 220 ms the player still plays at about
        // half volume, and it pauses only once the fade ends, 520 ms in.
        service.pause();
        frames(220);
        assertTrue(service.isPlaying());
        assertEquals(0.5f, shadowOf(mediaPlayer).getLeftVolume(), 0.1f);
        frames(300);
        assertFalse(service.isPlaying());
    }

    @Test
    public void serviceTellsTheAppAndTheMediaSession() {
        play(song(1), song(2));
        MediaSessionCompat session = service.mediaSession;
        // The session's controller does not read the queue back under Robolectric: it is read
        // where MediaSessionCompat keeps it.
        List<MediaSessionCompat.QueueItem> queue =
                ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mImpl"), "mQueue");
        // Starting playback broadcasts playstatechanged and sets the session state to
        // STATE_PLAYING.
        assertTrue(broadcasts().contains("com.daltezo.music.playstatechanged"));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getController().getPlaybackState().getState());
        // The session queue holds one item per song. The media id is the song id as a string, and
        // the icon is the album art uri of album 7, which song() uses.
        assertEquals(2, queue.size());
        assertEquals("2", queue.get(1).getDescription().getMediaId());
        assertEquals(MusicUtil.getAlbumArtUri(7), queue.get(1).getDescription().getIconUri());

        // Media store changes 200 ms apart give one notice 500 ms after the last.
        shadowOf(app).clearBroadcastIntents();
        for (int i = 0; i < 3; i++) {
            app.getContentResolver().notifyChange(MusicUtil.INSTANCE.getSongUri(9), null);
            // The changes come at 0, 200 and 400 ms, and the loop ends at 600 ms. If the first
            // change had started a 500 ms wait that later changes did not reset, its notice would
            // have been sent at 500 ms, so each change must restart the wait.
            ShadowLooper.idleMainLooper(200, MILLISECONDS);
        }
        assertFalse(broadcasts().contains("com.daltezo.music.mediastorechanged"));
        // The clock reaches 900 ms, which is 500 ms after the last change, and exactly one
        // broadcast is sent.
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals(Collections.singletonList("com.daltezo.music.mediastorechanged"), broadcasts());
    }

    @Test
    public void emptyQueuesAndUnplayableTracksAreToasted() {
        // play() with nothing queued only toasts playlist_is_empty; opening an empty queue toasts
        // the same.
        service.play();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.playlist_is_empty), ShadowToast.getTextOfLatestToast());
        // The toast is cleared, so that the next assertion proves openQueue shows its own toast.
        ShadowToast.reset();
        service.openQueue(Collections.emptyList(), 0, true);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.playlist_is_empty), ShadowToast.getTextOfLatestToast());

        // A track Robolectric's MediaPlayer does not know cannot be loaded.
        Song unknown = new Song(99, "Gone", 1, 2020, 1000, "/gone.mp3", 0, 0, 1, "A", 1, "B");
        service.openQueue(Collections.singletonList(unknown), 0, true);
        ShadowLooper.idleMainLooper();
        assertFalse(service.isPlaying());
        assertEquals(app.getString(R.string.unplayable_file), ShadowToast.getTextOfLatestToast());

        // An error while playing stops the track with the same toast.
        play(song(1));
        ShadowToast.reset();
        // Simulates a player error after playback has begun; the service stops and toasts
        // unplayable_file, as it does when loading fails.
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(service.isPlaying());
        assertEquals(app.getString(R.string.unplayable_file), ShadowToast.getTextOfLatestToast());
    }
}

