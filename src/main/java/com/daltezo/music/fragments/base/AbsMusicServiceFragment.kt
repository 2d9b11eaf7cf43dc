/*
 * Base for the app's fragments, giving them the shared enter, exit and pop animations through
 * navOptions.
 */
package com.daltezo.music.fragments.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import com.daltezo.music.R

/** The app's screens: they open other screens with the same transitions. */
open class AbsMusicServiceFragment(@LayoutRes layout: Int) : Fragment(layout) {
    /**
     * Builds new NavOptions on every read, so no two navigations share one options object.
     */
    val navOptions: NavOptions
        get() = NavOptions.Builder()
            .setEnterAnim(R.anim.nav_default_enter_anim)
            .setExitAnim(R.anim.nav_default_exit_anim)
            .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
            .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
            .build()

    /** The name some callers use for [navOptions]. */
    fun navOptions(): NavOptions = navOptions
}
