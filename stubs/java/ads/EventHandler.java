// Stand-in for a javascript event handler of the ads SDK.
package ads;

public final class EventHandler {
    public final String name;

    public EventHandler(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
