/*
 * Composes the amount line of a grid wallet item: the amount text, a spacer, then the currency
 * symbol in upper case. The amount is formatted with the currency's precision, or replaced by the
 * privacy_unit string when privacy mode is on. The amount uses size 15 and the text_primary color,
 * and the symbol uses size 12 and text_secondary, both centered with the same theme style.
 * WalletsGirdItemInvoke2 calls it with the layout direction fixed to left-to-right.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import com.melnodex.melnodex.R
import format.NumberFormatter
import java.util.Locale
import kotlin.jvm.internal.Lambda
import l1.m_2
import model.WalletItemShort
import mv.b0_2
import n1.z_2
import p3.g_2
import q3.k_2
import t1.d_2
import wallet.WalletState

internal class WalletsGirdItemContent1(
    private val walletState: WalletState,
    private val walletItemShort: WalletItemShort
) : Lambda<Unit>(2), Function2<d_2, Int, Unit> {
    override fun invoke(composer: d_2, changed: Int) {
        // A changed value of 2 or 6 gives 2 after masking with 0xb, so when composer.u() also
        // holds, composer.D() is called and nothing is drawn; a value such as 4 gives 0 and the
        // content is composed.
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.D()
        } else {
            // This call is paired with composer.N() after the when, so the privacy branch sits
            // between them; keep both together if the branch changes.
            composer.e(-2090782503)
            // Only the amount is hidden in privacy mode; the currency symbol below is still shown.
            val amountText = when (walletState.isPrivacyMode()) {
                false -> NumberFormatter.formatAmount(
                    walletItemShort.amount(),
                    walletItemShort.currency().precision()
                )

                true -> b0_2.r2(R.string.privacy_unit, composer, 0)
            }
            composer.N()
            val modifierCompanion = f2.d_2.Companion
            val amountModifier = b0_2.O1(
                modifierCompanion,
                t2.d_2.x0(R.dimen.padding_5dp, composer, 0), 0f, 0f, 0f, 14
            )
            val theme = z_2.INSTANCE
            val amountStyle = theme.c(composer, 8).d()
            val fontWeight = j3.p_2.d()
            val amountAlign = g_2.a()
            val amountSize = k_2.c(15)
            TextKt.c(
                amountText, amountModifier, m_2.f0(R.color.text_primary, composer, 0), amountSize, null,
                fontWeight, null, 0L, null, g_2(amountAlign), 0L, 0, false, 0, null, amountStyle, composer,
                199680, 0, 32208
            )
            t2.d_2.I(SizeKt.i(modifierCompanion, 5f), composer, 6)
            // Locale.ROOT makes the upper-casing independent of the device language, so a symbol
            // is converted the same way everywhere.
            val symbol = walletItemShort.currency().symbol().uppercase(Locale.ROOT)
            val symbolStyle = theme.c(composer, 8).d()
            val symbolAlign = g_2.a()
            TextKt.c(
                symbol, null, m_2.f0(R.color.text_secondary, composer, 0), k_2.c(12), null, null, null,
                0L, null, g_2(symbolAlign), 0L, 0, false, 0, null, symbolStyle, composer, 3072, 0, 32242
            )
        }
    }
}
