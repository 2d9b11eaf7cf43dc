/*
 * One argument-less call frees whatever the handle holds.
 */
package handles;

/** A handle that frees what it holds when released. */
public interface Releasable {
    void release();
}
