/*
 * Forwards a pair id unchanged to the view model's getAvailableCurrency.
 */
package com.melnodex.melnodex.ui.giftcard


internal class OnAvailableCurrencyRequested(
    private val fragment: GiftCardPagerFragment,
) : Function1<Long, Unit> {

    override fun invoke(pairId: Long) {
        fragment.viewModel.getAvailableCurrency(pairId)
    }
}
