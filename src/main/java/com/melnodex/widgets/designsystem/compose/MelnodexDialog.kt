/*
 * Builds modal dialogs in Compose. MelnodexModalDialog draws a rounded surface card holding a
 * close icon, an optional centred title, a caller-supplied description and an optional button
 * area. MelnodexDialog fills that button area with one full-width confirmation button. The modal
 * keeps its own open flag, so dismissing it both notifies the caller and removes the dialog from
 * composition.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.melnodex.widgets.R
import com.melnodex.widgets.designsystem.compose.utils.getSecondaryTextStyle

/**
 * Both the dismiss request and the close icon run onDismiss first and then clear the local flag.
 * Because remember keeps false across recompositions, recomposing this same call does not reopen
 * the dialog.
 */
@Composable
fun MelnodexModalDialog(
    title: String? = null,
    description: @Composable () -> Unit = {},
    buttonContent: @Composable (() -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    val openDialog = remember { mutableStateOf(true) }
    // Create a boolean variable to save the dialog open state

    if (openDialog.value) {
        Dialog(
            onDismissRequest = {
                onDismiss()
                openDialog.value = false
            },
        ) {
            // The padding before the background leaves a margin outside the card, and the padding
            // after it insets the content inside the card.
            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_normal))
                    .background(MaterialTheme.colors.surface, RoundedCornerShape(8))
                    .padding(dimensionResource(id = R.dimen.margin_normal))
                    .wrapContentSize()
            ) {
                // The close icon sits at the top of the column, above the title.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_cross),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        onDismiss()
                        openDialog.value = false
                    }
                )

                // When title is null, both the text and its trailing spacer are skipped, so the
                // description starts directly below the close icon.
                title?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.getSecondaryTextStyle()
                            .copy(color = colorResource(id = R.color.text_color)),
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_normal)))
                }

                // The description is always invoked; its empty default draws nothing.
                description()

                // With buttons, a margin40dp gap separates them from the description. Without
                // buttons, only the small margin closes the card, so the content never ends flush
                // with the card's edge.
                buttonContent?.let {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin40dp)))
                    it()
                } ?: Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))
            }
        }
    }
}

/**
 * A dialog with [title], a [body] and one accept button; a tap outside or back calls [onDismiss].
 */
@Composable
fun MelnodexDialog(
    title: String,
    onDismiss: () -> Unit,
    body: @Composable () -> Unit = {},
    onAcceptClicked: () -> Unit,
) = MelnodexModalDialog(
    title = title,
    description = body,
    buttonContent = {
        MelnodexButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.title_confirmation),
            onClick = onAcceptClicked,
        )
    },
    onDismiss = onDismiss,
)
