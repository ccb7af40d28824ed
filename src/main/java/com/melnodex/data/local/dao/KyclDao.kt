/*
 * Reads the first row of kyc_rules as a flow, null while the table is empty, and inserts one rules
 * row, replacing any conflicting row.
 */
package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.AuthRulesEntity
import kotlinx.coroutines.flow.Flow

/** The authentication rules. */
@Dao
interface KyclDao {

    @Query("SELECT * FROM kyc_rules LIMIT 1")
    fun getAuthRules(): Flow<AuthRulesEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAuthRules(rules: AuthRulesEntity)
}
