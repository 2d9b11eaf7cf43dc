package transport;

/**
 * Stateless, so the single INSTANCE is shared. run does nothing.
 */
public final class AlarmRunnable implements Runnable {
    public static final AlarmRunnable INSTANCE = new AlarmRunnable();

    @Override
    public final void run() {
    }
}
