/*
 * The id is set at construction and never changes.
 */
package media;

/** A shared singleton told apart by its id. */
public final class Scheduler {
    public final int id;

    public Scheduler(int id) {
        this.id = id;
    }
}
