/*
 * Collects pair updates for the withdrawal screen and posts each update's buy price to
 * _itemPriceData, or null when the resource carries no data.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import com.melnodex.melnodex.models.CurrencyPair
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class ItemPriceCollector(
    private val viewModel: WithdrawalDetailsViewModel
) : FlowCollector<Resource<CurrencyPair>> {
    override suspend fun emit(value: Resource<CurrencyPair>) {
        value.data.also { pair ->
            viewModel._itemPriceData.postValue(pair?.buy)
        }
    }

}
