/*
 * Wraps the password change for the screens. The passwords go to the repository through
 * sendChangePasswordData and the SMS and authenticator codes through changePasswordConfirmation.
 * The user's mobile and e-mail and their 2FA status are read from the profile and auth
 * repositories.
 */
package usecase

import auth.AuthRepository
import com.melnodex.data.changepassword.ChangePasswordRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import profile.ProfileRepository
import resource.Resource

/*
 * The use cases of the password change, each one call of its repository.
 */

class ChangePasswordUseCase @Inject constructor(private val repository: ChangePasswordRepository) {
    data class Params(val lastPassword: String, val newPassword: String, val confirmNewPassword: String)

    /**
     * No field is checked here; all three go to the repository exactly as given.
     */
    operator fun invoke(params: Params) =
        repository.sendChangePasswordData(params.lastPassword, params.newPassword, params.confirmNewPassword)
}

class PasswordConfirmationUseCase @Inject constructor(private val repository: ChangePasswordRepository) {
    data class Params(val smsCode: String, val gaCode: String)

    operator fun invoke(params: Params) = repository.changePasswordConfirmation(params.smsCode, params.gaCode)
}

/** Where the exchange sends the user's codes: the mobile ([phoneNumber]) or else the e-mail ([altPhoneNumber]). */
data class UserName(val phoneNumber: String?, val altPhoneNumber: String?)

class GetUserNameUseCase @Inject constructor(private val repository: ProfileRepository) {
    /**
     * Maps each Resource from getPersonalInfo(false). Mobile goes into phoneNumber and email into
     * altPhoneNumber, Loading is rebuilt without data, and Error keeps its error. An Error whose
     * error is null throws NullPointerException through !!.
     */
    operator fun invoke() = repository.getPersonalInfo(false).map { resource ->
        when (resource) {
            is Resource.Success -> Resource.Success(UserName(resource.data?.mobile, resource.data?.email))
            is Resource.Loading -> Resource.Loading()
            is Resource.Error -> Resource.Error(resource.error!!)
        }
    }
}

class GetUser2faStatusUseCase @Inject constructor(private val repository: AuthRepository) {
    /**
     * Returns the repository's 2FA status flow unchanged.
     */
    operator fun invoke() = repository.getTwoFAStatus()
}
