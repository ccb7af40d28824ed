/*
 * Renders a comments section in Jetpack Compose. It shows a heading, then either a login prompt
 * or, for signed-in users, a form with a name field, a comment field, an image picker row and a
 * submit button. After that come indicators for the loading state and a short list of comments
 * with their replies. CommentView keeps no data of its own: it reads flags and callbacks from its
 * caller and passes clicks back up. commentNameBar and commentContent hold their own text in
 * rememberSaveable and return it on each composition, so the submit lambda reads the current
 * values. CommentShortList walks one flat list, drawing entries with a null parentId through
 * ItemComment and all other entries through ItemReplyComment.
 */
package com.melnodex.melnodex.ui.utils.compose

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnodex.melnodex.R
import com.melnodex.widgets.designsystem.compose.utils.SetImageRatioByUrl
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import kotlin.math.roundToInt
import models.Comment
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource
import com.melnodex.widgets.designsystem.compose.utils.noRippleClickable
import androidx.compose.material.TextButton

/**
 * Top-level entry point of the section. Each state flag is tested by its own if, so the flags do
 * not exclude one another. If the caller raises gettingComments and getCommentsSuccessful
 * together, the spinner and the list both appear. The name and content strings are taken from the
 * child field composables during this same composition, and the submit lambda closes over them. An
 * edit to either field therefore recomposes this body and refreshes both values before the next
 * click. commentList defaults to empty, which leaves the success branch drawing an empty column.
 */
@Composable
fun CommentView(
    accountName: String? = null,
    isUserLoggedIn: Boolean,
    isSubmittingComment: Boolean,
    isSubmitSuccessComment: Boolean,
    gettingComments: Boolean,
    getCommentsFailure: Boolean,
    getCommentsSuccessful: Boolean,
    setCommentImg: Uri? = null,
    onAddImageClicked: () -> Unit,
    onChangeImageClicked: () -> Unit,
    onRemoveImageClicked: () -> Unit,
    onMenuCommentClicked: (Long) -> Unit,
    onSeeAllCommentsClicked: () -> Unit,
    onSubmissionCommentClicked: (String, String) -> Unit,
    commentList: List<Comment> = emptyList(),
    onLiked: (Long, Boolean) -> Unit,
    onDisliked: (Long, Boolean) -> Unit,
    onReplayClickListener: (Comment) -> Unit,
    onLoadMoreRepliesClickListener: ((Long) -> Unit)? = null,
    onPreviewImageClicked: (String) -> Unit = {},
    onUserInfoBaseClickListener: (Long, String?) -> Unit,
    onLoginClicked: () -> Unit
) {
    // Children are stacked top to bottom in the order written. The bold heading below is always
    // shown, whatever the flags say.
    Column {
        Text(
            text = stringResource(id = R.string.comments),
            fontWeight = FontWeight.Bold
        )

        // Signed-out users get only this centred prompt. The modifier makes the whole full-width
        // line the tap target, and a tap goes to onLoginClicked; the prompt has no other action.
        if (!isUserLoggedIn) {
            Text(
                text = stringResource(id = R.string.login_to_comment),
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.margin_normal))
                    .fillMaxWidth()
                    .clickable { onLoginClicked() },
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // This is a second if rather than an else. Together with the check above it, exactly one
        // of the login prompt or the form is drawn for any value of isUserLoggedIn.
        if (isUserLoggedIn) {
            // Draws the name field and returns its current text in one call. The field starts from
            // accountName, or from an empty string when accountName is null.
            val name = commentNameBar(
                accountName = accountName,
                isSubmittingComment = isSubmittingComment
            )
            // A Spacer with no size of its own gets its height from the padding. Vertical padding
            // adds margin_small above and below, so the gap equals twice margin_small.
            Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_small)))

            // Holds the current comment body. commentContent empties it in the same composition
            // whenever isSubmitSuccessComment is true, so a success reaches this value at once.
            val content = commentContent(
                isSubmittingComment = isSubmittingComment,
                isSubmitSuccessComment = isSubmitSuccessComment
            )
            Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_small)))

            // The image picker row. Whether setCommentImg is null decides if the row shows an add
            // hint or the change and delete buttons.
            AddImgView(
                onAddImageClicked = onAddImageClicked,
                onChangeImageClicked = onChangeImageClicked,
                onRemoveImageClicked = onRemoveImageClicked,
                setCommentImg = setCommentImg
            )
            // Passes name first and content second. Nothing here trims or checks them for blank
            // text, so empty strings reach onSubmissionCommentClicked unchanged.
            SubmitCommentBtn(
                onClicked = {
                    onSubmissionCommentClicked(name, content)
                },
                isLoading = isSubmittingComment
            )
        }

        // A large centred spinner in the primary colour, shown while comments load.
        if (gettingComments) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.margin_large_54))
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(id = R.dimen.margin_small)),
                color = colorResource(id = R.color.color_primary),
                strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
            )
        }

        // The failure state draws a smaller grey spinner with a small retry label centred beneath
        // it. Both elements use the same grey colour resource.
        if (getCommentsFailure) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.margin_normal_20))
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(id = R.dimen.margin_small)),
                color = colorResource(id = R.color.gray_800),
                strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
            )
            Text(
                text = stringResource(id = R.string.retry),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(id = R.dimen.margin_small)),
                color = colorResource(id = R.color.gray_800),
                fontSize = 10.sp
            )
        }

        // Every callback is passed through unchanged. Top-level comments and replies arrive
        // together in this single list.
        if (getCommentsSuccessful) {
            CommentShortList(
                list = commentList,
                isUserLoggedIn = isUserLoggedIn,
                onLiked = onLiked,
                onDisliked = onDisliked,
                onReplayClickListener = onReplayClickListener,
                onUserInfoBaseClickListener = onUserInfoBaseClickListener,
                onMenuCommentClicked = onMenuCommentClicked,
                onLoadMoreRepliesClickListener = onLoadMoreRepliesClickListener,
                onPreviewImageClicked = onPreviewImageClicked
            )
            // size counts every entry, replies included. One comment with two loaded replies makes
            // three entries and shows the button. Two top-level comments with no replies make only
            // two entries and do not.
            if (commentList.size >= 3) {
                seeAllTextBtn(onClick = onSeeAllCommentsClicked)
            }
        }
    }
}

/**
 * Single-line name field that returns its text, so the caller reads the value without hoisting the
 * state. rememberSaveable keeps the typed name through configuration changes. accountName is read
 * only when that state is first created, so a later change to accountName does not replace what is
 * shown. The field is disabled while a submission is running. The Next IME action moves focus
 * down, toward the comment field that follows.
 */
@Composable
private fun commentNameBar(
    accountName: String?,
    isSubmittingComment: Boolean
): String {
    var text by rememberSaveable { mutableStateOf(accountName ?: "") }
    // The focus manager is captured here because the keyboard action lambda runs outside
    // composition and cannot read the composition local itself.
    val focusManager = LocalFocusManager.current
    // Height is fixed at 48dp with 12sp text. Both indicator colours are transparent, so only the
    // rounded surface background marks the field's bounds.
    TextField(
        value = text,
        onValueChange = { text = it },
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = dimensionResource(id = R.dimen.margin_normal))
            .height(48.dp),
        enabled = !isSubmittingComment,
        textStyle = TextStyle(fontSize = 12.sp),
        placeholder = {
            Text(text = stringResource(id = R.string.name))
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = true,
        maxLines = 1,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_ten)),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
    // Returned on every composition, so the caller sees the latest value after each keystroke.
    return text
}

/**
 * Multiline comment body, at least 200dp tall, that starts empty and is saved across configuration
 * changes. The Done action clears focus. After drawing the field, the function empties its state
 * if isSubmitSuccessComment is set. Because that check runs during composition, each keystroke
 * made while the flag stays true is undone on the next pass. New text can only remain once the
 * caller lowers the flag.
 */
@Composable
private fun commentContent(
    isSubmittingComment: Boolean,
    isSubmitSuccessComment: Boolean
): String {
    // Unlike the name field, this one has no seed value and always starts as an empty string.
    var text by rememberSaveable { mutableStateOf("") }
    // Captured for the onDone lambda, which clears focus when the user presses Done.
    val focusManager = LocalFocusManager.current
    TextField(
        value = text,
        onValueChange = { text = it },
        modifier = Modifier
            .heightIn(min = 200.dp)
            .fillMaxWidth(),
        enabled = !isSubmittingComment,
        textStyle = TextStyle(fontSize = 12.sp),
        placeholder = {
            Text(text = stringResource(id = R.string.write_comment))
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_ten)),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
    // A successfully submitted comment clears the input
    if (isSubmitSuccessComment)
        // Writing an empty string over non-empty text schedules one more recomposition. On that
        // pass the value is already empty, so the second write changes nothing and the loop stops.
        text = ""
    // Returns the value after any reset, so CommentView receives an empty body in the same pass
    // that saw the success flag.
    return text
}

/**
 * Wraps ButtonLoadingWrapper with the submit label, a top gap of margin_small and 4dp of
 * horizontal content padding with no vertical padding. isLoading is passed to the wrapper's
 * enabled parameter.
 */
@Composable
internal fun SubmitCommentBtn(
    onClicked: () -> Unit,
    isLoading: Boolean,
) {
    val modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_small))
    val padding = PaddingValues(
        start = 4.dp,
        end = 4.dp,
        top = 0.dp,
        bottom = 0.dp
    )
    ButtonLoadingWrapper(
        text = stringResource(id = R.string.submit_comment),
        modifier = modifier,
        onClick = onClicked,
        enabled = isLoading,
        contentPadding = padding
    )
}

/**
 * Renders the flat list in the order given, with no sorting or grouping. Each reply is drawn
 * directly under whatever entry comes before it, so the caller must place replies after their
 * parent. slowLoadMoreButton and isLoadingReplies are shared by every item. One true flag
 * therefore affects every card that reads it.
 */
@Composable
fun CommentShortList(
    list: List<Comment>,
    isUserLoggedIn: Boolean,
    onLiked: (Long, Boolean) -> Unit,
    onDisliked: (Long, Boolean) -> Unit,
    onReplayClickListener: (Comment) -> Unit,
    slowLoadMoreButton: Boolean = false,
    isLoadingReplies: Boolean = false,
    onUserInfoBaseClickListener: (Long, String?) -> Unit,
    onMenuCommentClicked: (Long) -> Unit,
    onLoadMoreRepliesClickListener: ((Long) -> Unit)? = null,
    onPreviewImageClicked: (String) -> Unit = {}
) {
    Column(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_normal))) {
        // index is used only by replies, to look at the entry that follows them.
        list.forEachIndexed { index, it ->
            if (it.parentId == null) {
                // A top-level comment card. Only this card type receives slowLoadMoreButton.
                ItemComment(
                    comment = it,
                    slowLoadMoreButton = slowLoadMoreButton,
                    isLoadingReplies = isLoadingReplies,
                    isUserLoggedIn = isUserLoggedIn,
                    onLiked = onLiked,
                    onDisliked = onDisliked,
                    onReplayClickListener = onReplayClickListener,
                    onMenuCommentClicked = onMenuCommentClicked,
                    onUserInfoBaseClickListener = onUserInfoBaseClickListener,
                    onPreviewImageClicked = onPreviewImageClicked,
                )
            } else {
                // The button goes under the last loaded reply of a thread that has more replies
                var canShowMoreReplies = false
                // The last entry in the list never gets the button, because there is no next entry
                // to inspect.
                if (index + 1 < list.size) {
                    // repliesCount and visibleReplies are read from the reply itself, not from its
                    // parent. The button is offered only while loaded replies fall short of the
                    // total. For example, 5 and 2 pass this test, while 5 and 5 do not.
                    if (it.repliesCount > 0 && it.visibleReplies > 0 &&
                        it.repliesCount > it.visibleReplies
                    ) {
                        // The bound check above means nextItem is never null at this point.
                        val nextItem = (list.getOrNull(index + 1))
                        // True only when the next entry starts a new top-level thread. For a list
                        // [A, r1, r2, B] whose replies report 5 total and 2 visible, r1 is
                        // followed by r2, whose parentId is set, so r1 gets false. r2 is followed
                        // by B, so r2 gets true.
                        if (nextItem?.parentId == null)
                            canShowMoreReplies = true
                    }
                }

                // Only reply cards receive the load-more callback and the per-entry button
                // decision.
                ItemReplyComment(
                    comment = it,
                    isLoadingReplies = isLoadingReplies,
                    isUserLoggedIn = isUserLoggedIn,
                    onLiked = onLiked,
                    onDisliked = onDisliked,
                    onReplayClickListener = onReplayClickListener,
                    onMenuCommentClicked = onMenuCommentClicked,
                    onUserInfoBaseClickListener = onUserInfoBaseClickListener,
                    onLoadMoreRepliesClickListener = onLoadMoreRepliesClickListener,
                    canShowMoreRepliesBtn = canShowMoreReplies,
                    onPreviewImageClicked = onPreviewImageClicked,
                )
            }
        }
    }
}

/**
 * Reply card indented by margin_normal_20 on a color_primary_15 tint. Its header is unbolded and
 * its body text is 10sp, smaller than on a top-level card. It stacks a header, the body text, an
 * optional image and an action row, with an optional more-replies button under the card.
 * onLoadMoreRepliesClickListener may be null; the button still renders, but tapping it does
 * nothing.
 */
@Composable
internal fun ItemReplyComment(
    comment: Comment,
    isLoadingReplies: Boolean,
    isUserLoggedIn: Boolean,
    onLiked: (Long, Boolean) -> Unit,
    onDisliked: (Long, Boolean) -> Unit,
    onReplayClickListener: (Comment) -> Unit,
    onMenuCommentClicked: (Long) -> Unit,
    onUserInfoBaseClickListener: (Long, String?) -> Unit,
    onLoadMoreRepliesClickListener: ((Long) -> Unit)? = null,
    canShowMoreRepliesBtn: Boolean = false,
    onPreviewImageClicked: (String) -> Unit = {},
) {
    Column(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_normal_20))) {
        // The first padding lies outside the tinted background and spaces the cards apart. The
        // second padding insets the content inside the tint.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(vertical = dimensionResource(id = R.dimen.margin_small))
                .background(
                    colorResource(id = R.color.color_primary_15),
                    RoundedCornerShape(dimensionResource(id = R.dimen.margin_very_tiny))
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_normal),
                    vertical = dimensionResource(id = R.dimen.margin_normal)
                )
        ) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier.clickable {
                            // A null userId is sent as 0L. userName is passed as it is, possibly
                            // null.
                            onUserInfoBaseClickListener((comment.userId ?: 0L), comment.userName)
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_account_circle),
                            contentDescription = null,
                            modifier = Modifier.size(34.dp),
                            tint = colorResource(id = R.color.color_primary)
                        )
                        // The name falls back to the localized unknown-person title when it is
                        // null or empty. The !! is reached only after isNullOrEmpty returns false,
                        // so it cannot throw.
                        Column(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_normal))) {
                            //Comment account user name
                            Text(
                                text = if (comment.userName.isNullOrEmpty())
                                    stringResource(id = R.string.title_unknown_person)
                                else
                                    comment.userName!!,
                                color = colorResource(id = R.color.gray1),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            //Comment created time
                            Text(
                                text = comment.date,
                                color = colorResource(id = R.color.gray1),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }

                    // The menu's open state is kept with remember, so each card has its own copy.
                    // The state is lost when the card leaves composition.
                    val expanded = remember { mutableStateOf(false) }
                    // The menu has a single item. onMenuCommentClicked receives only the comment
                    // id, so it cannot tell which menu item was chosen.
                    val menuItems = listOf(
                        stringResource(id = R.string.label_report_spam)
                    )
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_dots_menu),
                            contentDescription = null,
                            modifier = Modifier.noRippleClickable { expanded.value = true },
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.gray1))
                        )
                        // The menu height is capped at 36dp, which fits its one 16dp item.
                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = { expanded.value = false },
                            modifier = Modifier.heightIn(max = 36.dp)
                        ) {
                            menuItems.forEach { item ->
                                DropdownMenuItem(
                                    onClick = {
                                        expanded.value = false
                                        onMenuCommentClicked(comment.id)
                                    },
                                    modifier = Modifier.height(16.dp)
                                ) {
                                    Text(text = item)
                                }
                            }
                        }
                    }
                }

                //Comment Content
                Text(
                    text = comment.text,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = dimensionResource(id = R.dimen.margin_small)),
                    fontSize = 10.sp
                )

                // The image block appears only when imageUrl is neither null nor empty.
                if (!comment.imageUrl.isNullOrEmpty()) {
                    // maxWidth is the space left after the top padding. With a maxWidth of 360dp,
                    // the call receives 360 and 360 × 0.5625 = 202.5, which roundToInt makes 203.
                    // Both values are dp numbers passed as Int.
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = dimensionResource(id = R.dimen.margin_xsmall))
                    ) {
                        // 16:9 image preview
                        SetImageRatioByUrl(
                            maxWidth.value.roundToInt(),
                            (maxWidth * 0.5625f).value.roundToInt(),
                            comment.imageUrl,
                            onPreviewImageClicked
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = dimensionResource(id = R.dimen.margin_small)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Signed-in users get interactive like and dislike controls plus a Reply
                    // button. Signed-out users see read-only counts only.
                    if (isUserLoggedIn) {
                        // No fontSize is passed here, unlike on top-level cards, so
                        // LikeDislikeItem falls back to its default size.
                        LikeDislikeItem(
                            id = comment.id,
                            likeCount = comment.likesCount.toInt(),
                            dislikeCount = comment.dislikesCount.toInt(),
                            liked = comment.isLiked,
                            disliked = comment.isDisliked,
                            onLiked = onLiked,
                            onDisliked = onDisliked
                        )
                        // Hands the reply itself to onReplayClickListener. The top-level card uses
                        // the same callback, so the caller gets the reply object, not its parent.
                        Button(
                            onClick = { onReplayClickListener(comment) },
                            modifier = Modifier
                                .width(dimensionResource(id = R.dimen.margin_large_74))
                                .height(dimensionResource(id = R.dimen.margin_xnormal)),
                            border = BorderStroke(1.dp, colorResource(id = R.color.color_outline_button_border)),
                            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                            contentPadding = PaddingValues(vertical = 0.dp)
                        ) {
                            Text(text = stringResource(id = R.string.reply))
                        }
                    } else {
                        LikeDislike(
                            likeCount = comment.likesCount.toInt(),
                            dislikeCount = comment.dislikesCount.toInt()
                        )
                    }
                }
            }
        }

        // Set by CommentShortList only for the last loaded reply of a thread that still has more
        // replies.
        if (canShowMoreRepliesBtn) {
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes this reply's id, not its parent's. A null listener makes the click a
                // no-op.
                Button(
                    onClick = { onLoadMoreRepliesClickListener?.invoke(comment.id) },
                    modifier = Modifier.height(dimensionResource(id = R.dimen.margin_xnormal)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_normal_20)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.color_primary_15),
                        contentColor = colorResource(id = R.color.color_primary)
                    ),
                    contentPadding = PaddingValues(horizontal = 16.dp)
                ) {
                    Text(text = stringResource(id = R.string.more_replies))
                }
                // Because isLoadingReplies is shared, every visible more-replies button shows this
                // spinner at the same time.
                if (isLoadingReplies) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.margin_normal_20))
                            .padding(start = dimensionResource(id = R.dimen.margin_normal)),
                        color = colorResource(id = R.color.color_primary),
                        strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                    )
                }
            }
        }
    }
}

/**
 * Top-level comment card on the surface colour. It has a bold header, 14sp body text and a 1.5dp
 * Reply border. Below the card, a row may show the reply count, a show-replies button when
 * slowLoadMoreButton is set, and a spinner. Show-replies calls the same onReplayClickListener as
 * Reply, so the caller gets one event from either button.
 */
@Composable
internal fun ItemComment(
    comment: Comment,
    slowLoadMoreButton: Boolean,
    isLoadingReplies: Boolean,
    isUserLoggedIn: Boolean,
    onLiked: (Long, Boolean) -> Unit,
    onDisliked: (Long, Boolean) -> Unit,
    onReplayClickListener: (Comment) -> Unit,
    onMenuCommentClicked: (Long) -> Unit,
    onUserInfoBaseClickListener: (Long, String?) -> Unit,
    onPreviewImageClicked: (String) -> Unit = {}
) {
    Column {
        // The outer padding spaces the cards, and the inner padding insets the content from the
        // rounded surface background.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(vertical = dimensionResource(id = R.dimen.margin_small))
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(dimensionResource(id = R.dimen.margin_very_tiny))
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_normal),
                    vertical = dimensionResource(id = R.dimen.margin_normal)
                )
        ) {
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier.clickable {
                            // As on reply cards, a null userId becomes 0L.
                            onUserInfoBaseClickListener((comment.userId ?: 0L), comment.userName)
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_account_circle),
                            contentDescription = null,
                            modifier = Modifier.size(34.dp),
                            tint = colorResource(id = R.color.color_primary)
                        )
                        // The name and the date are both bold here, and the name uses gray2,
                        // unlike the gray1 used on reply cards.
                        Column(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_normal))) {
                            //Comment account user name
                            Text(
                                text = if (comment.userName.isNullOrEmpty())
                                    stringResource(id = R.string.title_unknown_person)
                                else
                                    comment.userName!!,
                                color = colorResource(id = R.color.gray2),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            //Comment created time
                            Text(
                                text = comment.date,
                                color = colorResource(id = R.color.gray1),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }

                    // Each card has its own menu state, kept only while the card stays in
                    // composition.
                    val expanded = remember {
                        mutableStateOf(false)
                    }
                    val menuItems = listOf(
                        stringResource(id = R.string.label_report_spam)
                    )
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_dots_menu),
                            contentDescription = null,
                            modifier = Modifier.noRippleClickable { expanded.value = true },
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.gray1))
                        )
                        DropdownMenu(
                            expanded = expanded.value,
                            onDismissRequest = { expanded.value = false },
                            modifier = Modifier.heightIn(max = 36.dp)
                        ) {
                            menuItems.forEach { item ->
                                DropdownMenuItem(
                                    onClick = {
                                        expanded.value = false
                                        onMenuCommentClicked(comment.id)
                                    },
                                    modifier = Modifier.height(16.dp)
                                ) {
                                    Text(text = item)
                                }
                            }
                        }
                    }
                }

                //Comment Content
                Text(
                    text = comment.text,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = dimensionResource(id = R.dimen.margin_small)),
                    fontSize = 14.sp
                )

                // Same aspect ratio as reply cards. A maxWidth of 320dp passes 320 and 180.
                if (!comment.imageUrl.isNullOrEmpty()) {
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(top = dimensionResource(id = R.dimen.margin_xsmall))
                    ) {
                        // 16:9 image preview
                        SetImageRatioByUrl(
                            maxWidth.value.roundToInt(),
                            (maxWidth * 0.5625f).value.roundToInt(),
                            comment.imageUrl,
                            onPreviewImageClicked
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = dimensionResource(id = R.dimen.margin_small)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (isUserLoggedIn) {
                        // The small text size from dimension resources is passed here, while reply
                        // cards use the default.
                        LikeDislikeItem(
                            id = comment.id,
                            fontSize = textSizeResource(R.dimen.textSize_small),
                            likeCount = comment.likesCount.toInt(),
                            dislikeCount = comment.dislikesCount.toInt(),
                            liked = comment.isLiked,
                            disliked = comment.isDisliked,
                            onLiked = onLiked,
                            onDisliked = onDisliked
                        )
                        Button(
                            onClick = { onReplayClickListener(comment) },
                            modifier = Modifier
                                .width(dimensionResource(id = R.dimen.margin_large_74))
                                .height(dimensionResource(id = R.dimen.margin_xnormal)),
                            border = BorderStroke(1.5.dp, colorResource(id = R.color.color_outline_button_border)),
                            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                            contentPadding = PaddingValues(vertical = 0.dp)
                        ) {
                            Text(text = stringResource(id = R.string.reply))
                        }
                    } else {
                        LikeDislike(
                            likeCount = comment.likesCount.toInt(),
                            dislikeCount = comment.dislikesCount.toInt()
                        )
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = dimensionResource(id = R.dimen.margin_normal)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count line appears only when repliesCount is positive. reply_count is a format
            // string that receives the number.
            if (comment.repliesCount > 0)
                Text(
                    text = stringResource(id = R.string.reply_count, comment.repliesCount),
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_very_tiny)),
                    color = colorResource(id = R.color.gray1),
                    fontSize = 10.sp
                )

            // Shown only when the caller sets slowLoadMoreButton. It calls
            // onReplayClickListener(comment), the same call the Reply button makes.
            if (slowLoadMoreButton)
                Button(
                    onClick = { onReplayClickListener(comment) },
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.margin_xnormal))
                        .padding(start = dimensionResource(id = R.dimen.margin_normal)),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_normal_20)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.gray3),
                        contentColor = colorResource(id = R.color.gray1)
                    ),
                    contentPadding = PaddingValues(horizontal = 16.dp)
                ) {
                    Text(text = stringResource(id = R.string.show_replies))
                }

            // Because the flag is shared by every card, all top-level cards show this spinner
            // together.
            if (isLoadingReplies)
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.margin_normal_20))
                        .padding(start = dimensionResource(id = R.dimen.margin_normal)),
                    color = colorResource(id = R.color.color_primary),
                    strokeWidth = dimensionResource(id = R.dimen.margin_very_tiny)
                )
        }
    }
}

/**
 * A 74dp square tile showing an add-photo icon, with SetImageByUrl drawn over it for the chosen
 * image. Both the tile and the image send taps to onAddImageClicked. With no image, a hint label
 * sits beside the tile. Once an image is set, Change and Delete buttons replace the hint, each
 * calling its own callback.
 */
@Composable
internal fun AddImgView(
    onAddImageClicked: () -> Unit,
    onChangeImageClicked: () -> Unit,
    onRemoveImageClicked: () -> Unit,
    setCommentImg: Uri? = null
) {
    Row {
        Box(
            modifier = Modifier
                .size(74.dp)
                .background(
                    MaterialTheme.colors.surface,
                    RoundedCornerShape(dimensionResource(id = R.dimen.margin_ten))
                )
                .clickable {
                    // The tile opens the picker whether or not an image is already set.
                    onAddImageClicked.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.round_add_photo_alternate_24),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.color_primary)
            )
            // Drawn after the icon inside the same Box, so it is layered above the icon. It
            // receives setCommentImg even when that value is null.
            SetImageByUrl(74, setCommentImg, onAddImageClicked)
        }

        // This null check alone decides between the hint label and the two buttons.
        if (setCommentImg == null) {
            Text(
                text = stringResource(id = R.string.add_image),
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.margin_normal))
                    .align(Alignment.CenterVertically),
                color = colorResource(id = R.color.gray1),
                fontSize = 10.sp
            )
        } else {
            Button(
                onClick = {
                    onChangeImageClicked()
                },
                modifier = Modifier
                    .height(38.dp)
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(id = R.dimen.margin_normal)),
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.small_button_dark_light_color),
                    contentColor = colorResource(id = R.color.default_text_color)
                ),
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                Text(text = stringResource(id = R.string.change))
            }
            // Delete keeps the default button shape, while Change uses a 5dp rounded corner. It
            // uses red colours and calls only onRemoveImageClicked.
            Button(
                onClick = {
                    onRemoveImageClicked()
                },
                modifier = Modifier
                    .height(38.dp)
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(id = R.dimen.margin_normal)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.small_button_red_color),
                    contentColor = colorResource(id = R.color.chart_red)
                ),
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                Text(text = stringResource(id = R.string.delete))
            }
        }
    }
}

/** The short list's way to all the comments. */
@Composable
internal fun seeAllTextBtn(onClick: () -> Unit) {
    // A plain text button. CommentView shows it only when at least three entries are loaded.
    TextButton(onClick = onClick) {
        Text(text = stringResource(id = R.string.title_see_all_comments))
    }
}
