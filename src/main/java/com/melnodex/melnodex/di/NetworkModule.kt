package com.melnodex.melnodex.di

import android.content.Context
import com.google.gson.Gson
import com.melnodex.data.remote.interceptors.PackageInfoProvider
import com.melnodex.data.remote.interceptors.UserAgentInterceptor
import com.melnodex.data.remote.utils.MelnodexResponseGsonConverterFactory
import com.melnodex.melnodex.R
import com.melnodex.melnodex.auth.AuthManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit and its services. The exchange's address is the string api_base_url, unless the system
 * property melnodex.api.baseUrl names another (runs and tests point it at the replacement server).
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    const val BASE_URL_PROPERTY = "melnodex.api.baseUrl"

    @Provides
    @Singleton
    fun gson() = Gson()

    private const val AUTHORIZATION = "Authorization"

    /** The main token most recently replaced by a renewal; guarded by the AuthManager's lock. */
    private var replacedToken: String? = null

    /**
     * Sends the main account's token with every call that carries none of its own. A call refused
     * with 401 with that token gets a fresh one from the AccountManager (the account authenticator
     * renews it with the refresh token) and is sent once more; when it can't be renewed, the
     * AuthManager signals log-out and the call fails.
     */
    @Provides
    @Singleton
    fun okHttpClient(context: Context, authManager: AuthManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor(PackageInfoProvider(context)))
        .addInterceptor { chain ->
            val request = chain.request()
            val token = authManager.getCachedAuthToken()
            chain.proceed(
                if (token == null || request.header(AUTHORIZATION) != null) request
                else request.newBuilder().header(AUTHORIZATION, "Bearer $token").build()
            )
        }
        .authenticator { _, response ->
            val sent = response.request.header(AUTHORIZATION)?.removePrefix("Bearer ")
            synchronized(authManager) {
                val cached = authManager.getCachedAuthToken()
                if (sent == null || response.priorResponse != null || cached == null) null
                else if (sent == replacedToken) cached
                else if (sent != cached) null
                else {
                    replacedToken = sent
                    authManager.invalidateAuthToken(sent)
                    authManager.blockingGetAuthToken()
                }
            }?.let { response.request.newBuilder().header(AUTHORIZATION, "Bearer $it").build() }
        }
        .build()

    @Provides
    @Singleton
    fun retrofit(context: Context, client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url))
        .client(client)
        .addConverterFactory(MelnodexResponseGsonConverterFactory(gson, GsonConverterFactory.create(gson)))
        .build()
}
