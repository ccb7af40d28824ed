/*
 * Draws the outlined border of a text field through Material's BorderBox, taking the focus state
 * from interactionSource and picking the border color from it along with enable and hasError.
 * Focused and unfocused colors come from the caller, while the error color is fixed to the error
 * color resource and cannot be overridden.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.melnodex.widgets.R.color as ColorRes
import com.melnodex.widgets.R.dimen as DimenRes

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CurrencyTextFieldContent(
    interactionSource: InteractionSource,
    focusedBorderColor: Color,
    unfocusedBorderColor: Color,
    hasError: Boolean,
    enable: Boolean,
) {
    // With enable false the library's disabled border color wins; otherwise hasError true shows
    // the error color whatever the focus.
    TextFieldDefaults.BorderBox(
        enabled = enable,
        isError = hasError,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = focusedBorderColor,
            unfocusedBorderColor = unfocusedBorderColor,
            errorBorderColor = colorResource(id = ColorRes.error)
        ),
        interactionSource = interactionSource,
        // Every corner rounded by radius_normal
        shape = CircleShape.copy(
            CornerSize(dimensionResource(id = DimenRes.radius_normal)),
        )
    )
}
