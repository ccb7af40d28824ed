package buysell

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melnodex.melnodex.models.OrderBookItem

/**
 * Arguments of navigation_buy_sell in main_navigation: the pair to trade ([currencyPairId], -1 for
 * the last one traded), an order-book row whose price is taken, and the side.
 */
data class BuySellFragmentArgs(
    val currencyPairId: Long = -1L,
    val orderBookItem: OrderBookItem? = null,
    val isBuy: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BuySellFragmentArgs = BuySellFragmentArgs(
            bundle.getLong("currencyPairId", -1L),
            bundle.getSerializable("orderBookItem") as OrderBookItem?,
            bundle.getBoolean("isBuy", true),
        )
    }
}
