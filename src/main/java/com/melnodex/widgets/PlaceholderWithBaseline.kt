/*
 * A ConstraintLayout placeholder that reports its content view's baseline, so baseline constraints
 * align to it.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Placeholder

class PlaceholderWithBaseline(
    context: Context,
    attrs: AttributeSet?
) : Placeholder(context, attrs, 0) {
    override fun getBaseline(): Int = content.baseline
}
