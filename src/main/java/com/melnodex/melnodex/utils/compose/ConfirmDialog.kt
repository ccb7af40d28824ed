/*
 * Shows a modal confirmation dialog with a title, a message and two buttons, and hands a
 * caller-supplied value back when the user confirms. Whether it is visible lives in local state
 * seeded from showDialog. Either button clears that state before calling the caller's callback, so
 * the dialog closes itself without waiting for the caller. Back press and outside taps are turned
 * off and the dismiss request does nothing, so the buttons are the only way to close it.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.DualButtons

/**
 * The value is passed to confirmClicked cast to T; both callbacks are optional, and a missing one
 * just closes the dialog.
 */
@Composable
fun <T> ConfirmDialog(
    showDialog: Boolean = false,
    message: String = "",
    title: String = "",
    confirmClicked: ((T) -> Unit)? = null,
    cancelClicked: (() -> Unit)? = null,
    value: T? = null
) {
    // Visibility is read from showDialog whenever it changes; remember keeps it across
    // recompositions.
    var showDialogState by remember(showDialog) { mutableStateOf(showDialog) }

    // After a button press the state stays false even if the caller keeps passing true; the dialog
    // only shows again once showDialog changes, for example going false then true.
    if (showDialogState)
        Dialog(
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),
            onDismissRequest = {}
        ) {
            // Fixed 300dp-wide card whose corners are rounded by 8 percent, drawn on the base
            // background colour.
            Box(
                modifier = Modifier
                    .width(300.dp)
                    .background(colorResource(id = R.color.color_base_background), RoundedCornerShape(8))
                    .padding(12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(text = title, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(text = message, fontSize = 12.sp)
                    Spacer(modifier = Modifier.height(15.dp))

                    // The lambda that calls confirmClicked passes along the value given to this
                    // function; both lambdas hide the dialog before calling out.
                    DualButtons(
                        stringResource(id = R.string.title_confirmation),
                        stringResource(id = R.string.cancel),
                        { showDialogState = false; confirmClicked?.invoke(value as T) },
                        { showDialogState = false; cancelClicked?.invoke() }
                    )
                }
            }
        }
}
