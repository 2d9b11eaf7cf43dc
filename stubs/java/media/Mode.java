// Stand-in for the ads SDK's executor kinds: each runs tasks on its own daemon thread.
package media;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Mode implements Executor {
    public final String name;
    private final ExecutorService executor;

    public Mode(String name) {
        this.name = name;
        this.executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
