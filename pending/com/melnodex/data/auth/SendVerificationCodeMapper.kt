/*
 * Wraps SendCodeResponse's toModel conversion as a callable function object.
 */
package com.melnodex.data.auth

import common.toModel
import network.SendCodeResponse

object SendVerificationCodeMapper: (SendCodeResponse) -> Any {
    override fun invoke(request: SendCodeResponse) = request.toModel()
}
