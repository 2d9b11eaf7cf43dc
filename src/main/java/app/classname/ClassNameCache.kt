@file:JvmName("ClassNameCache")

package app.classname

import kotlin.reflect.KClass
import java.util.concurrent.ConcurrentHashMap

val cache = ConcurrentHashMap<KClass<*>, String>()

/**
 * Looks up the Java class name once per class and caches it; two threads racing may both compute
 * it, storing the same value.
 */
fun KClass<*>.className(): String {
    return cache[this]
        ?: this.java.name
            .also { cache[this] = it }
}
