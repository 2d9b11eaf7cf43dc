package crash;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Restart button handler. It keeps the error activity and its config so the click can pass both to
 * CustomActivityOnCrash.restartApplication.
 */
public final class RestartClickListener implements View.OnClickListener {
    public final CaocConfig config;
    public final DefaultErrorActivity activity;

    public RestartClickListener(DefaultErrorActivity defaultErrorActivity, CaocConfig caocConfig) {
        this.activity = defaultErrorActivity;
        this.config = caocConfig;
    }

    @Override
    public final void onClick(View v) {
        CustomActivityOnCrash.restartApplication(activity, config);
    }
}
