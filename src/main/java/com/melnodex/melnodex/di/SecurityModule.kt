package com.melnodex.melnodex.di

import com.melnodex.data.api.DefaultApiRepository
import com.melnodex.data.changepassword.ChangePasswordRepository
import com.melnodex.data.changepassword.ChangePasswordService
import com.melnodex.data.changepassword.DefaultChangePasswordRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import network.ApiService
import repository.ApiRepository
import retrofit2.Retrofit

/** The security screens' repositories: API keys (whose changes the authenticator confirms), the password change. */
@Module
@InstallIn(SingletonComponent::class)
object SecurityModule {

    @Provides
    @Singleton
    fun apiRepository(retrofit: Retrofit): ApiRepository = DefaultApiRepository(retrofit.create(ApiService::class.java))

    @Provides
    @Singleton
    fun changePasswordRepository(retrofit: Retrofit): ChangePasswordRepository =
        DefaultChangePasswordRepository(retrofit.create(ChangePasswordService::class.java))

    /** The authenticator warning's "turn it on" tap, which its dialog writes and collects. */
    @Provides
    @Named("isActiveGa")
    fun isActiveGa() = MutableStateFlow(false)
}
