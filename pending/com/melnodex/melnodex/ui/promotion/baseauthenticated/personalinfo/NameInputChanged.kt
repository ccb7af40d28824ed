/*
 * Sends each name edit either to the error callback or to the name callback.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

internal class NameInputChanged(
  private val ignoredRegex: Regex,
  private val onEnglishTypeError: Function0<Unit>,
  private val onNameChanged: Function1<String, Unit>,
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    // Text that passes the regex check fires only the error callback, so the name is not updated.
    if (ignoredRegex.a(text)) {
      onEnglishTypeError()
    } else {
      onNameChanged(text)
    }
  }

}
