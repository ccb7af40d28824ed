/*
 * Adapts a no-argument callback into a Boolean listener and drops the new flag value.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

internal class IsForeignerChangedListener(private val onIsForeignerChanged: () -> Unit) :
  Function1<Boolean, Unit> {

  override fun invoke(isForeigner: Boolean): Unit = onIsForeignerChanged()

}
