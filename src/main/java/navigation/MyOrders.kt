package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import java.math.BigInteger

/** My orders' arguments: the pair whose orders show (-1 for all), and whether the all-orders tab opens first. */
data class MyOrdersArgs(val currencyPairId: Long = -1L, val showAllOrders: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MyOrdersArgs(bundle.getLong("currencyPairId", -1L), bundle.getBoolean("showAllOrders", false))
    }
}

/** My orders' actions: an order's details, the PIN before a cancel. */
object MyOrdersDirections {
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /** To the details of order [orderId] of type [typeId]. */
    fun actionToOpenOrderDetail(orderId: BigInteger, typeId: Long): NavDirections =
        Action(R.id.action_my_orders_to_order_detail, Bundle().apply {
            putString("orderId", orderId.toString())
            putLong("typeId", typeId)
        })

    /** To the details of order [id]. */
    fun actionToOrderDetail(id: Long): NavDirections =
        Action(R.id.action_my_orders_to_order_detail, Bundle().apply { putString("orderId", id.toString()) })

    /** To the PIN; [source] offers the fingerprint. */
    fun actionToPinCode(source: Boolean, isChangePinCode: Boolean): NavDirections =
        Action(R.id.action_my_orders_to_pin, Bundle().apply {
            putBoolean("source", source)
            putBoolean("isChangePinCode", isChangePinCode)
        })
}
