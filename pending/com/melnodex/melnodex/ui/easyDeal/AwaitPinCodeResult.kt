/*
 * A suspending extension with the same single state.H() call as awaitOnViewCreatedResult.
 */
package com.melnodex.melnodex.ui.easyDeal

internal suspend fun EasyDealFragment.awaitPinCodeResult() {
    state.H()
}
