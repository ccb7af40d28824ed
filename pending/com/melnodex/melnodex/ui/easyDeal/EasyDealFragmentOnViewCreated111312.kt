/*
 * A no-argument callback that launches awaitOnViewCreatedResult on the fragment's scope and
 * returns without waiting for it.
 */
package com.melnodex.melnodex.ui.easyDeal

import kotlinx.coroutines.launch

internal class EasyDealFragmentOnViewCreated111312(val fragment: EasyDealFragment) : () -> Unit {
  override fun invoke() {
    fragment.scope.launch {
      fragment.awaitOnViewCreatedResult()
    }
  }
}
