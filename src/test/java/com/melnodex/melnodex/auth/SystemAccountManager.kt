package com.melnodex.melnodex.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * The system's AccountManager as a device has it, for runs and tests (robolectric.properties): an
 * account with no valid auth token gets one from the app's authenticator service, the one its
 * manifest declares, as the system asks it. Robolectric's own AccountManager answers from its store only.
 */
@Implements(AccountManager::class)
class SystemAccountManager : ShadowAccountManager() {

    @Implementation
    override fun getAuthToken(
        account: Account, authTokenType: String, options: Bundle?, activity: Activity?,
        callback: AccountManagerCallback<Bundle>?, handler: Handler?,
    ): AccountManagerFuture<Bundle> {
        if (peekAuthToken(account, authTokenType) != null)
            return super.getAuthToken(account, authTokenType, options, activity, callback, handler)
        val result = authenticator().getAuthToken(null, account, authTokenType, options ?: Bundle()) ?: Bundle()
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult() = result
            override fun getResult(timeout: Long, unit: TimeUnit?) = result
        }
    }

    private fun authenticator(): AbstractAccountAuthenticator {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.packageName)
        val name = context.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        // The system binds the service on the app's main thread.
        val bind = FutureTask {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get().onBind(intent)!!
        }
        if (Looper.myLooper() == Looper.getMainLooper()) bind.run() else Handler(Looper.getMainLooper()).post(bind)
        // The binder is the authenticator's transport, an inner class holding the authenticator.
        val binder = bind.get(10, TimeUnit.SECONDS)
        return binder.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(binder) as AbstractAccountAuthenticator
    }
}
