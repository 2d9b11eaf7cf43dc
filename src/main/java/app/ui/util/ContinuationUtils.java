/*
 * Two static logging helpers. One formats and writes a debug line only when the tag is loggable at
 * DEBUG, and the other attaches a completion handler to an ads result that logs a warning when it
 * fails.
 */
package app.ui.util;

import android.util.Log;

import ads.AsyncResult;

/** Logging of background work: a debug line, and the failure of an ads future. */
public final class ContinuationUtils {
    private ContinuationUtils() {
    }

    /** Logs a debug line; %s in the format takes arg. */
    public static void log(String tag, String format, Object arg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    /** Logs the result's failure, if it fails, under the task name. */
    public static void track(AsyncResult result, String task) {
        result.whenComplete((value, error) -> {
            if (error != null) {
                Log.w("Ads", task + " failed", error);
            }
        });
    }
}
