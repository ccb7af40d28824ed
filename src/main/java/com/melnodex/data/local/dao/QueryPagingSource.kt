package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The rows of [source] a page at a time (LIMIT/OFFSET; the key is the offset), invalidated when one
 * of [tables] changes: the paging source the DAO Impls hand out, as Room's paging support would
 * (room-paging isn't on the class path). [readAll] reads every row of the page's cursor.
 */
internal class QueryPagingSource<T : Any>(
    private val db: RoomDatabase,
    private val source: SupportSQLiteQuery,
    tables: Array<String>,
    private val readAll: (Cursor) -> List<T>,
) : PagingSource<Int, T>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addObserver(observer)
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = withContext(Dispatchers.IO) {
        val key = params.key ?: 0
        val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
        val offset = if (params is LoadParams.Prepend) key - limit else key
        val page = object : SupportSQLiteQuery {
            override val sql: String = "SELECT * FROM ( ${source.sql} ) LIMIT ? OFFSET ?"
            override val argCount: Int = source.argCount + 2
            override fun bindTo(statement: SupportSQLiteProgram) {
                source.bindTo(statement)
                statement.bindLong(source.argCount + 1, limit.toLong())
                statement.bindLong(source.argCount + 2, offset.toLong())
            }
        }
        val data = query(db, page, false, null).use(readAll)
        LoadResult.Page(
            data = data,
            prevKey = if (offset == 0) null else offset,
            nextKey = if (data.size < params.loadSize) null else offset + data.size,
        )
    }
}

/** Every row of the cursor, each read by [read]. */
internal fun <T> Cursor.readRows(read: (Cursor) -> T): List<T> = generateSequence { if (moveToNext()) read(this) else null }.toList()
