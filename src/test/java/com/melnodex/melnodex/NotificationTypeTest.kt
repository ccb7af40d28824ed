/*
 * Checks where NotificationType.navigate sends a NavController. RecordingNavController keeps each
 * destination id and its arguments instead of navigating.
 */
package com.melnodex.melnodex

import androidx.test.core.app.ApplicationProvider
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationTypeTest {

    /**
     * Each test gets a fresh recorder, since JUnit builds a new instance for every test method.
     */
    private val controller = RecordingNavController(ApplicationProvider.getApplicationContext())

    @Test
    fun orderOpensOrderDetailsWithItsIdAsBigInteger() {
        NotificationType.ORDER.navigate(controller, 42L)

        val (destination, args) = controller.destinations.single()
        assertEquals(R.id.navigation_order_details, destination)
        // The Long id 42 arrives in the bundle as a BigInteger, not as a Long.
        assertEquals(BigInteger.valueOf(42), args!!.get("orderId"))
    }

    @Test
    fun typeWithoutKeyOpensItsDestinationWithoutArguments() {
        NotificationType.SECURITY.navigate(controller, 7L)

        val (destination, args) = controller.destinations.single()
        assertEquals(R.id.navigation_security, destination)
        assertNull(args)
    }
}
