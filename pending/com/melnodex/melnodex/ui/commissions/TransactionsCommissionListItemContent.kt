/*
 * Draws the transactions list row at one position. It takes the fee at that index and shows it
 * vertically centred in a row, so the index must lie within the list.
 */
package com.melnodex.melnodex.ui.commissions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import model.TradeFee

@Composable
internal fun LazyItemScope.TransactionsCommissionListItemContent(
    items: List<TradeFee>,
    index: Int
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        ItemTransactionsCommission(items[index])
    }
}
