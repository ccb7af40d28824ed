package com.melnodex.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melnodex.data.local.entities.FavoriteEntity
import com.melnodex.data.local.entities.LikeDislikeEntity

/** The user's likes, dislikes and favourites, one row per item id and type. */
@Dao
interface UserInteractToggleDao {

    /** Stores [entity] as the only mark of the item [id] of [type]. */
    @Transaction
    suspend fun saveLike(id: Long, type: String, entity: LikeDislikeEntity)

    /** Stores [entity] as the only mark of the item [id] of [type]. */
    @Transaction
    suspend fun saveDislike(id: Long, type: String, entity: LikeDislikeEntity)

    @Query("DELETE FROM like_dislike WHERE id = :id AND type = :type AND is_liked = 1")
    suspend fun deleteLike(id: Long, type: String)

    @Query("DELETE FROM like_dislike WHERE type = :type AND id = :id AND is_disliked = 1")
    suspend fun deleteDislike(type: String, id: Long)

    /** Replaces the likes and dislikes of [type] with [list]. */
    @Transaction
    suspend fun saveLikeDislikeList(list: List<LikeDislikeEntity>, type: String)

    /** Replaces the favourites of [type] with [list]. */
    @Transaction
    suspend fun saveFavoriteList(list: List<FavoriteEntity>, type: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveFavorite(entity: FavoriteEntity)

    @Query("DELETE FROM favorite WHERE type = :type AND id = :id")
    suspend fun deleteFavorite(type: String, id: Long)
}
