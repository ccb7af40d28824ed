/*
 * Draws a design-system button: a background colour is resolved from the arguments and the
 * caller's theme, then MelnodexTheme is entered to draw a flat, rounded Material Button. Border,
 * content colour and text colour depend on buttonType, while height, side padding and font size
 * come from buttonSize. While isLoading is true, a white spinner replaces the icons and text. A
 * disabled button is greyed out and swallows clicks instead of using Button's enabled flag.
 */
package com.melnodex.widgets.designsystem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.compose.utils.getErrorColor
import com.melnodex.widgets.designsystem.compose.utils.getSecondaryColor
import com.melnodex.widgets.designsystem.utils.ButtonSizeEnum
import com.melnodex.widgets.R.color as ColorRes
import com.melnodex.widgets.R.dimen as DimenRes

@Composable
fun MelnodexButton(
    modifier: Modifier = Modifier,
    text: String = "",
    isLoading: Boolean = false,
    backgroundColor: Color? = null,
    startIcon: (@Composable () -> Unit)? = null,
    endIcon: (@Composable () -> Unit)? = null,
    buttonSize: ButtonSizeEnum = ButtonSizeEnum.NORMAL,
    buttonType: ButtonTypeEnum = ButtonTypeEnum.COLORED,
    isDisabled: Boolean = false,
    style: TextStyle? = null,
    onClick: () -> Unit
) {

    // An explicit backgroundColor overrides buttonType. Because this is read before MelnodexTheme
    // is entered, the default comes from the caller's theme. A disabled state still replaces it
    // with translucent gray.
    val color = if (backgroundColor == null) {
        // Only COLORED falls back to the primary colour, so BORDERED and SIMPLE buttons are
        // transparent unless backgroundColor is given.
        if (buttonType == ButtonTypeEnum.COLORED) MaterialTheme.colors.primary
        else Color.Transparent
    } else
        backgroundColor

    MelnodexTheme {

        // The fixed height comes before the caller's modifier, so a height in that modifier cannot
        // change it, while width and other modifiers still apply.
        val mergedModifier = Modifier
            .height(buttonSize.getSize().dp)
            .then(modifier)

        Button(
            // The button stays enabled; clicks are ignored while disabled
            onClick = {
                if (!isDisabled) {
                    onClick.invoke()
                }
            },
            modifier = mergedModifier,
            border = if (buttonType == ButtonTypeEnum.BORDERED)
                BorderStroke(1.dp, colorResource(ColorRes.gray_300)) else null,
            shape = RoundedCornerShape(dimensionResource(DimenRes.radius_normal)),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isDisabled) colorResource(ColorRes.gray_300).copy(alpha = 0.5f) else color,
                contentColor = if (buttonType == ButtonTypeEnum.SIMPLE) MaterialTheme.colors.getErrorColor()
                else MaterialTheme.colors.getSecondaryColor()
            ),
            contentPadding = PaddingValues(
                start = buttonSize.getPadding().dp,
                end = buttonSize.getPadding().dp
            )
        ) {
            if (isLoading) {
                // The spinner is white for every buttonType and replaces all content, so the
                // button's width can change when loading toggles.
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(DimenRes.margin_normal_18)),
                    strokeWidth = 2.dp,
                    color = Color.White
                )
            } else {
                // The 8dp gap is only added when an icon is given, so a text-only button has no
                // stray spacing.
                startIcon?.let {
                    it()
                    Spacer(Modifier.width(8.dp))
                }
                // A caller's style replaces the whole default, including the buttonSize font size
                // and text colour. Without one, COLORED text is white and other types use
                // text_color, which overrides the contentColor set on the Button.
                Text(
                    text = text,
                    style = style ?: MaterialTheme.typography.body1.copy(
                        color = if (buttonType == ButtonTypeEnum.COLORED) Color.White
                        else colorResource(ColorRes.text_color),
                        fontSize = buttonSize.getFontSize().sp,
                    )
                )
                // This mirrors the start icon, with the gap placed before the icon.
                endIcon?.let {
                    Spacer(Modifier.width(8.dp))
                    it()
                }
            }
        }
    }
}
