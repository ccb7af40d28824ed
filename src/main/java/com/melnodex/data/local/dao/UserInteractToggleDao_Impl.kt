/*
 * Keeps like/dislike marks and favourites in two tables, one row per item id and type. Two
 * insertion adapters replace conflicting rows, and a small execute helper runs the deletes. Every
 * method runs inside withTransaction, so a delete followed by an insert applies as a single unit.
 */
package com.melnodex.data.local.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.FavoriteEntity
import com.melnodex.data.local.entities.LikeDislikeEntity

/** Room's implementation of [UserInteractToggleDao]. */
class UserInteractToggleDao_Impl(private val __db: RoomDatabase) : UserInteractToggleDao {

    private val __insertionAdapterOfLikeDislikeEntity = object : EntityInsertionAdapter<LikeDislikeEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `like_dislike` (`id`,`type`,`is_liked`,`is_disliked`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LikeDislikeEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.type)
            // Flags are stored as 1 or 0.
            statement.bindLong(3, if (entity.like) 1L else 0L)
            statement.bindLong(4, if (entity.dislike) 1L else 0L)
        }
    }

    private val __insertionAdapterOfFavoriteEntity = object : EntityInsertionAdapter<FavoriteEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `favorite` (`id`,`type`,`is_favored`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.type)
            statement.bindLong(3, if (entity.isFavored) 1L else 0L)
        }
    }

    /**
     * Binds each argument by position: Long values as integers and anything else as its toString
     * text. The order of the SQL placeholders must match the order of the arguments.
     */
    private fun execute(sql: String, vararg args: Any) {
        __db.compileStatement(sql).use { statement ->
            args.forEachIndexed { i, arg ->
                if (arg is Long) statement.bindLong(i + 1, arg) else statement.bindString(i + 1, arg.toString())
            }
            statement.executeUpdateDelete()
        }
    }

    /**
     * Deletes any mark of the item first, so the inserted entity becomes the only row for that id
     * and type, whether it was a like or a dislike before.
     */
    override suspend fun saveLike(id: Long, type: String, entity: LikeDislikeEntity) = __db.withTransaction {
        execute("DELETE FROM like_dislike WHERE id = ? AND type = ?", id, type)
        __insertionAdapterOfLikeDislikeEntity.insert(entity)
    }

    /**
     * A dislike is stored the same way; only the entity's flags tell the two apart.
     */
    override suspend fun saveDislike(id: Long, type: String, entity: LikeDislikeEntity) = saveLike(id, type, entity)

    override suspend fun deleteLike(id: Long, type: String) = __db.withTransaction {
        // The is_liked = 1 filter leaves a stored dislike in place.
        execute("DELETE FROM like_dislike WHERE id = ? AND type = ? AND is_liked = 1", id, type)
    }

    override suspend fun deleteDislike(type: String, id: Long) = __db.withTransaction {
        execute("DELETE FROM like_dislike WHERE type = ? AND id = ? AND is_disliked = 1", type, id)
    }

    /**
     * Clears every row of the type and inserts the list in the same transaction; an empty list
     * leaves the type with no rows.
     */
    override suspend fun saveLikeDislikeList(list: List<LikeDislikeEntity>, type: String) = __db.withTransaction {
        execute("DELETE FROM like_dislike WHERE type = ?", type)
        __insertionAdapterOfLikeDislikeEntity.insert(list)
    }

    override suspend fun saveFavoriteList(list: List<FavoriteEntity>, type: String) = __db.withTransaction {
        execute("DELETE FROM favorite WHERE type = ?", type)
        __insertionAdapterOfFavoriteEntity.insert(list)
    }

    override suspend fun saveFavorite(entity: FavoriteEntity) = __db.withTransaction {
        __insertionAdapterOfFavoriteEntity.insert(entity)
    }

    override suspend fun deleteFavorite(type: String, id: Long) = __db.withTransaction {
        execute("DELETE FROM favorite WHERE type = ? AND id = ?", type, id)
    }
}
