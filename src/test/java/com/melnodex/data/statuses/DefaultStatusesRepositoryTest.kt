/*
 * Tests the statuses repository against a JSON server that gives each status list a single entry
 * with a different id, plus a user-activation answer. One test checks that each list is stored
 * under its type in both languages; the other checks that the activation flags are saved as
 * integers in shared preferences.
 */
package com.melnodex.data.statuses

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.create
import status.ActivationState

@RunWith(RobolectricTestRunner::class)
class DefaultStatusesRepositoryTest {

    /**
     * Builds a one-item list whose titles are "f" and "e" followed by the id, so each stored row
     * can be traced back to its list.
     */
    private fun list(id: Int) = """{"status":0,"payload":[{"id":$id,"title_fa":"f$id","title_en":"e$id"}]}"""

    private val server = JsonServer(
        mapOf(
            "statuses/orders" to list(1), "statuses/withdraws" to list(2), "statuses/tickets" to list(3),
            "statuses/transaction-types" to list(4), "statuses/bank-cards" to list(5),
            "statuses/user-activation" to """{"status":0,"payload":{"is_active":true,"is_verified":false}}""",
        ),
    )
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val storage = SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE))
    private val repository = server.retrofit().let {
        DefaultStatusesRepository(it.create(), it.create(), storage, db.statusDao, object : LanguageProvider {
            override val id = "en"
        })
    }

    @After
    fun close() {
        db.close()
        server.close()
    }

    @Test
    fun loadStatusesStoresEveryListUnderItsTypeInBothLanguages() = runBlocking {
        repository.loadStatuses()
        val rows = db.statusDao.getAll().first()
        assertEquals(
            listOf(2 to 1L, 1 to 2L, 3 to 3L, 4 to 4L, 5 to 5L).flatMap { listOf(Triple(it.first, it.second, "fa"), Triple(it.first, it.second, "en")) }.toSet(),
            rows.map { Triple(it.type, it.id, it.languageId) }.toSet(),
        )
        // The English row takes its name from title_en, so type 4 is named "e4".
        assertEquals("e4", rows.single { it.type == 4 && it.languageId == "en" }.name)
    }

    @Test
    fun loadStatusUpdatesSavesTheActivationFlags() = runBlocking {
        repository.loadStatusUpdates()
        // is_active true is saved as 1 and is_verified false as 0; the default -1 would show that
        // a key was never written.
        assertEquals(1, storage.getInt(ActivationState.KEY_ACTIVE, -1))
        assertEquals(0, storage.getInt(ActivationState.KEY_VERIFIED, -1))
    }
}
