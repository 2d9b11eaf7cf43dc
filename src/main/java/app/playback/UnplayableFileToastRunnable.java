package app.playback;

import android.widget.Toast;

import com.daltezo.music.R;
import com.daltezo.music.service.MusicService;

import app.ui.ToastUtils;

/**
 * Shows the unplayable-file message as a short toast, with the service as context.
 */
public final class UnplayableFileToastRunnable implements Runnable {
    public final MusicService service;

    public UnplayableFileToastRunnable(MusicService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ToastUtils.show(service, R.string.unplayable_file, Toast.LENGTH_SHORT);
    }
}
