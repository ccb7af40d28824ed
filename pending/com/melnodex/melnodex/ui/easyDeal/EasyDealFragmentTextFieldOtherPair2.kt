/*
 * The update step for the other-pair field. It re-applies showPrecision only when it differs, then
 * reloads the value from stateOtherPair on every call.
 */
package com.melnodex.melnodex.ui.easyDeal

import com.melnodex.widgets.DecimalEditText

internal class EasyDealFragmentTextFieldOtherPair2(val showPrecision: Int, val fragment: EasyDealFragment) : (DecimalEditText) -> Unit {
  override fun invoke(editText: DecimalEditText) {
    if (editText.maxFractionDigits != showPrecision) {
      editText.maxFractionDigits = showPrecision
    }
    // Unlike the factory, this passes an empty string to parseAmount unchanged.
    editText.value = fragment.parseAmount(fragment.stateOtherPair.value)
  }
}
