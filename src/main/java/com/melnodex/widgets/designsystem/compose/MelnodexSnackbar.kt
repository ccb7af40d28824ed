/*
 * Shows snackbars from a SnackbarHostState at the bottom-left of the available area, styled by a
 * MelnodexSnackBarType. MelnodexSnackBar wraps the current message in a box filled with the type's
 * color, picks a matching theme text color, and passes both to CustomSnackBar. CustomSnackBar puts
 * the text and an optional close icon in one row, and a tap on the icon calls back to dismiss
 * whatever snackbar the host is showing.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.melnodex.widgets.designsystem.compose.utils.success
import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.drawable as DrawableRes

@Composable
fun MelnodexSnackBar(
    type: MelnodexSnackBarType,
    hostState: SnackbarHostState,
    needCloseIcon: Boolean,
) {
    // remember has no key, so the first hostState given is kept while this composable stays in the
    // composition, and a different state passed on a later recomposition is not picked up.
    val snackState = remember { hostState }
    Box(
        Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = DimenRes.margin_small))
    ) {
        // The full-size, padded outer Box is what places this host at the bottom-left corner.
        SnackbarHost(snackState, modifier = Modifier.align(Alignment.BottomStart)) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(
                        type.color()
                    )
            ) {
                // This when is an expression over the enum, so a new MelnodexSnackBarType value
                // will not compile until it gets a text color here.
                val textColor = when (type) {
                    MelnodexSnackBarType.ERROR -> MaterialTheme.colors.error
                    MelnodexSnackBarType.PRIMARY -> MaterialTheme.colors.primary
                    MelnodexSnackBarType.SUCCESS -> MaterialTheme.colors.success
                    MelnodexSnackBarType.SECONDARY -> MaterialTheme.colors.secondary
                }

                // Here it is the current SnackbarData, so its message is the shown snackbar's
                // text, and the same type color backs both the Box and the Snackbar.
                CustomSnackBar(
                    type.color(),
                    textColor,
                    it.message, needCloseIcon,
                ) {
                    // The safe call makes a tap do nothing when no snackbar is current, and
                    // dismissing resumes the pending showSnackbar call with a dismissed result.
                    snackState.currentSnackbarData?.dismiss()
                }
            }
        }
    }
}

@Composable
fun CustomSnackBar(
    backgroundColor: Color,
    contentColor: Color,
    text: String,
    needCloseIcon: Boolean,
    onCloseClicked: () -> Unit,
) {
    Snackbar(
        backgroundColor = backgroundColor,
        contentColor = contentColor
    ) {
        // SpaceBetween keeps the text at the start and pushes the close icon to the end of the
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.caption
            )
            if (needCloseIcon) {
                // With a null content description, accessibility services treat the icon as
                // decorative.
                Icon(
                    modifier = Modifier
                        .clickable {
                            onCloseClicked()
                        },
                    painter = painterResource(DrawableRes.ic_close_cross),
                    tint = contentColor,
                    contentDescription = null
                )
            }
        }
    }
}
