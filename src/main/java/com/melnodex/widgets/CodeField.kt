package com.melnodex.widgets

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field of a one-time code: [itemCount] digits, each [itemWidth] wide with [itemSpacing]
 * between them (the letters are spread over the width they take).
 */
class CodeField(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    val itemCount = 6
    val itemSpacing = 0

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
    }

    /** Spreads the digits so that each takes [width] pixels. */
    fun setItemWidth(width: Int) {
        if (textSize > 0) letterSpacing = (width - textSize) / textSize
    }
}
