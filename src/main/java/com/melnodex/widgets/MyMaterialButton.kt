/*
 * A material button in the default button style, with a setter that tints its background one color
 * for every state.
 */
package com.melnodex.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class MyMaterialButton(context: Context, attrs: AttributeSet?) : MaterialButton(
    context,
    attrs,
    com.google.android.material.R.attr.materialButtonStyle
) {
    fun setBackgroundTint(tint: Int) {
        backgroundTintList = ColorStateList.valueOf(tint)
    }
}
