/*
 * Draws the home screen's top bar: a raised card holding a 50dp row, with an account area on the
 * left and search, notifications and help buttons on the right. Every action is handed in as a
 * callback, so the bar keeps no state of its own and only reports taps upward. The caller supplies
 * the login flag, the name text and the badge count on each recomposition. The notification badge
 * sits over the bell inside a ConstraintLayout and takes its size from the badgeLayout modifier at
 * the end of the file.
 */
package com.melnodex.melnodex.ui.home.homecomposecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.getBackgroundColor
import kotlin.math.max

/**
 * The name text is shown as given whatever the login state, and notificationBadgeCount alone
 * decides whether the badge appears and what number it shows.
 */
@Composable
fun HomeAppBar(
    hasUserLoggedIn: Boolean,
    onNavigateToDashboardClicked: () -> Unit,
    userName: String,

    onSearchPartClicked: () -> Unit,
    onNotificationsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onAccountLongClicked: () -> Unit,
    notificationBadgeCount: Int
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = 5.dp
    ) {
        // SpaceBetween pushes the account group to the start and the button group to the end,
        // leaving any spare width between them.
        Row(
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth()
                .background(
                    colorResource(
                        id = R.color.toolbar_color
                    )
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The pointerInput keys restart the gesture detector when the login flag or either
            // callback changes; without them the detector would keep the values captured on the
            // first composition.
            Row(
                modifier = Modifier
                    .pointerInput(hasUserLoggedIn, onAccountLongClicked, onNavigateToDashboardClicked) {
                        // A long press does nothing unless a user is logged in, while a plain tap
                        // always navigates, logged in or not.
                        detectTapGestures(
                            onLongPress = {
                                if (hasUserLoggedIn) onAccountLongClicked()
                            }
                        ) {
                            // This trailing lambda is detectTapGestures' onTap handler.
                            onNavigateToDashboardClicked()
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The login flag picks between the two account drawables.
                Image(
                    painter = painterResource(
                        if (hasUserLoggedIn) R.drawable.ic_new_user_account else R.drawable.ic_new_account
                    ),
                    contentDescription = stringResource(
                        id = R.string.share
                    ),
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_small))
                )
                Spacer(modifier = Modifier.width(13.dp))
                // Text direction is forced to left-to-right, so the name keeps that order even in
                // a right-to-left locale.
                Text(
                    text = userName,
                    modifier = Modifier.padding(
                        dimensionResource(
                            id = R.dimen.margin_tiny
                        )
                    ),
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(id = R.color.text_secondary),
                        fontSize = 13.sp,
                        textDirection = TextDirection.Ltr
                    )
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { onSearchPartClicked() },
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_small))
                        .size(
                            size = dimensionResource(id = R.dimen.size_icon_big)
                        )
                ) {
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_new_search
                        ),
                        contentDescription = null
                    )
                }
                // ConstraintLayout lets the badge overlap the bell button instead of being laid
                // out beside it as the surrounding Row would do.
                ConstraintLayout {
                    val (icon, badge) = createRefs()
                    IconButton(
                        onClick = onNotificationsClicked,
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.margin10dp))
                            .size(size = dimensionResource(id = R.dimen.size_icon_big))
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_new_alert),
                            contentDescription = stringResource(id = R.string.title_help),
                            modifier = Modifier.constrainAs(icon) {},
                            tint = MaterialTheme.colors.getBackgroundColor()
                        )
                    }
                    // A count of zero or below hides the badge entirely. Large counts are not
                    // capped, so they widen the badge instead.
                    if (notificationBadgeCount > 0) {
                        Text(
                            text = notificationBadgeCount.toString(),
                            modifier = Modifier
                                .background(
                                    if (notificationBadgeCount > 0) colorResource(id = R.color.chart_red) else Color.Gray,
                                    CircleShape
                                )
                                .badgeLayout()
                                .constrainAs(badge) {
                                    // Linking both top and bottom to icon.top centres the badge
                                    // vertically on that edge, and the two end links below centre
                                    // it horizontally on icon.end, so the badge straddles the
                                    // icon's top-end corner.
                                    top.linkTo(icon.top)
                                    bottom.linkTo(icon.top)
                                    start.linkTo(icon.end)
                                    end.linkTo(icon.end)
                                },
                            style = TextStyle(
                                color = colorResource(id = R.color.white),
                                fontSize = 12.sp
                            )
                        )
                    }
                }

                IconButton(
                    onClick = onHelpClicked,
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin10dp))
                        .size(size = dimensionResource(id = R.dimen.size_icon_big))
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_new_help),
                        contentDescription = stringResource(id = R.string.title_help)
                    )
                }
            }
        }
    }
}

// Keeps the badge at least as wide as it is tall and centers the content horizontally.
fun Modifier.badgeLayout() =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        // Integer division keeps a small horizontal margin. For text measured 10 wide and 16 tall,
        // minPadding is 4 and width becomes max(14, 16) = 16, a circle. For text 30 wide, width is
        // 34.
        val minPadding = placeable.height / 4
        val width = max(placeable.width + minPadding, placeable.height)
        layout(width, placeable.height) {
            // The content is centred by offsetting it half the extra width: (16 - 10) / 2 = 3 in
            // the narrow case above and (34 - 30) / 2 = 2 in the wide one. An odd difference
            // rounds down, leaving one extra pixel on the right.
            placeable.place((width - placeable.width) / 2, 0)
        }
    }
