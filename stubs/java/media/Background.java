// Stand-in for the ads SDK's background executor.
package media;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Background {
    public static final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ads-background");
        thread.setDaemon(true);
        return thread;
    });
}
