/*
 * The handle arrives typed only as Object, and one call closes it.
 */
package media;

/** Releases a handle it is given. */
public interface ResourceCloser {
    void closeHandle(Object resource);
}
