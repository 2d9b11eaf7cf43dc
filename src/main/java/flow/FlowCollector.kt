/*
 * Implementations such as FlowSink pass each value onward as it arrives.
 */
package flow

/** Takes values one by one without suspending, so Java can call [emit] directly. */
interface FlowCollector<T> {
    fun emit(value: T)
}
