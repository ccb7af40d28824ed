/*
 * Callback whose invoke accepts a ForgetPasswordResponse and returns Unit, reading nothing from
 * it.
 */
package com.melnodex.data.profile

import auth.ForgetPasswordResponse

class SendEmailAddressLambda : Function1<

        ForgetPasswordResponse, Unit> {
    override fun invoke(response: ForgetPasswordResponse) {
    }
}
