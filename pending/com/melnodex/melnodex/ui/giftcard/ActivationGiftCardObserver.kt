/*
 * Turns a gift card activation result into a user message: true shows the success text and false
 * the failure text, both anchored on the root view of the fragment's compose view.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

internal class ActivationGiftCardObserver(
    private val fragment: GiftCardPagerFragment
) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1) {
            // With no context, as when the fragment is detached, nothing is shown.
            fragment.context?.let {
                UiUtils.showMessage(
                    context = it,
                    message = R.string.message_gift_card_activated_successfully,
                    anchor = fragment.composeRootView.rootView
                )
            }
        } else {
            fragment.context?.let {
                UiUtils.showMessage(
                    context = it,
                    message = R.string.message_gift_card_activated_not_successfully,
                    anchor = fragment.composeRootView.rootView
                )
            }
        }
    }

}
