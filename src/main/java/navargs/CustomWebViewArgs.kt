package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_custom_web_view: the page's [url] and the [title] over it. */
data class CustomWebViewArgs(val url: String, val title: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CustomWebViewArgs(bundle.getString("url").orEmpty(), bundle.getString("title").orEmpty())
    }
}
