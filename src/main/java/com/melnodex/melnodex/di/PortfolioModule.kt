package com.melnodex.melnodex.di

import com.melnodex.data.local.AppDatabase
import com.melnodex.data.portfolio.DefaultPortfolioRepository
import com.melnodex.data.remote.PortfolioRemoteService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.PortfolioRepository
import retrofit2.Retrofit

/** The portfolio's repository. */
@Module
@InstallIn(SingletonComponent::class)
object PortfolioModule {

    @Provides
    @Singleton
    fun portfolioRepository(retrofit: Retrofit, db: AppDatabase): PortfolioRepository =
        DefaultPortfolioRepository(retrofit.create(PortfolioRemoteService::class.java), db.portfolioDao)
}
