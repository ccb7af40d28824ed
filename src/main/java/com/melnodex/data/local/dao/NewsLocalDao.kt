package com.melnodex.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.melnodex.data.local.entities.NewsBundleEntity
import com.melnodex.data.local.entities.NewsShortEntity
import com.melnodex.data.local.entities.PairNewsEntity
import com.melnodex.data.local.entities.SliderNewsEntity
import kotlinx.coroutines.flow.Flow

/** The stored news: latest (slider) news, news about world-market currencies, and news items with their text. */
@Dao
interface NewsLocalDao {

    /** The latest news, slider and headlines, in the order they were stored. */
    @Query("SELECT * FROM slider_news ORDER BY rowid")
    fun getLatestNews(): Flow<List<SliderNewsEntity>>

    /** Replaces the stored latest news whose slider flag is [isSlider] with [news]. */
    @Transaction
    suspend fun insertLatestNews(news: List<SliderNewsEntity>, isSlider: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPairNews(news: List<PairNewsEntity>)

    /** Up to [limit] news items of the world-market currency [currencyId], newest first; a negative [limit] is no limit. */
    @Query("SELECT * FROM pair_news WHERE global_currency_id = :currencyId ORDER BY updated_at DESC LIMIT :limit")
    fun getPairNews(currencyId: Long, limit: Int): PagingSource<Int, PairNewsEntity>

    /** The news item [newsId] with its text and the user's marks, or null when it is not stored. */
    @Query("$BUNDLE WHERE n.id = :newsId")
    fun getNewsInfo(newsId: Long): Flow<NewsBundleEntity?>

    /** Stores the news item and its text. */
    @Transaction
    suspend fun insertNewsBundle(bundle: NewsBundleEntity)

    /** The news items of the category [categoryId] (all of them when it is zero or below), newest first. */
    @Query("$BUNDLE WHERE :categoryId <= 0 OR n.category_id = :categoryId ORDER BY n.updated_at DESC")
    fun getNewsItemsByCategoryId(categoryId: Long): PagingSource<Int, NewsBundleEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewsItems(news: List<NewsShortEntity>)

    @Query("DELETE FROM news_short_part")
    suspend fun deleteAllNewsItems()

    companion object {
        /** A news item with its text, its banner mark (the user's like) and favourite mark, both of type "banner". */
        const val BUNDLE = "SELECT n.*, d.description_fa, d.description_en, l.is_liked AS is_banner, f.is_favored AS is_favorite " +
            "FROM news_short_part n LEFT JOIN news_detail d ON d.id = n.id " +
            "LEFT JOIN like_dislike l ON l.id = n.id AND l.type = 'banner' LEFT JOIN favorite f ON f.id = n.id AND f.type = 'banner'"
    }
}
