// Stand-in for an ads SDK object that FlagUtils only makes or accepts.
package ads;

public final class CallbackHandler {
}
