/*
 * Shows the song that is current when the view is created: its title, and its cover loaded through
 * the app's Glide request manager. Both are set once, in onViewCreated.
 */
package com.daltezo.music.fragments.player.card

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.glide.AppRequestManager
import app.listener.ActionClickListener
import com.bumptech.glide.Glide
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsPlayerFragment
import com.daltezo.music.helper.MusicPlayerRemote
import covers.SongCovers

/** The card player screen: the current song's cover and title, and a back button. */
class CardFragment : AbsPlayerFragment(R.layout.fragment_card_player) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back).setOnClickListener(ActionClickListener(this, 2))
        val song = MusicPlayerRemote.currentSong
        view.findViewById<TextView>(R.id.title).text = song.title
        val image = view.findViewById<ImageView>(R.id.image)
        (Glide.with(this) as AppRequestManager).loadAny(SongCovers.modelFor(song)).songOptions(song).into(image)
    }
}
