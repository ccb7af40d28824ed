package withdrawal

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The withdraw screen's arguments (safe args, written by hand): the currency to withdraw (-1: none). */
class WithdrawFragmentArgs(val walletId: Long = -1L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WithdrawFragmentArgs(bundle.getLong("walletId", -1L))
    }
}

/** Where the withdraw screen leads (safe args, written by hand). */
object WithdrawFragmentDirections {
    private class Action(private val id: Int, private val args: Bundle) : NavDirections {
        override val actionId get() = id
        override val arguments get() = args
    }

    /** The code step of the withdrawal [withdrawId], of the kind [withdrawType]. */
    fun toVerification(withdrawId: Long, withdrawType: Int): NavDirections =
        Action(R.id.withdraw_to_verification, Bundle().apply { putLong("withdrawId", withdrawId); putInt("withdrawType", withdrawType) })

    /** The PIN check ([source]: the user is logged in), which answers SUCCESS_PIN_CODE. */
    fun toWithdraw(source: Boolean, isChangePinCode: Boolean): NavDirections =
        Action(R.id.withdraw_to_pin, Bundle().apply { putBoolean("source", source); putBoolean("isChangePinCode", isChangePinCode) })

    /** The authenticator's key, to turn the second factor on. */
    fun toGaKey(): NavDirections = Action(R.id.withdraw_to_ga_key, Bundle())

    /** The saved withdraw addresses, with a scanned [qr] address to save. */
    fun toAddress(qr: String): NavDirections = Action(R.id.withdraw_to_address, Bundle().apply { putString("qr", qr) })
}
