package gawarning

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_active_ga_warning: the [description] of what needs the authenticator. */
data class ActiveGaWarningDialogArgs(val description: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ActiveGaWarningDialogArgs(bundle.getString("description").orEmpty())
    }
}
