/*
 * Text-change callback that stores each edit unchanged in the shared state, with no length cap.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.runtime.MutableState

internal class CommentNameBarTextChange(
    private val textState: MutableState<String>,
): Function1<String, Unit> {
    override fun invoke(text: String) {
        textState.value = text
    }
}
