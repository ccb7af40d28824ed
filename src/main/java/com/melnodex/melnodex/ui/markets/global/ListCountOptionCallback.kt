/*
 * Applies a ListCount picked in the size dialog to the view model and flags the fragment as
 * sorting so the scroll position is restored. It then closes the dialog.
 */
package com.melnodex.melnodex.ui.markets.global

import dialog.OptionsDialog

class ListCountOptionCallback(
    private val fragment: GlobalMarketFragment,
    private val dialog: OptionsDialog
) : (OptionsDialog.Option) -> Unit {
    override fun invoke(item: OptionsDialog.Option) {
        fragment.isSorting = true
        fragment.viewModel.setListCount(item.value as ListCount)

        dialog.dismiss()
    }
}
