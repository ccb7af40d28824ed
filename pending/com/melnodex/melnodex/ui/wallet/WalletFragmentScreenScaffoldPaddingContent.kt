/*
 * Builds the padded body of the wallet screen: a column offset by the given padding values,
 * holding a top bar with help and settings icons and a swipe-refresh area whose content is
 * WalletFragmentScreenScaffoldColumnContent. The help, settings and refresh listeners are handler
 * objects that wrap the shared WalletActions. Each handler is rebuilt and passed to composer.J
 * only when composer.Q(actions) is true or the value from composer.f() equals d_2.Companion.a();
 * otherwise the earlier value is reused. The SwipeRefreshState is created once, and its
 * isRefreshing is overwritten from the wallet state on every pass.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.l1_2
import androidx.compose.ui.unit.LayoutDirection
import bv.l_2
import bv.p_2
import bv.q_2
import com.google.accompanist.swiperefresh.SwipeRefreshKt
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.compose.ViewKt
import f1.o_2
import f2.a_2
import k.g_2
import kotlin.jvm.internal.Lambda
import mv.b0_2
import ru.f_2
import t1.c_2
import t1.d_2
import wallet.WalletActions
import wallet.WalletState

/**
 * dirty is not read here; it is handed unchanged to the column content built for SwipeRefresh.
 */
internal class WalletFragmentScreenScaffoldPaddingContent(
    private val actions: WalletActions,
    private val dirty: Int,
    private val walletState: WalletState,
    private val fragment: WalletFragment
) : Lambda<f_2>(3), q_2<o_2, d_2, Int, f_2> {
    @Suppress("UNCHECKED_CAST")
    override fun J(paddingValues: o_2, composer: d_2, changed: Int): f_2 {
        // When the 0xe bits of changed are clear, bit 4 or bit 2 is added from
        // composer.Q(paddingValues). For example, changed 0x10 with Q false becomes 0x12, and 0x12
        // and 0x5b is 18, so the skip test can pass. With Q true it becomes 0x14 and the body
        // always runs.
        var changedFlags = changed
        if ((changed and 0xe) == 0) {
            changedFlags = changed or (if (composer.Q(paddingValues)) 4 else 2)
        }

        // skip when nothing changed since the last composition
        if ((changedFlags and 0x5b) == 18 && composer.u()) {
            composer.D()
        } else {
            val modifier = b0_2.J1(f2.d_2.Companion, paddingValues)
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

            val title = b0_2.r2(R.string.title_wallet, composer, 0)
            composer.e(1157296644)
            val helpActionsChanged = composer.Q(actions)
            var helpClickListener = composer.f()
            if (helpActionsChanged || helpClickListener == d_2.Companion.a()) {
                helpClickListener = WalletFragmentScreenScaffoldHelpHandler(actions)
                composer.J(helpClickListener)
            }
            composer.N()
            val onHelpClick = helpClickListener as l_2<String, f_2>
            composer.e(1157296644)
            val settingsActionsChanged = composer.Q(actions)
            var settingsClickListener = composer.f()
            if (settingsActionsChanged || settingsClickListener == d_2.Companion.a()) {
                settingsClickListener = WalletFragmentScreenScaffoldSettingsHandler(actions)
                composer.J(settingsClickListener)
            }
            composer.N()
            // The help listener sits in the sixth argument slot, paired with ic_new_help in the
            // second. The settings listener sits in the eighth slot, paired with ic_settings in
            // the fourth.
            ViewKt.TopBar(
                title,
                R.drawable.ic_new_help,
                null,
                R.drawable.ic_settings,
                null,
                onHelpClick,
                null,
                settingsClickListener as l_2<String, f_2>,
                null,
                false,
                composer,
                0,
                852
            )

            // wallet state -> isRefreshing
            val refreshing = walletState.isRefreshing
            composer.e(46087245)
            composer.e(-3687241)
            // This slot is tested only against d_2.Companion.a() and not against changes to
            // actions, so the same SwipeRefreshState object is kept across passes.
            var rememberedState = composer.f()
            if (rememberedState == d_2.Companion.a()) {
                rememberedState = SwipeRefreshState(refreshing)
                composer.J(rememberedState)
            }
            composer.N()
            val swipeRefreshState = rememberedState as SwipeRefreshState
            // Assigned on every pass because the constructor value is fixed at creation. Without
            // this line a later false in walletState.isRefreshing would never reach the indicator.
            swipeRefreshState.isRefreshing = refreshing
            composer.N()

            composer.e(1157296644)
            val refreshActionsChanged = composer.Q(actions)
            var refreshListener = composer.f()
            if (refreshActionsChanged || refreshListener == d_2.Companion.a()) {
                refreshListener = WalletFragmentScreenScaffoldRefreshHandler(actions)
                composer.J(refreshListener)
            }
            composer.N()
            // The content is a fresh WalletFragmentScreenScaffoldColumnContent built from this
            // pass's walletState, fragment, actions and dirty, so the column never sees values
            // from an earlier pass.
            SwipeRefreshKt.SwipeRefresh(
                swipeRefreshState,
                refreshListener as bv.a_2<f_2>,
                null,
                false,
                0.0f,
                null,
                null,
                ComposableSingletonsWalletFragmentKt.lambda_1,
                false,
                a2.b_2.a(
                    composer,
                    1569461577,
                    WalletFragmentScreenScaffoldColumnContent(walletState, fragment, actions, dirty)
                ) as p_2<d_2, Int, f_2>,
                composer,
                817889280,
                380
            )
            ym.c_2.q(composer)
        }

        return f_2.INSTANCE
    }
}
