/*
 * Emits the body shown inside the swipe-refresh area: a full-size column whose children depend on
 * the wallet state. A loading state shows only the wallet list. A refreshed state shows a success
 * message. An error state hides the fragment's loading dialog and hands the throwable to
 * HandleError. Every non-loading case then adds the wallet list after whatever the branch emitted.
 * Each pass uses the state, fragment, actions and dirty flags captured at construction, so a new
 * instance is needed for new values.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.l1_2
import androidx.compose.ui.unit.LayoutDirection
import bv.p_2
import com.melnodex.melnodex.R
import f2.a_2
import kotlin.jvm.internal.Lambda
import mv.b0_2
import ru.f_2
import t1.c_2
import t1.d_2
import wallet.WalletActions
import wallet.WalletState

internal class WalletFragmentScreenScaffoldColumnContent(
    private val walletState: WalletState,
    private val fragment: WalletFragment,
    private val actions: WalletActions,
    private val dirty: Int
) : Lambda<f_2>(2), p_2<d_2, Int, f_2> {
    /**
     * The skip test keeps bits 0, 1 and 3 of changed. For example, changed 0x6 and 0xb gives 2, so
     * it may skip, while changed 0x4 gives 0 and always builds the column. Either way the result
     * is f_2.INSTANCE.
     */
    override fun j0(composer: d_2, changed: Int): f_2 {
        // skip when nothing changed since the last composition
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.D()
        } else {
            val modifier = SizeKt.f(f2.d_2.Companion)
            val arrangement = Arrangement.INSTANCE.o(8)
            composer.e(-483455358)
            val measurePolicy = ColumnKt.a(arrangement, a_2.Companion.k(), composer, 6)
            composer.e(-1323940314)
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

            // The branches are tested in order, so loading wins over a refresh success, and a
            // refresh success wins over an error; a state with both isRefreshSucceeded and an
            // error shows the message and never calls HandleError.
            if (walletState.isLoading) {
                composer.e(-965114704)
                // Only the 0x70 bits of dirty survive and 0x208 is added; for dirty 0x3F this
                // gives 0x30 or 0x208 = 0x238, the same value the list call below receives.
                fragment.WalletList(walletState, actions, composer, (dirty and 0x70) or 0x208)
                composer.N()
            } else if (walletState.isRefreshSucceeded) {
                composer.e(-965114487)
                fragment.ShowMessage(
                    b0_2.r2(R.string.message_refreshed_successfully, composer, 0),
                    false,
                    composer,
                    512,
                    2
                )
                composer.N()
            } else if (walletState.error != null) {
                composer.e(-965114273)
                // Copied to a local so the null check can smart-cast it; the dialog is hidden
                // before HandleError runs, on every pass that reaches this branch.
                val throwable = walletState.error

                if (throwable != null) {
                    fragment.loadingDialog.hide()
                    fragment.HandleError(throwable, composer, 72)
                }
                composer.N()
            } else {
                // Reached when the state is neither loading, refreshed nor failed; nothing is
                // emitted here, so only the wallet list below appears.
                composer.e(-965114079)
                composer.N()
            }
            // Runs after the message, error or empty branch, so the list also shows under a message
            // or an error; the loading branch shows the list itself.
            if (!walletState.isLoading) {
                fragment.WalletList(walletState, actions, composer, (dirty and 0x70) or 0x208)
            }

            composer.N()
            composer.N()
            composer.O()
            composer.N()
            composer.N()
        }
        return f_2.INSTANCE
    }
}
