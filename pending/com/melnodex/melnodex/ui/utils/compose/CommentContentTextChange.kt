/*
 * Text-change callback that writes each edit into the shared state after capping its length.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.runtime.MutableState

internal class CommentContentTextChange(
    private val textState: MutableState<String>,
): Function1<String, Unit> {
    private val maxLength = 4000
    override fun invoke(text: String) {
        // A 4500-character paste stores only its first 4000 characters, while shorter text is
        // stored unchanged.
        textState.value = text.take(maxLength)
    }
}
