package com.melnodex.data.local.dao

import androidx.room.Dao

/** Nothing in the build calls this DAO yet. */
@Dao
interface IconDao
