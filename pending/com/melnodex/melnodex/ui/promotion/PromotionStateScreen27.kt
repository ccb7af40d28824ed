/*
 * Turns phone editing off through the phone-verification view model, hides the loading dialog, and
 * then resumes observing the current step.
 */
package com.melnodex.melnodex.ui.promotion

import aq.VerifyOwnsPhoneEvent

internal class PromotionStateScreen27(private val fragment: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.verifyOwnsPhoneViewModel.onEvent(VerifyOwnsPhoneEvent.ToggleEditPhone(false))
        fragment.loadingDialog.hide()
        fragment.observeCurrentStep()
    }
}
