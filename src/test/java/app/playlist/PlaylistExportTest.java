/*
 * Checks writing a playlist to an M3U file. The helpers wrap songs in a playlist entity; the tests
 * compare the written text, the joined path and the content URI, then cover an empty playlist and
 * a target directory that is really a plain file.
 */
package app.playlist;

import static org.junit.Assert.*;

import android.net.Uri;
import com.daltezo.music.db.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaylistExportTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static PlaylistWithSongs playlist(String name, SongEntity... songs) {
        return new PlaylistWithSongs(new PlaylistEntity(1, name), List.of(songs));
    }

    private static SongEntity entity(long key, long id, String title, String artist) {
        // Duration is 1000 times the id and the path is built from the id, so id 2 gives 2000 and
        // /music/2.mp3 in the expected text.
        return new SongEntity(key, 1, id, title, 1, 2020, 1000 * id, "/music/" + id + ".mp3", 0, 0, 1, "Album", 1, artist);
    }

    @Test
    public void playlistIsWrittenAsM3uInTheOrderSongsWereAdded() throws Exception {
        var dir = new File(temp.getRoot(), "Playlists");
        // Second is passed first, yet the expected file lists First, with key 3 and id 1, ahead of
        // Second with key 7 and id 2.
        var road = playlist("Road", entity(7, 2, "Second", "B"), entity(3, 1, "First", "A"));
        var file = PlaylistUtils.writePlaylistFile(dir, road);
        assertEquals(new File(dir, "Road.m3u"), file);
        // Each song becomes an EXTINF line of duration and "artist - title" followed by its path,
        // with no newline after the last line.
        assertEquals("#EXTM3U\n#EXTINF:1000,A - First\n/music/1.mp3\n#EXTINF:2000,B - Second\n/music/2.mp3",
                new String(Files.readAllBytes(file.toPath())));
        assertEquals(dir.getPath() + File.separator + "Road.m3u", PlaylistUtils.joinPath(dir.getPath(), "Road.m3u"));
        // The URI is built from the song id 2, not from the key 7.
        assertEquals(Uri.parse("content://media/external/audio/media/2"), PlaylistUtils.songUri(road.songs.get(0).toSong()));
    }

    @Test
    public void emptyPlaylistWritesNothingAndWriteErrorsReachTheCaller() throws Exception {
        // With no songs the returned file does not exist, so nothing is written.
        assertFalse(PlaylistUtils.writePlaylistFile(temp.getRoot(), playlist("None")).exists());
        var notADirectory = temp.newFile("file");
        // The parent is a regular file, so the directory cannot be used and the IOException
        // reaches the caller.
        assertThrows(IOException.class, () -> PlaylistUtils.writePlaylistFile(notADirectory, playlist("X", entity(1, 1, "T", "A"))));
    }
}
