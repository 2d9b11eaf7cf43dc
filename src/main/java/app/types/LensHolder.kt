/*
 * Combines a property with a T-to-V function and a subscribable target.
 */
package app.types

import kotlin.reflect.KProperty

interface LensHolder<T, V> : KProperty<V>, (T) -> V {
    val target: LensAccess<T, V>
    
    interface LensAccess<T, V> : Subscribable<V>, (T) -> V
}
