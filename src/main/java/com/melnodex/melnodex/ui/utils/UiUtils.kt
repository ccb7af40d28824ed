package com.melnodex.melnodex.ui.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import android.view.View
import com.melnodex.melnodex.R

object UiUtils {

    /**
     * The store this build is published to: the manifest meta-data "metrix_storeName". Read once
     * by [init]; null until then.
     */
    private var storeName: String? = null

    fun init(context: Context) {
        storeName = readStoreName(context)
    }

    /**
     * True for every build but the Google Play one. Analytics events are reported under the plain
     * name here and under their GP_ twin in the Google Play build.
     */
    fun isDirectBuild(context: Context): Boolean =
        (storeName ?: readStoreName(context)) != context.getString(R.string.store_gp)

    /**
     * Toman is offered in the same builds that report the plain (not GP_) events.
     */
    fun isTomanAvailable(context: Context): Boolean = isDirectBuild(context)

    /**
     * Navigates only while [fromId] is the current destination, so a second tap or a late event
     * can't run the action again from the screen it led to.
     */
    fun navigateSafely(navController: NavController, direction: NavDirections, fromId: Int) {
        if (navController.currentDestination?.id == fromId) navController.navigate(direction)
    }

    /** Follows [direction], taking [popUpToId] off the back stack. */
    fun navigateWithPopUp(navController: NavController, direction: NavDirections, popUpToId: Int) =
        navController.navigate(direction, NavOptions.Builder().setPopUpTo(popUpToId, true).build())

    /** Shows a short snackbar with the given message on [view]. */
    fun showSnackbar(context: Context, messageRes: Int, view: View, isError: Boolean = false) =
        context.snackBarShort(messageRes, view, isError)

    private fun readStoreName(context: Context): String? =
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("metrix_storeName")
}
