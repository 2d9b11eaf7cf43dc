/*
 * Builds the launcher shortcut for the last-added list. It uses a fixed id, takes its short and
 * long labels and its icon from resources, and gets its intent from the inherited
 * createShortcutIntent with the last-added type. Each call returns a new ShortcutInfo.
 */
package app.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import com.daltezo.music.R
import com.daltezo.music.appshortcuts.AppShortcutLauncherActivity

/**
 * Targets API 25, the first level with ShortcutInfo, so callers must only build this on API 25 or
 * higher.
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
class LastAddedShortcut(context: Context) : AppShortcutBase(context) {

    /**
     * The id must stay stable, since ShortcutManager updates and removes shortcuts by id.
     */
    fun buildShortcut(): ShortcutInfo =
            ShortcutInfo.Builder(context, "com.daltezo.music.appshortcuts.id.last_added")
                    .setShortLabel(context.getString(R.string.app_shortcut_last_added_short))
                    .setLongLabel(context.getString(R.string.app_shortcut_last_added_long))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_last_added))
                    .setIntent(createShortcutIntent(AppShortcutLauncherActivity.SHORTCUT_TYPE_LAST_ADDED))
                    .build()
}
