/*
 * Wraps AuthRepository calls in injectable classes whose Params carry the screen's input. Each one
 * returns the repository's Flow as it is, except SendUtmUseCase, which collects its own flow in
 * the caller's scope and returns nothing. Some expose execute, some invoke, and
 * GetTwoFAStatusUseCase has both. The second-factor calls take no token argument; they work on the
 * repository's last log-in, so they come after a login or loginWithCode.
 */
package auth

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn

/*
 * The use cases of the log-in and sign-up screens, each one call of the AuthRepository. The user
 * is named by an e-mail or a mobile number, whichever is not null.
 */

class LoginUseCase @Inject constructor(private val repository: AuthRepository) {
    /**
     * unicodeEmailName and key go to the repository as the email and the password.
     */
    data class Params(val unicodeEmailName: String?, val mobile: String?, val key: String)

    fun execute(params: Params) = repository.login(params.unicodeEmailName, params.mobile, params.key)
}

class GetTwoFAStatusUseCase @Inject constructor(private val repository: AuthRepository) {
    fun execute(accessToken: String) = repository.getTwoFAStatus(accessToken)

    /**
     * Lets callers write useCase(token) as well as execute(token); both make the same call.
     */
    operator fun invoke(accessToken: String) = execute(accessToken)
}

/** Sends the SMS code of the second factor of the last log-in. */
class SendSmsCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    operator fun invoke(phone: String) = repository.sendTwoFASmsCode()
}

class ConfirmSmsCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val phone: String, val code: String)

    /**
     * Sends the code as the SMS code with no authenticator code; ConfirmGoogleAuthCodeUseCase does
     * the reverse.
     */
    operator fun invoke(params: Params) = repository.verifyTwoFA(smsCode = params.code, googleCode = null)
}

class ConfirmGoogleAuthCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val phone: String, val code: String)

    operator fun invoke(params: Params) = repository.verifyTwoFA(smsCode = null, googleCode = params.code)
}

data class SendOneTimeCodeParams(val email: String?, val mobile: String?)

class SendOneTimeCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    operator fun invoke(params: SendOneTimeCodeParams) = repository.sendOneTimeCode(params.email, params.mobile)
}

data class LoginWithCodeParams(val email: String?, val mobile: String?, val code: String)

class LoginWithCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    operator fun invoke(params: LoginWithCodeParams) = repository.loginWithCode(params.email, params.mobile, params.code)
}

class SignUpUseCase @Inject constructor(private val repository: AuthRepository) {
    /**
     * referralCode defaults to null, so callers without a referral can leave it out.
     */
    data class Params(
        val email: String?, val mobile: String?, val password: String, val confirmPassword: String?,
        val referralCode: String? = null,
    )

    fun execute(params: Params) =
        repository.signUp(params.email, params.mobile, params.password, params.confirmPassword, params.referralCode)
}

class SendVerificationCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val email: String?, val phone: String?)

    /**
     * Params calls the number phone; it goes to the repository as the mobile.
     */
    fun execute(params: Params) = repository.sendRegisterCode(params.email, params.phone)
}

class RegisterVerificationCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val email: String?, val phone: String?, val code: String)

    fun execute(params: Params) = repository.verifyRegisterCode(params.email, params.phone, params.code)
}

/** Tells the server which user the install's sign-up belongs to; runs in [Params.scope]. */
class SendUtmUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val email: String, val scope: CoroutineScope)

    fun execute(params: Params) {
        /**
         * launchIn starts collecting in the given scope and returns at once. The result is not
         * passed back to the caller, and the request is cancelled along with the scope.
         */
        repository.sendUtm(params.email).launchIn(params.scope)
    }
}

class SendOtpCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val email: String?, val mobile: String?)

    /**
     * Sends the password-reset code to whichever of email and mobile is given.
     */
    fun execute(params: Params) = repository.sendResetPasswordCode(params.email, params.mobile)
}

class VerifyResetPasswordCodeUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val email: String?, val mobile: String?, val code: String)

    fun execute(params: Params) = repository.verifyResetPasswordCode(params.email, params.mobile, params.code)
}

/** Sets the new password of the reset that [Params.code] verified; one of the two passwords is given. */
class ResetPasswordUseCase @Inject constructor(private val repository: AuthRepository) {
    data class Params(val newPassword: String?, val confirmPassword: String?, val code: String)

    /**
     * Sends the new password when it is present, otherwise the confirmation. For example, a null
     * newPassword with confirmPassword "abc123" sends "abc123".
     */
    operator fun invoke(params: Params) = repository.resetPassword(params.newPassword ?: params.confirmPassword, params.code)
}
