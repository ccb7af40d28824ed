/*
 * Adapts the gender callback to a Function1 and forwards each boolean unchanged.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

class IsMaleChange(
  private val onIsMaleChanged: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    onIsMaleChanged(p1)
  }
}
