/*
 * Retrofit suspend calls cover three comment threads that share one shape: a paged GET by the
 * thread's id and a multipart POST that differs only in path and id field name. Replies and
 * reports have their own calls. Every list answers PagedResponse<CommentNode> and takes offset and
 * limit rather than a page number.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.CommentNode
import com.melnodex.data.remote.dtos.CommentReportRequest
import com.melnodex.data.remote.dtos.PagedResponse
import com.melnodex.data.remote.utils.EmptyResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Comments on news items, FAQ answers and world-market currencies: the threads, new comments and
 * reports. Calls without a payload answer EmptyResponse, so that a refusal in the envelope is thrown
 * (Retrofit's own Unit converter would skip the envelope).
 */
interface CommentsRemoteService {

    /**
     * The thread id goes as the query value id here, while addNewsComment names the same thread
     * article_id.
     */
    @GET("comments/news")
    suspend fun getNewsComments(@Query("id") newsId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int): PagedResponse<CommentNode>

    @GET("comments/global-market")
    suspend fun getGlobalMarketComments(@Query("id") marketId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int): PagedResponse<CommentNode>

    @GET("comments/faq")
    suspend fun getFaqComments(@Query("id") questionId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int): PagedResponse<CommentNode>

    /** The replies of the thread under the comment [commentId]. */
    @GET("comments/replies")
    suspend fun getCommentReplies(@Query("comment_id") commentId: Long, @Query("offset") offset: Int, @Query("limit") limit: Int): PagedResponse<CommentNode>

    /**
     * The caller builds every part as a RequestBody. Retrofit leaves out any nullable part that is
     * null, so a comment with no parent, root, nickname or file sends none of those parts.
     */
    @Multipart
    @POST("comments/news")
    suspend fun addNewsComment(
        @Part("article_id") articleId: RequestBody,
        @Part("parent_comment_id") parentCommentId: RequestBody?,
        @Part("root_comment_id") rootCommentId: RequestBody?,
        @Part("nickname") nickName: RequestBody?,
        @Part("content") content: RequestBody,
        @Part file: MultipartBody.Part?,
    ): EmptyResponse

    /**
     * This takes the same parts as addNewsComment, with the thread id under market_id.
     */
    @Multipart
    @POST("comments/global-market")
    suspend fun addGlobalMarketComment(
        @Part("market_id") marketId: RequestBody,
        @Part("parent_comment_id") parentCommentId: RequestBody?,
        @Part("root_comment_id") rootCommentId: RequestBody?,
        @Part("nickname") nickName: RequestBody?,
        @Part("content") content: RequestBody,
        @Part file: MultipartBody.Part?,
    ): EmptyResponse

    /**
     * This takes the same parts as addNewsComment, with the thread id under question_id.
     */
    @Multipart
    @POST("comments/faq")
    suspend fun addFaqComment(
        @Part("question_id") questionId: RequestBody,
        @Part("parent_comment_id") parentCommentId: RequestBody?,
        @Part("root_comment_id") rootCommentId: RequestBody?,
        @Part("nickname") nickName: RequestBody?,
        @Part("content") content: RequestBody,
        @Part file: MultipartBody.Part?,
    ): EmptyResponse

    /**
     * A report goes as a request body rather than as multipart parts.
     */
    @POST("comments/report")
    suspend fun reportComment(@Body request: CommentReportRequest): EmptyResponse
}
