package com.melnodex.data.auth

import converters.toAuthMethods
import domain.AuthSession
import remote.LoginResult

/**
 * Maps a [LoginResult] to an [AuthSession] domain model for Google authentication.
 *
 * Uses the provided email from the Google account (rather than the response email)
 * as the login identifier in the session.
 *
 * @property email The email from the Google account used for authentication.
 */
private class GoogleTokenSessionMapper(
    private val email: String,
) : (LoginResult) -> AuthSession {

    /**
     * Maps the login result to an authentication session.
     *
     * @param res The login result from the backend after Google token exchange.
     * @return An [AuthSession] containing authentication details with the Google email.
     */
    override fun invoke(res: LoginResult): AuthSession =
        AuthSession(
            accessToken = res.token.accessToken,
            refreshToken = res.token.refreshToken,
            loginInfo = email,
            userId = res.userId,
            email = res.email,
            twoFaRequired = res.twoFaRequired,
            expiresAt = res.expiresAt,
            jwt = res.sessionId,
            authMethods = res.rawMethods.toAuthMethods(),
        )
}
