package com.melnodex.melnodex.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The signed-in state of the app, kept as accounts of the app's type in the system AccountManager.
 * MainAuthenticationManager is the implementation.
 */
interface AuthManager {

    /**
     * Emits when the session can't go on (the token can't be renewed or the main account is gone).
     */
    val logout: MutableSharedFlow<Boolean>

    /**
     * What the shell collects to clear the session; the same signals as [logout].
     */
    val logoutEvents: Flow<Boolean>
        get() = logout

    fun getCachedAuthToken(): String?

    /** [getCachedAuthToken], as the QR log-in names it: this session's token. */
    fun getSavedToken() = getCachedAuthToken()

    fun blockingGetAuthToken(): String?

    fun removeAccount()

    fun isSubAccountAvailable(): Boolean

    fun isLoggedIn(): Boolean

    /** [isLoggedIn], as the dashboard names it. */
    fun isAuthenticated() = isLoggedIn()

    fun invalidateAuthToken(authToken: String)

    /**
     * Signs out by removing the main account.
     */
    fun logout() = removeAccount()
}
