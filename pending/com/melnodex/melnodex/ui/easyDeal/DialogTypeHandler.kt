/*
 * Decides whether a requested dialog may open. For CONFIRM it first rejects a zero other-pair
 * amount, then an insufficient balance, and each rejection shows a message and returns. Any other
 * dialog type, or a CONFIRM that passes both checks, is recorded in the view model and the bottom
 * sheet is expanded.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.State
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showMessage
import easydeal.EasyDealState
import java.math.BigDecimal
import kotlinx.coroutines.launch

class DialogTypeHandler(
    private val fragment: EasyDealFragment,
    private val easyDealState: State<EasyDealState>
) : Function1<DialogType, Unit> {

    override fun invoke(
        dialogType: DialogType
    ) {
        if (dialogType == DialogType.CONFIRM) {
            if (fragment.parseAmount(fragment.stateOtherPair.value) == BigDecimal.ZERO) {
                val message: String = fragment.requireContext().getString(R.string.message_cannot_be_zero)
                showMessage(
                    fragment.requireContext(),
                    message,
                    fragment.X0(),
                    true
                )
                return
            }
        }

        if (dialogType == DialogType.CONFIRM) {
            // A sell is checked against the other pair amount, a buy against the rial amount
            val state = easyDealState.value.let {
                // Starts true and is cleared by any failing check. A zero balance fails on either
                // side, and a buy of 500 rial against a balance of 400 also fails.
                var enough = true
                if (!it.isBuy && fragment.parseAmount(fragment.stateOtherPair.value) > it.balance) {
                    enough = false
                } else if (it.balance == BigDecimal.ZERO) {
                    enough = false
                } else if (it.isBuy && fragment.parseAmount(fragment.stateRialPair.value) > it.balance) {
                    enough = false
                }

                enough
            }

            if (!state) {
                val message: String = fragment.requireContext().getString(R.string.foundIsNotEnough)
                showMessage(
                    fragment.requireContext(),
                    message,
                    fragment.X0(),
                    true
                )
                return
            }
        }

        fragment.viewModel.showDialog(dialogType)
        // animateTo suspends, so the sheet is expanded in the fragment's scope after showDialog
        // has recorded the type.
        fragment.scope.launch {
            fragment.state.animateTo(ModalBottomSheetValue.Expanded)
        }

    }
}
