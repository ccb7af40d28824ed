/*
 * Menu-item click callback for a reply: it clears the expanded flag to close the menu, then hands
 * the bound comment's id to the supplied handler.
 */
package com.melnodex.melnodex.ui.utils.compose

import androidx.compose.runtime.MutableState
import model.CommentItem

internal class ItemReplyCommentMenuItemClick(
    private val expanded: MutableState<Boolean>,
    private val onMenuCommentClicked: (Long) -> Unit,
    private val comment: CommentItem,
): Function0<Unit> {
    override fun invoke() {
        expanded.value = false
        onMenuCommentClicked(comment.id)
    }
}
