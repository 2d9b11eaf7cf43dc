// Stand-in for datatransport's SynchronizationGuard: runs each critical task under one lock.
package sync;

public class Guard {

    public interface CriticalTask {
        Object execute();
    }

    /**
     * Java lock only, no database transaction.
     */
    public synchronized Object runCritical(CriticalTask task) {
        return task.execute();
    }
}
