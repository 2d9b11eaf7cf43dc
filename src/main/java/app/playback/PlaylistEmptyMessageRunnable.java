package app.playback;

import com.daltezo.music.R;
import com.daltezo.music.service.MusicService;

import app.ui.ToastUtils;

/**
 * Shows the playlist-empty message with the service as context. ToastUtils gets 1 as its last
 * argument.
 */
public final class PlaylistEmptyMessageRunnable implements Runnable {
    public final MusicService service;

    public PlaylistEmptyMessageRunnable(MusicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MusicService service = this.service;
        ToastUtils.show(service, R.string.playlist_is_empty, 1);
    }
}
