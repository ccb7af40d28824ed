/*
 * Maps each verification result to a view state: Success becomes Data and Loading becomes Loading.
 */
package com.melnodex.melnodex.ui.promotion.bronze.entercode

import codeentry.EnterCodeViewModel
import codeentry.VerificationResult
import result.GetResult
import state.BaseViewState

class EnterCodeViewModelOnVerifyCodeResult(private val viewModel: EnterCodeViewModel) :
    (GetResult<VerificationResult>) -> Unit {
    override fun invoke(result: GetResult<VerificationResult>) {
        // The Success payload is not read, so the Data state always holds
        // VerificationResult(true).
        when (result) {
            is GetResult.Success -> viewModel.setState(BaseViewState.Data(VerificationResult(true)))
            is GetResult.Failure -> {
                val error = result.error
                // A Failure whose error is null leaves the current state unchanged.
                if (error != null) viewModel.setState(BaseViewState.Error(error))
            }
            is GetResult.Loading -> viewModel.setState(BaseViewState.Loading)
        }
    }
}
