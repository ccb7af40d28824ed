/*
 * A recomposition lambda that calls fragment.Screen again with the captured state and callbacks.
 * It passes the supplied composer and ignores its own flags argument, sending the captured changed
 * value instead.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composer
import easydeal.EasyDealState
import java.math.BigDecimal

internal class EasyDealFragmentScreen1(val fragment: EasyDealFragment, val state: EasyDealState, val showDialog: (DialogType) -> Unit, val calculateCurrencyToRail: (BigDecimal) -> Unit, val calculateCurrencyPrice: (BigDecimal) -> Unit, val setAllAmount: () -> Unit, val navigateToOrders: () -> Unit, val navigateUp: () -> Unit, val changeStateBuy: (Boolean) -> Unit, val changed: Int) :
  (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, flags: Int) {
    // OR-ing with 1 always sets the lowest bit, so a changed value of 6 becomes 7, while 7 stays
    // 7.
    fragment.Screen(state, showDialog, calculateCurrencyToRail, calculateCurrencyPrice, setAllAmount, navigateToOrders, navigateUp, changeStateBuy, composer, changed or 1)
  }
}
