/*
 * Shows a string resource as a snackbar on the compose root view, marked as an error when
 * isSuccess is false. If the fragment has no context, nothing is shown.
 */
package com.melnodex.melnodex.ui.giftcard

import com.melnodex.melnodex.ui.utils.UiUtils

internal class OnShowMessage(
    private val fragment: GiftCardPagerFragment
) : Function2<Int, Boolean, Unit> {

    override fun invoke(
        messageResId: Int,
        isSuccess: Boolean
    ) {
        fragment.context?.let { fragmentContext ->
            UiUtils.showSnackbar(
                context = fragmentContext,
                messageRes = messageResId,
                view = fragment.composeRootView.rootView,
                isError = !isSuccess
            )
        }
    }
}
