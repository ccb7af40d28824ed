package com.melnodex.melnodex.ui.auth.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the authentication screen (login_flow_navigation): log-in or sign-up, a referral code, an e-mail. */
data class AuthenticationFragmentArgs(val isLogin: Boolean = true, val refCode: String = "", val email: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AuthenticationFragmentArgs(
            bundle.getBoolean("isLogin", true), bundle.getString("refCode") ?: "", bundle.getString("email"),
        )
    }
}
