/*
 * Keyboard-action handler that moves focus one step down from the focused field through the
 * injected FocusManager, whatever the action scope.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class CommentNameBarMoveFocus(private val focusManager: FocusManager): Function1<KeyboardActionScope, Unit> {
    override fun invoke(actionScope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
