/*
 * Models one particle for a canvas effect. reset picks its size, speed, direction, opacity and
 * start position from the randomizer within ParticleConfig limits, and draw paints it as a scaled
 * copy of the config bitmap or, without one, a white circle. The constructor runs reset(null)
 * once, and reset can be called again to reuse the object. No method here advances x or y by the
 * velocities.
 */
package app.effects

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.internal.ads.Randomizer
import kotlin.math.cos
import kotlin.math.sin

class Particle(val randomizer: Randomizer, val config: ParticleConfig) {
    var bitmap: Bitmap? = null

    /**
     * Drawing position: the circle's centre, or the bitmap's top-left corner.
     */
    var x = 0.0
    var y = 0.0
    var velocityX = 0.0
    var velocityY = 0.0
                  
    var alpha = 255

    var radius = 0

    /**
     * Set true by every reset; isVisible reads it.
     */
    var active = true

    private var paint: Paint? = null

    /**
     * Creates the shared Paint on first use and reuses it afterwards, so the alpha set in reset
     * applies to both drawing paths.
     */
    fun getPaint(): Paint {
        if (paint == null) {
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint!!.color = Color.WHITE
            paint!!.style = Paint.Style.FILL
        }

        return paint!!
    }
    
    init {
        reset(null)
    }

    var pending = false

    fun draw(canvas: Canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap!!, x.toFloat(), y.toFloat(), getPaint())
        } else {
            canvas.drawCircle(x.toFloat(), y.toFloat(), radius.toFloat(), getPaint())
        } 
    }

    fun isVisible(): Boolean {
        // An inactive particle still counts as visible while y lies strictly between 0 and
        // parentHeight.
        return active || (y > 0 && y < config.parentHeight)
    }
          
    fun reset(position: Double?) {
        active = true

        // radius is also the side length of the square bitmap made below.
        radius = randomizer.nextInt(config.minSize, config.maxSize, true)

        if (config.bitmap != null) {
            // A fresh scaled copy is made on every reset; without a config bitmap, any earlier
            // bitmap stays in place.
            bitmap = Bitmap.createScaledBitmap(config.bitmap, radius, radius, false)
        }

        // Speed scales linearly with size: minSize 10, maxSize 30, minSpeed 2, maxSpeed 6 and
        // radius 20 give 2 + 10/20 × 4 = 4.
        val particleSpeed =
            config.minSpeed + (radius - config.minSize) / (config.maxSize.toFloat() - config.minSize) * (config.maxSpeed.toFloat() - config.minSpeed)
        val randomAngle = randomizer.nextDouble(config.maxAngle)
        val sign = if (randomizer.random.nextBoolean()) 1 else -1
        // A random sign mirrors the angle, so the heading may lean either way from vertical, up to
        // maxAngle degrees.
        val angle = Math.toRadians(randomAngle * sign)

        velocityX = particleSpeed * sin(angle)
        // sin feeds x and cos feeds y, so angle 0 moves straight along +y; with 30° and speed 4,
        // velocityX is 2 and velocityY about 3.46.
        velocityY = particleSpeed * cos(angle)

        alpha = randomizer.nextInt(
            config.minAlpha,
            config.maxAlpha,
            false
        )
        getPaint().alpha = alpha

        x = randomizer.nextDouble(config.parentWidth)

        // A given position is used as y unchanged, bypassing the alreadyFalling choice.
        if (position != null) {
            y = position
        } else {
            val randomY = randomizer.nextDouble(config.parentHeight)

            // Without alreadyFalling, y shifts up by parentHeight plus radius; randomY 300,
            // parentHeight 800, radius 20 gives -520.
            y = if (config.alreadyFalling)
                randomY
            else 
                randomY - config.parentHeight - radius
        }
    }
    
    /**
     * Limits that reset reads on each call.
     */
    class ParticleConfig(
        val parentWidth: Int,
        val parentHeight: Int,
        val bitmap: Bitmap?,
        val minAlpha: Int,
        val maxAlpha: Int,
        val maxAngle: Int,
        val minSize: Int,
        val maxSize: Int,
        val minSpeed: Int,
        val maxSpeed: Int,
        val wrap: Boolean,
        val alreadyFalling: Boolean
    )
}
