/*
 * Caches comments for one item, keyed by item id and item type, in the comments table. Every write
 * goes through a single INSERT OR REPLACE adapter inside a transaction, so a batch is stored whole
 * or not at all. Every read goes through readComments, which turns each row into a
 * CommentWithMarks carrying the user's like and dislike flags. The paging source and the
 * short-comments flow run the same ordered, limited query. Both watch the comments and
 * like_dislike tables, so a write to either table makes them read again.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.CommentEntity
import com.melnodex.data.local.entities.CommentWithMarks
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [CommentsDao]. */
class CommentsDao_Impl(private val __db: RoomDatabase) : CommentsDao {

    /**
     * Uses INSERT OR REPLACE, so a comment that clashes with a stored row's key replaces that row
     * instead of failing the whole batch.
     */
    private val __insertionAdapterOfCommentEntity = object : EntityInsertionAdapter<CommentEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `comments` (`id`,`root_comment_id`,`parent_comment_id`,`parent_comment_nickname`,`depth`," +
                "`replies_count`,`root_comment_replies_count`,`root_comment_visible_replies_count`,`item_id`,`item_type`,`nickname`," +
                "`text`,`verified`,`image_url`,`create_date`,`update_date`,`likes_count`,`dislikes_count`,`user_id`,`user_sid`," +
                "`visible_replies`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Bind indexes must match the column list in createQuery one for one, so adding or moving
        // a column means renumbering both places. Absent nullable fields are bound as SQL NULL,
        // and verified is stored as 1 or 0.
        override fun bind(statement: SupportSQLiteStatement, entity: CommentEntity) {
            statement.bindLong(1, entity.id)
            entity.rootCommentId?.let { statement.bindLong(2, it) } ?: statement.bindNull(2)
            entity.parentCommentId?.let { statement.bindLong(3, it) } ?: statement.bindNull(3)
            entity.parentCommentNickname?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindLong(5, entity.depth.toLong())
            statement.bindLong(6, entity.repliesCount.toLong())
            statement.bindLong(7, entity.rootCommentRepliesCount.toLong())
            statement.bindLong(8, entity.rootCommentVisibleRepliesCount.toLong())
            statement.bindLong(9, entity.itemId)
            statement.bindString(10, entity.itemType)
            entity.nickname?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
            statement.bindString(12, entity.text)
            statement.bindLong(13, if (entity.verified) 1L else 0L)
            entity.imageUrl?.let { statement.bindString(14, it) } ?: statement.bindNull(14)
            statement.bindLong(15, entity.createDate)
            statement.bindLong(16, entity.updateDate)
            statement.bindLong(17, entity.likesCount)
            statement.bindLong(18, entity.dislikesCount)
            statement.bindLong(19, entity.userId)
            statement.bindString(20, entity.userSid)
            statement.bindLong(21, entity.visibleReplies.toLong())
        }
    }

    override fun clear() {
        // This is a blocking call, so it fails at once if made inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        __db.compileStatement("DELETE FROM comments").use {
            __db.beginTransaction()
            try {
                it.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }

    /**
     * Gives QueryPagingSource the filtered, ordered query with itemId, itemType and limit as its
     * three arguments, plus the tables to watch and readComments as the row reader.
     */
    override fun getComments(itemId: Long, itemType: String, limit: Int): PagingSource<Int, CommentWithMarks> = QueryPagingSource(
        __db, SimpleSQLiteQuery("${CommentsDao.WITH_MARKS} WHERE c.item_id = ? AND c.item_type = ? ${CommentsDao.THREAD_ORDER} LIMIT ?",
            arrayOf(itemId, itemType, limit.toLong())), TABLES, ::readComments,
    )

    override fun getShortComments(itemId: Long, itemType: String, limit: Int): Flow<List<CommentWithMarks>> {
        // The statement is acquired once and reused every time the flow runs again. It is released
        // only in finalize, when the Callable is garbage-collected, so it must not be released
        // after a single run.
        val _statement = RoomSQLiteQuery.acquire(
            "${CommentsDao.WITH_MARKS} WHERE c.item_id = ? AND c.item_type = ? ${CommentsDao.THREAD_ORDER} LIMIT ?", 3,
        )
        _statement.bindLong(1, itemId)
        _statement.bindString(2, itemType)
        _statement.bindLong(3, limit.toLong())
        return CoroutinesRoom.createFlow(__db, false, TABLES, object : Callable<List<CommentWithMarks>> {
            // use closes the cursor after every run, whether readComments returns or throws.
            override fun call(): List<CommentWithMarks> = query(__db, _statement, false, null).use { readComments(it) }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The whole list is written in one transaction, so readers never see only part of a batch.
     */
    override suspend fun upsertAll(comments: List<CommentEntity>) = __db.withTransaction {
        __insertionAdapterOfCommentEntity.insert(comments)
    }

    override suspend fun deleteByItem(itemId: Long, itemType: String) = __db.withTransaction {
        // Deletes every comment of the item, at any depth. The trailing Unit makes the block
        // return Unit instead of the row count.
        __db.compileStatement("DELETE FROM comments WHERE item_id = ? AND item_type = ?").use {
            it.bindLong(1, itemId)
            it.bindString(2, itemType)
            it.executeUpdateDelete()
        }
        Unit
    }

    /**
     * Stores the loaded replies and records on the parent how many are shown, in one transaction
     * so the two always agree when read. The count is capped at pageSize: 25 replies with pageSize
     * 10 give visible_replies 10, 3 replies give 3, and an empty list gives 0.
     */
    override suspend fun updateReplies(replies: List<CommentEntity>, commentId: Long, pageSize: Int) = __db.withTransaction {
        __insertionAdapterOfCommentEntity.insert(replies)
        __db.compileStatement("UPDATE comments SET visible_replies = ? WHERE id = ?").use {
            it.bindLong(1, minOf(replies.size, pageSize).toLong())
            it.bindLong(2, commentId)
            it.executeUpdateDelete()
        }
        Unit
    }

    private fun readComments(_cursor: Cursor): List<CommentWithMarks> {
        val _result = ArrayList<CommentWithMarks>(_cursor.count)
        // These helpers look up each column by name on every call. That lets the reader work with
        // whatever column order WITH_MARKS produces, and it throws if a column is missing.
        fun long(name: String) = _cursor.getLong(getColumnIndexOrThrow(_cursor, name))
        fun int(name: String) = _cursor.getInt(getColumnIndexOrThrow(_cursor, name))
        fun string(name: String) = _cursor.getString(getColumnIndexOrThrow(_cursor, name))
        // Nullable columns are checked with isNull first, because a plain getLong or getString
        // would not return null for a NULL cell.
        fun nullableLong(name: String) = getColumnIndexOrThrow(_cursor, name).let { if (_cursor.isNull(it)) null else _cursor.getLong(it) }
        fun nullableString(name: String) = getColumnIndexOrThrow(_cursor, name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
        // is_liked and is_disliked come from the query's like_dislike side. Any non-zero value
        // counts as true.
        while (_cursor.moveToNext()) {
            _result.add(
                CommentWithMarks(
                    comment = CommentEntity(
                        id = long("id"),
                        rootCommentId = nullableLong("root_comment_id"),
                        parentCommentId = nullableLong("parent_comment_id"),
                        parentCommentNickname = nullableString("parent_comment_nickname"),
                        depth = int("depth"),
                        repliesCount = int("replies_count"),
                        rootCommentRepliesCount = int("root_comment_replies_count"),
                        rootCommentVisibleRepliesCount = int("root_comment_visible_replies_count"),
                        itemId = long("item_id"),
                        itemType = string("item_type"),
                        nickname = nullableString("nickname"),
                        text = string("text"),
                        verified = int("verified") != 0,
                        imageUrl = nullableString("image_url"),
                        createDate = long("create_date"),
                        updateDate = long("update_date"),
                        likesCount = long("likes_count"),
                        dislikesCount = long("dislikes_count"),
                        userId = long("user_id"),
                        userSid = string("user_sid"),
                        visibleReplies = int("visible_replies"),
                    ),
                    isLiked = int("is_liked") != 0,
                    isDisliked = int("is_disliked") != 0,
                )
            )
        }
        return _result
    }

    private companion object {
        /**
         * The tables every comment query watches; a change to either one makes the query read
         * again.
         */
        val TABLES = arrayOf("comments", "like_dislike")
    }
}
