/*
 * Builds the wallet screen's modal bottom sheet. It creates a sheet state that starts hidden and a
 * coroutine scope, and stores both in fields of the fragment. It then collects the view model's UI
 * state and hands that state to two composable lambdas: one for the sheet content and one for the
 * content shown beneath the sheet. The companion helper reads the current value out of such a
 * collected state.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.melnodex.melnodex.R
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import wallet.WalletState

internal class WalletBottomSheetContent(
    private val fragment: WalletFragment
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    companion object {
        /**
         * Returns whatever the collected state holds now, which may be null before the view model
         * provides a WalletState.
         */
        @JvmStatic
        fun currentUiState(state: State<WalletState?>): WalletState? {
            return state.value
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // When the masked change flags equal 2 and the composer is skipping, the sheet is not
        // rebuilt and its earlier output stays.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The sheet state is remembered, so recompositions reassign the same object to the
        // fragment rather than a new hidden one.
        fragment.state = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            composer
        )
        val scope: CoroutineScope = rememberCoroutineScope(
            null,
            composer,
            0,
            1
        )
        fragment.coroutineScope = scope
        // collectAsState recomposes this content each time uiState emits, and both lambdas below
        // read the resulting State.
        val state: State<WalletState?> = fragment.viewModel
            .uiState
            .collectAsState(composer)
        val sheetState = fragment.state
        // Only the top corners are rounded, both with the same dialog corner radius dimension.
        val shape = RoundedCornerShape(
            topStart = dimensionResource(
                R.dimen.dialog_corner_radius,
                composer,
                0
            ),
            topEnd = dimensionResource(
                R.dimen.dialog_corner_radius,
                composer,
                0
            )
        )
        val scrimColor = colorResource(
            R.color.dialog_scrim_color,
            composer,
            0
        )
        // The arguments are positional. The first lambda fills the sheet, and the later one is the
        // main content under the sheet and scrim.
        ModalBottomSheetLayout(
            composableLambda(
                composer,
                1010869794,
                WalletSheetContent(
                    fragment,
                    state
                )
            ),
            null,
            sheetState,
            shape,
            0f,
            0L,
            0L,
            scrimColor,
            composableLambda(
                composer,
                1725907114,
                WalletSheetBody(
                    fragment,
                    state
                )
            ),
            composer,
            100663302,
            114
        )
    }
}
