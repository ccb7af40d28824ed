/*
 * Shows a message on the fragment's root view, flagged as success or not.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.ui.utils.UiUtils

class ShowUiMessage(private val fragment: GiftCardPagerFragment) : Function2<Int, Boolean, Unit> {
    override fun invoke(message: Int, isSuccess: Boolean) {
        // When the fragment has no context, nothing is shown.
        fragment.context?.let { context ->
            fragment.composeRootView.rootView.let { view ->
                UiUtils.showMessage(context, message, view, isSuccess)
            }
        }
    }
}
