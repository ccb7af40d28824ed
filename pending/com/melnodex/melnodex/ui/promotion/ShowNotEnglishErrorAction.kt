/*
 * Looks up the keyboard message string and hands it to UiUtils.showMessage along with the
 * fragment's T0() and X0() results and the fixed arguments true and 24.
 */
package com.melnodex.melnodex.ui.promotion

import com.melnodex.melnodex.ui.utils.UiUtils

/**
 * نمایش پیغام تغییر صفحه‌کلید (msg_change_keyboard).
 */
internal final class ShowNotEnglishErrorAction(
    private final val fragment: PromotionFragment,
) : Function0<Unit> {

    override fun invoke() {
        val activity = this.fragment.T0()
        val label: String = this.fragment.getString(com.melnodex.melnodex.R.string.msg_change_keyboard)
        val view = this.fragment.X0()
        UiUtils.showMessage(activity, label, view, true, 24)
    }
}
