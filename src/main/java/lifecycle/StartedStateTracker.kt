/*
 * Keeps a started flag in step with a lifecycle by registering one observer at construction.
 */
package lifecycle

import androidx.lifecycle.Lifecycle

/**
 * Tells whether a lifecycle is started: a StartStopObserver sets [started] on ON_START and clears
 * it on ON_STOP. Adding the observer replays the events up to the current state.
 */
class StartedStateTracker(lifecycle: Lifecycle) {
    @JvmField
    var started = false

    init {
        lifecycle.addObserver(StartStopObserver(this))
    }
}
