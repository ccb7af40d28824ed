/*
 * Renders a full-width rounded panel that can be tapped as a whole and calls onSocialBoxClicked
 * with no arguments; it keeps no state. Inside, one Row puts a text block at the start and a
 * picture at the end. The text block is a bold heading over a smaller secondary line, followed by
 * an arrow icon.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.getSurfaceColor

import com.melnodex.melnodex.utils.compose.mirrorInRtl

@Composable
fun SocialMediaBox(onSocialBoxClicked: () -> Unit) {

    // The outer padding sits outside the background, which gives a margin_normal gap around the
    // rounded panel, while the vertical margin_small padding sits inside it. Because clickable
    // comes after that inner padding, taps on the top and bottom margin_small strips of the panel
    // do not call onSocialBoxClicked.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                dimensionResource(id = R.dimen.margin_normal)
            )
            .background(
                color = MaterialTheme.colors.getSurfaceColor(),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_normal))
            )
            .padding(vertical = dimensionResource(id = R.dimen.margin_small))
            .clickable(
                onClick = { onSocialBoxClicked() }
            )
    ) {
        // Example: if this Row is 360dp wide, the 20dp paddings leave 320dp. The Column then takes
        // 256dp, and the end image is measured in the remaining space, at most 64dp.
        Row(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // This takes 80% of the Row's width after its 20.dp horizontal padding. SpaceBetween
            // places it at the start and the image at the end.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Top
            ) {
                // copy keeps the rest of body1 and overrides only the size and weight; body2 below
                // is adjusted the same way, with a secondary colour added.
                Text(
                    text = stringResource(id = R.string.title_contact_with_us),
                    style = MaterialTheme.typography.body1.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Spacer(modifier = Modifier.size(4.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(
                            id = R.string.label_contact_with_us
                        ),
                        style = MaterialTheme.typography.body2.copy(
                            color = colorResource(id = R.color.text_secondary),
                            fontSize = 12.sp
                        )
                    )
                    // The arrow is decorative, so it has no content description. It goes through
                    // mirrorInRtl() before its horizontal margin_small padding.
                    Image(
                        painter = painterResource(id = R.drawable.ic_new_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .mirrorInRtl()
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.margin_small)
                            )
                    )
                }
            }
            // This image is laid out after the Column, so it only gets the width the Column leaves
            // over.
            Image(
                painter = painterResource(id = R.drawable.ic_social_medias),
                contentDescription = ""
            )
        }
    }
}
