/*
 * Compares two songs only by primary key, so sorting puts lower keys first.
 */
package sorting;

import com.daltezo.music.db.SongEntity;

import java.util.Comparator;

/**
 * Orders a playlist's songs as they were added (by their row key).
 */
public final class SongOrderComparator<T extends SongEntity> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        // Long.compare cannot overflow, unlike subtracting two longs and casting the result to
        // int.
        return Long.compare(a.getSongPrimaryKey(), b.getSongPrimaryKey());
    }
}
