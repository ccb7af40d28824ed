package com.melnodex.data.comments

import com.melnodex.data.local.entities.CommentEntity
import com.melnodex.data.local.entities.CommentWithMarks
import com.melnodex.data.remote.dtos.CommentNode
import models.Comment
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/** The stored row of a comment of the item [itemId]. */
fun CommentNode.toCacheItem(itemId: Long, itemType: CommentItemType) = CommentEntity(
    id = id,
    rootCommentId = rootId,
    parentCommentId = parentId,
    parentCommentNickname = parentNickname,
    depth = depth,
    repliesCount = repliesCount,
    rootCommentRepliesCount = if (rootId == null) repliesCount else 0,
    rootCommentVisibleRepliesCount = children?.size ?: 0,
    itemId = itemId,
    itemType = itemType.value,
    nickname = nickname,
    text = text,
    verified = verified == 1,
    imageUrl = image,
    createDate = createdAt,
    updateDate = updatedAt,
    likesCount = likesCount,
    dislikesCount = dislikesCount,
    userId = userId,
    userSid = userSid,
    visibleReplies = children?.size ?: 0,
)

/** The comment as the screens show it, its date in the Persian calendar by [formatter]. */
fun CommentWithMarks.toCommentUi(formatter: PersianDateFormat) = Comment(
    id = comment.id,
    parentId = comment.parentCommentId,
    rootId = comment.rootCommentId,
    replyToName = comment.parentCommentNickname,
    depth = comment.depth,
    repliesCount = comment.repliesCount,
    visibleReplies = comment.visibleReplies,
    userId = comment.userId,
    userName = comment.nickname,
    text = comment.text,
    imageUrl = comment.imageUrl,
    date = formatter.format(PersianDate(comment.createDate)),
    likesCount = comment.likesCount,
    dislikesCount = comment.dislikesCount,
    isLiked = isLiked,
    isDisliked = isDisliked,
)
