/*
 * Draws a full-width notice row made of an icon followed by a text message. The row's background,
 * text color and icon default to attention-style resources, and the caller can override each one
 * by resource id. The content is laid out inside MelnodexTheme.
 */
package com.melnodex.melnodex.utils.compose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme

@Composable
fun AttentionBox(
    text: String,
    @ColorRes textColor: Int = R.color.text_secondary,
    @ColorRes backgroundColor: Int = R.color.attention_yellow,
    @DrawableRes attentionIcon: Int = R.drawable.ic_attention_box_information
) {
    // MaterialTheme colors and typography read below come from MelnodexTheme, not the caller's
    // theme.
    MelnodexTheme {
        // Background is applied before padding, so the color also fills the padded margin around
        // the icon and text.
        Row(
            modifier = Modifier
                .background(color = colorResource(id = backgroundColor))
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.margin_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = attentionIcon),
                contentDescription = null,
                tint = MaterialTheme.colors.primary
            )
            // A Spacer with only start padding still takes up that width, which leaves a
            // margin_small gap between the icon and the text.
            Spacer(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_small)))
            Text(
                text = text,
                style = MaterialTheme.typography.body2.copy(color = colorResource(id = textColor))
            )
        }
    }
}
