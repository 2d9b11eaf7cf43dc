/*
 * Builds a new list sized to the input and converts each row with toSong. An empty input gives an
 * empty list, and the input itself is left unchanged.
 */
package misc;

import com.daltezo.music.db.SongEntity;
import com.daltezo.music.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** Copies a playlist's song rows as songs, in the same order. */
    public static List<Song> copyList(List<? extends SongEntity> songs) {
        List<Song> copy = new ArrayList<>(songs.size());
        for (SongEntity song : songs) {
            copy.add(song.toSong());
        }
        return copy;
    }
}
