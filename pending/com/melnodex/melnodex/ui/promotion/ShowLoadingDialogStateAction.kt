/*
 * Calls show on PromotionFragment.loadingDialog each time it is invoked.
 */
package com.melnodex.melnodex.ui.promotion

internal final class ShowLoadingDialogStateAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.loadingDialog.show()
    }
}
