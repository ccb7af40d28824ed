/*
 * Builds one gift-card repository over the gift-card and pair tables of the shared database, using
 * the current language.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.giftcard.DefaultGiftCardRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.GiftCardService
import com.melnodex.data.utils.LanguageProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.GiftCardRepository
import retrofit2.Retrofit

/** The gift cards' repository (its secondary service, for the allowed coins, on the same server). */
@Module
@InstallIn(SingletonComponent::class)
object GiftCardModule {

    @Provides
    @Singleton
    fun giftCardRepository(retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): GiftCardRepository =
        retrofit.create(GiftCardService::class.java).let {
            // A single GiftCardService from one create call fills both service parameters. The
            // paired services in DataModule, by contrast, come from two separate create calls.
            DefaultGiftCardRepository(it, it, db.giftCardDao, db.pairDao, language)
        }
}
