/*
 * Sends one request to app_disorder and one to about through an OkHttp client with the user agent
 * interceptor, then reads the agents that JsonServer recorded for each path.
 */
package com.melnodex.data.remote

import android.os.Build
import androidx.test.core.app.ApplicationProvider
import com.melnodex.data.remote.interceptors.PackageInfoProvider
import com.melnodex.data.remote.interceptors.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAgentInterceptorTest {

    @Test
    fun appDisorderRequestsGetTheFixedAgentOthersTheBuiltOne() = JsonServer(
        mapOf("configs/app_disorder" to "{}", "configs/about" to "{}"),
    ).use { server ->
        val client = OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor(PackageInfoProvider(ApplicationProvider.getApplicationContext())))
            .build()
        listOf("configs/app_disorder", "configs/about").forEach {
            // The synchronous call finishes before the agents are read, and close releases each
            // response.
            client.newCall(Request.Builder().url(server.url + it).build()).execute().close()
        }
        // The app_disorder path always gets the fixed agent "app_disorder".
        assertEquals("app_disorder", server.agents["configs/app_disorder"])
        val agent = server.agents["configs/about"]!!
        // Only the end of the built agent is checked: manufacturer, model and SDK level from
        // Build, in parentheses and separated by semicolons.
        assertTrue(agent, agent.endsWith(";(${Build.MANUFACTURER};${Build.MODEL};${Build.VERSION.SDK_INT})"))
    }
}
