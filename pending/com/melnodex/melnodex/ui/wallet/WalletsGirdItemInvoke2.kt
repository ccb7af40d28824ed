/*
 * Composes a grid wallet item inside a ConstraintLayoutScope: a 90 by 90 currency logo placed with
 * WalletsGirdItemConstrain1, and a column placed with WalletsGirdItemConstrain2. The column holds
 * the currency name and, under a left-to-right layout direction, the WalletsGirdItemContent1
 * amount and symbol line. The value of scope.c() is read before composing and again after it. If
 * the two values differ, onHelpersChanged is called.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.melnodex.widgets.designsystem.compose.utils.ImageLoaderKt
import kotlin.jvm.internal.Lambda
import l1.m_2
import model.WalletItemShort
import mv.b0_2
import n1.z_2
import p3.g_2
import q3.b_2
import q3.k_2
import t1.c_2
import t1.d_2
import t1.n0_2
import t1.v0_2
import wallet.WalletState

class WalletsGirdItemInvoke2(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val walletItemShort: WalletItemShort,
    private val walletState: WalletState
) : Lambda<Unit>(2), Function2<d_2, Int, Unit> {
    /**
     * This field is always 0, so only the constant 8 survives in the flags computed below.
     */
    private val changed: Int = 0

    override fun invoke(composer: d_2, changedFlags: Int) {
        if ((changedFlags and 0xb) == 2 && composer.u()) {
            composer.D()
        } else {
            if (ComposerKt.q()) {
                ComposerKt.u(
                    -1488813576, changedFlags, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:129)"
                )
            }
            // A changed helpers hash after composing means the layout helpers must be rebuilt
            val helpersHashCode = scope.c()
            // The hash is read before this call, so the comparison after composing also sees
            // changes made here and during the composition.
            scope.d()
            val layoutScope = scope
            // With changed at 0, the shift and mask give 0 and flags is 8; since 8 and 0xe is 8,
            // dirty keeps the value 8 and composer.Q is not consulted.
            val flags = ((changed shr 3) and 0x70) or 8
            val dirty = if ((flags and 0xe) == 0) flags or (if (composer.Q(layoutScope)) 4 else 2) else flags
            // With dirty at 8, masking with 0x5b gives 8, not 18, so the else branch composes the
            // content.
            if ((dirty and 0x5b) == 18 && composer.u()) {
                composer.D()
            } else {
                val refs = layoutScope.h()
                val imageRef = refs.a()
                val infoRef = refs.b()
                val logoUrl = walletItemShort.currency().logoUrl()
                val modifierCompanion = f2.d_2.Companion
                // The logo is requested at 90 by 90 from the currency's logoUrl and placed through
                // imageRef with the logo constraint block.
                ImageLoaderKt.e(
                    90, 90, logoUrl,
                    layoutScope.f(m_2.A(modifierCompanion, 0.2f), imageRef, WalletsGirdItemConstrain1), null, 0L,
                    composer, 54, 48
                )
                // The text column is placed through infoRef with its own constraint block,
                // separate from the logo's.
                val infoModifier = layoutScope.f(SizeKt.f(modifierCompanion), infoRef, WalletsGirdItemConstrain2)
                val horizontalAlignment = f2.a_2.Companion.g()
                val verticalArrangement = Arrangement.INSTANCE.b()
                composer.e(-483455358)
                val measurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 54)
                val density = unnamed.a_2.C(composer, -1323940314) as b_2
                val layoutDirection = composer.R(CompositionLocalsKt.j())
                val viewConfiguration = composer.R(CompositionLocalsKt.o())
                val nodeCompanion = ComposeUiNode.Companion
                val nodeFactory = nodeCompanion.a()
                val skippableContent: Function3<v0_2<ComposeUiNode>, d_2, Int, Unit> = LayoutKt.b(infoModifier)
                if (composer.y() !is c_2) {
                    t2.d_2.j1()
                }
                composer.t()
                if (composer.m()) {
                    composer.w(nodeFactory)
                } else {
                    composer.I()
                }
                val updater = unnamed.a_2.T(
                    composer, nodeCompanion, composer, measurePolicy, composer, density, composer,
                    layoutDirection, composer, viewConfiguration, composer
                )
                (skippableContent as ComposableLambdaImpl).J(updater, composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                val name = walletItemShort.currency().name()
                // A currency without a name shows "--" instead, so the title is never null.
                val title = name ?: "--"
                val titleStyle = z_2.INSTANCE.c(composer, 8).d()
                val titleAlign = g_2.a()
                val titleSize = k_2.c(16)
                // The same value 5 is passed to the title's modifier and used as the spacer size
                // below it.
                val spacing = 5f
                TextKt.c(
                    title, b0_2.M1(modifierCompanion, spacing, 0f, 2), 0L, titleSize, null, null, null, 0L, null,
                    g_2(titleAlign), 0L, 0, false, 0, null, titleStyle, composer, 3120, 0, 32244
                )
                t2.d_2.I(SizeKt.i(modifierCompanion, spacing), composer, 6)
                // The layout direction read earlier from CompositionLocalsKt.j() is overridden
                // here with LayoutDirection.Ltr, so the amount and symbol keep their order even
                // under a right-to-left layout.
                CompositionLocalKt.a(
                    arrayOf<n0_2<*>>(CompositionLocalsKt.j().c(LayoutDirection.Ltr)),
                    a2.b_2.a(composer, -619903072, WalletsGirdItemContent1(walletState, walletItemShort)),
                    composer,
                    56
                )
                // These closing calls mirror the opening calls made above, with the innermost
                // closed first, and composer.O() matches composer.t(). Change one side only
                // together with the other.
                composer.N()
                composer.N()
                composer.O()
                composer.N()
                composer.N()
            }
            // A different value after composing means the helpers changed, so onHelpersChanged
            // lets the owner react; an equal value skips the call.
            if (scope.c() != helpersHashCode) {
                onHelpersChanged()
            }
            if (ComposerKt.q()) {
                ComposerKt.t()
            }
        }
    }
}
