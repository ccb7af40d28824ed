/*
 * Wraps a callback as a function object that forwards each call unchanged.
 */
package com.melnodex.widgets.designsystem.compose

internal class SearchInputClearIcon(
    private val onDeleteSearchQueryClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDeleteSearchQueryClicked()
    }
}
