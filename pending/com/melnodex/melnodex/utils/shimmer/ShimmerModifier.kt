/*
 * Overlays a shimmer on a composable's content by acting as both a layout and a draw modifier.
 * During measure it records the placed size in a field and passes it to shimmer.a. During draw it
 * renders the content into an offscreen layer, then calls shimmer.b with that size and the
 * progress. Draw depends on measure having run first to set the size.
 */
package com.melnodex.melnodex.utils.shimmer

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

import fr.d_2

class ShimmerModifier(
    private val shimmer: d_2,
    private val progress: Float,
    private val paint: Paint
) : DrawModifier, LayoutModifier {

    /**
     * Stays 0x0 until measure runs, and draw would use empty bounds before that.
     */
    private var size = Size(0f, 0f)

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // For example, a 200x48 px placeable gives Size(200f, 48f), which becomes both the layer
        // bounds and the size passed to shimmer.
        size = Size(placeable.width.toFloat(), placeable.height.toFloat())
        shimmer.a(size)
        return layout(
            placeable.width,
            placeable.height
        ) {
            placeable.place(0, 0)
        }
    }

    override fun ContentDrawScope.draw() {
        // The field, not the draw scope's own size
        val shimmerSize = this@ShimmerModifier.size
        val canvas =
            drawContext
                .canvas
        val bounds = Rect(
            0f,
            0f,
            shimmerSize.width,
            shimmerSize.height
        )
        try {
            // The content and the shimmer are drawn into this one layer, which is composited with
            // paint's settings when restored.
            canvas.saveLayer(
                bounds,
                paint
            )
            drawContent()
            shimmer.b(canvas, shimmerSize, progress)
        } finally {
            // Runs even if drawing throws, so the layer saved above is always popped.
            canvas.restore()
        }
    }
}
