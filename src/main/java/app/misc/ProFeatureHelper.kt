/*
 * Shows a long toast with the pro-feature string resource on the given context; it keeps no state
 * and returns nothing.
 */
package app.misc

import android.content.Context
import android.widget.Toast
import com.daltezo.music.R

/** Tells the user that what they chose comes with the Pro version. */
object ProFeatureHelper {
    @JvmStatic
    fun showProFeature(context: Context) {
        Toast.makeText(context, R.string.pro_version_feature, Toast.LENGTH_LONG).show()
    }
}
