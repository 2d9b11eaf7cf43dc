/*
 * Draws a filled circle with a border inside a FrameLayout and, while activated, a check mark
 * centred on it. Fill and border colours live in two paints, and the border width is read once in
 * init. setBackgroundColor and setBorderColor change those paints and redraw. onMeasure makes the
 * view square when only the width is exact. The check's tint is chosen from the fill colour at
 * draw time, and its filters are built on the first activated draw.
 */
package com.daltezo.appthemehelper.common.prefs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import com.daltezo.music.R

class BorderCircleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    /**
     * Loaded once per view; onDraw dereferences it only while the view is activated.
     */
    val checkDrawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ate_check)
    var checkPaint: Paint? = null
    val fillPaint = Paint()
    val borderPaint: Paint
    val borderWidth: Int
    var lightColorFilter: PorterDuffColorFilter? = null
    var darkColorFilter: PorterDuffColorFilter? = null

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = Math.min(canvas.width, canvas.height)
        // Worked example: size 100 and borderWidth 4 give radius (100 - 8) / 2 = 46 and center 50.
        // The border circle is then drawn at radius 46 and the fill at 42, so the ring is
        // borderWidth wide.
        val radius = (size - borderWidth * 2) / 2
        val center = radius + borderWidth
        canvas.drawCircle(
                center.toFloat(),
                center.toFloat(),
                (radius + borderWidth).toFloat() - 4.0f,
                borderPaint
        )
        canvas.drawCircle(
                center.toFloat(),
                center.toFloat(),
                radius.toFloat() - 4.0f,
                fillPaint
        )
        if (isActivated) {
            // Centres the drawable in the size square: with size 100 and intrinsic width 24, the
            // inset is 50 - 12 = 38 and the bounds run from 38 to 62.
            val checkInset = size / 2 - checkDrawable!!.intrinsicWidth / 2
            if (checkPaint == null) {
                checkPaint = Paint()
                checkPaint!!.isAntiAlias = true
            }
            // Both filters are created together, so after the first activated draw neither is
            // rebuilt.
            if (lightColorFilter == null || darkColorFilter == null) {
                darkColorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                lightColorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
            // A dark check on a white fill, a light one otherwise.
            val colorFilter = if (fillPaint.color == Color.WHITE) darkColorFilter else lightColorFilter
            checkPaint!!.colorFilter = colorFilter
            checkDrawable.colorFilter = colorFilter
            checkDrawable.setBounds(
                    checkInset,
                    checkInset,
                    checkInset + checkDrawable.intrinsicWidth,
                    checkInset + checkDrawable.intrinsicHeight
            )
            checkDrawable.draw(canvas)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // Worked example: an exact width of 200 with an AT_MOST height of 150 measures 200 x 150,
        // and with an UNSPECIFIED height it measures 200 x 200.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            val height: Int
            height = if (heightMode == MeasureSpec.AT_MOST) {
                Math.min(width, View.MeasureSpec.getSize(heightMeasureSpec))
            } else {
                width
            }
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        fillPaint.color = color
        requestLayout()
        invalidate()
    }

    fun setBorderColor(@ColorInt color: Int) {
        borderPaint.color = color
        requestLayout()
        invalidate()
    }

    init {
        fillPaint.isAntiAlias = true
        // getDimension returns pixels as a float, and the fraction is truncated here.
        borderWidth = resources.getDimension(R.dimen.ate_circleview_border).toInt()
        borderPaint = Paint()
        borderPaint.isAntiAlias = true
        borderPaint.color = Color.BLACK
        // A FrameLayout skips onDraw by default, so without this call the circle would never be
        // painted.
        setWillNotDraw(false)
    }
}
