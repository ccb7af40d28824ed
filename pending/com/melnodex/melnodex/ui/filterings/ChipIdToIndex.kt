package com.melnodex.melnodex.ui.filterings

import android.view.View

object ChipIdToIndex : (View) -> Int {
    // Chip view ids are the currency id offset by 1000
    override fun invoke(view: View): Int {
        // For example, view id 1005 maps to 5.
        return view.id - 1_000
    }
}
