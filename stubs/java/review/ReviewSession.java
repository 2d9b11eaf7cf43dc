// Stand-in for Play review's session: the app's package name and the connection to the review
// service.
package review;

import android.util.Log;

public final class ReviewSession {

    public static final class Connection {
        public Object service;
    }

    public static final class Logger {
        public void error(Throwable e, String format, Object... args) {
            Log.e("ReviewService", String.format(format, args), e);
        }
    }

    public static final Logger LOGGER = new Logger();

    public final String packageName;
    public final Connection connection = new Connection();

    public ReviewSession(String packageName) {
        this.packageName = packageName;
    }
}
