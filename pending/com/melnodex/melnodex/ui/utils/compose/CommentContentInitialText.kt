/*
 * Singleton factory that builds a fresh empty-string MutableState on every call, so callers never
 * share one state.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CommentContentInitialText : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
