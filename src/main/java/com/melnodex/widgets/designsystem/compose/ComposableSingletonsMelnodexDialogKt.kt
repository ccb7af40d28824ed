package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Composable lambdas kept in static fields so each instance is created once and shared.
 */
object ComposableSingletonsMelnodexDialogKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {}

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Text(
            text = "These are required to finish kyc",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * Modal dialog with the centered lambda_2 caption as its body, passing null and a no-op for
     * the remaining arguments.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        MelnodexModalDialog("permissions needed", lambda_2, null, {})
    }
}
