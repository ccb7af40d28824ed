package secure

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R

/** A line of the protected-actions list: the action's title and whether a PIN or fingerprint guards it. */
data class ProtectedActionItem(val title: String, val isChecked: Boolean)

/** The security screen's actions (safe-args directions, written by hand). */
object SecureFragmentDirections {
    /** To the PIN screen; [isFingerPrint] also offers the fingerprint there. */
    fun actionSecureFragmentToTwoFactorAuth(isFingerPrint: Boolean, isFingerPrintValue: Boolean): NavDirections =
        object : NavDirections {
            override val actionId = R.id.action_secureFragment_to_twoFactorAuth
            override val arguments = Bundle().apply {
                putBoolean("source", isFingerPrint)
                putBoolean("isChangePinCode", isFingerPrintValue)
            }
        }

    /** To the active sessions, from the security screen. */
    fun toActiveSessions(secureFragment: Boolean, isActivation: Boolean): NavDirections = object : NavDirections {
        override val actionId = R.id.action_secureFragment_to_activeSessionFragment
        override val arguments = Bundle().apply {
            putBoolean("secureFragment", secureFragment)
            putBoolean("isActivation", isActivation)
        }
    }

    /** To the authenticator's key (turning it on). */
    fun actionSecureFragmentToGoogleAuthenticator(): NavDirections =
        ActionOnlyNavDirections(R.id.action_secureFragment_to_googleAuthenticator)

    /** To the authenticator's verification, for [source] (turning it off from the security screen). */
    fun actionSecureFragmentToGoogleAuthenticate(hasCode: Boolean, source: String): NavDirections = object : NavDirections {
        override val actionId = R.id.secure_fragment_action_default
        override val arguments = Bundle().apply {
            putBoolean("hasCode", hasCode)
            putString("source", source)
        }
    }

    /** To the authenticator's code screen, with its arguments [isEnabling], [actionType] and [apiId] (turning it off from here). */
    fun secureFragmentActionDefault(isEnabling: Boolean, actionType: Boolean, apiId: com.melnodex.melnodex.models.BaseApi?): NavDirections =
        object : NavDirections {
            override val actionId = R.id.secure_fragment_action_default
            override val arguments = fragments.GoogleAuthenticatorVerificationFragmentArgs.bundle(isEnabling, actionType, apiId)
        }

    fun actionSecureFragmentToChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.security_to_change_password)
}
