/*
 * Handles picking a currency pair. It selects the pair in the view model and requests buy and sell
 * market prices for the pair's base market, using the amount currently in stateOtherPair. It
 * fetches the base balance when isBuy is false and the quote balance when it is true. It then
 * copies the deal state's amounts into the fragment's fields and launches
 * awaitOnViewCreatedResult.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.State
import com.melnodex.melnodex.models.CurrencyPairShort
import easydeal.EasyDealState
import kotlinx.coroutines.launch

internal class EasyDealFragmentOnViewCreated111311(val fragment: EasyDealFragment, val easyDealStateDelegate: State<EasyDealState>) : (
    CurrencyPairShort
) -> Unit {
  override fun invoke(currencyPairShort: CurrencyPairShort) {
    fragment.viewModel.selectPair(currencyPairShort)
    fragment.viewModel.fetchMarketBuyPrice(currencyPairShort.base.marketId!!, true, fragment.parseAmount(fragment.stateOtherPair.value))
    fragment.viewModel.fetchMarketSellPrice(currencyPairShort.base.marketId!!, fragment.parseAmount(fragment.stateOtherPair.value))
    if (!easyDealStateDelegate.value.isBuy) fragment.viewModel.fetchAvailableBalance(currencyPairShort.base.id) else fragment.viewModel.fetchAvailableBalance(currencyPairShort.quote.id)
    fragment.stateOtherPair.value = easyDealStateDelegate.value.otherAmount
    fragment.stateRialPair.value = easyDealStateDelegate.value.rialAmount
    fragment.scope.launch {
      fragment.awaitOnViewCreatedResult()
    }
  }
}
