package auth

/** Sign-in and the session's tokens. */
interface AuthRepository {

    suspend fun clearTokens()

    suspend fun clearUserData()

    /** Drops the previous account's data when the user switches accounts. */
    suspend fun clearSession() = clearUserData()
}
