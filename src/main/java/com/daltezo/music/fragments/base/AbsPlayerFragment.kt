/*
 * Base for the player screens, which open the tag editor for a chosen song, plus top-level helpers
 * that navigate the activity's fragment_container to the chosen player screen or to lyrics.
 * onPlaybackControlClick reads AppSettings on every call, so a changed setting takes effect on the
 * next open.
 */
package com.daltezo.music.fragments.base

import android.content.Intent
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.stats.AppSettings
import com.daltezo.music.R
import com.daltezo.music.activities.tageditor.AbsTagEditorActivity
import com.daltezo.music.fragments.NowPlayingScreen
import com.daltezo.music.model.Song
import pro.ProVersionChecker

/** A player screen. */
open class AbsPlayerFragment(@LayoutRes layout: Int) : AbsMusicServiceFragment(layout) {
    /** Opens the tag editor for the song (nothing for the empty song). */
    open fun onSongSelected(song: Song) {
        if (song.id < 0) return
        // Only the id goes in the intent, under EXTRA_ID.
        startActivity(
            Intent(requireContext(), AbsTagEditorActivity::class.java)
                .putExtra(AbsTagEditorActivity.EXTRA_ID, song.id)
        )
    }
}

/** Opens the player screen chosen in the settings; a Pro screen only while Pro is bought, else Card. */
fun onPlaybackControlClick(activity: FragmentActivity) {
    val screen = AppSettings.nowPlayingScreen
    // Example: Flat goes to flat_player_fragment; Normal and Card fall to the else branch and open
    // card_player_fragment, as does any screen ProVersionChecker.isProScreen reports.
    val destination = if (ProVersionChecker.isProScreen(screen)) R.id.card_player_fragment else when (screen) {
        NowPlayingScreen.Flat -> R.id.flat_player_fragment
        NowPlayingScreen.Circle -> R.id.circle_player_fragment
        NowPlayingScreen.Gradient -> R.id.gradient_player_fragment
        else -> R.id.card_player_fragment
    }
    // Single-top means a screen already on top of the stack is not added again.
    Navigation.findNavController(activity, R.id.fragment_container)
        .navigate(destination, null, NavOptions.Builder().setLaunchSingleTop(true).build())
}

/** Opens the lyrics screen. */
fun launch(activity: FragmentActivity) {
    Navigation.findNavController(activity, R.id.fragment_container).navigate(R.id.lyrics_fragment)
}
