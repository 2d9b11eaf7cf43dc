/*
 * Sets up process-wide state when the application starts. It stores itself in instance,
 * initializes AppSettings, fixes the night mode from the saved theme and registers three launcher
 * shortcuts.
 */
package com.daltezo.music

import android.app.Application
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import app.shortcuts.LastAddedShortcut
import app.shortcuts.ShuffleAllShortcut
import app.shortcuts.TopTracksShortcut
import app.stats.AppSettings
import app.ui.util.ViewUtils
import billing.ProBilling
import com.daltezo.music.util.theme.ThemeMode

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first so that later code in onCreate, and anywhere after it, can read App.instance;
        // reading it before this throws, because it is lateinit.
        instance = this
        AppSettings.init(this)
        // Light or dark by the theme setting, before any activity starts.
        AppCompatDelegate.setDefaultNightMode(
            if (ViewUtils.getThemeMode(this) == ThemeMode.DARK) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        )
        // ShortcutManager exists from API 25, so older devices get no shortcuts; assigning the
        // list replaces any dynamic shortcuts left from an earlier launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            getSystemService(ShortcutManager::class.java).dynamicShortcuts = listOf(
                ShuffleAllShortcut(this).buildShortcut(),
                TopTracksShortcut(this).buildShortcut(),
                LastAddedShortcut(this).buildShortcut()
            )
        }
    }

    companion object {
        lateinit var instance: App

        /** True once the Pro version is bought: then no ads are shown. */
        fun isAdFree(): Boolean = ProBilling.isPurchased()
    }
}
