/*
 * Mutable key-set view over a MapBuilder, using its internal members, which the file-level
 * suppression allows. Size, membership, clear, removal and iteration all act on the backing map's
 * keys, so changes made here change the map. Adding keys throws UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util.collections

import kotlin.collections.builders.MapBuilder
import kotlin.collections.AbstractMutableSet

internal class KeySetView<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override operator fun contains(element: @UnsafeVariance E): Boolean = backing.containsKey(element)
    override fun add(element: @UnsafeVariance E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<@UnsafeVariance E>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    /**
     * removeKey gives false for an absent key.
     */
    override fun remove(element: @UnsafeVariance E): Boolean = backing.removeKey(element)
    override fun iterator(): MutableIterator<E> = MapBuilder.KeysItr(backing)
    /**
     * Bulk removals call checkIsMutable first, then use the base class's implementation.
     */
    override fun removeAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
