/*
 * Sizes an image view so that its height follows its measured width at a 16:9 ratio.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

class AspectRatioImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, R.attr.retryViewStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // 16:9 aspect ratio
        val height = (width * 0.5625f).roundToInt()
        // The height spec is ignored, so a width of 320 px gives a height of 180 px.
        setMeasuredDimension(width, height)
    }
}
