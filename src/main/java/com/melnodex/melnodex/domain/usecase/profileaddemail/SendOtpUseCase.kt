/*
 * Asks the profile repository to send a one-time code, over SMS or email, as chosen by the caller.
 */
package com.melnodex.melnodex.domain.usecase.profileaddemail

import javax.inject.Inject
import profile.ProfileRepository

class SendOtpUseCase @Inject constructor(
    private val profileRepository: ProfileRepository
) {
    fun sendOtp(
        params: Params
    ) = profileRepository.sendOtp(params.type.type)

    data class Params(val type: OtpTypeClass)

    enum class OtpTypeClass(val type: String) {
        SMS("sms"),
        EMAIL("email")
    }
}
