package auth

import com.melnodex.data.auth.RefreshTokenResponse
import domain.AuthToken
import domain.SentCode
import com.melnodex.melnodex.models.TwoFAStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource
import retrofit2.Call

/** Sign-in and the session's tokens. */
interface AuthRepository {

    suspend fun clearTokens()

    suspend fun clearUserData()

    /** Drops the previous account's data when the user switches accounts. */
    suspend fun clearSession() = clearUserData()

    /** Drops every account's tokens and the user data (a forgotten PIN logs all accounts out). */
    suspend fun clearAuthData() {
        clearTokens()
        clearUserData()
    }

    /** [clearSession], as the account manager names it. */
    suspend fun reset() = clearSession()

    // The session of the main account (the account authenticator, log-out, QR log-in).

    /** The main account's refresh token, empty when it has none. */
    fun observeRefreshToken(): Flow<String>

    /** The call that renews the main account's access token; null when it has no refresh token. */
    fun refreshToken(): Call<RefreshTokenResponse>?

    /** Ends the session on the exchange. */
    fun logout(): Flow<Unit>

    // Log-in, second factor, sign-up and password reset (the log-in screens' use cases).
    // The user is named by exactly one of email and mobile.

    /** The access token of the last log-in, which the second factor confirms; null before one. */
    val loginToken: String?

    /** Takes [token] (a session's access token scanned from its QR code) as the last log-in's. */
    fun saveToken(token: String)

    /** Keeps [refreshToken] with the account whose auth token is the last log-in's access token. */
    fun saveRefreshToken(refreshToken: String)

    fun loginWithGoogle(idToken: String, email: String): Flow<Resource<com.melnodex.melnodex.ui.auth.loginflow.AuthSession>>

    fun login(email: String?, mobile: String?, password: String): Flow<Resource<AuthToken>>

    fun getTwoFAStatus(accessToken: String): Flow<Resource<TwoFAStatus>>

    fun sendTwoFASmsCode(): Flow<Resource<SentCode>>

    /** Confirms the last log-in with the SMS code or the authenticator code. */
    fun verifyTwoFA(smsCode: String?, googleCode: String?): Flow<Resource<Unit>>

    fun sendOneTimeCode(email: String?, mobile: String?): Flow<Resource<SentCode>>

    fun loginWithCode(email: String?, mobile: String?, code: String): Flow<Resource<AuthToken>>

    fun signUp(email: String?, mobile: String?, password: String, confirmPassword: String?, referralCode: String?): Flow<Resource<Unit>>

    fun sendRegisterCode(email: String?, mobile: String?): Flow<Resource<SentCode>>

    fun verifyRegisterCode(email: String?, mobile: String?, code: String): Flow<Resource<AuthToken>>

    fun sendUtm(login: String): Flow<Resource<Unit>>

    fun sendResetPasswordCode(email: String?, mobile: String?): Flow<Resource<SentCode>>

    fun verifyResetPasswordCode(email: String?, mobile: String?, code: String): Flow<Resource<Unit>>

    fun resetPassword(password: String?, code: String): Flow<Resource<Unit>>

    // The signed-in account's security (the security screens).

    /** Which second factors the signed-in account has on. */
    fun getTwoFAStatus(): Flow<Resource<TwoFAStatus>>

    /** [getTwoFAStatus], as the authenticator's verification names it. */
    fun fetchStatus() = getTwoFAStatus()

    /** A new authenticator key for [accountName]: its otpauth URI (for the QR code) and the key itself. */
    fun getSecretKey(accountName: String): Flow<Resource<Pair<android.net.Uri, String>>>

    /** Turns the authenticator off (it is on) with a [code] of it. */
    fun verifyGaCodeEnabled(code: String): Flow<Resource<Unit>>

    /** Turns the authenticator on (it is off) with a [code] of the key just issued. */
    fun verifyGaCodeDisabled(code: String): Flow<Resource<Unit>>

    /** Checks an authenticator [code] before an API key is deleted. */
    fun verifyGaCodeForDelete(code: String): Flow<Resource<Unit>>

    /** Sends the code that turns the SMS second factor on or off; the result names where it went and for how long. */
    fun requestSmsCode(): Flow<Resource<com.melnodex.melnodex.models.VerificationStatus>>

    /** Turns the SMS second factor on (or off, when on) with the sent [code]. */
    fun verifySmsCode(code: String): Flow<Resource<Unit>>

    /** Sends a password-reset code to [login], an e-mail when [isEmail]; the result names where it went. */
    fun requestPasswordReset(login: String, isEmail: Boolean): Flow<Resource<Pair<Boolean, String>>> =
        sendResetPasswordCode(login.takeIf { isEmail }, login.takeUnless { isEmail }).map {
            when (it) {
                is Resource.Success -> Resource.Success(isEmail to login)
                is Resource.Loading -> Resource.Loading()
                is Resource.Error -> Resource.Error(it.error!!)
            }
        }
}
