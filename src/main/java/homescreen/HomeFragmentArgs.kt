package homescreen

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of navigation_home in main_navigation: [deepLink], a link the home screen opens.
 */
data class HomeFragmentArgs(val deepLink: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs = HomeFragmentArgs(bundle.getString("deepLink"))
    }
}
