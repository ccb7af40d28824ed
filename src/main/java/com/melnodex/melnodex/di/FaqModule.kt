/*
 * Builds one FAQ repository from a Retrofit FAQ service and the Room FAQ table. It also takes the
 * user-interaction toggles repository (shared with news and comments) and LanguageProvider, which
 * sets the language of the answers.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.faq.DefaultFaqRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.RemoteFaqService
import com.melnodex.data.utils.LanguageProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import interaction.UserInteractTogglesRepository
import javax.inject.Singleton
import repository.FaqRepository
import retrofit2.Retrofit

/** The FAQ's repository. */
@Module
@InstallIn(SingletonComponent::class)
object FaqModule {

    /**
     * Singleton, so every FAQ screen reads through this one repository instance.
     */
    @Provides
    @Singleton
    fun faqRepository(retrofit: Retrofit, db: AppDatabase, toggles: UserInteractTogglesRepository, language: LanguageProvider): FaqRepository =
        DefaultFaqRepository(retrofit.create(RemoteFaqService::class.java), db.faqDao, toggles, language)
}
