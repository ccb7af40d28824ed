/*
 * Builds the app-wide problem-report repository from the shared Retrofit client, the database and
 * the language provider. Hilt creates it once and injects that same instance everywhere.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.ReportsRemoteService
import com.melnodex.data.reports.DefaultReportRepository
import com.melnodex.data.utils.LanguageProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import report.ReportRepository
import retrofit2.Retrofit

/** The problem reports (error tracking) repository. */
@Module
@InstallIn(SingletonComponent::class)
object ReportsModule {

    /**
     * Retrofit generates the remote service here, and the reports DAO and LanguageProvider follow
     * it in the constructor's order.
     */
    @Provides
    @Singleton
    fun reportRepository(retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): ReportRepository =
        DefaultReportRepository(retrofit.create(ReportsRemoteService::class.java), db.reportsDao, language)
}
