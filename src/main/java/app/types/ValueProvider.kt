/*
 * A property that is also a no-argument function, with explicit get().
 */
package app.types

import kotlin.reflect.KProperty

interface ValueProvider<V> : KProperty<V>, () -> V {
    fun get(): V
}
