package app.playback;

import com.daltezo.music.R;
import com.daltezo.music.service.MusicService;

import app.ui.ToastUtils;

/**
 * Shows the unplayable-file message with the service as context. ToastUtils gets 0 as its last
 * argument.
 */
public final class UnplayableFileToastRunnable implements Runnable {
    public final MusicService service;

    public UnplayableFileToastRunnable(MusicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MusicService service = this.service;
        ToastUtils.show(service, R.string.unplayable_file, 0);
    }
}
