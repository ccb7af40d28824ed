/*
 * Forwards the pair id unchanged to the view model's openPairDetail.
 */
package com.melnodex.melnodex.ui.home

class NavigateToPairDetail(
    private val receiver: HomeFragment
) : (Long) -> Unit {
    override fun invoke(pairId: Long): Unit {
        receiver.viewModel.openPairDetail(pairId)
        return Unit
    }
}
