package auth

/** Sign-in and the session's tokens. */
interface AuthRepository {

    suspend fun clearTokens()

    suspend fun clearUserData()
}
