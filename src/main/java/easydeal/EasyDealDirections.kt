package easydeal

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Actions of easyDealFragment in main_navigation. */
class EasyDealDirections private constructor() {
    /** To my orders, of pair [currencyPairId] (-1: all pairs). */
    data class ToOrders(val currencyPairId: Long, val showAllOrders: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_easy_deal_to_orders

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("currencyPairId", currencyPairId)
                putBoolean("showAllOrders", showAllOrders)
            }
    }

    /** To the PIN before the deal is submitted; [source] offers the fingerprint. */
    data class ToPinCode(val source: Boolean, val isChangePinCode: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_easy_deal_to_pin

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("source", source)
                putBoolean("isChangePinCode", isChangePinCode)
            }
    }
}
