package auth

import com.melnodex.data.auth.RefreshTokenResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.Call

/** Sign-in and the session's tokens. */
interface AuthRepository {

    suspend fun clearTokens()

    suspend fun clearUserData()

    /** Drops the previous account's data when the user switches accounts. */
    suspend fun clearSession() = clearUserData()

    /** [clearSession], as the account manager names it. */
    suspend fun reset() = clearSession()

    /** Keeps the refresh token of the main account, which renews its access token. */
    fun saveRefreshToken(refreshToken: String?)

    /** The main account's refresh token, empty when it has none. */
    fun observeRefreshToken(): Flow<String>

    /** The call that renews the main account's access token; null when it has no refresh token. */
    fun refreshToken(): Call<RefreshTokenResponse>?

    /** Ends the session on the exchange. */
    fun logout(): Flow<Unit>
}
