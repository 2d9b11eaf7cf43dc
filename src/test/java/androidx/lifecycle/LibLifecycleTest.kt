/*
 * A Robolectric test of LifecycleController with DispatchQueue, of StartedStateTracker, and of the
 * path that forwards a WindowLayoutInfo into a channel. The file sits in androidx.lifecycle and
 * suppresses visibility errors so it can reach library-internal members. Owner's registry is made
 * with createUnsafe, which skips the main-thread check, so the test sets states directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.app.Activity
import androidx.lifecycle.Lifecycle.State.*
import androidx.window.layout.*
import app.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

/** The lifecycle controller and start tracker, and the window-layout hand-offs. */
@RunWith(RobolectricTestRunner::class)
class LibLifecycleTest {
    private class Owner(state: Lifecycle.State) : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = state }
    }

    @Test
    fun lifecycleFollowersAndWindowLayoutHandOffs() {
        // the queue runs only at or above the minimum state; DESTROYED cancels the job and ends it
        val owner = Owner(CREATED)
        // Builds the queue and job as a Pair and destructures it into two locals.
        val (queue, job) = DispatchQueue() to Job()
        LifecycleController(owner.lifecycle, STARTED, queue, job)
        // Applies each state in turn and samples canRun right after, giving [true, false] for
        // STARTED then CREATED.
        val runs = listOf(STARTED, CREATED).map { owner.lifecycle.currentState = it; queue.canRun() }
        assertTrue(runs == listOf(true, false) && !job.isCancelled)
        owner.lifecycle.currentState = DESTROYED
        // After destruction, canRun reads true again and the controller has removed its observer.
        assertTrue(job.isCancelled && queue.canRun() && owner.lifecycle.observerCount == 0)
        // a controller made on a destroyed lifecycle ends at once
        val (lateQueue, lateJob) = DispatchQueue() to Job()
        // Built on the already DESTROYED lifecycle, the controller cancels its job during
        // construction and leaves no observer behind.
        LifecycleController(owner.lifecycle, STARTED, lateQueue, lateJob)
        assertTrue(lateJob.isCancelled && lateQueue.canRun() && owner.lifecycle.observerCount == 0)

        // the tracker replays the state it is added at, then follows ON_STOP
        val watched = Owner(RESUMED)
        val tracker = lifecycle.StartedStateTracker(watched.lifecycle)
        // Added while RESUMED, the tracker reads started at once; dropping to CREATED dispatches
        // ON_STOP.
        assertTrue(tracker.started)
        watched.lifecycle.currentState = CREATED
        assertFalse(tracker.started)

        // a layout info reaches the flow's channel from the sink and from the posted runnable
        val channel = Channel<WindowLayoutInfo>(Channel.UNLIMITED)
        // FlowSink wraps the channel and LayoutInfoForwarder wraps the sink. UNLIMITED capacity
        // lets both sends succeed with no receiver waiting.
        val sink = LayoutInfoForwarder(flow.FlowSink(channel))
        val info = WindowLayoutInfo(emptyList())
        sink.accept(info)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The executor { it.run() } runs the posted task inline, so the second value is in the
        // channel before the next line.
        LayoutInfoDelivery(SidecarWindowBackend.WindowLayoutChangeCallbackWrapper(activity, { it.run() }, sink), info).run()
        // Two receives in order, each of which must find the same info object.
        assertEquals(listOf(info, info), List(2) { channel.tryReceive().getOrThrow() })
        // a closed channel drops the value without throwing
        channel.close()
        sink.accept(info)
        // The value sent after close is dropped, so the channel is empty.
        assertNull(channel.tryReceive().getOrNull())
    }
}
