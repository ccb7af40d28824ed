package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Section header for the input widgets; it captures nothing, so one shared instance serves every
 * use.
 */
internal object ComposableSingletonsCatalogKt8 : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    it: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    val `$dirty` = changed
    // Skipping is safe because the text depends on no argument.
    if (`$dirty` and 0b0101_0001 xor 0b0001_0000 != 0b0000_0000 || !composer.skipping) {
      Text(
        text = "Inputes..",
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.body1,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
