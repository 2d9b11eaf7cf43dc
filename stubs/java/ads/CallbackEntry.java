// Stand-in for an ads library listener entry: a target and the executor it is called on.
package ads;

import java.util.concurrent.Executor;

public class CallbackEntry {
    public final Object target;
    public final Executor executor;

    public CallbackEntry(Object target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
