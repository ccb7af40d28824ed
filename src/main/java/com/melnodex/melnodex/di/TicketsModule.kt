/*
 * Supplies one shared ticket repository, which combines a Retrofit-generated TicketService with
 * the database's ticket DAO and the language provider.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.TicketService
import com.melnodex.data.ticket.DefaultTicketRepository
import com.melnodex.data.utils.LanguageProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.TicketRepository
import retrofit2.Retrofit

/** The user's support tickets. */
@Module
@InstallIn(SingletonComponent::class)
object TicketsModule {

    @Provides
    @Singleton
    fun ticketRepository(retrofit: Retrofit, db: AppDatabase, language: LanguageProvider): TicketRepository =
        DefaultTicketRepository(retrofit.create(TicketService::class.java), db.ticketDao, language)
}
