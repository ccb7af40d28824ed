/*
 * Delegates to PromotionFragment.navigateUp each time it is invoked.
 */
package com.melnodex.melnodex.ui.promotion

internal final class NavigateUpFromScreenAction(
    private final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        this.fragment.navigateUp()
    }
}
