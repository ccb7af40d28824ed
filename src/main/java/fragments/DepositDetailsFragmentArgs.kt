package fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/** A deposit's details' argument (safe args, written by hand): the deposit's [id]. */
class DepositDetailsFragmentArgs(val id: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DepositDetailsFragmentArgs(bundle.getLong("id"))
    }
}
