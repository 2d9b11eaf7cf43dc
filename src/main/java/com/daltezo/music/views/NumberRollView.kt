/*
 * Animates a change of number by moving two child TextViews, with ids up and down, one view height
 * in opposite directions over 200 ms while cross-fading them. The number last set is remembered
 * for the next roll.
 */
package com.daltezo.music.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.daltezo.music.R

/**
 * A counter whose digits roll: the new number rolls in on the "up" row while the old one rolls
 * out on the "down" row.
 */
class NumberRollView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var number = 0

    fun setNumber(number: Int) {
        val up = findViewById<TextView>(R.id.up)
        val down = findViewById<TextView>(R.id.down)
        val height = height.toFloat()
        // A larger number comes from below, a smaller one from above.
        val direction = if (number >= this.number) 1 else -1
        down.text = this.number.toString()
        down.translationY = 0f
        down.alpha = 1f
        down.animate().translationY(-direction * height).alpha(0f).setDuration(ROLL_MILLIS).start()
        up.text = number.toString()
        up.translationY = direction * height
        up.alpha = 0f
        up.animate().translationY(0f).alpha(1f).setDuration(ROLL_MILLIS).start()
        this.number = number
    }

    private companion object {
        const val ROLL_MILLIS = 200L
    }
}
