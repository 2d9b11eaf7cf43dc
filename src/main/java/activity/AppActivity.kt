/*
 * Runs the theme base's onCreate first, so the theme is in place before
 * AppUtils.applyStatusBarGradient is applied to this activity.
 */
package activity

import android.os.Bundle
import app.misc.AppUtils
import base.AbsThemeActivity

/** The app's activity: paints the gradient background and status bar when that is on. */
abstract class AppActivity : AbsThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.applyStatusBarGradient(this)
    }
}
