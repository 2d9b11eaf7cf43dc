package tasks;

/**
 * A holder that cannot be constructed, kept only for the nested Job contract.
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    /** Work that can be called off. */
    public interface Job {
        void cancel();
    }
}
