/*
 * Hides the loading dialog, then either opens the bottom sheet or resumes step observation,
 * depending on the given KYC step.
 */
package com.melnodex.melnodex.ui.promotion

import kotlinx.coroutines.launch
import qm.KycStatus

internal class PromotionStateScreen36(
    private val fragment: PromotionFragment,
    private val currentStep: KycStatus?
) : Function0<Unit> {
    override fun invoke() {
        fragment.loadingDialog.hide()
        // A null step is handled like a completed one, so both cases fall through to
        // observeCurrentStep.
        if (currentStep != null && !currentStep.isCompleted()) {
            fragment.modalBottomSheetSCope.launch(block = PromotionStateScreen36_1(fragment))
        } else {
            fragment.observeCurrentStep()
        }
    }
}
