/*
 * Passes national ID text unchanged to the callback given at construction.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

internal class NationalIdChangeHandler(private val onNationalIdChanged: Function1<String, Unit>) :
  Function1<String, Unit> {

  override fun invoke(text: String): Unit = onNationalIdChanged(text)

}
