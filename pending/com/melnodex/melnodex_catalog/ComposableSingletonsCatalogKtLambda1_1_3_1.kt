/*
 * Renders an error snackbar inside the app theme. It reads from the host state given to the
 * constructor, not from the one passed to invoke.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.MelnodexSnackBarType
import com.melnodex.widgets.designsystem.compose.MelnodexSnackBar
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme

internal class ComposableSingletonsCatalogKtLambda1_1_3_1 constructor(
  private val snackBarState: SnackbarHostState,
) : Function3<SnackbarHostState, Composer, Int, Unit> {
  override fun invoke(
    it: SnackbarHostState,
    composer: Composer,
    changed: Int,
  ) {
    val `$dirty` = changed
    // The same skip rule applies with a different mask: changed = 0b0001_0000 masks to itself and
    // xors to zero, so a skipping composer skips the body.
    if (`$dirty` and 0b0101_0001 xor 0b0001_0000 != 0b0000_0000 || !composer.skipping) {
      MelnodexTheme {
        MelnodexSnackBar(
          type = MelnodexSnackBarType.ERROR,
          snackBarState = snackBarState,
          showAsSystemNotch = true,
        )
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
