package icons

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build

@TargetApi(Build.VERSION_CODES.M)
object ShortcutIcons {
    fun create(context: Context, drawableRes: Int): Icon = Icon.createWithResource(context, drawableRes)
}
