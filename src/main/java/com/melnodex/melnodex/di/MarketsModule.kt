/*
 * Builds the favourite-pairs repository as a singleton and adds RankingViewModel to the ViewModel
 * map.
 */
package com.melnodex.melnodex.di

import androidx.lifecycle.ViewModel
import com.melnodex.data.currency.DefaultFavPairRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.FavPairService
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.melnodex.ui.home.rankinglist.RankingViewModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import home.HomeRepository
import javax.inject.Singleton
import repository.FavPairRepository
import retrofit2.Retrofit

/** The markets' repositories: favourite pairs; the ranking's ViewModel, which the Dagger ViewModelFactory makes. */
@Module
@InstallIn(SingletonComponent::class)
object MarketsModule {

    /**
     * Combines the Room favourite-pairs table and a Retrofit service with the AuthManager. That is
     * the same MainAuthenticationManager singleton the network client reads the token from.
     */
    @Provides
    @Singleton
    fun favPairRepository(retrofit: Retrofit, db: AppDatabase, authManager: AuthManager): FavPairRepository =
        DefaultFavPairRepository(db.favPairsDao, retrofit.create(FavPairService::class.java), authManager)

    /**
     * Unscoped, so each request for this map entry builds a new RankingViewModel over the
     * singleton home repository.
     */
    @Provides
    @IntoMap
    @ViewModelKey(RankingViewModel::class)
    fun rankingViewModel(homeRepo: HomeRepository): ViewModel = RankingViewModel(homeRepo)
}
