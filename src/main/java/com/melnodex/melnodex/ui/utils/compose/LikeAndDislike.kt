/*
 * Draws a like counter and a dislike counter side by side, each a tappable icon followed by a bold
 * number. LikeDislike reports a tap as a bare boolean, and LikeDislikeItem also passes back an
 * item id so a list can route the tap. Neither keeps any state: the icon, tint and count come only
 * from the arguments. A tap only asks the callback for the opposite flag, so the view changes only
 * after the caller recomposes with new values. Both flags may be true at once, since nothing here
 * makes them exclusive.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R

/**
 * Uses the big icon size by default. When a callback is null its row still takes clicks, but the
 * tap does nothing.
 */
@Composable
fun LikeDislike(
    iconSize: Dp = dimensionResource(R.dimen.size_icon_big),
    fontSize: TextUnit = 10.sp,
    likeCount: Int = 0,
    dislikeCount: Int = 0,
    liked: Boolean = false,
    disliked: Boolean = false,
    onLiked: ((liked: Boolean) -> Unit)? = null,
    onDisliked: ((disliked: Boolean) -> Unit)? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.composed {
                // Modifier.composed gives this lambda a composition, so remember can keep one
                // interaction source per row across recompositions. Passing indication = null
                // removes the ripple, so a tap gives no visual feedback until the caller changes
                // liked.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onLiked?.invoke(!liked) }
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable and the tint switch on the same flag. When liked is true the icon is
            // ic_green_like tinted positive, and otherwise it is ic_like tinted gray2. The empty
            // contentDescription gives screen readers no label for the icon.
            Icon(
                painter = painterResource(
                    id = if (liked) R.drawable.ic_green_like else R.drawable.ic_like
                ),
                contentDescription = "",
                modifier = Modifier.width(iconSize).height(iconSize),
                tint = colorResource(
                    id = if (liked) R.color.positive else R.color.gray2
                )
            )
            // The count is printed raw with toString, so 1500 shows as "1500" and a negative value
            // shows with its minus sign.
            Text(
                text = likeCount.toString(),
                modifier = Modifier.padding(start = 6.dp),
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
        // The 12dp gap between the two pairs is fixed and does not grow with iconSize.
        Spacer(modifier = Modifier.width(12.dp))
        // Mirrors the like row. Tapping it calls onDisliked with the inverse of disliked, so
        // disliked = false requests true.
        Row(
            modifier = Modifier.composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onDisliked?.invoke(!disliked) }
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When disliked is true the icon is ic_red_dislike tinted negative, and otherwise it
            // is ic_dislike tinted gray2.
            Icon(
                painter = painterResource(
                    id = if (disliked) R.drawable.ic_red_dislike else R.drawable.ic_dislike
                ),
                contentDescription = "",
                modifier = Modifier.width(iconSize).height(iconSize),
                tint = colorResource(
                    id = if (disliked) R.color.negative else R.color.gray2
                )
            )
            Text(
                text = dislikeCount.toString(),
                modifier = Modifier.padding(start = 6.dp),
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Has the same layout as LikeDislike, but uses the small icon size by default. It forwards id
 * unchanged to both callbacks: tapping dislike on item 42 while disliked is false calls
 * onDisliked(42, true).
 */
@Composable
fun LikeDislikeItem(
    id: Long,
    iconSize: Dp = dimensionResource(R.dimen.size_icon_small),
    fontSize: TextUnit = 10.sp,
    likeCount: Int = 0,
    dislikeCount: Int = 0,
    liked: Boolean = false,
    disliked: Boolean = false,
    onLiked: ((id: Long, liked: Boolean) -> Unit)? = null,
    onDisliked: ((id: Long, disliked: Boolean) -> Unit)? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.composed {
                // Each row gets its own remembered interaction source and no ripple, as in
                // LikeDislike. The onClick reads id and liked from the latest composition.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onLiked?.invoke(id, !liked) }
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(
                    id = if (liked) R.drawable.ic_green_like else R.drawable.ic_like
                ),
                contentDescription = "",
                modifier = Modifier.width(iconSize).height(iconSize),
                tint = colorResource(
                    id = if (liked) R.color.positive else R.color.gray2
                )
            )
            Text(
                text = likeCount.toString(),
                modifier = Modifier.padding(start = 6.dp),
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Row(
            modifier = Modifier.composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onDisliked?.invoke(id, !disliked) }
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable and tint switch together on disliked, using negative when it is set and
            // gray2 when it is not.
            Icon(
                painter = painterResource(
                    id = if (disliked) R.drawable.ic_red_dislike else R.drawable.ic_dislike
                ),
                contentDescription = "",
                modifier = Modifier.width(iconSize).height(iconSize),
                tint = colorResource(
                    id = if (disliked) R.color.negative else R.color.gray2
                )
            )
            // Shows dislikeCount exactly as passed, with the same 6dp gap after the icon as the
            // like count.
            Text(
                text = dislikeCount.toString(),
                modifier = Modifier.padding(start = 6.dp),
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
