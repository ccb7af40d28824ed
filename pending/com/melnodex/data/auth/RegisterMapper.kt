package com.melnodex.data.auth

import domain.AuthToken
import remote.RegisterResponse

/**
 * Maps a [RegisterResponse] to an [AuthToken] domain model.
 *
 * Transforms the data layer registration response into a domain layer
 * authentication token, combining the tokens with the login identifier.
 *
 * @property loginInfo The login identifier (email or phone) used during registration.
 */
private class RegisterMapper(
    private val loginInfo: String,
) : (RegisterResponse) -> AuthToken {

    /**
     * Maps the registration response to an authentication token.
     *
     * @param res The registration response from the backend.
     * @return An [AuthToken] containing access token, refresh token, and login info.
     */
    override fun invoke(res: RegisterResponse): AuthToken =
        AuthToken(
            access = res.accessToken,
            refresh = res.refreshToken,
            credential = loginInfo,
        )
}
