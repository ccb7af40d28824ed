package com.melnodex.data.auth

import remote.RegistrationCodeResponse

/**
 * Maps a [RegistrationCodeResponse] to a registration code [String].
 *
 * Extracts the registration code from the response.
 */
private object CheckRegistrationCodeMapper : (RegistrationCodeResponse) -> String {

    /**
     * Maps the registration code response to a code string.
     *
     * @param res The registration code response from the backend.
     * @return The registration code string.
     */
    override fun invoke(res: RegistrationCodeResponse) = res.registrationCode
}
