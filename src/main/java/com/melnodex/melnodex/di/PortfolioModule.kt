/*
 * Gives Hilt's singleton component a portfolio repository built from the shared Retrofit client
 * and database. It also adds the profit-and-loss chart ViewModel to the ViewModel map that
 * ViewModelFactory reads by class.
 */
package com.melnodex.melnodex.di

import androidx.lifecycle.ViewModel
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.portfolio.DefaultPortfolioRepository
import com.melnodex.data.remote.PortfolioRemoteService
import com.melnodex.melnodex.ui.pnlchart.PnlChartViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import repository.PortfolioRepository
import retrofit2.Retrofit

/** The portfolio's repository, and the profit-and-loss chart's ViewModel. */
@Module
@InstallIn(SingletonComponent::class)
object PortfolioModule {

    @Provides
    @Singleton
    fun portfolioRepository(retrofit: Retrofit, db: AppDatabase): PortfolioRepository =
        DefaultPortfolioRepository(retrofit.create(PortfolioRemoteService::class.java), db.portfolioDao)

    /**
     * This entry is unscoped, so each ViewModelFactory.create call for PnlChartViewModel builds a
     * fresh instance through the map's Provider.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PnlChartViewModel::class)
    fun pnlChartViewModel(): ViewModel = PnlChartViewModel()
}
