/*
 * Declares eleven Retrofit POSTs, one for each pair of action (like, dislike, favourite) and item
 * kind. The path picks the action and the body type picks the kind, so one request object serves
 * every action on that kind. Comments have like and dislike but no favourite call. Every call
 * answers with EmptyResponse, so the response carries no new state.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.BannerRequest
import com.melnodex.data.remote.dtos.CommentReportRequest
import com.melnodex.data.remote.dtos.FaqRequest
import com.melnodex.data.remote.dtos.GlobalRequest
import com.melnodex.data.remote.utils.EmptyResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Likes, dislikes and favourites of banners, world-market currencies, FAQs and comments; each call toggles the mark. */
interface UserInteractTogglesService {

    @POST("banners/like")
    suspend fun likeBanner(@Body request: BannerRequest): EmptyResponse

    @POST("global-currencies/like")
    suspend fun likeGlobal(@Body request: GlobalRequest): EmptyResponse

    @POST("faqs/like")
    suspend fun likeFaq(@Body request: FaqRequest): EmptyResponse

    /**
     * Comments are sent as CommentReportRequest, the same body the comment dislike call uses.
     */
    @POST("comments/like")
    suspend fun likeComment(@Body request: CommentReportRequest): EmptyResponse

    @POST("banners/dislike")
    suspend fun dislikeBanner(@Body request: BannerRequest): EmptyResponse

    @POST("global-currencies/dislike")
    suspend fun dislikeGlobal(@Body request: GlobalRequest): EmptyResponse

    @POST("faqs/dislike")
    suspend fun dislikeFaq(@Body request: FaqRequest): EmptyResponse

    @POST("comments/dislike")
    suspend fun dislikeComment(@Body request: CommentReportRequest): EmptyResponse

    @POST("banners/favorite")
    suspend fun favoriteBanner(@Body request: BannerRequest): EmptyResponse

    @POST("global-currencies/favorite")
    suspend fun favoriteGlobal(@Body request: GlobalRequest): EmptyResponse

    @POST("faqs/favorite")
    suspend fun favoriteFaq(@Body request: FaqRequest): EmptyResponse
}
