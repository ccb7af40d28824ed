package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.ui.utils.UiUtils
import errors.errorMessage

internal class CreateGiftCardErrorObserver1(
    private val fragment: GiftCardPagerFragment
) : Function1<Throwable?, Unit> {

    override fun invoke(p1: Throwable?) {
        // A null throwable, or one without a message, shows nothing.
        if (p1?.message != null) {
            // Must run while the fragment is attached, since requireContext throws otherwise.
            UiUtils.showError(
                fragment.requireContext(),
                errorMessage(p1, fragment.requireContext()),
                fragment.composeRootView.rootView,
                true
            )
        }
    }
}
