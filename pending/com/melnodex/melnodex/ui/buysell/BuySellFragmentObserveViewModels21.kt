/*
 * Applies the ShowAllOrdersState whose enum name exactly matches the string; a string matching no
 * name is ignored.
 */
package com.melnodex.melnodex.ui.buysell

class BuySellFragmentObserveViewModels21(private val fragment: BuySellFragment) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val state = ShowAllOrdersState.values().firstOrNull { it.name == p1 }
        if (state != null) {
            fragment.setShowAllOrdersState(state)
        }
    }
}
