/*
 * Opens the whole suggestion list as the queue from index 0 through MusicPlayerRemote, passing
 * true as the third argument. The suggestion slots make the same call, each with its own index.
 */
package app.fragment;

import android.view.View;

import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.helper.MusicPlayerRemote;
import com.daltezo.music.model.Song;

import java.util.List;

/** "See all" of the suggestions card: plays all the suggested songs from the first. */
public final class NewMusicMixClickListener implements View.OnClickListener {
    public final List<Song> songs;
    public final HomeFragment fragment;

    public NewMusicMixClickListener(List<Song> songs, HomeFragment fragment) {
        this.songs = songs;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MusicPlayerRemote.INSTANCE.openQueue(songs, 0, true);
    }
}
