/*
 * When invoked, reapplies the fragment's order filtering through filterAndSetOrders.
 */
package com.melnodex.melnodex.ui.myorder

internal class CancelListConfirmation(
    val fragment: MyOrdersFragment
) : () -> Unit {

    override fun invoke() {
        fragment.filterAndSetOrders()
    }
}
