/*
 * Composable outlined button that swaps its label for a spinning progress indicator while a load
 * is running. The loading flag is the enabled parameter, and it is read twice: once to drop clicks
 * and once to choose the content. Both therefore follow the same value on each recomposition.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

/** Outlined button that shows a progress indicator instead of its text, and ignores clicks, while [enabled] is true. */
@Composable
fun ButtonLoadingWrapper(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = false,
    text: String = "",
    textModifier: Modifier = Modifier,
    textColor: Color = Color(0xFF222222),
    fontSize: TextUnit = 12.sp,
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(5),
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = PaddingValues(4.dp, 0.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.color_primary)
    ),
    progressColor: Color = colorResource(R.color.black),
    progressModifier: Modifier = Modifier,
    strokeWidth: Dp = dimensionResource(R.dimen.margin_very_tiny)
) {
    // The caller's modifier comes after fillMaxWidth, so it can add padding or other effects, but
    // any width it sets is held to the full width already fixed.
    OutlinedButton(
        modifier = Modifier.fillMaxWidth().then(modifier),
        onClick = {if (!enabled) onClick()},
        border = border,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        // The indicator's size comes from R.dimen.margin_normal_20 and is applied before
        // progressModifier, and strokeWidth defaults to margin_very_tiny, so both track the
        // dimension resources.
        if (enabled) CircularProgressIndicator(
            modifier = Modifier.size(dimensionResource(R.dimen.margin_normal_20)).then(progressModifier),
            color = progressColor,
            strokeWidth = strokeWidth,
        )
        else Text(
            text = text,
            modifier = textModifier,
            color = textColor,
            fontSize = fontSize
        )
    }
}
