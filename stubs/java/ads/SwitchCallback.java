// Stand-in for an ads SDK callback interface: hears a switch on or off.
package ads;

public interface SwitchCallback {
    void onSwitch(boolean enabled);
}
