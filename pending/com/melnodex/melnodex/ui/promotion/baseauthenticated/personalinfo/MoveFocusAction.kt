/*
 * A keyboard action that asks the focus manager to move focus in the direction that
 * FocusDirection.a returns.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusAction(private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {

  override fun invoke(scope: KeyboardActionScope) {
    // The scope argument is not used; only the focus manager is called.
    focusManager.moveFocus(FocusDirection.a())
  }

}
