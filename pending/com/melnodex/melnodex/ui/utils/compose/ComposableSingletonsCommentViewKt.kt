/*
 * Keeps ready-made composable lambdas used by the comment screens: text labels, icon-and-label row
 * contents, reply and more-replies row contents, and previews. The previews render a reply, a
 * comment and the whole comment view with fixed sample data and callbacks that do nothing. Each
 * lambda is created once as a field of one internal object and shared by every caller. Every field
 * is a mutable @JvmField var, so code in the module can swap one out, and readers see the new
 * value from then on.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import java.util.Date
import model.CommentBadge
import model.CommentModel
import resource.textSizeResource

internal object ComposableSingletonsCommentViewKt {

    /**
     * A full-width label whose font size is read through textSizeResource from the textSize_tiny
     * dimension resource, not from a fixed sp value.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.alias),
            modifier = Modifier.fillMaxWidth(),
            fontSize = textSizeResource(id = R.dimen.textSize_tiny)
        )
    }

    /**
     * Same layout as lambda_1, but it shows the comment string and uses the textSize_small
     * dimension instead of textSize_tiny.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.comment),
            modifier = Modifier.fillMaxWidth(),
            fontSize = textSizeResource(id = R.dimen.textSize_small)
        )
    }

    /**
     * The 4 dp end padding on the 14 dp icon leaves a gap before the 12 sp label, and maxLines = 1
     * keeps the label to a single line.
     */
    @JvmField
    var lambda_3: @Composable RowScope.() -> Unit = {

        Icon(
            painterResource(R.drawable.round_autorenew_24),
            "",
            modifier = Modifier
                .padding(end = 4.dp)
                .size(14.dp)
        )
        Text(
            text = stringResource(
                id = R.string.change
            ),
            fontSize = 12.sp,
            maxLines = 1
        )
    }

    /**
     * Same layout as lambda_3 with the close icon and the remove label, so a change to icon size
     * or padding in one should be matched in the other.
     */
    @JvmField
    var lambda_4: @Composable RowScope.() -> Unit = {

        Icon(
            painterResource(R.drawable.round_close_24),
            "",
            modifier = Modifier
                .padding(end = 4.dp)
                .size(14.dp)
        )
        Text(
            text = stringResource(
                id = R.string.remove
            ),
            fontSize = 12.sp,
            maxLines = 1
        )
    }

    /**
     * The label is centred vertically with RowScope.align, which is why this lambda needs a
     * RowScope receiver.
     */
    @JvmField
    var lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.title_reply),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(id = R.color.text_color),
            fontSize = 12.sp
        )
    }

    /**
     * The expand icon gets the margin_tiny dimension as padding on all sides and is tinted gray1.
     */
    @JvmField
    var lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.more_replies
            ),
            fontSize = 10.sp
        )
        Icon(
            painterResource(R.drawable.round_expand_more_16),
            null,
            modifier = Modifier
                .padding(
                    dimensionResource(R.dimen.margin_tiny)
                ), tint = colorResource(id = R.color.gray1)
        )
    }

    /**
     * Same content as lambda_5, but held in a separate field, so replacing one does not change the
     * other.
     */
    @JvmField
    var lambda_7: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.title_reply),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = colorResource(id = R.color.text_color),
            fontSize = 12.sp
        )
    }

    /**
     * Differs from lambda_6 only in the icon tint, which uses color_primary instead of gray1.
     */
    @JvmField
    var lambda_8: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.more_replies
            ),
            fontSize = 10.sp
        )
        Icon(
            painterResource(R.drawable.round_expand_more_16),
            null,
            modifier = Modifier
                .padding(
                    dimensionResource(R.dimen.margin_tiny)
                ), tint = colorResource(id = R.color.color_primary)
        )
    }

    // Preview of a single reply with sample data
    @JvmField
    var lambda_9: @Composable () -> Unit = {
        ItemReplyComment(
            reply = CommentModel(
                0L,
                null,
                null,
                "demo_user",
                null,
                1,
                "This is content comment",
                "sds",
                Date(),
                "1400/02/21 12:30",
                Date(),
                "",
                1,
                1,
                2L,
                3L,
                true,
                true,
                CommentBadge(
                    1L,
                    ""
                ),
                4,
                1
            ),
            isLast = true,
            canReplyComment = true,
            onUpvote = { _,_ -> },
            onDownvote = { _, _ -> },
            onReply = {  },
            onEdit = { _ -> },
            onRemove = { _, _ -> }
        )
    }

    // Preview of a single comment with sample data
    @JvmField
    var lambda_10: @Composable () -> Unit = {
        ItemComment(
            CommentModel(
                0L,
                null,
                null,
                "demo_user",
                null,
                1,
                "This is content comment",
                "sds",
                Date(),
                "1400/02/21 12:30",
                Date(),
                "",
                1,
                1,
                2L,
                3L,
                true,
                true,
                CommentBadge(
                    1L,
                    ""
                ),
                4,
                1
            ),
            isLast = true,
            canReplyComment = true,
            canChangeIcon = true,
            onDownvote = { _,_ -> },
            onUpvote = { _, _ -> },
            onEdit = { _ -> },
            onReply = { },
            onRemove = { _, _ -> }
        )
    }

    /**
     * Renders CommentView as a logged-out user in night mode, with the reply, edit, remove and pin
     * flags all set to true. Every callback is a no-op, so the preview draws the screen without
     * triggering any action.
     */
    @JvmField
    var lambda_11: @Composable () -> Unit = {
        CommentView(
            isCanReply = true,
            isLoggedIn = false,
            isNight = true,
            canEdit = true,
            canRemove = true,
            canPin = true,
            onPin = {},
            onDeletePin = {},
            onRefresh = {},
            onPaginate = {},
            onFavorite = {},
            onShowReply = {_, _ ->},
            onUpvote = {_, _ -> },
            onDownvote = {_, _ -> },
            onEdit = { 0 },
            onRemoveThread = { _, _ -> run {} },
            onBack = {}
        )
    }
}
