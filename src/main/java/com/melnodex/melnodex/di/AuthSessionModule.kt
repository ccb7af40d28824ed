package com.melnodex.melnodex.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/** The session's and accounts' app-wide state. */
@Module
@InstallIn(SingletonComponent::class)
object AuthSessionModule {

    /** Whether the account manager should open KYC once a newly signed-up account is ready. */
    @Provides
    @Singleton
    @Named("navigateToAuthenticationScreen")
    fun navigateToAuthenticationScreen() = MutableStateFlow(false)
}
