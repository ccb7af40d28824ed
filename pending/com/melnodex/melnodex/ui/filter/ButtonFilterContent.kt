/*
 * Content lambda that calls the dialog's ButtonFilter again with the captured action and state. It
 * passes the captured flags with the lowest bit set and ignores its own integer argument.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.Composer
import filter.FilterAction
import filter.FilterState

internal class ButtonFilterContent(
    private val dialog: FilterDialog,
    private val action: FilterAction,
    private val state: FilterState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialog.ButtonFilter(action, state, p1, changed or 0b0001)
    }
}
