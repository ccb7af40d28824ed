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

    // A coin's details' ways out (from navigation_wallet_details).

    /** The rial deposit: whether it shows the charge info, and the gateway's return status and value. */
    class Deposit(val showChargeInfo: Boolean, val status: String, val value: String) : NavDirections {
        override val actionId = R.id.wallet_details_to_rial_deposit
        override val arguments get() = bundleOf("showChargeInfo" to showChargeInfo, "status" to status, "value" to value)
    }

    class DepositId(val id: Long) : NavDirections {
        override val actionId = R.id.wallet_details_to_deposit
        override val arguments get() = bundleOf("id" to id)
    }

    class Withdraw(val currencyId: Long) : NavDirections {
        override val actionId = R.id.wallet_details_to_rial_withdraw
        override val arguments get() = bundleOf("currencyId" to currencyId)
    }

    class WithdrawOther(val walletId: Long) : NavDirections {
        override val actionId = R.id.wallet_details_to_withdraw
        override val arguments get() = bundleOf("walletId" to walletId)
    }

    /** The markets, for a wallet ([walletId]) whose coin has no rial pair. */
    class Pair(val walletId: Long) : NavDirections {
        override val actionId = R.id.wallet_details_to_markets
        override val arguments get() = bundleOf()
    }

    /** The pair's details. */
    class Market(val pairId: Long) : NavDirections {
        override val actionId = R.id.wallet_details_to_pair_details
        override val arguments get() = bundleOf("pairId" to pairId)
    }

    class RelatedPairDetails(val pairId: Long) : NavDirections {
        override val actionId = R.id.wallet_details_to_pair_details
        override val arguments get() = bundleOf("pairId" to pairId)
    }
}
