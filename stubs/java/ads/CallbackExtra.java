// Stand-in for an ads SDK extra value type.
package ads;

public final class CallbackExtra {
}
