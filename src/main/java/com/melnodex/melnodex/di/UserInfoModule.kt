/*
 * Provides one shared repository for other users' public profiles, backed by the database's DAO
 * and a Retrofit-generated service.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.UserInfoService
import com.melnodex.data.userinfo.DefaultUserInfoRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.UserInfoRepository
import retrofit2.Retrofit

/** Other users' public profiles (their counts and comments). */
@Module
@InstallIn(SingletonComponent::class)
object UserInfoModule {

    /**
     * Unlike the other modules here, the DAO comes first and the remote service second in this
     * constructor call.
     */
    @Provides
    @Singleton
    fun userInfoRepository(retrofit: Retrofit, db: AppDatabase): UserInfoRepository =
        DefaultUserInfoRepository(db.userInfoDao, retrofit.create(UserInfoService::class.java))
}
