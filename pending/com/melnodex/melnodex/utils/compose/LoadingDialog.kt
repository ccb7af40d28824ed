/*
 * Shows a full-screen loading image in a dialog for as long as the caller passes true, and removes
 * it once the caller passes false. The user cannot close it, so the caller alone decides how long
 * it stays.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melnodex.melnodex.R

@Composable
fun ShowLoadingDialog(showDialog: Boolean) {
    // showState is keyed on showDialog; each new value passed in replaces the remembered state,
    // so the dialog shows or hides as the caller decides.
    val showState by remember(showDialog) { mutableStateOf(showDialog) }

    if (showState) {
            // The empty dismiss callback and both dismiss flags set to false mean back presses and
            // outside taps are ignored. Only a recomposition with showDialog false hides it.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                // FillHeight scales the image to the dialog's height, and the null description
                // keeps accessibility services from announcing it.
                Image(
                    painter = painterResource(R.drawable.loading_page),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
