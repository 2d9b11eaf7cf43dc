package app.types

/**
 * The value is reachable through get() and, as a () -> V, by invocation.
 */
interface ValueProvider<V> : Property<V>, () -> V {
    fun get(): V
}
