/*
 * Tests the news repository against a JSON server and an in-memory database. One test serves the
 * latest-news JSON and expects the highlighted and regular lists to come back together, each item
 * marked as highlighted or not. The other test serves nothing, so the fetch fails, and expects the
 * error to carry a row inserted beforehand. Each call to repository starts a new server and
 * records it so it can be closed after the test.
 */
package com.melnodex.data.news

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.entities.NewsTitle
import com.melnodex.data.local.entities.SliderNewsEntity
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.userinteracttoggles.DefaultUserInteractTogglesRepository
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.melnodex.models.LatestNewsItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class DefaultNewsRepositoryTest {

    /**
     * One highlighted item (id 1) and one regular item (id 2). Both titles are given in fa and en,
     * and the English title is the one expected because the language is "en".
     */
    private val latest = """{"status":0,"payload":{
        |"highlighted":[{"id":1,"title":{"fa":"خبر","en":"Listing"},"image":"a.png","url":"https://n/1","android_link":null,"created_at":20}],
        |"regular":[{"id":2,"title":{"fa":"اطلاعیه","en":"Notice"},"image":"b.png","url":"https://n/2","android_link":null,"created_at":10}]}}""".trimMargin()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Collects every server started in the test so that close can stop them all.
     */
    private val servers = mutableListOf<JsonServer>()

    /**
     * The bodies map becomes the server's path table; an empty map makes every request fail with a
     * 404.
     */
    private fun repository(bodies: Map<String, String>) = JsonServer(bodies).also { servers += it }.retrofit().let {
        DefaultNewsRepository(
            db.newsDao,
            it.create(),
            DefaultUserInteractTogglesRepository(it.create(), it.create(), db.userInteractToggleDao),
            object : LanguageProvider {
                override val id = "en"
            },
        )
    }

    @After
    fun close() {
        db.close()
        servers.forEach { it.close() }
    }

    /** The home tab's slider and headlines: fetched, stored, and read back with their highlighting. */
    @Test
    fun latestNewsAreStoredAndReadBack() = runBlocking {
        // first { Success } skips the Loading states emitted before the fetch ends.
        val news = repository(mapOf("news/latest" to latest)).getAllNews().first { it is Resource.Success }.data
        assertEquals(
            listOf(
                LatestNewsItem(1, "Listing", "https://n/1", "a.png", isHighlighted = true),
                LatestNewsItem(2, "Notice", "https://n/2", "b.png", isHighlighted = false),
            ),
            news,
        )
    }

    /** A failed fetch gives an error that still carries the stored news. */
    @Test
    fun failedFetchKeepsTheStoredNews() = runBlocking {
        // The row is written straight through the DAO before the repository exists, so it is the
        // only news the error can carry.
        db.newsDao.insertLatestNews(listOf(SliderNewsEntity(7, "c.png", "https://n/7", null, 5, true, NewsTitle("fa", "Kept"))), true)
        // With no bodies, news/latest returns a 404 and the flow ends in Resource.Error.
        val result = repository(emptyMap()).getAllNews().first { it is Resource.Error }
        assertEquals(listOf(LatestNewsItem(7, "Kept", "https://n/7", "c.png", true)), result.data)
    }
}
