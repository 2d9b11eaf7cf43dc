package app.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} that accepts listeners.
 */
public interface ListenableFuture<V> extends Future<V> {

    /**
     * Registers a listener to be run on the given executor.
     *
     * @param listener the listener to run
     * @param exec the executor that runs the listener
     */
    void addListener(Runnable listener,Executor exec);
}
