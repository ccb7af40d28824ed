/*
 * Shows an incoming error on the root view of the fragment's compose view, with its text built by
 * errorMessage.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.ui.utils.UiUtils
import errors.errorMessage

internal class SendWordActiveWithWordsErrorObserver(
    private val fragment: GiftCardPagerFragment
) : Function1<Throwable?, Unit> {

    override fun invoke(error: Throwable?) {
        // Nothing is shown for a null error or an error without a message.
        if (error?.message != null) {
            UiUtils.showError(
                fragment.requireContext(),
                errorMessage(error, fragment.requireContext()),
                fragment.composeRootView.rootView,
                true
            )
        }
    }
}
