/*
 * Mutable entry-set view over a MapBuilder, using its internal members, which the file-level
 * suppression allows. Size, emptiness, membership, clear, iteration and removal all go straight to
 * the backing map, so changes made through the view change the map. Adding entries throws
 * UnsupportedOperationException. Single and bulk removals first call checkIsMutable; the bulk ones
 * then fall back to the base class's implementation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util.collections

import kotlin.collections.builders.MapBuilder
import kotlin.collections.AbstractMutableSet

internal class EntrySetView<K, V>(
    private val backing: MapBuilder<K, V>
) : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
    override val size: Int
        get() = backing.size

    /**
     * Clearing empties the backing map itself, not just this view.
     */
    override fun clear() {
        backing.clear()
    }

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean {
        return backing.containsEntry(element)
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return MapBuilder.EntriesItr(backing)
    }

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        backing.checkIsMutable()
        return backing.removeEntry(element)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
