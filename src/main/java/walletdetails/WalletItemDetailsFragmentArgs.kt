package walletdetails

import android.os.Bundle
import androidx.navigation.NavArgs

/** A coin's details' argument (safe args, written by hand): the [currencyId] whose wallet it shows. */
class WalletItemDetailsFragmentArgs(val currencyId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WalletItemDetailsFragmentArgs(bundle.getLong("currencyId"))
    }
}
