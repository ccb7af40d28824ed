/*
 * Hides the fragment's loadingDialog when invoked, doing nothing else.
 */
package com.melnodex.melnodex.ui.promotion

internal final class HideLoadingDialogAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.loadingDialog.hide()
    }
}
