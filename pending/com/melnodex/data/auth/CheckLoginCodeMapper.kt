package com.melnodex.data.auth

import converters.toAuthMethods
import domain.AuthSession
import remote.LoginResult

/**
 * Maps a [LoginResult] to an [AuthSession] domain model.
 *
 * Transforms the data layer login result into a domain layer authentication
 * session, preserving token information, user details, and 2FA status.
 *
 * @property loginInfo The login identifier (email or phone) used for authentication.
 */
private class CheckLoginCodeMapper(
    private val loginInfo: String,
) : (LoginResult) -> AuthSession {

    /**
     * Maps the login result to an authentication session.
     *
     * @param res The login result from the backend.
     * @return An [AuthSession] containing authentication details and user information.
     */
    override fun invoke(res: LoginResult): AuthSession =
        AuthSession(
            accessToken = res.token.accessToken,
            refreshToken = res.token.refreshToken,
            loginInfo = loginInfo,
            userId = res.userId,
            email = res.email,
            twoFaRequired = res.twoFaRequired,
            expiresAt = res.expiresAt,
            jwt = res.sessionId,
            authMethods = res.rawMethods.toAuthMethods(),
        )
}
