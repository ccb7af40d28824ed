/*
 * Forwards the item id unchanged to the view model's openHomeIconItems.
 */
package com.melnodex.melnodex.ui.home

class NavigateToHomeIconItems(
    private val receiver: HomeFragment
) : (Long) -> Unit {
    override fun invoke(itemId: Long): Unit {
        receiver.viewModel.openHomeIconItems(itemId)
        return Unit
    }
}
