/*
 * Single-method interface whose isReady maps a task to an untyped Object result.
 */
package callbacks;

/** Tells whether a task is ready. */
public interface Mapper {
    Object isReady(Object task);
}
