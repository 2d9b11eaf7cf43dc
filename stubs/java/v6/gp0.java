// Stand-in for an ads library listener entry: a target and the executor it is called on.
package v6;

import java.util.concurrent.Executor;

public class gp0 {
    public final Object target;
    public final Executor executor;

    public gp0(Object target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }
}
