package com.melnodex.melnodex_catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import com.melnodex.widgets.designsystem.compose.EverySecondTimer
import resources.R

/**
 * Catalog item showing EverySecondTimer with a remembered running flag; the colors are read from
 * the theme and resources on each composition.
 */
internal object ComposableSingletonsCatalogKt79 : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    it: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    val `$dirty` = changed
    // Re-emits unless the changed flags match the unchanged pattern and the composer allows
    // skipping; skipToGroupEnd keeps the earlier output.
    if (`$dirty` and 0b0101_0001 xor 0b0001_0000 != 0b0000_0000 || !composer.skipping) {
      // remember keeps one flag across recompositions; without it the flag would reset to true
      // each time.
      val timerState = remember { mutableStateOf(true) }
      val backgroundColor = MaterialTheme.colors.secondary
      val tintColor = colorResource(id = R.color.gray_300)
      EverySecondTimer(
        timerState,
        6,
        ComposableSingletonsCatalogKtLambda80_1_2,
        188,
        6,
        tintColor,
        backgroundColor,
      )
    } else {
      composer.skipToGroupEnd()
    }
  }
}
