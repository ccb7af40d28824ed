package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.melnodex.widgets.designsystem.compose.MelnodexSearchInput

/**
 * Catalog item showing MelnodexSearchInput with a fixed hint and content description.
 */
internal object ComposableSingletonsCatalogKt9 : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    it: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    val `$dirty` = changed
    if (`$dirty` and 0b0101_0001 xor 0b0001_0000 != 0b0000_0000 || !composer.skipping) {
      MelnodexSearchInput(
        hint = "123",
        onValueChanged = {
          // do something with text.
        },
        clearEnable = ComposableSingletonsCatalogKtLambda17_1_2,
        contentDescription = "test",
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
