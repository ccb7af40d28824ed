/*
 * Writes each reported layout size into the shared MutableState, so composables that read it
 * recompose with the new size.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.personalinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class PersonalInfoContentSizeListener(private val sizeState: MutableState<IntSize>) : Function1<IntSize, Unit> {

  override fun invoke(size: IntSize) {
    sizeState.value = size
  }

}
