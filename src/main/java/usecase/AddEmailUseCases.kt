package usecase

import javax.inject.Inject
import profile.ProfileRepository

/*
 * The use cases of adding or changing the e-mail, each one call of the profile repository.
 */

class SendEmailAddressUseCase @Inject constructor(private val repository: ProfileRepository) {
    data class Params(val email: String)

    fun execute(params: Params) = repository.sendEmailAddress(params.email)
}

class SendConfirmationCodeUseCase @Inject constructor(private val repository: ProfileRepository) {
    data class Params(val emailCode: String, val smsCode: String, val gaCode: String)

    fun execute(params: Params) = repository.sendEmailAddressConfirmation(params.emailCode, params.smsCode, params.gaCode)
}
