/*
 * Returns new Compose state holding the fixed text "social" on every call, so no two calls share
 * the same state.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SocialTitleProvider : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("social")
    }
}
