package com.melnodex.data.auth

import remote.TwoFARequest
import twofa.sendSmsTwoFAToken

/**
 * Maps a [TwoFARequest] to a [Boolean] result of the SMS 2FA token request.
 */
private object SendSmsTwoFATokenMapper : (TwoFARequest) -> Boolean {

    /**
     * Maps the 2FA request to a result.
     *
     * @param req The 2FA request of the SMS token operation.
     * @return The result of the SMS token operation.
     */
    override fun invoke(req: TwoFARequest) = sendSmsTwoFAToken(req)
}
