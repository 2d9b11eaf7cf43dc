@file:JvmName("ClassNameCache")

package app.classname

import kotlin.reflect.KClass as Matcher
import java.util.concurrent.ConcurrentHashMap

val cache = ConcurrentHashMap<Matcher<*>, String>()

/**
 * Looks up the Java class name once per matcher and caches it; two threads racing may both compute
 * it, storing the same value.
 */
fun Matcher<*>.className(): String {
    return cache[this]
        ?: this.java.name
            .also { cache[this] = it }
}
