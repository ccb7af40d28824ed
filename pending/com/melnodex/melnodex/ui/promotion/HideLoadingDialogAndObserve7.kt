/*
 * Hides the fragment's loading dialog and then calls observeCurrentStep, in that order, on each
 * invocation.
 */
package com.melnodex.melnodex.ui.promotion

import kotlin.jvm.internal.Lambda

private class HideLoadingDialogAndObserve7(
    private val fragment: PromotionFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.loadingDialog.hide()
        fragment.observeCurrentStep()
    }
}
