package rialwithdraw

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** Arguments of navigation_rial_withdraw: the currency withdrawn (rial). */
data class RialWithdrawFragmentArgs(val currencyId: Long = 2L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RialWithdrawFragmentArgs(bundle.getLong("currencyId", 2L))
    }
}

/** The actions of navigation_rial_withdraw (safe args, written by hand). */
object RialWithdrawFragmentDirections {
    /** The code step of the submitted withdrawal [bankCardId] (the screen hands the withdrawal's id), of the kind [requestedAmount]. */
    fun actionToConfirmation(bankCardId: Long, requestedAmount: Int): NavDirections = object : NavDirections {
        override val actionId = R.id.rial_withdraw_to_verification
        override val arguments = bundleOf("withdrawId" to bankCardId, "withdrawType" to requestedAmount)
    }

    /** The KYC levels, while rial withdrawals need authentication. */
    fun actionToWithdraw(isSignedUp: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.rial_withdraw_to_authentication
        override val arguments = bundleOf("isSignedUp" to isSignedUp)
    }
}
