/*
 * Shows the captured fragment's loadingDialog by calling its show method.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ShowLoadingDialogAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.loadingDialog.show()
    }
}
