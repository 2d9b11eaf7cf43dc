/*
 * Collects unrelated helpers behind one class. The companion object holds view and fragment
 * utilities (toasts, a gradient background, padding, toolbar setup and resource lookups),
 * system-property readers that share one parsing and range check, filter and reduce routines for
 * script arrays, a blocking response fetch, and several eagerly built shared instances. The class
 * body implements many callback interfaces: some do nothing or return fixed values, some cast the
 * argument and forward to it, and others do real work, such as parsing a Tink HMAC key or
 * resolving themed colors. isDarkColor in the companion delegates to sharedInstance.
 * fetchWithTimeout writes the static ResponseLogger.lastOutcome as a side effect.
 */
package app.ui.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment

import config.ArgumentChecks
import config.ScriptArray
import config.ScriptFailure
import config.ScriptFunction
import config.ScriptNumber
import config.ScriptValue

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.internal.ads.zzfts
import com.google.android.gms.internal.measurement.ViewUtilsFlags
import com.google.android.material.appbar.MaterialToolbar
import com.daltezo.music.R
import com.daltezo.music.util.theme.ThemeMode
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.Key as ParsedKey
import com.google.crypto.tink.internal.ProtoKeySerialization as SerializedKey
import com.google.crypto.tink.internal.Serialization as KeySerialization
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.mac.HmacParameters
import com.google.crypto.tink.mac.HmacParameters.HashType
import com.google.crypto.tink.mac.HmacParameters.Variant as HmacVariant
import com.google.crypto.tink.proto.HashType as HashTypeProto
import com.google.crypto.tink.proto.HmacKey as HmacKeyProto
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes

import app.misc.FlagRegistry
import app.misc.ValueProvider

import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Signature
import java.util.concurrent.TimeUnit

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import media.DiscardingOutput
import media.FixedSeekInfo
import media.IndexedState
import media.KeyParser
import media.MediaInput
import media.OutputTarget
import media.PausableOutput
import media.ResponseLogger
import media.ResponseTask
import media.ScriptScope
import media.SeekInfo
import media.SeekListener
import media.Seeker
import media.SignatureProvider
import media.TrackOutputFactory

import widgets.StateCallback
import widgets.Supplier
import app.stats.AppSettings
import callbacks.Mapper
import app.util.AppHelpers
import factory.ViewModelFactory
import playback.ListenerEvent
import player.PlaybackListener
import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import result.ToastUtils
import tasks.TaskState
import theming.ToolbarStyle
import viewmodel.ViewModelParameter

/**
 * Several overrides below are empty or return fixed values, so one instance can be passed wherever
 * any of these interfaces is expected.
 */
open class ViewUtils () : StateCallback, ValueProvider, Mapper, TrackOutputFactory, ListenerEvent, SignatureProvider,
    KeyParser, Seeker, SeekListener, PausableOutput,
    Supplier {

    constructor (ignored: ToastUtils) : this()

    /**
     * The result is typed Any, so callers must cast it to the type they expect from
     * ViewUtilsFlags.FLAGS.
     */
    override fun provide(): Any {
        val flagCache = FlagRegistry.flag
        return ViewUtilsFlags.FLAGS.zza()
            .a()
    }

    /**
     * The fields are built once, when the companion is first loaded, and all callers share them.
     */
    companion object {
        @JvmField
        val defaultInstance = ViewUtils()

        @JvmField
        val sharedInstance = ViewUtils()

        @JvmField
        val fallbackInstance = ViewUtils()

        /**
         * Single-entry attribute array for obtainStyledAttributes, so android:name is read at
         * index 0.
         */
        @JvmField
        val nameAttr = intArrayOf(android.R.attr.name)

        @JvmField
        val nameAttrAlt = intArrayOf(android.R.attr.name)


        @JvmField
        val defaultNavHostAttrs = intArrayOf(R.attr.defaultNavHost)

        /**
         * The position in this array is the index used to read the TypedArray: index 0 is
         * snowflakeAlphaMax and index 10 is snowflakesNum, so reordering entries shifts every
         * read.
         */
        @JvmField
        val snowflakeAttrs = intArrayOf(
            R.attr.snowflakeAlphaMax,
            R.attr.snowflakeAlphaMin,
            R.attr.snowflakeAngleMax,
            R.attr.snowflakeImage,
            R.attr.snowflakeSizeMax,
            R.attr.snowflakeSizeMin,
            R.attr.snowflakeSpeedMax,
            R.attr.snowflakeSpeedMin,
            R.attr.snowflakesAlreadyFalling,
            R.attr.snowflakesFadingEnabled,
            R.attr.snowflakesNum
        )

        @JvmField
        val ucropArtvRatioAttrs = intArrayOf(
            R.attr.ucrop_artv_ratio_title,
            R.attr.ucrop_artv_ratio_x,
            R.attr.ucrop_artv_ratio_y
        )

        /**
         * Read by index like snowflakeAttrs: index 0 is ucrop_aspect_ratio_x and index 12 is
         * ucrop_show_oval_crop_frame.
         */
        @JvmField
        val ucropAttrs = intArrayOf(
            R.attr.ucrop_aspect_ratio_x,
            R.attr.ucrop_aspect_ratio_y,
            R.attr.ucrop_circle_dimmed_layer,
            R.attr.ucrop_dimmed_color,
            R.attr.ucrop_frame_color,
            R.attr.ucrop_frame_stroke_size,
            R.attr.ucrop_grid_color,
            R.attr.ucrop_grid_column_count,
            R.attr.ucrop_grid_row_count,
            R.attr.ucrop_grid_stroke_size,
            R.attr.ucrop_show_frame,
            R.attr.ucrop_show_grid,
            R.attr.ucrop_show_oval_crop_frame
        )

        @JvmField
        val emptyState = IndexedState(0)

        @JvmField
        val alternateInstance = ViewUtils()

        @JvmField
        val backupInstance = ViewUtils()

        @JvmField
        val spareInstance = ViewUtils()

        @JvmField
        val reserveInstance = ViewUtils()

        /**
         * Does nothing while the gradient setting is off. Otherwise it takes the first entry of
         * AppHelpers.shuffledList over the four diagonal orientations and builds the drawable from
         * the colors in AppSettings. A null view means the drawable is built but never attached.
         */
        fun applyGradientBackground(fragment: Fragment, view: View?) {
            if (AppSettings.isGradientEnabled()) {
                val orientations = AppHelpers.shuffledList(
                    AppHelpers.listOf(
                        *arrayOf(
                            GradientDrawable.Orientation.BL_TR,
                            GradientDrawable.Orientation.BR_TL,
                            GradientDrawable.Orientation.TL_BR,
                            GradientDrawable.Orientation.TR_BL
                        )
                    )
                )
                val orientation = orientations[0] as GradientDrawable.Orientation
                val colors = AppSettings.gradientColors(fragment.requireContext())
                GradientDrawable(orientation, colors).apply {
                    // A zero radius keeps square corners, so the background fills the view edge to
                    // edge.
                    cornerRadius = 0F
                }.also {
                    view?.setBackgroundDrawable(it)
                }
            }
        }

        @JvmStatic
        fun showToast(fragment: Fragment, message: String, duration: Int) {
            // requireContext throws IllegalStateException when the fragment isn't attached, so
            // only call this while it is.
            Toast.makeText(fragment.requireContext(), message, duration).show()
        }

        @JvmStatic
        fun showToastFromResource(fragment: Fragment, textResId: Int) {
            // Always uses the short duration. The resource is resolved through the fragment, so it
            // must be attached.
            showToast(fragment, fragment.getString(textResId), Toast.LENGTH_SHORT)
        }

        /**
         * A missing or unreadable property returns default without a range check. A non-numeric
         * value or a value outside minValue..maxValue throws IllegalStateException. For example,
         * "70" with range 1..64 throws, while an absent property returns default even when default
         * is out of range.
         */
        fun parseLongProperty(
            name: String,
            default: Long,
            minValue: Long,
            maxValue: Long
        ): Long {
            val propValue = getSystemProperty(name) ?: return default
            val result = propValue.toLongOrNull()
                ?: error("System property '$name' has unrecognized value '$propValue'")
            check(result in minValue..maxValue) {
                "System property '$name' should be in range $minValue..$maxValue, but is '$result'"
            }
            return result
        }

        fun getSystemProperty(name: String): String? {
            // A SecurityException is treated like an absent property, so restricted runtimes fall
            // back to the defaults.
            return try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
        }

        /**
         * Only "true", in any letter case, gives true. Any other present value, such as "yes" or
         * "1", gives false rather than default.
         */
        fun getBooleanProperty(name: String, default: Boolean): Boolean {
            val propValue = getSystemProperty(name)
            return propValue?.toBoolean() ?: default
        }

        /**
         * The lower bound defaults to 1, so "0" throws. The range check keeps the result within
         * Int bounds, so the final toInt never truncates.
         */
        fun getIntProperty(
            name: String,
            default: Int,
            minValue: Int = 1,
            maxValue: Int = Int.MAX_VALUE
        ): Int {
            return parseLongProperty(name, default.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
        }

        fun getLongProperty(name: String, default: Long): Long {
            // Zero and negative values are rejected, because the minimum is 1.
            return parseLongProperty(name, default, 1, Long.MAX_VALUE)
        }


        /**
         * Each side defaults to the view's current padding, so setPaddingIfChanged(v, top = 16)
         * changes only the top. setPadding is skipped when all four values already match.
         */
        fun setPaddingIfChanged(
            view: View?,
            left: Int = view?.paddingLeft ?: 0,
            top: Int = view?.paddingTop ?: 0,
            right: Int = view?.paddingRight ?: 0,
            bottom: Int = view?.paddingBottom ?: 0
        ) {
            // For a null view the let yields null, which passes the != false test, but the safe
            // call below then does nothing, so a null view is a no-op.
            if (view?.let {
                    left != it.paddingLeft || top != it.paddingTop ||
                            right != it.paddingRight || bottom != it.paddingBottom
                } != false
            ) {
                view?.setPadding(left, top, right, bottom)
            }
        }

        fun findChildFragment(fragment: Fragment, fragmentId: Int): Any? {
            // Returns null when no fragment with that id is in the child manager.
            return fragment.childFragmentManager.findFragmentById(fragmentId)
        }

        fun findActivityFragment(activity: AppCompatActivity, viewId: Int): Any? {
            return activity.supportFragmentManager.findFragmentById(viewId)
        }


        /**
         * Shifts 0..4 up by one to 1..5. Every other input, including 5 and negatives, maps to 0:
         * remapIndex(4) is 5 and remapIndex(5) is 0.
         */
        fun remapIndex(index: Int): Int {
            return when (index) {
                0 -> {
                    1
                }

                1 -> {
                    2
                }

                2 -> {
                    3
                }

                3 -> {
                    4
                }

                4 -> {
                    5
                }

                else -> {
                    0
                }
            }
        }


        /**
         * Blocks the caller for up to 50 000 ms while waiting for the first response, so don't
         * call it on the main thread. It never returns null: a timeout or interrupt yields a
         * freshly built zzfts.
         */
        fun fetchWithTimeout(
            context: Context,
            appId: Int,
            sdkVersion: String,
            trigger: String,
            logger: ResponseLogger
        ): zzfts {
            val task = ResponseTask(context, appId, sdkVersion, trigger, logger)
            val response = try {
                /* timeout */ 50000L.let { timeout_ ->
                    task.responses.poll(
                        timeout_,
                        TimeUnit.MILLISECONDS
                    ) as zzfts?
                }
            } catch (e: InterruptedException) {
                // On interrupt, event 2009 is logged with the exception and the result becomes
                // null, as on a timeout.
                task.logEvent(2009, task.startTime, e)
                null
            }
            // Event 3004 is logged after every wait, whatever its outcome.
            task.logEvent(3004, task.startTime, null)
            // lastOutcome is set to 3 when the response's x equals 7 and to 2 for any other
            // response. A null response leaves the previous value in place.
            if (response != null) {
                if (response.x == 7) {
                    ResponseLogger.lastOutcome = 3
                } else {
                    ResponseLogger.lastOutcome = 2
                }
            }
            return response ?: zzfts()
        }


        /**
         * Calls addSuppressed reflectively and swallows every exception. Where the method is
         * missing, or the runtime rejects the pair (for example when e and suppressed are the same
         * object), nothing happens.
         */
        fun addSuppressedSafely(e: Throwable, suppressed: Throwable) {
            try {
                Throwable::class.java.getDeclaredMethod(
                    "addSuppressed",
                    Throwable::class.java
                ).invoke(e, suppressed)
            } catch (ignored: Exception) {
                // no-op
            }
        }

        /**
         * Calls callback(element, index, array) for each present index. It stores the callback's
         * result, not the element, at the original index, so the result keeps the source positions
         * and any gaps.
         */
        fun filterArray(
            array: ScriptArray,
            scope: ScriptScope,
            callback: ScriptFunction,
            stopValue: Boolean?,
            keepValue: Boolean?
        ): ScriptArray {
            val result = ScriptArray()
            for (key in array.keys()) {
                // Every key must be an Int, or the cast throws ClassCastException.
                val index = key as Int
                if (array.has(index)) {
                    val value =
                        callback.call(scope, listOf(array.element(index), ScriptNumber(index.toDouble()), array))
                    // Once a result's boolean equals stopValue, it returns at once with only the
                    // entries collected so far. A null stopValue never stops the loop while
                    // asBoolean yields a non-null value.
                    if (value.asBoolean() == stopValue) return result
                    // With keepValue set, only results whose boolean equals it are kept. A null
                    // keepValue keeps every result.
                    if (keepValue != null && value.asBoolean() != keepValue) {
                        continue
                    }
                    result.put(index, value)
                }
            }
            return result
        }

        /**
         * fromStart chooses left-to-right or right-to-left. Without an initial value, the first
         * element visited seeds the accumulator. For [1,2,3] from the start, the calls are
         * cb(1,2,1,arr) and then cb(result,3,2,arr).
         */
        fun reduceArray(
            array: ScriptArray, scope: ScriptScope,
            list: List<ScriptValue>, fromStart: Boolean
        ): ScriptValue {
            // One or two arguments are allowed: the callback and an optional initial value.
            ArgumentChecks.checkMinArgs("reduce", 1, list)
            ArgumentChecks.checkMaxArgs("reduce", 2, list)
            // The list must be an ArrayList at runtime, or this cast throws ClassCastException.
            val args = list as ArrayList<*>
            val callback = scope.evaluate(args[0] as ScriptValue)
            if (callback !is ScriptFunction) {
                throw IllegalArgumentException("Callback should be a method")
            }
            val initialValue: ScriptValue? = if (args.size == 2) {
                val evaluated = scope.evaluate(args[1] as ScriptValue)
                if (evaluated is ScriptFailure) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
                evaluated
            } else {
                // An empty array with no initial value has nothing to seed the accumulator, so it
                // is rejected.
                if (array.length() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                null
            }
            val length = array.length()
            val startIndex = if (fromStart) 0 else length - 1 // inclusive
            val endIndex = if (fromStart) length - 1 else 0 // inclusive
            val step = if (true == fromStart) 1 else -1
            var k = startIndex
            // Without an initial value, the start element is consumed as the seed and k moves past
            // it, so it isn't passed to the callback again.
            var accumulator = if (initialValue == null) {
                k += step
                array.element(startIndex)
            } else {
                initialValue
            }
            // Both bounds are inclusive in either direction. With one element and no initial
            // value, k starts past endIndex, so the loop never runs and that element is returned.
            while (if (step > 0) k <= endIndex else k >= endIndex) {
                if (array.has(k)) {
                    val next = callback.call(
                        scope,
                        listOf(
                            accumulator,
                            array.element(k),
                            ScriptNumber(k.toDouble()),
                            array
                        )
                    )
                    // A failure from any callback aborts the whole reduction instead of carrying
                    // the failure into the accumulator.
                    if (next is ScriptFailure) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                    accumulator = next
                }
                k += step
            }
            return accumulator
        }

        fun setupToolbar(fragment: Fragment, targetToolbar: MaterialToolbar) {
            // The host activity must be an AppCompatActivity, or the cast throws
            // ClassCastException.
            val act = fragment.requireActivity() as AppCompatActivity
            // The style is applied before the toolbar becomes the support action bar.
            ToolbarStyle.applyTo(targetToolbar)
            act.setSupportActionBar(targetToolbar)
        }

        /**
         * Returns a child fragment of the NavHostFragment in the activity's fragment container.
         * @param activity Activity containing the NavHostFragment container
         */
        fun getNavHostChildFragment(activity: AppCompatActivity): Fragment {
            // Throws when R.id.fragment_container is empty or holds another fragment type. first()
            // throws NoSuchElementException when the nav host has no child fragment yet.
            val navHostFragment =
                activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
            return navHostFragment.childFragmentManager.fragments.first()
        }

        fun getDimenPixelSize(fragment: Fragment, id: Int): Int {
            // The size is converted to whole pixels, rounded, and at least 1 for a nonzero
            // dimension.
            return fragment.resources.getDimensionPixelSize(id)
        }

        fun getThemeMode(context: Context): ThemeMode {
            // Battery-saver state counts as night here, because the flag comes from isNightMode.
            return AppSettings.themeMode(
                isNightMode(context)
            )
        }

        fun getIntegerResource(context: Context, resId: Int): Int {
            return context.resources.getInteger(resId)
        }

        fun createViewModelFactory(
            owner: ViewModelStoreOwner,
            modelType: KClass<out ViewModel>?,
            qualifier: Qualifier?,
            parameters: (() -> ParametersHolder)?,
            scope: Scope
        ): ViewModelProvider.Factory {
            val parameter = ViewModelParameter(modelType, qualifier, parameters, owner, null)
            val registryOwner = parameter.registryOwner
            return ViewModelFactory(scope, parameter)
        }

        /**
         * A color is dark when its darkness is 0.5 or more, as computed by isDarknessAtLeast on
         * the shared instance.
         */
        fun isDarkColor(color: Int) = sharedInstance.isDarknessAtLeast(color, 0.5)

        /**
         * Returns true whenever battery saver is on, even with a day configuration. Otherwise it
         * checks the night bits of uiMode. A missing PowerManager counts as battery saver off.
         */
        fun isNightMode(context: Context): Boolean {
            val powerManager = ContextCompat.getSystemService(context, PowerManager::class.java)
            return powerManager?.isPowerSaveMode ?: false ||
                (context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        }

        /**
         * Resolves the drawable that the theme attribute [attrRes] points to, or null without an attribute.
         */
        fun resolveDrawable(context: Context, @AttrRes attrRes: Int?): Drawable? {
            var drawable: Drawable? = null
            if (attrRes != null) {
                // The array is recycled in finally, so it is freed even if getDrawable throws. An
                // attribute that isn't set in the theme yields null.
                val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
                try {
                    drawable = typedArray.getDrawable(0)
                } finally {
                    typedArray.recycle()
                }
            }
            return drawable
        }

        /**
         * Loads [textRes], or [fallbackRes] when [textRes] is null; returns null when the chosen id is 0.
         */
        fun resolveText(
            dialog: MaterialDialog,
            @StringRes textRes: Int? = null,
            @StringRes fallbackRes: Int? = null
        ): CharSequence? {
            // The dialog's window context is used, so the text resolves with that window's
            // configuration.
            val context = dialog.windowContext
            val resourceId = textRes ?: fallbackRes ?: 0
            if (resourceId == 0) {
                return null
            }
            return context.resources.getText(resourceId)
        }
    }

    /**
     * Empty: seek-state changes are ignored.
     */
    override fun onStateChanged(seekInfo: SeekInfo) {}

    override fun createPolicy(index: Int, kind: Int): OutputTarget {
        // Each call returns a new DiscardingOutput, whatever the index and kind.
        return DiscardingOutput()
    }

    override fun read(input: MediaInput): Long {
        // Always -1, without reading from input.
        return -1L
    }

    override fun createSeekInfo(): SeekInfo {
        // Returns the same fixed pair of values on every call.
        return FixedSeekInfo(-9223372036854775807L, 0L)
    }

    override fun accept(listener: Any) {
        (listener as PlaybackListener).onChanged()
    }

    /**
     * Returns true when the darkness of [color] (1 minus its weighted brightness) reaches [threshold].
     * A fully transparent black (0) never counts as dark.
     */
    fun isDarknessAtLeast(color: Int, threshold: Double): Boolean {
        // Only the exact value 0 is excluded. Alpha is otherwise ignored, so opaque black
        // 0xFF000000 has darkness 1 and counts as dark.
        if (color == 0) {
            return false
        }
        // The weights sum to 1, so the brightness stays in 0..1. Pure red gives 0.299, darkness
        // 0.701, which is dark at threshold 0.5; white gives darkness 0.
        val redPart: Double = Color.red(color) * 0.299
        val redGreenPart: Double = Color.green(color) * 0.587 + redPart
        return 1 - (Color.blue(color) * 0.114 + redGreenPart) / 255 >= threshold
    }

    /**
     * Parses a serialized HMAC key into a full HmacKey: parameters, the secret bytes and the id
     * requirement. A wrong type URL throws IllegalArgumentException outside the try, so it isn't
     * rewrapped. Protobuf and argument errors inside the try become GeneralSecurityException.
     */
    override fun parseHmacParameters(serialization: KeySerialization): ParsedKey {
        val serialized = serialization as SerializedKey
        val typeUrl: String = serialized.typeUrl
        if (typeUrl != "type.googleapis.com/google.crypto.tink.HmacKey") {
            throw IllegalArgumentException("Wrong type URL in call to HmacParameters.parseParameters")
        } else {
            try {
                val proto = HmacKeyProto.parseFrom(serialized.value, ExtensionRegistryLite.getEmptyRegistry())
                // Only version 0 keys are accepted. Any other version is rejected before any field
                // is read.
                if (proto.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                } else {
                    val builder = HmacParameters.builder()
                    // The key size comes from the stored bytes, so a 32-byte key gives
                    // keySizeBytes 32.
                    builder.setKeySizeBytes(proto.getKeyValue().size())
                    builder.setTagSizeBytes(proto.getParams().getTagSize())
                    val hashValue: Int = proto.getParams().getHashValue()
                    val hashType: HashType
                    hashType =
                        when (hashValue) {
                            HashTypeProto.SHA1_VALUE -> {
                                HashType.SHA1
                            }

                            HashTypeProto.SHA384_VALUE -> {
                                HashType.SHA384
                            }

                            HashTypeProto.SHA256_VALUE -> {
                                HashType.SHA256
                            }

                            HashTypeProto.SHA512_VALUE -> {
                                HashType.SHA512
                            }

                            HashTypeProto.SHA224_VALUE -> {
                                HashType.SHA224
                            }

                            else -> {
                                throw GeneralSecurityException(
                                    "Unable to parse HashType: " + hashValue
                                )
                            }
                        }

                    builder.setHashType(hashType)
                    val outputPrefixType: OutputPrefixType = serialized.outputPrefixType
                    val variant: HmacVariant
                    variant =
                        when (outputPrefixType) {
                            OutputPrefixType.TINK -> {
                                HmacVariant.TINK
                            }

                            OutputPrefixType.LEGACY -> {
                                HmacVariant.LEGACY
                            }

                            OutputPrefixType.RAW -> {
                                HmacVariant.NO_PREFIX
                            }

                            OutputPrefixType.CRUNCHY -> {
                                HmacVariant.CRUNCHY
                            }

                            else -> {
                                throw GeneralSecurityException(
                                    "Unable to parse OutputPrefixType: " + outputPrefixType.number
                                )
                            }
                        }

                    builder.setVariant(variant)
                    // build validates the sizes and hash together and throws
                    // GeneralSecurityException for combinations it doesn't support.
                    val parameters = builder.build()
                    val keyBuilder = HmacKey.builder()
                    keyBuilder.setParameters(parameters)
                    val rawKey = proto.getKeyValue().toByteArray()
                    // The raw bytes are copied into SecretBytes under InsecureSecretKeyAccess.
                    keyBuilder.setKeyBytes(SecretBytes.copyFrom(rawKey, InsecureSecretKeyAccess.get()))
                    // The id requirement comes straight from the serialization and must agree with
                    // the variant chosen above.
                    keyBuilder.setIdRequirement(serialized.idRequirementOrNull)
                    return keyBuilder.build()
                }
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("Parsing HmacKey failed")
            } catch (e: IllegalArgumentException) {
                throw GeneralSecurityException("Parsing HmacKey failed")
            }
        }
    }

    override fun getSignatureInstance(algorithm: String, provider: Provider?): Any {
        // A null provider lets the JCA choose the first provider that supports the algorithm.
        // NoSuchAlgorithmException propagates to the caller.
        return if (provider == null) {
            Signature.getInstance(algorithm)
        } else {
            Signature.getInstance(algorithm, provider)
        }
    }

    /**
     * Empty: pausing has no effect.
     */
    override fun onPause() {}

    /**
     * Empty: the position is ignored.
     */
    override fun setPosition(position: Long) {}

    override fun isReady(task: Any): Any {
        // The task must be a TaskState, or the cast throws ClassCastException.
        val ready = (task as TaskState).isReady()
        return ready
    }

    /**
     * Checks if the resource identifier ([resId]) and/or [actualValue] have been specified.
     *
     * [functionName] function or property name will be used for the informative exception message.
     */
    fun requireResource(functionName: String, actualValue: Any?, resId: Int?) {
        // Passes as long as either value is non-null. Only both null throws.
        if (resId == null && actualValue == null) {
            throw IllegalArgumentException("$functionName: You must specify a resource ID or literal value")
        }
    }

    fun toPixelSize(view: View, @DimenRes id: Int) = view.context.resources.getDimensionPixelSize(id)

    /**
     * Only ORIENTATION_LANDSCAPE returns true. Portrait and undefined orientations return false.
     */
    fun isLandscape (ctx: Context): Boolean = ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun applyTextColors(
        view: TextView?,
        context: Context,
        @AttrRes textColorAttr: Int?,
        @AttrRes hintColorAttr: Int?
    ) {
        // Returns early when there is no view or neither attribute is given.
        if (view == null || (textColorAttr == null && hintColorAttr == null)) return
        textColorAttr?.let { attr ->
            val color = resolveColor(context, attrRes = attr)
            // A resolved value of 0 (unset or transparent) leaves the current color unchanged
            // instead of blanking the text.
            if (color != Color.TRANSPARENT) {
                view.setTextColor(color)
            }
        }
        hintColorAttr?.let { attr ->
            val color = resolveColor(context, attrRes = attr)
            if (color != Color.TRANSPARENT) {
                view.setHintTextColor(color)
            }
        }
    }

    /**
     * attrRes takes precedence, and colorRes is used only when attrRes is null. When the attribute
     * resolves to 0, defaultColor is used if given. For example, an unset attribute with
     * defaultColor = { 0xFF202020 } returns that value as an Int.
     */
    fun resolveColor(
        context: Context,
        @ColorRes colorRes: Int? = null,
        @AttrRes attrRes: Int? = null,
        defaultColor: (() -> Number)? = null
    ): Int {
        if (attrRes != null) {
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attrRes))
            return try {
                // 0 is the fallback for an unset attribute, so a missing attribute can't be told
                // apart from a transparent color.
                val attrColor = typedArray.getColor(0, 0)
                if (attrColor != 0 || defaultColor == null) {
                    attrColor
                } else {
                    defaultColor().toInt()
                }
            } finally {
                // The typed array is recycled even on the early return inside try.
                typedArray.recycle()
            }
        }
        // Callers must pass colorRes or attrRes. With both null, id 0 is looked up, and Resources
        // throws NotFoundException for it.
        return ContextCompat.getColor(context, colorRes ?: 0)

    }

}
