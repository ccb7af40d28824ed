/*
 * Runs after a successful biometric authentication: it hides the bottom sheet and submits an
 * order. The order is built from the EasyDealState given at construction. That snapshot is not
 * re-read from the view model.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.biometric.BiometricPrompt
import androidx.compose.material.ExperimentalMaterialApi
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import kotlinx.coroutines.launch
import uistate.EasyDealState

internal class SubmissionAuthenticationCallback(
    private val fragment: EasyDealFragment,
    private val state: EasyDealState
) : (
    (BiometricPrompt.AuthenticationResult) -> Unit
) {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke(
        it: BiometricPrompt.AuthenticationResult
    ) {
        // hide is launched, not awaited, so the order is submitted while the sheet is still
        // closing.
        fragment.scope.launch { fragment.state.hide() }
        // A pair without rialRelatedPair is sent as -1L. The amount comes from parsing the
        // otherPairAmount text.
        fragment.viewModel.submitOrder(
            state.selectedPair?.base?.rialRelatedPair ?: -1L,
            fragment.parseAmount(state.otherPairAmount),
            state.isBuyMode,
            if (UiUtils.isGoogleServicesAvailable(fragment.requireContext())) {
                // The string passed depends on whether Google services are available on the
                // device.
                fragment.requireContext().getString(
                    R.string.kotlin
                )
            } else {
                fragment.requireContext().getString(
                    R.string.kotlin_google
                )
            },
            fragment.requireContext()
        )
    }
}
