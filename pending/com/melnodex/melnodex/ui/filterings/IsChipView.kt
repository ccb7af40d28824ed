/*
 * Predicate that is true only when the given view is a Chip.
 */
package com.melnodex.melnodex.ui.filterings

import android.view.View
import com.google.android.material.chip.Chip

object IsChipView : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is Chip
    }

}
