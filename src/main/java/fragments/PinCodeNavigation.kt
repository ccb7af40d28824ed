package fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/**
 * The PIN screen's arguments (safe args, written by hand): [source] offers the fingerprint beside
 * the PIN; [isChangePinCode] clears the stored PIN once the user enters it.
 */
class PinCodeFragmentArgs(val source: Boolean = false, val isChangePinCode: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            PinCodeFragmentArgs(bundle.getBoolean("source", false), bundle.getBoolean("isChangePinCode", false))
    }
}

object PinCodeFragmentDirections {
    /** Out of the PIN screen once every account is logged out: to the start of the graph, with [deepLink]. */
    fun navigateToLogout(deepLink: String?, isAccountSwitched: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.navigate_to_logout
        override val arguments = Bundle().apply {
            putString("deepLink", deepLink)
            putBoolean("isAccountSwitched", isAccountSwitched)
        }
    }
}
