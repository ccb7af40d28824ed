package com.melnodex.melnodex.ui.myorder

import androidx.compose.runtime.Composer

internal class StatusItemContent(
    val fragment: MyOrdersFragment,
    val title: String,
    val changed: Int
) : (Composer, Int) -> Unit {

    // Runs StatusItem again when its scope is recomposed
    override fun invoke(composer: Composer, flags: Int) {
        // Forces the lowest changed bit on, so 0 becomes 1, and leaves the flags argument unused.
        fragment.StatusItem(title, composer, changed or 1)
    }
}
