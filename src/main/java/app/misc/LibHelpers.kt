/*
 * Gathers small, stateless helpers in one class. The instance methods implement several callback
 * interfaces, covering transcoding, JSON configs, codec scoring, event delivery and a flag value,
 * by casting their arguments. The companion holds shared instances, styleable attribute arrays,
 * cursor and Room schema readers, OkHttp header checks, log helpers and ad launch code. The file
 * suppresses visibility errors so it can reach library internals such as
 * Headers.Builder.namesAndValues, isSensitiveHeader and Symbol. The header checks share
 * toPaddedHex, the column readers share one error pattern, and logWithValue feeds logMessage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.misc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import ads.AdOwner
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.overlay.zzc
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import kotlinx.coroutines.internal.Symbol
import okhttp3.Headers
import okhttp3.internal.isSensitiveHeader
import ads.ActivityStarter
import org.json.JSONObject
import ads.AdClickLauncher
import ads.CallbackEntry
import ads.CallbackSetFlag
import ads.EventListener
import ads.JsonConfig
import ads.JsonFactory
import ads.ListenerEvent
import config.MeasurementMarker
import config.MeasurementRole
import media.CodecInfo
import media.CodecScorer
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.Executor

/**
 * Holds no state, so every instance behaves alike and the companion instances below differ only in
 * identity.
 */
class LibHelpers() : ResourceTranscoder<Any, Any>, ValueProvider, MeasurementRole, JsonFactory,
    ListenerEvent, CodecScorer, MeasurementMarker {

    /**
     * The owner argument is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: AdOwner) : this()

    /**
     * Builds a new JsonConfig from json on every call.
     */
    override fun create(json: JSONObject): Any {
        return JsonConfig(json)
    }

    /**
     * Throws ClassCastException unless cursor is a Cursor; returns false once the cursor moves past
     * its last row.
     */
    fun moveToNext(cursor: Any?): Boolean {
        return (cursor as Cursor).moveToNext()
    }

    /**
     * Returns input unchanged; params has no effect.
     */
    override fun transcode(input: Resource<Any>, params: Options): Resource<Any>?
    {
        // Being the identity, the same Resource object goes back to Glide, so recycling the result
        // recycles the input.
        return input
    }

    /**
     * Gives 1 for codec names starting with OMX.google, else 0; any other argument type throws
     * ClassCastException.
     */
    override fun score(codecInfo: Any?): Int {
        // startsWith is case-sensitive, so a name beginning omx.google scores 0.
        return if ((codecInfo as CodecInfo).name.startsWith("OMX.google")) 1 else 0
    }

    /**
     * A listener that is not an EventListener throws ClassCastException, and null throws
     * NullPointerException, before onEvent can run.
     */
    override fun deliver(listener: Any?) {
        (listener as EventListener).onEvent()
    }

    override fun provide(): Any {
        // Reading the flag registry makes sure that class is initialized
        FlagRegistry.flag
        // The value comes straight from this call chain and is not cached here, so every provide
        // call reads it again.
        return com.google.android.gms.internal.measurement.SharedFlags.FLAGS.zza().o()
    }

    companion object {
        @JvmField
        val INSTANCE = LibHelpers()

        @JvmField
        val SHARED = LibHelpers()

        /**
         * A styled-attribute lookup indexes each attribute by its position in the array, so
         * reordering changes what readers get.
         */
        @JvmField
        val FEL_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.fel_edge, com.daltezo.music.R.attr.fel_size_bottom,
            com.daltezo.music.R.attr.fel_size_left, com.daltezo.music.R.attr.fel_size_right,
            com.daltezo.music.R.attr.fel_size_top
        )

        @JvmField
        val DEFAULT = LibHelpers()

        @JvmField
        val COMMON = LibHelpers()

        @JvmField
        val GLOBAL = LibHelpers()

        /**
         * Mixes framework and app attributes. Readers index by position, so index 0 is
         * textAppearance and index 4 is maxLinesByHeight.
         */
        @JvmField
        val TEXT_ATTRS = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.fontFamily,
            com.daltezo.music.R.attr.lineHeightHint, com.daltezo.music.R.attr.lineHeightMultiplierHint,
            com.daltezo.music.R.attr.maxLinesByHeight
        )

        /**
         * Three entries read by index: colorIconColor at 0, icon at 1 and iconBackgroundColor at
         * 2.
         */
        @JvmField
        val COLOR_ICON_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.colorIconColor, com.daltezo.music.R.attr.icon,
            com.daltezo.music.R.attr.iconBackgroundColor
        )

        @JvmField
        val LIST_ITEM_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.listItemIcon, com.daltezo.music.R.attr.listItemSummary,
            com.daltezo.music.R.attr.listItemTitle
        )

        /**
         * Fifteen entries read by index 0 to 14, from lrcAnimationDuration at 0 to
         * lrcTimelineTextColor at 14.
         */
        @JvmField
        val LRC_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.lrcAnimationDuration,
            com.daltezo.music.R.attr.lrcCurrentTextColor, com.daltezo.music.R.attr.lrcDividerHeight,
            com.daltezo.music.R.attr.lrcLabel, com.daltezo.music.R.attr.lrcNormalTextColor,
            com.daltezo.music.R.attr.lrcNormalTextSize, com.daltezo.music.R.attr.lrcPadding,
            com.daltezo.music.R.attr.lrcPlayDrawable, com.daltezo.music.R.attr.lrcTextGravity,
            com.daltezo.music.R.attr.lrcTextSize, com.daltezo.music.R.attr.lrcTimeTextColor,
            com.daltezo.music.R.attr.lrcTimeTextSize, com.daltezo.music.R.attr.lrcTimelineColor,
            com.daltezo.music.R.attr.lrcTimelineHeight, com.daltezo.music.R.attr.lrcTimelineTextColor
        )

        @JvmField
        val PERMISSION_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.permissionButtonTitle, com.daltezo.music.R.attr.permissionIcon,
            com.daltezo.music.R.attr.permissionTitle, com.daltezo.music.R.attr.permissionTitleNumber,
            com.daltezo.music.R.attr.permissionTitleSubTitle
        )

        @JvmField
        val RETRO_SHAPE_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.circleShape, com.daltezo.music.R.attr.retroCornerSize
        )

        @JvmField
        val SETTING_LIST_ITEM_ATTRS = intArrayOf(
            com.daltezo.music.R.attr.settingListItemIcon,
            com.daltezo.music.R.attr.settingListItemIconColor, com.daltezo.music.R.attr.settingListItemText,
            com.daltezo.music.R.attr.settingListItemTitle
        )

        @JvmField
        val SINGLETON = LibHelpers()

        @JvmField
        val STANDARD = LibHelpers()

        @JvmField
        val PRIMARY = LibHelpers()

        @JvmField
        val NULL_SYMBOL = Symbol("NULL")

        /**
         * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so the
         * same object is skipped.
         */
        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            if (throwable !== exception) {
                throwable.addSuppressed(exception)
            }
        }

        /**
         * Lowercase hex padded to two digits: a tab (9) gives 09, 'A' (65) gives 41; codes above
         * 0xff keep 3 or 4 digits.
         */
        @JvmStatic
        fun toPaddedHex(char: Char): String {
            // toString(16) gives lowercase digits without a leading zero. A newline (10) first
            // gives a and is padded to 0a, and the NUL char gives 00.
            val hex = char.code.toString(16)
            return if (hex.length < 2) {
                "0$hex"
            } else {
                hex
            }
        }

        /**
         * Appends the name, then the trimmed value, to the flat list; nothing is validated and
         * duplicate names are kept.
         */
        @JvmStatic
        fun addHeader(builder: Headers.Builder, name: String, value: String): Headers.Builder {
            // OkHttp's Builder keeps headers as one flat list of alternating names and values.
            // Each name sits at an even index and is followed by its value. Only the value is
            // trimmed, so the name goes in exactly as given.
            builder.namesAndValues.add(name)
            builder.namesAndValues.add(value.trim())
            return builder
        }

        /**
         * The result follows the view's current display metrics, so it differs across screen
         * densities.
         */
        @JvmStatic
        fun dpToPx(view: View, dp: Int): Float {
            // 8 dp at density 2.0 gives 16.0 px, and the float is returned without rounding.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                view.getResources().getDisplayMetrics())
        }

        /**
         * A missing column or a failed read is rethrown as IllegalStateException naming the
         * column.
         */
        @JvmStatic
        fun getIntColumn(cursor: Cursor, columnName: String): Int {
            try {
                // The catch takes every Throwable, so an IllegalArgumentException from
                // getColumnIndexOrThrow and a failed read both surface as IllegalStateException,
                // with the original kept as the cause.
                return cursor.getInt(cursor.getColumnIndexOrThrow(columnName))
            } catch (exception: Throwable) {
                throw IllegalStateException("invalid column $columnName",
                    exception)
            }
        }

        /**
         * Same pattern as getIntColumn for a long column: any failure is wrapped with its cause
         * and the column name.
         */
        @JvmStatic
        fun getLongColumn(cursor: Cursor, columnName: String): Long {
            try {
                return cursor.getLong(cursor.getColumnIndexOrThrow(columnName))
            } catch (exception: Throwable) {
                throw IllegalStateException("invalid column $columnName",
                    exception)
            }
        }

        /**
         * A SQL NULL also fails here, since it cannot be returned as String; use the nullable
         * variant for such columns.
         */
        @JvmStatic
        fun getStringColumn(cursor: Cursor, columnName: String): String {
            try {
                return cursor.getString(cursor.getColumnIndexOrThrow(columnName))
            } catch (exception: Throwable) {
                throw IllegalStateException("invalid column $columnName",
                    exception)
            }
        }

        /**
         * Same lookup as getStringColumn, but typed String?, so a null from getString passes
         * through instead of failing the non-null return. Other errors are still wrapped.
         */
        @JvmStatic
        fun getNullableStringColumn(cursor: Cursor, columnName: String): String? {
            try {
                return cursor.getString(cursor.getColumnIndexOrThrow(columnName))
            } catch (exception: Throwable) {
                throw IllegalStateException("invalid column $columnName",
                    exception)
            }
        }

        /**
         * The name must be non-empty and use only '!' to '~' (0x21-0x7e); space, tab, control and
         * non-ASCII chars fail, so X Id fails at 1 with 0x20.
         */
        @JvmStatic
        fun checkHeaderName(name: String) {
            if (name.isEmpty()) throw IllegalArgumentException("name is empty")
            for (i in 0 until name.length) {
                val c = name[i]
                // The upper test covers DEL and every non-ASCII char, so é (0xe9) at index 2 of
                // caé fails with 0xe9.
                if (c < '!' || c >= '\u007f') {
                    throw IllegalArgumentException(
                        "Unexpected char 0x${toPaddedHex(c)} at $i in header name: $name")
                }
            }
        }

        /**
         * Allows tab and 0x20-0x7e, so an empty value passes; when isSensitiveHeader(name) is true the
         * value is left out of the error message.
         */
        @JvmStatic
        fun checkHeaderValue(value: String, name: String) {
            for (i in 0 until value.length) {
                val c = value[i]
                // Unlike names, values may contain spaces and tabs, so X Id passes here. A newline
                // fails and is reported as 0x0a.
                if (!(c == '\t' || (' ' <= c && c < '\u007f'))) {
                    throw IllegalArgumentException(
                        "Unexpected char 0x${toPaddedHex(c)} at $i in $name value" +
                            (if (isSensitiveHeader(name)) "" else ": $value"))
                }
            }
        }

        @JvmStatic
        fun isMediaContentUri(possibleMediaUri: Uri?): Boolean {
            // The scheme must be content and the authority media, compared case-sensitively. A
            // file URI, any other content authority and null all give false.
            return (possibleMediaUri != null) && ("content" == possibleMediaUri.getScheme())
                    && ("media" == possibleMediaUri.getAuthority())
        }

        /**
         * A null value becomes the text null, and toString runs even though logMessage discards
         * the result.
         */
        @JvmStatic
        fun logWithValue(source: Any, value: Any?) {
            logMessage(source, value.toString())
        }

        @JvmStatic
        fun logMessage(source: Any, message: String) {
            // Intentionally does nothing.
        }

        @JvmStatic
        fun logPlain(message: String) {
            // Intentionally does nothing.
        }

        /**
         * Only the message is logged, or Error when it is null; the stack trace is dropped, and
         * anonymous classes give an empty tag.
         */
        @JvmStatic
        fun logException(source: Any, exception: Exception) {
            Log.e(source.javaClass.simpleName, exception.message ?: "Error")
        }

        @JvmStatic
        fun logError(source: Any, message: String) {
            // Unlike logException, the message is logged as given. The tag is the simple class
            // name, which is empty for anonymous classes.
            Log.e(source.javaClass.getSimpleName(), message)
        }

        @JvmStatic
        fun logString(message: String) {
            // Intentionally does nothing.
        }

        /**
         * Reads every remaining row from the cursor's current position and leaves the cursor open;
         * sorting needs TableInfo.ForeignKeyWithSequence to be Comparable.
         */
        @JvmStatic
        fun readForeignKeys(cursor: Cursor): List<TableInfo.ForeignKeyWithSequence> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            // Entries are returned in their natural order.
            return buildList<TableInfo.ForeignKeyWithSequence> {
                while (cursor.moveToNext()) {
                    // Each row becomes one entry. A two-column foreign key gives two entries with
                    // the same id, with seq 0 and seq 1.
                    add(TableInfo.ForeignKeyWithSequence(cursor.getInt(
                        idColumnIndex), cursor.getInt(
                        seqColumnIndex), cursor.getString(
                        fromColumnIndex), cursor.getString(
                        toColumnIndex)))
                }
            }.sorted()
        }

        @JvmStatic
        fun readIndexInfo(database: SupportSQLiteDatabase, name: String,
                          unique: Boolean): TableInfo.Index? {
            val query = (database as FrameworkSQLiteDatabase).query(
                "PRAGMA index_xinfo(`$name`)")
            // use closes the query on every path, including the null return.
            query.use {
                val seqnoColumnIndex = query.getColumnIndex("seqno")
                val cidColumnIndex = query.getColumnIndex("cid")
                val nameColumnIndex = query.getColumnIndex("name")
                val descColumnIndex = query.getColumnIndex("desc")
                // If any of the four columns is missing, no rows are read and null is returned.
                if (seqnoColumnIndex != -1 && cidColumnIndex != -1 && nameColumnIndex != -1 && descColumnIndex != -1) {
                    // Keyed by seqno, so both lists follow index order whatever the row order:
                    // seqno 0 b desc 1 and seqno 1 a desc 0 give [b, a] and [DESC, ASC].
                    val columnsMap = TreeMap<Int, String>()
                    val ordersMap = TreeMap<Int, String>()
                    while (query.moveToNext()) {
                        // Rows with a negative cid are skipped, so only table columns are listed.
                        if (query.getInt(
                                cidColumnIndex) >= 0) {
                            val seqno = query.getInt(
                                seqnoColumnIndex)
                            val columnName = query.getString(
                                nameColumnIndex)
                            columnsMap.put(
                                seqno,
                                columnName)
                            ordersMap.put(
                                seqno,
                                if (query.getInt(
                                        descColumnIndex) > 0) "DESC" else "ASC")
                        }
                    }
                    // Both maps have the same keys, so the two lists have equal length and entry i
                    // of each describes the same key column.
                    return TableInfo.Index(name, unique, columnsMap.values.toList(),
                        ordersMap.values.toList())
                }
                return null
            }
        }

        @JvmStatic
        fun setViewModelStoreOwner(view: View, viewModelStoreOwner: ViewModelStoreOwner) {
            // Replaces any owner set earlier on this view.
            view.setTag(com.daltezo.music.R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
        }

        /**
         * Changes only a-z; clearing bit 32 maps 'a' (97) to 'A' (65). Returns the same string
         * when there is nothing to change, and abé gives ABé.
         */
        @JvmStatic
        fun toUpperAscii(string: String): String {
            val length = string.length
            var i = 0
            // Finds the first lowercase letter so the prefix before it is taken as is.
            while (true) {
                if (i >= length) {
                    i = -1
                    break
                } else if (string[i] in 'a'..'z') {
                    break
                } else i++
            }
            if (i == -1) {
                return string
            }
            // head holds no a-z and is reused as is; only the tail is copied and edited. ABcD
            // gives head AB and tail cD, which becomes CD.
            val head = string.substring(0, i)
            val tail = string.substring(i)
            val tailChars = tail.toCharArray()
            for (index in tail.indices) {
                val c = tailChars[index]
                if (c in 'a'..'z') {
                    // Only a-z reaches this line, and each of those has bit 32 set, so the AND
                    // gives its capital.
                    tailChars[index] = (c.code and 32.inv()).toChar()
                }
            }
            return head + String(tailChars)
        }

        @JvmStatic
        fun openAdOverlay(context: Context, adOverlayParcel: AdOverlayInfoParcel, deferredDeeplink: Boolean) {
            // This branch tells the click listener and the open listener before launching through
            // AdClickLauncher.launch; otherwise AdActivity is started with the parcel.
            if (adOverlayParcel.overlayType == 4 && adOverlayParcel.adListener == null) {
                // Either listener may be null and is then skipped. The click listener is told
                // before the open listener.
                adOverlayParcel.clickListener?.onAdClicked()
                adOverlayParcel.openListener?.onOpened()

                val activity: Activity? = adOverlayParcel.webView.getActivity()

                val intentInfo: zzc? = adOverlayParcel.intentInfo
                // The activity is used only when intentInfo.launchFromActivity is set and an
                // activity is available; otherwise the given context is used.
                val launchContext = if (intentInfo != null && intentInfo.launchFromActivity && activity != null) activity else context
                // A null intentInfo is passed on as is, and the deeplink listener is then null
                // too.
                AdClickLauncher.launch(launchContext, intentInfo,
                    adOverlayParcel.launchListener,
                    intentInfo?.deeplinkListener
                )
            } else {
                // setClassName uses the context's package, so AdActivity must be declared in this
                // app for the launch to resolve.
                val intent = Intent()
                intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
                intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayParcel.versionInfo.useClientJar)
                // deferredDeeplink is used only in this branch, where it travels as the
                // shouldCallOnOverlayOpened extra.
                intent.putExtra("shouldCallOnOverlayOpened", deferredDeeplink)
                // The parcel goes into a bundle stored under the same key as the extra that
                // carries it.
                val bundle = Bundle(1)
                bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo",
                    adOverlayParcel)
                intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)

                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                ActivityStarter.start(context, intent)
            }
        }

        /**
         * Returns a one-element set when CallbackSetFlag.INSTANCE.value() returns true, else an empty one; both are
         * immutable, and a non-Boolean result throws ClassCastException.
         */
        @JvmStatic
        fun createCallbackSet(targetObj: Any?, executor: Executor?): Set<CallbackEntry> {
            // value() is read on every call, so a change to the flag shows in the next set that is
            // built.
            return if (CallbackSetFlag.INSTANCE.value() as Boolean) {
                Collections.singleton(CallbackEntry(targetObj, executor))
            } else {
                Collections.emptySet<CallbackEntry>()
            }
        }
    }
}
