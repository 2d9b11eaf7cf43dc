/*
 * A process-wide holder for the private "retro_recent" SharedPreferences.
 */
package app.playback

import android.content.Context
import android.content.SharedPreferences

class RecentPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("retro_recent", Context.MODE_PRIVATE)

    companion object {
        // @Volatile makes the instance getInstance creates visible across threads.
        @Volatile
        var instance: RecentPreferences? = null

        // The second null check inside synchronized stops two threads from both creating an
        // instance. Using the application context avoids keeping the caller's context alive.
        fun getInstance(context: Context): RecentPreferences =
            instance ?: synchronized(this) {
                instance ?: RecentPreferences(context.applicationContext).also { instance = it }
            }
    }
}
