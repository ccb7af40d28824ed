package fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melnodex.melnodex.models.BaseApi

/**
 * The authenticator code screen's arguments (safe args, written by hand): [isEnabling] names the
 * action in the title; [actionType] with [apiId] confirms an API key's creation or edit, without
 * [apiId] its deletion, and when false turns the authenticator on or off. [customImprove] and
 * [customCodeText] replace the title and the field's text.
 */
class GoogleAuthenticatorVerificationFragmentArgs(
    val isEnabling: Boolean = false,
    val actionType: Boolean = false,
    val apiId: BaseApi? = null,
    val customImprove: String? = null,
    val customCodeText: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GoogleAuthenticatorVerificationFragmentArgs(
            bundle.getBoolean("isEnabling", false),
            bundle.getBoolean("actionType", false),
            bundle.getSerializable("apiId") as BaseApi?,
            bundle.getString("customImprove"),
            bundle.getString("customCodeText"),
        )

        /** The arguments' bundle, as the directions to the screen build it. */
        fun bundle(isEnabling: Boolean, actionType: Boolean, apiId: BaseApi?) = Bundle().apply {
            putBoolean("isEnabling", isEnabling)
            putBoolean("actionType", actionType)
            putSerializable("apiId", apiId)
        }
    }
}
