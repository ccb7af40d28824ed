/*
 * Asks the captured PromotionFragment to navigate up when invoked.
 */
package com.melnodex.melnodex.ui.promotion

internal final class NavigateUpAction(
    private final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.navigateUp()
    }
}
