/*
 * Wraps the view model's current loggedIn() value in new Compose state, which holds null whenever
 * that value is null.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class LoggedInProvider(private val fragment: HomeFragment) : () -> MutableState<Boolean?> {
    override fun invoke(): MutableState<Boolean?> {
        return mutableStateOf(fragment.viewModel.loggedIn().value)
    }
}
