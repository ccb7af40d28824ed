/*
 * A clickable title that puts ▲ or ▼ before its text while it is activated. The plain text lives
 * in baseText: setText stores it and redraws, and getText returns it without the arrow. Both
 * setActivated and changes to isAscending call updateText to rebuild what is shown.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import com.melnodex.utils.ObservableDelegate as ObservableValue
import com.melnodex.widgets.R.attr as AttrRes
import com.melnodex.utils.spToPx

@SuppressLint("Recycle")
class SortableTitleTextView(context: Context, set: AttributeSet?) :
    MaterialTextView(context, set, AttrRes.sortableTitleStyle) {
    private lateinit var baseText: CharSequence

    init {
        setTextSize(12f)
        setClickable(true)
        setFocusable(true)

        context.obtainStyledAttributes(
            intArrayOf(AttrRes.selectableItemBackground)
        ).run {
            try {
                background = getDrawable(0)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Starts true, and the delegate is given updateText as its callback.
     */
    var isAscending: Boolean? by ObservableValue<Boolean?>(true) { updateText() }

    @SuppressLint("SetTextI18n")
    fun updateText() {
        // Example: with baseText "Name", activated and isAscending true, the view shows "▲Name".
        // False or null shows "▼Name", and not activated shows "Name".
        if (isActivated) {
            val symbol = if (isAscending == true) ASC_SYMBOL else DES_SYMBOL
            // Calling super.setText skips the override, so baseText keeps the text without the
            // arrow.
            super.setText(symbol + baseText, TextView.BufferType.NORMAL)
        } else {
            super.setText(baseText, TextView.BufferType.NORMAL)
        }
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        updateText()
    }

    override fun setText(text: CharSequence, type: BufferType?) {
        baseText = text
        updateText()
    }

    override fun getText(): CharSequence = baseText

    companion object {
        private const val ASC_SYMBOL = "▲"
        private const val DES_SYMBOL = "▼"
    }
}
