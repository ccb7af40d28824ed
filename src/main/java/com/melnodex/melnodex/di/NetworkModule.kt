package com.melnodex.melnodex.di

import android.content.Context
import com.google.gson.Gson
import com.melnodex.data.remote.interceptors.PackageInfoProvider
import com.melnodex.data.remote.interceptors.UserAgentInterceptor
import com.melnodex.data.remote.utils.MelnodexResponseGsonConverterFactory
import com.melnodex.melnodex.R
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

    @Provides
    @Singleton
    fun okHttpClient(context: Context): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor(PackageInfoProvider(context)))
        .build()

    @Provides
    @Singleton
    fun retrofit(context: Context, client: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url))
        .client(client)
        .addConverterFactory(MelnodexResponseGsonConverterFactory(gson, GsonConverterFactory.create(gson)))
        .build()
}
