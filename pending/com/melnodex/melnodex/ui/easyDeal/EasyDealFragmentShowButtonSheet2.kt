/*
 * A recomposition lambda for ShowButtonSheet that re-calls it with the captured deal state and
 * callbacks and the given composer. It replaces the incoming flags with the captured changed value
 * with its lowest bit set.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composer
import com.melnodex.melnodex.models.CurrencyPairShort
import easydeal.EasyDealState

internal class EasyDealFragmentShowButtonSheet2(val fragment: EasyDealFragment, val easyDealState: EasyDealState, val changeOtherPair: (CurrencyPairShort) -> Unit, val cancelSubmitOrder: () -> Unit, val confirmSubmitOrder: () -> Unit, val closePairList: (Unit) -> Unit, val closeHelpDialog: (Unit) -> Unit, val changed: Int) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, flags: Int) {
    fragment.ShowButtonSheet(easyDealState, changeOtherPair, cancelSubmitOrder, confirmSubmitOrder, closePairList, closeHelpDialog, composer, changed or 1)
  }
}
