/*
 * Reads and writes the per-user counts row and its comment rows with hand-written SQL against a
 * RoomDatabase. Reads turn cursor rows into entities by column name, so the order of the SELECT *
 * columns does not matter. Writes bind entity fields by position, so each bind index must match
 * its place in the INSERT column list. The counts read is a Flow that re-runs whenever user_info
 * changes, and both inserts run inside withTransaction so that a batch is stored whole or not at
 * all.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.melnodex.data.local.entities.UserInfoCommentEntity
import com.melnodex.data.local.entities.UserInfoEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [UserInfoDao]. */
class UserInfoDao_Impl(private val __db: RoomDatabase) : UserInfoDao {

    override fun getUserInfo(userId: Long): Flow<UserInfoEntity?> {
        // Acquired once per call and kept by the callable below, since the flow runs the same
        // bound statement again after every change to user_info.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_info WHERE id = ?", 1)
        _statement.bindLong(1, userId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("user_info"), object : Callable<UserInfoEntity?> {
            // use closes the cursor after each run; only the first row is read, and an empty
            // result gives null.
            override fun call(): UserInfoEntity? = query(__db, _statement, false, null).use {
                // getColumnIndexOrThrow makes a column absent from the result fail with an
                // exception instead of reading index -1.
                fun int(name: String) = it.getInt(getColumnIndexOrThrow(it, name))
                if (!it.moveToFirst()) null else UserInfoEntity(
                    id = it.getLong(getColumnIndexOrThrow(it, "id")),
                    globalCurrencyLikesCount = int("global_currency_likes_count"),
                    globalCurrencyDislikesCount = int("global_currency_dislikes_count"),
                    bannersLikesCount = int("banners_likes_count"),
                    bannersDislikesCount = int("banners_dislikes_count"),
                    questionsLikesCount = int("questions_likes_count"),
                    questionsDislikesCount = int("questions_dislikes_count"),
                    commentsCount = int("comments_count"),
                )
            }

            // Returns the pooled statement only when the callable itself is garbage collected,
            // because every re-run of the flow still needs it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The user id is bound through the query's argument array, and the table name and readComments
     * go to QueryPagingSource together with the query.
     */
    override fun getUserInfoComments(userId: Long): PagingSource<Int, UserInfoCommentEntity> = QueryPagingSource(
        __db, SimpleSQLiteQuery("SELECT * FROM user_info_comments WHERE user_id = ? ORDER BY created_at DESC, id DESC",
            arrayOf(userId)), arrayOf("user_info_comments"), ::readComments,
    )

    /**
     * All rows share one transaction, so a failure part way rolls back the rows already inserted;
     * an empty list compiles the statement and inserts nothing.
     */
    override suspend fun insertComments(comments: List<UserInfoCommentEntity>) = __db.withTransaction {
        // Compiled once and reused for every comment; use closes it when the loop ends or throws.
        __db.compileStatement(
            "INSERT OR REPLACE INTO user_info_comments (id, user_id, nick_name, comment_id, text, created_at, updated_at, " +
                "file_path, likes_count, dislikes_count, is_liked, is_disliked, replied_to_user_id, replied_to_user_name, " +
                "comment_type_id, comment_type_title, comment_type) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        ).use {
            comments.forEach { c ->
                it.clearBindings()
                it.bindLong(1, c.id)
                it.bindLong(2, c.userId)
                // Nullable fields bind SQL NULL when absent, since bindString and bindLong take
                // only non-null values.
                c.nickName?.let { v -> it.bindString(3, v) } ?: it.bindNull(3)
                c.commentId?.let { v -> it.bindLong(4, v) } ?: it.bindNull(4)
                it.bindString(5, c.text)
                it.bindLong(6, c.createdAt)
                it.bindLong(7, c.updatedAt)
                c.filePath?.let { v -> it.bindString(8, v) } ?: it.bindNull(8)
                it.bindLong(9, c.likesCount.toLong())
                it.bindLong(10, c.dislikesCount.toLong())
                // Booleans are stored as 1 or 0, the form that readComments turns back into
                // Boolean with != 0.
                it.bindLong(11, if (c.isLiked) 1 else 0)
                it.bindLong(12, if (c.isDisliked) 1 else 0)
                c.repliedToUserId?.let { v -> it.bindLong(13, v) } ?: it.bindNull(13)
                c.repliedToUserName?.let { v -> it.bindString(14, v) } ?: it.bindNull(14)
                it.bindString(15, c.commentTypeId)
                it.bindString(16, c.commentTypeTitle)
                it.bindString(17, c.commentType)
                it.executeInsert()
            }
        }
    }

    override suspend fun insertCommentsMeta(userInfo: UserInfoEntity) = __db.withTransaction {
        __db.compileStatement(
            "INSERT OR REPLACE INTO user_info (id, global_currency_likes_count, global_currency_dislikes_count, " +
                "banners_likes_count, banners_dislikes_count, questions_likes_count, questions_dislikes_count, comments_count) " +
                "VALUES (?,?,?,?,?,?,?,?)"
        ).use {
            it.bindLong(1, userInfo.id)
            // The list order must match the INSERT column order. Index i binds parameter i + 2, so
            // globalCurrencyLikesCount at index 0 goes to parameter 2 and commentsCount at index 6
            // goes to parameter 8.
            listOf(
                userInfo.globalCurrencyLikesCount, userInfo.globalCurrencyDislikesCount, userInfo.bannersLikesCount,
                userInfo.bannersDislikesCount, userInfo.questionsLikesCount, userInfo.questionsDislikesCount,
                userInfo.commentsCount,
            ).forEachIndexed { i, count -> it.bindLong(i + 2, count.toLong()) }
            it.executeInsert()
        }
        // Makes the transaction block return Unit rather than the row id that use passes on from
        // executeInsert.
        Unit
    }

    private fun readComments(_cursor: Cursor): List<UserInfoCommentEntity> {
        val _result = ArrayList<UserInfoCommentEntity>(_cursor.count)
        fun long(name: String) = _cursor.getLong(getColumnIndexOrThrow(_cursor, name))
        fun int(name: String) = _cursor.getInt(getColumnIndexOrThrow(_cursor, name))
        fun string(name: String) = _cursor.getString(getColumnIndexOrThrow(_cursor, name))
        // The nullable readers check isNull first, so a NULL cell reads as null rather than as a
        // number or text.
        fun nullableLong(name: String) = getColumnIndexOrThrow(_cursor, name).let { if (_cursor.isNull(it)) null else _cursor.getLong(it) }
        fun nullableString(name: String) = getColumnIndexOrThrow(_cursor, name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
        while (_cursor.moveToNext()) {
            _result.add(
                UserInfoCommentEntity(
                    id = long("id"),
                    userId = long("user_id"),
                    nickName = nullableString("nick_name"),
                    commentId = nullableLong("comment_id"),
                    text = string("text"),
                    createdAt = long("created_at"),
                    updatedAt = long("updated_at"),
                    filePath = nullableString("file_path"),
                    likesCount = int("likes_count"),
                    dislikesCount = int("dislikes_count"),
                    isLiked = int("is_liked") != 0,
                    isDisliked = int("is_disliked") != 0,
                    repliedToUserId = nullableLong("replied_to_user_id"),
                    repliedToUserName = nullableString("replied_to_user_name"),
                    commentTypeId = string("comment_type_id"),
                    commentTypeTitle = string("comment_type_title"),
                    commentType = string("comment_type"),
                )
            )
        }
        return _result
    }
}
