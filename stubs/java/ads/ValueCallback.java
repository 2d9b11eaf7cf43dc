// Stand-in for an ads SDK callback interface: hears a value with its extra.
package ads;

public interface ValueCallback {
    void onValue(Object value, CallbackExtra extra);
}
