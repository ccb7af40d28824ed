/*
 * Builds the order repository once for the whole app. It joins the remote order API and the order
 * DAO with the pair, currency and config repositories, the language provider and string local
 * storage.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.local.AppDatabase
import com.melnodex.data.order.DefaultOrderRepository
import com.melnodex.data.remote.OrderApi
import com.melnodex.data.utils.LanguageProvider
import configs.ConfigsRepository
import currency.CurrencyRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import orders.OrderRepository
import repository.PairRepository
import retrofit2.Retrofit
import storage.LocalStorage

/** The trading repositories: orders. */
@Module
@InstallIn(SingletonComponent::class)
object TradeModule {

    /**
     * Dagger must find a binding for each of these parameters in the singleton component, or the
     * graph fails to build. The arguments are forwarded unchanged, in this order.
     */
    @Provides
    @Singleton
    fun orderRepository(
        retrofit: Retrofit, db: AppDatabase, pairs: PairRepository, currencies: CurrencyRepository, configs: ConfigsRepository,
        language: LanguageProvider, storage: LocalStorage<String>,
    ): OrderRepository = DefaultOrderRepository(
        retrofit.create(OrderApi::class.java), db.orderDao, pairs, currencies, configs, language, storage,
    )
}
