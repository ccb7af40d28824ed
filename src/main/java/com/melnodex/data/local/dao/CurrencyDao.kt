package com.melnodex.data.local.dao

import androidx.room.Dao

/** Placeholder until the first-commit CurrencyDao (pending/com/melnodex/data/local/dao/CurrencyDao.kt) compiles; nothing in the build calls it. */
@Dao
interface CurrencyDao
