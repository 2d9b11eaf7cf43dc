// Stand-in for an ads SDK callback interface: hands itself to a listener.
package v6;

public interface on0 {
    void d(Object listener);
}
