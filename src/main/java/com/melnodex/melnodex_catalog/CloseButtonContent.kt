package com.melnodex.melnodex_catalog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.melnodex.widgets.designsystem.compose.MelnodexButton

/**
 * The dialog's button. The click handler negates the current flag rather than setting false, so
 * this button can reopen as well as close.
 */
@Composable
internal fun CloseButtonContent(showDialog: MutableState<Boolean>) {
    MelnodexButton(
        modifier = Modifier.fillMaxWidth(),
        text = "close",
        onClick = {
            showDialog.value = !showDialog.value
        },
    )
}
