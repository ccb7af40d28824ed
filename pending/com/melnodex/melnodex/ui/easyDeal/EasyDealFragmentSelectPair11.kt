/*
 * Wraps an optional callback, so invoking it does nothing when showDialog is null.
 */
package com.melnodex.melnodex.ui.easyDeal

internal class EasyDealFragmentSelectPair11(val showDialog: (() -> Unit)?) : () -> Unit {
  override fun invoke() {
    showDialog?.invoke()
  }
}
