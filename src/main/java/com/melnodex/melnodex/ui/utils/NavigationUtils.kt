package com.melnodex.melnodex.ui.utils

import android.content.Context
import android.os.Build
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Follows [action] only while [instructionContainer] is the current destination, so a second tap
 * can't run it twice.
 */
fun NavController.navigate(action: NavDirections, instructionContainer: Int) {
    if (currentDestination?.id == instructionContainer) navigate(action)
}

/** Follows [directions] only while [destinationId] is the current destination. */
@JvmName("navigateFrom")
fun navigate(navController: NavController, directions: NavDirections, destinationId: Int) =
    navController.navigate(directions, destinationId)

/** [navigate] from [fromId] only, as the coin picker names it. */
fun NavController.safeNavigate(action: NavDirections, fromId: Int) = navigate(action, fromId)

/** The legacy APK is for devices older than Android 8. */
fun shouldUseLegacyApk(context: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

/** Follows [action] (the screens' own transitions animate it) only while [fromId] is the current destination. */
fun NavController.navigateWithAnimation(action: NavDirections, fromId: Int) = navigate(action, fromId)

/** Follows [action] with its shared elements ([extras]) only while [fromId] is the current destination. */
fun NavController.navigateWithSharedElements(action: NavDirections, extras: androidx.navigation.Navigator.Extras, fromId: Int) {
    if (currentDestination?.id == fromId) navigate(action, extras)
}

/** [navigateWithSharedElements], as the price alerts name it. */
fun NavController.navigate(action: NavDirections, extras: androidx.navigation.Navigator.Extras, fromId: Int) =
    navigateWithSharedElements(action, extras, fromId)
