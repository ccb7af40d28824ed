package wallet

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * The deposit and withdrawal history's arguments (safe args, written by hand): the currency it is
 * filtered on (-1 for none), whether it opens on the deposits, and the filter and time it came with.
 */
class WalletHistoryArgs(val currencyId: Long, val showDeposits: Boolean, val isFilter: Boolean, val time: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WalletHistoryArgs(
            bundle.getLong("currencyId", -1L), bundle.getBoolean("showDeposits", true),
            bundle.getBoolean("isFilter", false), bundle.getLong("time", 0L)
        )
    }
}

/** The history's ways out: a withdrawal's or a deposit's details. */
object WalletHistoryDirections {
    fun toWithdrawalDetail(id: Long): NavDirections = Detail(R.id.wallet_history_to_withdrawal_detail, id)

    fun toDepositDetail(id: Long): NavDirections = Detail(R.id.wallet_history_to_deposit_detail, id)

    private class Detail(override val actionId: Int, val id: Long) : NavDirections {
        override val arguments get() = bundleOf("id" to id)
    }
}
