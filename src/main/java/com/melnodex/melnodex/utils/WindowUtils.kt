package com.melnodex.melnodex.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Window helpers of the app's dialogs and sheets. */
object WindowUtils {

    /** Gives [window] the background colour [color]; 0 leaves it transparent, so only the dialog's view shows. */
    fun setBackgroundColor(@ColorRes color: Int, window: Window) {
        window.setBackgroundDrawable(
            ColorDrawable(if (color == 0) Color.TRANSPARENT else ContextCompat.getColor(window.context, color))
        )
    }
}
