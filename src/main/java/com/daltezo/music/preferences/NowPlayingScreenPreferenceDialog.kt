/*
 * Shows one preview page per now playing screen in a ViewPager built in code, starting on the
 * saved screen. The page listener keeps selectedIndex on the page in view. The set button's
 * listener is given this dialog to apply the choice.
 */
package com.daltezo.music.preferences

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.stats.AppSettings
import app.ui.pager.NowPlayingPagerAdapter
import app.ui.pager.NowPlayingScreenClickListener
import com.daltezo.music.R
import result.ContinuationHelper

/**
 * Pages through the now playing screens, one preview each; OK applies the page shown.
 */
class NowPlayingScreenPreferenceDialog : DialogFragment() {
    @JvmField
    var selectedIndex = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewPager = ViewPager(requireContext())
        // A view built in code needs an id for the pager to save and restore its page state.
        viewPager.id = R.id.now_playing_screen_view_pager
        viewPager.adapter = NowPlayingPagerAdapter(requireContext())
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectedIndex = position
            }
        })
        // Page positions are treated as AppSettings.nowPlayingScreen ordinals, so the adapter's
        // page order has to match that enum's order.
        selectedIndex = AppSettings.nowPlayingScreen.ordinal
        viewPager.currentItem = selectedIndex
        return ContinuationHelper.createDialogBuilder(this, R.string.now_playing_screen)
            .setView(viewPager)
            .setPositiveButton(R.string.set_action, NowPlayingScreenClickListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
