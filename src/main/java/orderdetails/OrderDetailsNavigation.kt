package orderdetails

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SpecialOrders
import java.math.BigInteger

/**
 * An order's details: its id (the lists pass it as text, an ORDER push as a number) and its type
 * (limit when none is given).
 */
data class OrderDetailsFragmentArgs(val orderId: BigInteger, val typeId: Long = 11L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OrderDetailsFragmentArgs(
            when (val id = bundle.get("orderId")) {
                is BigInteger -> id
                is Number -> BigInteger.valueOf(id.toLong())
                else -> BigInteger(id.toString())
            },
            bundle.getLong("typeId", 11L),
        )
    }
}

/** An order's details' actions: the cancel confirmation, the PIN, the pair. */
object OrderDetailsFragmentDirections {
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /** To the confirmation before [order] is cancelled. */
    fun actionOrderDetails(isBuy: Boolean, order: SpecialOrders): NavDirections =
        Action(R.id.action_order_details_to_cancel, Bundle().apply {
            putBoolean("isBuy", isBuy)
            putSerializable("order", order)
        })

    /** To the PIN; [source] offers the fingerprint. */
    fun actionOrderDetailsToAuth(source: Boolean, isChangePinCode: Boolean): NavDirections =
        Action(R.id.action_order_details_to_pin, Bundle().apply {
            putBoolean("source", source)
            putBoolean("isChangePinCode", isChangePinCode)
        })

    /** To pair [pairId]. */
    fun actionOrderDetailsToPair(pairId: Long): NavDirections =
        Action(R.id.action_order_details_to_pair, Bundle().apply { putLong("pairId", pairId) })
}
