// Stand-in for the ads SDK player's listener list entry.
package media;

public final class ListenerEntry {
    public final Listener listener;

    public ListenerEntry(Listener listener) {
        this.listener = listener;
    }
}
