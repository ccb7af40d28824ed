/*
 * Stores and reads the FAQ: categories, questions with their answers in Persian and English, likes
 * and dislikes, and answer links. Each bilingual FaqText is split into _fa and _en columns on
 * write and joined back on read. Flows go through observe, which keeps one bound statement and
 * reruns a reader after each change to the watched tables. Nested reads inside those readers use
 * the one-shot select, and deletes go through execute inside withTransaction. The readers move the
 * cursor lazily inside generateSequence, and toList runs them fully while the cursor is still
 * open.
 */
package com.melnodex.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.melnodex.data.local.entities.FaqCategoryEntity
import com.melnodex.data.local.entities.FaqCategoryWithSubEntity
import com.melnodex.data.local.entities.FaqLinkDto
import com.melnodex.data.local.entities.FaqText
import com.melnodex.data.local.entities.QuestionAnswerEntity
import com.melnodex.data.local.entities.QuestionAnswerWithLink
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of [FaqDao]. */
class FaqDao_Impl(private val __db: RoomDatabase) : FaqDao {

    /**
     * Uses INSERT OR REPLACE. The category's FaqText name is split into name_fa and name_en, and a
     * missing parentId is stored as NULL, which marks a top-level category.
     */
    private val __insertionAdapterOfFaqCategoryEntity = object : EntityInsertionAdapter<FaqCategoryEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `faq_categories` (`id`,`icon`,`parent_id`,`has_subset`,`name_fa`,`name_en`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FaqCategoryEntity) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.icon)
            entity.parentId?.let { statement.bindLong(3, it) } ?: statement.bindNull(3)
            statement.bindLong(4, if (entity.hasSubset) 1L else 0L)
            statement.bindString(5, entity.name.fa)
            statement.bindString(6, entity.name.en)
        }
    }

    private val __insertionAdapterOfQuestionAnswerEntity = object : EntityInsertionAdapter<QuestionAnswerEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `question_and_answer` (`id`,`faq_category_id`,`show_order`,`is_repetitive`,`image`,`video`," +
                "`external_video`,`views_count`,`likes_count`,`dislikes_count`,`question_fa`,`question_en`,`short_answer_fa`," +
                "`short_answer_en`,`complete_answer_fa`,`complete_answer_en`,`plain_answer_fa`,`plain_answer_en`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // parentId goes into faq_category_id and order into show_order.
        override fun bind(statement: SupportSQLiteStatement, entity: QuestionAnswerEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.parentId)
            statement.bindLong(3, entity.order.toLong())
            statement.bindLong(4, if (entity.isRepetitive) 1L else 0L)
            // image, video and externalVideo land at indexes 5, 6 and 7, with NULL when absent.
            listOf(entity.image, entity.video, entity.externalVideo).forEachIndexed { i, value ->
                value?.let { statement.bindString(5 + i, it) } ?: statement.bindNull(5 + i)
            }
            statement.bindLong(8, entity.viewsCount)
            statement.bindLong(9, entity.likesCount)
            statement.bindLong(10, entity.dislikesCount)
            // Each text takes two adjacent slots, fa then en. i=0 gives title at 11–12 (question),
            // and i=3 gives footer at 17–18 (plain_answer). readQuestions reads the four pairs
            // back in the same order.
            listOf(entity.title, entity.answer, entity.body, entity.footer).forEachIndexed { i, text ->
                statement.bindString(11 + 2 * i, text.fa)
                statement.bindString(12 + 2 * i, text.en)
            }
        }
    }

    private val __insertionAdapterOfFaqLinkDto = object : EntityInsertionAdapter<FaqLinkDto>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `deep_link` (`id`,`link`,`parent_id`,`deeplinkable_type`,`title_fa`,`title_en`) VALUES (?,?,?,?,?,?)"

        // url goes into link, linkType into deeplinkable_type, and descFa and descEn into title_fa
        // and title_en.
        override fun bind(statement: SupportSQLiteStatement, entity: FaqLinkDto) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.url)
            statement.bindLong(3, entity.parentId)
            statement.bindString(4, entity.linkType)
            statement.bindString(5, entity.descFa)
            statement.bindString(6, entity.descEn)
        }
    }

    /**
     * Reads again after every change to faq_categories.
     */
    override fun getCategories(): Flow<List<FaqCategoryEntity>?> =
        observe("SELECT * FROM faq_categories WHERE parent_id IS NULL ORDER BY rowid", arrayOf("faq_categories")) { readCategories(it) }

    override suspend fun insertCategories(categories: List<FaqCategoryEntity>) = __db.withTransaction {
        __insertionAdapterOfFaqCategoryEntity.insert(categories)
    }

    /**
     * Removes every category, top-level or not.
     */
    override suspend fun deleteCategories() = execute("DELETE FROM faq_categories")

    override suspend fun deleteCategory(categoryId: Long) = execute("DELETE FROM faq_categories WHERE id = ?", categoryId)

    /**
     * Watches questions as well as categories, because the emitted value includes the category's
     * questions. It emits null while the category row is missing. Sub-categories come in rowid
     * order and questions in show_order.
     */
    override fun getFaqCategoryWithSub(categoryId: Long): Flow<FaqCategoryWithSubEntity?> =
        observe("SELECT * FROM faq_categories WHERE id = ?", arrayOf("faq_categories", "question_and_answer"), categoryId) { cursor ->
            readCategories(cursor).firstOrNull()?.let { category ->
                FaqCategoryWithSubEntity(
                    category,
                    select("SELECT * FROM faq_categories WHERE parent_id = ? ORDER BY rowid", categoryId, ::readCategories),
                    select("SELECT * FROM question_and_answer WHERE faq_category_id = ? ORDER BY show_order", categoryId, ::readQuestions),
                )
            }
        }

    override suspend fun insertShortQuestions(questions: List<QuestionAnswerEntity>) = __db.withTransaction {
        __insertionAdapterOfQuestionAnswerEntity.insert(questions)
    }

    /**
     * Deletes only the questions of that category; other categories' questions stay.
     */
    override suspend fun deleteShortQuestions(categoryId: Long) =
        execute("DELETE FROM question_and_answer WHERE faq_category_id = ?", categoryId)

    /**
     * Replaces a stored question with the same key, for example when a short entry is replaced by
     * a full one.
     */
    override suspend fun insertQuestion(question: QuestionAnswerEntity) = __db.withTransaction {
        __insertionAdapterOfQuestionAnswerEntity.insert(question)
    }

    override suspend fun insertLink(link: FaqLinkDto) = __db.withTransaction {
        __insertionAdapterOfFaqLinkDto.insert(link)
    }

    /**
     * Watches all three tables, because a new like, dislike or link changes the emitted value. It
     * emits null until the question itself is stored.
     */
    override fun getQuestionAnswer(questionId: Long): Flow<QuestionAnswerWithLink?> =
        observe("SELECT * FROM question_and_answer WHERE id = ?", arrayOf("question_and_answer", "like_dislike", "deep_link"), questionId) { cursor ->
            readQuestions(cursor).firstOrNull()?.let { question ->
                val marks = select("SELECT is_liked, is_disliked FROM like_dislike WHERE id = ? AND type = 'faq'", questionId) {
                    // Turns the mark row into a pair (liked, disliked). Only the first row is
                    // used, and with no row both marks reach QuestionAnswerWithLink as null.
                    generateSequence { if (it.moveToNext()) (it.getLong(0) != 0L) to (it.getLong(1) != 0L) else null }.toList()
                }.firstOrNull()
                // Only the first link whose parent_id is the question id is kept; with none the
                // link is null.
                val link = select("SELECT * FROM deep_link WHERE parent_id = ?", questionId) { c ->
                    generateSequence {
                        if (!c.moveToNext()) null else FaqLinkDto(
                            c.getString(c.getColumnIndexOrThrow("deeplinkable_type")), c.getLong(c.getColumnIndexOrThrow("id")), "",
                            c.getString(c.getColumnIndexOrThrow("link")), c.getString(c.getColumnIndexOrThrow("title_fa")),
                            c.getString(c.getColumnIndexOrThrow("title_en")), c.getLong(c.getColumnIndexOrThrow("parent_id")),
                        )
                    }.toList()
                }.firstOrNull()
                QuestionAnswerWithLink(question, marks?.first, marks?.second, link)
            }
        }

    /**
     * Binds every argument as a long, at positions 1 to n. The statement lives as long as the
     * flow's Callable and is released in its finalize. use closes each run's cursor after read
     * returns.
     */
    private fun <T> observe(sql: String, tables: Array<String>, vararg args: Long, read: (Cursor) -> T): Flow<T> {
        val _statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, value -> _statement.bindLong(i + 1, value) }
        return CoroutinesRoom.createFlow(__db, false, tables, object : Callable<T> {
            override fun call(): T = query(__db, _statement, false, null).use(read)

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * A one-shot query with one bound long. The statement is released in finally, and the reader
     * must finish with the cursor before use closes it.
     */
    private fun <T> select(sql: String, arg: Long, read: (Cursor) -> List<T>): List<T> {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, arg)
        return try {
            query(__db, statement, false, null).use(read)
        } finally {
            statement.release()
        }
    }

    /**
     * Runs the write in a suspending transaction and binds the arguments at positions 1 to n. Unit
     * replaces the affected-row count as the return value.
     */
    private suspend fun execute(sql: String, vararg args: Long) = __db.withTransaction {
        __db.compileStatement(sql).use { statement ->
            args.forEachIndexed { i, value -> statement.bindLong(i + 1, value) }
            statement.executeUpdateDelete()
        }
        Unit
    }

    /**
     * Yields one category per row until moveToNext fails. It finds columns by name on every row,
     * and any non-zero has_subset counts as true.
     */
    private fun readCategories(c: Cursor): List<FaqCategoryEntity> = generateSequence {
        if (!c.moveToNext()) null else FaqCategoryEntity(
            c.getLong(c.getColumnIndexOrThrow("id")), c.getString(c.getColumnIndexOrThrow("icon")),
            c.getColumnIndexOrThrow("parent_id").let { if (c.isNull(it)) null else c.getLong(it) },
            c.getLong(c.getColumnIndexOrThrow("has_subset")) != 0L,
            FaqText(c.getString(c.getColumnIndexOrThrow("name_fa")), c.getString(c.getColumnIndexOrThrow("name_en"))),
        )
    }.toList()

    /**
     * Builds each row's four bilingual texts from the _fa and _en column pairs. image, video and
     * external_video become null when their cell is NULL.
     */
    private fun readQuestions(c: Cursor): List<QuestionAnswerEntity> = generateSequence {
        if (!c.moveToNext()) null else {
            fun text(prefix: String) = FaqText(c.getString(c.getColumnIndexOrThrow("${prefix}_fa")), c.getString(c.getColumnIndexOrThrow("${prefix}_en")))
            fun optional(name: String) = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
            QuestionAnswerEntity(
                c.getLong(c.getColumnIndexOrThrow("id")), c.getLong(c.getColumnIndexOrThrow("faq_category_id")),
                c.getInt(c.getColumnIndexOrThrow("show_order")), c.getLong(c.getColumnIndexOrThrow("is_repetitive")) != 0L,
                optional("image"), optional("video"), optional("external_video"), c.getLong(c.getColumnIndexOrThrow("views_count")),
                c.getLong(c.getColumnIndexOrThrow("likes_count")), c.getLong(c.getColumnIndexOrThrow("dislikes_count")),
                text("question"), text("short_answer"), text("complete_answer"), text("plain_answer"),
            )
        }
    }.toList()
}
