/*
 * Draws the view's image clipped to a regular hexagon centred in the view, with a radius of half
 * the shorter side. The clip path is rebuilt on every draw, so it follows size changes. It is
 * drawn before the parent draws the image.
 */
package com.renlenix.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.cos
import kotlin.math.sin

class HexagonImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): AppCompatImageView(context, attrs, defStyle) {

    /**
     * Kept as a field and reset on each draw, so no new path is allocated per frame.
     */
    private val hexagonPath = Path()

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height
        val centerX = width / 2
        val centerY = height / 2
        // Uses integer division; for example, a 200x150 view gives a radius of 75.
        val size = width.coerceAtMost(height) / 2

        // Create a hexagonal path
        hexagonPath.reset()
        for (i in 0..5) {
            // Vertices 60 degrees apart, offset by half a step
            val angle = ((i + 0.5) * (Math.PI / 3)).toFloat().toDouble()
            val x = (centerX + cos(angle) * size).toFloat()
            val y = (centerY + size * sin(angle)).toFloat()
            if (i == 0) hexagonPath.moveTo(x, y)
            else hexagonPath.lineTo(x, y)
        }
        hexagonPath.close()

        // Clip the view to the hexagonal shape
        canvas.clipPath(hexagonPath)
        super.onDraw(canvas)
    }
}
