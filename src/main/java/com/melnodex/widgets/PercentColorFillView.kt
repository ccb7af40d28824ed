/*
 * A view that paints one rectangle covering a fraction of its width and height, placed by a
 * gravity. Color, gravity and both ratios are set from XML in init through delegated properties,
 * and the fill color's change callback copies each value into the paint. onDraw turns gravity and
 * ratios into fractional offsets, then scales them by the current size, so the rectangle follows
 * resizes without extra state.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.melnodex.utils.viewProperty
import com.melnodex.utils.CoercedProperty

@SuppressLint("Recycle")
class PercentColorFillView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    companion object {
        @FloatRange(from = 0.0, to = 1.0)
        const val MAX_VALUE = 1F

        @FloatRange(from = 0.0, to = 1.0)
        const val MIN_VALUE = 0F

        @FloatRange(from = 0.0, to = 1.0)
        const val DEFAULT_RATIO = 1f

        const val DEFAULT_COLOR = Color.TRANSPARENT

        const val DEFAULT_GRAVITY = Gravity.START or Gravity.TOP
    }

    private val fillPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * Starts from the paint's default color, which init then replaces, with transparent when the
     * attribute is missing.
     */
    var fillColor by viewProperty(fillPaint.color, onChange = { _: View, color: Int -> fillPaint.color = color })

    var gravity by viewProperty(DEFAULT_GRAVITY)

    /**
     * Wrapped in CoercedProperty with MIN_VALUE and MAX_VALUE as its bounds.
     */
    var verticalRatio by CoercedProperty(
        MIN_VALUE,
        MAX_VALUE,
        viewProperty(DEFAULT_RATIO)
    )

    var horizontalRatio by CoercedProperty(
        MIN_VALUE,
        MAX_VALUE,
        viewProperty(DEFAULT_RATIO)
    )

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentColorFillView)
        try {
            typedArray.apply {
                fillColor = getColor(R.styleable.PercentColorFillView_android_color, DEFAULT_COLOR)
                gravity = getInt(R.styleable.PercentColorFillView_android_gravity, DEFAULT_GRAVITY)
                // Missing ratios default to MAX_VALUE, so the rectangle fills the whole view.
                verticalRatio = getFloat(R.styleable.PercentColorFillView_verticalRatio, MAX_VALUE)
                horizontalRatio = getFloat(R.styleable.PercentColorFillView_horizontalRatio, MAX_VALUE)
            }
        } finally {
            typedArray.recycle()
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Start and end are first resolved to left and right for the layout direction, which is
        // why only LEFT and RIGHT are matched. For example, width 200, ratio 0.5 and centered give
        // offset 0.25, a span from 50 to 150. RIGHT with ratio 0.3 spans 140 to 200. No horizontal
        // bits means left-aligned.
        val horizontalGravity = Gravity.getAbsoluteGravity(this.gravity, layoutDirection)
            .let { gravity ->
                when(gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> (MAX_VALUE / 2) - (horizontalRatio / 2)
                    Gravity.LEFT -> 0F
                    Gravity.RIGHT -> MAX_VALUE - horizontalRatio
                    else -> MIN_VALUE
                }
            }

        // Vertical placement does not depend on layout direction, so it is matched directly; no
        // vertical bits means top-aligned.
        val verticalGravity = when(gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> (MAX_VALUE / 2) - (verticalRatio / 2)
            Gravity.TOP -> 0F
            Gravity.BOTTOM -> MAX_VALUE - verticalRatio
            else -> MIN_VALUE
        }

        // Calculate top and left of rect
        val top = verticalGravity * this.height
        val left = horizontalGravity * this.width

        // Calculate bottom and right of rect
        val bottom = top + (this.verticalRatio * this.height)
        val right = left + (this.horizontalRatio * this.width)

        // Draw rect
        canvas.drawRect(
            left,
            top,
            right,
            bottom,
            fillPaint
        )
    }

    /**
     * Routed through fillColor so the paint is updated as well.
     */
    fun setColor(@ColorInt color: Int) {
        fillColor = color
    }
}
