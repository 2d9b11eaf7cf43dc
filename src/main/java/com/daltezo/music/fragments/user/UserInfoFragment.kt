/*
 * Shows the user info layout inside the main activity. It animates the picture in with the
 * platform move transition and wires the toolbar's navigation button to a PlaybackClickListener.
 */
package com.daltezo.music.fragments.user

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.transition.TransitionInflater
import app.fragment.PlaybackClickListener
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsMainActivityFragment

/** The user's picture, reached from home with the picture as shared element "user_image". */
class UserInfoFragment : AbsMainActivityFragment(R.layout.fragment_user_info) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view exists, so the shared element transition is already in
        // place when the fragment enters.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(PlaybackClickListener(toolbar, 2))
    }
}
