package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.melnodex.melnodex.R

/**
 * A question to confirm: [title], [message], Confirm (hands [id] to [confirmAction]) and Cancel
 * ([onDismiss], also on back or outside); [closeAction], when given, adds a Close button.
 * Nothing shows while [show] is false.
 */
@Composable
fun ConfirmDialog(
    show: Boolean,
    message: String = "",
    title: String = "",
    confirmAction: (Long?) -> Unit = {},
    onDismiss: () -> Unit = {},
    id: Long? = null,
    closeAction: (() -> Unit)? = null,
) {
    if (!show) return
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .background(colorResource(R.color.color_base_background), RoundedCornerShape(5.dp))
                .padding(16.dp)
        ) {
            Text(title, color = colorResource(R.color.text_primary), fontSize = 14.sp)
            Text(message, Modifier.padding(vertical = 12.dp), color = colorResource(R.color.text_secondary), fontSize = 12.sp)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                closeAction?.let { TextButton(onClick = it) { Text(stringResource(R.string.title_close)) } }
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.title_cancel)) }
                TextButton(onClick = { confirmAction(id) }) { Text(stringResource(R.string.title_confirm)) }
            }
        }
    }
}

/** A dialog that covers the screen while a request runs (a still ring: nothing animates). */
@Composable
fun LoadingDialog(show: Boolean) {
    if (!show) return
    Dialog(onDismissRequest = {}) {
        Column(
            Modifier
                .background(colorResource(R.color.color_base_background), RoundedCornerShape(5.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(progress = 0.75f, modifier = Modifier.size(32.dp))
        }
    }
}
