/*
 * Packages a GenderRadioGroup call as a lambda that takes a Composer. The int argument is unused,
 * and the stored flags get their lowest bit set.
 */
package com.melnodex.melnodex.ui.promotion.bronze.personalinfo

import androidx.compose.runtime.Composer

class GenderRadioGroupContent(
  private val isMale: Boolean,
  private val onIsMaleChanged: (Boolean) -> Unit,
  private val `$changed`: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    GenderRadioGroup(isMale, onIsMaleChanged, p1, `$changed` or 1)
  }
}
