/*
 * Runs the util repository against a local JSON server and an in-memory Room database to check its
 * cache-then-network flows for home icons and the campaign. repository() closes the previous
 * server and starts one with new bodies, so a test can call it twice and get a second repository
 * sharing the same database. close() then shuts the last server and the database. The icon and
 * campaign helpers build the server's JSON, and the tests take the first two emissions: a Loading
 * with stored data, then the outcome of the fetch.
 */
package com.melnodex.data.campaign

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.local.entities.IconEntity
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class DefaultUtilRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private var server = JsonServer(emptyMap())

    /**
     * Closing the old server first keeps at most one open, and the field then holds the new one
     * for close() to shut.
     */
    private fun repository(bodies: Map<String, String>) = server.also { it.close() }.let {
        server = JsonServer(bodies)
        val api = server.retrofit().create<com.melnodex.data.remote.RemoteApi>()
        DefaultUtilRepository(
            api, api, db.campaignDao, db.homeIconDao, db.kycDao,
            object : LanguageProvider { override val id = "en" },
            SharedPreferencesAdapter(context.getSharedPreferences("kv", Context.MODE_PRIVATE)),
        )
    }

    /**
     * The values follow the pattern of the stored IconEntity rows below (p, fa, en, l, d plus the
     * id), so a fetched icon and a stored one read alike.
     */
    private fun icon(id: Int) =
        """{"id":$id,"title":"p$id","icon":"fa$id","mobile_icon":"en$id","night_icon":"l$id","night_mobile_icon":"d$id"}"""

    /**
     * Only the English title varies between calls; the distinct Farsi and English terms images and
     * brief texts let a test tell which language a row was read in.
     */
    private fun campaign(title: String) = """{"status":0,"payload":{"active":true,"show_icon":false,
        "brief":{"text":"ok-fa","icon":"ok-en"},"details":{"terms":{"fa":"img-fa","en":"img-en"},
        "titles":{"fa":"t-fa","en":"$title"},"sub_title":"link","description":"d"}}}"""

    @After
    fun close() {
        db.close()
        server.close()
    }

    @Test
    fun storedDataIsEmittedWhileLoadingThenTheSavedResponse() = runBlocking {
        db.homeIconDao.insertIcons(listOf(IconEntity(1, "p1", "fa1", "en1", "l1", "d1")))
        // darkMode = 2 picks the d value as image URL, as the assertion below shows: icon 1 gives
        // d1 and the fetched icon 2 gives d2.
        val states = repository(mapOf("util/home-icons" to """{"status":0,"payload":[${icon(2)}]}"""))
            .getHomeIcons(darkMode = 2).take(2).toList()

        // The first emission carries the row stored before the fetch, so there is data while
        // loading.
        assertTrue(states[0] is Resource.Loading)
        assertEquals(listOf("en1"), states[0].data!!.map { it.name })
        assertTrue(states[1] is Resource.Success)
        assertEquals(listOf("en1" to "d1", "en2" to "d2"), states[1].data!!.map { it.name to it.imageUrl })
    }

    @Test
    fun aFailedFetchGivesErrorWithTheStoredData() = runBlocking {
        db.homeIconDao.insertIcons(listOf(IconEntity(1, "p1", "fa1", "en1", "l1", "d1")))
        // The empty map gives the server no body for the path, so the fetch fails; with darkMode =
        // 1 the stored row's image is its l value.
        val state = repository(emptyMap()).getHomeIcons(darkMode = 1).take(2).toList()[1]

        assertTrue(state is Resource.Error)
        assertEquals(listOf("l1"), state.data!!.map { it.imageUrl })
    }

    @Test
    fun onlyTheLatestCampaignIsKeptAndReadInTheCurrentLanguage() = runBlocking {
        repository(mapOf("util/campaign" to campaign("old"))).getCampaignData().take(2).toList()
        // The second repository shares the database, so its fetch replaces the campaign saved by
        // the first.
        val state = repository(mapOf("util/campaign" to campaign("new"))).getCampaignData().take(2).toList()[1]

        assertEquals("new", state.data!!.title)
        assertEquals("img-en" to "ok-en", state.data!!.imageUrl to state.data!!.confirmTitle)
        // The Farsi row is read straight from the DAO to show that both languages are stored, not
        // only the current one.
        assertEquals("img-fa", db.campaignDao.getCampaign("fa").first()!!.detail.term)
        // Two rows after two fetches means the old campaign's rows were removed, not kept beside
        // the new ones.
        assertEquals(2, db.query("SELECT * FROM campaign", null).use { it.count })
    }
}
