/*
 * Gives screens hosted by MainActivity typed access to it; reading mainActivity before attach, or
 * under another activity, throws.
 */
package com.daltezo.music.fragments.base

import androidx.annotation.LayoutRes
import com.daltezo.music.activities.MainActivity

/** A screen shown in MainActivity's navigation host. */
open class AbsMainActivityFragment(@LayoutRes layout: Int) : AbsMusicServiceFragment(layout) {
    val mainActivity: MainActivity
        get() = requireActivity() as MainActivity
}
