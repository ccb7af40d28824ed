package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melnodex.data.local.entities.CommentEntity
import com.melnodex.data.local.entities.CommentWithMarks
import kotlinx.coroutines.flow.Flow

/** The stored comments: each thread (a top-level comment, newest first) followed by its replies, oldest first. */
@Dao
interface CommentsDao {

    @Query("DELETE FROM comments")
    fun clear()

    /** Up to [limit] comments of the item (a negative [limit] is no limit), with the user's marks. */
    @Query("$WITH_MARKS WHERE c.item_id = :itemId AND c.item_type = :itemType $THREAD_ORDER LIMIT :limit")
    fun getComments(itemId: Long, itemType: String, limit: Int): PagingSource<Int, CommentWithMarks>

    @Query("$WITH_MARKS WHERE c.item_id = :itemId AND c.item_type = :itemType $THREAD_ORDER LIMIT :limit")
    fun getShortComments(itemId: Long, itemType: String, limit: Int): Flow<List<CommentWithMarks>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(comments: List<CommentEntity>)

    @Query("DELETE FROM comments WHERE item_id = :itemId AND item_type = :itemType")
    suspend fun deleteByItem(itemId: Long, itemType: String)

    /** Stores the loaded [replies] of the comment [commentId], which now shows that many of them (at most [pageSize]). */
    @Transaction
    suspend fun updateReplies(replies: List<CommentEntity>, commentId: Long, pageSize: Int)

    companion object {
        const val WITH_MARKS = "SELECT c.*, COALESCE(l.is_liked, 0) AS is_liked, COALESCE(l.is_disliked, 0) AS is_disliked " +
            "FROM comments c LEFT JOIN like_dislike l ON l.id = c.id AND l.type = 'comment'"
        const val THREAD_ORDER = "ORDER BY COALESCE(c.root_comment_id, c.id) DESC, c.id ASC"
    }
}
