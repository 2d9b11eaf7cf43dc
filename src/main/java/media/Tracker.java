/*
 * Immutable: count is fixed at construction and read through the public field.
 */
package media;

/** A shared instance kept by the classes that hold one; it keeps the count it was made with. */
public final class Tracker {
    public final int count;

    public Tracker(int count) {
        this.count = count;
    }
}
