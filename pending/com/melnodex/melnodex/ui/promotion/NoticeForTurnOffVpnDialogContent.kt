package com.melnodex.melnodex.ui.promotion

import androidx.compose.foundation.layout.SizeKt
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import mv.b0_2
import t1.d_2

/**
 * محتوای دیالوگ اعلان خاموش کردن VPN (فیلتر شکن) در صفحه پرومشن
 * که یک دکمه "متوجه شدم" را نمایش می‌دهد.
 */
internal final class NoticeForTurnOffVpnDialogContent(
    final val `this$0`: PromotionFragment,
) : Function2<d_2, Int, Unit> {

    /**
     * - نمایش دکمه "متوجه شدم" که سایز بزرگی (ButtonSizeEnum.BIG) دارد و تمام عرض صفحه را اشغال میکند.
     * - در صورت کلیک کاربر روی این دکمه، `NoticeButtonAction` صدا زده میشود.
     */
    override fun invoke(composer: d_2, v: Int) {
        // When (v and 11) equals 2 and composer.u() holds, the body is skipped through
        // composer.D() and no button is emitted.
        if ((v and 11) == 2 && composer.u()) {
            composer.D()
        } else {
            // A click runs NoticeButtonAction, which marks the notice accepted, so the dialog is
            // not composed again on later passes.
            MelnodexButton(
                modifier = b0_2.K1(
                    SizeKt.h(f2.d_2),
                    t2.d_2.x0(com.melnodex.melnodex.R.dimen.margin_small, composer, 0)
                ),
                text = b0_2.r2(com.melnodex.melnodex.R.string.label_understand, composer, 0),
                buttonSize = ButtonSizeEnum.BIG,
                onClickListener = NoticeButtonAction(this.`this$0`)
            )
        }
    }
}
