package com.melnodex.melnodex.ui.filterings

import android.view.View

/**
 * Example: a chip with view id 1005 gives pair id 5.
 */
internal object SelectedPairsId : (View) -> Int {
    // Chip view ids are the pair ids offset by 1000
    override fun invoke(view: View): Int = view.id - 1000
}
