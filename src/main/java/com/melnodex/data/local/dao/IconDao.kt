/*
 * Gives a flow of every row in home_icons, re-read when the table changes, and a batch insert that
 * replaces rows sharing a key.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.IconEntity
import kotlinx.coroutines.flow.Flow

/** The home icons. */
@Dao
interface IconDao {

    @Query("SELECT * FROM home_icons")
    fun getIcons(): Flow<List<IconEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertIcons(icons: List<IconEntity>)
}
