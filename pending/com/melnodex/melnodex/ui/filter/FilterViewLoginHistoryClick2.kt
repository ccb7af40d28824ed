/*
 * Wraps a login-history filter-type callback and passes each value to it unchanged.
 */
package com.melnodex.melnodex.ui.filter

internal class FilterViewLoginHistoryClick2(
    private val click: (FilterTypeLoginHistory) -> Unit
) : Function1<FilterTypeLoginHistory, Unit> {
    override fun invoke(p1: FilterTypeLoginHistory) = click(p1)
}
