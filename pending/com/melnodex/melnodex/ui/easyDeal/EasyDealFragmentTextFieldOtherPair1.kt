/*
 * Builds the DecimalEditText for the other-pair amount. It limits fraction digits to showPrecision
 * and seeds the value from stateOtherPair. It then attaches the text watcher and touch listener,
 * removes the background, and sets 12sp text.
 */
package com.melnodex.melnodex.ui.easyDeal

import android.content.Context
import android.util.TypedValue
import com.melnodex.widgets.DecimalEditText
import easydeal.EasyDealActions
import easydeal.OtherPairTextWatcher
import easydeal.OtherPairTouchListener
import util.spToPx

internal class EasyDealFragmentTextFieldOtherPair1(val showPrecision: Int, val fragment: EasyDealFragment, val actions: EasyDealActions) : (
    Context
) -> DecimalEditText {
  override fun invoke(context: Context): DecimalEditText {
    val editText = DecimalEditText(context)
    editText.maxFractionDigits = showPrecision
    editText.value = fragment.parseAmount(
          fragment.stateOtherPair.value.let {
              // An empty field is treated as "0", so parseAmount never receives an empty string
              // here.
              if (it.isEmpty()) "0" else it
            }
        )
    editText.addTextChangedListener(OtherPairTextWatcher(editText, fragment, actions))
    editText.setOnTouchListener(OtherPairTouchListener(fragment, 1))
    editText.setBackground(null)
    // spToPx already returns pixels, so the unit must be COMPLEX_UNIT_PX or the size would be
    // scaled a second time.
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(12.0F, context))
    return editText
  }
}
