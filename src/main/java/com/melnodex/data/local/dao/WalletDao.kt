package com.melnodex.data.local.dao

import androidx.room.Dao

/** Placeholder until the first-commit WalletDao (pending/com/melnodex/data/local/dao/WalletDao.kt) compiles; nothing in the build calls it. */
@Dao
interface WalletDao
