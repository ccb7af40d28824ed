/*
 * Turns a boolean into a sheet action: true shows the modal bottom sheet and false hides it, each
 * in a coroutine launched in the given scope.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComposableSingletonsCatalogKtLambda1_1_3_2_1 constructor(
  private val scope: CoroutineScope,
  private val modalBottomSheetState: ModalBottomSheetState,
) : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
    scope.launch {
      if (it) {
        modalBottomSheetState.show()
      } else {
        modalBottomSheetState.hide()
      }
    }
  }
}
