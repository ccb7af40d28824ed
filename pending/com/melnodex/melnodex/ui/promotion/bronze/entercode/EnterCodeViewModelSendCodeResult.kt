/*
 * Handles send-code results: a Success stores the returned token and starts the countdown, while
 * Loading and Failure change nothing.
 */
package com.melnodex.melnodex.ui.promotion.bronze.entercode

import codeentry.EnterCodeViewModel
import com.melnodex.melnodex.models.VerificationStatus
import result.GetResult

class EnterCodeViewModelSendCodeResult(private val viewModel: EnterCodeViewModel) :
    (GetResult<VerificationStatus>) -> Unit {
    override fun invoke(result: GetResult<VerificationStatus>) {
        when (result) {
            is GetResult.Success -> {
                result.data?.token?.let { viewModel.setToken(it) }
                // The token and the countdown are applied separately, so a null token does not
                // stop the countdown, and a null seconds does not stop the token.
                result.data?.seconds?.let { viewModel.startCountdown(it.toInt()) }
            }
            else -> {}
        }
    }
}
