/*
 * Turns code editing off through the enter-code view model, hides the loading dialog, and then
 * resumes observing the current step.
 */
package com.melnodex.melnodex.ui.promotion

import sp.EnterCodeEvent

internal class PromotionStateScreen4(private val fragment: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.enterCodeViewModel.onEvent(EnterCodeEvent.ToggleEdit(false))
        fragment.loadingDialog.hide()
        fragment.observeCurrentStep()
    }
}
