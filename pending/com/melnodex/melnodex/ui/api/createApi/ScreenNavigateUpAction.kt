/*
 * Calls navigateUp on the captured NavController each time it is invoked; the result is discarded.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.navigation.NavController

internal class ScreenNavigateUpAction(
    private val controller: NavController,
) : () -> Unit {
    override fun invoke() {
        controller.navigateUp()
    }
}
