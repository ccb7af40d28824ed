/*
 * Composable content that shows the deposit and withdraw labels through DualButtons, with two
 * click callbacks that pass true and false to the deposit/withdraw handler. Each callback is
 * remembered in its own replaceable group keyed on the actions object. A new callback is built
 * only when actions differs from the last composition or nothing is stored yet; otherwise the
 * stored instance is reused.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function0
import bv.Function3
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.DualButtons
import f1.r_2
import mv.stringResource
import t1.Composer
import tq.WalletActions

internal class DepositWithdrawContent(
    private val actions: WalletActions,
    private val changed: Int
) : Function3<r_2, Composer, Int, Unit> {

    override fun invoke(
        scope: r_2,
        composer: Composer,
        changed: Int
    ) {
        // Infix operators group left to right, so this reads ((changed and 0x51) xor 0x10) == 0.
        // It holds only when the bits masked by 0x51 equal exactly 0x10, for example changed=0x10.
        if ((changed and 0x51 xor 0x10) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val depositLabel = stringResource(
                R.string.title_deposit,
                composer,
                0
            )

            val withdrawLabel = stringResource(
                R.string.title_withdraw,
                composer,
                0
            )

            val actionsValue = actions
            // composer.changed compares actionsValue with the value recorded at this slot last
            // time. If it differs, or the remembered slot is still Composer.Empty on first
            // composition, a fresh DepositWithdrawOpenAction is stored and returned.
            composer.startReplaceableGroup(1157296644)

            val openChanged =
                composer.changed(actionsValue)

            val nextOpen =
                composer.rememberedValue()

            val open =
                if (openChanged || nextOpen === Composer.Empty) {
                    val new =
                        DepositWithdrawOpenAction(actionsValue)

                    composer.updateRememberedValue(new)

                    new
                } else {
                    nextOpen
                } as Function0<Unit>

            composer.endReplaceableGroup()

            // This is the same remember pattern for the close callback, in a second group, so each
            // callback keeps its own remembered slot.
            val actionsValue2 = actions
            composer.startReplaceableGroup(1157296644)

            val closeChanged =
                composer.changed(actionsValue2)

            val nextClose =
                composer.rememberedValue()

            val close =
                if (closeChanged || nextClose === Composer.Empty) {
                    val new =
                        DepositWithdrawCloseAction(actionsValue2)

                    composer.updateRememberedValue(new)

                    new
                } else {
                    nextClose
                } as Function0<Unit>

            composer.endReplaceableGroup()

            // The labels are passed in deposit-then-withdraw order, matching the open (true) and
            // close (false) callbacks passed after them.
            DualButtons(
                depositLabel,
                withdrawLabel,
                open,
                close,
                false,
                false,
                composer,
                0,
                48
            )
        }
    }
}
