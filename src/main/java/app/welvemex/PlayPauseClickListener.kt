/*
 * On click, toggles playback through MusicPlayerRemote, bounces the clicked view and logs a
 * play_pause event. The log step casts the fragment's activity to MainActivity, which throws if
 * the fragment is hosted elsewhere.
 */
package app.welvemex

import android.view.View
import com.daltezo.music.activities.MainActivity
import com.daltezo.music.fragments.player.card.CardPlaybackControlsFragment
import com.daltezo.music.helper.MusicPlayerRemote

class PlayPauseClickListener(
    private val fragment: CardPlaybackControlsFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (MusicPlayerRemote.isPlaying) {
            MusicPlayerRemote.pauseSong()
        } else {
            MusicPlayerRemote.resumePlaying()
        }
        fragment.showBounceAnimation(v)
        (fragment.activity as MainActivity).logEvent("play_pause")
    }
}
