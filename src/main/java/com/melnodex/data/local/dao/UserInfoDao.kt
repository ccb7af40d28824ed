/*
 * Declares Room access to another user's stored profile data: one counts row per user id, observed
 * as a Flow, and that user's comments, paged.
 */
package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melnodex.data.local.entities.UserInfoCommentEntity
import com.melnodex.data.local.entities.UserInfoEntity
import kotlinx.coroutines.flow.Flow

/** Other users' public counts and comments, as their profile pages last fetched them. */
@Dao
interface UserInfoDao {

    /**
     * Emits null until a row for this user id is stored.
     */
    @Query("SELECT * FROM user_info WHERE id = :userId")
    fun getUserInfo(userId: Long): Flow<UserInfoEntity?>

    /** The user's comments, newest first. */
    @Query("SELECT * FROM user_info_comments WHERE user_id = :userId ORDER BY created_at DESC, id DESC")
    fun getUserInfoComments(userId: Long): PagingSource<Int, UserInfoCommentEntity>

    /**
     * A comment that conflicts with a stored row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertComments(comments: List<UserInfoCommentEntity>)

    /**
     * The counts row of the same key is overwritten, not added again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCommentsMeta(userInfo: UserInfoEntity)
}
