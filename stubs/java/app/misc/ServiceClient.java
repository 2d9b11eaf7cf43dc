// Stand-in for the measurement service client: the bound service, the work waiting for it and
// its host's logger.
package app.misc;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ServiceClient {

    public static final class Channel {
        public final List<String> messages = new ArrayList<>();

        public synchronized void log(String message) {
            messages.add(message);
            Log.v("Measurement", message);
        }
    }

    public static final class Logger {
        public final Channel verbose = new Channel();
    }

    public static final class Host {
        private final Logger logger = new Logger();

        public Logger logger() {
            return logger;
        }
    }

    public final Host host = new Host();
    public final List<Runnable> pending = new ArrayList<>();
    public RemoteService service;
    public boolean connected;

    public boolean isConnected() {
        return service != null && connected;
    }

    /** Every thread may use the stand-in client. */
    public void verifyThread() {
    }

    public void onConnected() {
        connected = true;
    }

    public void processPending() {
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
