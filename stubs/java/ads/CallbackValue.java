// Stand-in for an ads SDK value type.
package ads;

public final class CallbackValue {
}
