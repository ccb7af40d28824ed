/*
 * Handles a click on a gender option, where index 0 means male and index 1 means female. It
 * reports a change only when the clicked index differs from the current choice.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

class GenderRadioClick(
  private val isMale: Boolean,
  private val index: Int,
  private val onIsMaleChanged: (Boolean) -> Unit
) : Function0<Unit> {
  override fun invoke() {
    if (isMale) {
      if (index == 1) onIsMaleChanged(false)
    } else {
      if (index == 0) onIsMaleChanged(true)
    }
  }
}
