/*
 * The index is fixed at construction, and each index names one state.
 */
package media;

/** A state identified by its index. */
public final class IndexedState {
    public final int index;

    public IndexedState(int index) {
        this.index = index;
    }
}
