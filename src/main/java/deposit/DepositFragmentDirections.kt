/*
 * Builds the navigation action R.id.action_deposit. It packs the currency, two flags and the time
 * into a Bundle, under keys that the destination must read back by the same names.
 */
package deposit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Where the deposit screen leads: the deposit history of the currency. */
object DepositFragmentDirections {
    fun actionDeposit(currencyId: Long, showDeposits: Boolean, isFilter: Boolean, time: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.action_deposit
        // The Bundle is filled once, when the object is created, so every read of arguments
        // returns the same instance.
        override val arguments = Bundle().apply {
            putLong("currencyId", currencyId)
            putBoolean("showDeposits", showDeposits)
            putBoolean("isFilter", isFilter)
            putLong("time", time)
        }
    }
}
