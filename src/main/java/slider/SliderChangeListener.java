package slider;

import com.google.android.material.slider.Slider;

/**
 * A change listener of a material Slider.
 */
public interface SliderChangeListener extends Slider.OnChangeListener {
}
