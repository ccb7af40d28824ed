package com.melnodex.data.auth

import com.melnodex.melnodex.models.TwoFAStatus
import mappers.toTwoFAStatus
import remote.TwoFAStatusResponse

/**
 * Maps a [TwoFAStatusResponse] to a [TwoFAStatus] domain model with custom token handling.
 *
 * Similar to [TwoFAStatusMapper] but used in contexts where a custom token
 * is explicitly provided for the API request.
 */
private object TwoFAStatusWithCustomTokenMapper : (TwoFAStatusResponse) -> TwoFAStatus {

    /**
     * Maps the 2FA status response to a domain model.
     *
     * @param res The 2FA status response from the backend.
     * @return The mapped [TwoFAStatus].
     */
    override fun invoke(res: TwoFAStatusResponse) = res.toTwoFAStatus()
}
