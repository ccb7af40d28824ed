/*
 * Draws one pair row through fragment.PairItem.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composable
import com.melnodex.melnodex.models.CurrencyPairShort

internal class EasyDealPairListItems(
    private val fragment: EasyDealFragment,
    private val walletItemShorts: List<CurrencyPairShort>,
    private val changeOtherPair: (CurrencyPairShort) -> Unit
) {

    @Composable
    fun Content(index: Int) {
        // index must be below the list size. EasyDealPairListContent ensures this by creating
        // exactly size items.
        fragment.PairItem(walletItemShorts[index], changeOtherPair)
    }
}
