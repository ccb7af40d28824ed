/*
 * Runs the home_to_dashboard action through UiUtils.navigate with the fragment's NavController.
 * ActionOnlyNavDirections carries no arguments, and R.id.navigation_home is passed alongside it.
 */
package com.melnodex.melnodex.ui.home

import androidx.navigation.ActionOnlyNavDirections

import androidx.navigation.fragment.findNavController

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class NavigateToDashboard(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke(): Unit {
        UiUtils.navigate(
            fragment.findNavController(),
            ActionOnlyNavDirections(R.id.home_to_dashboard),
            R.id.navigation_home
        )
        return Unit
    }
}
