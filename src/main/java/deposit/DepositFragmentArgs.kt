package deposit

import android.os.Bundle
import androidx.navigation.NavArgs

/** The deposit screen's argument: the currency to deposit (-1 for none). */
data class DepositFragmentArgs(val id: Long = -1L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DepositFragmentArgs(bundle.getLong("id", -1L))
    }
}
