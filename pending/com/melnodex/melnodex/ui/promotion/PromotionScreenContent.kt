/*
 * Renders the promotion screen body for the captured PromotionFragment, choosing on every call
 * between a loading view and the promotion state view. Both the loading flag and the VPN notice
 * flag come from promotionViewModel, read through b0_2.k0 each time invoke runs. In the loading
 * case a layout node is set up step by step and filled with DotsLoading. Otherwise the VPN notice
 * may come first, followed by PromotionStateScreen, which receives the captured $currentState and
 * $currentStep.
 */
package com.melnodex.melnodex.ui.promotion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.l1_2
import androidx.compose.ui.unit.LayoutDirection
import f2.a_2
import mv.b0_2
import q3.b_2
import qm.KycStatus
import t1.c_2
import t1.d_2
import t1.v0_2
import unnamed.ComposeOutlines
import unnamed.DotsLoading
import y2.w_2

internal final class PromotionScreenContent(
    final val `this$0`: PromotionFragment,
    final val `$currentState`: Int,
    final val `$currentStep`: KycStatus,
) : Function2<d_2, Int, Unit> {

    override fun invoke(composer: d_2, v: Int) {
        // When v masked with 11 equals 2 and composer.u() returns true, only composer.D() runs and
        // neither branch is emitted; v of 2 or 6 can take this path, v of 3 cannot.
        if ((v and 11) == 2 && composer.u()) {
            composer.D()
        } else {
            if (b0_2.k0(this.`this$0`.promotionViewModel.isLoading(), composer).value) {
                // در حال بارگذاری: نمایش DotsLoading در وسط صفحه
                composer.e(-2128124597)
                val modifier: f2.d_2 = SizeKt.f(f2.d_2)
                val verticalArrangement: Arrangement.e_2 = Arrangement.b()
                val horizontalAlignment: a_2.b_2 = a_2.Companion.g()
                composer.e(-483455358)
                val measurePolicy: w_2 = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 54)
                val density: b_2 = ComposeOutlines.consumeDensity(composer, -1323940314) as b_2
                val layoutDirection: LayoutDirection = composer.R(CompositionLocalsKt.j())
                val viewConfiguration: l1_2 = composer.R(CompositionLocalsKt.o())
                val companion = ComposeUiNode.Companion
                val factory: Function0<ComposeUiNode> = companion.a()
                val materializer: Function3<v0_2<ComposeUiNode>, d_2, Int, Unit> = LayoutKt.b(modifier)
                // If composer.y() is not a c_2, t2.d_2.j1() is called before the node is set up.
                if (composer.y() !is c_2) {
                    t2.d_2.j1()
                }
                composer.t()
                // composer.m() decides between building a new node from factory through composer.w
                // and calling composer.I() instead.
                if (composer.m()) {
                    composer.w(factory)
                } else {
                    composer.I()
                }
                val updater: v0_2<ComposeUiNode> = ComposeOutlines.updateLayoutNode(
                    composer, companion, composer, measurePolicy, composer, density,
                    composer, layoutDirection, composer, viewConfiguration, composer
                )
                materializer.invoke(updater, composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                DotsLoading(composer, 0)
                // These five composer.N calls and the one composer.O follow four composer.e calls,
                // the keyed consumeDensity call and composer.t above; keep the counts in step when
                // editing this branch.
                composer.N()
                composer.N()
                composer.O()
                composer.N()
                composer.N()
                composer.N()
            } else {
                // اعلان VPN (تا زمانی که تأیید نشده) و سپس صفحه وضعیت پرومشن
                composer.e(-2128124292)
                composer.e(-2128124274)
                // The dialog stops appearing once NoticeButtonAction or
                // NoticeForTurnOffVpnDialogDismissAction has set vpnNoticeAccepted to true.
                if (!b0_2.k0(this.`this$0`.promotionViewModel.vpnNoticeAccepted(), composer).value) {
                    this.`this$0`.NoticeForTurnOffVpnDialog(composer, 8)
                }
                composer.N()
                // Runs whether or not the notice was shown.
                this.`this$0`.PromotionStateScreen(this.`$currentState`, this.`$currentStep`, composer, 576)
                composer.N()
            }
        }
    }
}
