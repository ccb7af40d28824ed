package com.melnodex.melnodex.ui.wallet.wd.deposit

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melnodex.melnodex.models.Currency

/** The deposit address dialog's arguments (safe args, written by hand): the address and its currency. */
class AddressDepositFragmentArgs(val address: String, val currency: Currency) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddressDepositFragmentArgs(
            bundle.getString("address").orEmpty(), bundle.getSerializable("currency") as Currency
        )
    }
}
