/*
 * Launches a coroutine in the given scope that shows a short snackbar reading "Error snack", with
 * no action label, on the given host state.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComposableSingletonsCatalogKtLambda1_1_3_2_2 constructor(
  private val scope: CoroutineScope,
  private val snackBarState: SnackbarHostState,
) : Function0<Unit> {
  override fun invoke() {
    scope.launch {
      snackBarState.showSnackbar("Error snack", null, SnackbarDuration.Short)
    }
  }
}
