/*
 * Static helpers shared by the app tests under Robolectric. setUp clears static singletons by
 * reflection and installs MediaRows as the media store, filled with song rows. It then registers a
 * created MusicService, so the app's binds reach it. start, click, idle and waitFor drive the main
 * looper in 20 ms steps, with short real pauses so background threads can progress.
 */
package app;

import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.navigation.*;
import com.bumptech.glide.Glide;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.model.Song;
import com.daltezo.music.service.MusicService;
import com.daltezo.music.util.MusicUtil;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

/** The device the app tests run on: its media store, the bound music service, the started app, the looper. */
public final class AppTestDevice {
    private AppTestDevice() {
    }

    /** The media store's audio table, answering as SQL; an item uri (the table's uri and an id) selects its row. */
    public static final class MediaRows extends ContentProvider {
        private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path opens an in-memory database, so each provider instance starts empty.
            db = SQLiteDatabase.create(null);
            // is_music defaults to 1, so every inserted row counts as music without being set.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, " + String.join(", ", COLUMNS) + ", is_music DEFAULT 1)");
            return true;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The row's _id comes from the values, so inserting song 5 returns the table uri with
            // 5 appended.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An item uri ignores the selection, arguments and sort and matches on the id in its
            // last segment. The table uri passes them through. Any other uri returns null.
            return item(uri) ? db.query("audio", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)
                    : uri.equals(AUDIO) ? db.query("audio", projection, selection, args, null, null, order) : null;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // An item uri updates its one row; any other uri applies the given selection to the
            // whole table.
            return item(uri) ? db.update("audio", values, "_id = ?", new String[]{uri.getLastPathSegment()})
                    : db.update("audio", values, selection, args);
        }
        private static boolean item(Uri uri) {
            // The table uri's text has no regex metacharacters, so it matches literally; '\\d+'
            // then needs a numeric id, so '.../media/5' matches and '.../media' does not.
            return uri.toString().matches(AUDIO + "/\\d+");
        }
    }

    /**
     * The order here must match the values array in row, entry by entry.
     */
    static final String[] COLUMNS = {"title", "title_key", "track", "year", "duration", "_data", "date_added",
            "date_modified", "album_id", "album", "artist_id", "artist"};

    /** The media store row of the song. */
    public static ContentValues row(Song s) {
        // title_key is the lower-cased title.
        Object[] values = {s.getTitle(), s.getTitle().toLowerCase(), s.getTrackNumber(), s.getYear(), s.getDuration(),
                s.getData(), s.getDateAdded(), s.getDateModified(), s.getAlbumId(), s.getAlbumName(), s.getArtistId(), s.getArtistName()};
        ContentValues row = new ContentValues();
        row.put("_id", s.getId());
        for (int i = 0; i < COLUMNS.length; i++) row.putObject(COLUMNS[i], values[i]);
        return row;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Song song(long id, long albumId, long dateAdded, String artist) {
        // Duration is 1000 ms per id and date modified is 500 + id; song(3, 1, 2, "A") gets path
        // /music/3.mp3 and album "Album 1".
        return new Song(id, "Song " + id, 1, 2020, 1000 * id, "/music/" + id + ".mp3", dateAdded, 500 + id,
                albumId, "Album " + albumId, 1, artist);
    }

    /** n songs: song i has id i + 1, album i % 2 and artist "Artist i % 3". */
    public static Song[] songs(int n) {
        Song[] songs = new Song[n];
        // With n = 4: ids 1 to 4, albums 0, 1, 0, 1, artists "Artist 0", "Artist 1", "Artist 2",
        // "Artist 0", and date added equal to i.
        for (int i = 0; i < n; i++) songs[i] = song(i + 1, i % 2, i, "Artist " + i % 3);
        return songs;
    }

    /** Drops singletons left on an earlier test's application, fills the media store, makes MusicService bindable. */
    public static MusicService setUp(Song... songs) throws Exception {
        for (Class<?> c : new Class<?>[]{com.daltezo.music.db.PlaylistDatabase.class, blacklist.BlacklistDatabase.class,
                app.playback.RecentPreferences.class, com.daltezo.music.helper.MusicPlayerRemote.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // matches needs the whole name to match, so a field such as instanceCount is left
                // alone. set with a null target requires a static field.
                if (f.getName().matches("instance|pendingQueue|musicService")) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        app.stats.ArtistSignatureStore.instance = null;
        // Drops Glide's singleton so the next use builds a new one on this test's application.
        Glide.tearDown();
        // Registered under MediaStore.AUTHORITY, so resolver calls on media uris reach MediaRows.
        ContentProvider media = Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY).get();
        for (Song s : songs) media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row(s));
        // The service is created only; its lifecycle goes no further here.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Intent intent = new Intent(app(), MusicService.class);
        // A bindService with this intent then connects with the binder from onBind.
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app(), MusicService.class), service.onBind(intent));
        return service;
    }

    /** Gives the album a cover: a 48x80 PNG. */
    public static void giveArt(long albumId) {
        // Each open of the album's art uri returns a fresh stream of the raw resource.
        Shadows.shadowOf(app().getContentResolver()).registerInputStreamSupplier(
                MusicUtil.getAlbumArtUri(albumId), () -> app().getResources().openRawResource(R.drawable.np_card));
    }

    public static void pref(String key, Object value) {
        SharedPreferences.Editor e = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit();
        (value instanceof Boolean ? e.putBoolean(key, (Boolean) value) : e.putInt(key, (Integer) value)).commit();
    }

    public static MainActivity start() {
        // setup takes the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void step() { // 20 ms of the main looper and a pause for other threads
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        java.util.concurrent.locks.LockSupport.parkNanos(5_000_000L);
    }

    /** Lets the main looper and the background loads run for a while. */
    public static void idle() {
        // 15 steps: 300 ms of main-looper time and at least 75 ms of real pauses.
        for (int i = 0; i < 15; i++) step();
    }

    public static void waitFor(BooleanSupplier condition) {
        // At most 4000 steps, about 80 s of looper time and some 20 s of real pauses, stopping as
        // soon as the condition holds.
        for (int i = 0; i < 4000 && !condition.getAsBoolean(); i++) step();
        // Checks once more so that a condition reached on the last step still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Runs a blocking call on a background thread, as the app must. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        // A fresh single-thread executor per call, shut down in finally. A timeout throws
        // TimeoutException, and an exception from the call arrives wrapped in ExecutionException.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(call).get(20, TimeUnit.SECONDS);
        } finally {
            thread.shutdown();
        }
    }

    public static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.fragment_container);
    }

    public static int destination(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    /** The screen shown in the navigation host. */
    @SuppressWarnings("unchecked")
    public static <T> T screen(MainActivity activity) {
        // The primary navigation fragment of the container's child manager is the current screen.
        // The unchecked cast only fails where the caller assigns the result to a wrong type.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the toolbar's navigation (up) button. */
    public static void clickUp(android.view.ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton among the toolbar's direct children, idling after each
            // click.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) click(toolbar.getChildAt(i));
        }
    }
}
