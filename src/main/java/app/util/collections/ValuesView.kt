package app.util.collections

import kotlin.collections.builders.MapBuilder
import kotlin.collections.AbstractMutableCollection

/**
 * Value view over a MapBuilder; values may repeat, so a value does not identify a single mapping.
 */
internal class ValuesView<V>(private val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: @UnsafeVariance V): Boolean = backing.containsValue(element)
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override fun iterator(): MutableIterator<V> = MapBuilder.e_2(backing)
    /**
     * Only the entry at the one index findValue returns is removed; other entries with an equal
     * value stay. Negative means absent.
     */
    override fun remove(element: @UnsafeVariance V): Boolean { backing.checkIsMutable(); val i = backing.findValue(element); if (i < 0) return false; backing.removeKeyAt(i); return true }
    override fun removeAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
