/*
 * Fills the horizontal lazy row: one item per currency pair, then a buy or sell label chosen by
 * isBuy, then one shared trailing item.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.melnodex.melnodex.models.CurrencyPairOnly

internal class CurrencyListContent(
    private val currencies: List<CurrencyPairOnly>?,
    private val isBuy: Int?,
    private val fragment: MyOrdersFragment
) : (LazyListScope) -> Unit {
    override fun invoke(rowScope: LazyListScope) {
        // A null list counts as zero, so no currency items are emitted but the label and trailing
        // items still are.
        rowScope.items(
            if (currencies != null) currencies.size else 0,
            itemContent = composableLambdaInstance(-1383932850, true, CurrencyItemContent(fragment, currencies))
        )
        // isBuy 1 adds the buy label and 0 the sell label; null or any other value, such as 2,
        // adds neither.
        if (isBuy != null && isBuy == 1) {
            rowScope.item(
                content = composableLambdaInstance(-86364292, true, BuyItemContent(fragment))
            )
        } else if (isBuy != null && isBuy == 0) {
            rowScope.item(
                content = composableLambdaInstance(-144234509, true, SellItemContent(fragment))
            )
        }

        // Appended after every other item, whatever the list or isBuy holds.
        rowScope.item(
            content = ComposableSingletonsMyOrdersFragment.lambda
        )
    }
}
