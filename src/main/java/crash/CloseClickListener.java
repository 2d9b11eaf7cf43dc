package crash;

import android.os.Process;
import android.util.Log;
import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public final class CloseClickListener implements View.OnClickListener {
    public final CaocConfig config;
    public final DefaultErrorActivity activity;

    public CloseClickListener(DefaultErrorActivity defaultErrorActivity, CaocConfig caocConfig) {
        this.activity = defaultErrorActivity;
        this.config = caocConfig;
    }

    @Override
    public final void onClick(View v) {
        CustomActivityOnCrash.EventListener eventListener = config.getEventListener();
        // The listener is optional. Anything it throws is logged and swallowed, so the activity
        // still finishes and the process is still killed.
        if (eventListener != null) {
            try {
                eventListener.onCloseAppFromErrorActivity();
            } catch (Throwable mainErrorHandlerEx) {
                Log.e("CustomActivityOnCrash", "An unknown error occurred while invoking the event listener's onCloseAppFromErrorActivity. Please check your implementation.", mainErrorHandlerEx);
            }
        }
        // The activity is finished before the process is killed.
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
