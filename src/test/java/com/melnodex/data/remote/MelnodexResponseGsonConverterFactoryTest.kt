/*
 * Checks the response envelope converter. A status of 0 yields the payload, any other status
 * throws MelnodexResponseException carrying the description as a map, and a method marked
 * @Unwrapped decodes the whole body itself.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.ForceUpdateResponse
import com.melnodex.data.remote.utils.MelnodexResponseException
import com.melnodex.data.remote.utils.Unwrapped
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.create
import retrofit2.http.GET

class MelnodexResponseGsonConverterFactoryTest {

    /** The same call without the envelope. */
    interface RawService {
        @Unwrapped
        @GET("configs/force-update")
        suspend fun checkForceUpdate(): ForceUpdateResponse
    }

    /**
     * is_force_update is true inside the payload and false at the top level, so the returned value
     * shows which of the two was decoded.
     */
    private val server = JsonServer(
        mapOf(
            "configs/force-update" to """{"status":0,"description":null,"payload":{"is_force_update":true},"is_force_update":false}""",
            "configs/about" to """{"status":7,"description":{"sid":"unknown"},"payload":"ignored"}""",
        ),
    )
    /**
     * RemoteService's methods are sent to the paths served above.
     */
    private val service = server.retrofit().create<RemoteService>()

    @After
    fun close() = server.close()

    @Test
    fun statusZeroGivesThePayload() = runBlocking {
        assertTrue(service.checkForceUpdate("1.0").isForceUpdate())
    }

    @Test
    fun otherStatusThrowsWithTheFieldErrors() = runBlocking {
        try {
            service.getAboutText()
            fail("no exception")
        } catch (e: MelnodexResponseException) {
            // The description object {"sid":"unknown"} comes back as a map of field errors.
            assertEquals(mapOf("sid" to "unknown"), e.description)
        }
    }

    @Test
    fun unwrappedReadsTheBodyItself() = runBlocking {
        val raw = server.retrofit().create<RawService>()
        // false shows that the top-level field was read and the envelope's payload was skipped.
        assertEquals(false, raw.checkForceUpdate().isForceUpdate())
    }
}
