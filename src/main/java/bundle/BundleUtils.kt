package bundle

import android.os.Bundle

/** bundles.BundleUtils under the name the shortcuts read. */
object BundleUtils {
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = bundles.BundleUtils.bundleOf(*pairs)
}
