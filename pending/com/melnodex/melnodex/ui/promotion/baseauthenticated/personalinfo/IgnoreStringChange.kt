/*
 * A text-change callback that does nothing with the string it receives.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

internal object IgnoreStringChange : Function1<String, Unit> {
  override fun invoke(text: String) {
  }
}
