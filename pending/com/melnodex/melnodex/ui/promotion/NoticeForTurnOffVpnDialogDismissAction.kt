package com.melnodex.melnodex.ui.promotion

/**
 * Has the same effect as NoticeButtonAction, so closing the dialog counts as accepting the notice.
 */
internal final class NoticeForTurnOffVpnDialogDismissAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    // با بسته شدن دیالوگ، اعلان VPN دیگر نمایش داده نمی‌شود
    override fun invoke() {
        this.fragment.promotionViewModel.vpnNoticeAccepted().value = true
    }
}
