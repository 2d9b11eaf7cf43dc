// Stand-in for the ads SDK's client logger.
package adsupport;

import android.util.Log;

public final class ClientLog {
    private ClientLog() {
    }

    public static void log(String message) {
        Log.d("Ads", message);
    }
}
