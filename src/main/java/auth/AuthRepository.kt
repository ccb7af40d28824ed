package auth

import kotlinx.coroutines.flow.Flow

/** Sign-in and the session's tokens. */
interface AuthRepository {

    suspend fun clearTokens()

    suspend fun clearUserData()

    /** Ends the session of the main account. */
    fun logout(): Flow<Unit>

    /** Drops the previous account's data when the user switches accounts. */
    suspend fun clearSession() = clearUserData()
}
