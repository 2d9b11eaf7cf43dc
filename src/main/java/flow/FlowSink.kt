/*
 * Bridges callers that cannot suspend to a channel through FlowCollector.
 */
package flow

import kotlinx.coroutines.channels.SendChannel

/**
 * Hands each value to a channel, such as the producer scope of a callbackFlow, without suspending:
 * a value the channel cannot take at once, or after it is closed, is dropped.
 */
class FlowSink<T>(private val channel: SendChannel<T>) : FlowCollector<T> {
    override fun emit(value: T) {
        // trySend reports a failure in its result rather than suspending or throwing, and that
        // result is ignored.
        channel.trySend(value)
    }
}
