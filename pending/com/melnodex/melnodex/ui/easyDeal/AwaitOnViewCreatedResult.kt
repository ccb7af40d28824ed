/*
 * A suspending extension on the fragment that only calls state.H().
 */
package com.melnodex.melnodex.ui.easyDeal

internal suspend fun EasyDealFragment.awaitOnViewCreatedResult() {
    state.H()
}
