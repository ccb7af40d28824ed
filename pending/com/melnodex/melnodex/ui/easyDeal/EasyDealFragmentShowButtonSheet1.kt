/*
 * Forwards every query string unchanged to the view model's search method.
 */
package com.melnodex.melnodex.ui.easyDeal

internal class EasyDealFragmentShowButtonSheet1(val viewModel: EasyDealViewModel) : (String) -> Unit {
  override fun invoke(query: String) {
    viewModel.search(query)
  }
}
