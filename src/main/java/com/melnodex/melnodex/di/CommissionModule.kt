/*
 * Builds one commission repository that reads remote data through a single RemoteService. It
 * combines that service with the shared LocalStorage and three tables of the one Room database
 * (currencies, networks and trade fees), and takes its text language from LanguageProvider.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.commission.DefaultCommissionRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.RemoteService
import com.melnodex.data.utils.LanguageProvider
import commission.CommissionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import storage.LocalStorage

/** The commission level, turnover and trade fee repository. */
@Module
@InstallIn(SingletonComponent::class)
object CommissionModule {

    @Provides
    @Singleton
    fun commissionRepository(retrofit: Retrofit, db: AppDatabase, storage: LocalStorage<String>, language: LanguageProvider): CommissionRepository =
        DefaultCommissionRepository(
            retrofit.create(RemoteService::class.java), language, storage, db.currencyDao, db.networksDao, db.tradeFeesDao,
        )
}
