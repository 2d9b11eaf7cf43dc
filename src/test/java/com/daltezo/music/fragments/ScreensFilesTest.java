/*
 * Exercises screens backed by the playlist database and by documents the user picks: the playlist
 * list following inserts and deletes, the upgrade of an old database, saving lyrics through a
 * create-document request, and the JSON a backup writes. Each test calls setUp first and then uses
 * the AppTestDevice helpers to start the activity, idle the looper, wait on conditions and find
 * the current screen. playlist writes rows directly through PlaylistDatabase, blocking on its
 * suspend calls. pick answers the activity's pending document request with a content uri backed by
 * a cache file, so a test can read back exactly what the screen wrote.
 */
package com.daltezo.music.fragments;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.db.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.*;
import java.nio.file.Files;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensFilesTest {

    /**
     * Inserts one playlist, then songs rows one blocking insert at a time, and returns the
     * playlist's id. The id 0 in each entity lets the database assign one, and titles come out as
     * "Road song 0", "Road song 1" and so on.
     */
    private static long playlist(String name, int songs) throws Exception {
        var db = PlaylistDatabase.getInstance(app());
        // runBlocking bridges to the suspend DAO call: the lambda receives the continuation c and
        // passes it through, and the inserted id comes back as the result.
        long id = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> db.insertPlaylist(new PlaylistEntity(0, name), c));
        for (int i = 0; i < songs; i++) {
            var song = new SongEntity(0, id, 40 + i, name + " song " + i, 1, 2000, 1000, "/m/" + i + ".mp3",
                    0, 0, 1, "Album", 1, "Artist");
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> db.insertSongs(List.of(song), c));
        }
        return id;
    }

    /** Answers the screen's create-document request with a file holding the old text; gives what it holds after. */
    private static String pick(MainActivity activity, int resultCode, String old) throws Exception {
        // The file name carries the result code, so a cancelled pick and an accepted pick in the
        // same test use separate files.
        File file = new File(app().getCacheDir(), "document" + resultCode);
        Files.writeString(file.toPath(), old);
        Uri document = Uri.parse("content://documents.test/" + file.getName());
        // The shadow resolver hands this stream to whoever opens the uri for writing. Because the
        // old text stays in place unless the screen overwrites it, a writer that doesn't truncate
        // would leave the tail of a longer old text behind.
        Shadows.shadowOf(app().getContentResolver()).registerOutputStream(document,
                new FileOutputStream(new RandomAccessFile(file, "rw").getFD())); // as "w": truncates nothing
        var shadow = Shadows.shadowOf(activity);
        // Takes the last activity the screen started for a result; it has to be the
        // create-document request.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
        // Delivers the result with the document uri as data, as the system picker would.
        shadow.receiveResult(request, resultCode, new Intent().setData(document));
        idle();
        // The file is read after idling, so it holds whatever the screen wrote while handling the
        // result, or the old text if it wrote nothing.
        return Files.readString(file.toPath());
    }

    @Test
    public void playlistsShowTheDatabaseAndEmptyWithIt() throws Exception {
        setUp();
        long road = playlist("Road", 2);
        long calm = playlist("Calm", 0);
        var activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_playlist);
        idle();
        RecyclerView list = ((Fragment) screen(activity)).requireView().findViewById(R.id.recyclerView);
        // The list fills asynchronously from the database, so the test waits until both rows are
        // laid out; they appear in insert order, Road before Calm.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Road", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Calm", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        var db = PlaylistDatabase.getInstance(app());
        // Deleting through the database rather than through the screen shows that the list
        // observes the database.
        for (long id : new long[]{road, calm}) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> db.deletePlaylist(id, c));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The adapter can reach zero before the RecyclerView lays out again; idling lets the old
        // child views go.
        idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void anOldDatabaseLosesItsLegacyTables() throws Exception {
        setUp();
        // A version 23 file with the two legacy tables exists before PlaylistDatabase opens it, so
        // the first getInstance has to upgrade it.
        File path = app().getDatabasePath("playlist.db");
        path.getParentFile().mkdirs();
        var old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE LyricsEntity (id INTEGER)");
        old.execSQL("CREATE TABLE BlackListStoreEntity (path TEXT)");
        old.setVersion(23);
        old.close();
        // This insert is the first open, so it runs the upgrade; the read-back shows the upgraded
        // schema still stores playlists.
        playlist("Kept", 1);
        assertEquals("Kept", PlaylistDatabase.getInstance(app()).playlistsWithSongsNow().get(0).playlist.name);
        // Reopened read-only with plain SQLite, so sqlite_master and the version are inspected
        // without the app's database layer.
        var upgraded = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (var c = upgraded.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('LyricsEntity', 'BlackListStoreEntity')", null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(24, upgraded.getVersion());
        upgraded.close();
    }

    @Test
    public void lyricsAreSavedOverWhatTheFileHeldOnlyWhenPicked() throws Exception {
        setUp();
        var activity = start();
        nav(activity).navigate(R.id.lyrics_fragment);
        idle();
        Fragment lyrics = screen(activity);
        ((EditText) lyrics.requireView().findViewById(R.id.syncedLyrics)).setText("[00:01.00]La");
        // The first save is cancelled, and the file must keep its text.
        click(lyrics.requireView().findViewById(R.id.save));
        assertEquals("kept", pick(activity, Activity.RESULT_CANCELED, "kept"));
        click(lyrics.requireView().findViewById(R.id.save));
        // The accepted save replaces the longer old content entirely, leaving no trailing part of
        // it.
        assertEquals("[00:01.00]La", pick(activity, Activity.RESULT_OK, "an older, longer text"));
    }

    @Test
    public void backupHoldsTheSettingsAndPlaylists() throws Exception {
        setUp();
        // The setting is stored before start, so the backup's settings section has a known false
        // value to find.
        pref("toggle_suggestions", false);
        playlist("Road", 1);
        var activity = start();
        nav(activity).navigate(R.id.settings_fragment);
        idle();
        ((PreferenceFragmentCompat) screen(activity)).findPreference("backup").performClick();
        idle();
        click(((Fragment) screen(activity)).requireView().findViewById(R.id.createBackup));
        // With an empty old text the file holds only what the backup wrote, and all of that must
        // parse as one JSON object.
        var backup = new JSONObject(pick(activity, Activity.RESULT_OK, ""));
        assertFalse(backup.getJSONObject("settings").getBoolean("toggle_suggestions"));
        var road = backup.getJSONArray("playlists").getJSONObject(0);
        assertEquals("Road", road.getString("name"));
        assertEquals("Road song 0", road.getJSONArray("songs").getJSONObject(0).getString("title"));
    }
}
