/*
 * Callback taking a ForgetPasswordResponse; its invoke ignores the response and returns Unit.
 */
package com.melnodex.data.profile

import auth.ForgetPasswordResponse

class SendEmailAddressConfirmationLambda : Function1<

        ForgetPasswordResponse, Unit> {
    override fun invoke(response: ForgetPasswordResponse) {
    }
}
