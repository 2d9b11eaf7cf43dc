/*
 * Keeps the duration label of the duration dialog in step with its slider. Each change the user
 * makes is passed, as a whole number, to the dialog's updateDurationText together with the bound
 * TextView.
 */
package app.ui.pager;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.daltezo.music.preferences.DurationPreferenceDialog;

import databinding.DurationDialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DurationSliderListener implements Slider.OnChangeListener {
    public final DurationPreferenceDialog dialog;
    public final DurationDialogBinding binding;

    public DurationSliderListener(DurationPreferenceDialog durationPreferenceDialog, DurationDialogBinding durationDialogBinding) {
        this.dialog = durationPreferenceDialog;
        this.binding = durationDialogBinding;
    }

    @Override // com.google.android.material.slider.BaseOnChangeListener
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(slider, "<anonymous parameter 0>");
        // Values set from code arrive with fromUser false and are ignored, so only the user's own
        // drags rewrite the label.
        if (fromUser) {
            TextView textView = binding.duration;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.duration");
            // The int cast drops the fraction, so a value of 12.9 reaches updateDurationText as
            // 12.
            dialog.updateDurationText((int) value, textView);
        }
    }
}
