package comments

import androidx.paging.PagingData
import com.melnodex.data.comments.CommentItemType
import java.io.File
import kotlinx.coroutines.flow.Flow
import models.Comment
import resource.Resource

/** The comments of news items, FAQ answers and world-market currencies: threads, replies, new comments, marks and reports. */
interface CommentsRepository {

    /** Every comment of the item, a page at a time, each thread followed by its replies. */
    fun getCommentsPagingData(itemId: Long, itemType: CommentItemType): Flow<PagingData<Comment>>

    /** The item's first three comments. */
    suspend fun getCommentsPreview(itemId: Long, itemType: CommentItemType): Flow<PagingData<Comment>>

    fun getShortCommentsData(itemId: Long, itemType: CommentItemType): Flow<Resource<List<Comment>>>

    /** Loads the replies of the thread under [commentId]. */
    fun fetchCommentReplies(commentId: Long, itemId: Long, itemType: CommentItemType): Flow<Resource<Unit>>

    /** Posts a comment on the item, or a reply to [parentCommentId] in the thread of [rootCommentId], with an image when [imageFile] is given. */
    fun addComment(
        itemId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        itemType: CommentItemType,
        nickName: String?,
        text: String,
        imageFile: File?,
    ): Flow<Resource<Unit>>

    fun setCommentLiked(itemId: Long, value: Boolean)

    fun setCommentDisliked(itemId: Long, value: Boolean)

    fun reportComment(commentId: Long): Flow<Resource<Unit>>

    /** Starts the next comment list from its first page. */
    fun resetRemoteMediator()

    /** [getCommentsPagingData], as the screens name it. */
    fun getComments(itemId: Long, itemType: CommentItemType) = getCommentsPagingData(itemId, itemType)

    /** [fetchCommentReplies], as the comments screen names it. */
    fun getReplies(parentId: Long, itemId: Long, itemType: CommentItemType) = fetchCommentReplies(parentId, itemId, itemType)

    /** [addComment], as the screens name it. */
    fun postComment(
        itemId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        itemType: CommentItemType,
        nickName: String?,
        text: String,
        imageFile: File?,
    ) = addComment(itemId, parentCommentId, rootCommentId, itemType, nickName, text, imageFile)

    /** [setCommentLiked], as the screens name it. */
    fun setLiked(commentId: Long, isLiked: Boolean) = setCommentLiked(commentId, isLiked)

    /** [setCommentLiked], as the comments screen names it. */
    fun setLike(commentId: Long, liked: Boolean) = setCommentLiked(commentId, liked)

    /** [setCommentDisliked], as the news page names it (the comment's second mark). */
    fun setBookmarked(commentId: Long, isBookmarked: Boolean) = setCommentDisliked(commentId, isBookmarked)

    /** [setCommentDisliked], as the comments screen names it. */
    fun setDislike(commentId: Long, disliked: Boolean) = setCommentDisliked(commentId, disliked)

    /** [addComment], as the world currency's detail names it. */
    fun submitComment(
        itemId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        itemType: CommentItemType,
        nickName: String?,
        text: String,
        imageFile: File?,
    ) = addComment(itemId, parentCommentId, rootCommentId, itemType, nickName, text, imageFile)

    /** [setCommentLiked], as the world currency's detail names it. */
    fun likeComment(commentId: Long, liked: Boolean) = setCommentLiked(commentId, liked)

    /** [setCommentDisliked], as the world currency's detail names it. */
    fun dislikeComment(commentId: Long, disliked: Boolean) = setCommentDisliked(commentId, disliked)

    /** [reportComment], as the screens name it. */
    fun report(commentId: Long) = reportComment(commentId)

    /** [resetRemoteMediator], as the comments screen names it. */
    fun clear() = resetRemoteMediator()
}
