/*
 * Checks how the music service's player loads a track and applies the saved playback rate, and
 * that the animation end callback fires. The first test sets a speed and pitch in the shared
 * settings, builds the service through Robolectric, and passes three RecordingPlayer instances
 * through setDataSourceAndPrepare: a file path, a content URI and a path registered to throw.
 * Every load reports into one list, so the order of the flags shows each load reported once, in
 * turn. The second test applies speed and pitch to a paused player and to a started one, then runs
 * a short animator with the end callback attached.
 */
package app.playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import app.stats.AppSettings;
import com.daltezo.music.service.MusicService;
import com.daltezo.music.service.MultiPlayer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player's loading rules and public calls: speed and pitch, and the animation end callback. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPlayerTest {

    /** Keeps what Robolectric's MediaPlayer drops: the playback params, and the pauses. */
    static class RecordingPlayer extends MediaPlayer {
        /**
         * Holds only the latest params passed in, each call replacing the last, so the asserts
         * read what the player set most recently.
         */
        PlaybackParams params;
        /**
         * The override does not call super, so counting a pause leaves the shadow's state as it
         * was.
         */
        int pauses;

        @Override
        public void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        @Override
        public void pause() {
            pauses++;
        }
    }

    @Test
    public void setDataSourceAndPrepareLoadsPathsAndUrisWithTheSavedSpeedAndPitch() {
        Application app = RuntimeEnvironment.getApplication();
        // Written to the shared settings before any load; the asserts below expect exactly 1.5 and
        // 0.8 on the loaded player.
        AppSettings.INSTANCE.setPlaybackSpeed(1.5f);
        AppSettings.INSTANCE.setPlaybackPitch(0.8f);
        // The player of a freshly created service is the object that loads every source in this
        // test.
        MultiPlayer player = Robolectric.buildService(MusicService.class).create().get().player;
        List<Boolean> results = new ArrayList<>();
        // One callback for all three loads, so results grows in call order: the final [true, true,
        // false] means path, URI, then failure.
        Function1<Boolean, Unit> record = ok -> {
            results.add(ok);
            return Unit.INSTANCE;
        };

        String path = "/music/a.mp3";
        // Robolectric's MediaPlayer accepts only registered sources; this one has a 1000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecordingPlayer file = new RecordingPlayer();
        player.setDataSourceAndPrepare(file, path, record);
        assertEquals(DataSource.toDataSource(path), shadowOf(file).getDataSource());
        assertEquals(1.5f, file.params.getSpeed(), 0f);
        assertEquals(0.8f, file.params.getPitch(), 0f);
        // Results are read only after idling, since preparation is reported through the main
        // looper.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(true), results);
        // The test expects the prepared listener to be removed once it has reported.
        assertNull(shadowOf(file).getOnPreparedListener());

        Uri uri = Uri.parse("content://media/external/audio/media/4");
        // The key is built from the context and URI, so the player must take the URI form of
        // setDataSource for this string.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecordingPlayer content = new RecordingPlayer();
        player.setDataSourceAndPrepare(content, uri.toString(), record);
        // A source URI on the shadow shows the string was parsed and passed as a Uri, not as a
        // path.
        assertEquals(uri, shadowOf(content).getSourceUri());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true, true), results);

        // A source that cannot be set reports false at once; the player still hears errors and the end.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/bad.mp3"), new IOException("unreadable"));
        RecordingPlayer bad = new RecordingPlayer();
        // The IOException comes from setDataSource itself, so false is added without idling the
        // looper.
        player.setDataSourceAndPrepare(bad, "/bad.mp3", record);
        assertEquals(Arrays.asList(true, true, false), results);
        // The completion listener is still the player itself, even though setting the source
        // failed.
        assertSame(player, shadowOf(bad).getOnCompletionListener());
    }

    @Test
    public void speedAndPitchAreKeptAPausedPlayerStaysPausedAndTheEndCallbackRuns() {
        RecordingPlayer paused = new RecordingPlayer();
        // A new RecordingPlayer has not been started, so the extension is expected to pause it
        // once after applying the params.
        MediaPlayerExtKt.setSpeedAndPitch(paused, 2f, 1.2f);
        assertEquals(2f, paused.params.getSpeed(), 0f);
        assertEquals(1.2f, paused.params.getPitch(), 0f);
        assertEquals(1, paused.pauses);
        RecordingPlayer playing = new RecordingPlayer();
        // Marked STARTED through the shadow so the extension sees a playing player and must leave
        // it unpaused.
        shadowOf(playing).setState(ShadowMediaPlayer.State.STARTED);
        MediaPlayerExtKt.setSpeedAndPitch(playing, 0.5f, 1f);
        assertEquals(0, playing.pauses);

        // The animation end callback runs once the animation ends.
        List<Animator> ended = new ArrayList<>();
        // start() alone does not end it; idling the main looper runs it to the end, and the
        // callback receives this same animator.
        ValueAnimator finished = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        finished.addListener(new AnimationEndCallback(a -> {
            ended.add(a);
            return Unit.INSTANCE;
        }));
        finished.start();
        assertEquals(0, ended.size());
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(finished), ended);
    }
}
