package com.melnodex.data.auth

import mappers.toSendCodeResult
import remote.SendCodeResponse

/**
 * Maps a [SendCodeResponse] to a [Boolean] result.
 *
 * Used for registration code resend operations.
 */
private object ResendRegisterCodeMapper : (SendCodeResponse) -> Boolean {

    /**
     * Maps the resend response to a result.
     *
     * @param res The send code response from the backend.
     * @return The result of the resend operation.
     */
    override fun invoke(res: SendCodeResponse) = res.toSendCodeResult()
}
