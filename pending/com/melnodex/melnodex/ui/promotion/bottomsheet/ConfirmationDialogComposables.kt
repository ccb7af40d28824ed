/*
 * Holds composable lambdas for a confirmation dialog: a button label, a title and a two-line body,
 * each taking its text from string resources and its style from the current MaterialTheme. The
 * preview lambda shows confirmationDialog already open, with a send callback that does nothing.
 */
package com.melnodex.melnodex.ui.promotion.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.compose.getAccentColor
import com.melnodex.melnodex.utils.compose.getOnBrandColor

object ConfirmationDialogComposables {
    /**
     * Declared with a RowScope receiver, which matches the content slot of Material buttons.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.title_promotion_save_and_continue),
            style = MaterialTheme.typography.c()
        )
    }

    val attentionTitle: @Composable () -> Unit = {
        val attention = stringResource(id = R.string.attention)
        Text(
            text = attention,
            style = MaterialTheme.typography.f().copy(color = MaterialTheme.colors.b())
        )
    }

    /**
     * The first line is drawn in the on-brand colour and the second in the accent colour, both
     * resolved from the theme's colors.
     */
    val confirmationContent: @Composable () -> Unit = {
        Column {
            Text(
                text = stringResource(id = R.string.label_data_will_not_change),
                style = MaterialTheme.typography.a().copy(color = getOnBrandColor(MaterialTheme.colors))
            )

            Text(
                text = stringResource(id = R.string.message_are_you_sure_want_to_continue),
                style = MaterialTheme.typography.a().copy(color = getAccentColor(MaterialTheme.colors))
            )
        }
    }

    /**
     * The state starts at true, so the preview opens with the dialog visible.
     */
    val showDialogPreview: @Composable () -> Unit = {
        confirmationDialog(openDialog = mutableStateOf(true), onSendingRequest = {})
    }
}
