package com.melnodex.data.auth

import domain.AuthToken
import remote.RegisterVerificationBody
import remote.TokenResponse

/**
 * Maps a [TokenResponse] to an [AuthToken] domain model for registration verification.
 *
 * Creates an AuthToken from the response token and uses either the OTP code
 * or password from the request body as the credential.
 *
 * @property body The registration verification request body containing the credentials.
 */
private class RegisterVerificationCodeMapper(
    private val body: RegisterVerificationBody,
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
