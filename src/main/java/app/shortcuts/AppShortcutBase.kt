/*
 * Builds the launch intent shared by the app shortcut subclasses: an ACTION_VIEW intent to
 * AppShortcutLauncherActivity that carries the shortcut type.
 */
package app.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import com.daltezo.music.appshortcuts.AppShortcutLauncherActivity

@TargetApi(Build.VERSION_CODES.N_MR1)
abstract class AppShortcutBase(var context: Context) {

    fun createShortcutIntent(shortcutType: Long): Intent =
            Intent(context, AppShortcutLauncherActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // The type is stored as a Long under this key, so the receiving side must read it
                // as a Long under the same key.
                putExtras(bundleOf(
                        "com.daltezo.music.appshortcuts.ShortcutType" to shortcutType))
            }
}
