/*
 * Shows the fragment's loading dialog for true and hides it for false.
 */
package com.melnodex.melnodex.ui.giftcard

class ToggleLoading(private val fragment: GiftCardPagerFragment) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        when (isLoading) {
            true -> fragment.loadingDialog.show()
            else -> fragment.loadingDialog.hide()
        }
    }
}
