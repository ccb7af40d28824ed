/*
 * Starts the get-code request for the entered phone number: an empty number sets Invalid without
 * calling the use case, and otherwise results are collected into
 * EnterPhoneViewModelOnGetCodeResult.
 */
package com.melnodex.melnodex.ui.promotion.bronze.enterphone

import phoneentry.EnterPhoneViewModel
import state.BaseViewState
import usecase.GetCodeUseCase.GetCodeParams

class EnterPhoneViewModelOnGetCode(
    private val number: String,
    private val viewModel: EnterPhoneViewModel,
    private val params: GetCodeParams
) {
    suspend operator fun invoke() {
        if (number.isEmpty()) {
            viewModel.setState(BaseViewState.Invalid)
        } else {
            viewModel.collect(viewModel.getCodeUseCase.execute(params), EnterPhoneViewModelOnGetCodeResult(viewModel))
        }
    }
}
