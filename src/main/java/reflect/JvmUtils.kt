/*
 * Reflection helpers: one calls a method by name, and the other extends a class loader's native
 * library search. Both look up members from the runtime class through its superclasses, because
 * getDeclared lookups search one class only.
 */
package reflect

import java.io.File
import java.lang.reflect.Field
import loader.ElementsMaker

object JvmUtils {
    /** Calls the one-argument method [name] of [target] (static or not) and casts its result. */
    @JvmStatic
    fun invokeMethod(target: Any?, name: String, returnType: Class<*>, parameterType: Class<*>, argument: Any?): Any? {
        // A null target leaves type null, so the loop is skipped and NoSuchMethodException is
        // thrown.
        var type: Class<*>? = target?.javaClass
        while (type != null) {
            try {
                val method = type.getDeclaredMethod(name, parameterType)
                method.isAccessible = true
                // A wrong result type throws ClassCastException, and exceptions from the called
                // method arrive wrapped in InvocationTargetException.
                return returnType.cast(method.invoke(target, argument))
            } catch (e: NoSuchMethodException) {
                type = type.superclass
            }
        }
        throw NoSuchMethodException("$name(${parameterType.name}) in ${target?.javaClass}")
    }

    /**
     * Adds the native library directories to the class loader's path list: to its directory list,
     * and as path elements that [maker] makes for them.
     */
    @JvmStatic
    fun installLibraries(classLoader: ClassLoader, directories: Set<*>, maker: ElementsMaker) {
        val pathList = field(classLoader, "pathList").get(classLoader)
        val files = directories.map { it as File }
        @Suppress("UNCHECKED_CAST")
        val libraryDirectories = field(pathList, "nativeLibraryDirectories").get(pathList) as MutableList<File>
        // The directory list is changed in place before the elements are made, so it stays
        // extended even if maker returns null.
        libraryDirectories.addAll(files)
        val elementsField = field(pathList, "nativeLibraryPathElements")
        val old = elementsField.get(pathList) as Array<*>
        val added = maker.makePathElements(pathList, ArrayList(files), null) ?: return
        // Old elements come first and keep their order: 2 old and 1 added give 3, with the new
        // element last.
        val joined = java.lang.reflect.Array.newInstance(old.javaClass.componentType, old.size + added.size)
        System.arraycopy(old, 0, joined, 0, old.size)
        System.arraycopy(added, 0, joined, old.size, added.size)
        elementsField.set(pathList, joined)
    }

    private fun field(target: Any, name: String): Field {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException("$name in ${target.javaClass}")
    }
}
