package verification

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The code screen's arguments (safe args, written by hand): the view model it verifies for
 * ([className]), the item [id] (-1 for none) and a [token].
 */
class GeneralVerificationFragmentArgs(val className: String, val id: Long = -1L, val token: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            GeneralVerificationFragmentArgs(bundle.getString("className")!!, bundle.getLong("id", -1L), bundle.getString("token"))
    }
}
