package app.playback;

import android.widget.Toast;

import com.daltezo.music.R;
import com.daltezo.music.service.MusicService;

import app.ui.ToastUtils;

/**
 * Shows the playlist-empty message as a long toast, with the service as context.
 */
public final class PlaylistEmptyMessageRunnable implements Runnable {
    public final MusicService service;

    public PlaylistEmptyMessageRunnable(MusicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ToastUtils.show(service, R.string.playlist_is_empty, Toast.LENGTH_LONG);
    }
}
