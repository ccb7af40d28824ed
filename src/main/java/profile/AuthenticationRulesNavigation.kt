package profile

import android.net.Uri
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.settings.profile.AuthenticationRulesFragment

/** The rules page's arguments (safe args, written by hand): it takes none that it reads. */
class AuthenticationRulesFragmentArgs : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(@Suppress("UNUSED_PARAMETER") bundle: Bundle) = AuthenticationRulesFragmentArgs()
    }
}

/** Where the rules page (navigation_kyc_rules) leads: its button, to the identity verification. */
object AuthenticationRulesFragmentDirections {
    fun actionAuthRulesToProfileSettings() = ActionOnlyNavDirections(R.id.action_auth_rules_to_profile_settings)
}

/** The link in the rules page's laundering sentence: opens the anti-money-laundering rules (a PDF). */
class RulesClickableSpan(private val fragment: AuthenticationRulesFragment) : ClickableSpan() {
    override fun onClick(widget: View) =
        CustomTabsIntent.Builder().build().launchUrl(fragment.requireContext(), Uri.parse(fragment.viewModel.launderingPdfLink))
}
