// Stand-in for the ads SDK's debug logging updater. No ads server is asked: with developer
// options on, debug logging is turned on here.
package adsupport;

import android.content.Context;

import ads.AsyncResult;
import ads.DebugState;

public final class DebugSettingsUpdater {
    public final Context context;

    public DebugSettingsUpdater(Context context) {
        this.context = context;
    }

    public AsyncResult update() {
        synchronized (DebugState.lock) {
            DebugState.enabled = true;
        }
        AsyncResult result = new AsyncResult();
        result.complete(Boolean.TRUE);
        return result;
    }
}
