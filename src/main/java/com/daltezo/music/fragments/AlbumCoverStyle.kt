/*
 * Lists the album cover styles with their title string and Pro flag; NowPlayingScreen picks one as
 * a screen's default.
 */
package com.daltezo.music.fragments

import androidx.annotation.StringRes
import com.daltezo.music.R

/** How the album cover is drawn on the player screen; the Pro styles need the Pro version. */
enum class AlbumCoverStyle(@StringRes val titleRes: Int, val isPro: Boolean) {
    Normal(R.string.normal, false),
    Flat(R.string.flat, false),
    Card(R.string.card, false),
    Circle(R.string.circular, true),
    Full(R.string.full, true)
}
