// Stand-in for the LikeButton widget library (com.like, not served): a toggle that shows whether
// it is liked and tells its OnLikeListener when a tap likes or unlikes it. It draws a plain check
// box with its text instead of the library's animated icon.
package com.like

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class LikeButton(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {

    private var listener: OnLikeListener? = null

    var isLiked: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }

    init {
        setOnClickListener { if (isChecked) listener?.liked(this) else listener?.unLiked(this) }
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        this.listener = listener
    }
}

interface OnLikeListener {
    fun liked(likeButton: LikeButton)
    fun unLiked(likeButton: LikeButton)
}
