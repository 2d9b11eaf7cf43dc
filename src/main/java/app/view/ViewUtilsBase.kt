package app.view

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import app.misc.Configs
import app.misc.ValueProvider
import com.bumptech.glide.e_2
import com.google.android.material.shape.ShapePath
import com.google.android.gms.internal.measurement.w_2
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
     * True only for PlaceholderViewUtils and its subclasses.
     */
    open fun isPlaceholder(): Boolean = this is PlaceholderViewUtils

    /**
     * Only f is used: a line to (f, 0); f1 and f2 are ignored.
     */
    open fun applyTranslation(f: Float, f1: Float, f2: Float, pathBuilder: ShapePath) {
        pathBuilder.lineTo(f, 0.0f)
    }

    open fun isLightTheme(context: Context): Boolean {
        // Falls back to 0 when the theme's window background does not resolve to a color.
        val j = getThemeColor(context, android.R.attr.windowBackground, 0)
        // Brightness weighted 0.299 red, 0.587 green, 0.114 blue, so d ranges over 0..255. A
        // background whose darkness (1 - d / 255) is below 0.4 counts as light.
        val d: Double =
            (Color.blue(j) * 0.114) + ((Color.green(j) * 0.587) + (Color.red(j) * 0.299))
        return (1 - d / 255) < 0.4
    }

    /**
     * obj must be a non-null Releasable, otherwise the cast throws.
     */
    override fun releaseResource(obj: Any?) {
        (obj as Releasable).release()
    }

    override fun installDexFiles(classLoader: ClassLoader, file: File, file2: File, z: Boolean): Boolean {
        return result.ContinuationHelper.loadDex(classLoader, file, file2, z)
    }

    open fun getThemeAttrColor(context: Context, i: Int): Int = getThemeColor(context, i, 0)

    override fun registerAppGlideModules(classLoader: ClassLoader, set: Set<*>) {
        JvmUtils.installLibraries(classLoader, set, e_2())
    }

    open fun getThemeColor(context: Context, i: Int, i2: Int): Int {
        // A single attribute is requested, so its value sits at index 0.
        val typedArrayObtainStyledAttributes = context.theme.obtainStyledAttributes(intArrayOf(i))
        // Any failure reading the color returns a fixed fallback color instead of i2.
        return try {
            typedArrayObtainStyledAttributes.getColor(0, i2)
        } catch (unused: Exception) {
            -16777216
        } finally {
            typedArrayObtainStyledAttributes.recycle()
        }
    }

    open fun setViewFrame(view: View, i: Int, i2: Int, i3: Int, i4: Int) {
        // The reflective lookup runs only once, shared by all instances through the companion.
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
            } catch (unused: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", unused)
            }
            // Set even when the lookup failed, so a missing method is not searched for again and
            // later calls do nothing.
            setFrameFetched = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                // An IllegalAccessException is ignored. An exception thrown inside setFrame is
                // rethrown unchecked with its original cause.
                method.invoke(view, i, i2, i3, i4)
            } catch (unused2: IllegalAccessException) {
            } catch (unused3: InvocationTargetException) {
                throw RuntimeException(unused3.cause)
            }
        }
    }

    open fun setViewFlags(view: View, i: Int) {
        // Looked up once, like setFrame; a missing field leaves every call a no-op.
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
        val field2 = mViewFlagsField
        if (field2 != null) {
            try {
                val i2 = field2.getInt(view)
                // Clears the bits in mask 12 (0b1100), then ORs in i unmasked. Example: flags 15,
                // i = 4 gives (15 and ~12) or 4 = 7.
                mViewFlagsField!!.setInt(view, i2 and 12.inv() or i)
            } catch (unused2: IllegalAccessException) {
            }
        }
    }

    override fun provide(): Any {
        val config = Configs.current
        return ((w_2.w.v.zza()) as FlagSupplier).get()
    }

    companion object {
        /**
         * Sized from size() but copes with an iterator yielding fewer or more elements than that.
         */
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // Empty input returns the shared zero-length array, never a new one.
                return EMPTY_ARRAY
            }
            val it: Iterator<*> = collection.iterator()
            if (!it.hasNext()) {
                return EMPTY_ARRAY
            }
            var objArr: Array<Any?> = arrayOfNulls(size)
            var i = 0
            while (true) {
                val i2 = i + 1
                objArr[i] = it.next()
                if (i2 >= objArr.size) {
                    if (!it.hasNext()) {
                        break
                    }
                    // Grows by about 1.5x, e.g. 10 becomes 15. If that overflows, it jumps to
                    // 2147483645, and at that size it throws OutOfMemoryError.
                    val i3 = (i2 * 3 + 1) ushr 1
                    objArr = objArr.copyOf(if (i3 > i2) i3 else if (i2 < 2147483645) 2147483645 else throw OutOfMemoryError())
                } else if (!it.hasNext()) {
                    // Fewer elements than size() trims the result to the count actually read.
                    objArr = objArr.copyOf(i2)
                    break
                }
                i = i2
            }
            return objArr
        }

        /**
         * Fills objArr when it is large enough, otherwise a new array with objArr's component
         * type.
         */
        fun toTypedArray(collection: Collection<*>, objArr: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // With nothing to copy, index 0 is set to null to mark the end.
                if (objArr.size > 0) {
                    objArr[0] = null
                }
                return objArr
            }
            val it: Iterator<*> = collection.iterator()
            if (!it.hasNext()) {
                if (objArr.size > 0) {
                    objArr[0] = null
                }
                return objArr
            }
            var objArr2: Array<Any?> = if (size <= objArr.size) objArr else java.lang.reflect.Array.newInstance(
                objArr.javaClass.componentType,
                size
            ) as Array<Any?>
            var i = 0
            while (true) {
                val i2 = i + 1
                objArr2[i] = it.next()
                if (i2 >= objArr2.size) {
                    if (!it.hasNext()) {
                        break
                    }
                    val i3 = (i2 * 3 + 1) ushr 1
                    objArr2 = objArr2.copyOf(if (i3 > i2) i3 else if (i2 < 2147483645) 2147483645 else throw OutOfMemoryError())
                } else if (!it.hasNext()) {
                    // When the caller's array has spare room, the slot after the last element
                    // becomes null.
                    return if (objArr2 === objArr) {
                        objArr[i2] = null
                        objArr
                    } else {
                        objArr2.copyOf(i2)
                    }
                }
                i = i2
            }
            // Reached only when the array ends exactly full.
            return objArr2
        }
        val VIEW_UTILS: ViewUtilsBase = ViewUtilsBase()
        val VIEW_UTILS_LEGACY: ViewUtilsBase = ViewUtilsBase()
        /**
         * Zero-length, so sharing one instance between callers is harmless.
         */
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)
        val SINGLE_THREAD_DISPATCHER: Dispatcher = Dispatcher(1)
        val VIEW_UTILS_BASE: ViewUtilsBase = ViewUtilsBase()
        val VIEW_UTILS_BASE_COMPAT: ViewUtilsBase = ViewUtilsBase()

        var setFrameFetched = false

        var mViewFlagsField: Field? = null

        var viewFlagsFetched = false
        var setFrameMethod: Method? = null
    }

}
