/*
 * Checks colour, theme, dialog, network and view helpers against platform and library results. The
 * first test compares the Lab, XYZ and gamma conversions with androidx ColorUtils, runs the hue,
 * chroma and L* search on a known colour, then checks darkness and lightness tests, alpha scaling,
 * blending, theme attribute look-ups and the night-mode rules. The second test starts the shared
 * test host activity and uses it for a MaterialDialog, text population with masks, an OkHttp call
 * through the default-header interceptor, opening a link, shared elements, seek bar tinting,
 * navigation look-ups, padding, system properties, a lifecycle owner tag and error logging. The
 * file-level suppressions let it call members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.util

import android.content.*
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.os.*
import android.util.Log
import android.view.*
import android.widget.*
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.*
import app.misc.*
import app.ui.attrs.ViewAttrsHelper
import app.util.MiscUtils
import app.view.UiUtils
import color.Cam16
import com.afollestad.materialdialogs.*
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter
import com.afollestad.materialdialogs.list.listItems
import com.daltezo.music.R
import com.daltezo.music.util.theme.ThemeMode
import com.google.android.material.color.MaterialColors
import java.nio.charset.StandardCharsets.*
import okhttp3.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Colour helpers, and the dialog, web and view helpers. */
@RunWith(RobolectricTestRunner::class)
class LibViewsTest {
    // A getter, so each use reads the current application.
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun assertNear(expected: Int, actual: Int, tolerance: Int) {
        // Compares the red, green and blue bytes, at shifts 16, 8 and 0, within the tolerance;
        // alpha is checked next.
        val ok = listOf(16, 8, 0).all { Math.abs((expected shr it and 0xff) - (actual shr it and 0xff)) <= tolerance }
        // Actual must also be fully opaque; the hex message shows both colours on failure.
        assertTrue("%08x vs %08x".format(expected, actual), ok && actual ushr 24 == 0xff)
    }

    // Index 0 of the Lab array is L*, from 0 to 100.
    private fun lightness(color: Int) = DoubleArray(3).also { ColorUtils.colorToLAB(color, it) }[0]

    @Test
    fun colourConversionsAndThemeColours() {
        // against androidx's own CIE conversions, on both sides of L* 8 and with clipped channels
        for (l in listOf(5.0, 50.0)) assertNear(ColorUtils.LABToColor(l, 0.0, 0.0), AppUtils.labLightnessToRgb(l.toFloat()), 1)
        // X 150 and a negative Z give channels beyond 0 to 255 before clipping, so both sides must
        // clip alike within 1.
        assertNear(ColorUtils.XYZToColor(150.0, 10.0, -5.0), AppUtils.xyzToArgb(150f, 10f, -5f), 1)
        // Alpha 0x40 is ignored: the result matches the same colour with alpha 0xFF.
        assertEquals(lightness(0xFF010203.toInt()), AppUtils.argbToLightness(0x40010203).toDouble(), 0.01)
        // 0.001 lies in the linear segment of the sRGB curve, so the result is 12.92 times it.
        assertEquals(0.01292f, AppUtils.linearToGamma(0.001f), 1e-6f)

        // the HCT search: a colour's own hue, chroma and L* give it back; grey below chroma 1; too much chroma is clipped
        val indigo = 0xFF3F51B5.toInt()
        val cam = Cam16.fromInt(indigo)
        val l = lightness(indigo).toFloat()
        // Tolerance 2 per channel allows for the search not landing exactly on the original.
        assertNear(indigo, RotatePageTransformer.findArgbForChroma(cam.hueValue, cam.chromaValue, l), 2)
        // Exact equality: the grey comes straight from labLightnessToRgb with no search.
        assertEquals(AppUtils.labLightnessToRgb(l), RotatePageTransformer.findArgbForChroma(cam.hueValue, 0.5f, l))
        val clipped = RotatePageTransformer.findArgbForChroma(cam.hueValue, 200f, l)
        // Chroma 200 cannot be reached, so only L* within 1 and hue within 3 are required.
        assertTrue(Math.abs(l - lightness(clipped)) < 1 && Math.abs(cam.hueValue - Cam16.fromInt(clipped).hueValue) < 3)

        // 0x7F7F7F is dark and 0x808080 is not, so the threshold lies between them; 0 is not dark.
        assertTrue(ViewUtils.isDarkColor(0xFF7F7F7F.toInt()) && !ViewUtils.isDarkColor(0xFF808080.toInt()) && !ViewUtils.isDarkColor(0))
        // Alpha 0xC8 is 200, and 200 times 128/255 gives 100, which is 0x64; the colour bytes are
        // kept.
        assertEquals(0x64FF0000, UiUtils.scaleAlpha(0xC8FF0000.toInt(), 128))
        assertTrue(UiUtils.isColorLight(Color.WHITE) && !UiUtils.isColorLight(Color.BLACK) && !UiUtils.isColorLight(0))
        // Halfway between white and black lands on 0x80 in each channel, within 1.
        assertNear(0xFF808080.toInt(), UiUtils.blend(Color.WHITE, Color.BLACK, 0.5f), 1)

        // theme look-ups, set and unset
        val themed = ContextThemeWrapper(context, R.style.Theme_Music)
        val surface = MaterialColors.getColor(themed, R.attr.colorSurface, 0)
        // An attribute the theme leaves unset, used to reach every fallback path below.
        val unset = R.attr.lrcTimelineColor
        val utils = ViewUtils.sharedInstance
        // A set attribute resolves, an unset one takes the lambda's 7, and a colour resource is
        // read directly.
        assertEquals(listOf(surface, 7, Color.WHITE), listOf(utils.resolveColor(themed, attrRes = R.attr.colorSurface),
            utils.resolveColor(themed, attrRes = unset) { 7 }, utils.resolveColor(themed, colorRes = android.R.color.white)))
        // Both null and the unset attribute give no drawable; only the platform list divider
        // resolves.
        assertEquals(listOf(false, false, true), listOf(null, unset, android.R.attr.listDivider).map { ViewUtils.resolveDrawable(themed, it) != null })
        val label = TextView(themed).apply { setTextColor(Color.RED) }
        // The unset attribute leaves the red text colour; the set one becomes the hint colour.
        utils.applyTextColors(label, themed, unset, R.attr.colorSurface)
        assertTrue(label.currentTextColor == Color.RED && label.currentHintTextColor == surface)
        // Given a name instead of a fallback, getColor throws for the unset attribute.
        assertThrows(IllegalArgumentException::class.java) { UiUtils.getColor(themed, unset, "Widget") }
        // With a resource id the TypedValue gives that colour; with id 0 its data 5 is returned;
        // the Int overload gives 7 for the unset attribute.
        assertEquals(listOf(Color.BLACK, 5, 7), listOf(android.R.color.black, 0).map { UiUtils.resolveColor(themed, android.util.TypedValue()
            .apply { resourceId = it; data = 5 }) } + UiUtils.getColor(themed, unset, 7))
        val base = app.view.ViewUtilsBase()
        // AppCompat Light counts as a light theme, plain AppCompat does not.
        assertEquals(listOf(true, false), listOf(androidx.appcompat.R.style.Theme_AppCompat_Light, androidx.appcompat.R.style.Theme_AppCompat)
            .map { base.isLightTheme(ContextThemeWrapper(context, it)) })

        // dark by night, light by day, and night while saving power
        assertEquals(listOf(ThemeMode.DARK, ThemeMode.LIGHT), listOf("+night", "+notnight").map { RuntimeEnvironment.setQualifiers(it); ViewUtils.getThemeMode(context) })
        // Set while the qualifier is still notnight, so night here comes from power saving alone.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        assertTrue(ViewUtils.isNightMode(context))
    }

    @Test
    fun dialogsWebAndViewHelpers() {
        // Host activity from the shared test device, used for dialogs, views and navigation.
        val host = app.AppTestDevice.start()

        // A positive button and a two-item list give action buttons and a plain list adapter.
        val dialog = MaterialDialog(host).apply { positiveButton(text = "OK"); listItems(items = listOf("a", "b")); show() }
        assertTrue(FlagUtils.hasActionButtons(dialog) && AppUtils.hasVisibleButtons(dialog.view.buttonsLayout))
        val adapter = FlagUtils.getRecyclerAdapter(dialog) as PlainListDialogAdapter
        // The adapter is updated in place: the same object fetched above now holds the new items.
        FlagUtils.updateListItems(dialog, null, listOf("x", "y"), intArrayOf(1), null)
        assertEquals(listOf("x", "y"), adapter.items)
        // With no items at all the update is rejected.
        assertThrows(IllegalArgumentException::class.java) { FlagUtils.updateListItems(dialog, null, null, null, null) }
        val plain = MaterialDialog(host).apply { message(text = "m") }
        assertFalse(FlagUtils.hasActionButtons(plain) || AppUtils.hasVisibleButtons(plain.view.buttonsLayout) || AppUtils.hasVisibleButtons(null))
        // A dialog with only a message has no list adapter, so the update fails with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { FlagUtils.updateListItems(plain, null, listOf("x"), null, null) }

        val label = TextView(host)
        // The parent starts GONE so the test can see populate make it visible.
        LinearLayout(host).apply { visibility = View.GONE; addView(label) }
        // text, else its resource, else the fallback; mask bits drop arguments; no text hides the view
        fun populate(res: Int?, text: String?, fallback: Int, mask: Int, color: Int? = null): Any? {
            // Mask is the last argument; the dialog supplies the context for resource ids.
            ViewAttrsHelper.populateText(dialog, label, res, text, fallback, null, color, mask)
            return if (label.visibility == View.VISIBLE) label.text.toString() else null
        }
        val ok = android.R.string.ok
        assertEquals("hi", populate(null, "hi", 0, 0))
        assertEquals(View.VISIBLE, (label.parent as View).visibility)
        // Mask 4 drops the text so the resource is used; mask 2 drops the resource, leaving no
        // text, so the view is hidden.
        assertEquals(listOf(host.getString(ok), host.getString(ok), null),
            listOf(populate(ok, "dropped", 0, 4), populate(null, null, ok, 0), populate(ok, null, 0, 2)))
        assertNull(ViewUtils.resolveText(dialog, 0, ok))
        // a colour attribute recolours the text unless bit 0x20 drops it
        label.setTextColor(Color.RED)
        // With 0x20 the red text stays; with 0 the colorSurface attribute recolours it.
        assertEquals(listOf(Color.RED, MaterialColors.getColor(host, R.attr.colorSurface, 0)),
            listOf(0x20, 0).map { populate(null, "c", 0, it, R.attr.colorSurface); label.currentTextColor })

        // web: default headers through OkHttp, charsets, opening a link
        var sent: Request? = null
        // Interceptors run in order: the headers are added first, then the second one records the
        // request and answers without any network call.
        OkHttpClient.Builder().addInterceptor { MiscUtils.addDefaultHeaders(host, it) }.addInterceptor {
            sent = it.request()
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("".toResponseBody()).build()
        }.build().newCall(Request.Builder().url("http://localhost/x").header("User-Agent", "old")
            .header("Content-Type", "text/plain").post("{}".toRequestBody()).build()).execute().close()
        // User-Agent is replaced by the package name; Content-Type keeps the request's value and
        // gains a JSON one, giving two values.
        assertEquals(listOf(listOf(host.packageName), listOf("text/plain", "application/json; charset=utf-8")),
            listOf("User-Agent", "Content-Type").map { sent!!.headers(it) })
        // A declared charset is used; no charset and a null type both give UTF-8.
        assertEquals(listOf(ISO_8859_1, UTF_8, UTF_8), listOf("text/plain; charset=ISO-8859-1".toMediaType(), "text/plain".toMediaType(), null).map { FlagUtils.charsetOf(it) })
        app.util.AppHelpers.openUrl(context, "https://example.org/")
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.run {
            // The link opens as a VIEW intent in a new task, since it is started from the
            // application context.
            assertTrue(action == Intent.ACTION_VIEW && dataString == "https://example.org/" && flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }

        val (first, second) = View(host) to View(host)
        // A repeated view keeps its last name, so first ends with c, while the order follows first
        // appearance.
        assertEquals(listOf(first to "c", second to "b"),
            app.util.ViewUtils.toTransitionSharedElements(first to "a", second to "b", first to "c").sharedElements.toList())
        val bar = SeekBar(host).apply { progressDrawable = ColorDrawable(); thumb = ColorDrawable() }
        app.util.ViewUtils.tintSeekBar(bar, Color.GREEN)
        // Both the progress and thumb drawables get an SRC_IN filter of the given colour.
        assertEquals(List(2) { PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN) }, listOf(bar.progressDrawable.colorFilter, bar.thumb.colorFilter))

        assertSame(app.AppTestDevice.nav(host), UiUtils.navController(host))
        // The current page inside the nav host, the same fragment the shared device's screen
        // lookup returns.
        val page = ViewUtils.getNavHostChildFragment(host)
        assertSame(app.AppTestDevice.screen<Fragment>(host), page)
        val toolbar = com.google.android.material.appbar.MaterialToolbar(host)
        ViewUtils.setupToolbar(page, toolbar)
        // The toolbar background becomes a plain colour drawable of colorSurface.
        assertEquals(MaterialColors.getColor(toolbar, R.attr.colorSurface), (toolbar.background as ColorDrawable).color)

        val padded = View(host).apply { setPadding(1, 2, 3, 4) }
        // Only left changes; the other sides keep their values.
        ViewUtils.setPaddingIfChanged(padded, left = 9)
        // A null view is accepted and ignored.
        ViewUtils.setPaddingIfChanged(null, 1, 1, 1, 1)
        assertEquals(listOf(9, 2, 3, 4), with(padded) { listOf(paddingLeft, paddingTop, paddingRight, paddingBottom) })

        // properties: absent gives the default unchecked; a number outside the range or no number throws; only "true" in any case is true
        System.setProperty("lib.n", "5")
        System.setProperty("lib.flag", "TRUE")
        try {
            // lib.absent is never set, so each default comes back as given.
            assertTrue(ViewUtils.getLongProperty("lib.n", 1) == 5L && ViewUtils.getIntProperty("lib.absent", -3) == -3)
            // 5 is outside the range 6 to 9.
            assertThrows(IllegalStateException::class.java) { ViewUtils.getIntProperty("lib.n", 1, 6, 9) }
            assertTrue(ViewUtils.getBooleanProperty("lib.flag", false) && ViewUtils.getBooleanProperty("lib.absent", true))
            System.setProperty("lib.flag", "yes")
            assertFalse(ViewUtils.getBooleanProperty("lib.flag", true))
            assertThrows(IllegalStateException::class.java) { ViewUtils.getLongProperty("lib.flag", 1) }
        } finally {
            // Cleared in finally so the properties cannot leak into later tests in the same JVM.
            System.clearProperty("lib.n")
            System.clearProperty("lib.flag")
        }

        // view tree owner, logs
        assertSame(page, View(host).also { FlagUtils.setLifecycleOwnerTag(it, page) }.findViewTreeLifecycleOwner())
        LibHelpers.logException(this, Exception())
        LibHelpers.logError(this, "broken")
        // Both calls log at ERROR under the caller's class name; the exception without a message
        // is logged as Error.
        assertEquals(listOf("Error", "broken"), ShadowLog.getLogsForTag("LibViewsTest").filter { it.type == Log.ERROR }.map { it.msg })
    }
}
