/*
 * Checks the configurations repository against a local JSON server answering two config paths,
 * with shared preferences as its store. observeConfigs is expected to map the app-disorder notice
 * to AppInitData and write the socket order-book flag as an int. fetchBetaServiceStatus is
 * expected to return the status and leave it in storage, and the pair order to round-trip through
 * storage. The LocalDao object throws on either call, so a path that touches the chart-pair table
 * fails the test.
 */
package com.melnodex.data.configs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.SharedPreferencesAdapter
import com.melnodex.data.local.dao.LocalDao
import com.melnodex.data.local.entities.MelnodexChartPairsEntity
import com.melnodex.data.remote.JsonServer
import com.melnodex.melnodex.models.AppInitData
import configs.AppInitConfigs
import kotlinx.coroutines.flow.first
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
class DefaultConfigurationsRepositoryTest {

    /**
     * The disorder payload's five fields become AppInitData's values in the order asserted below.
     */
    private val server = JsonServer(
        mapOf(
            "configs/app_disorder" to """{"status":0,"payload":{"socket_order_book":true,"app_disorder":
                {"is_active":true,"title":"Closed","description":"Back soon","image_link":"i","directing_link":"d"}}}""",
            "configs/beta-service" to """{"status":0,"payload":{"config":{"is_enabled":true,"is_beta":false}}}""",
        ),
    )
    private val storage = SharedPreferencesAdapter(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("kv", Context.MODE_PRIVATE),
    )
    private val noDao = object : LocalDao {
        override suspend fun deleteAllPairOrders() = error("not used")
        override suspend fun insertPairOrders(pairs: List<MelnodexChartPairsEntity>) = error("not used")
    }
    private val repository = server.retrofit().let {
        DefaultConfigurationsRepository(storage, it.create(), it.create(), it.create(), noDao)
    }

    @After
    fun close() = server.close()

    @Test
    fun observeConfigsMapsTheNoticeAndSavesTheSocketFlag() = runBlocking {
        val result = repository.observeConfigs().first()
        assertEquals(AppInitData(true, "Closed", "Back soon", "i", "d"), (result as Resource.Success).data)
        // The boolean socket_order_book true is stored as 1; the 0 passed is the default returned
        // when the key is absent.
        assertEquals(1, storage.getInt(AppInitConfigs.KEY_SOCKET_ORDER_BOOK, 0))
    }

    @Test
    fun fetchBetaServiceStatusReturnsTheStoredStatus() = runBlocking {
        assertTrue(repository.fetchBetaServiceStatus("s1"))
        // AppBetaServiceConfigs.load reads the same preferences, so status() 1 shows that the
        // fetched flag was saved and not only returned.
        assertEquals(1, configs.AppBetaServiceConfigs.load(storage).status())
    }

    @Test
    fun theSavedPairsOrderIsReadBackByPairId() {
        // Keys are pair ids and values positions; no server is involved, so this checks only the
        // storage round trip.
        repository.savePairOrder(mapOf(11L to 2, 14L to 1))
        assertEquals(mapOf(11L to 2, 14L to 1), repository.getPairOrder())
    }
}
