/*
 * Draws the home screen's easy-trading entry card, whose only input is a navigation callback fired
 * when any part of the card is tapped. A ConstraintLayout places three children: a faint icon at
 * the bottom start, a title and label column at the start, and a pill at the end. The pill holds a
 * gradient strip and an arrow image. The gradient's colour order is chosen once per composition
 * from the current layout direction and is then used only by that strip.
 */
@file:JvmName("EasyTradeBoxKt")

package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.cardBackground
import com.melnodex.melnodex.utils.compose.mirrorInRtl
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource

/**
 * Holds no state of its own, so every recomposition rebuilds the brush and modifier from
 * resources, the theme and the current layout direction.
 */
@Composable
fun EasyTradeBox(navigateToEasyTrading: () -> Unit) {
    // The gradient is reversed in RTL so that it always fades towards the end side.
    val brush = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
        // In LTR, primary_55 sits at the left edge, under the arrow aligned to CenterStart. In
        // RTL, start is the right edge, so the reversed list keeps primary_55 beside the arrow
        // there too.
        Brush.horizontalGradient(
            listOf(
                colorResource(R.color.color_primary_55),
                colorResource(R.color.color_primary_30),
                colorResource(R.color.colorless_gray)
            )
        )
    } else {
        Brush.horizontalGradient(
            listOf(
                colorResource(R.color.colorless_gray),
                colorResource(R.color.color_primary_30),
                colorResource(R.color.color_primary_55)
            )
        )
    }
    // Padding comes before background and clickable, so the small margin stays outside the rounded
    // fill and does not respond to taps.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(dimensionResource(R.dimen.margin_small))
        .background(
            MaterialTheme.colors.cardBackground,
            RoundedCornerShape(dimensionResource(R.dimen.radius_normal))
        )
        .clickable { navigateToEasyTrading() }
    ConstraintLayout(modifier) {
        // Icon and texts both link to parent.start, so they overlap; the icon is placed first and
        // drawn at alpha 0.1, which keeps it as a faint mark behind the text.
        val (icon, texts, navigateButton) = createRefs()
        Image(
            painter = painterResource(R.drawable.ic_easy_trade),
            contentDescription = "",
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.margin_normal))
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            alpha = 0.1f
        )
        // The 0.8 width plus the pill's 0.2 width adds up to the full card width, leaving no gap
        // between the column and the pill.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(start = dimensionResource(R.dimen.margin_normal))
                .constrainAs(texts) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            Text(
                text = stringResource(R.string.title_easy_trade),
                style = MaterialTheme.typography.body1.copy(
                    fontSize = textSizeResource(R.dimen.textSize_medium),
                    fontWeight = FontWeight.Bold
                )
            )
            // The explicit fontSize argument takes precedence over the body2 style's size, while
            // the style still supplies the secondary colour.
            Text(
                text = stringResource(R.string.label_easy_trade),
                fontSize = textSizeResource(R.dimen.textSize_small),
                style = MaterialTheme.typography.body2.copy(
                    color = colorResource(R.color.text_secondary)
                )
            )
        }
        // Only the start corners are rounded, so the pill looks attached to the card's end edge,
        // and zero elevation adds no shadow.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.2f)
                .constrainAs(navigateButton) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.margin20dp),
                bottomStart = dimensionResource(R.dimen.margin20dp)
            ),
            elevation = 0.dp
        ) {
            Box(Modifier.fillMaxWidth()) {
                // The empty Text only serves as a 35dp strip painted with the brush. It reuses the
                // Surface's corner shape so the gradient follows the pill's rounded start.
                Text(
                    text = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .height(35.dp)
                        .background(
                            brush,
                            RoundedCornerShape(
                                topStart = dimensionResource(R.dimen.margin20dp),
                                bottomStart = dimensionResource(R.dimen.margin20dp)
                            )
                        )
                )
                // Declared after the strip in the Box, so it is drawn on top of it. A null
                // contentDescription marks it as decorative, since the card itself handles the
                // tap.
                Image(
                    painter = painterResource(R.drawable.ic_navigation),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_tiny))
                        .align(Alignment.CenterStart)
                        .mirrorInRtl()
                )
            }
        }
    }
}
