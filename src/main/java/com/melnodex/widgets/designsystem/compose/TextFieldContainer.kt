/*
 * Draws the outlined border of a text field through Material's BorderBox, always enabled and never
 * in error, so only the focus state from interactionSource switches between the caller's focused
 * and unfocused border colors.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.melnodex.widgets.R.dimen as DimenRes

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TextFieldContainer(
    interactionSource: InteractionSource,
    focusedBorderColor: Color,
    unfocusedBorderColor: Color,
) {
    // No error color is passed, so the library default stays in place, but it never shows because
    // isError is fixed to false.
    TextFieldDefaults.BorderBox(
        enabled = true,
        isError = false,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = focusedBorderColor,
            unfocusedBorderColor = unfocusedBorderColor
        ),
        interactionSource = interactionSource,
        // Every corner rounded by radius_normal
        shape = CircleShape.copy(
            CornerSize(dimensionResource(id = DimenRes.radius_normal))
        )
    )
}
