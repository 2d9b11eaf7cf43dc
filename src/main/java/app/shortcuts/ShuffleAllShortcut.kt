/*
 * Builds the launcher shortcut for shuffling all tracks. It uses a fixed id, takes its short and
 * long labels and its icon from resources, and gets its intent from the inherited
 * createShortcutIntent with the shuffle-all type. Each call returns a new ShortcutInfo.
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
class ShuffleAllShortcut(context: Context) : AppShortcutBase(context) {

    /**
     * The id must stay stable, since ShortcutManager updates and removes shortcuts by id.
     */
    fun buildShortcut(): ShortcutInfo =
            ShortcutInfo.Builder(context, "com.daltezo.music.appshortcuts.id.shuffle_all")
                    .setShortLabel(context.getString(R.string.app_shortcut_shuffle_all_short))
                    .setLongLabel(context.getString(R.string.app_shortcut_shuffle_all_long))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_shuffle_all))
                    .setIntent(createShortcutIntent(AppShortcutLauncherActivity.SHORTCUT_TYPE_SHUFFLE_ALL))
                    .build()
}
