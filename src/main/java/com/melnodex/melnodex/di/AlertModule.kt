/*
 * Builds one alert repository for the app. It combines the Room alert table, a Retrofit alert
 * service, the currency repository and the current language, and takes the Retrofit, database and
 * currency objects from the singleton bindings in the other modules.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.alert.DefaultAlertRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.AlertService
import com.melnodex.data.utils.LanguageProvider
import currency.CurrencyRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.AlertRepository
import retrofit2.Retrofit

/** The user's price alerts. */
@Module
@InstallIn(SingletonComponent::class)
object AlertModule {

    @Provides
    @Singleton
    fun alertRepository(retrofit: Retrofit, db: AppDatabase, currencies: CurrencyRepository, language: LanguageProvider): AlertRepository =
        DefaultAlertRepository(db.alertDao, retrofit.create(AlertService::class.java), currencies, language)
}
