/*
 * Supplies the app-wide objects that the other modules build on. The AuthManager binding is one
 * MainAuthenticationManager: the cast binding hands out that same object, and
 * AccountRemovalListener is built over it too. Any unqualified injection of String or
 * MutableStateFlow<Boolean> receives the bindings made here. The flow is a singleton, so a value
 * set in one place is seen by every collector.
 */
package com.melnodex.melnodex.di

import android.accounts.AccountManager
import android.content.Context
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.AccountRemovalListener
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.prefs.ProtectedActionKeys
import com.melnodex.utils.NetworkChangesListener
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import storage.LocalStorage

/**
 * The app-wide objects: context, accounts, preferences, the secure store and the network watcher.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    fun context(@ApplicationContext context: Context): Context = context

    @Provides
    @Singleton
    fun accountManager(context: Context): AccountManager = AccountManager.get(context)

    @Provides
    @Singleton
    fun preferences(context: Context, keys: ProtectedActionKeys) = AppPreferenceManager(context, keys)

    @Provides
    @Singleton
    fun authConstants(context: Context) = AuthConstants(context)

    /**
     * The cast in mainAuthenticationManager depends on this method returning a
     * MainAuthenticationManager. Because this binding is a singleton, the cast returns the same
     * instance. Any other implementation here would make that cast throw.
     */
    @Provides
    @Singleton
    fun authManager(accountManager: AccountManager, constants: AuthConstants, prefs: AppPreferenceManager): AuthManager =
        MainAuthenticationManager(accountManager, constants, prefs)

    /** The same manager, for the callers that switch between the accounts. */
    @Provides
    fun mainAuthenticationManager(authManager: AuthManager) = authManager as MainAuthenticationManager

    /**
     * Unscoped, so each injection builds a new listener whose lastNames starts as null. Its
     * before/after comparison only covers updates delivered to that one instance.
     */
    @Provides
    fun accountRemovalListener(authManager: AuthManager, constants: AuthConstants, prefs: AppPreferenceManager) =
        AccountRemovalListener(authManager, constants, prefs)

    /**
     * Wraps one SharedPreferences file, named secure_storage and opened in private mode, as a
     * LocalStorage<String>. The repositories in the other modules all receive this same instance,
     * and some take it for two parameters.
     */
    @Provides
    @Singleton
    fun localStorage(context: Context): LocalStorage<String> =
        SharedPreferencesAdapter(context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE))

    @Provides
    @Singleton
    fun networkChangesListener(context: Context) = NetworkChangesListener(context)

    /** Whether the user switched to another account since the wallet tab was last shown. */
    @Provides
    @Singleton
    fun accountSwitched() = MutableStateFlow(false)

    /**
     * This is the unqualified String binding, so any unqualified String injection receives this
     * resource. One example is the onlineSupportUrl parameter of profileRepository in DataModule.
     */
    @Provides
    fun onlineSupportUrl(context: Context): String = context.getString(R.string.online_support_url)

    @Provides
    @Named("announcementsUrl")
    fun announcementsUrl(context: Context): String = context.getString(R.string.announcements_url)
}
