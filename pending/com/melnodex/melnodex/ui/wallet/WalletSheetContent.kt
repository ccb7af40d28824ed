/*
 * Sheet body content that picks one of two wallet views depending on the view model's significant
 * items, handing each view a different view-type callback and wrapping it in its own replaceable
 * group.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import wallet.WalletState

class WalletSheetContent(
    private val fragment: WalletFragment,
    private val walletState: State<WalletState>,
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer?,
        changedValue: Int
    ) {
        // Nothing changed since the last composition: skip this group
        if ((changedValue and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return@invoke
        }

        // Empty or null significant items render the chart-and-linear view with a picker that
        // reloads items; otherwise the all-type view gets the picker that hides the sheet.
        if (
            fragment.viewModel.significantItems.isNullOrEmpty() ||
            fragment.viewModel.significantItems == null
        ) {
            // Each branch uses its own group key, so switching branches replaces the previous
            // content instead of reusing its slots.
            composer!!.startReplaceableGroup(-748306807)
            fragment.ChartAndLinearView(
                viewTypeChanger = ViewTypeChanger(fragment),
                walletState = walletState.value,
                composer,
                576,
            )
            composer.endReplaceableGroup()
        } else {
            composer!!.startReplaceableGroup(-748306179)
            fragment.AllTypeView(
                viewTypeChanger = ViewTypeChangerWithSheet(fragment),
                walletState = walletState.value,
                composer,
                576,
            )
            composer.endReplaceableGroup()
        }
    }
}
