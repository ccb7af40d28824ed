package common

import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.BaseApi
import fragments.GoogleAuthenticatorVerificationFragmentArgs

/** The authenticator key screen's actions (safe args, written by hand). */
object KeyViewDirections {
    /** To the code that confirms the key: [isEnabling], [actionType] and [apiId] as the code screen takes them. */
    class ActionToVerification(isEnabling: Boolean, actionType: Boolean, apiId: BaseApi?) : NavDirections {
        override val actionId = R.id.action_ga_key_view_to_verification
        override val arguments = GoogleAuthenticatorVerificationFragmentArgs.bundle(isEnabling, actionType, apiId)
    }
}
