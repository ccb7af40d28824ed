/*
 * Keyboard-action handler that drops focus from the focused field through the injected
 * FocusManager on any IME action.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class CommentContentClearFocus(private val focusManager: FocusManager): Function1<KeyboardActionScope, Unit> {
    override fun invoke(actionScope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
