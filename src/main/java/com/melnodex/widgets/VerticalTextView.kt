/*
 * A TextView that draws its text turned a quarter turn, reading top-down by default or bottom-up
 * when its gravity asks for the bottom. onMeasure swaps the size specs and the results so that
 * layout sees the rotated bounds. onDraw rotates the canvas to match, then draws the text layout
 * itself.
 */
package com.melnodex.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView(context: Context, set: AttributeSet?) : AppCompatTextView(context, set) {
    var topDown = false

    init {
        val gravity = getGravity()

        // Bottom gravity means the text reads bottom-up
        if (Gravity.isVertical(gravity) && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            // Example: BOTTOM|CENTER_HORIZONTAL becomes TOP|CENTER_HORIZONTAL. Any gravity without
            // BOTTOM is replaced by full centering.
            setGravity(gravity and Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.TOP)
            topDown = false
        } else {
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            topDown = true
        }
    }

    public override fun onDraw(canvas: Canvas) {
        val textPaint: TextPaint = getPaint()
        textPaint.color = getCurrentTextColor()
        textPaint.drawableState = getDrawableState()

        canvas.save()

        if (topDown) {
            // Shifting by the width before a 90° clockwise turn keeps the text inside the view.
            // The other branch shifts by the height before turning back 90°.
            canvas.translate(getWidth().toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, getHeight().toFloat())
            canvas.rotate(-90f)
        }

        canvas.translate(
            getCompoundPaddingLeft().toFloat(),
            getExtendedPaddingTop().toFloat()
        )

        // The layout is drawn directly without super.onDraw, which is why the paint color and
        // drawable state are set by hand above.
        layout.draw(canvas)
        canvas.restore()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The text is drawn rotated, so width and height are swapped
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)

        // Example: if the text measures 200 by 40, the view reports 40 by 200.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth())
    }
}
