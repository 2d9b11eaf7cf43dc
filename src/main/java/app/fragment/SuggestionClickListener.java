/*
 * Holds the suggestion list and one slot's index, and a click opens that list as the queue
 * starting at the index. Index 3 of eight starts at the fourth song and keeps the other seven
 * queued.
 */
package app.fragment;

import android.view.View;

import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.helper.MusicPlayerRemote;
import com.daltezo.music.model.Song;

import java.util.List;

/** A suggestion slot: plays the suggested songs from this slot's song on. */
public final class SuggestionClickListener implements View.OnClickListener {
    public final List<Song> songs;
    public final int index;
    public final HomeFragment fragment;

    public SuggestionClickListener(List<Song> songs, int index, HomeFragment fragment) {
        this.songs = songs;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MusicPlayerRemote.INSTANCE.openQueue(songs, index, true);
    }
}
