/*
 * Takes values one at a time through a suspending emit call.
 */
package androidx.lifecycle

/**
 * Value sink; emit suspends, so callers must run in a coroutine.
 */
interface ValueEmitter<T> {
    suspend fun emit(value: T)
}
