/*
 * Checks that NetworkChangesListener reports network changes through a flag and a broadcast
 * channel. The order of the field initialisers matters. The callbacks already registered are
 * recorded before the listener is built, and the difference afterwards picks out the one callback
 * the listener registered. The tests then call that callback's methods directly. Each test checks
 * isNetworkAvailable and reads what was sent from a subscription opened in advance.
 */
package com.melnodex.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkChangesListenerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
    // The app registers a listener of its own at its start.
    private val registeredByApp = connectivity.networkCallbacks.toSet()
    /**
     * The constructor registers a network callback, so it must run after registeredByApp is
     * captured and before callback is computed.
     */
    private val listener = NetworkChangesListener(context)
    /**
     * Opened before any callback fires, because a broadcast subscription only receives values sent
     * after it opens.
     */
    private val subscription = listener.changesChannel.openSubscription()
    /**
     * single() fails if the listener registered no callback or more than one.
     */
    private val callback = (connectivity.networkCallbacks - registeredByApp).single()
    private val network = ShadowNetwork.newInstance(1)

    @Test
    fun lostAndAvailableSetTheFlagAndAreSentOnTheChannel() = runBlocking {
        callback.onLost(network)
        assertFalse(listener.isNetworkAvailable)
        // withTimeout makes the test fail after five seconds instead of hanging if nothing is
        // sent.
        assertEquals(false, withTimeout(5_000) { subscription.receive() })

        callback.onAvailable(network)
        assertTrue(listener.isNetworkAvailable)
        assertEquals(true, withTimeout(5_000) { subscription.receive() })
    }

    @Test
    fun unavailableSetsTheFlagWithoutSending() = runBlocking {
        // onUnavailable only clears the flag. If it also sent false, the next receive would return
        // false and the assertion below would fail.
        callback.onUnavailable()
        assertFalse(listener.isNetworkAvailable)

        callback.onAvailable(network)
        assertEquals(true, withTimeout(5_000) { subscription.receive() })
    }
}
