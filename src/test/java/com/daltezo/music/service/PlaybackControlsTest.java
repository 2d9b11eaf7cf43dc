/*
 * Checks that the playback card under MainActivity and MusicPlayerRemote drive a MusicService
 * built by Robolectric. setUp builds the service and registers its binder, so that binding from
 * the remote connects to that same instance. The song helper registers each track's content uri
 * with ShadowMediaPlayer, so the service can prepare it. One test clicks the card's play/pause
 * button and the card itself. The other opens a queue right after binding and fires completion on
 * each player in turn until the queue runs out.
 */
package com.daltezo.music.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.EventLog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.Navigation;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.helper.MusicPlayerRemote;
import com.daltezo.music.model.Song;
import com.daltezo.music.util.MusicUtil;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The card controls under MainActivity play and pause the queue through MusicService. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsTest {
    /**
     * The application context of the test run; setUp binds the service's component on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for every test in setUp and returned to every bind of MusicService, so
     * assertSame can compare the bound service with it.
     */
    private MusicService service;
    /**
     * Set by the create listener to the MediaPlayer created last, so completion is fired on
     * whatever player the service is using now.
     */
    private MediaPlayer player;

    /** A song whose content uri Robolectric's MediaPlayer knows as a one-minute track. */
    static Song song(long id) {
        // MediaInfo gives a 60 000 ms duration and no preparation delay, so the shadow player
        // prepares the uri as soon as the looper runs. A Song built without this call cannot be
        // loaded, as PlaybackServiceTest shows with id 99.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                MusicUtil.INSTANCE.getSongUri(id)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The 7 is the value that PlaybackServiceTest expects in the queue item's album art uri,
        // and the 60_000 matches the registered duration.
        return new Song(id, "Song " + id, 1, 2020, 60_000, "/music/" + id + ".mp3", 0, 0, 7, "Album", 3, "Artist");
    }

    @Before
    public void setUp() {
        // The static field outlives a test, so it is cleared here; otherwise the first test's
        // assertSame and the second test's emptySong check could see a service left over from an
        // earlier test.
        MusicPlayerRemote.musicService = null;
        // Registered before the service is built, so that no player the service creates is missed.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        service = Robolectric.buildService(MusicService.class).create().get();
        // Any bindService call for MusicService's component now connects to this instance's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
    }

    @Test
    public void playPauseButtonTogglesPlaybackAndControlsOpenThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up the activity binds to the service; the connection is delivered on the main
        // looper, so musicService is set only after this idle.
        ShadowLooper.idleMainLooper();
        assertSame(service, MusicPlayerRemote.musicService);

        // The queue is opened without starting playback, so the first click below starts it and
        // the second click pauses it.
        MusicPlayerRemote.INSTANCE.openQueue(Arrays.asList(song(1), song(2)), 0, false);
        ShadowLooper.idleMainLooper();
        View controls = activity.getSupportFragmentManager().findFragmentById(R.id.playback_controls).requireView();
        View playPause = controls.findViewById(R.id.playPauseButton);
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MusicPlayerRemote.INSTANCE.isPlaying());
        assertEquals("Song 1", ((TextView) controls.findViewById(R.id.title)).getText().toString());
        // Each click logs "play_pause", and the last event logged is read.
        assertEquals("play_pause", EventLog.getEvents().get(EventLog.getEvents().size() - 1));
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MusicPlayerRemote.INSTANCE.isPlaying());

        // Clicking anywhere on the card, not on its button, navigates to the full card player.
        controls.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.card_player_fragment,
                Navigation.findNavController(activity, R.id.fragment_container).getCurrentDestination().getId());
    }

    @Test
    public void queueOpenedBeforeTheServiceConnectsPlaysThroughToTheEnd() {
        // Before any service is bound, the remote reports Song.emptySong and not null.
        assertSame(Song.emptySong, MusicPlayerRemote.INSTANCE.getCurrentSong());
        MusicPlayerRemote.INSTANCE.bindToService(app);
        // The queue is opened while the bind is still pending, since the connection arrives only
        // on the idle below; playback still starts, so the request must be held until the service
        // connects.
        MusicPlayerRemote.INSTANCE.openQueue(Arrays.asList(song(1), song(2)), 0, true);
        ShadowLooper.idleMainLooper();
        assertTrue(MusicPlayerRemote.INSTANCE.isPlaying());
        assertEquals("Song 1", MusicPlayerRemote.INSTANCE.getCurrentSong().getTitle());

        // Completing song 1 moves to song 2 and keeps playing.
        shadowOf(player).invokeCompletionListener();
        ShadowLooper.idleMainLooper();
        assertTrue(MusicPlayerRemote.INSTANCE.isPlaying());
        assertEquals("Song 2", MusicPlayerRemote.INSTANCE.getCurrentSong().getTitle());
        // Completing the last song of the queue stops playback, with no wrap back to song 1.
        shadowOf(player).invokeCompletionListener();
        ShadowLooper.idleMainLooper();
        assertFalse(MusicPlayerRemote.INSTANCE.isPlaying());
    }
}
