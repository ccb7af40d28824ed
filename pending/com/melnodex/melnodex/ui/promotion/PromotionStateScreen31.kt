/*
 * Hides the loading dialog and then resumes observing the current step, in that order.
 */
package com.melnodex.melnodex.ui.promotion

internal class PromotionStateScreen31(private val fragment: PromotionFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.loadingDialog.hide()
        fragment.observeCurrentStep()
    }
}
