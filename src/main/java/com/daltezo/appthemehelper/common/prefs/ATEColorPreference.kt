/*
 * Shows a preference row with a colour widget layout and never persists it. On each bind it keeps
 * the row's item view and hides the BorderCircleView found under the circle id inside that row.
 */
package com.daltezo.appthemehelper.common.prefs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import com.daltezo.music.R
import androidx.preference.PreferenceViewHolder

class ATEColorPreference(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    var colorView: View? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    init {
        widgetLayoutResource = R.layout.ate_preference_color
        // No value is read from or written to shared preferences for this key.
        isPersistent = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Holds the whole row, not only the circle, and is replaced on every bind because the
        // holder's view can be recycled between rows.
        colorView = holder.itemView
        colorView?.let {
            (it.findViewById<View>(R.id.circle) as BorderCircleView).visibility = View.GONE
        }
    }

}
