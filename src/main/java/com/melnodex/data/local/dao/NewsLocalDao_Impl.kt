/*
 * Implements the news storage on a RoomDatabase with four insertion adapters, one per table, and
 * cursor readers that rebuild entities. Flows re-run their query whenever a listed table changes,
 * and paged lists are built by QueryPagingSource from a query, a table list and a reader. The
 * BUNDLE query joins news_short_part with news_detail, like_dislike and favorite, so readBundles
 * must handle NULLs from each left join, and every bundle source lists all four tables. Writes run
 * in Room transactions, so a failure leaves the tables unchanged.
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
import com.melnodex.data.local.entities.NewsBundleEntity
import com.melnodex.data.local.entities.NewsDetailEntity
import com.melnodex.data.local.entities.NewsShortEntity
import com.melnodex.data.local.entities.NewsTitle
import com.melnodex.data.local.entities.PairNewsEntity
import com.melnodex.data.local.entities.SliderNewsEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [NewsLocalDao]. */
class NewsLocalDao_Impl(private val __db: RoomDatabase) : NewsLocalDao {

    /**
     * The title's fa and en parts are flattened into title_fa and title_en; readTitle joins them
     * again when reading.
     */
    private val __insertionAdapterOfSliderNewsEntity = object : EntityInsertionAdapter<SliderNewsEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `slider_news` (`id`,`image`,`url`,`android_link`,`created_at`,`is_slider`,`title_fa`,`title_en`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SliderNewsEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.image)
            statement.bindString(3, entity.url)
            // androidLink is the only nullable field here and is bound as NULL when absent;
            // isSlider is stored as 1 or 0.
            entity.androidLink?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
            statement.bindLong(5, entity.createdAt)
            statement.bindLong(6, if (entity.isSlider) 1L else 0L)
            statement.bindString(7, entity.title.fa)
            statement.bindString(8, entity.title.en)
        }
    }

    private val __insertionAdapterOfPairNewsEntity = object : EntityInsertionAdapter<PairNewsEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `pair_news` (`id`,`global_currency_id`,`image`,`url`,`description`,`updated_at`,`title_fa`,`title_en`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PairNewsEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.currencyId)
            statement.bindString(3, entity.image)
            statement.bindString(4, entity.url)
            statement.bindString(5, entity.description)
            statement.bindLong(6, entity.updatedAt)
            statement.bindString(7, entity.title.fa)
            statement.bindString(8, entity.title.en)
        }
    }

    /**
     * Counts and ids are bound as longs and the title is split into title_fa and title_en, the
     * same columns readBundles reads back through n.*.
     */
    private val __insertionAdapterOfNewsShortEntity = object : EntityInsertionAdapter<NewsShortEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `news_short_part` (`id`,`image`,`url`,`likes_count`,`dislikes_count`,`category_id`,`updated_at`,`comments_count`,`views_count`,`title_fa`,`title_en`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NewsShortEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.image)
            statement.bindString(3, entity.url)
            statement.bindLong(4, entity.likeCount)
            statement.bindLong(5, entity.dislikeCount)
            statement.bindLong(6, entity.categoryId)
            statement.bindLong(7, entity.updatedAt)
            statement.bindLong(8, entity.commentCount)
            statement.bindLong(9, entity.viewCount)
            statement.bindString(10, entity.title.fa)
            statement.bindString(11, entity.title.en)
        }
    }

    /**
     * Holds only the text of a news item: its id and the fa and en parts of description, which the
     * BUNDLE join brings back as description_fa and description_en.
     */
    private val __insertionAdapterOfNewsDetailEntity = object : EntityInsertionAdapter<NewsDetailEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `news_detail` (`id`,`description_fa`,`description_en`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NewsDetailEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.description.fa)
            statement.bindString(3, entity.description.en)
        }
    }

    override fun getLatestNews(): Flow<List<SliderNewsEntity>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM slider_news ORDER BY rowid", 0)
        // Watches only slider_news; the query object is kept for every re-run and released when
        // the callable is finalized.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("slider_news"), object : Callable<List<SliderNewsEntity>> {
            override fun call(): List<SliderNewsEntity> = query(__db, _statement, false, null).use { readSliderNews(it) }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Delete and insert share one transaction, so a failed insert also undoes the delete. Example:
     * with isSlider true, every stored row with is_slider 1 is removed, rows with is_slider 0
     * stay, and then news is inserted.
     */
    override suspend fun insertLatestNews(news: List<SliderNewsEntity>, isSlider: Boolean) = __db.withTransaction {
        __db.compileStatement("DELETE FROM slider_news WHERE is_slider = ?").use {
            it.bindLong(1, if (isSlider) 1L else 0L)
            it.executeUpdateDelete()
        }
        __insertionAdapterOfSliderNewsEntity.insert(news)
    }

    override suspend fun insertPairNews(news: List<PairNewsEntity>) = __db.withTransaction {
        __insertionAdapterOfPairNewsEntity.insert(news)
    }

    /**
     * Both arguments are bound in query order, currencyId then limit as a long, and readPairNews
     * turns each loaded cursor into entities.
     */
    override fun getPairNews(currencyId: Long, limit: Int): PagingSource<Int, PairNewsEntity> = QueryPagingSource(
        __db, SimpleSQLiteQuery("SELECT * FROM pair_news WHERE global_currency_id = ? ORDER BY updated_at DESC LIMIT ?",
            arrayOf(currencyId, limit.toLong())), arrayOf("pair_news"), ::readPairNews,
    )

    override fun getNewsInfo(newsId: Long): Flow<NewsBundleEntity?> {
        val _statement = RoomSQLiteQuery.acquire("${NewsLocalDao.BUNDLE} WHERE n.id = ?", 1)
        _statement.bindLong(1, newsId)
        // BUNDLE_TABLES makes the flow re-run on changes to news_detail, like_dislike or favorite
        // too, not only news_short_part; firstOrNull gives null when no row matches newsId.
        return CoroutinesRoom.createFlow(__db, false, BUNDLE_TABLES, object : Callable<NewsBundleEntity?> {
            override fun call(): NewsBundleEntity? = query(__db, _statement, false, null).use { readBundles(it).firstOrNull() }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insertNewsBundle(bundle: NewsBundleEntity) = __db.withTransaction {
        // The short part is written before the detail, both in one transaction; a bundle without
        // detail leaves any stored news_detail row as it is.
        __insertionAdapterOfNewsShortEntity.insert(bundle.news)
        bundle.detail?.let { __insertionAdapterOfNewsDetailEntity.insert(it) }
        // The let yields a nullable value, so Unit makes the block, and so the override, return
        // Unit.
        Unit
    }

    /**
     * categoryId is bound twice, once per placeholder: with 0 the first test, 0 <= 0, is true for
     * every row, while with 5 only rows whose category_id is 5 pass.
     */
    override fun getNewsItemsByCategoryId(categoryId: Long): PagingSource<Int, NewsBundleEntity> = QueryPagingSource(
        __db, SimpleSQLiteQuery("${NewsLocalDao.BUNDLE} WHERE ? <= 0 OR n.category_id = ? ORDER BY n.updated_at DESC",
            arrayOf(categoryId, categoryId)), BUNDLE_TABLES, ::readBundles,
    )

    override suspend fun insertNewsItems(news: List<NewsShortEntity>) = __db.withTransaction {
        __insertionAdapterOfNewsShortEntity.insert(news)
    }

    override suspend fun deleteAllNewsItems() = __db.withTransaction {
        // Only news_short_part is cleared, so news_detail, like_dislike and favorite rows stay;
        // Unit replaces the Int row count as the block's result.
        __db.compileStatement("DELETE FROM news_short_part").use { it.executeUpdateDelete() }
        Unit
    }

    /**
     * Only android_link's index is looked up once, for its null check; the other columns are
     * looked up again for every row.
     */
    private fun readSliderNews(_cursor: Cursor): List<SliderNewsEntity> {
        val _result = ArrayList<SliderNewsEntity>(_cursor.count)
        val _cursorIndexOfAndroidLink = getColumnIndexOrThrow(_cursor, "android_link")
        while (_cursor.moveToNext()) {
            _result.add(
                SliderNewsEntity(
                    id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                    image = _cursor.getString(getColumnIndexOrThrow(_cursor, "image")),
                    url = _cursor.getString(getColumnIndexOrThrow(_cursor, "url")),
                    androidLink = if (_cursor.isNull(_cursorIndexOfAndroidLink)) null else _cursor.getString(_cursorIndexOfAndroidLink),
                    createdAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "created_at")),
                    isSlider = _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_slider")) != 0,
                    title = readTitle(_cursor, "title_"),
                )
            )
        }
        return _result
    }

    /**
     * Keeps the cursor's order, which the query sets to newest updated_at first; column indexes
     * are found anew for each row.
     */
    private fun readPairNews(_cursor: Cursor): List<PairNewsEntity> {
        val _result = ArrayList<PairNewsEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(
                PairNewsEntity(
                    id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id")),
                    currencyId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "global_currency_id")),
                    image = _cursor.getString(getColumnIndexOrThrow(_cursor, "image")),
                    url = _cursor.getString(getColumnIndexOrThrow(_cursor, "url")),
                    description = _cursor.getString(getColumnIndexOrThrow(_cursor, "description")),
                    updatedAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "updated_at")),
                    title = readTitle(_cursor, "title_"),
                )
            )
        }
        return _result
    }

    /**
     * The three indexes fetched before the loop belong to left-joined columns that can be NULL.
     */
    private fun readBundles(_cursor: Cursor): List<NewsBundleEntity> {
        val _result = ArrayList<NewsBundleEntity>(_cursor.count)
        val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description_fa")
        val _cursorIndexOfIsFavorite = getColumnIndexOrThrow(_cursor, "is_favorite")
        val _cursorIndexOfIsBanner = getColumnIndexOrThrow(_cursor, "is_banner")
        // A NULL description_fa means no news_detail row matched, so detail is null; a NULL
        // is_favorite or is_banner (like_dislike's is_liked) means no 'banner' row in favorite or
        // like_dislike, so that mark is null rather than false.
        while (_cursor.moveToNext()) {
            // The id is read once and shared by the short part and the detail, since the join
            // matches news_detail on the same id.
            val id = _cursor.getLong(getColumnIndexOrThrow(_cursor, "id"))
            _result.add(
                NewsBundleEntity(
                    news = NewsShortEntity(
                        id = id,
                        image = _cursor.getString(getColumnIndexOrThrow(_cursor, "image")),
                        url = _cursor.getString(getColumnIndexOrThrow(_cursor, "url")),
                        title = readTitle(_cursor, "title_"),
                        viewCount = _cursor.getLong(getColumnIndexOrThrow(_cursor, "views_count")),
                        commentCount = _cursor.getLong(getColumnIndexOrThrow(_cursor, "comments_count")),
                        likeCount = _cursor.getLong(getColumnIndexOrThrow(_cursor, "likes_count")),
                        dislikeCount = _cursor.getLong(getColumnIndexOrThrow(_cursor, "dislikes_count")),
                        categoryId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "category_id")),
                        updatedAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "updated_at")),
                    ),
                    detail = if (_cursor.isNull(_cursorIndexOfDescription)) null else NewsDetailEntity(id, readTitle(_cursor, "description_")),
                    isFavorite = if (_cursor.isNull(_cursorIndexOfIsFavorite)) null else _cursor.getInt(_cursorIndexOfIsFavorite) != 0,
                    isBanner = if (_cursor.isNull(_cursorIndexOfIsBanner)) null else _cursor.getInt(_cursorIndexOfIsBanner) != 0,
                )
            )
        }
        return _result
    }

    /**
     * Builds a NewsTitle from two columns named by the prefix: "title_" reads title_fa and
     * title_en, and "description_" reads description_fa and description_en.
     */
    private fun readTitle(_cursor: Cursor, prefix: String) = NewsTitle(
        fa = _cursor.getString(getColumnIndexOrThrow(_cursor, "${prefix}fa")),
        en = _cursor.getString(getColumnIndexOrThrow(_cursor, "${prefix}en")),
    )


    private companion object {
        // The four tables of the BUNDLE join, passed as the table list of getNewsInfo and
        // getNewsItemsByCategoryId.
        val BUNDLE_TABLES = arrayOf("news_short_part", "news_detail", "like_dislike", "favorite")
    }
}
