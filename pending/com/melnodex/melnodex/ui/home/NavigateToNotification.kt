/*
 * Sends the home_to_notification action, which has no arguments, through UiUtils.navigate using
 * the fragment's NavController, and passes R.id.navigation_home as the third argument.
 */
package com.melnodex.melnodex.ui.home

import androidx.navigation.ActionOnlyNavDirections

import androidx.navigation.fragment.findNavController

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class NavigateToNotification(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke(): Unit {
        UiUtils.navigate(
            fragment.findNavController(),
            ActionOnlyNavDirections(R.id.home_to_notification),
            R.id.navigation_home
        )
        return Unit
    }
}
