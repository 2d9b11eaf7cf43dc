package androidx.lifecycle

/**
 * Value sink; emit suspends, so callers must run in a coroutine.
 */
interface v_2<T> {
    suspend fun emit(value: T)
}
