// Stand-in for the ads SDK's debug logging state, guarded by lock.
package ads;

public final class DebugState {
    public static final Object lock = new Object();
    public static boolean enabled;

    private DebugState() {
    }
}
