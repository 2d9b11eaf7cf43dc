/*
 * Declares the two theme choices, light and dark, as an enum.
 */
package com.daltezo.music.util.theme

/** The light or dark look the app's theme takes (see AppSettings.themeMode). */
enum class ThemeMode {
    LIGHT,
    DARK
}
