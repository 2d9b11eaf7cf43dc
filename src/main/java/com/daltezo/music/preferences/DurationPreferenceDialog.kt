/*
 * Loads the saved fade duration, clamps it to the slider's range, snaps it to a step and shows it
 * as millisecond text. DurationSliderListener gets this dialog and the binding. OK stores the
 * slider's current value, and Cancel stores nothing.
 */
package com.daltezo.music.preferences

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.stats.AppSettings
import app.ui.pager.DurationSliderListener
import com.daltezo.music.R
import databinding.DurationDialogBinding
import result.ContinuationHelper

/**
 * Picks the audio fade duration in ms with a slider; OK saves it as "audio_fade_duration".
 */
class DurationPreferenceDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DurationDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val slider = binding.slider
        val stepSize = slider.stepSize.toInt()
        // The slider only takes whole steps inside its range.
        val saved = AppSettings.sharedPreferences.getInt(KEY, 0)
            .coerceIn(slider.valueFrom.toInt(), slider.valueTo.toInt())
        // Rounds down to the nearest step counted from valueFrom. With valueFrom 0 and step 100, a
        // saved 250 becomes 200; with valueFrom 50 it stays 250.
        val value = saved - (saved - slider.valueFrom.toInt()) % stepSize
        slider.value = value.toFloat()
        updateDurationText(value, binding.duration)
        // Added after the first value is set, so that initial assignment never reaches the
        // listener.
        slider.addOnChangeListener(DurationSliderListener(this, binding))
        return ContinuationHelper.createDialogBuilder(this, R.string.audio_fade_duration)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                AppSettings.sharedPreferences.edit().putInt(KEY, slider.value.toInt()).apply()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun updateDurationText(value: Int, textView: TextView) {
        textView.text = getString(R.string.duration_ms, value)
    }

    private companion object {
        const val KEY = "audio_fade_duration"
    }
}
