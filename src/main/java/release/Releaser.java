/*
 * The resource arrives typed only as Object, and one call releases it.
 */
package release;

/** Releases a resource handed to it. */
public interface Releaser {
    void releaseResource(Object resource);
}
