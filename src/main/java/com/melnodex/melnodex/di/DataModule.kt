/*
 * Builds the Room database once and most of the app's repositories on top of it. Each repository
 * takes its DAOs from that single AppDatabase, its services from the singleton Retrofit (whose
 * OkHttp client adds the main token), and its text language from LanguageProvider. Several also
 * share the one LocalStorage and the currency, config and pair repositories, so Dagger builds
 * those first. All are @Singleton except the language provider, the app provider and PromotionApi.
 */
package com.melnodex.melnodex.di

import android.accounts.AccountManager
import android.content.Context
import androidx.room.Room
import com.melnodex.data.auth.AuthService
import com.melnodex.data.auth.DefaultAuthRepository
import com.melnodex.melnodex.auth.MainAuthenticationManager
import com.melnodex.data.campaign.DefaultUtilRepository
import com.melnodex.data.configs.DefaultConfigurationsRepository
import com.melnodex.data.currency.DefaultCurrencyRepository
import com.melnodex.data.currency.DefaultPairsRepository
import com.melnodex.data.currency.global.DefaultGlobalCurrencyRepository
import com.melnodex.data.home.DefaultHomeRepository
import com.melnodex.data.news.DefaultNewsRepository
import com.melnodex.data.remote.HomeService
import com.melnodex.data.remote.NewsRemoteService
import com.melnodex.data.remote.NotificationApi
import com.melnodex.data.remote.PromotionApi
import com.melnodex.data.remote.RankingService
import com.melnodex.data.sysmessages.DefaultNotificationRepository
import home.HomeRepository
import notification.NotificationRepository
import repository.NewsRepository
import com.melnodex.data.profile.DefaultProfileRepository
import com.melnodex.data.remote.GlobalCurrencyService
import com.melnodex.data.remote.ProfileApi
import com.melnodex.data.remote.UserInteractTogglesListService
import com.melnodex.data.remote.UserInteractTogglesService
import com.melnodex.data.userinteracttoggles.DefaultUserInteractTogglesRepository
import com.melnodex.data.utils.AppProvider
import com.melnodex.melnodex.R
import currency.GlobalCurrencyRepository
import interaction.UserInteractTogglesRepository
import profile.ProfileRepository
import com.melnodex.data.remote.PairService
import com.melnodex.melnodex.auth.AuthManager
import com.google.gson.Gson
import repository.PairRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.AppInitService
import com.melnodex.data.remote.CurrencyService
import com.melnodex.data.remote.RemoteApi
import com.melnodex.data.remote.RemoteService
import com.melnodex.data.remote.StatusesRemoteService
import com.melnodex.data.statuses.DefaultStatusesRepository
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.prefs.AppPreferenceManager
import auth.AuthRepository
import configs.ConfigsRepository
import currency.CurrencyRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import wallet.WalletRepository
import com.melnodex.data.wallet.DefaultWalletRepository
import com.melnodex.data.remote.TrendsService
import com.melnodex.data.remote.WalletApi
import status.StatusRepository
import storage.LocalStorage
import utils.UtilRepository

/**
 * The Room database and the repositories over it. Each repository's secondary service (chosen
 * when the saved session says so) is a second instance on the same base URL.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    /**
     * The file name main_db selects the database on disk. Because it is built once, every DAO
     * handed out below belongs to the same database instance.
     */
    @Provides
    @Singleton
    fun database(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "main_db").build()

    /** The language the stored texts are read in: the app's language, "fa" or "en". */
    @Provides
    fun languageProvider(prefs: AppPreferenceManager): LanguageProvider = object : LanguageProvider {
        // This is a getter, not a stored value, so each read asks the preferences again. A
        // language change therefore shows up on the next read, even though each injection gets its
        // own provider object.
        override val id: String get() = prefs.getLanguage()
    }

    /**
     * Takes two RemoteService instances from the same Retrofit, the app-init service and the
     * chart-pair table, plus the shared LocalStorage.
     */
    @Provides
    @Singleton
    fun configsRepository(storage: LocalStorage<String>, retrofit: Retrofit, db: AppDatabase): ConfigsRepository =
        DefaultConfigurationsRepository(
            storage, retrofit.create(RemoteService::class.java), retrofit.create(RemoteService::class.java),
            retrofit.create(AppInitService::class.java), db.melnodexChartPairDao,
        )

    /**
     * Takes two StatusesRemoteService instances from one Retrofit, the shared storage and the
     * status table.
     */
    @Provides
    @Singleton
    fun statusRepository(storage: LocalStorage<String>, retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): StatusRepository =
        DefaultStatusesRepository(
            retrofit.create(StatusesRemoteService::class.java), retrofit.create(StatusesRemoteService::class.java),
            storage, db.statusDao, language,
        )

    /**
     * The pair, alert, network, commission-adjacent, profile and wallet repositories all take this
     * repository, so Dagger builds it when the first of them is needed.
     */
    @Provides
    @Singleton
    fun currencyRepository(storage: LocalStorage<String>, retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): CurrencyRepository =
        DefaultCurrencyRepository(
            retrofit.create(CurrencyService::class.java), retrofit.create(CurrencyService::class.java),
            storage, db.currencyDao, language,
        )

    /**
     * The same LocalStorage instance fills two parameters. The repository also takes the currency
     * and config repositories, the order-book, pair-search and currency tables, the AuthManager
     * singleton and the shared Gson.
     */
    @Provides
    @Singleton
    fun pairRepository(
        retrofit: Retrofit, db: AppDatabase, currencies: CurrencyRepository, configs: ConfigsRepository,
        storage: LocalStorage<String>, authManager: AuthManager, language: LanguageProvider, gson: Gson,
    ): PairRepository = DefaultPairsRepository(
        retrofit.create(PairService::class.java), retrofit.create(PairService::class.java), db.pairDao, currencies,
        configs, storage, storage, db.orderBookDao, authManager, language, db.pairSearchDao, db.currencyDao, gson,
    )

    /** The app's id as the exchange knows it: its package. */
    @Provides
    fun appProvider(context: Context): AppProvider = object : AppProvider {
        // This val is read once, when the provider is made. packageName does not change while the
        // app runs, so every unscoped instance gives the same id.
        override val id: String = context.packageName
    }

    /**
     * The same profile DAO fills two parameters, and so does the same LocalStorage. The two
     * picture URLs are read from string resources here, and onlineSupportUrl comes from
     * AppModule's unqualified String binding.
     */
    @Provides
    @Singleton
    fun profileRepository(
        context: Context, retrofit: Retrofit, db: AppDatabase, storage: LocalStorage<String>, language: LanguageProvider,
        onlineSupportUrl: String, app: AppProvider, currencies: CurrencyRepository,
    ): ProfileRepository = DefaultProfileRepository(
        retrofit.create(ProfileApi::class.java), db.profileDao, db.earnIncomeDao, db.profileDao, storage, storage, language,
        context.getString(R.string.selfie_picture_url), context.getString(R.string.identity_card_picture_url),
        onlineSupportUrl, app, currencies,
    )

    /**
     * Uses two different services: one for the toggle list and one for single toggles, over the
     * toggle table. The news, FAQ, comments and global currency repositories all take this
     * repository.
     */
    @Provides
    @Singleton
    fun userInteractTogglesRepository(retrofit: Retrofit, db: AppDatabase): UserInteractTogglesRepository =
        DefaultUserInteractTogglesRepository(
            retrofit.create(UserInteractTogglesListService::class.java), retrofit.create(UserInteractTogglesService::class.java),
            db.userInteractToggleDao,
        )

    /**
     * Takes the toggles repository above, so Dagger builds that one first.
     */
    @Provides
    @Singleton
    fun globalCurrencyRepository(
        retrofit: Retrofit, toggles: UserInteractTogglesRepository, db: AppDatabase, language: LanguageProvider,
    ): GlobalCurrencyRepository =
        DefaultGlobalCurrencyRepository(retrofit.create(GlobalCurrencyService::class.java), toggles, db.globalCurrencyDao, language)

    @Provides
    @Singleton
    fun utilRepository(storage: LocalStorage<String>, retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): UtilRepository =
        DefaultUtilRepository(
            retrofit.create(RemoteApi::class.java), retrofit.create(RemoteApi::class.java),
            db.campaignDao, db.homeIconDao, db.kycDao, language, storage,
        )

    /**
     * Takes MainAuthenticationManager rather than AuthManager. AppModule's cast gives the same
     * singleton, so the account state changed here is what the OkHttp client reads its token from.
     * The account and token types are passed as plain strings from AuthConstants.
     */
    @Provides
    @Singleton
    fun authRepository(
        accountManager: AccountManager, constants: AuthConstants, db: AppDatabase, retrofit: Retrofit, authManager: MainAuthenticationManager,
    ): AuthRepository = DefaultAuthRepository(
        accountManager, constants.accountType, constants.authTokenType, db, retrofit.create(AuthService::class.java), authManager,
    )

    @Provides
    @Singleton
    fun newsRepository(retrofit: Retrofit, db: AppDatabase, toggles: UserInteractTogglesRepository, language: LanguageProvider): NewsRepository =
        DefaultNewsRepository(db.newsDao, retrofit.create(NewsRemoteService::class.java), toggles, language)

    /**
     * Takes two HomeService instances and a RankingService, plus the pair repository, so
     * PairRepository is built first.
     */
    @Provides
    @Singleton
    fun homeRepository(
        retrofit: Retrofit, pairs: PairRepository, db: AppDatabase, storage: LocalStorage<String>, language: LanguageProvider,
    ): HomeRepository = DefaultHomeRepository(
        retrofit.create(HomeService::class.java), retrofit.create(HomeService::class.java), retrofit.create(RankingService::class.java),
        pairs, db.homeDao, storage, language,
    )

    @Provides
    @Singleton
    fun notificationRepository(retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): NotificationRepository =
        DefaultNotificationRepository(retrofit.create(NotificationApi::class.java), db.notificationDao, language)

    /**
     * Unscoped: each injection calls retrofit.create again and gets a new PromotionApi on the same
     * client.
     */
    @Provides
    fun promotionApi(retrofit: Retrofit): PromotionApi = retrofit.create(PromotionApi::class.java)

    /**
     * The LocalStorage fills two parameters. Two WalletApi instances, the wallet and address
     * tables, the trends service and the app id are added to the currency and config repositories.
     */
    @Provides
    @Singleton
    fun walletRepository(
        storage: LocalStorage<String>, retrofit: Retrofit, db: AppDatabase, currencies: CurrencyRepository,
        configs: ConfigsRepository, language: LanguageProvider, app: AppProvider,
    ): WalletRepository = DefaultWalletRepository(
        storage, retrofit.create(WalletApi::class.java), retrofit.create(WalletApi::class.java), db.walletDao, db.addressDao,
        storage, currencies, configs, language, retrofit.create(TrendsService::class.java), app,
    )
}
