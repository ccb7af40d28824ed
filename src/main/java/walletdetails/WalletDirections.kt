package walletdetails

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The wallet tab's ways out (safe-args form); argument names as the graph's destinations take them. */
object WalletDirections {

    class History(val currencyId: Long, val isDeposit: Boolean, val isFilter: Boolean, val time: Long) : NavDirections {
        override val actionId = R.id.wallet_to_history
        override val arguments get() = bundleOf("currencyId" to currencyId, "showDeposits" to isDeposit, "isFilter" to isFilter, "time" to time)
    }

    class DepositWithdraw(val hasDeposit: Boolean) : NavDirections {
        override val actionId = R.id.wallet_to_currency_list
        override val arguments get() = bundleOf("isDeposit" to hasDeposit)
    }

    class Details(val currencyId: Long) : NavDirections {
        override val actionId = R.id.wallet_to_details
        override val arguments get() = bundleOf("currencyId" to currencyId)
    }
}
