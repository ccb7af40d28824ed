package com.melnodex.data.local.dao

import androidx.room.Dao

/** Placeholder until the first-commit OrderDao (pending/com/melnodex/data/local/dao/OrderDao.kt) compiles; nothing in the build calls it. */
@Dao
interface OrderDao
