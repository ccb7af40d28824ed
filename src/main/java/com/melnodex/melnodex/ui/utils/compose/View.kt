/*
 * Draws a 50dp-high app toolbar: a title centred on the bar, with up to two icons on each side. It
 * is built as an elevated Surface, then a Row that fixes the height and background colour, then a
 * ConstraintLayout that places every child. Each icon appears only when its drawable resource is
 * non-null. Its click callback is optional. A refresh flag swaps the first left icon for a spinner
 * in the same spot.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.iconTint

/**
 * Passing a null resource leaves that slot empty. Passing a null click lambda still shows the
 * icon, but tapping it does nothing. Callbacks take Unit and are always invoked with Unit.
 */
@Composable
fun ToolBar(
    title: String,
    @DrawableRes leftFirstIconResource: Int? = null,
    @DrawableRes leftSecondIconResource: Int? = null,
    @DrawableRes rightFirstIconResource: Int? = null,
    @DrawableRes rightSecondIconResource: Int? = null,
    leftFirstIconClick: ((Unit) -> Unit)? = null,
    leftSecondIconClick: ((Unit) -> Unit)? = null,
    rightFirstIconClick: ((Unit) -> Unit)? = null,
    rightSecondIconClick: ((Unit) -> Unit)? = null,
    showRefreshView: Boolean = false
) {
    // The 5dp elevation draws a shadow under the bar.
    Surface(
        elevation = 5.dp
    ) {
        // requiredHeight forces 50dp even if the parent offers a different height, so every child
        // is centred within that fixed band.
        Row(
            modifier = Modifier
                .requiredHeight(50.dp)
                .background(colorResource(R.color.toolbar_color))
        ) {
            // Full width makes parent.start and parent.end the bar's outer edges, which the title
            // centring and the icon margins all measure from.
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // All six refs are created on each composition. A ref whose composable is skipped
                // by its condition is simply never placed.
                val (text, leftFirstIcon, leftSecondIcon, rightFirstIcon, rightSecondIcon, refreshView) = createRefs()

                Text(
                    modifier = Modifier
                        .constrainAs(text) {
                            // Linking all four sides centres the title in the whole bar. The icons
                            // are not linked to it, so they do not shift it sideways.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                        }.clickable {
                            // Tapping the title calls the same leftFirstIconClick as the first
                            // left icon. This happens even while that icon is replaced by the
                            // spinner.
                            leftFirstIconClick?.invoke(Unit)
                        },
                    text = title,
                    style = MaterialTheme.typography.subtitle1
                )
                // The progress indicator takes the place of the first left icon while refreshing
                if (leftFirstIconResource != null && !showRefreshView) {
                    Icon(
                        modifier = Modifier
                            .constrainAs(leftFirstIcon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // The 10dp start margin matches the spinner's, so the swap during
                                // refresh keeps the same position.
                                start.linkTo(parent.start, 10.dp)
                            }
                            .size(20.dp)
                            .clickable { leftFirstIconClick?.invoke(Unit) },
                        painter = painterResource(id = leftFirstIconResource),
                        tint = MaterialTheme.colors.iconTint,
                        contentDescription = null
                    )
                }
                if (leftSecondIconResource != null) {
                    Icon(
                        modifier = Modifier
                            .constrainAs(leftSecondIcon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // 45dp is 10dp (first icon margin) + 20dp (icon width) + 15dp gap.
                                // The second icon therefore keeps its place whether or not the
                                // first icon is drawn.
                                start.linkTo(parent.start, 45.dp)
                            }
                            .clickable { leftSecondIconClick?.invoke(Unit) }
                            .size(20.dp),
                        painter = painterResource(id = leftSecondIconResource),
                        tint = MaterialTheme.colors.iconTint,
                        contentDescription = null
                    )
                }
                if (rightFirstIconResource != null) {
                    Icon(
                        modifier = Modifier
                            .constrainAs(rightFirstIcon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // The margin depends on whether a second right icon exists. With
                                // one, the end margin is 15dp; without it, 10dp.
                                end.linkTo(parent.end, if (rightSecondIconResource != null) 15.dp else 10.dp)
                            }
                            .clickable { rightFirstIconClick?.invoke(Unit) }
                            .size(20.dp),
                        painter = painterResource(id = rightFirstIconResource),
                        tint = MaterialTheme.colors.iconTint,
                        contentDescription = null
                    )
                }
                // The spinner uses color_primary, is 20dp like the icons, and has no click
                // handler.
                if (showRefreshView) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .constrainAs(refreshView) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start, 10.dp)
                            }
                            .size(20.dp), color = colorResource(R.color.color_primary)
                    )
                }
                if (rightSecondIconResource != null) {
                    Icon(
                        modifier = Modifier
                            .constrainAs(rightSecondIcon) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // Anchoring to the first right icon's start with a 10dp gap puts
                                // this icon to its left, so its position follows wherever the
                                // first right icon lands.
                                end.linkTo(rightFirstIcon.start, 10.dp)
                            }
                            .clickable { rightSecondIconClick?.invoke(Unit) }
                            .size(20.dp),
                        painter = painterResource(id = rightSecondIconResource),
                        tint = MaterialTheme.colors.iconTint,
                        contentDescription = null
                    )
                }
            }
        }
    }
}
