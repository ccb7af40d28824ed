/*
 * Ends the bronze stage on screen: it hides the loading dialog, then sets isBronzeFinished and
 * showCongratsDialog to true, the latter of which HideCongratsDialogAction can reset to false.
 */
package com.melnodex.melnodex.ui.promotion

import t1.f0_2

internal final class StateScreenBronzeAction(
    final val fragment: PromotionFragment,
    final val isBronzeFinished: f0_2<Boolean>,
    final val showCongratsDialog: f0_2<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.loadingDialog.hide()
        this.isBronzeFinished.value = true
        this.showCongratsDialog.value = true
    }
}
