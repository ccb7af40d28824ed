package com.melnodex.data.auth

import domain.AuthToken
import remote.LoginBody
import remote.TokenResponse

/**
 * Maps a [TokenResponse] to an [AuthToken] domain model.
 *
 * Creates an AuthToken from the response token and uses either the OTP code
 * or password from the request body as the credential.
 *
 * @property body The login request body containing the authentication credentials.
 */
private class LoginTokenMapper(
    private val body: LoginBody,
) : (TokenResponse) -> AuthToken {

    /**
     * Maps the token response to an authentication token.
     *
     * @param res The token response from the backend.
     * @return An [AuthToken] containing authentication tokens.
     * @throws NullPointerException If neither OTP code nor password is present.
     */
    override fun invoke(res: TokenResponse): AuthToken = AuthToken(
        access = res.accessToken,
        refresh = res.refreshToken,
        credential = body.otpCode ?: body.password!!,
    )
}
