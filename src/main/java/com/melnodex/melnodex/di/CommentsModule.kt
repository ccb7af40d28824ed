/*
 * Builds one comments repository for the app from the Room comments table, a Retrofit comments
 * service and the user-interaction toggles repository. Unlike most repositories here, it takes no
 * LanguageProvider.
 */
package com.melnodex.melnodex.di

import com.melnodex.data.comments.DefaultCommentsRepository
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.CommentsRemoteService
import comments.CommentsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import interaction.UserInteractTogglesRepository
import javax.inject.Singleton
import retrofit2.Retrofit

/** The comments of news items, FAQ answers and world-market currencies. */
@Module
@InstallIn(SingletonComponent::class)
object CommentsModule {

    /**
     * The toggles repository comes from DataModule as a singleton, so comments share it with the
     * news and FAQ repositories.
     */
    @Provides
    @Singleton
    fun commentsRepository(retrofit: Retrofit, db: AppDatabase, toggles: UserInteractTogglesRepository): CommentsRepository =
        DefaultCommentsRepository(db.commentsDao, retrofit.create(CommentsRemoteService::class.java), toggles)
}
