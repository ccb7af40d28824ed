/*
 * Decoration lambda for a text field. While the shared text is empty and the confirm button is
 * shown, it draws an IP hint, then composes the inner field. It follows Compose's change-flag
 * protocol, so the whole body can be skipped when the flags show nothing changed.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

internal class IpPlaceholderDecorator(
    private val showConfirmBottom: Boolean,
    private val stateDelegate: MutableState<String>,
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        innerTextField: (Composer, Int) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // Records whether the inner text field changed since the last composition
        val kChanged = if ((changed and 0b1110) == 0) {
            // With no caller flags under 0b1110, the composer compares innerTextField with the
            // previous composition: 0b0100 if it changed, 0b0010 if not.
            changed or if (composer.changed(innerTextField)) 0b0100 else 0b0010
        } else {
            changed
        }
        // Skipping needs the masked flags to equal 0b10010 and the composer to allow it. For
        // example, changed = 0b10000 with an unchanged field gives 0b10010, so the body is
        // skipped.
        if ((kChanged and 0b1011011) == 0b10010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-72642344)
            // Placeholder is shown only while the field is empty
            if ((stateDelegate.value ?: "") == "" && showConfirmBottom) {
                Text(
                    text = stringResource(id = R.string.enter_ip),
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.g()
                )
            }
            composer.endReplaceableGroup()
            // Only the bits under 0b1110 are forwarded to the inner field.
            innerTextField(composer, kChanged and 0b1110)
        }
    }
}
