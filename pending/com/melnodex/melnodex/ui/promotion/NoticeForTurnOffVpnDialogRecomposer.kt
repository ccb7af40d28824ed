/*
 * Re-runs NoticeForTurnOffVpnDialog on the captured fragment, ignoring its own v argument and
 * passing $$changed with bit 0 set, so 8 becomes 9.
 */
package com.melnodex.melnodex.ui.promotion

import t1.d_2

internal final class NoticeForTurnOffVpnDialogRecomposer(
    final val `this$0`: PromotionFragment,
    final val `$$changed`: Int,
) : Function2<d_2, Int, Unit> {

    // اجرای دوباره NoticeForTurnOffVpnDialog هنگام بازترکیب
    override fun invoke(composer: d_2, v: Int) {
        this.`this$0`.NoticeForTurnOffVpnDialog(composer, this.`$$changed` or 1)
    }
}
