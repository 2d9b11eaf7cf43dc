package androidx.lifecycle

import ve.r0_2

class LifecycleController(
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State,
    val dispatchQueue: DispatchQueue,
    scope: r0_2
) {
    val observer: l_2 = l_2(this, scope)

    init {
        // If already DESTROYED, no observer is added; the scope gets f0(null) and a() runs
        // immediately.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            scope.f0(null)
            a()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun a() {
        lifecycle.removeObserver(observer)
        dispatchQueue.b = true
        dispatchQueue.b()
    }
}
