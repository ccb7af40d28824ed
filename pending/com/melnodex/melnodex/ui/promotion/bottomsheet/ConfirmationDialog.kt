/*
 * Shows a confirmation alert inside MelnodexTheme while the caller-owned openDialog flag is true.
 * Confirming runs onSendingRequest and then clears the flag; dismissing only clears it.
 */
package com.melnodex.melnodex.ui.promotion.bottomsheet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.utils.compose.MelnodexTheme

@Composable
fun confirmationDialog(
    openDialog: MutableState<Boolean>,
    onSendingRequest: () -> Unit
) {
    MelnodexTheme {
        // Because the dialog depends on openDialog.value, recomposition removes it as soon as
        // either handler sets the flag to false.
        if (openDialog.value) {
            AlertDialog(
                text = { TextRegularSize12(text = "آیا برای اشتراک پلن نیکل اطمینان دارید؟") },
                title = { TextBoldSize14(text = "توجه") },
                onDismissRequest = { openDialog.value = false },
                buttons = {
                    Row(modifier = Modifier.padding(8.dp)) {
                        // The callback runs before the flag is cleared, so each tap sends once.
                        // This is the only button; dismissal never calls onSendingRequest.
                        Button(
                            onClick = { onSendingRequest();openDialog.value = false },
                            modifier = Modifier.fillMaxWidth(),
                        ) { TextRegularColorWhiteSize14(text = "تایید") }
                    }

                })

        }
    }
}
