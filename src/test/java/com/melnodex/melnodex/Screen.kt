package com.melnodex.melnodex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** What a screen shows a person: the texts of its visible views. */
object Screen {
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
