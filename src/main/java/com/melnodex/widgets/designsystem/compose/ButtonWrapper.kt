/*
 * Draws a full-width outlined button that shows its title or, while loading, a circular progress
 * indicator in its place. Every visual setting is a parameter. The colour, stroke width and
 * background defaults come from resources, so they are resolved during composition. Clicks are
 * passed to onClick only when isLoading is false. The button stays enabled, so a tap while loading
 * still gets the normal touch response but does nothing.
 */
package com.melnodex.widgets.designsystem.compose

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

@Composable
fun ButtonLoadingWrapper(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isLoading: Boolean = false,
    title: String = "",
    titleModifier: Modifier = Modifier,
    titleColor: Color = Color(0xFF222222),
    titleFontSize: TextUnit = 12.sp,
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(5),
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = PaddingValues(
        start = 4.dp,
        top = 0.dp,
        end = 4.dp,
        bottom = 0.dp
    ),
    backgroundColorBtn: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = com.melnodex.widgets.R.color.color_primary)
    ),
    progressColor: Color = colorResource(id = com.melnodex.widgets.R.color.black),
    progressModifier: Modifier = Modifier,
    strokeWidthProgress: Dp = dimensionResource(id = com.melnodex.widgets.R.dimen.margin_very_tiny),
) {
    // The click lambda reads isLoading from the current composition, so a recomposition with
    // isLoading true blocks further clicks.
    OutlinedButton(
        onClick = {
            if (!isLoading) {
                onClick()
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        elevation = elevation,
        shape = shape,
        border = border,
        colors = backgroundColorBtn,
        contentPadding = contentPadding,
    ) {
        // The indicator replaces the title entirely. It is sized from the margin_normal_20
        // dimension before progressModifier is applied.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(id = com.melnodex.widgets.R.dimen.margin_normal_20))
                    .then(progressModifier),
                color = progressColor,
                strokeWidth = strokeWidthProgress
            )
        } else {
            // With the default empty title the button shows no text but keeps its padding and
            // shape.
            Text(
                text = title,
                modifier = titleModifier,
                color = titleColor,
                fontSize = titleFontSize,
            )
        }
    }
}
