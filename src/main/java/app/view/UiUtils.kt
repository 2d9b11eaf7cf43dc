/*
 * Collects static view and colour helpers in the companion, plus instance methods that implement
 * many single-purpose interfaces for readers, cursor blobs, JSON logging, maps and time sources.
 * The colour helpers share resolveColor, which turns a theme attribute's TypedValue into a colour
 * whether it holds a resource id or a literal value.
 */
package app.view

import activity.BaseActivity
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.misc.FlagRegistry
import app.misc.ValueProvider
import attrs.AttrResolver
import com.google.android.gms.internal.measurement.SharedFlags
import com.daltezo.music.R
import com.google.android.material.resources.MaterialAttributes
import convert.Converter
import factory.ObjectFactory
import java.util.TreeMap
import loader.ElementsMaker
import logging.DebugLog
import media.ContainerReader
import media.EntryHandler
import media.FrameReader
import media.Marker
import media.ReaderFactory
import handles.Releasable
import media.ResultMapper
import media.Stage
import media.StreamReader
import org.json.JSONException
import org.json.JSONObject
import persistence.SqlStore
import reflect.JvmUtils
import timing.TimeSource
import widgets.Action
import widgets.Supplier

/**
 * The class declares no instance state, so every companion instance behaves the same whichever
 * interface it is passed as.
 */
class UiUtils : ValueProvider, ObjectFactory, Supplier, ElementsMaker, EntryHandler, ReaderFactory,
        ResultMapper, Stage, Converter, SqlStore.Function, Action {

    companion object {
        /**
         * INSTANCE and the fields below are distinct objects, so identity comparisons between any
         * two of them fail even though they behave alike.
         */
        @JvmField
        val INSTANCE = UiUtils()

        @JvmField
        val w = UiUtils()

        @JvmField
        val x = UiUtils()

        @JvmField
        val y = UiUtils()

        @JvmField
        val z = UiUtils()

        @JvmField
        val MARKER = Marker()

        /**
         * A zero-length array has no elements to change, so this one shared instance can stand for
         * every empty byte result.
         */
        @JvmField
        val EMPTY_BYTES = ByteArray(0)

        @JvmField
        val C = UiUtils()

        @JvmField
        val D = UiUtils()

        @JvmField
        val E = UiUtils()

        // Hides the view and collapses its height.
        @JvmStatic
        fun hideAndCollapse(view: View) {
            // INVISIBLE with zero height keeps the view attached but takes no space.
            view.visibility = View.INVISIBLE
            // Throws ClassCastException unless the layout params are MarginLayoutParams.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.height = 0
            // Reassigning the params makes the height change take effect.
            view.layoutParams = params
        }

        @JvmStatic
        fun clearTopMargin(view: View) {
            // Requires MarginLayoutParams. The view must have a parent, because the parent is laid
            // out again afterwards.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            view.layoutParams = params
            view.parent.requestLayout()
        }

        // Scales the color's own alpha by alpha / 255.
        @JvmStatic
        fun scaleAlpha(color: Int, alpha: Int): Int {
            // Integer division truncates. Own alpha 200 and alpha 128 give 200*128/255 = 100, and
            // alpha 255 leaves the color's alpha unchanged.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun navController(activity: BaseActivity): NavController {
            // Throws if the container holds no fragment or something other than a NavHostFragment.
            return (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
        }

        @ColorInt
        @JvmStatic
        fun getColor(context: Context, @AttrRes attr: Int, @ColorInt defColor: Int): Int {
            val value = MaterialAttributes.resolve(context, attr)
            // An attribute the theme does not resolve yields defColor.
            return if (value != null) resolveColor(context, value) else defColor
        }

        @ColorInt
        @JvmStatic
        fun getColor(
                context: Context,
                @AttrRes attr: Int,
                name: String
        ): Int {
            // Unlike the overload above, this one has no default colour: whatever resolveOrThrow
            // returns goes straight to resolveColor.
            return resolveColor(
                    context,
                    AttrResolver.resolveOrThrow(context, attr, name)
            )
        }

        /**
         * The view's own context supplies the theme, so a view inflated under a themed context
         * resolves the attribute against that theme.
         */
        @ColorInt
        @JvmStatic
        fun getColor(view: View, @AttrRes attr: Int): Int {
            // The view's class name is passed as the name argument.
            return resolveColor(
                    view.context, AttrResolver.resolveOrThrow(
                    view.context,
                    attr,
                    view.javaClass.canonicalName
            )
            )
        }

        /**
         * Opaque white has luminance 1.0 and counts as light, while grey 0xFF808080 has about 0.22
         * and does not.
         */
        @JvmStatic
        fun isColorLight(@ColorInt color: Int): Boolean {
            // Fully transparent black (0) never counts as light. Otherwise luminance must be
            // strictly above 0.5.
            return color != 0 && ColorUtils.calculateLuminance(color) > 0.5
        }

        // Blends the overlay, with its alpha scaled by ratio, over the background.
        @ColorInt
        @JvmStatic
        fun blend(@ColorInt background: Int, @ColorInt overlay: Int, ratio: Float): Int {
            // Math.round rounds halves up. An opaque overlay with ratio 0.5 gets alpha
            // round(127.5) = 128.
            return ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * ratio)),
                    background
            )
        }

        /**
         * For example, a literal #FF0000 in the theme gives resourceId 0 and data 0xFFFF0000,
         * which is returned as it is.
         */
        @ColorInt
        @JvmStatic
        fun resolveColor(
                context: Context,
                typedValue: TypedValue
        ): Int {
            // A nonzero resourceId means the attribute points to a color resource. Otherwise data
            // holds the color itself.
            return if (typedValue.resourceId != 0) ContextCompat.getColor(
                    context,
                    typedValue.resourceId
            ) else typedValue.data
        }

        @JvmStatic
        fun errorCodeName(errorCode: Int): String {
            // Only 2 to 8 have names. Any other code, including 0, 1 or negatives, maps to
            // "WRONG_EXP_SETUP".
            return when (errorCode) {
                2 -> "CONTEXT_NOT_AN_ACTIVITY"
                3 -> "CONTEXT_NULL"
                4 -> "CCT_NOT_SUPPORTED"
                5 -> "CCT_READY_TO_OPEN"
                6 -> "ACTIVITY_NOT_FOUND"
                7 -> "EMPTY_URL"
                8 -> "UNKNOWN"
                else -> "WRONG_EXP_SETUP"
            }
        }
    }

    /**
     * Delegates to JvmUtils.invokeMethod with pathList as the target. The cast passes a null
     * result through and throws if the result is not an array.
     */
    override fun makePathElements(pathList: Any?, directories: List<*>?, suppressedExceptions: List<*>?): Array<Any?>? {
        return JvmUtils.invokeMethod(pathList, "makePathElements", Array<Any>::class.java, List::class.java, directories) as Array<Any?>?
    }

    // Concatenates the first-column blobs of all rows into one array.
    override fun apply(input: Any?): Any? {
        // Reads from the cursor's current position to the end and does not close it. Sizes are
        // summed first so the result is allocated once. An empty cursor gives an empty array.
        // Blobs of 3 and 5 bytes give 8 bytes, with the second blob copied at offset 3.
        val cursor = input as Cursor
        val chunks = ArrayList<ByteArray>()
        var total = 0
        while (cursor.moveToNext()) {
            val blob = cursor.getBlob(0)
            chunks.add(blob)
            total += blob.size
        }
        val result = ByteArray(total)
        var offset = 0
        for (index in 0 until chunks.size) {
            val chunk = chunks[index]
            System.arraycopy(chunk, 0, result, offset, chunk.size)
            offset += chunk.size
        }
        return result
    }

    override fun createReaders(uri: Uri?, map: Map<*, *>?): Array<ContainerReader> {
        // Ignores both arguments and returns a new reader pair from newReaders.
        return newReaders()
    }

    @Throws(JSONException::class)
    override fun transform(input: Any?): Any? {
        val json = input as JSONObject
        // The heading and the JSON go to DebugLog as two separate lines, heading first.
        // toString(2) can throw JSONException, which the annotation declares.
        DebugLog.log("Ad request signals:")
        // Indents two spaces. The same object is returned unchanged.
        DebugLog.log(json.toString(2))
        return json
    }

    /**
     * Casts the input to Releasable and releases it; input of any other type throws
     * ClassCastException.
     */
    override fun handle(input: Any?) {
        (input as Releasable).release()
    }

    override fun create(): Any? {
        // A new map on every call. With no comparator, keys must be mutually Comparable and
        // non-null.
        return TreeMap<Any?, Any?>()
    }

    /**
     * Returns the time source's current() reading as it is; input that is not a TimeSource throws
     * ClassCastException.
     */
    override fun convert(input: Any?): Any? {
        return (input as TimeSource).current()
    }

    fun newReaders(): Array<ContainerReader> {
        // A new pair on every call, FrameReader first.
        return arrayOf(FrameReader(), StreamReader())
    }

    override fun provide(): Any? {
        val cache = FlagRegistry.flag
        // The value is fetched again through the shared flags object on every call, and nothing is
        // cached here.
        return SharedFlags.FLAGS.zza().g()
    }

    /**
     * run does nothing, so passing this object as an Action has no effect when it runs.
     */
    override fun run() {}
}
