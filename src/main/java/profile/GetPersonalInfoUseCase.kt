package profile

import auth.AuthRepository
import javax.inject.Inject

/** The personal info of the account that just logged in (by the token of its log-in). */
class GetPersonalInfoUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val authRepository: AuthRepository,
) {
    fun execute() = profileRepository.getPersonalInformationWithCustomToken(authRepository.loginToken.orEmpty())

    operator fun invoke() = execute()
}
