/*
 * Navigates with the homeCompose_to_easyDeal action through safeNavigate, passing navigation_home
 * as its second argument; the action carries no arguments.
 */
package com.melnodex.melnodex.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.safeNavigate
import kotlin.jvm.internal.Lambda

internal class NavigateToEasyDeal(private val fragment: HomeFragment):Lambda(0),
    Function0<Unit> {

    override fun invoke() {
        fragment.findNavController().safeNavigate(
            ActionOnlyNavDirections(R.id.homeCompose_to_easyDeal),
            R.id.navigation_home
        )
    }

}
