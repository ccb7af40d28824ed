/*
 * Draws a centered column of five text lines above a full-width button. Clicking the button
 * launches a coroutine in the caller's scope that hides the caller's modal bottom sheet, so the
 * button acts on whichever sheet state was passed in.
 */
package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComposableSingletonsCatalogKtLambda1_1_2 constructor(
  private val scope: CoroutineScope,
  private val modalBottomSheetState: ModalBottomSheetState,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    val `$dirty` = changed
    // The body runs unless the masked bits of changed match one pattern and the composer is
    // skipping; for example, changed = 0b0010 masks to 0b0010, which xors to 0, so a skipping
    // composer skips the body.
    if (`$dirty` and 0b1011 xor 0b0010 != 0b0000 || !composer.skipping) {
      Column(
        verticalArrangement = Arrangement.Center,
      ) {
        Text("""
                                test1
                            """.trimIndent())
        Text("""
                                test2
                            """.trimIndent())
        Text("""
                                test3
                            """.trimIndent())
        Text("""
                                test4
                            """.trimIndent())
        Text("""
                                test5
                            """.trimIndent())
        MelnodexButton(
          modifier = Modifier.fillMaxWidth(1f),
          title = "Click to close bottom sheet",
          size = ButtonSizeEnum.NORMAL,
          onClick = {
                              scope.launch {
                                  // hide() is a suspend call, so it must run inside the launched
                                  // coroutine rather than directly in onClick.
                                  modalBottomSheetState.hide()
                              }
                          },
        )
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
