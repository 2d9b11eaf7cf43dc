package jobs;

/** A job state that is not final yet. */
public interface Cause {
}
