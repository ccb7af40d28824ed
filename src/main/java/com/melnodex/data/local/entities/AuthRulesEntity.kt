/*
 * Room entity for the authentication rules, kept as a single row with id 0 by default. The rules
 * go in column fa and the verify code in en.
 */
package com.melnodex.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.melnodex.melnodex.models.AuthRules

/** The authentication rules; one row, replaced by every fetch. */
@Entity(tableName = "kyc_rules")
data class AuthRulesEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "fa")
    val rules: String,
    @ColumnInfo(name = "en")
    val verifyCode: String,
) {
    /**
     * Keeps the id out of the model.
     */
    fun toAuthRules() = AuthRules(rules, verifyCode)
}
