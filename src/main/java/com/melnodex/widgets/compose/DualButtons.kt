/*
 * Lays out two actions of equal width side by side. The first is built on ButtonLoadingWrapper and
 * also gets the loading flag, and the second is an outlined button with a transparent fill and a
 * thin gray border. Both share the same corner radius and a 14 sp label, so they match.
 */
package com.melnodex.widgets.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.widgets.R

@Composable
fun DualButtons(
    enableText: String,
    disableText: String,
    enableClickAction: () -> Unit,
    disableClickAction: () -> Unit,
    isLoading: Boolean = false
) {
    // Both children use weight(1f), so after the spacer's gap they split the row's remaining width
    // equally.
    Row {
        // Only this button receives isLoading, and the outlined button stays clickable whatever
        // its value.
        ButtonLoadingWrapper(
            modifier = Modifier
                .weight(1f),
            isLoading = isLoading,
            title = enableText,
            titleModifier = Modifier.align(Alignment.CenterVertically),
            titleColor = colorResource(id = R.color.black),
            titleFontSize = 14.sp,
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin5dp)),
            contentPadding = PaddingValues(
                vertical = dimensionResource(id = R.dimen.margin_small)
            ),
            onClick = remember(enableClickAction) { { enableClickAction() } }
        )

        // A zero-size Spacer with horizontal padding leaves a gap of twice margin_tiny between the
        // buttons, one padding on each side.
        Spacer(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.margin_tiny))
        )

        // Keying remember on the action keeps the same onClick lambda across recompositions until
        // the caller passes a different action, as is done for the first button.
        OutlinedButton(
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.transparent)
            ),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin5dp)),
            border = BorderStroke(1.dp, colorResource(id = R.color.gray_200)),
            modifier = Modifier
                .weight(1f),
            onClick = remember(disableClickAction) { { disableClickAction() } },
            elevation = null
        ) {
            // The label is placed in the button's row content, which is what lets it align itself
            // to the vertical center.
            Text(
                text = disableText,
                style = MaterialTheme.typography.button.copy(
                    color = colorResource(id = R.color.text_color),
                    fontSize = 14.sp
                ),
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}
