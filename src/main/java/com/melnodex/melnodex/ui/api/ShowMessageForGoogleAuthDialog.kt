/*
 * Shows a modal message card with an info image, the given text and two buttons. ShowMessageDialog
 * owns a remembered visibility flag, and DialogContent lays out the card and passes both actions
 * to RealizedAndActiveButton. Each button first clears the flag through hideDialog and then calls
 * the caller's callback with Unit. Once the flag is false, the dialog stays hidden for as long as
 * that remembered state lives.
 */
package com.melnodex.melnodex.ui.api

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.melnodex.melnodex.R

@Composable
fun RealizedAndActiveButton(onDismissRequest: () -> Unit, navigateToGoogleAuthenticator: () -> Unit) {
    // The two buttons share the row by weight, 2f to 1.25f, after the 5dp gap. Inside the 276dp
    // card body that leaves 271dp, so the active button gets about 166.8dp and the other about
    // 104.2dp.
    Row {
        // The clickable modifier covers the whole filled 40dp box, so a tap on the icon or the
        // text also navigates.
        Row(
            modifier = Modifier
                .weight(2f)
                .height(40.dp)
                .background(colorResource(R.color.color_primary), RoundedCornerShape(5.dp))
                .clickable { navigateToGoogleAuthenticator() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(5.dp))
            Icon(
                painter = painterResource(R.drawable.ic_gray_google),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(R.color.black)
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = stringResource(R.string.active),
                color = colorResource(R.color.black),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
        Spacer(Modifier.width(5.dp))
        // The clickable modifier comes before height, so the tap area spans the full 40dp box.
        // Then wrapContentSize centers the text inside that box.
        Text(
            text = stringResource(R.string.IRealized),
            modifier = Modifier
                .weight(1.25f)
                .border(1.dp, colorResource(R.color.color_outline_button_border), RoundedCornerShape(5.dp))
                .clickable { onDismissRequest() }
                .height(40.dp)
                .wrapContentSize(Alignment.Center),
            color = colorResource(R.color.text_secondary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ShowMessageDialog(onDismissRequest: (Unit) -> Unit, onConfirm: (Unit) -> Unit, message: String) {
    // The flag starts true, so the dialog shows on the first composition. Because it is
    // remembered, it keeps its value across recompositions.
    val showDialog = remember { mutableStateOf(true) }
    // When the flag is false, nothing is emitted, and so neither callback can fire again from this
    // dialog.
    if (showDialog.value) {
        // Dismissing the dialog itself only hides it; the callbacks run from the buttons.
        Dialog(
            onDismissRequest = { hideDialog(showDialog) },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // The caller's callbacks take Unit, so they are wrapped here into the no-argument
            // lambdas that DialogContent expects. Hiding comes before the callback, so the dialog
            // is already scheduled to close even if the callback navigates away.
            DialogContent(
                onDismissRequest = {
                    hideDialog(showDialog)
                    onDismissRequest(Unit)
                },
                navigateToGoogleAuthenticator = {
                    hideDialog(showDialog)
                    onConfirm(Unit)
                },
                message = message
            )
        }
    }
}

@Composable
fun DialogContent(onDismissRequest: () -> Unit, navigateToGoogleAuthenticator: () -> Unit, message: String) {
    // A fixed 300dp width with 12dp horizontal padding leaves 276dp for the message and the button
    // row.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.color_base_background), RoundedCornerShape(5.dp))
            .width(300.dp)
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(20.dp))
        Image(painter = painterResource(R.drawable.ic_new_info), contentDescription = null)
        Spacer(Modifier.height(15.dp))
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            color = colorResource(R.color.text_secondary),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        // The button row receives the wrapped lambdas from ShowMessageDialog unchanged, so hiding
        // and the caller's action both happen on a tap.
        RealizedAndActiveButton(onDismissRequest, navigateToGoogleAuthenticator)
        Spacer(Modifier.height(15.dp))
    }
}

/**
 * Setting the state to false triggers recomposition of ShowMessageDialog, which then skips the
 * Dialog.
 */
fun hideDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}
