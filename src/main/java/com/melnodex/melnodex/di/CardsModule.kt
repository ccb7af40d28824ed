/*
 * Builds the bank-card, withdraw-address and network repositories as app-wide singletons, and adds
 * NoCardViewModel to the ViewModel map. Each repository pairs a service made from the shared
 * Retrofit with DAOs from the one Room database, and reads the language through LanguageProvider,
 * so stored texts follow the current app language. The NoCardViewModel entry is unscoped: each
 * request for it builds a new view model over the singleton BankCardsRepository.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.cardsandaccounts.bankcards.DefaultBankCardsRepository
import com.melnodex.data.cardsandaccounts.withdrawaddresses.DefaultWithdrawAddressesRepository
import com.melnodex.data.network.DefaultNetworksRepository
import com.melnodex.data.remote.RemoteService
import com.melnodex.data.remote.WithdrawAddressesRemoteService
import currency.CurrencyRepository
import networks.NetworksRepository
import repository.WithdrawAddressesRepository
import storage.LocalStorage
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.BankCardsRemoteService
import com.melnodex.data.utils.LanguageProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import androidx.lifecycle.ViewModel
import com.melnodex.melnodex.ui.wallet.wd.NoCardViewModel
import javax.inject.Singleton
import repository.BankCardsRepository
import retrofit2.Retrofit

/** The cards-and-accounts repositories: bank cards, withdraw addresses and the currencies' networks. */
@Module
@InstallIn(SingletonComponent::class)
object CardsModule {

    /**
     * Bank cards and withdraw addresses take the same three inputs: a service made from the shared
     * Retrofit, the matching DAO and the language.
     */
    @Provides
    @Singleton
    fun bankCardsRepository(retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): BankCardsRepository =
        DefaultBankCardsRepository(retrofit.create(BankCardsRemoteService::class.java), db.bankCardsDao, language)

    @Provides
    @Singleton
    fun withdrawAddressesRepository(retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): WithdrawAddressesRepository =
        DefaultWithdrawAddressesRepository(retrofit.create(WithdrawAddressesRemoteService::class.java), db.withdrawAddressesDao, language)

    /** The empty-cards notice's ViewModel, which the Dagger ViewModelFactory makes. */
    @Provides
    @IntoMap
    @ViewModelKey(NoCardViewModel::class)
    fun noCardViewModel(cards: BankCardsRepository): ViewModel = NoCardViewModel(cards)

    /**
     * Calls retrofit.create(RemoteService) twice. The two instances share the same OkHttp client
     * and base URL. The repository also takes the currency repository, the network and
     * network-description tables, and the shared LocalStorage.
     */
    @Provides
    @Singleton
    fun networksRepository(
        retrofit: Retrofit, db: AppDatabase, currencies: CurrencyRepository, storage: LocalStorage<String>, language: LanguageProvider,
    ): NetworksRepository = DefaultNetworksRepository(
        retrofit.create(RemoteService::class.java), retrofit.create(RemoteService::class.java), currencies,
        db.networksDao, db.networkDescriptionDao, storage, language,
    )
}
