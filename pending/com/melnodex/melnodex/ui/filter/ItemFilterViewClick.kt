/*
 * Click callback with no arguments that passes its captured login-history filter type to the
 * wrapped handler.
 */
package com.melnodex.melnodex.ui.filter

internal class ItemFilterViewClick(
    private val click: (FilterTypeLoginHistory) -> Unit,
    private val filterType: FilterTypeLoginHistory
) : Function0<Unit> {
    override fun invoke() = click(filterType)
}
