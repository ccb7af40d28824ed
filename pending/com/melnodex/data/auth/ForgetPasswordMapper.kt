package com.melnodex.data.auth

import common.ForgetPasswordResponse

/**
 * Maps a [ForgetPasswordResponse] to a [Pair] containing destination information.
 *
 * Transforms the password reset response into a tuple containing whether
 * the reset code was sent to a phone number and the corresponding identifier.
 *
 * @property isCellPhone Whether the reset code was sent to a phone number.
 * @property info The phone number or email where the reset code was sent.
 */
private class ForgetPasswordMapper(
    private val isCellPhone: Boolean,
    private val info: String,
) : (ForgetPasswordResponse) -> Pair<Boolean, String> {

    /**
     * Maps the forget password response to a pair of destination info.
     *
     * @param res The forget password response from the backend.
     * @return A pair of (isCellPhone: Boolean, info: String).
     */
    override fun invoke(res: ForgetPasswordResponse) = Pair(isCellPhone, info)
}
