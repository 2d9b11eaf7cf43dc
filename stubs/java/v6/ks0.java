// Stand-in for an ads SDK callback interface: hears a switch on or off.
package v6;

public interface ks0 {
    void z(boolean enabled);
}
