/*
 * Declares Room queries over the notification and user_alerts tables. Each read is a PagingSource
 * sorted by createdAt, newest first, and each insert overwrites any row whose key is already
 * stored.
 */
package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.NotificationEntity
import com.melnodex.data.local.entities.UserAlertEntity

/** The user's notifications and alerts, newest first. */
@Dao
interface NotificationDao {

    @Query("SELECT * FROM notification ORDER BY createdAt DESC")
    fun getNotifications(): PagingSource<Int, NotificationEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotifications(items: List<NotificationEntity>)

    @Query("SELECT * FROM user_alerts ORDER BY createdAt DESC")
    fun getAllUserAlerts(): PagingSource<Int, UserAlertEntity>

    /**
     * Gives only the unseen alerts, those whose isSeen column holds 0; getAllUserAlerts above
     * gives seen and unseen alike.
     */
    @Query("SELECT * FROM user_alerts WHERE isSeen = 0 ORDER BY createdAt DESC")
    fun getUserAlerts(): PagingSource<Int, UserAlertEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAlerts(items: List<UserAlertEntity>)

    /**
     * Empties user_alerts in one statement and leaves the notification table untouched.
     */
    @Query("DELETE FROM user_alerts")
    suspend fun clearUserAlerts()
}
