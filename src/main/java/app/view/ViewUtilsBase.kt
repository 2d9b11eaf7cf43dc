/*
 * Bundles view and theme helpers with interface hooks. It reads theme colors through
 * obtainStyledAttributes, judges a theme light by the brightness of its window background, and
 * writes a View's frame and flag bits through reflection on hidden members. Each reflective lookup
 * runs once and is cached in companion fields shared by every instance, so a missing member is
 * logged once and later calls do nothing. The companion also copies collections into arrays: it
 * grows the array by about half when the iterator yields more than the reported size, and trims it
 * when the iterator yields fewer.
 */
package app.view

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import app.misc.FlagRegistry
import app.misc.ValueProvider
import com.google.android.gms.internal.measurement.SupplierFlag
import com.google.android.material.shape.ShapePath
import config.FlagSupplier
import handles.Releasable
import loader.SplitLoader
import media.Dispatcher
import media.MediaCallback
import reflect.JvmUtils
import release.Releaser
import widgets.Factory
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

open class ViewUtilsBase : Factory, SplitLoader, Releaser, ValueProvider, MediaCallback {
    /**
     * True for PlaceholderViewUtils and its subclasses, unless a subclass overrides this.
     */
    open fun isPlaceholder(): Boolean = this is PlaceholderViewUtils

    /**
     * Adds a straight segment from the path's current point to (f, 0).
     */
    open fun applyTranslation(f: Float, f1: Float, f2: Float, pathBuilder: ShapePath) {
        pathBuilder.lineTo(f, 0.0f)
    }

    open fun isLightTheme(context: Context): Boolean {
        // If reading the color fails, getThemeColor returns black, which gives a darkness of 1 and
        // so a dark result. Example: a white background gives d = 255 and darkness 0, so the theme
        // counts as light, while gray 153 gives darkness 0.4, which counts as dark.
        val j = getThemeColor(context, android.R.attr.windowBackground, 0)
        // Brightness weighted 0.299 red, 0.587 green, 0.114 blue, so d ranges over 0..255. A
        // background whose darkness (1 - d / 255) is below 0.4 counts as light.
        val d: Double =
            (Color.blue(j) * 0.114) + ((Color.green(j) * 0.587) + (Color.red(j) * 0.299))
        return (1 - d / 255) < 0.4
    }

    /**
     * resource must be a non-null Releasable, otherwise the cast throws.
     */
    override fun releaseResource(resource: Any?) {
        (resource as Releasable).release()
    }

    override fun installDexFiles(classLoader: ClassLoader, dexFile: File, optimizedDirectory: File, verify: Boolean): Boolean {
        return result.ContinuationHelper.loadDex(classLoader, dexFile, optimizedDirectory, verify)
    }

    /**
     * Same as getThemeColor with 0 as the default color.
     */
    open fun getThemeAttrColor(context: Context, i: Int): Int = getThemeColor(context, i, 0)

    override fun registerAppGlideModules(classLoader: ClassLoader, set: Set<*>) {
        JvmUtils.installLibraries(classLoader, set, UiUtils())
    }

    open fun getThemeColor(context: Context, attr: Int, defaultColor: Int): Int {
        // The styled array must be recycled, and the finally block does that on every path,
        // including the fallback.
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        // Any failure reading the color returns a fixed fallback color instead of defaultColor.
        return try {
            typedArray.getColor(0, defaultColor)
        } catch (unused: Exception) {
            Color.BLACK
        } finally {
            typedArray.recycle()
        }
    }

    open fun setViewFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The lookup runs at most once. If it fails, setFrameMethod stays null and the lookup is
        // not retried, so later calls change nothing.
        if (!setFrameFetched) {
            try {
                setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                setFrameMethod!!.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            setFrameFetched = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                // The four ints are boxed to match setFrame's primitive int parameters.
                method.invoke(view, left, top, right, bottom)
            } catch (unused: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // An exception thrown inside setFrame is rethrown as the cause of a
                // RuntimeException. An IllegalAccessException is dropped, and the frame is left
                // unchanged.
                throw RuntimeException(e.cause)
            }
        }
    }

    open fun setViewFlags(view: View, flags: Int) {
        // Same once-only lookup as setViewFrame. When it fails, mViewFlagsField stays null and
        // every later call does nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                mViewFlagsField = field
                field.isAccessible = true
            } catch (unused: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = mViewFlagsField
        if (field != null) {
            try {
                val oldFlags = field.getInt(view)
                // Clears the bits in mask 12 (0b1100), then ORs in flags unmasked. Example: old
                // flags 15, flags 4 gives (15 and ~12) or 4 = 7.
                field.setInt(view, oldFlags and 12.inv() or flags)
            } catch (unused: IllegalAccessException) {
            }
        }
    }

    override fun provide(): Any {
        val config = FlagRegistry.flag
        return ((SupplierFlag.INSTANCE.flag.zza()) as FlagSupplier).get()
    }

    companion object {
        /**
         * Example of growth: with a reported size of 2 and 3 actual elements, the array fills at
         * count 2, so grown = (2 * 3 + 1) ushr 1 = 3 and the copy gets length 3. When the iterator
         * ends early, the array is trimmed to the count.
         */
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // Empty input returns the shared EMPTY_ARRAY rather than a fresh array.
                return EMPTY_ARRAY
            }
            val it: Iterator<*> = collection.iterator()
            if (!it.hasNext()) {
                return EMPTY_ARRAY
            }
            var array: Array<Any?> = arrayOfNulls(size)
            var index = 0
            while (true) {
                val count = index + 1
                array[index] = it.next()
                if (count >= array.size) {
                    if (!it.hasNext()) {
                        break
                    }
                    // If count * 3 overflows, grown is not above count. The size then jumps to
                    // 2147483645, or the method throws OutOfMemoryError once count has reached
                    // that size.
                    val grown = (count * 3 + 1) ushr 1
                    array = array.copyOf(if (grown > count) grown else if (count < 2147483645) 2147483645 else throw OutOfMemoryError())
                } else if (!it.hasNext()) {
                    array = array.copyOf(count)
                    break
                }
                index = count
            }
            return array
        }

        /**
         * Fills array when it is large enough, otherwise a new array with array's component
         * type.
         */
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // Empty input writes null into array[0] as an end marker, following the
                // Collection.toArray(T[]) convention.
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            val it: Iterator<*> = collection.iterator()
            if (!it.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            // A new array keeps the component type of the caller's array, so the result has the
            // same runtime type.
            var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
                array.javaClass.componentType,
                size
            ) as Array<Any?>
            var index = 0
            while (true) {
                val count = index + 1
                result[index] = it.next()
                if (count >= result.size) {
                    if (!it.hasNext()) {
                        break
                    }
                    val grown = (count * 3 + 1) ushr 1
                    result = result.copyOf(if (grown > count) grown else if (count < 2147483645) 2147483645 else throw OutOfMemoryError())
                } else if (!it.hasNext()) {
                    // The caller's array has room here, so the slot after the last element is set
                    // to null. A newly made array is trimmed to the count instead.
                    return if (result === array) {
                        array[count] = null
                        array
                    } else {
                        result.copyOf(count)
                    }
                }
                index = count
            }
            return result
        }
        val VIEW_UTILS: ViewUtilsBase = ViewUtilsBase()
        val VIEW_UTILS_LEGACY: ViewUtilsBase = ViewUtilsBase()
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)
        val SINGLE_THREAD_DISPATCHER: Dispatcher = Dispatcher(1)
        val VIEW_UTILS_BASE: ViewUtilsBase = ViewUtilsBase()
        val VIEW_UTILS_BASE_COMPAT: ViewUtilsBase = ViewUtilsBase()

        /**
         * These companion caches are shared by every instance. The fetched flags are set even when
         * a lookup fails, so a failed lookup is never retried.
         */
        var setFrameFetched = false

        var mViewFlagsField: Field? = null

        var viewFlagsFetched = false
        var setFrameMethod: Method? = null
    }

}
