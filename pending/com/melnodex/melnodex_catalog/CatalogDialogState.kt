package com.melnodex.melnodex_catalog

import a2.b_2

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum

import mv.b0_2

/**
 * Catalog entry with a button that opens a modal dialog. The open flag is remembered and starts
 * false.
 */
internal object CatalogDialogState : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed.and(81).equals(16) && composer.skipping)
            composer.skipToGroupEnd()
        else {
            composer.startReplaceableGroup(-492369756)
            var rememberedState = composer.rememberedValue()
            if (rememberedState === Composer.Empty) {
                rememberedState = b0_2.B1(false)
                composer.updateRememberedValue(rememberedState)
            }
            composer.endReplaceableGroup()
            val dialogState = rememberedState as MutableState<Boolean>
            // The delegate lets the lambdas below write the same remembered flag that is read
            // further down.
            var dialogOpen: Boolean by dialogState
            val buttonModifier = SizeKt.h(Modifier)
            val buttonSize = ButtonSizeEnum.BIG
            composer.startReplaceableGroup(1157296644)
            val openChanged = composer.changed(dialogState)
            var onClick = composer.rememberedValue()
            if (openChanged || onClick === Composer.Empty) {
                // The button only sets the flag to true. Closing is left to the dialog's action.
                onClick = { dialogOpen = true }
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            MelnodexButton(
                buttonModifier,
                "Click to open dialog",
                false,
                null,
                null,
                null,
                buttonSize,
                null,
                false,
                null,
                onClick as () -> Unit,
                composer, 1572918, 0, 956
            )
            // The dialog is composed only while the flag is true. Writing false removes it on the
            // next recomposition, and its content goes with it.
            if (dialogState.value) {
                val title: Function2<Composer, Int, Unit> = `ComposableSingletons$CatalogKt`.lambda_62
                // The body is built from dialogState, so it shares the open flag with this item.
                val body = b_2.a(composer, -1487306922, CatalogDialogContent(dialogState))
                composer.startReplaceableGroup(1157296644)
                val closeChanged = composer.changed(dialogState)
                var action = composer.rememberedValue()
                if (closeChanged || action === Composer.Empty) {
                    // Dismissing clears the flag so the button can open the dialog again.
                    action = { dialogOpen = false }
                    composer.updateRememberedValue(action)
                }
                composer.endReplaceableGroup()
                MelnodexModalDialog(
                    "title",
                    title,
                    body as Function2<Composer, Int, Unit>,
                    action as () -> Unit,
                    composer,
                    438, 0
                )
            }
        }
    }
}
