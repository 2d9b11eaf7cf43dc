/*
 * Mutable values view over a MapBuilder, using its internal members, which the file-level
 * suppression allows. Size, membership, clear and iteration read or change the backing map
 * directly. Adding values throws UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util.collections

import kotlin.collections.builders.MapBuilder
import kotlin.collections.AbstractMutableCollection

internal class ValuesView<V>(private val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: @UnsafeVariance V): Boolean = backing.containsValue(element)
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override fun iterator(): MutableIterator<V> = MapBuilder.ValuesItr(backing)
    /**
     * Only one entry with an equal value is removed; other entries with an equal value stay.
     */
    override fun remove(element: @UnsafeVariance V): Boolean { backing.checkIsMutable(); return backing.removeValue(element) }
    /**
     * Both bulk operations call checkIsMutable before falling back to the base class, which
     * decides for each element whether it stays.
     */
    override fun removeAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
