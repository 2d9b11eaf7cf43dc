/*
 * Drives the app's coroutine helpers against kotlinx-coroutines internals, which the file-level
 * suppressions make reachable. Suspending lambdas are cast to raw two-argument functions, the form
 * the helpers take. runIn and delayVia pass their caller's continuation straight to a helper and
 * either return its value or suspend until the helper resumes it. One test covers launching,
 * running in a context, delaying, resuming dispatched and cancellable continuations, and making
 * and cancelling scopes. A shared ThreadLocal shows which thread context each resume installs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.misc

import app.playlist.PlaylistUtils
import app.ui.attrs.ViewAttrsHelper
import app.util.AppHelpers
import app.util.MiscUtils
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import kotlinx.coroutines.internal.DispatchedContinuation
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coroutine helpers on the served kotlinx-coroutines. */
@RunWith(RobolectricTestRunner::class)
class LibCoroutinesTest {
    /**
     * This holds a value only while a context element installs it. Reading it shows whether a
     * resume ran inside the delegate's thread context and whether that context was restored
     * afterwards.
     */
    private val local = ThreadLocal<String>()

    /**
     * On the JVM a suspend lambda with a receiver is a function of two arguments, the receiver and
     * the continuation; the unchecked cast relies on that.
     */
    private fun block(body: suspend CoroutineScope.() -> Any?) = body as Function2<Any?, Any?, Any?>

    /**
     * suspendCoroutineUninterceptedOrReturn hands over the raw continuation. runInContext then
     * either returns a result directly or returns COROUTINE_SUSPENDED and resumes the continuation
     * later.
     */
    private suspend fun runIn(context: CoroutineContext, body: suspend CoroutineScope.() -> Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { AppUtils.runInContext(context, block(body), it) }

    private suspend fun delayVia(millis: Long): Any? = suspendCoroutineUninterceptedOrReturn { MiscUtils.delay(millis, it) }

    @Test
    fun coroutinesStartRunAndResumeInTheirContext() {
        // launch: bit 1 of the defaults drops the given context; the start is immediate
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val names = ArrayList<String?>()
        // Defaults 0 keeps the name x, while 1 drops the given context and leaves the name null.
        // Unconfined starts the body at once, so names is filled before the assertion.
        for (defaults in 0..1) AppUtils.launch(scope, CoroutineName("x"), block { names += coroutineContext[CoroutineName]?.name }, defaults)
        assertEquals(listOf("x", null), names)

        runBlocking {
            assertEquals("same", runIn(EmptyCoroutineContext) { "same" })
            assertEquals("in", runIn(local.asContextElement("in")) { local.get() })
            // On Dispatchers.IO the body runs on another thread, and the result comes back to
            // runBlocking's thread.
            assertNotEquals(Thread.currentThread(), runIn(Dispatchers.IO) { Thread.currentThread() })
            // A Job that is already cancelled keeps the body from running, and the caller sees
            // CancellationException.
            assertThrows(CancellationException::class.java) { runBlocking { runIn(Job().apply { cancel() }) { fail("ran") } } }
            assertThrows(IOException::class.java) { runBlocking { runIn(CoroutineName("e")) { throw IOException() } } }

            // delay: none for 0, a real wait otherwise, and forever (until cancelled) for MAX_VALUE
            assertSame(Unit, delayVia(0))
            // measureNanoTime counts nanoseconds, so 40 ms is 40,000,000.
            assertTrue(kotlin.system.measureNanoTime { delayVia(40) } >= 40_000_000)
            // A MAX_VALUE wait never resumes on its own; withTimeoutOrNull cancels it after 50 ms
            // and yields null.
            assertNull(withTimeoutOrNull(50) { delayVia(Long.MAX_VALUE); "woke" })
        }

        // resume of a dispatched task's state, in place with the delegate's thread context
        val seen = ArrayList<Any?>()
        val inner = Continuation<Any?>(local.asContextElement("in")) { seen += it.getOrElse { e -> e.javaClass }; seen += local.get() }
        val task = DispatchedContinuation(Dispatchers.Unconfined, inner)
        // _state holds what the task resumes with. With true, resumeCoroutine resumes the delegate
        // in place with 5 under the delegate's thread-local element, and the ThreadLocal is back
        // to null once it returns.
        task._state = 5
        PlaylistUtils.resumeCoroutine(task, task, true)
        assertEquals(listOf(5, "in"), seen)
        assertNull(local.get())
        task._state = CompletedExceptionally(IOException())
        // Given inner itself and false, the exceptional state is delivered as a failure with no
        // thread context installed, so local reads null inside the continuation.
        PlaylistUtils.resumeCoroutine(task, inner, false)
        assertEquals(listOf(5, "in", IOException::class.java, null), seen)

        // cancellable resume: through a dispatcher that needs it, else in place; cancelled with the job
        seen.clear()
        val queued = ArrayList<Runnable>()
        val queueing = java.util.concurrent.Executor { queued += it }.asCoroutineDispatcher()
        // A dispatcher built on an Executor needs dispatching, so the resume is only queued and
        // nothing is seen until the queued Runnable runs.
        ViewAttrsHelper.resumeCancellable(DispatchedContinuation(queueing, inner), Result.success(1), null)
        assertTrue(seen.isEmpty())
        queued.single().run()
        ViewAttrsHelper.resumeCancellable(DispatchedContinuation(Dispatchers.Unconfined, inner), Result.success(2), null)
        // A continuation that is not a DispatchedContinuation is resumed directly without
        // installing its element, so local reads null.
        ViewAttrsHelper.resumeCancellable(inner, Result.success(3), null)
        val cancelled = Continuation<Any?>(Job().apply { cancel() } + Dispatchers.Unconfined) { seen += it.exceptionOrNull()?.javaClass }
        // The job is already cancelled, so the value 4 is dropped. The handler runs, and the
        // continuation resumes with JobCancellationException.
        ViewAttrsHelper.resumeCancellable(DispatchedContinuation(Dispatchers.Unconfined, cancelled), Result.success(4)) { seen += "handler" }
        assertEquals(listOf(1, "in", 2, "in", 3, null, "handler", JobCancellationException::class.java), seen)

        // scopes get a job of their own unless they bring one; cancelling needs one
        val made = AppHelpers.createScope(CoroutineName("s"))
        val given = Job()
        assertSame(given, AppHelpers.createScope(given).coroutineContext[Job])
        AppHelpers.cancelScope(made, CancellationException("stop"))
        assertTrue(made.coroutineContext[Job]!!.isCancelled && !given.isCancelled)
        // GlobalScope has no Job, so cancelScope throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { AppHelpers.cancelScope(GlobalScope, null) }
        // cancelJob cancels a job directly, here with a null cause.
        RotatePageTransformer.cancelJob(given, null)
        assertTrue(given.isCancelled)
    }
}
