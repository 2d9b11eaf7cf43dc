/*
 * Carries one not-yet-final Cause, such as a BooleanHolder, in a final field.
 */
package jobs;

/** Boxes a job state that is not final yet. */
public final class Wrapper {
    public final Cause cause;

    public Wrapper(Cause cause) {
        this.cause = cause;
    }
}
