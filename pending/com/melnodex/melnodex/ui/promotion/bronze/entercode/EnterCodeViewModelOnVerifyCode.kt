/*
 * Guards and starts code verification: an empty code only sets the Invalid state, and otherwise
 * the use case's results are collected into the view model.
 */
package com.melnodex.melnodex.ui.promotion.bronze.entercode

import codeentry.EnterCodeViewModel
import state.BaseViewState
import usecase.VerifyCodeUseCase.VerifyCodeParams

class EnterCodeViewModelOnVerifyCode(
    private val code: String,
    private val viewModel: EnterCodeViewModel,
    private val params: VerifyCodeParams
) {
    suspend operator fun invoke() {
        if (code.isEmpty()) {
            viewModel.setState(BaseViewState.Invalid)
        } else {
            // Only the emptiness of code is tested; params is what the use case receives.
            viewModel.collect(viewModel.verifyCodeUseCase.execute(params), EnterCodeViewModelOnVerifyCodeResult(viewModel))
        }
    }
}
