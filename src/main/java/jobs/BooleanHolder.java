/*
 * Marks a job with no handlers as either active or new, and toString shows which: Empty{Active} or
 * Empty{New}.
 */
package jobs;

/** An empty job state, active or not. */
public final class BooleanHolder implements Cause {
    public final boolean isActive;

    public BooleanHolder(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + "}";
    }
}
