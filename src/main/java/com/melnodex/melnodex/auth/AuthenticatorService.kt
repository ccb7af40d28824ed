/*
 * Android service that exposes AccountAuthenticator to the system and watches for account changes.
 * onBind returns the authenticator's binder, and onCreate registers the injected removal listener
 * on a dedicated handler thread. onDestroy unregisters the listener, stops the thread and cancels
 * the coroutine job.
 */
package com.melnodex.melnodex.auth

import android.accounts.AccountManager
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import auth.AuthRepository
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Service::class)
class AuthenticatorService : Hilt_AuthenticatorService(), CoroutineScope {

    private val coroutineJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineJob

    private val accountManager: AccountManager by lazy {
        AccountManager.get(this)
    }

    /**
     * Lazy, so the injected fields are read only on first bind, after Hilt has filled them during
     * onCreate.
     */
    private val authenticator: AccountAuthenticator by lazy {
        AccountAuthenticator(this, authRepo, authConstants)
    }

    @Inject
    lateinit var authRepo: AuthRepository

    @Inject
    lateinit var authConstants: AuthConstants

    @Inject
    lateinit var removalListener: AccountRemovalListener

    /**
     * Started when the service object is built, so its looper exists before onCreate registers the
     * listener.
     */
    private val removalListenerHandlerThread = HandlerThread("accountListener").apply {
        start()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Other actions get a null binder.
        return if (intent?.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) {
            authenticator.iBinder
        } else null
    }

    override fun onCreate() {
        super.onCreate()
        // Passing false means the listener is not called immediately with the current accounts.
        accountManager.addOnAccountsUpdatedListener(
            removalListener,
            Handler(removalListenerHandlerThread.looper),
            false
        )
    }

    override fun onDestroy() {
        // Removed before the thread quits, so no callbacks are posted to a stopped looper.
        accountManager.removeOnAccountsUpdatedListener(removalListener)
        removalListenerHandlerThread.quitSafely()
        coroutineJob.cancel()
    }
}
