/*
 * Asks the fragment's view model to reset its receive-card state.
 */
package com.melnodex.melnodex.ui.giftcard

class ResetReceiveCardState(private val fragment: GiftCardPagerFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.resetReceiveCardState()
    }
}
