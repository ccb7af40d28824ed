/*
 * Backs the auth repository with three stores: the AccountManager for cached auth tokens and the
 * refresh token, the database for user data, and the auth service for network calls. Log-in calls
 * wrap the service in apiFlow and, on success, keep the access token in memory as loginToken. The
 * second-factor calls then send that token as a bearer header, and saveRefreshToken uses it to
 * pick the account to write to. The refresh token is read back from authManager's main account,
 * which feeds observeRefreshToken and refreshToken.
 */
package com.melnodex.data.auth

import android.accounts.AccountManager
import auth.AuthRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.utils.apiFlow
import com.melnodex.melnodex.auth.MainAuthenticationManager
import domain.AuthToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import resource.Resource
import retrofit2.Call
import kotlinx.coroutines.withContext

/**
 * The session's tokens live in the AccountManager (auth tokens of [accountType]'s accounts, kind
 * [authTokenType], the refresh token in the account's user data); the user's data lives in the
 * database.
 */
class DefaultAuthRepository(
    private val accountManager: AccountManager,
    private val accountType: String,
    private val authTokenType: String,
    private val database: AppDatabase,
    private val service: AuthService,
    private val authManager: MainAuthenticationManager,
) : AuthRepository {

    /**
     * Invalidates the cached auth token of each account of accountType and skips accounts that
     * have none; the refresh token in user data and loginToken are left as they are.
     */
    override suspend fun clearTokens() {
        accountManager.getAccountsByType(accountType).forEach { account ->
            accountManager.peekAuthToken(account, authTokenType)?.let {
                accountManager.invalidateAuthToken(accountType, it)
            }
        }
    }

    /** Empties every table; the callers fetch the currencies and pairs again afterwards. */
    override suspend fun clearUserData() = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher because Room's clearAllTables may not be called on the main
        // thread.
        database.clearAllTables()
    }

    /**
     * Held only in memory, so it is lost when the process dies; saveToken and successful log-ins
     * set it.
     */
    override var loginToken: String? = null
        private set

    override fun saveToken(token: String) {
        loginToken = token
    }

    /**
     * Writes to the first account whose cached token equals loginToken; when no account matches,
     * nothing is stored and no error is raised.
     */
    override fun saveRefreshToken(refreshToken: String) {
        accountManager.getAccountsByType(accountType)
            .firstOrNull { accountManager.peekAuthToken(it, authTokenType) == loginToken }
            ?.let { accountManager.setUserData(it, REFRESH_TOKEN, refreshToken) }
    }

    /**
     * Emits once, and emits an empty string when no refresh token is stored; later changes are not
     * observed.
     */
    override fun observeRefreshToken(): Flow<String> = flow { emit(storedRefreshToken().orEmpty()) }

    /**
     * Returns the Call without executing it, or null when no refresh token is stored.
     */
    override fun refreshToken(): Call<RefreshTokenResponse>? =
        storedRefreshToken()?.let { service.refreshToken(RefreshTokenRequest(it)) }

    /**
     * Emits Unit once the service's logout returns; if that call fails, the collector gets the
     * exception.
     */
    override fun logout(): Flow<Unit> = flow { service.logout(); emit(Unit) }

    /**
     * Reads from authManager's main account, which may differ from the account saveRefreshToken
     * matched; an empty value counts as none.
     */
    private fun storedRefreshToken(): String? =
        authManager.getMainAccount()?.let { accountManager.getUserData(it, REFRESH_TOKEN) }?.takeIf { it.isNotEmpty() }

    /**
     * Assumes a log-in has already set loginToken.
     */
    private fun bearer() = "Bearer $loginToken"

    private fun body(vararg fields: Pair<String, String?>) = fields.toMap()

    /** Keeps the access token of a log-in, for the second factor that confirms it. */
    private fun Flow<Resource<AuthToken>>.keepToken() = onEach { if (it is Resource.Success) loginToken = it.data?.accessToken }

    /**
     * Keeps the access token like keepToken does, but reads it through accessToken().
     */
    override fun loginWithGoogle(idToken: String, email: String) =
        apiFlow { service.loginWithGoogle(body("id_token" to idToken, "email" to email)) }.onEach { if (it is Resource.Success) loginToken = it.data?.accessToken() }

    override fun login(email: String?, mobile: String?, password: String) =
        apiFlow { service.login(body("email" to email, "mobile" to mobile, "password" to password)) }.keepToken()

    /**
     * Uses the given token rather than loginToken.
     */
    override fun getTwoFAStatus(accessToken: String) = apiFlow { service.getTwoFAStatus("Bearer $accessToken") }

    override fun sendTwoFASmsCode() = apiFlow { service.sendTwoFASmsCode(bearer()) }

    /**
     * The trailing Unit drops the response, so the flow carries Unit.
     */
    override fun verifyTwoFA(smsCode: String?, googleCode: String?) =
        apiFlow { service.verifyTwoFA(bearer(), body("sms_code" to smsCode, "google_code" to googleCode)); Unit }

    override fun sendOneTimeCode(email: String?, mobile: String?) =
        apiFlow { service.sendOneTimeCode(body("email" to email, "mobile" to mobile)) }

    override fun loginWithCode(email: String?, mobile: String?, code: String) =
        apiFlow { service.loginWithCode(body("email" to email, "mobile" to mobile, "code" to code)) }.keepToken()

    override fun signUp(email: String?, mobile: String?, password: String, confirmPassword: String?, referralCode: String?) =
        apiFlow {
            service.register(body("email" to email, "mobile" to mobile, "password" to password,
                "confirm_password" to confirmPassword, "referral_code" to referralCode))
            Unit
        }

    override fun sendRegisterCode(email: String?, mobile: String?) =
        apiFlow { service.sendRegisterCode(body("email" to email, "mobile" to mobile)) }

    /**
     * Keeps the token, so the bearer calls that follow a verified registration have one.
     */
    override fun verifyRegisterCode(email: String?, mobile: String?, code: String) =
        apiFlow { service.verifyRegisterCode(body("email" to email, "mobile" to mobile, "code" to code)) }.keepToken()

    override fun sendUtm(login: String) = apiFlow { service.sendUtm(body("login" to login)); Unit }

    override fun sendResetPasswordCode(email: String?, mobile: String?) =
        apiFlow { service.sendResetPasswordCode(body("email" to email, "mobile" to mobile)) }

    override fun verifyResetPasswordCode(email: String?, mobile: String?, code: String) =
        apiFlow { service.verifyResetPasswordCode(body("email" to email, "mobile" to mobile, "code" to code)); Unit }

    override fun resetPassword(password: String?, code: String) =
        apiFlow { service.resetPassword(body("password" to password, "code" to code)); Unit }

    override fun getTwoFAStatus() = apiFlow { service.getSecurityTwoFAStatus() }

    override fun getSecretKey(accountName: String) = apiFlow({ service.getGoogleAuthKey() }, GoogleAuthenticatorKeyMapper(accountName))

    /**
     * Sends the code to the service's disable call.
     */
    override fun verifyGaCodeEnabled(code: String) = apiFlow { service.disableGoogleAuth(body("code" to code)); Unit }

    /**
     * Sends the code to the service's enable call.
     */
    override fun verifyGaCodeDisabled(code: String) = apiFlow { service.enableGoogleAuth(body("code" to code)); Unit }

    /**
     * Keeps only the destination and the timeout of the answer; the first field is null.
     */
    override fun requestSmsCode() = apiFlow({ service.requestSmsToggleCode() }) {
        com.melnodex.melnodex.models.VerificationStatus(null, it.to, it.timeout)
    }

    override fun verifySmsCode(code: String) = apiFlow { service.toggleSms(body("code" to code)); Unit }

    override fun verifyGaCodeForDelete(code: String) = apiFlow { service.verifyGoogleAuthCode(body("code" to code)); Unit }

    companion object {
        /** The AccountManager user-data key of an account's refresh token. */
        const val REFRESH_TOKEN = "refresh_token"
    }
}
