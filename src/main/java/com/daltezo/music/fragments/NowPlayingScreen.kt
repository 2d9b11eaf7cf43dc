/*
 * Lists the player screens a user can choose; onPlaybackControlClick maps each one to its
 * navigation destination.
 */
package com.daltezo.music.fragments

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.daltezo.music.R

/**
 * The player screens a user can pick. id is what is saved, defaultCoverTheme the cover style the
 * screen sets (null: it keeps the current one); the Pro screens need the Pro version.
 */
enum class NowPlayingScreen(
    @StringRes val titleRes: Int,
    @DrawableRes val drawableResId: Int,
    val id: Int,
    val defaultCoverTheme: AlbumCoverStyle?,
    val isPro: Boolean
) {
    /**
     * The ids run 0 to 4 in declaration order; Circle and Gradient are the Pro screens, and
     * Gradient uses the Full cover style.
     */
    Normal(R.string.normal, R.drawable.np_normal, 0, null, false),
    Flat(R.string.flat, R.drawable.np_flat, 1, AlbumCoverStyle.Flat, false),
    Card(R.string.card, R.drawable.np_card, 2, AlbumCoverStyle.Card, false),
    Circle(R.string.circular, R.drawable.np_circle, 3, AlbumCoverStyle.Circle, true),
    Gradient(R.string.gradient, R.drawable.np_gradient, 4, AlbumCoverStyle.Full, true)
}
