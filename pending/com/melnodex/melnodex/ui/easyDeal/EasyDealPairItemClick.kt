/*
 * Binds one CurrencyPairShort to changeOtherPair, so clicking a row hands that exact pair back
 * without the caller building a lambda.
 */
package com.melnodex.melnodex.ui.easyDeal

import com.melnodex.melnodex.models.CurrencyPairShort

internal class EasyDealPairItemClick(
    private val changeOtherPair: (CurrencyPairShort) -> Unit,
    private val currencyPairShort: CurrencyPairShort
) : () -> Unit {

    override fun invoke() {
        changeOtherPair(currencyPairShort)
    }
}
