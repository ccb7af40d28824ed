/*
 * Checks under Robolectric that the notification repository reports the unseen-alert count the
 * server sends. An in-memory Room database and a JsonServer that answers one path are handed to a
 * repository built by reflection, and the last value of its count flow must be a Success holding
 * 3.
 */
package com.melnodex.data.sysmessages

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.local.AppDatabase
import com.melnodex.data.remote.JsonServer
import com.melnodex.data.remote.NotificationApi
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import notification.NotificationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.Resource
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class DefaultNotificationRepositoryTest {

    /** The home tab's notification badge shows the count of alerts the server has as unseen. */
    @Test
    fun notificationCountIsTheServersUnseenAlertCount() = runBlocking {
        // The in-memory database writes no file and starts empty on each run.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
        // The map holds one path, and its payload count of 3 is the value the assertion below
        // expects.
        JsonServer(mapOf("notifications/unseen-count" to """{"status":0,"payload":{"count":3}}""")).use { server ->
            // The class is internal to the app's module, which the test module can't name.
            val repository = Class.forName("com.melnodex.data.sysmessages.DefaultNotificationRepository").constructors.single()
                .newInstance(server.retrofit().create<NotificationApi>(), db.notificationDao, object : LanguageProvider {
                    override val id = "en"
                }) as NotificationRepository
            // last() waits for the flow to complete and takes its final emission, so any earlier
            // emissions are passed over; a result that is not a Success fails the cast.
            assertEquals(3, (repository.getNotificationCount().last() as Resource.Success).data)
        }
        db.close()
    }
}
