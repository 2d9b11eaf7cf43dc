/*
 * Something is locked only when it is marked Pro and not purchased, so a purchase unlocks
 * everything at the next check.
 */
package pro

import billing.ProBilling
import com.daltezo.music.fragments.AlbumCoverStyle
import com.daltezo.music.fragments.NowPlayingScreen

/** Tells whether a Pro style or screen is still locked, asking the billing stand-in on every call. */
object ProVersionChecker {
    @JvmStatic
    fun isProFeature(style: AlbumCoverStyle): Boolean = style.isPro && !ProBilling.isPurchased()

    @JvmStatic
    fun isProScreen(screen: NowPlayingScreen): Boolean = screen.isPro && !ProBilling.isPurchased()
}
