/*
 * Wraps TwoFARequest's toEntity conversion as a callable function object.
 */
package com.melnodex.data.auth

import mappers.toEntity
import network.TwoFARequest

object SendSmsForToggleTwoFATokenMapper: (TwoFARequest) -> Any {
    override fun invoke(request: TwoFARequest) = request.toEntity()
}
