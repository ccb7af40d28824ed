/*
 * Requests a new code and passes each emitted result to EnterCodeViewModelSendCodeResult through
 * the view model's collect.
 */
package com.melnodex.melnodex.ui.promotion.bronze.entercode

import codeentry.EnterCodeViewModel

class EnterCodeViewModelSendCode(private val viewModel: EnterCodeViewModel) {
    suspend operator fun invoke() {
        viewModel.collect(viewModel.sendCodeUseCase.execute(), EnterCodeViewModelSendCodeResult(viewModel))
    }
}
