/*
 * isReady returns an Object, not a boolean, so callers interpret the value themselves.
 */
package tasks;

/** A task that can say whether it is ready. */
public interface TaskState {
    Object isReady();
}
