/*
 * The id is fixed at construction and never changes afterward.
 */
package media;

/** A shared singleton told apart by its id. */
public final class BufferHolder {
    public final int id;

    public BufferHolder(int id) {
        this.id = id;
    }
}
