// Stand-in for the ads SDK player's listener that hands events to its owner's event collector.
package media;

public final class ListenerImpl implements Listener {

    public static final class Owner {
        public Object collector;

        public Owner(Object collector) {
            this.collector = collector;
        }
    }

    public final Owner owner;

    public ListenerImpl(Owner owner) {
        this.owner = owner;
    }
}
