/*
 * Copies a titled value to the clipboard, then shows the copied message as a snackbar on the
 * compose root view's root view. requireContext throws if the fragment has no context.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

internal class OnCopyToClipboard(
    private val fragment: GiftCardPagerFragment,
) : Function2<String, String, Unit> {

    override fun invoke(
        title: String,
        value: String,
    ) {
        UiUtils.copyToClipboard(fragment.requireContext(), title, value)
        UiUtils.showSnackbar(
            context = fragment.requireContext(),
            messageRes = R.string.message_copied_to_clipboard,
            view = fragment.composeRootView.rootView
        )
    }
}
