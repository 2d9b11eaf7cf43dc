/*
 * Inflates the fade duration dialog's layout without a parent and resolves its slider and duration
 * text once, so callers read the fields instead of searching the view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltezo.music.R;
import com.google.android.material.slider.Slider;

/**
 * Views of the fade duration dialog (layout dialog_duration).
 */
public final class DurationDialogBinding {
    public final View root;
    public final Slider slider;
    public final TextView duration;

    private DurationDialogBinding(View root) {
        this.root = root;
        this.slider = root.findViewById(R.id.slider);
        this.duration = root.findViewById(R.id.duration);
    }

    public View getRoot() {
        return root;
    }

    public static DurationDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout parameters are not applied, so the dialog that
        // hosts the view decides its size.
        return new DurationDialogBinding(inflater.inflate(R.layout.dialog_duration, null, false));
    }
}
