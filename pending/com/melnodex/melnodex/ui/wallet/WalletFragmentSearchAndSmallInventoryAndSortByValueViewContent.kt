/*
 * Emits the search-and-filter header of the wallet list. It is a column with a themed background
 * and padding taken from dimension resources. Inside are a text field, a spacer sized from
 * padding_10, and the fragment's small-inventory and sort-by-value controls. Text changes reach
 * actions.onSearchQueryChange through a WalletFragmentSearchQueryChangedHandler, which is rebuilt
 * only when composer.Q(actions) is true or the slot equals d_2.Companion.a(). The field's text is
 * read from fragment.viewModel.searchQuery, not from walletState.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.l1_2
import androidx.compose.ui.unit.LayoutDirection
import bv.l_2
import bv.p_2
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.MyTextFiledKt
import com.melnodex.widgets.designsystem.compose.utils.MelnodexThemeKt
import f2.a_2
import k.g_2
import kotlin.jvm.internal.Lambda
import mv.b0_2
import n1.z_2
import ru.f_2
import t1.c_2
import t1.d_2
import wallet.WalletActions
import wallet.WalletState

internal class WalletFragmentSearchAndSmallInventoryAndSortByValueViewContent(
    private val actions: WalletActions,
    private val dirty: Int,
    private val fragment: WalletFragment,
    private val walletState: WalletState
) : Lambda<f_2>(2), p_2<d_2, Int, f_2> {
    @Suppress("UNCHECKED_CAST")
    override fun j0(composer: d_2, changed: Int): f_2 {
        // skip when nothing changed since the last composition
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.D()
        } else {
            val modifierCompanion = f2.d_2.Companion
            val theme = z_2.INSTANCE
            val backgroundModifier = t2.d_2.W(modifierCompanion, theme.a(composer, 8).l())
            val topPadding = t2.d_2.x0(R.dimen.margin_12dp, composer, 0)
            val endPadding = t2.d_2.x0(R.dimen.margin_12dp, composer, 0)
            // The first three padding values all come from margin_12dp and the fourth from
            // padding_10; each is read through t2.d_2.x0 on every pass.
            val modifier = b0_2.N1(
                backgroundModifier,
                t2.d_2.x0(R.dimen.margin_12dp, composer, 0),
                topPadding,
                endPadding,
                t2.d_2.x0(R.dimen.padding_10, composer, 0)
            )
            composer.e(-483455358)
            val arrangement = Arrangement.INSTANCE.h()
            val measurePolicy = g_2.C(a_2.Companion, arrangement, composer, 0, -1323940314)
            val density: q3.b_2 = composer.R(CompositionLocalsKt.e())
            val direction: LayoutDirection = composer.R(CompositionLocalsKt.j())
            val viewConfiguration: l1_2 = composer.R(CompositionLocalsKt.o())
            val companion = ComposeUiNode.Companion
            val factory = companion.a()
            val materializer = LayoutKt.b(modifier)
            if (composer.y() !is c_2) {
                t2.d_2.j1()
            }
            composer.t()
            if (composer.m()) {
                composer.w(factory)
            } else {
                composer.I()
            }
            val updater = unnamed.a_2.T(
                composer, companion, composer, measurePolicy, composer, density,
                composer, direction, composer, viewConfiguration, composer
            )
            materializer.J(updater, composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)

            // Only the 0xe bits of dirty are kept and later combined with 0x240; for dirty 0x2F
            // this gives 0xE, so SmallInventoryAndSortByValue receives 0x24E.
            val actionsDirty = dirty and 0xe
            composer.e(1157296644)
            val actionsChanged = composer.Q(actions)
            var searchQueryListener = composer.f()
            if (actionsChanged || searchQueryListener == d_2.Companion.a()) {
                searchQueryListener = WalletFragmentSearchQueryChangedHandler(actions)
                composer.J(searchQueryListener)
            }
            composer.N()
            // The value shown comes from the view model on each pass, so the field follows
            // searchQuery rather than anything held in walletState.
            MyTextFiledKt.MyTextFiled(
                searchQueryListener as l_2<String, f_2>,
                fragment.viewModel.searchQuery,
                MelnodexThemeKt.textFieldColor(theme.a(composer, 8)),
                composer,
                0,
                0
            )

            t2.d_2.I(SizeKt.i(modifierCompanion, t2.d_2.x0(R.dimen.padding_10, composer, 0)), composer, 0)

            // Note the argument order: actions comes before walletState here, unlike the
            // constructor of this class.
            fragment.SmallInventoryAndSortByValue(actions, walletState, composer, actionsDirty or 0x240)

            composer.N()
            composer.N()
            composer.O()
            composer.N()
            composer.N()
        }
        return f_2.INSTANCE
    }
}
