package com.melnodex.melnodex.ui.auth.authentication

import com.melnodex.melnodex.ui.auth.authentication.utils.AuthenticationType
import domain.AuthToken

/**
 * The step the authentication screen shows; for the second factor, which codes the account asks
 * for and the log-in it finishes.
 */
data class AuthenticationUiState(
    val type: AuthenticationType,
    val isTwoFaByAppEnabled: Boolean = false,
    val isTwoFaBySmsEnabled: Boolean = false,
    val username: String = "",
    val password: String = "",
    val loginToken: AuthToken? = null,
)
