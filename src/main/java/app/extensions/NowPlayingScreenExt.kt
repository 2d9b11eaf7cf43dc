package app.extensions

import com.daltezo.music.fragments.NowPlayingScreen
import pro.ProVersionChecker

/** True while the screen is a Pro screen the user has not unlocked. */
val NowPlayingScreen.isProScreen: Boolean
    get() = ProVersionChecker.isProScreen(this)
