/*
 * Serves as one callback object for two fragments. As an activity-result callback, it writes the
 * synced lyrics to a LyricsFragment's file. As an observer, it lifts a SearchFragment's keyboard
 * popup by the keyboard inset. Each method casts the held fragment to the type it expects, so each
 * role must be registered only for that fragment.
 */
package app.ui.callbacks

import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import com.daltezo.music.fragments.lyrics.LyricsFragment
import com.daltezo.music.fragments.search.SearchFragment
import java.io.FileOutputStream

class FragmentCallback(val fragment: AbsMainActivityFragment) :
    ActivityResultCallback<Any?>, Observer<Any?> {
    override fun onActivityResult(result: Any?) {
        with(fragment as LyricsFragment) {
            val result = result as ActivityResult
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                // Writing happens only on RESULT_OK; a null stream skips it, and use closes the
                // stream afterwards.
                requireContext().contentResolver.openOutputStream(syncedFileUri)?.use {
                    // Drop the old content before writing the synced lyrics
                    (it as FileOutputStream).channel.truncate(0)
                    it.write(syncedText.toByteArray())
                    it.flush()
                }
            }
        }
    }

    override fun onChanged(value: Any?) {
        with(fragment as SearchFragment) {
            val keyboardInset = value as Int
            binding.keyboardPopup.layoutParams = binding.keyboardPopup.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                bottomMargin = keyboardInset
            }
        }
    }
}
