/*
 * Keeps a one-column SQLite table of excluded folder paths behind one shared helper, and tells
 * registered listeners after each add. addPath normalizes the path through FileUtils.getPath
 * before storing it, and getPaths reads every stored row back. Listeners are called synchronously
 * on the thread that made the change.
 */
package blacklist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import config.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Folders whose songs the library leaves out: table "blacklist", one "path" per row.
 */
public final class BlacklistDatabase extends SQLiteOpenHelper {
    public interface Listener {
        void onBlacklistChanged();
    }

    private static BlacklistDatabase instance;
    /**
     * A copy-on-write list lets a listener remove itself during notifyBlacklistChanged without
     * breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private BlacklistDatabase(Context context) {
        super(context, "blacklist.db", null, 1);
    }

    /**
     * Synchronized, so concurrent first calls build only one helper; the application context keeps
     * no activity alive.
     */
    public static synchronized BlacklistDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BlacklistDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS blacklist (path TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version is 1, so this runs only once the version is raised, and then every stored
        // path is discarded.
        db.execSQL("DROP TABLE IF EXISTS blacklist");
        onCreate(db);
    }

    /** Stores the folder in the form config.FileUtils.getPath gives, the form rows are removed by. */
    public void addPath(String path) {
        ContentValues values = new ContentValues();
        values.put("path", FileUtils.getPath(new File(path)));
        // A path already stored is skipped by the UNIQUE constraint, yet listeners are still
        // notified.
        getWritableDatabase().insertWithOnConflict("blacklist", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        notifyBlacklistChanged();
    }

    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        // There is no ORDER BY, so row order is up to SQLite; an empty table gives an empty list.
        try (Cursor cursor = getReadableDatabase().query("blacklist", new String[]{"path"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyBlacklistChanged() {
        for (Listener listener : listeners) {
            listener.onBlacklistChanged();
        }
    }
}
