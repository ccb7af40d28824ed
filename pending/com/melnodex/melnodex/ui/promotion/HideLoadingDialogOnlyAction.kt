/*
 * Calls hide on the captured fragment's loadingDialog and performs no other step.
 */
package com.melnodex.melnodex.ui.promotion

internal final class HideLoadingDialogOnlyAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.loadingDialog.hide()
    }
}
