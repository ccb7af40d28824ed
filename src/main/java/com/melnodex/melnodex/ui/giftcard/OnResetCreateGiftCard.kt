/*
 * Asks the view model to reset its create gift card state, and does nothing else.
 */
package com.melnodex.melnodex.ui.giftcard


internal class OnResetCreateGiftCard(
    private val fragment: GiftCardPagerFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel.resetCreateGiftCardState()
    }
}
