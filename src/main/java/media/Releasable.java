/*
 * Unlike handles.Releasable, this takes the resource as an argument.
 */
package media;

/** Releases a resource handed to it. */
public interface Releasable {
    void release(Object resource);
}
