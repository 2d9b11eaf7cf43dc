// Stand-in for the ads SDK's listenable future: a CompletableFuture whose listeners run on a
// given executor once it is done.
package media;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureResult extends CompletableFuture<Object> {

    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
