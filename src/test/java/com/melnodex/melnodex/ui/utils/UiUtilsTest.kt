/*
 * Tests UiUtils.navigateSafely on a NavController built by hand, with no activity. A minimal
 * ScreenNavigator lets plain NavDestination objects join a NavGraph that starts at SPLASH and has
 * a TO_HOME action leading to HOME. navigateSafely is called first with a destination id that
 * isn't current and then with the current one, and only the second call may move the controller.
 */
package com.melnodex.melnodex.ui.utils

import android.content.Context
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {

    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun navigateSafelyNavigatesOnlyFromTheGivenDestination() {
        val navController = NavController(ApplicationProvider.getApplicationContext<Context>())
        val screens = ScreenNavigator()
        navController.navigatorProvider.addNavigator(screens)
        navController.graph = NavGraph(
            navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)
        ).apply {
            id = GRAPH
            addDestination(screens.createDestination().apply {
                id = SPLASH
                // Only SPLASH carries TO_HOME, so the action resolves only while SPLASH is
                // current.
                putAction(TO_HOME, NavAction(HOME))
            })
            addDestination(screens.createDestination().apply { id = HOME })
            setStartDestination(SPLASH)
        }

        UiUtils.navigateSafely(navController, ActionOnlyNavDirections(TO_HOME), HOME)
        assertEquals(SPLASH, navController.currentDestination?.id)

        UiUtils.navigateSafely(navController, ActionOnlyNavDirections(TO_HOME), SPLASH)
        assertEquals(HOME, navController.currentDestination?.id)
    }

    /**
     * Arbitrary ids; they only need to differ from each other.
     */
    private companion object {
        const val GRAPH = 1
        const val SPLASH = 2
        const val HOME = 3
        const val TO_HOME = 4
    }
}
