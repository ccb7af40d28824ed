/*
 * Fills a lazy list with one item per CurrencyPairShort, and each item is drawn by
 * EasyDealPairListItems.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.foundation.lazy.LazyListScope
import com.melnodex.melnodex.models.CurrencyPairShort

internal class EasyDealPairListContent(
    private val walletItemShorts: List<CurrencyPairShort>?,
    private val fragment: EasyDealFragment,
    private val changeOtherPair: (CurrencyPairShort) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // If walletItemShorts is null, nothing is added and the list stays empty.
        val list = walletItemShorts
        if (list != null) {
            scope.items(list.size) { index ->
                EasyDealPairListItems(fragment, list, changeOtherPair).Content(index)
            }
        }
    }
}
