/*
 * Re-runs PromotionScreen with the captured $currentStep, ignoring its own v argument and passing
 * $$changed with the lowest bit forced on, so 576 becomes 577.
 */
package com.melnodex.melnodex.ui.promotion

import qm.KycStatus
import t1.d_2

internal final class PromotionScreenRecomposer(
    final val `this$0`: PromotionFragment,
    final val `$currentStep`: KycStatus,
    final val `$$changed`: Int,
) : Function2<d_2, Int, Unit> {

    // اجرای دوباره PromotionScreen هنگام بازترکیب
    override fun invoke(composer: d_2, v: Int) {
        this.`this$0`.PromotionScreen(this.`$currentStep`, composer, this.`$$changed` or 1)
    }
}
