// Stand-in for the ads SDK's debug log: messages go to logcat under the tag "Ads".
package logging;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("Ads", message);
    }
}
