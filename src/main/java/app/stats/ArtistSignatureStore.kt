package app.stats

import android.content.Context
import android.content.SharedPreferences

class ArtistSignatureStore(context: Context) {

    companion object {
        var instance: ArtistSignatureStore? = null
    }

    val prefs: SharedPreferences = context.getSharedPreferences("artist_signatures", Context.MODE_PRIVATE)

    /**
     * Stores the current wall-clock time under the signature. Recording again overwrites it, and
     * apply() writes asynchronously.
     */
    fun recordSignature(signature: String) {
        val editor = prefs.edit()
        editor.putLong(signature, System.currentTimeMillis())
        editor.apply()
    }
}
