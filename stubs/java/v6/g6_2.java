// Stand-in for an ads SDK callback interface: hears a value with its extra.
package v6;

public interface g6_2 {
    void b(Object value, a_2 extra);
}
