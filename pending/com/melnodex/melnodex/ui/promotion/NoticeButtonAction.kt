package com.melnodex.melnodex.ui.promotion

/**
 * این کلاس مخصوص اداره کردن کلیک دکمه "متوجه شدم" (Understand) در پیغام هشدار فیلتر شکن است.
 *
 * پارامتر ورودی:
 * - fragment: دسترسی به صفحه پرومشن (PromotionFragment).
 */
internal final class NoticeButtonAction(
    final val fragment: PromotionFragment,
) : Function0<Unit> {

    /**
     * به ViewModel پرومشن اعلام می‌کنیم که پیغام دیگر نمایش داده نشود (vpnNoticeAccepted = true).
     */
    override fun invoke() {
        // Setting this to true hides the notice, because PromotionScreenContent shows the dialog
        // only while vpnNoticeAccepted is false.
        this.fragment.promotionViewModel.vpnNoticeAccepted().value = true
    }
}
