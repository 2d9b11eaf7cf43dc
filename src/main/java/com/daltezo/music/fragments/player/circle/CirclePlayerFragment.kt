/*
 * Circle player screen: besides the base player behaviour, it only wires the lyrics button,
 * handing ActionClickListener this fragment and code 4.
 */
package com.daltezo.music.fragments.player.circle

import android.os.Bundle
import android.view.View
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsPlayerFragment
import crash.ActionClickListener

/** The circle player screen; its lyrics button opens the lyrics. */
class CirclePlayerFragment : AbsPlayerFragment(R.layout.fragment_circle_player) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.lyrics).setOnClickListener(ActionClickListener(this, 4))
    }
}
