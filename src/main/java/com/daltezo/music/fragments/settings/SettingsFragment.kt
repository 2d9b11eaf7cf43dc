/*
 * Builds the settings screen from the pref_settings XML and routes taps on its items. The backup
 * item navigates to the backup destination, four keys each open their own dialog fragment, and
 * every other key falls back to the default preference handling.
 */
package com.daltezo.music.fragments.settings

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.daltezo.music.R
import com.daltezo.music.preferences.AlbumCoverStylePreferenceDialog
import com.daltezo.music.preferences.BlacklistPreferenceDialog
import com.daltezo.music.preferences.DurationPreferenceDialog
import com.daltezo.music.preferences.NowPlayingScreenPreferenceDialog

/**
 * The settings screen: its items open the settings dialogs and the backup screen.
 */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_settings, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Backup is a separate screen, not a dialog, so it is handled before the dialog lookup.
        // Returning true marks the click as consumed.
        if (preference.key == "backup") {
            NavHostFragment.findNavController(this).navigate(R.id.backup_fragment)
            return true
        }
        // The else branch returns the superclass result straight out of the method, so no dialog
        // is shown for an unknown key.
        val dialog: DialogFragment = when (preference.key) {
            "now_playing_screen_id" -> NowPlayingScreenPreferenceDialog()
            "album_cover_style" -> AlbumCoverStylePreferenceDialog()
            "audio_fade_duration" -> DurationPreferenceDialog()
            "blacklist" -> BlacklistPreferenceDialog()
            else -> return super.onPreferenceTreeClick(preference)
        }
        // The preference key doubles as the fragment tag, and the dialog goes on the child
        // fragment manager, so it is managed together with this fragment.
        dialog.show(childFragmentManager, preference.key)
        return true
    }
}
