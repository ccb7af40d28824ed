package com.melnodex.data.local.dao

import androidx.room.Dao

/** Placeholder until the first-commit GlobalCurrencyDao (pending/com/melnodex/data/local/dao/GlobalCurrencyDao.kt) compiles; nothing in the build calls it. */
@Dao
interface GlobalCurrencyDao
