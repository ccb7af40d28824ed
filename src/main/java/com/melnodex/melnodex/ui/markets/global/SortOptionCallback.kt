/*
 * Applies a sort dialog pick: choosing the column already in use flips its direction, and choosing
 * another switches column. Either way the fragment is flagged as sorting and the dialog closes.
 */
package com.melnodex.melnodex.ui.markets.global

import dialog.OptionsDialog

class SortOptionCallback(
    private val fragment: GlobalMarketFragment,
    private val dialog: OptionsDialog
) : (OptionsDialog.Option) -> Unit {
    override fun invoke(item: OptionsDialog.Option) {
        fragment.isSorting = true
        val by = item.value as SortBy
        if (fragment.viewModel.currentSortBy == by) {
            fragment.viewModel.toggleSortType()
        } else {
            fragment.viewModel.setSortBy(by)
        }

        dialog.dismiss()
    }
}
