// Stand-in for an ads library listener-event role: delivers one event to a listener.
package ads;

public interface ListenerEvent {
    void deliver(Object listener);
}
