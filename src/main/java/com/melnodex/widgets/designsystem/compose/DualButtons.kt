/*
 * Lays out two equal-width buttons in a row, a filled one on the left and a bordered one on the
 * right, separated by a small fixed gap. Each button forwards its click to the matching lambda.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.melnodex.widgets.R.dimen as DimenRes

@Composable
fun DualButtons(
    colorButtonText: String,
    borderButtonText: String,
    colorButtonClickAction: () -> Unit,
    borderButtonClickAction: () -> Unit,
    isDisabled: Boolean = false,
    isLoading: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The loading and disabled flags reach only this filled button, so the bordered button
        // stays clickable while the filled one is loading or disabled; weight(1f) on both splits
        // the width left after the spacer equally.
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = colorButtonText,
            isLoading = isLoading,
            isDisabled = isDisabled
        ) { colorButtonClickAction() }
        Spacer(modifier = Modifier.width(dimensionResource(id = DimenRes.margin_tiny)))
        MelnodexButton(
            modifier = Modifier.weight(1f),
            text = borderButtonText,
            buttonType = ButtonTypeEnum.BORDERED
        ) { borderButtonClickAction() }
    }
}
