package com.melnodex.data.local.dao

import androidx.room.RoomDatabase

/** Room's implementation of [CommentsDao]. */
class CommentsDao_Impl(private val __db: RoomDatabase) : CommentsDao
