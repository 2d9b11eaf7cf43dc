/*
 * Keeps the tracker's started flag in step with a lifecycle. It is set true on ON_START and false
 * on ON_STOP, and every other event leaves it unchanged, so it reads true only between start and
 * stop.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StartStopObserver implements LifecycleEventObserver {
    public final StartedStateTracker tracker;

    public StartStopObserver(StartedStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            tracker.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            tracker.started = false;
        }
    }
}
