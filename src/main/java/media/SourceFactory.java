/*
 * The id is fixed at construction and is its only state.
 */
package media;

/** A shared singleton told apart by its id. */
public final class SourceFactory {
    public final int id;

    public SourceFactory(int id) {
        this.id = id;
    }
}
