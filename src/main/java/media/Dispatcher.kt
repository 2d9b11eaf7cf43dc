/*
 * Wraps a limited view of Dispatchers.Default, so tasks share the default threads but at most
 * parallelism of them run at once.
 */
package media

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/** Runs coroutines on the default pool, at most [parallelism] at a time. */
@OptIn(ExperimentalCoroutinesApi::class)
class Dispatcher(parallelism: Int) : CoroutineDispatcher() {
    private val limited = Dispatchers.Default.limitedParallelism(parallelism)

    /**
     * With parallelism 2, a third dispatched block waits until one of the two running blocks
     * finishes.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = limited.dispatch(context, block)
}
