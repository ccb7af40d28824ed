/*
 * Composable body of the bottom sheet, called with a column scope, a composer and change flags.
 * Unless the composer can skip, it renders the fragment's sheet from the current deal state and
 * wires up its callbacks. The sell callback launches confirmSubmission and then, without waiting
 * for it, goes to the PIN screen, the fingerprint dialog or a direct order submission. The rial
 * and found amount callbacks both only hide the sheet.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.isMainApplication
import com.melnodex.melnodex.ui.utils.navigateSafely
import easydeal.EasyDealDirections
import easydeal.EasyDealState
import kotlinx.coroutines.launch

class EasyDealSheetContent(
    private val fragment: EasyDealFragment,
    private val easyDealState: State<EasyDealState>,
    private val view: ComposeView
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        fragment.ShowButtonSheet(
            dealState = easyDealState.value,
            onOtherPairCurrencyChanged = fragment.onOtherPairCurrencyChanged,
            onOrdersClick = fragment.onOrdersClick,
            onSell = {
                fragment.scope.launch {
                    fragment.confirmSubmission()
                }
                if (fragment.viewModel.isPinRequired()) {
                    fragment.viewModel.isFingerprintRequired()
                        .let {
                            fragment.findNavController().navigateSafely(
                                EasyDealDirections.ToPinCode(it, false),
                                R.id.easyDealFragment
                            )
                        }
                } else if (fragment.viewModel.isFingerprintRequired()) {
                    // Fingerprint alone opens the authentication dialog with the current deal
                    // state.
                    fragment.showSubmissionAuthenticationDialog(easyDealState.value)
                } else {
                    // Submits without extra authentication. pairId falls back to -1 when the pair
                    // or its base is null, and deviceType picks one of two strings by whether the
                    // context is the main application.
                    fragment.viewModel.submitOrder(
                        pairId = easyDealState.value.currencyPair?.base?.rialRelatedPair
                            ?: -1,
                        amount = fragment.parseAmount(easyDealState.value.otherPairAmount),
                        isBuy = easyDealState.value.isBuy,
                        deviceType = if (view.context.isMainApplication()) fragment.requireContext()
                            .getString(
                                R.string.kotlin
                            ) else fragment.requireContext().getString(R.string.kotlin_google),
                        context = fragment.requireContext()
                    )
                }
            },
            setRialAmountCallback = {
                fragment.scope.launch {
                    fragment.state.hide()
                }
            }, setFoundAmountCallback = {
                fragment.scope.launch {
                    fragment.state.hide()
                }
            },
            stateHolder = composer,
            changed = 2097160
        )
    }
}
