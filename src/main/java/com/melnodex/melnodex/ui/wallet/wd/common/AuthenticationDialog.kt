/*
 * Shows a modal telling the user that a rial withdrawal requires authentication. It offers two
 * full-width buttons separated by an 8dp gap. The first calls onNavigateToAuthentication. The
 * second is a simple-style button with a back arrow that calls onNavigationUpClicked. The caller
 * owns both navigation actions, and the dialog keeps no state of its own.
 */
package com.melnodex.melnodex.ui.wallet.wd.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.ButtonTypeEnum
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexModalDialog

@Composable
fun AuthenticationDialog(
    onNavigateToAuthentication: () -> Unit,
    onNavigationUpClicked: () -> Unit,
) {
    // onDismiss reuses the back callback, so dismissing the dialog counts as returning to the
    // previous page rather than only closing it.
    MelnodexModalDialog(
        title = stringResource(R.string.attention),
        description = {
            Text(
                text = stringResource(R.string.message_rial_withdrawal_needs_to_authentication),
                style = MaterialTheme.typography.body1,
            )
        },
        buttonContent = {
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.title_authentication),
                onClick = onNavigateToAuthentication,
            )

            Spacer(modifier = Modifier.height(8.dp))

            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.back_to_the_previous_page),
                onClick = onNavigationUpClicked,
                buttonType = ButtonTypeEnum.SIMPLE,
                startIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription = null,
                    )
                },
            )
        },
        onDismiss = onNavigationUpClicked,
    )
}
