/*
 * Maps an OTP response to domain OtpData, passing token, expiry and message in that order.
 */
package com.melnodex.data.profile

import domain.OtpData
import otp.OtpResponse

class SendEmailOtpLambda : Function1<

        OtpResponse, OtpData> {
    override fun invoke(response: OtpResponse): domain.OtpData {
        return domain.OtpData(
            response.token,
            response.expiresIn,
            response.message
        )
    }
}
