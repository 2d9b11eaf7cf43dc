// Stand-in for an ads SDK callback interface: hands itself to a listener.
package ads;

public interface ListenerHandoff {
    void handTo(Object listener);
}
