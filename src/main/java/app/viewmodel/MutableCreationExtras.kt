@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty,
) : CreationExtras() {

    /**
     * Starts with every entry of initialExtras; the file-level suppression gives access to the
     * library's internal map.
     */
    init {
        super.map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = super.map[key] as T?
}
