/*
 * Opens the order detail screen for the order bound to an all-orders list row, passing its isBuy
 * flag and the order itself.
 */
package com.melnodex.melnodex.ui.myorder

import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import directions.MyOrdersDirections
import holders.ItemHolder

internal class AllOrdersNavigateAction(
    val fragment: MyOrdersFragment.AllOrdersFragment,
    val holder: ItemHolder<AllOrdersAdapter.MyAllOrderItemViewHolder>
) : () -> Unit {

    override fun invoke() {
        // Both item!! reads throw if the row's binding has no item.
        UiUtils.safeNavigate(fragment.findNavController(), MyOrdersDirections.actionToOrderDetail(holder.content.binding.item!!.isBuy, holder.content.binding.item!!), R.id.navigation_my_orders)
    }
}
