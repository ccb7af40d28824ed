/*
 * Runs the argument-free home_to_pair_search action via UiUtils.navigate on the fragment's
 * NavController, and supplies R.id.navigation_home as the third argument.
 */
package com.melnodex.melnodex.ui.home

import androidx.navigation.ActionOnlyNavDirections

import androidx.navigation.fragment.findNavController

import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils

class NavigateToPairSearch(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke(): Unit {
        UiUtils.navigate(
            fragment.findNavController(),
            ActionOnlyNavDirections(R.id.home_to_pair_search),
            R.id.navigation_home
        )
        return Unit
    }
}
