package com.melnodex.melnodex.ui.wallet.wd.rialdeposit

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * Arguments of navigate_rial_deposit: back from the payment gateway (its return link) it has the
 * payment's [status] ("1" paid) and [value] (the amount in toman).
 */
data class RialDepositFragmentArgs(val status: String? = null, val value: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RialDepositFragmentArgs(bundle.getString("status"), bundle.getString("value"))
    }
}

/** The actions of navigate_rial_deposit: to the KYC levels while rial deposits need authentication. */
object RialDepositFragmentDirections {
    fun actionRialDeposit(isSignedUp: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.action_rial_deposit
        override val arguments = bundleOf("isSignedUp" to isSignedUp)
    }
}
