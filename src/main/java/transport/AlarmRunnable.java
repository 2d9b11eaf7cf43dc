package transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Stateless, so the single INSTANCE is shared. run only reads a static field.
 */
public final class AlarmRunnable implements Runnable {
    public static final AlarmRunnable INSTANCE = new AlarmRunnable();

    @Override
    public final void run() {
        int i = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
