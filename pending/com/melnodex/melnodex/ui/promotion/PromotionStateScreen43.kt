/*
 * Hides the non-cancelable loading dialog, then sets the shared isBronzeFinished state to false
 * and the showVideoCongratsDialog state to true.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.compose.runtime.MutableState

internal class PromotionStateScreen43(
    private val fragment: PromotionFragment,
    private val isBronzeFinished: MutableState<Boolean>,
    private val showVideoCongratsDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        fragment.nonCancelableLoadingDialog.hide()
        isBronzeFinished.value = false
        showVideoCongratsDialog.value = true
    }
}
