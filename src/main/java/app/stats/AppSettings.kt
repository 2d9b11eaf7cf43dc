/*
 * Reads and writes app settings through one SharedPreferences that init must set before any
 * property is used. Because the field is lateinit, reading it earlier throws
 * UninitializedPropertyAccessException. Setters write with apply, so later reads see the value at
 * once while the disk write happens in the background. Enum settings are stored by name or id and
 * fall back to the first constant when the stored value is missing or unknown.
 */
package app.stats

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.daltezo.music.fragments.AlbumCoverStyle
import com.daltezo.music.fragments.NowPlayingScreen
import com.daltezo.music.util.theme.ThemeMode

/**
 * The app's settings: one SharedPreferences, set by App.onCreate, and the values the app reads
 * from it.
 */
object AppSettings {
    /** The same object as INSTANCE, under the name some callers read. */
    @JvmField
    val instance: AppSettings = this

    lateinit var preferences: SharedPreferences

    /** The same SharedPreferences as [preferences], under the name some callers read. */
    lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Both names point to the same object, so a write through either one is seen through the
        // other.
        sharedPreferences = preferences
    }

    var playbackSpeed: Float
        get() = preferences.getFloat("playback_speed", 1F)
        set(value) = preferences.edit().putFloat("playback_speed", value).apply()

    var playbackPitch: Float
        get() = preferences.getFloat("playback_pitch", 1F)
        set(value) = preferences.edit().putFloat("playback_pitch", value).apply()

    var albumCoverStyle: AlbumCoverStyle
        get() = AlbumCoverStyle.values().firstOrNull {
            it.name == preferences.getString("album_cover_style", null)
        } ?: AlbumCoverStyle.values()[0]
        set(value) = preferences.edit().putString("album_cover_style", value.name).apply()

    val nowPlayingScreen: NowPlayingScreen
        get() {
            // The default is the first constant's id, so an absent key and an unknown stored id
            // both end at the first constant.
            val id = preferences.getInt("now_playing_screen_id", NowPlayingScreen.values()[0].id)
            return NowPlayingScreen.values().firstOrNull { it.id == id } ?: NowPlayingScreen.values()[0]
        }

    @JvmStatic
    fun isGradientEnabled(): Boolean = preferences.getBoolean("gradient_background", false)

    /** Start and end colour of the gradient background: the chosen ones, else the theme's. */
    @JvmStatic
    fun gradientColors(context: Context): IntArray {
        // The theme colours are resolved on every call, even when both stored colours exist,
        // because the defaults are evaluated before getInt. An attribute the theme lacks gives 0.
        val ta = context.obtainStyledAttributes(
            intArrayOf(com.daltezo.music.R.attr.colorPrimary, com.daltezo.music.R.attr.colorSecondary)
        )
        val start = preferences.getInt("gradient_start_color", ta.getColor(0, 0))
        val end = preferences.getInt("gradient_end_color", ta.getColor(1, 0))
        // Recycling comes only after both reads, because the TypedArray must not be used once it
        // has been recycled.
        ta.recycle()
        return intArrayOf(start, end)
    }

    fun isColoredArt(): Boolean = preferences.getBoolean("colored_art", false)

    /** "light", "dark" or "auto" (the default), where auto follows the system's night mode. */
    @JvmStatic
    fun themeMode(isNightMode: Boolean): ThemeMode = when (preferences.getString("general_theme", "auto")) {
        "light" -> ThemeMode.LIGHT
        "dark" -> ThemeMode.DARK
        else -> if (isNightMode) ThemeMode.DARK else ThemeMode.LIGHT
    }

    var isSuggestionsEnabled: Boolean
        get() = preferences.getBoolean("toggle_suggestions", true)
        set(value) = preferences.edit().putBoolean("toggle_suggestions", value).apply()

    var isHomeBannerAdEnabled: Boolean
        get() = preferences.getBoolean("show_home_banner_ad", false)
        set(value) = preferences.edit().putBoolean("show_home_banner_ad", value).apply()

    var isAudioFocusManaged: Boolean
        get() = preferences.getBoolean("manage_audio_focus", false)
        set(value) = preferences.edit().putBoolean("manage_audio_focus", value).apply()

    var audioFadeDuration: Int
        get() = preferences.getInt("audio_fade_duration", 0)
        set(value) = preferences.edit().putInt("audio_fade_duration", value).apply()
}
