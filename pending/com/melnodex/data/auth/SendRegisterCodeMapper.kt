package com.melnodex.data.auth

import mappers.toSendCodeResult
import remote.SendCodeResponse

/**
 * Maps a [SendCodeResponse] to a [Boolean] result.
 *
 * Used for registration code send operations.
 */
private object SendRegisterCodeMapper : (SendCodeResponse) -> Boolean {

    /**
     * Maps the register code response to a result.
     *
     * @param res The send code response from the backend.
     * @return The result of the send operation.
     */
    override fun invoke(res: SendCodeResponse) = res.toSendCodeResult()
}
