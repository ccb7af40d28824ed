package com.melnodex.melnodex.ui.wallet.details.navinfo

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** The crypto box info's argument (safe args, written by hand): the box's coin, [pairId]. */
class CryptoBoxInfoDetailArgs(val pairId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CryptoBoxInfoDetailArgs(bundle.getLong("pairId"))
    }
}

/** The crypto box info's ways out: its market's details, and the trade screen. */
object CryptoBoxInfoDetailFragmentDirections {
    fun toInfoDetails(pairId: Long): NavDirections = object : NavDirections {
        override val actionId = R.id.to_info_details
        override val arguments = bundleOf("pairId" to pairId)
    }

    fun toCryptoBoxTradeFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_crypto_box_trade_fragment)
}
