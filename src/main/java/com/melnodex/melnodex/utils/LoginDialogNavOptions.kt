/*
 * A navigation options block that pops the back stack up to the markets destination.
 */
package com.melnodex.melnodex.utils

import androidx.navigation.NavOptionsBuilder
import com.melnodex.melnodex.R

object LoginDialogNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo = R.id.navigation_markets
    }
}
