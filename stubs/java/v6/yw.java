// Stand-in for an ads library listener-event role: delivers one event to a listener.
package v6;

public interface yw {
    void d(Object listener);
}
