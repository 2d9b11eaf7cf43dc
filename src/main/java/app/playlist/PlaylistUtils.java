/*
 * Gathers unrelated static helpers and singleton instances: writing a playlist's songs to an M3U
 * text file, turning songs into content URIs and media-session queue items, resuming a coroutine
 * continuation with a finished task's result, and small interface callbacks. The static methods
 * share no mutable state; each works on its arguments and on static collaborators such as
 * MusicUtil. The public static final fields are built once at class load, so the singleton
 * instances exist before any method runs.
 */
package app.playlist;

import kotlinx.coroutines.internal.DispatchedContinuation;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.internal.measurement.SharedFlags;
import com.daltezo.music.R;
import com.daltezo.music.db.PlaylistWithSongs;
import com.daltezo.music.model.Song;
import com.daltezo.music.util.MusicUtil;

import tasks.TaskRunner;

import kotlin.coroutines.Continuation;

import app.misc.FlagRegistry;
import app.misc.FlagCache;
import misc.ListUtils;
import app.misc.ValueProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.internal.ThreadContextKt;

import media.ConstructorProvider;
import media.Extractor;
import media.BufferHolder;
import media.Releasable;
import media.SourceFactory;
import media.Scheduler;

import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;

import sorting.SongOrderComparator;

import kotlin.jvm.internal.Intrinsics;
import widgets.Supplier;

public final class PlaylistUtils implements ValueProvider, Releasable, ConstructorProvider, Supplier {
    public static final PlaylistUtils INSTANCE = new PlaylistUtils();
    public static final int[] NAV_ACTION_ATTRS = {android.R.attr.name, R.attr.action, R.attr.data, R.attr.dataPattern, R.attr.targetPackage};
    public static final int[] NAV_GRAPH_ATTRS = {R.attr.navGraph};
    public static final int[] GRAPH_ATTRS = {R.attr.graph};
    public static final SourceFactory SOURCE_FACTORY = new SourceFactory(0);
    public static final PlaylistUtils INSTANCE_ALT = new PlaylistUtils();
    public static final BufferHolder BUFFER_HOLDER = new BufferHolder(2);
    public static final Scheduler SCHEDULER = new Scheduler(1);
    public static final PlaylistUtils INSTANCE_ALT_2 = new PlaylistUtils();
    public static final PlaylistUtils INSTANCE_ALT_3 = new PlaylistUtils();

    /**
     * Concatenates with the platform File.separator and no normalization, so a path already ending
     * in a separator gets a doubled one: "music/" and "a.m3u" give "music//a.m3u" where the
     * separator is "/".
     */
    public static final String joinPath(String path, String child) {
        Intrinsics.checkNotNullParameter(path, "<this>");
        Intrinsics.checkNotNullParameter(child, "child");
        return new StringBuilder().append(path).append(File.separator).append(child).toString();
    }

    /**
     * Delegates to MusicUtil using only the song's id; no other song field affects the URI.
     */
    public static final Uri songUri(Song song) {
        Intrinsics.checkNotNullParameter(song, "<this>");
        return MusicUtil.INSTANCE.getSongUri(song.getId());
    }

    /**
     * Returns the target File even when nothing is written: with an empty song list no writer is
     * opened, so the file may not exist or may keep older contents. Any exception, checked ones
     * included, leaves through rethrow without being declared.
     */
    public static final File writePlaylistFile(File dir, PlaylistWithSongs playlistWithSongs) {
        try {
            Intrinsics.checkNotNullParameter(dir, "dir");
            Intrinsics.checkNotNullParameter(playlistWithSongs, "playlistWithSongs");
            // The result of mkdirs is ignored; if the directory still cannot be made, the failure
            // shows up when the FileWriter is opened.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The playlist name is used as-is as the file name stem, so two playlists with the
            // same name write to the same file.
            File playlistFile = new File(dir, new StringBuilder().append(playlistWithSongs.playlist.name).append(".m3u").toString());
            // Sorting happens before the copy, so the file lists songs in SongOrderComparator
            // order, not in their stored order.
            List sorted = CollectionsKt.sortedWith(playlistWithSongs.songs, new SongOrderComparator<>());
            List<Song> songs = ListUtils.copyList(sorted);
            if (!songs.isEmpty()) {
                // FileWriter truncates an existing file, so each export replaces the previous
                // contents rather than appending.
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(playlistFile));
                try {
                    // No line break follows the header; each song starts with newLine, so the file
                    // ends right after the last path with no trailing line break.
                    bufferedWriter.write("#EXTM3U");
                    for (Song song : songs) {
                        bufferedWriter.newLine();
                        // Builds the per-song info line: duration 215000, artist "A" and title "B"
                        // give "#EXTINF:215000,A - B", with the duration written in whatever unit
                        // getDuration returns.
                        StringBuilder sb = new StringBuilder("#EXTINF:");
                        sb.append(song.getDuration());
                        sb.append(',');
                        sb.append(song.getArtistName());
                        sb.append(" - ");
                        sb.append(song.getTitle());
                        bufferedWriter.write(sb.toString());
                        bufferedWriter.newLine();
                        // The second line per song is the song's data string, written unchanged as
                        // the entry's location.
                        bufferedWriter.write(song.getData());
                    }
                } catch (Throwable cause) {
                    try {
                        throw cause;
                    } finally {
                        CloseableKt.closeFinally(bufferedWriter, cause);
                    }
                }
                // Reached only after the loop finishes normally; closing the BufferedWriter
                // flushes the buffered text to the file.
                CloseableKt.closeFinally(bufferedWriter, null);
            }
            return playlistFile;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler that this branch
            // ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * True only for 1 and 2; every other value, including 0 and negatives, gives false.
     */
    public static boolean isPlaybackState(int state) {
        return state == 1 || state == 2;
    }

    /**
     * Turns the task's stored state into a Result: a failure wrapping the exception when there is
     * one, otherwise the successful value. With undispatched set, the continuation must be a
     * DispatchedContinuation, or the cast throws ClassCastException, and its inner continuation is
     * resumed directly on this thread.
     */
    public static final void resumeCoroutine(DispatchedTask task, Continuation continuation, boolean undispatched) {
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object result = exception != null ? ResultKt.createFailure(exception) : task.getSuccessfulResult$kotlinx_coroutines_core(state);
        if (undispatched) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            Continuation delegate = dispatchedContinuation.continuation;
            Object countOrElement = dispatchedContinuation.countOrElement;
            CoroutineContext context = delegate.getContext();
            // Installs the coroutine's thread-context elements before resuming so that code in the
            // continuation sees them; oldState holds what must be put back afterwards.
            Object oldState = ThreadContextKt.updateThreadContext(context, countOrElement);
            // A marker comes back only when elements were actually installed; it lets an
            // undispatched coroutine take over restoring the context later.
            UndispatchedCoroutine undispatchedMarker = oldState != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldState) : null;
            try {
                dispatchedContinuation.continuation.resumeWith(result);
            } finally {
                // Restores here unless the marker's clearThreadContext returns false, meaning the
                // context stays for the undispatched coroutine; this runs even if resumeWith
                // throws.
                if (undispatchedMarker == null || undispatchedMarker.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldState);
                }
            }
        } else {
            // The non-undispatched path resumes the given continuation as is, with no
            // thread-context changes.
            continuation.resumeWith(result);
        }
    }

    /**
     * Builds one queue item per song in list order; the result list is presized to the song count.
     */
    public static final List<MediaSessionCompat.QueueItem> toQueueItems(ArrayList<Song> songs) {
        Intrinsics.checkNotNullParameter(songs, "<this>");
        ArrayList queueItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(songs, 10));
        Iterator it = songs.iterator();
        while (it.hasNext()) {
            Song song = (Song) it.next();
            // The media id is the song id in decimal, so id 42 gives "42", and the queue id is
            // song.hashCode(), so songs equal under equals get the same queue id.
            queueItems.add(new MediaSessionCompat.QueueItem(new MediaDescriptionCompat.Builder().setMediaId(String.valueOf(song.getId())).setTitle(song.getTitle()).setSubtitle(song.getArtistName()).setIconUri(MusicUtil.getAlbumArtUri(song.getAlbumId())).build(), song.hashCode()));
        }
        return queueItems;
    }

    @Override
    public final Object provide() {
        FlagCache flagCache = FlagRegistry.flag;
        // The cast narrows the value to int before it is boxed into an Integer.
        return Integer.valueOf((int) SharedFlags.FLAGS.zza().I());
    }

    /**
     * Accepts only TaskRunner.Job instances; any other object fails the cast with
     * ClassCastException.
     */
    @Override
    public final void release(Object job) {
        ((TaskRunner.Job) job).cancel();
    }

    @Override
    public final Constructor getMidiExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Loads the extractor class by name at runtime. ClassNotFoundException means it is not on
        // the classpath, ClassCastException from asSubclass means it does not extend Extractor,
        // and NoSuchMethodException means it has no public no-argument constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // and the method never returns normally.
        throw (T) thrown;
    }
}
