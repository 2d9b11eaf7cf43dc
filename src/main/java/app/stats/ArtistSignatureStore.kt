/*
 * Stores, for each signature string, the current wall-clock time in a private preferences file.
 * Recording the same signature again overwrites its earlier time.
 */
package app.stats

import android.content.Context
import android.content.SharedPreferences

class ArtistSignatureStore(context: Context) {

    companion object {
        @JvmField
        var instance: ArtistSignatureStore? = null
    }

    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("artist_signatures", Context.MODE_PRIVATE)

    fun recordSignature(signature: String) {
        val editor = preferences.edit()
        editor.putLong(signature, System.currentTimeMillis())
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply()
    }
}
