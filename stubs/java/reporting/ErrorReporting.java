// Stand-in for the ads SDK's exception reporter: keeps each reported exception and its tag in
// memory and logs it.
package reporting;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ErrorReporting {

    public static final class Handler {
        public final List<String> tags = new ArrayList<>();
        public final List<Throwable> errors = new ArrayList<>();

        public synchronized void logException(Throwable error, String tag) {
            tags.add(tag);
            errors.add(error);
            Log.w("Ads", tag, error);
        }
    }

    public static final ErrorReporting LOGGER = new ErrorReporting();

    public final Handler handler = new Handler();
}
