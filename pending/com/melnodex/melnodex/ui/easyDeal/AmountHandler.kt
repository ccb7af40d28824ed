/*
 * Callback for a new amount: passes the value and current buy flag to updateAmountFromRate, then
 * copies the state's other-pair and rial amounts into the fragment's mirror states.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.State
import easydeal.EasyDealState
import java.math.BigDecimal

class AmountHandler(
    private val fragment: EasyDealFragment,
    private val easyDealState: State<EasyDealState>
) : Function1<BigDecimal, Unit> {

    override fun invoke(
        value: BigDecimal
    ) {
        fragment.viewModel.updateAmountFromRate(
            value,
            easyDealState.value.isBuy
        )
        fragment.stateOtherPair.value = easyDealState.value.otherPairAmount
        fragment.stateRialPair.value = easyDealState.value.rialPairAmount
    }
}
