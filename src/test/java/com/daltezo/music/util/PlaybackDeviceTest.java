/*
 * Checks that MusicUtil.getSongs lists songs from the MediaStore.Audio table through the content
 * resolver. AppTestDevice helpers set up the media store, build rows and give the app context. The
 * tests show the sort order passed in and which rows are dropped: rows not marked as music and
 * rows under a blacklisted folder. A row with a null title is still listed, with an empty title.
 */
package com.daltezo.music.util;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.provider.MediaStore;
import blacklist.BlacklistDatabase;
import com.daltezo.music.model.Song;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Songs are read from MediaStore.Audio through the content resolver. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackDeviceTest {

    @Test
    public void songsAreReadFromTheMediaStore() throws Exception {
        Song bravo = new Song(1, "Bravo", 3, 2001, 215_000, "/music/bravo.mp3", 100, 200, 7, "Album", 5, "Artist");
        Song alpha = new Song(2, "alpha", 4, 2002, 1000, "/music/alpha.mp3", 300, 400, 8, "Other", 6, "Band");
        setUp(bravo, alpha);
        // alpha is listed first although it was given to setUp second and starts with a lower-case
        // letter, so under DEFAULT_SORT_ORDER the case of the title does not decide the order.
        assertEquals(List.of(alpha, bravo), MusicUtil.INSTANCE.getSongs(app(), MediaStore.Audio.Media.DEFAULT_SORT_ORDER));
    }

    @Test
    public void onlyMusicOutsideBlacklistedFoldersIsListed() throws Exception {
        // No media store on the device: no songs rather than a crash.
        assertTrue(MusicUtil.INSTANCE.getSongs(app(), null).isEmpty());
        setUp();
        ContentValues untitled = row(song(1, 1, 0, "A"));
        untitled.putNull("title");
        ContentValues ringtone = row(song(2, 1, 0, "A"));
        // With is_music set to 0, the row is dropped, as for a ringtone.
        ringtone.put("is_music", 0);
        ContentValues hidden = row(song(3, 1, 0, "A"));
        hidden.put("_data", "/blocked/3.mp3");
        ContentValues beside = row(song(4, 1, 0, "A")); // a folder whose name only begins the same
        beside.put("_data", "/blockedness/4.mp3");
        for (ContentValues row : new ContentValues[]{untitled, ringtone, hidden, beside}) {
            app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        // The folder is blacklisted after the rows are inserted, so the filter is applied when
        // songs are read, not when rows are added.
        BlacklistDatabase.getInstance(app()).addPath("/blocked");
        List<Song> songs = MusicUtil.INSTANCE.getSongs(app(), null);
        // Only the untitled row and the /blockedness row remain, in the order they were inserted
        // here.
        assertEquals(2, songs.size());
        // The null title comes back as an empty string.
        assertEquals("", songs.get(0).getTitle());
        // /blockedness is kept although its path begins with /blocked, so a blacklist entry
        // matches whole folders and not string prefixes.
        assertEquals("/blockedness/4.mp3", songs.get(1).getData());
    }
}
