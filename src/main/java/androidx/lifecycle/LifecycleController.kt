@file:Suppress(
    "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE"
)

package androidx.lifecycle

import kotlinx.coroutines.Job

class LifecycleController(
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State,
    val dispatchQueue: DispatchQueue,
    parentJob: Job
) {
    // Pauses the queue below minState, resumes it at or above, and cancels the job on DESTROYED.
    val observer = LifecycleEventObserver { source, _ ->
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel(null)
            finish()
        } else if (source.lifecycle.currentState < minState) {
            dispatchQueue.pause()
        } else {
            dispatchQueue.resume()
        }
    }

    init {
        // If already DESTROYED, no observer is added; the job is cancelled and finish() runs
        // immediately.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel(null)
            finish()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun finish() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finish()
    }
}
