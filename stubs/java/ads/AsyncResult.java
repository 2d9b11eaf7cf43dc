// Stand-in for the ads SDK's listenable future.
package ads;

import java.util.concurrent.CompletableFuture;

public final class AsyncResult extends CompletableFuture<Object> {
}
