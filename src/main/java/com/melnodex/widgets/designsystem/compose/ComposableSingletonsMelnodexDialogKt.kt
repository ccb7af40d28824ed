/*
 * Holds shared composable lambdas as JVM fields on a singleton, so the same instance is reused on
 * every access: an empty slot, a centered kyc caption, and a dialog that shows that caption as its
 * body.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

object ComposableSingletonsMelnodexDialogKt {
    /**
     * No-op lambda for slots that must be filled but should draw nothing.
     */
    @JvmField
    val emptyContent: @Composable () -> Unit = {}

    @JvmField
    val kycRequirementsCaption: @Composable () -> Unit = {
        Text(
            text = "These are required to finish kyc",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * Modal dialog with the centered kycRequirementsCaption as its body, passing null and a
     * no-op for the remaining arguments.
     */
    @JvmField
    val permissionsNeededDialog: @Composable () -> Unit = {
        MelnodexModalDialog("permissions needed", kycRequirementsCaption, null, {})
    }
}
