/*
 * Confirm action of the cancel-all dialog: passes ConfirmCancelAllOrders through the fragment's
 * authenticateIfRequired.
 */
package com.melnodex.melnodex.ui.myorder

internal class CancelListConfirmationDialogAction(
    private val fragment: MyOrdersFragment
) : () -> Unit {
    override fun invoke() {
        fragment.authenticateIfRequired(ConfirmCancelAllOrders(fragment))
    }
}
