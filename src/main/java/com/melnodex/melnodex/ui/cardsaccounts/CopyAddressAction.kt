/*
 * Copies the given address to the clipboard, then shows a copied-to-clipboard message anchored to
 * the fragment's view.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.utils.copyToClipboard

data class CopyAddressAction(private val fragment: CardsAndAccountsFragment) : Function1<String, Unit> {
    override fun invoke(address: String) {
        fragment.requireContext().copyToClipboard(
            label = "Address_wallet",
            text = address
        )

        // requireContext and requireView throw if the fragment is detached or has no view, so
        // invoke this only while the fragment's view exists.
        UiUtils.showMessage(
            activity = fragment.requireContext(),
            message = R.string.message_copied_to_clipboard,
            view = fragment.requireView()
        )

    }
}
